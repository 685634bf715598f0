/*
 * Robolectric tests for the downloads list and the viewer, working on real files in
 * Screens.FOLDER. files writes the fixtures, openList reaches the list the way a user does and
 * waits for its adapter, and cell lays the grid out at a fixed size so that a given file's view
 * holder exists. The tests then click cells and buttons and read the started intents, dialogs,
 * toasts and ShadowVideoView states.
 */
package video.tech.videodownloader.hdvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import video.tech.videodownloader.hdvideodownload.activities.HDDownloadActivity;
import video.tech.videodownloader.hdvideodownload.activities.StartActivity;
import video.tech.videodownloader.hdvideodownload.activities.VideoViewActivity;

/** Jobs 7 to 11: the downloads list and the viewer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Prefix that every shared or opened file's URI is expected to start with; the rest of the URI
     * is the file's path under the downloads folder.
     */
    private static final String PROVIDER = "content://video.tech.videodownloader.hdvideodownload.provider/";

    @After
    public void clean() {
        Screens.clean();
    }

    /** Writes the named files into the download folder: a real picture for .jpg, bytes else. */
    static void files(String... names) throws IOException {
        // mkdirs creates the folder and its parents and does nothing if they already exist, so
        // files can be called twice in one test.
        Screens.FOLDER.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(Screens.FOLDER, name))) {
                // Only names ending in .jpg get decodable content, an 8 by 8 JPEG at quality 90,
                // because the tests wait for those cells to show a drawable; every other name gets
                // the same fixed eight-byte body.
                if (name.endsWith(".jpg")) {
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
                }
            }
        }
    }

    private static HDDownloadActivity openList() throws InterruptedException {
        // Goes through the start screen's button instead of building the list directly, so the
        // list gets the same intent a user's click produces.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnDownloads).performClick();
        HDDownloadActivity list = Screens.next(start, HDDownloadActivity.class);
        // The adapter is attached later than setup returns, so the test polls for it instead of
        // asserting at once.
        Screens.waitFor(() -> list.recyclerView.getAdapter() != null);
        return list;
    }

    /** The cell of the named file, laid out. */
    private static HDDownloadActivity.VideoListAdapter.VideoViewHolder cell(HDDownloadActivity list, String name) {
        RecyclerView grid = list.recyclerView;
        // Measuring and laying out at 1080 by 4000 gives every fixture a bound view, because
        // findViewHolderForAdapterPosition returns null for a position without a laid-out view.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        HDDownloadActivity.VideoListAdapter adapter = (HDDownloadActivity.VideoListAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Matches by full path, so name must be a file directly in Screens.FOLDER and the
            // adapter must build its paths from that same folder.
            if (adapter.videos.get(i).path.equals(new File(Screens.FOLDER, name).getPath())) {
                return (HDDownloadActivity.VideoListAdapter.VideoViewHolder) grid.findViewHolderForAdapterPosition(i);
            }
        }
        // Reached when no listed item has that path, for example a .txt fixture, which the list
        // leaves out.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void listShowsTheMediaFilesAndPullToRefreshReloads() throws Exception {
        files("clip.mp4", "photo.jpg", "anim.gif", "notes.txt", "log");
        HDDownloadActivity list = openList();
        // Five files are written but three are listed: the .mp4, .jpg and .gif count, while
        // notes.txt and the log file with no extension are left out.
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        assertEquals(1, list.nativeAdContainer.getChildCount());
        // A positive height means the ad slot did not take the whole screen from the grid.
        assertTrue("the grid has room beside the ad", list.recyclerView.getHeight() > 0);
        // Only the .mp4 cell shows videoIcon; the .gif cell is handled like a picture.
        assertEquals(View.VISIBLE, cell(list, "clip.mp4").videoIcon.getVisibility());
        assertEquals(View.GONE, cell(list, "anim.gif").videoIcon.getVisibility());
        HDDownloadActivity.VideoListAdapter.VideoViewHolder photo = cell(list, "photo.jpg");
        assertEquals(View.GONE, photo.videoIcon.getVisibility());
        // The picture loads asynchronously, so its drawable is polled for before it is asserted.
        Screens.waitFor(() -> photo.statusImage.getDrawable() != null);
        assertNotNull("the cell shows its picture", photo.statusImage.getDrawable());

        files("more.jpg");
        // Calling onRefresh directly skips the pull gesture but runs the same reload; the new
        // more.jpg raises the count to four.
        list.onRefresh();
        Screens.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals(4, list.recyclerView.getAdapter().getItemCount());
        // The refresh indicator must be switched off once the reload ends, or the spinner would
        // keep showing.
        assertFalse(list.swipeRefreshLayout.isRefreshing());

        // The counter is taken right before back, so the one show expected afterwards belongs to
        // that click.
        int[] shown = Screens.countAppInterstitials();
        list.backButton.performClick();
        assertEquals(1, shown[0]);
        assertTrue(list.isFinishing());
    }

    @Test
    public void listTellsAMissingFolderFromAnEmptyOne() throws Exception {
        // The folder is never created in this test, so the list has nothing to read.
        HDDownloadActivity list = openList();
        // A missing folder gives the generic text, while an empty folder gives the Downloaded
        // wording below, so the two cases stay distinguishable.
        assertEquals("No Video Available...", list.emptyTextView.getText().toString());
        assertEquals(View.VISIBLE, list.emptyTextView.getVisibility());

        Screens.FOLDER.mkdirs();
        list.onRefresh();
        // Polled on the start of the text because the reload finishes after onRefresh returns.
        Screens.waitFor(() -> list.emptyTextView.getText().toString().startsWith("No Downloaded"));
        assertEquals("No Downloaded Video Available...", list.emptyTextView.getText().toString());
    }

    @Test
    public void deleteAsksFirstThenYesDeletesAndReloadsWhileNoKeeps() throws Exception {
        files("keep.mp4", "gone.jpg");
        HDDownloadActivity list = openList();

        // Each delete asks first; the negative button must close the dialog and leave keep.mp4 on
        // disk.
        cell(list, "keep.mp4").deleteButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want delete this?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Called after each dialog button and before any check on its result.
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertTrue(new File(Screens.FOLDER, "keep.mp4").exists());

        // The positive button on the second dialog deletes gone.jpg.
        cell(list, "gone.jpg").deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(new File(Screens.FOLDER, "gone.jpg").exists());
        // The file is gone at once, but the shorter list arrives later, so its size is polled.
        Screens.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        // keep.mp4 survives, so the delete removed only the clicked cell's file.
        assertTrue(new File(Screens.FOLDER, "keep.mp4").exists());
    }

    @Test
    public void shareSendsAJpgAsAnImageAndAnMp4AsAVideoAndAGifNot() throws Exception {
        files("clip.mp4", "photo.jpg", "anim.gif");
        HDDownloadActivity list = openList();

        cell(list, "photo.jpg").shareButton.performClick();
        // A .jpg is sent as image/jpg with a provider URI built from the prefix and the file's
        // path under the downloads folder, not with a file URI.
        Intent send = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(Uri.parse(PROVIDER + "downloads/WhatsAppStatusesDir/Media/VideoDownloader/photo.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // An .mp4 is sent as video/mp4 with its own provider URI.
        cell(list, "clip.mp4").shareButton.performClick();
        send = shadowOf(list).getNextStartedActivity();
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.parse(PROVIDER + "downloads/WhatsAppStatusesDir/Media/VideoDownloader/clip.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Sharing a .gif starts nothing at all.
        cell(list, "anim.gif").shareButton.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void videoOpensFromTheListPlaysTogglesOnTouchAndBackReleasesItsAd() throws Exception {
        files("clip.mp4");
        HDDownloadActivity list = openList();
        // Opening a file from the list sets viafolder to true; after a download it is false, and
        // that decides where back goes.
        cell(list, "clip.mp4").itemView.performClick();
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("viafolder", false));
        VideoViewActivity viewer = Screens.next(list, VideoViewActivity.class);
        // filePath holds the plain file path, not the provider URI.
        assertEquals(new File(Screens.FOLDER, "clip.mp4").getPath(), viewer.filePath);

        ShadowVideoView video = shadowOf(viewer.videoView);
        assertEquals(View.VISIBLE, viewer.videoView.getVisibility());
        assertEquals(viewer.filePath, video.getVideoPath());
        // Playback starts by itself once the viewer opens.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Each ACTION_DOWN toggles the state, first to PAUSE and then back to START; a fresh
        // MotionEvent is obtained for every touch.
        viewer.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        viewer.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        assertEquals(1, viewer.nativeAdContainer.getChildCount());
        // A positive height means the video got room beside the ad slot.
        assertTrue("the video has room beside the ad", viewer.videoView.getHeight() > 0);
        int[] shown = Screens.countAppInterstitials();
        // Back from a viewer opened through the list releases the native ad, which empties its
        // container, shows one application interstitial, finishes the viewer and starts no other
        // screen.
        viewer.onBackPressed();
        assertEquals("the ad is released", 0, viewer.nativeAdContainer.getChildCount());
        assertEquals(1, shown[0]);
        assertTrue(viewer.isFinishing());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void imageShowsAndOpensSharesAndGoesHome() throws Exception {
        files("photo.jpg");
        HDDownloadActivity list = openList();
        cell(list, "photo.jpg").itemView.performClick();
        VideoViewActivity viewer = Screens.next(list, VideoViewActivity.class);
        // For a picture the video view is hidden and imageView receives its drawable
        // asynchronously.
        assertEquals(View.GONE, viewer.videoView.getVisibility());
        Screens.waitFor(() -> viewer.imageView.getDrawable() != null);
        assertNotNull(viewer.imageView.getDrawable());

        // Open sends ACTION_VIEW typed image/jpeg, unlike the list's share, which uses image/jpg;
        // the data is the provider URI.
        viewer.openButton.performClick();
        Intent view = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        assertEquals(Uri.parse(PROVIDER + "downloads/WhatsAppStatusesDir/Media/VideoDownloader/photo.jpg"), view.getData());

        viewer.shareButton.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With checkActivities(true), starting an intent that resolves to no activity throws, so
        // the second open takes the error path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        viewer.openButton.performClick();
        assertEquals("No activity found to open this attachment.", ShadowToast.getTextOfLatestToast());

        int[] shown = Screens.countAppInterstitials();
        // Home starts StartActivity, shows one interstitial and finishes the viewer.
        viewer.homeButton.performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, shown[0]);
        assertTrue(viewer.isFinishing());
    }

    /** After a download the viewer's back goes to the start screen and clears the task. */
    @Test
    public void backAfterADownloadGoesToTheStartScreen() throws Exception {
        files("clip.mp4");
        // Built directly with viafolder set to false, the way a finished download opens the
        // viewer, without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("filePath", new File(Screens.FOLDER, "clip.mp4").getPath()).putExtra("viafolder", false);
        VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // Back here starts StartActivity instead of simply returning to the previous screen.
        viewer.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
