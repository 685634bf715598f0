/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.e.a;

import android.os.RemoteException;

/** A native ad loader's builder: keeps the native-ad listener; s3 builds the loader's settings. */
public class zl2 {
    public l5 listener;

    public void j2(l5 listener) throws RemoteException {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, the options are dropped.
     */
    public void B3(q2 options) throws RemoteException {}

    public void g2(ok2 adListener) throws RemoteException {}

    public zl2 s3() throws RemoteException {
        return this;
    }
}
