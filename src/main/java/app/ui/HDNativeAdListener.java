/*
 * When the ad arrives, adds the view that ad.b() returns to HDDownloadActivity's nativeAdContainer
 * and registers an HDDownloadAdLoaderListener through ad.a(); the container is an existing field
 * and is not looked up here.
 */
package app.ui;

import c.c.b.a.a.u.j;

import video.tech.videodownloader.hdvideodownload.activities.HDDownloadActivity;

/**
 * Puts the native ad in the downloads list's ad slot and hands the ad's video callbacks on.
 */
public class HDNativeAdListener implements j.a_2 {
    public final HDDownloadActivity activity;

    public HDNativeAdListener(HDDownloadActivity activity) { this.activity = activity; }

    @Override
    public void a(j ad) {
        activity.nativeAdContainer.addView(ad.b());
        ad.a().a(new HDDownloadAdLoaderListener(activity));
    }
}
