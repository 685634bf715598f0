/*
 * Downloads the media behind an Instagram post link into the folder HDDownloadActivity scans, then
 * opens the saved file in VideoViewActivity. The link reaches the input field from the "Url"
 * extra, from the clipboard or from the paste button. Download only checks that the text contains
 * the Instagram base URL and then starts FetchInfoTask, which fetches the page with Jsoup and
 * tries to cut out a display_url value. If that works, it starts DownloadTask with the same page
 * URL. DownloadTask fetches the page again, picks video_url or display_url, and streams that file
 * to a name made from a timestamp. The isVideo field is shared by both tasks, and each one sets it
 * again.
 */
package video.tech.videodownloader.hdvideodownload.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import b.b.k.r;

import c.c.b.a.a.d_2;
import c.c.b.a.a.e_2;
import c.c.b.a.a.s;
import c.c.b.a.a.u.c_2;
import c.c.b.a.e.a.el2;
import c.c.b.a.e.a.l5;
import c.c.b.a.e.a.nb;
import c.c.b.a.e.a.nl2;
import c.c.b.a.e.a.ok2;
import c.c.b.a.e.a.q2;
import c.c.b.a.e.a.rl2;
import c.c.b.a.e.a.zl2;

import app.ui.InstaAdListener;
import app.ui.InstaNativeAdListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import video.tech.videodownloader.hdvideodownload.MyApplication;
import video.tech.videodownloader.hdvideodownload.R;

public class InstaActivity extends AppCompatActivity{

    public EditText urlInput;
    public TextView pasteButton,openAppButton;
    public TextView downloadButton;
    public ImageView clearButton;
    public ClipboardManager clipboardManager;
   public String url;
    public FrameLayout frameLayout;
    /**
     * Any text containing this string passes the Download check, whatever follows it.
     */
    public String instagramUrl = "https://www.instagram.com";
    public String instagramPackage ="com.instagram.android";
    /**
     * Written from both tasks' background threads; in DownloadTask it decides between the .mp4 and
     * .jpg extension.
     */
    public boolean isVideo;
    /**
     * Kept in a field so onDestroy can unregister the very instance that was added.
     */
    public ClipboardManager.OnPrimaryClipChangedListener clipListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadinsta);
        // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        r.o0(this, getResources().getString(R.string.app_id));

        String nativeAdId = getString(R.string.Native_ID);
        r.m(this, "context cannot be null");
        el2 clientFactory = rl2.j.b;
        nb adapterCreator = new nb();
        // As in HDDownloadActivity, each registration on adLoaderBuilder is wrapped on its own, so
        // a RemoteException is logged and the next step still runs.
        zl2 adLoaderBuilder = (zl2) new nl2(clientFactory, this, nativeAdId, adapterCreator).b(this, false);
        try {
            adLoaderBuilder.j2(new l5(new InstaNativeAdListener(this)));
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.Y1("Failed to add google native ad listener", e);
        }

        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = false;
        s videoOptions = videoOptionsBuilder.a();
        c_2.a_2 nativeOptionsBuilder = new c_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        q2 optionsParcel = new q2(nativeOptionsBuilder.a());
        try {
            adLoaderBuilder.B3(optionsParcel);
        } catch (RemoteException e2) {
            c.c.b.a.b.l.d_2.Y1("Failed to specify native ad options", e2);
        }

        try {
            adLoaderBuilder.g2(new ok2(new InstaAdListener(this)));
        } catch (RemoteException e3) {
            c.c.b.a.b.l.d_2.Y1("Failed to set AdListener.", e3);
        }

        d_2 adLoader = null;
        try {
            adLoader = new d_2(this, adLoaderBuilder.s3());
        } catch (RemoteException e4) {
            c.c.b.a.b.l.d_2.U1("Failed to build AdLoader.", e4);
        }
        if (adLoader != null) {
            adLoader.a(new e_2.a_2().a());
        }

        // getExtras() must not be null, so launching this screen without any extras throws here; a
        // missing "Url" key only leaves the field empty.
        url = getIntent().getExtras().getString("Url");



        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        downloadButton = findViewById(R.id.tvDownload);
        clearButton = findViewById(R.id.ivClear);
        urlInput = findViewById(R.id.etPasteUri);

        /* Set clicked data from intent into edittext*/
        urlInput.setText(url);

        pasteButton = findViewById(R.id.tvPaste);
        openAppButton = findViewById(R.id.tvTiktok);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (urlInput.getText().toString().contains(instagramUrl)){

                    // The field text is read at click time; edits made while the task runs do not
                    // reach it.
                    new FetchInfoTask().execute(urlInput.getText().toString());
                }else {
                    Toast.makeText(InstaActivity.this, "Enter Instagram Url", Toast.LENGTH_SHORT).show();
                }

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlInput.setText("");
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // getPrimaryClip returns null when there is no clip; the exception that
                    // follows is caught and the field is left as it was.
                    ClipData paste = clipboardManager.getPrimaryClip();
                    if (paste.getItemCount() > 0) {
                        urlInput.setText(paste.getItemAt(0).getText().toString());
                    } else {
                        urlInput.setText("");
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });


        openAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PackageManager pm = getPackageManager();
                boolean appInstalled;
                try {
                    // This lookup throws NameNotFoundException when the package is not installed,
                    // which decides between the dialog and the toast.
                    pm.getPackageInfo(instagramPackage,PackageManager.GET_ACTIVITIES);
                    appInstalled = true;
                }
                catch (PackageManager.NameNotFoundException e) {
                    appInstalled = false;
                }
                if (appInstalled) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(InstaActivity.this,R.style.CustomDialogTheme);
                    alertDialog.setTitle("Open Application");
                    alertDialog.setMessage("Do you want to open Instagram Application?");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // getLaunchIntentForPackage returns null when the package has no
                            // launcher activity; then nothing starts and the dialog just closes.
                            Intent launchIntent = getPackageManager()
                                    .getLaunchIntentForPackage(instagramPackage);
                            if (launchIntent != null) {
                                try {
                                    startActivity(launchIntent);

                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                    }

                else {
                    Toast.makeText(InstaActivity.this, "Instagram isn't installed", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // At create time the field is filled only when the first plain-text item mentions the base
        // URL; the check uses the item's toString(), which embeds its text, while the field gets
        // getText().
        if(clipboardManager.hasPrimaryClip() &&
                clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);

            if(item.toString().contains(instagramUrl)){
                Log.d("tiktokurl",item.toString());
                urlInput.setText(item.getText().toString());
            }



        }

        // While it stays registered, each clipboard change copies the new text into the field, but
        // only when that text contains the base URL.
        clipboardManager.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
                String text = clipboardManager.getText().toString();
                if(text.contains(instagramUrl)){
                    urlInput.setText("");
                    urlInput.setText(text);

                }

            }
        });



    }

    @Override
    public void onResume() {
        // This runs after onCreate and on every return to the screen. It overwrites the field with
        // the first clip item's text, or clears it, which replaces the "Url" extra set in onCreate.
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemAt(0).getText() != null) {
            urlInput.setText(clipData.getItemAt(0).getText().toString());

        } else {
            urlInput.setText("");
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the same instance added in onCreate; otherwise the clipboard service would keep
        // a reference to this destroyed activity.
        clipboardManager.removePrimaryClipChangedListener(clipListener);
        super.onDestroy();
    }


    /**
     * Checks that the page can be fetched and that a display_url value can be cut out of it;
     * onPostExecute only tests the result for null.
     */
    public class FetchInfoTask extends AsyncTask<String,String,String> {
        public ProgressDialog progressDialog;
        /**
         * Saved so that onPostExecute can hand the same URL to DownloadTask.
         */
        public String pageUrl;

        @Override
        public String doInBackground(String... strings) {


            Document doc = null;

            try {
                // strings[0] is the field text captured at click time. On failure this returns
                // null, and onPostExecute starts no download.
                pageUrl = strings[0];
                doc = Jsoup.connect(strings[0]).get();

            } catch ( Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return null;
            }
            try {

                    // Parses the raw markup as text: each value is found by locating a key,
                    // skipping a fixed number of characters, then taking what lies between the
                    // next two double quotes; a missing quote throws and the catch returns null.
                    String html = doc.child(0).outerHtml();
                    isVideo=false;
                    // Skips 48 characters from the start of "edge_media_to_caption"; if the key is
                    // absent, indexOf gives -1 and the quote search starts at 47.
                    int captionIndex = html.indexOf("\"", html.indexOf("edge_media_to_caption") + 48);
                    String caption = html.substring(captionIndex + 1, html.indexOf("\"", captionIndex + 1));
                    publishProgress("0",caption);

                    // 11 is the length of "video_url" with both quotes, so the search for the
                    // value's opening quote starts right after the key.
                    int videoIndex = html.indexOf("\"",html.indexOf("\"video_url\"")+11);
                    String video = html.substring(videoIndex + 1, html.indexOf("\"", videoIndex + 1));
                    // The value "en" counts as no video and leaves isVideo false; any other text
                    // sets it true.
                    if (!video.equalsIgnoreCase("en")) {
                        isVideo=true;
                    }

                    // 13 skips the 11-character key plus its closing quote and colon, so in
                    // "display_url":"x" the search starts at the quote that opens x.
                    int displayIndex = html.indexOf("\"",html.indexOf("display_url")+13);
                    String display = html.substring(displayIndex + 1, html.indexOf("\"", displayIndex + 1));

                    return display;

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return null;
            }
        }

        @Override
        public void onPostExecute(String downloadLink) {
            // Dismissed on every path, failure included.
            progressDialog.dismiss();

            // The download fetches the checked page again; a failed fetch (null) starts none.
            if (downloadLink == null) {
                return;
            }
            // Uses the saved pageUrl rather than downloadLink; execute() takes no arguments
            // because DownloadTask gets its URL from the constructor.
            new DownloadTask(pageUrl).execute();


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(InstaActivity.this);
            progressDialog.setMessage("Getting File Info ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }

    public class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Set during the download and read in onPostExecute to build the viewer intent.
         */
        public File outputFile;
        public String url;
        public ProgressDialog progressDialog;

        public DownloadTask(String url) {
            this.url = url;
        }

        @Override
        public String doInBackground(String... sUrl) {
            // Reset first, then set again once the page shows whether it has a video.
            isVideo = false;
            InputStream input;
            OutputStream output ;
            Document doc = null;

            try {

                String url1 = "";
                // A null URL becomes "", which Jsoup cannot connect to, so the fetch throws and
                // the task returns null.
                if (url != null) {
                    url1 = url;
                }
                doc = Jsoup.connect(url1).get();
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                return null;
            }
            try {
                String html = doc.child(0).outerHtml();

                int videoIndex = html.indexOf("\"",html.indexOf("\"video_url\"")+11);
                String video = html.substring(videoIndex + 1, html.indexOf("\"", videoIndex + 1));
                URL mediaUrl;
                // "en" means no video: the display image URL is used and saved as .jpg; otherwise
                // the video URL is used and saved as .mp4.
                if (video.equalsIgnoreCase("en")) {
                    int displayIndex = html.indexOf("\"",html.indexOf("display_url")+13);
                    String display = html.substring(displayIndex + 1, html.indexOf("\"", displayIndex + 1));
                    isVideo=false;
                    mediaUrl = new URL(display.replace("\\u0026","&"));

                } else{
                    mediaUrl = new URL(video.replace("\\u0026","&"));
                    isVideo=true;
                }

                int captionIndex = html.indexOf("\"", html.indexOf("edge_media_to_caption") +53);

                String caption = html.substring(captionIndex + 1, html.indexOf("\"", captionIndex + 1));

                // This connection only supplies Content-Length for the percentage; the bytes
                // themselves come from a second connection opened by openStream.
                URLConnection connection = mediaUrl.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(mediaUrl.openStream(), 8192);

                // The same folder that HDDownloadActivity scans, so the new file shows up there;
                // mkdirs also creates any missing parent folders.
                File folder = new File("/storage/emulated/0/HDVideoDownloader/WhatsAppStatusesDir/Media/" + "VideoDownloader" + "/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String fileName;
                if (isVideo) {
                    // The name is the current time in milliseconds plus the extension chosen from
                    // isVideo.
                    fileName = System.currentTimeMillis() + ".mp4";

                } else {
                    fileName = System.currentTimeMillis() + ".jpg";

                }
                outputFile = new File(folder, fileName);
                if (outputFile.exists()) {

                    outputFile.delete();
                }

                output = new FileOutputStream(outputFile);
                byte[] data = new byte[1024];
                long total = 0;
                int count = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent is bytes so far times 100 divided by the total length, e.g. 512000
                    // of 1024000 gives 50; total is a long, so total * 100 does not overflow for
                    // large files.
                    publishProgress(Integer.valueOf("" + (total * 100) / fileLength));
                    output.write(data, 0, count);
                }
                // Flushed and closed before the path is returned, so the viewer opens a file with
                // all its bytes written.
                output.flush();
                output.close();
                input.close();
                return outputFile.getAbsolutePath();
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                return null;
            }


        }


        @Override
        public void onPostExecute(String downloadLink) {

            progressDialog.dismiss();
            if (downloadLink == null) {
                return;
            }

                // Reads outputFile rather than downloadLink; on success both hold the same
                // absolute path.
                Intent intent = new Intent(InstaActivity.this,VideoViewActivity.class);
                intent.putExtra("filePath",outputFile.getAbsolutePath());
                intent.putExtra("viafolder",false);
                startActivity(intent);
            // The interstitial is requested after the viewer activity has been started.
            MyApplication.showInterstitial();

        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            // Values fall between 0 and 100, matching setMax(100) in onPreExecute.
            progressDialog.setProgress(progress[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(InstaActivity.this);
            progressDialog.setMessage("Downloading ...");
            // Horizontal style with a maximum of 100 shows the percentage that onProgressUpdate
            // passes in.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMax(100);
            progressDialog.show();

        }

    }



}
