/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.b.l;

import android.util.Log;

/** The ad SDK's log. */
public final class d_2 {
    public static void Y1(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void U1(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
