/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.a;

/** An ad request. */
public class e_2 {
    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
