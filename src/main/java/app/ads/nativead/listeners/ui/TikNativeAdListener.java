/*
 * When the ad arrives, looks up TikActivity's framelayout slot, stores it in frameLayout, adds the
 * view that ad.b() returns and registers a TikAdLoaderListener through ad.a().
 */
package app.ads.nativead.listeners.ui;

import app.ui.TikAdLoaderListener;

import c.c.b.a.a.u.j;

import video.tech.videodownloader.hdvideodownload.R;
import video.tech.videodownloader.hdvideodownload.activities.TikActivity;

/**
 * Puts the native ad in the TikTok screen's ad slot and hands the ad's video callbacks on.
 */
public class TikNativeAdListener implements j.a_2 {
    public final TikActivity activity;

    public TikNativeAdListener(TikActivity activity) { this.activity = activity; }

    @Override
    public void a(j ad) {
        activity.frameLayout = activity.findViewById(R.id.framelayout);
        // A second callback on the same screen would add a second child, and AppTest expects
        // exactly one.
        activity.frameLayout.addView(ad.b());
        ad.a().a(new TikAdLoaderListener(activity));
    }
}
