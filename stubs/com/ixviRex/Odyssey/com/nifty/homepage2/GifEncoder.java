// Replacement (stubs/) for the GifEncoder of an outside GIF library that can't be had here; see the class comment.
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.graphics.Bitmap;

import com.squareup.gifencoder.FloydSteinbergDitherer;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.MedianCutQuantizer;
import com.squareup.gifencoder.NearestColorDitherer;
import com.squareup.gifencoder.UniformQuantizer;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Replacement for the GifEncoder of an outside GIF library (init, setDither, encodeFrame, close
 * and its EncodingType) that can't be had here. It hands the encoding to com.squareup:gifencoder.
 * FAST quantizes to a fixed palette; the other types pick a median-cut palette for each frame.
 */
public class GifEncoder {

    public enum EncodingType {
        ENCODING_TYPE_FAST,
        ENCODING_TYPE_NORMAL_LOW_MEMORY,
        ENCODING_TYPE_STABLE_HIGH_MEMORY
    }

    private OutputStream out;
    private com.squareup.gifencoder.GifEncoder encoder;
    private int width;
    private int height;
    private EncodingType encodingType;
    private boolean dither;

    /** Opens path for a looping GIF of width x height. */
    public void init(int width, int height, String path, EncodingType encodingType) throws FileNotFoundException {
        this.out = new BufferedOutputStream(new FileOutputStream(path));
        this.width = width;
        this.height = height;
        this.encodingType = encodingType;
        try {
            encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void setDither(boolean useDither) {
        dither = useDither;
    }

    /** Adds bitmap, shown for delayMs; false when it isn't of the GIF's size or can't be written. */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (encoder == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            return false;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ImageOptions options = new ImageOptions()
                .setDelay(delayMs, TimeUnit.MILLISECONDS)
                .setColorQuantizer(encodingType == EncodingType.ENCODING_TYPE_FAST
                        ? UniformQuantizer.INSTANCE : MedianCutQuantizer.INSTANCE)
                .setDitherer(dither ? FloydSteinbergDitherer.INSTANCE : NearestColorDitherer.INSTANCE);
        try {
            encoder.addImage(pixels, width, options);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Ends the GIF and closes its file. */
    public void close() {
        try {
            if (encoder != null) {
                encoder.finishEncoding();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
        }
        encoder = null;
        out = null;
    }
}
