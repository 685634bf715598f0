/*
 * Opens the bound item in VideoViewActivity, passing its path under the "filePath" extra and a
 * "viafolder" flag of true. The item is fixed when the listener is built, and the intent is
 * started from the adapter's context.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.media.MediaItem;

import video.tech.videodownloader.hdvideodownload.activities.HDDownloadActivity;
import video.tech.videodownloader.hdvideodownload.activities.VideoViewActivity;

public class OpenVideoClickListener implements View.OnClickListener {

    public final HDDownloadActivity.VideoListAdapter adapter;
    public final MediaItem mediaItem;

    public OpenVideoClickListener(HDDownloadActivity.VideoListAdapter adapter, MediaItem mediaItem) {
        this.adapter = adapter;
        this.mediaItem = mediaItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, VideoViewActivity.class);
        intent.putExtra("filePath", this.mediaItem.path);
        intent.putExtra("viafolder", true);
        adapter.context.startActivity(intent);
    }
}
