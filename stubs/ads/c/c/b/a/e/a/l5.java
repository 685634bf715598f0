/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.e.a;

import c.c.b.a.a.u.j;

/** Wraps a native-ad listener. */
public class l5 {
    public final j.a_2 a;

    public l5(j.a_2 listener) {
        this.a = listener;
    }
}
