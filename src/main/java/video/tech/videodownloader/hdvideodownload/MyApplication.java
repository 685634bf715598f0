/*
 * Keeps one interstitial for the whole process in a static field: onCreate creates, configures and
 * first loads it, AppInterstitialListener calls loadInterstitial to load again, and
 * showInterstitial calls f() only when a() is true. Both static methods need onCreate to have run,
 * since interstitialAd is null before then.
 */
package video.tech.videodownloader.hdvideodownload;

import android.app.Application;

import app.ads.AppInterstitialListener;

import c.c.b.a.a.e_2;
import c.c.b.a.a.l;

public class MyApplication extends Application {
    public static l interstitialAd;
    public static void loadInterstitial(MyApplication application) {
        interstitialAd.b(new e_2.a_2().a());
    }

    public static void  showInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.f();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        interstitialAd = new l(this);
        interstitialAd.d(getString(R.string.Intrestial));
        interstitialAd.c(new AppInterstitialListener(this));
        interstitialAd.b(new e_2.a_2().a());
    }
}
