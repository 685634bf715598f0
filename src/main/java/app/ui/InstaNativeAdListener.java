/*
 * When the ad arrives, looks up InstaActivity's framelayout slot, stores it in frameLayout, adds
 * the view that ad.b() returns and registers an InstaAdLoaderListener through ad.a().
 */
package app.ui;

import c.c.b.a.a.u.j;

import video.tech.videodownloader.hdvideodownload.R;
import video.tech.videodownloader.hdvideodownload.activities.InstaActivity;

/**
 * Puts the native ad in the Instagram screen's ad slot and hands the ad's video callbacks on.
 */
public class InstaNativeAdListener implements j.a_2 {
    public final InstaActivity activity;

    public InstaNativeAdListener(InstaActivity activity) { this.activity = activity; }

    @Override
    public void a(j ad) {
        activity.frameLayout = activity.findViewById(R.id.framelayout);
        activity.frameLayout.addView(ad.b());
        ad.a().a(new InstaAdLoaderListener(activity));
    }
}
