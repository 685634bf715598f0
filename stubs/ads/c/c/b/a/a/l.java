/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.a;

import android.content.Context;

/** An interstitial: it loads a blank ad at once; showing it draws nothing and closes it at once. */
public class l {
    private c_2 listener = new c_2();
    private boolean loaded;

    public l(Context context) {}

    public void d(String adUnitId) {}

    public void c(c_2 listener) {
        this.listener = listener;
    }

    /**
     * Request ignored; the real SDK loads over the network, not at once.
     */
    public void b(e_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    /** Does nothing unless loaded; else closes the ad and calls the listener's closed callback. */
    public void f() {
        if (loaded) {
            loaded = false;
            listener.n();
        }
    }
}
