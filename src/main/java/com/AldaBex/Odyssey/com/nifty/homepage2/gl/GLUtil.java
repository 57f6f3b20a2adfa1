package com.AldaBex.Odyssey.com.nifty.homepage2.gl;

import android.opengl.EGL14;
import android.util.Log;

/**
 * Contains various static GL utility methods.
 */
public class GLUtil {

    /**
     * Checks for EGL errors and throws an exception if one is found.
     */
    public static void checkEglError(String op) {
        int error;
        boolean flg=false;
        // Reading the EGL error resets it to EGL_SUCCESS, so this loop logs every pending code
        // under the same op label before it ends.
        while ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            Log.e("TAG", op + ": EGL error: 0x" + Integer.toHexString(error));
            flg=true;
        }
        // The throw waits until the loop ends so that the log holds every code, not just the
        // first.
        if(flg==true){
            throw new RuntimeException("EGL error encountered (see log)");
        }
    }
}
