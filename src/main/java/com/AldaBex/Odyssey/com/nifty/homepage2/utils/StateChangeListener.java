/*
 * Callback contract through which a state change is reported as an int mode.
 */
package com.AldaBex.Odyssey.com.nifty.homepage2.utils;

public interface StateChangeListener {
    /**
     * 状態変化のcallback
     */
    public void onStateChanged(int mode);
}
