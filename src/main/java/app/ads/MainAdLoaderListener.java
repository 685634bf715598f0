/*
 * Keeps a MainActivity reference and overrides a() from r.a_2 with an empty body.
 */
package app.ads;

import c.c.b.a.a.r;

import video.tech.videodownloader.hdvideodownload.MainActivity;

public class MainAdLoaderListener extends r.a_2 {
    public final MainActivity activity;

    public MainAdLoaderListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void a() {}
}
