/*
 * Sets up the launcher screen: inflates activity_start, passes a StartConsentListener to r.o0,
 * then wires three buttons. btnStart and btnDownloads start MainActivity and HDDownloadActivity
 * with plain intents that carry no extras, while the click on btnPolicy is handed to
 * PolicyClickListener.
 */
package video.tech.videodownloader.hdvideodownload.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.PolicyClickListener;
import app.ui.StartConsentListener;

import b.b.k.r;

import video.tech.videodownloader.hdvideodownload.MainActivity;
import video.tech.videodownloader.hdvideodownload.R;

/**
 * Launcher screen. It starts the ads and leads to the link screen, the downloads list and the
 * privacy policy.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Runs on every creation of this screen, including a recreation after a configuration
        // change, and before any button is wired.
        r.o0(this, new StartConsentListener(this));

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished after the start, so back from the opened screen
                // returns here; AppTest relies on start staying alive.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.btnDownloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, HDDownloadActivity.class));
            }
        });
        findViewById(R.id.btnPolicy).setOnClickListener(new PolicyClickListener(this));
    }
}
