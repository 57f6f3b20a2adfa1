/*
 * Holds only a package-visible static int, which starts at 0.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

/**
 * The preview's effect renderer. The GIF screen sets ProgramRefresh to 1 after it stores a new
 * app_params.shader_no; no effect program exists to rebuild, so nothing reads it yet.
 */
public class VideoRenderer {
	static int ProgramRefresh = 0;
}
