/*
 * Keeps an HDDownloadActivity reference and overrides a() from r.a_2 with an empty body, so it
 * does nothing.
 */
package app.ui;

import video.tech.videodownloader.hdvideodownload.activities.HDDownloadActivity;

public class HDDownloadAdLoaderListener extends c.c.b.a.a.r.a_2 {
    public final HDDownloadActivity activity;

    public HDDownloadAdLoaderListener(HDDownloadActivity activity) { this.activity = activity; }

    @Override
    public void a() {}
}
