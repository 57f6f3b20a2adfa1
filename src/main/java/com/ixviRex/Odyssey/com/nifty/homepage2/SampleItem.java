/*
 * Pairs an image resource id with a title in two public fields set by the constructor.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

public class SampleItem {
    public String title;
    public int imageResourceId;

    public SampleItem(int imageResourceId, String title) {
        this.imageResourceId = imageResourceId;
        this.title = title;
    }
}
