/*
 * Subclass of c_2 built for HDDownloadActivity; its only override, u(int), ignores the error code
 * it receives.
 */
package app.ui;

import video.tech.videodownloader.hdvideodownload.activities.HDDownloadActivity;

public class HDDownloadListener extends c.c.b.a.a.c_2 {
    public final HDDownloadActivity activity;

    public HDDownloadListener(HDDownloadActivity activity) { this.activity = activity; }

    @Override
    public void u(int errorCode) {}
}
