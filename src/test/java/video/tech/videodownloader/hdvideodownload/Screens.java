/*
 * Drives Robolectric tests through the app's screens as a user would. Each helper ends by draining
 * the main looper, so callbacks posted there have run before the test checks anything.
 */
package video.tech.videodownloader.hdvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.ads.AppInterstitialListener;

/** Moves through the app as a user does: the screen an activity started, and waiting for tasks. */
final class Screens {
    static final File FOLDER = new File("/storage/emulated/0/HDVideoDownloader/WhatsAppStatusesDir/Media/VideoDownloader/");

    private Screens() {}

    /** Builds and shows the screen that from started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Robolectric records started intents instead of launching them; each call takes the next
        // one, moving one screen on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the screen to resumed, with the started intent so that it sees its extras.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, while background tasks run. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s; on timeout it returns without failing, so
        // callers must assert the condition themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        idle();
    }

    /** Counts the app interstitial's shows from now on: each show closes it at once. */
    static int[] countAppInterstitials() {
        int[] shown = {0};
        // Replaces the app's listener on the static interstitial; super.n() keeps the app's own
        // handling of a closed ad.
        MyApplication.interstitialAd.c(new AppInterstitialListener((MyApplication) RuntimeEnvironment.getApplication()) {
            @Override
            public void n() {
                shown[0]++;
                super.n();
            }
        });
        return shown;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Removes the app's folder with all it holds. */
    static void clean() {
        delete(new File("/storage/emulated/0/HDVideoDownloader"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first, as a folder must be empty to be deleted; failures are ignored.
        file.delete();
    }
}
