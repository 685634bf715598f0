package app.ui;

import video.tech.videodownloader.hdvideodownload.activities.VideoViewActivity;

/**
 * Subclass of c_2 built for VideoViewActivity; its only override, u(int), ignores the error code
 * it receives.
 */
public class VideoViewAdListener extends c.c.b.a.a.c_2 {

    public final VideoViewActivity activity;

    public VideoViewAdListener(VideoViewActivity activity) { this.activity = activity; }

    @Override
    public void u(int errorCode) {}
}
