package app.ui;

import video.tech.videodownloader.hdvideodownload.activities.TikActivity;

/**
 * Keeps a TikActivity reference; the a() override has an empty body.
 */
public class TikAdLoaderListener extends c.c.b.a.a.r.a_2 {
    public final TikActivity activity;

    public TikAdLoaderListener(TikActivity activity) { this.activity = activity; }

    @Override
    public void a() {}
}
