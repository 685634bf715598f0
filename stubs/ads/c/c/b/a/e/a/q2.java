/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.e.a;

import c.c.b.a.a.u.c_2;

/** Wraps native ad options. */
public class q2 {
    public q2(c_2 options) {}
}
