/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package b.b.k;

import android.content.Context;

import c.c.b.a.a.x.b_2;
import c.c.b.a.a.x.c_2;

/** Starts the ads, and checks that a value is not null. */
public final class r {

    /** Nothing to start: no request leaves the machine. */
    public static void o0(Context context, String appId) {}

    /** Calls the listener back at once. */
    public static void o0(Context context, c_2 listener) {
        listener.a(new b_2());
    }

    public static <T> T m(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
