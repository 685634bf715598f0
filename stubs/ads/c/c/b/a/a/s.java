/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.a;

/** Video options of native ads. */
public class s {
    public static class a_2 {
        public boolean a = true;

        public s a() {
            return new s();
        }
    }
}
