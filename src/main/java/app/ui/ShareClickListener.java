/*
 * Shares the bound item through the adapter's shareVideo, picking the MIME type from the path
 * suffix: .jpg gives image/jpg, .mp4 gives video/mp4, and any other suffix, such as .gif, does
 * nothing on click.
 */
package app.ui;

import android.view.View;

import app.media.MediaItem;

import video.tech.videodownloader.hdvideodownload.activities.HDDownloadActivity;

public class ShareClickListener implements View.OnClickListener {

    public final HDDownloadActivity.VideoListAdapter adapter;
    public final MediaItem mediaItem;

    public ShareClickListener(HDDownloadActivity.VideoListAdapter adapter, MediaItem mediaItem) {
        this.adapter = adapter;
        this.mediaItem = mediaItem;
    }

    @Override
    public void onClick(View view) {
        if (this.mediaItem.path.endsWith(".jpg")) {
            adapter.shareVideo("image/jpg", mediaItem.path);
        } else if (this.mediaItem.path.endsWith(".mp4")) {
            adapter.shareVideo("video/mp4", mediaItem.path);
        }
    }
}
