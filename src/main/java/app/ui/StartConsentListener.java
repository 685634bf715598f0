/*
 * Implements x.c_2 for StartActivity; a() receives a b_2 value and ignores it.
 */
package app.ui;

import video.tech.videodownloader.hdvideodownload.activities.StartActivity;

public class StartConsentListener implements c.c.b.a.a.x.c_2 {

    public final StartActivity activity;

    public StartConsentListener(StartActivity activity) { this.activity = activity; }

    @Override
    public void a(c.c.b.a.a.x.b_2 info) {}
}
