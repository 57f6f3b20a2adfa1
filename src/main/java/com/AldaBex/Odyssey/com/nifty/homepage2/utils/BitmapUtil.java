/*
 * Static helpers that write a Bitmap to a JPEG file and make mirrored copies of a Bitmap. Each
 * mirror is a new ARGB_8888 Bitmap, and the source is read but never changed.
 */
package com.AldaBex.Odyssey.com.nifty.homepage2.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves frames as JPEG files and turns them over.
 */
public class BitmapUtil {

    /** Writes bmp as a JPEG file at path. */
    public static void saveBitmap(Bitmap bmp, String path) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The whole JPEG is built in memory at quality 100, and the file is opened only after
        // compression has finished; a write error is logged and not thrown.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        try (FileOutputStream out = new FileOutputStream(path)) {
            jpeg.writeTo(out);
        } catch (IOException e) {
            Log.e("BitmapUtil", "saveBitmap " + path + ": " + e);
        }
    }

    /** Turned by 180 degrees (upside down and left to right). */
    public static Bitmap flip(Bitmap src) {
        return turned(src, true, true);
    }

    /** Mirrored left to right. */
    public static Bitmap flipHorizontal(Bitmap src) {
        return turned(src, true, false);
    }

    /** Upside down. */
    public static Bitmap flipVertical(Bitmap src) {
        return turned(src, false, true);
    }

    private static Bitmap turned(Bitmap src, boolean leftRight, boolean upDown) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each pixel moves to the mirrored row, column or both. In a bitmap 4 pixels wide
                // with leftRight set, x 0 goes to x 3 and x 1 goes to x 2.
                out[(upDown ? h - 1 - y : y) * w + (leftRight ? w - 1 - x : x)] = in[y * w + x];
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
