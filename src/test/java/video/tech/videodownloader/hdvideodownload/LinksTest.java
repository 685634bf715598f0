/*
 * Robolectric tests for the link screen, TikActivity and InstaActivity, downloading from a local
 * HTTPS server that is started once for the whole class. startSites writes two fixed files into a
 * temporary media folder and serves them, and the tests compare each saved file byte for byte with
 * video or picture. Each download test clicks a button, waits for the viewer intent through
 * viewerAfterDownload, and checks dialogs, toasts and the interstitial count along the way.
 */
package video.tech.videodownloader.hdvideodownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import sites.StandInSites;

import video.tech.videodownloader.hdvideodownload.activities.InstaActivity;
import video.tech.videodownloader.hdvideodownload.activities.TikActivity;
import video.tech.videodownloader.hdvideodownload.activities.VideoViewActivity;

/** Jobs 3 to 6: the link screen and both download screens, against the stand-in sites. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * Shared by every test; started in startSites and stopped in stopSites, so no single test may
     * stop it.
     */
    private static HttpsServer sites;
    private static File media;
    /**
     * Expected bytes of the served video and picture, compared against what the app saves.
     */
    private static byte[] video;
    private static byte[] picture;

    @BeforeClass
    public static void startSites() throws Exception {
        media = Files.createTempDirectory("media").toFile();
        video = new byte[20000];
        picture = new byte[3000];
        // Fixed seeds give the same bytes on every run, and the different seeds keep the video and
        // the picture distinct.
        new Random(7).nextBytes(video);
        new Random(8).nextBytes(picture);
        // Named after the post ids the tests' links carry: post 7301 is expected to come back as
        // video and post Cx1 as picture.
        Files.write(new File(media, "7301.mp4").toPath(), video);
        Files.write(new File(media, "Cx1.jpg").toPath(), picture);
        sites = StandInSites.start(media);
    }

    @AfterClass
    public static void stopSites() {
        // A delay of 0 shuts the server down without waiting for exchanges still in progress.
        sites.stop(0);
    }

    @After
    public void clean() {
        Screens.clean();
    }

    private static MainActivity linkScreen(String text) {
        // setup runs create, start and resume, so the text is set after the screen's own resume
        // logic has run and replaces whatever it put in the field.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.urlInput.setText(text);
        return main;
    }

    private static void copy(String text) {
        // The site screens react to this on resume and also while they are already open, as
        // pasteClearAndCopiedLinksFillTheField shows.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /** Waits for the download to open the viewer, and returns the viewer's intent. */
    private static Intent viewerAfterDownload(Activity screen) throws InterruptedException {
        // Downloads finish in the background, so the test polls with peek and only then takes the
        // intent with get.
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The default is true, so a missing extra fails too; a viewer opened after a download must
        // carry viafolder false.
        assertFalse(viewer.getBooleanExtra("viafolder", true));
        return viewer;
    }

    @Test
    public void linkScreenChecksTheLinkAndOpensItsSitesScreen() {
        // Empty input gets its own message, different from the one for malformed input.
        linkScreen("").searchButton.performClick();
        assertEquals("Please Enter Url", ShadowToast.getTextOfLatestToast());
        // A link without a scheme is rejected as invalid, and so is a host containing a space.
        linkScreen("www.tiktok.com/@a/video/1").searchButton.performClick();
        assertEquals("Please enter valid Url", ShadowToast.getTextOfLatestToast());
        linkScreen("https://tik tok").searchButton.performClick();
        assertEquals("Please enter valid Url", ShadowToast.getTextOfLatestToast());

        // Each row pairs a link with the screen it should open; both the long and the short TikTok
        // link go to TikActivity, and the link travels unchanged in the Url extra.
        String[][] routes = {
                {"https://www.tiktok.com/@a/video/7301", TikActivity.class.getName()},
                {"https://vm.tiktok.com/7301/", TikActivity.class.getName()},
                {"https://www.instagram.com/p/Cx1/", InstaActivity.class.getName()}};
        for (String[] route : routes) {
            MainActivity main = linkScreen(route[0]);
            main.searchButton.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(route[1], next.getComponent().getClassName());
            assertEquals(route[0], next.getStringExtra("Url"));
        }
        // A well-formed link to another site passes the checks but starts nothing.
        MainActivity other = linkScreen("https://example.com/video");
        other.searchButton.performClick();
        assertNull("a valid link of another site opens nothing", shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void tiktokSavesThePostsVideoFromAPostOrShortLinkAndOpensIt() throws Exception {
        // Collects the threads that open connections outside /media/; CopyOnWriteArrayList because
        // background threads append while the test thread reads the list later.
        List<Thread> pageReaders = new CopyOnWriteArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        // The default ProxySelector is consulted for each URL connection, so replacing it records
        // which thread opened each one without changing the route: it always answers with a direct
        // connection.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only requests outside /media/ are recorded, as page reads.
                if (!uri.getPath().startsWith("/media/")) {
                    pageReaders.add(Thread.currentThread());
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {}
        });
        // A full post link and a short link must both end in the same saved video.
        for (String link : new String[] {"https://www.tiktok.com/@stand.in/video/7301", "https://vm.tiktok.com/7301/"}) {
            MainActivity main = linkScreen(link);
            main.searchButton.performClick();
            TikActivity tik = Screens.next(main, TikActivity.class);
            // The counter is taken before the download, so only the show tied to this download is
            // counted.
            int[] shown = Screens.countAppInterstitials();
            tik.downloadButton.performClick();
            // The progress dialog is already up right after the click, before any network result.
            assertEquals("Please wait...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

            Intent viewer = viewerAfterDownload(tik);
            File saved = new File(viewer.getStringExtra("filePath"));
            assertEquals(Screens.FOLDER, saved.getParentFile());
            // The file is saved directly in the downloads folder as Video_ followed by digits and
            // .mp4.
            assertTrue(saved.getName(), saved.getName().matches("Video_\\d+\\.mp4"));
            // The saved bytes equal the served file, so nothing was cut or changed.
            assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
            // The dialog is already dismissed by the time the viewer starts.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(1, shown[0]);

            // Text before the link makes the field fail the check; after idling no second viewer
            // has started, so the last link is not fetched again.
            tik.urlInput.setText("Watch " + link);
            tik.downloadButton.performClick();
            assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
            Screens.idle();
            assertNull("the last link is not fetched again", shadowOf(tik).getNextStartedActivity());
        }
        // Puts the normal selector back before the checks below and before the rest of the test
        // connects again.
        ProxySelector.setDefault(system);
        assertFalse(pageReaders.isEmpty());
        // At least one page was read, and none on the main looper's thread.
        assertFalse("pages are read off the main thread", pageReaders.contains(Looper.getMainLooper().getThread()));

        MainActivity main = linkScreen("https://www.tiktok.com/@a/video/1");
        main.tiktokButton.performClick();
        TikActivity tik = Screens.next(main, TikActivity.class);
        // An Instagram link in the TikTok screen is refused with the same message as malformed
        // text.
        tik.urlInput.setText("https://www.instagram.com/p/Cx1/");
        tik.downloadButton.performClick();
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instagramSavesAVideoPostAsMp4AndAnImagePostAsJpg() throws Exception {
        // Each row pairs a post link with the expected file-name pattern: digits and .mp4 for the
        // video post, digits and .jpg for the image post.
        String[][] posts = {{"https://www.instagram.com/p/7301/", "\\d+\\.mp4"}, {"https://www.instagram.com/p/Cx1/", "\\d+\\.jpg"}};
        for (String[] post : posts) {
            // Copied before the screen exists, so only the resume path can fill the field.
            copy(post[0]);
            // The link screen's field is empty, so the link can reach InstaActivity only through
            // the clipboard, not through the intent.
            MainActivity main = linkScreen("");
            main.instagramButton.performClick();
            InstaActivity insta = Screens.next(main, InstaActivity.class);
            assertEquals("filled from the clipboard on resume", post[0], insta.urlInput.getText().toString());
            int[] shown = Screens.countAppInterstitials();
            insta.downloadButton.performClick();
            // Two phases share one dialog: first Getting File Info, then Downloading once the file
            // is found.
            assertEquals("Getting File Info ...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

            File saved = new File(viewerAfterDownload(insta).getStringExtra("filePath"));
            // The dialog still reads Downloading after the viewer has opened, so the message
            // changed in place.
            assertEquals("Downloading ...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            assertEquals(Screens.FOLDER, saved.getParentFile());
            assertTrue(saved.getName(), saved.getName().matches(post[1]));
            // The saved bytes match the served file for that kind of post.
            assertArrayEquals(post[1].endsWith("mp4") ? video : picture, Files.readAllBytes(saved.toPath()));
            assertEquals(1, shown[0]);
        }

        // Built directly with an empty Url extra to test the Instagram-only check.
        InstaActivity insta = Robolectric.buildActivity(InstaActivity.class, new Intent().putExtra("Url", "")).setup().get();
        insta.urlInput.setText("https://www.tiktok.com/@stand.in/video/7301");
        insta.downloadButton.performClick();
        // A TikTok link here gets an Instagram-specific message, unlike TikActivity's generic one.
        assertEquals("Enter Instagram Url", ShadowToast.getTextOfLatestToast());
    }

    /** A post the site doesn't have, then a folder that can't be written: no viewer opens. */
    @Test
    public void aFailedDownloadEndsItsDialogAndOpensNoViewer() throws Exception {
        // First a post id the server does not have, then an existing post with the folder blocked.
        for (String post : new String[] {"none", "7301"}) {
            TikActivity tik = Robolectric.buildActivity(TikActivity.class, new Intent().putExtra("Url", "https://www.tiktok.com/@stand.in/video/" + post)).setup().get();
            // Both screens are built before the folder is blocked, so their setup is not affected.
            InstaActivity insta = Robolectric.buildActivity(InstaActivity.class, new Intent().putExtra("Url", "")).setup().get();
            insta.urlInput.setText("https://www.instagram.com/p/" + post + "/");
            if (post.equals("7301")) {
                // A plain file created at the folder's path makes saving into the folder fail even
                // though the post exists.
                Screens.clean();
                Screens.FOLDER.getParentFile().mkdirs();
                Screens.FOLDER.createNewFile();
            }
            tik.downloadButton.performClick();
            // Polled because the failure arrives from the background; the dialog must be dismissed
            // even when the download fails.
            Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(tik).getNextStartedActivity());

            insta.downloadButton.performClick();
            Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            String last = shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
            // The last message shows where the Instagram download stopped: a missing post fails
            // while getting file info, a blocked folder fails after downloading began.
            assertEquals(post.equals("none") ? "Getting File Info ..." : "Downloading ...", last);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(insta).getNextStartedActivity());
        }
    }

    @Test
    public void pasteClearAndCopiedLinksFillTheField() {
        // Both screens are built with empty links and kept open together, to see which one reacts
        // to a clipboard change.
        TikActivity tik = Robolectric.buildActivity(TikActivity.class, new Intent().putExtra("Url", "")).setup().get();
        InstaActivity insta = Robolectric.buildActivity(InstaActivity.class, new Intent().putExtra("Url", "")).setup().get();
        copy("https://vm.tiktok.com/7301/");
        // A copied TikTok link fills only TikActivity and leaves InstaActivity empty, so each
        // screen takes only its own site's links from a clipboard change.
        assertEquals("https://vm.tiktok.com/7301/", tik.urlInput.getText().toString());
        assertEquals("", insta.urlInput.getText().toString());
        copy("https://www.instagram.com/p/Cx1/");
        assertEquals("https://www.instagram.com/p/Cx1/", insta.urlInput.getText().toString());
        // The Instagram copy does not overwrite TikActivity's field.
        assertEquals("https://vm.tiktok.com/7301/", tik.urlInput.getText().toString());

        tik.clearButton.performClick();
        insta.clearButton.performClick();
        assertEquals("", tik.urlInput.getText().toString());
        assertEquals("", insta.urlInput.getText().toString());
        // Paste takes the clipboard text whatever the site, so both fields get the Instagram link.
        tik.pasteButton.performClick();
        insta.pasteButton.performClick();
        assertEquals("https://www.instagram.com/p/Cx1/", tik.urlInput.getText().toString());
        assertEquals("https://www.instagram.com/p/Cx1/", insta.urlInput.getText().toString());

        // A URI clip carries no text; a screen resumed with it ends with an empty field even
        // though its Url extra was x.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newRawUri("picture", Uri.parse("content://media/external/images/1")));
        InstaActivity resumed = Robolectric.buildActivity(InstaActivity.class, new Intent().putExtra("Url", "x")).setup().get();
        assertEquals("a copied picture clears the field on resume", "", resumed.urlInput.getText().toString());
    }

    /** Presses the screen's site button: with the app installed, Yes launches it; else a toast. */
    private static void siteButton(Activity screen, TextView button, String app, String name) {
        // Before any package is registered, the button only shows the not-installed toast.
        button.performClick();
        assertEquals(name + " isn't installed", ShadowToast.getTextOfLatestToast());

        PackageInfo info = new PackageInfo();
        info.packageName = app;
        // Registering the package alone is not enough: a launcher ResolveInfo is added as well, so
        // the launch intent for that package resolves.
        shadowOf(screen.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app;
        launcher.activityInfo.name = app + ".Main";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app), launcher);
        button.performClick();
        // The dialog is the androidx AlertDialog, so its title is read from the appcompat
        // alertTitle view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Open Application", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button closes the dialog and launches nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The positive button launches the registered package's launcher activity.
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(app, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void siteButtonsOpenTheSitesAppOnlyWhenInstalled() {
        TikActivity tik = Robolectric.buildActivity(TikActivity.class, new Intent().putExtra("Url", "")).setup().get();
        // Each screen is checked against its own site's package and display name.
        siteButton(tik, tik.openAppButton, "com.zhiliaoapp.musically", "Tiktok");
        InstaActivity insta = Robolectric.buildActivity(InstaActivity.class, new Intent().putExtra("Url", "")).setup().get();
        siteButton(insta, insta.openAppButton, "com.instagram.android", "Instagram");
    }
}
