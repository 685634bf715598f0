package app.ui;

import video.tech.videodownloader.hdvideodownload.activities.TikActivity;

/**
 * Subclass of c_2 built for TikActivity; u(int) ignores its error code.
 */
public class TikAdListener extends c.c.b.a.a.c_2 {

    public final TikActivity activity;

    public TikAdListener(TikActivity activity) { this.activity = activity; }

    @Override
    public void u(int errorCode) {}
}
