/*
 * Keeps an InstaActivity reference and overrides a() from r.a_2 with an empty body, so it does
 * nothing.
 */
package app.ui;

import video.tech.videodownloader.hdvideodownload.activities.InstaActivity;

public class InstaAdLoaderListener extends c.c.b.a.a.r.a_2 {
    public final InstaActivity activity;

    public InstaAdLoaderListener(InstaActivity activity) { this.activity = activity; }

    @Override
    public void a() {}
}
