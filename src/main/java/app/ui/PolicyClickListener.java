/*
 * Click handler that starts Activity_Policy from the StartActivity it was built with, using an
 * explicit intent that carries no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import video.tech.videodownloader.hdvideodownload.activities.Activity_Policy;
import video.tech.videodownloader.hdvideodownload.activities.StartActivity;

public class PolicyClickListener implements View.OnClickListener {

    public final StartActivity activity;

    public PolicyClickListener(StartActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, Activity_Policy.class));
    }
}
