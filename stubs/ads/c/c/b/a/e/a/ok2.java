/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.e.a;

import c.c.b.a.a.c_2;

/** Wraps an ad listener; load errors are never reported, so it is not called. */
public class ok2 {
    public ok2(c_2 listener) {}
}
