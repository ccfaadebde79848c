// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: only the
// members this app calls. Ads are requested but never fill, so every listener hears an error.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    /** Height of the slot in dp. */
    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
