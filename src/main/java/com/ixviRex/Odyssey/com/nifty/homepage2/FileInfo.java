/*
 * Holds a display name next to the File it names; both fields are package-visible, and only the
 * file has a getter.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import java.io.File;

/** A listed file: its shown name and the file. */
public class FileInfo {

	String name;
	File file;

	public FileInfo(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
