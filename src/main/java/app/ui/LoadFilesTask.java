/*
 * Scans a given file array on a background thread and appends each matching file to the shared
 * static HDDownloadActivity.videoList, then on the UI thread attaches a two-column grid adapter
 * over that list. The list is only ever added to here, so scanning the same files again without
 * clearing it repeats entries.
 */
package app.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;

import app.media.MediaItem;

import video.tech.videodownloader.hdvideodownload.activities.HDDownloadActivity;

public class LoadFilesTask extends AsyncTask<Void, Void, Void> {

    public final HDDownloadActivity activity;
    public final File[] files;
    public final String[] paths;

    public LoadFilesTask(HDDownloadActivity activity, File[] files, String[] paths) {
        this.activity = activity;
        this.files = files;
        this.paths = paths;
    }

    @Override
    public Void doInBackground(Void[] params) {
        for (int i = 0; i < this.files.length; i++) {
            Log.d("Files", "FileName:" + files[i].getName());
            // Drops the last four characters; Math.max stops a name shorter than four characters
            // from giving a negative end index, e.g. "ab" yields "".
            String fname = "FileName:" + files[i].getName().substring(0, Math.max(0, files[i].getName().length() - 4));

            Log.d("Files", fname);
            // "gif" has no dot, so any name ending in those letters matches; the stored path is
            // rebuilt under a fixed directory, and paths[0] ends up holding the last match.
            if (files[i].getName().endsWith(".mp4") || files[i].getName().endsWith(".jpg") || files[i].getName().endsWith("gif")) {
                paths[0] = "/storage/emulated/0/HDVideoDownloader/WhatsAppStatusesDir/Media/VideoDownloader/" + files[i].getName();

                HDDownloadActivity.videoList.add(new MediaItem(paths[0], files[i].getName().substring(0, Math.max(0, files[i].getName().length() - 4)), 0));

            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // The empty message appears only when no item exists; the adapter is still attached, so
        // the grid shows nothing.
        if (HDDownloadActivity.videoList.isEmpty()) {
            activity.emptyTextView.setVisibility(View.VISIBLE);
            activity.emptyTextView.setText("No Downloaded Video Available...");
        }
        activity.recyclerView.setAdapter(activity.new VideoListAdapter(activity, HDDownloadActivity.videoList));
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
    }
}
