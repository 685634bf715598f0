/*
 * Subclass of c_2 built for MainActivity; its only override, u(int), ignores the error code it
 * receives.
 */
package app.ads;

import video.tech.videodownloader.hdvideodownload.MainActivity;

public class MainAdListener extends c.c.b.a.a.c_2 {
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void u(int errorCode) {}
}
