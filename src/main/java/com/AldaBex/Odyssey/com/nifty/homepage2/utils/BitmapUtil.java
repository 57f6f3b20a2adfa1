package com.AldaBex.Odyssey.com.nifty.homepage2.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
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
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        try {
            FileOutputStream out = new FileOutputStream(path);
            jpeg.writeTo(out);
            out.close();
        } catch (IOException e) {
            Log.e("BitmapUtil", "saveBitmap " + path + ": " + e);
        }
    }

    /** Turned by 180 degrees (upside down and left to right). */
    public static Bitmap flip(Bitmap src) {
        return scaled(src, -1, -1);
    }

    /** Mirrored left to right. */
    public static Bitmap flip1(Bitmap src) {
        return scaled(src, -1, 1);
    }

    /** Upside down. */
    public static Bitmap flip2(Bitmap src) {
        return scaled(src, 1, -1);
    }

    private static Bitmap scaled(Bitmap src, float sx, float sy) {
        Matrix m = new Matrix();
        m.preScale(sx, sy);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }
}
