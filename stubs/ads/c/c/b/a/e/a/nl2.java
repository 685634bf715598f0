/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.e.a;

import android.content.Context;

/** Makes a native ad loader's builder for an ad unit. */
public class nl2 {
    /**
     * Ignores all arguments, unlike the SDK.
     */
    public nl2(el2 client, Context context, String adUnitId, nb adapters) {}

    public zl2 b(Context context, boolean flag) {
        return new zl2();
    }
}
