package video.tech.videodownloader.hdvideodownload.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only DismissDialogListener names this screen; nothing opens it and nothing says what it shows.
 */
public class ActivityTreding extends AppCompatActivity {
}
