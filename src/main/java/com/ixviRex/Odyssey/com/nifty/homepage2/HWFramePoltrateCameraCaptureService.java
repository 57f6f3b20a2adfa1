/*
 * Turns the inherited capture service to portrait by answering true from portrait(). Everything
 * else comes from HWFrameCameraCaptureService unchanged.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

/**
 * The floating camera in portrait: an upright window, and the picture turned a quarter for the
 * preview and the recording. The renderer reads the statics of HWFrameCameraCaptureService.
 */
public class HWFramePoltrateCameraCaptureService extends HWFrameCameraCaptureService {

	@Override
	boolean portrait() {
		return true;
	}
}
