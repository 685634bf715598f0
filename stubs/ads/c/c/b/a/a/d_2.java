/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.a.a.u.j;
import c.c.b.a.e.a.zl2;

/** A native ad loader: each request hands a blank native ad to the listener on the main thread. */
public class d_2 {
    private final Context context;
    private final zl2 builder;

    public d_2(Context context, zl2 builder) {
        this.context = context;
        this.builder = builder;
    }

    /**
     * Unlike the real loader, nothing is fetched: the request is ignored.
     */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                builder.listener.a.a(new j(context));
            }
        });
    }
}
