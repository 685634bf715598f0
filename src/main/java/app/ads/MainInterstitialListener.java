/*
 * Callback for MainActivity's interstitialAd; n() passes a newly built e_2 to b() on that same
 * object, read from the field at call time, while u and E are empty.
 */
package app.ads;

import c.c.b.a.a.e_2;

import video.tech.videodownloader.hdvideodownload.MainActivity;

public class MainInterstitialListener extends c.c.b.a.a.c_2 {
    public final MainActivity activity;

    public MainInterstitialListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void u(int errorCode) {}

    @Override
    public void E() {}

    @Override
    public void n() {
        activity.interstitialAd.b(new e_2.a_2().a());
    }
}
