/*
 * Callback attached to the shared interstitial in MyApplication; n() calls
 * MyApplication.loadInterstitial, which passes a newly built e_2 to that object's b(), and u and E
 * do nothing.
 */
package app.ads;

import video.tech.videodownloader.hdvideodownload.MyApplication;

public class AppInterstitialListener extends c.c.b.a.a.c_2 {

    public final MyApplication application;

    public AppInterstitialListener(MyApplication application) { this.application = application; }

    @Override
    public void n() {
        MyApplication.loadInterstitial(application);
    }

    @Override
    public void u(int errorCode) {}

    @Override
    public void E() {}
}
