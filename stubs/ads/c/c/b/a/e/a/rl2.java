/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.e.a;

/** Holds the ad client. */
public class rl2 {
    public static final rl2 j = new rl2();
    public final el2 b = new el2();
}
