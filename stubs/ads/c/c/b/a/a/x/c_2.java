/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.a.x;

/** Called back once the ads are started. */
public interface c_2 {
    void a(b_2 status);
}
