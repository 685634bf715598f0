/*
 * When the ad arrives, adds the view that ad.b() returns to the viewer's nativeAdContainer,
 * publishes the ad in the static AdManager.nativeAd, and registers a VideoViewAdLoaderListener
 * through ad.a().
 */
package app.ads.nativead.listeners.ui;

import app.ui.VideoViewAdLoaderListener;

import c.c.b.a.a.u.j;

import video.tech.videodownloader.hdvideodownload.activities.AdManager;
import video.tech.videodownloader.hdvideodownload.activities.VideoViewActivity;

/**
 * Puts the native ad in the viewer's ad slot, keeps it for AdManager.release, and hands the ad's
 * video callbacks on.
 */
public class VideoViewNativeAdListener implements j.a_2 {
    public final VideoViewActivity activity;

    public VideoViewNativeAdListener(VideoViewActivity activity) { this.activity = activity; }

    @Override
    public void a(j ad) {
        activity.nativeAdContainer.addView(ad.b());
        // Overwrites any ad already stored, so only the latest one is reached by
        // AdManager.release.
        AdManager.nativeAd = ad;
        ad.a().a(new VideoViewAdLoaderListener(activity));
    }
}
