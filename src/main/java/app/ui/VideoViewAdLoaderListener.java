package app.ui;

import video.tech.videodownloader.hdvideodownload.activities.VideoViewActivity;

/**
 * Keeps a VideoViewActivity reference and overrides a() from r.a_2 with an empty body, so it does
 * nothing.
 */
public class VideoViewAdLoaderListener extends c.c.b.a.a.r.a_2 {
    public final VideoViewActivity activity;

    public VideoViewAdLoaderListener(VideoViewActivity activity) { this.activity = activity; }

    @Override
    public void a() {}
}
