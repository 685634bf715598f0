/*
 * Inflates activity_policy and does nothing else: the text under tvPolicy comes from the layout,
 * and back uses the default finish because no handler is overridden here.
 */
package video.tech.videodownloader.hdvideodownload.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import video.tech.videodownloader.hdvideodownload.R;

/**
 * Shows the privacy policy; back returns to StartActivity, which opened it.
 */
public class Activity_Policy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
