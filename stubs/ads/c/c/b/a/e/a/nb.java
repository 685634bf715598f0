/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.e.a;

/** Creates mediation adapters; there are none here. */
public class nb {}
