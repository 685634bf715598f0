/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.a;

/** An ad's listener: u, a load error (never reported here); n, the ad closed; E, left to subclasses. */
public class c_2 {
    public void u(int errorCode) {}

    public void n() {}

    public void E() {}
}
