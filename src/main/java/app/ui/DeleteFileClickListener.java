/*
 * Asks the user to confirm, then deletes the file behind one list row and refreshes the download
 * screen. The adapter supplies both the dialog context and the video list, and the row is picked
 * by the position captured when the listener was built.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.io.File;

import video.tech.videodownloader.hdvideodownload.activities.HDDownloadActivity;

public class DeleteFileClickListener implements View.OnClickListener {

    public final HDDownloadActivity.VideoListAdapter adapter;
    /**
     * Index into adapter.videos, read only when YES is pressed, so the list must still hold that
     * row at that moment or get throws IndexOutOfBoundsException.
     */
    public final int position;

    public DeleteFileClickListener(HDDownloadActivity.VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.context)
                .setMessage("Are you sure you want delete this?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        File fdelete = new File(adapter.videos.get(position).path);
                        if (fdelete.exists()) {
                            fdelete.delete();
                        }
                        // HDDownloadActivity.onRefresh runs whether or not the file existed or delete succeeded.
                        HDDownloadActivity.onRefresh((HDDownloadActivity) adapter.context);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
