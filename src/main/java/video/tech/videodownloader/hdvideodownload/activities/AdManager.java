/*
 * Holds one static j shared across screens; release calls c() on it and clears the field, so a
 * repeated call does nothing.
 */
package video.tech.videodownloader.hdvideodownload.activities;

import c.c.b.a.a.u.j;

/**
 * Keeps the native ad the viewer shows, so that leaving the viewer releases it.
 */
public class AdManager {
    public static j nativeAd;

    public static void release() {
        if (nativeAd != null) {
            nativeAd.c();
            nativeAd = null;
        }
    }
}
