/*
 * Button handler that dismisses the AlertDialog given at construction rather than the
 * DialogInterface handed to onClick; both onClick arguments are ignored.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import video.tech.videodownloader.hdvideodownload.activities.ActivityTreding;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ActivityTreding activity;
    public final AlertDialog dialog;

    public DismissDialogListener(ActivityTreding activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
