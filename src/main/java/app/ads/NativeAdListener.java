/*
 * Runs when the ad arrives: looks up MainActivity's framelayout slot, stores it in adContainer,
 * adds the view that ad.b() returns, then registers a MainAdLoaderListener through ad.a().
 */
package app.ads;

import c.c.b.a.a.u.j;

import video.tech.videodownloader.hdvideodownload.MainActivity;
import video.tech.videodownloader.hdvideodownload.R;

/**
 * Puts the native ad in the link screen's ad slot and hands the ad's video callbacks on.
 */
public class NativeAdListener implements j.a_2 {
    public final MainActivity activity;

    public NativeAdListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void a(j ad) {
        activity.adContainer = activity.findViewById(R.id.framelayout);
        activity.adContainer.addView(ad.b());
        ad.a().a(new MainAdLoaderListener(activity));
    }
}
