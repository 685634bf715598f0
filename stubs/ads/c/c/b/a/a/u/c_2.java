/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.a.u;

import c.c.b.a.a.s;

/** Native ad options. */
public class c_2 {
    public static class a_2 {
        public s e;

        public c_2 a() {
            return new c_2();
        }
    }
}
