/*
 * Robolectric tests that drive the start screen, the policy screen, the native ad slots and both
 * interstitials through real clicks. Each test builds its screens, follows the started intents
 * with Screens.next, and counts calls to n() by subclassing the interstitial listeners.
 * Screens.clean runs after every test, whether it passed or failed.
 */
package video.tech.videodownloader.hdvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AppInterstitialListener;
import app.ads.MainInterstitialListener;

import c.c.b.a.a.l;

import video.tech.videodownloader.hdvideodownload.activities.Activity_Policy;
import video.tech.videodownloader.hdvideodownload.activities.HDDownloadActivity;
import video.tech.videodownloader.hdvideodownload.activities.InstaActivity;
import video.tech.videodownloader.hdvideodownload.activities.StartActivity;
import video.tech.videodownloader.hdvideodownload.activities.TikActivity;

/** Jobs 1, 2 and 12: the start screen, the privacy policy and the ads. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void clean() {
        Screens.clean();
    }

    @Test
    public void startScreenLeadsToEachScreenAndEachShowsItsNativeAd() {
        // Relies on the application having loaded its interstitial on its own before any screen is
        // built.
        assertTrue("the application's interstitial is loaded", MyApplication.interstitialAd.a());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.btnStart).performClick();
        // Each Screens.next call is given the screen that fired the click and the class expected
        // to open.
        MainActivity main = Screens.next(start, MainActivity.class);
        // Exactly one child means NativeAdListener added a single ad view to this screen.
        assertEquals(1, main.adContainer.getChildCount());

        main.urlInput.setText("https://www.tiktok.com/@a/video/1");
        // The typed link must reach TikActivity's own field even though tiktokButton, not
        // searchButton, opened the screen.
        main.tiktokButton.performClick();
        TikActivity tik = Screens.next(main, TikActivity.class);
        assertEquals("https://www.tiktok.com/@a/video/1", tik.urlInput.getText().toString());
        assertEquals(1, tik.frameLayout.getChildCount());

        // main is reused after TikActivity opened, so the link screen stays usable beneath the
        // screen it opened.
        main.instagramButton.performClick();
        InstaActivity insta = Screens.next(main, InstaActivity.class);
        assertEquals(1, insta.frameLayout.getChildCount());

        // backButton finishes the link screen itself and starts nothing.
        main.backButton.performClick();
        assertTrue(main.isFinishing());

        start.findViewById(R.id.btnDownloads).performClick();
        HDDownloadActivity list = Screens.next(start, HDDownloadActivity.class);
        assertEquals(1, list.nativeAdContainer.getChildCount());
    }

    @Test
    public void policyShowsItsTextAndBackReturnsToTheStartScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnPolicy).performClick();
        Activity_Policy policy = Screens.next(start, Activity_Policy.class);
        String text = ((TextView) policy.findViewById(R.id.tvPolicy)).getText().toString();
        // The check is loose, using startsWith and contains, and passing text as the message
        // prints the whole policy on failure.
        assertTrue(text, text.startsWith("Privacy policy") && text.contains("ads"));

        // Back finishes only the policy screen; the start screen that opened it must stay alive.
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        assertFalse(start.isFinishing());
    }

    /** MyApplication.showInterstitial shows the ad only once loaded; its close loads the next. */
    @Test
    public void appInterstitialIsShownOnlyWhenLoadedAndReloadsAfterClose() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener change the count, because captured
        // locals must be effectively final.
        int[] closed = {0};
        // A fresh l that has not loaded replaces the application's interstitial, so the first show
        // must never reach n().
        MyApplication.interstitialAd = new l(app);
        MyApplication.interstitialAd.c(new AppInterstitialListener(app) {
            @Override
            public void n() {
                closed[0]++;
                // Calls through to the real listener, whose work the last assertion checks as a
                // new load.
                super.n();
            }
        });
        MyApplication.showInterstitial();
        assertEquals(0, closed[0]);

        MyApplication.loadInterstitial(app);
        // The test expects n() to have run by the time showInterstitial returns, which makes the
        // count exactly 1.
        MyApplication.showInterstitial();
        assertEquals(1, closed[0]);
        assertTrue("loaded again after close", MyApplication.interstitialAd.a());
    }

    /** The link screen's TikTok button opens the screen, then shows its loaded interstitial. */
    @Test
    public void tiktokButtonShowsTheLinkScreensInterstitialWhichReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] closed = {0};
        // Wraps the link screen's own interstitial, not the one that MyApplication holds.
        main.interstitialAd.c(new MainInterstitialListener(main) {
            @Override
            public void n() {
                closed[0]++;
                super.n();
            }
        });
        main.tiktokButton.performClick();
        // One click must both start TikActivity and produce exactly one n() call, leaving the ad
        // loaded again afterwards.
        assertEquals(TikActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, closed[0]);
        assertTrue(main.interstitialAd.a());
    }
}
