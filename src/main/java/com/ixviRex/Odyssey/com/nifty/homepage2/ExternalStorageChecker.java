/*
 * getStoragePaths starts with the primary external storage directory. It then reads /proc/mounts
 * line by line and adds each mount point that is on a storage file system, lies under /storage/ or
 * /mnt/, and is mounted rw; when force is set, read-only ones are added too. If /proc/mounts can't
 * be read, the error is swallowed and the paths found so far are returned.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the mount roots of the storage volumes: the primary external storage and every storage
 * file system in /proc/mounts. A forced scan also lists volumes mounted read-only.
 */
public class ExternalStorageChecker {

	private boolean force;

	public ExternalStorageChecker(boolean force) {
		this.force = force;
	}

	/** cond 0 (GET_ALL_STORAGE): every volume, the primary one first. */
	public String[] getStoragePaths(int cond) {
		List<String> paths = new ArrayList<String>();
		paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		try {
			BufferedReader br = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			while ((line = br.readLine()) != null) {
				// device mount-point type options ...
				String[] f = line.split(" ");
				// A line with fewer than four fields has no type or options field, so it is
				// skipped.
				if (f.length < 4) continue;
				boolean storageFs = f[2].equals("vfat") || f[2].equals("exfat") || f[2].equals("sdcardfs") || f[2].startsWith("fuse");
				boolean storageDir = f[1].startsWith("/storage/") || f[1].startsWith("/mnt/");
				boolean writable = f[3].startsWith("rw");
				// paths.contains keeps each mount point only once, including the primary directory
				// if /proc/mounts lists it again.
				if (storageFs && storageDir && (writable || force) && !paths.contains(f[1])) {
					paths.add(f[1]);
				}
			}
			br.close();
		} catch (Exception e) {
		}
		return paths.toArray(new String[paths.size()]);
	}
}
