/*
 * Prints the launcher screen's view tree, so the app can be started without a device. start brings
 * up the HTTPS server from StandInSites over a new temporary folder, resolves the manifest's
 * launcher activity through the package manager, builds that activity with Robolectric and walks
 * its content view. The server is stopped in finally even when the launch fails.
 */
package video.tech.videodownloader.hdvideodownload;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import sites.StandInSites;

/**
 * The README's start: starts the stand-in sites, launches the manifest's launcher activity as
 * Android does, and prints the views its screen shows, with their texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        HttpsServer sites = StandInSites.start(Files.createTempDirectory("media").toFile());
        try {
            // Resolving the activity instead of naming StartActivity keeps this in step with the
            // manifest: whichever activity declares MAIN and LAUNCHER for this package is the one
            // shown.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            // Puts the resolved component into the intent, so the built activity receives the
            // intent a real launch would carry.
            launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // Class.forName turns the resolved name into a class, and asSubclass throws at once if
            // that class is not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            // android.R.id.content is the frame that holds the inflated layout, so the printout
            // starts at the app's own views.
            print(activity.findViewById(android.R.id.content), "  ");
        } finally {
            // A delay of 0 closes the server without waiting for exchanges still in progress.
            sites.stop(0);
        }
    }

    private static void print(View view, String indent) {
        // A view with no id prints none; otherwise a # and the resource entry name follow the
        // class name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Buttons and edit fields extend TextView, so their labels and contents are printed too.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // Walks depth first and adds two spaces per level, so the indentation mirrors the nesting.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
