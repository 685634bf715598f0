/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.a;

/** A native ad's video controller; a blank ad has no video, so the callbacks are only kept. */
public class r {
    public a_2 callbacks;

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class a_2 {
        public void a() {}
    }
}
