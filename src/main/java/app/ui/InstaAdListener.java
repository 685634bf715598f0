/*
 * Subclass of c_2 built for InstaActivity; its only override, u(int), ignores the error code
 * passed in.
 */
package app.ui;

import video.tech.videodownloader.hdvideodownload.activities.InstaActivity;

public class InstaAdListener extends c.c.b.a.a.c_2 {

    public final InstaActivity activity;

    public InstaAdListener(InstaActivity activity) { this.activity = activity; }

    @Override
    public void u(int errorCode) {}
}
