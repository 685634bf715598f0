/*
 * Downloads a short video from a page address the user enters or pastes, then opens the saved file
 * in VideoViewActivity. onCreate wires the buttons and watches the clipboard for text containing
 * tiktokHost or vmHost. The download button checks the text, builds videoUrl and calls
 * startDownloading, which shows a progress dialog and runs downloadVideo on a new thread.
 * downloadVideo scans the page for its VideoObject block, cuts out the contentUrl value and hands
 * it to DownloadTask on the UI thread. DownloadTask streams the bytes into outputFile, reports
 * percentages and, on success, starts VideoViewActivity with the file path; videoUrl, outputFile
 * and progressDialog are set before each is read.
 */
package video.tech.videodownloader.hdvideodownload.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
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

import app.ui.TikAdListener;
import app.ads.nativead.listeners.ui.TikNativeAdListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import video.tech.videodownloader.hdvideodownload.MyApplication;
import video.tech.videodownloader.hdvideodownload.R;

public class TikActivity
        extends AppCompatActivity {
    public EditText urlInput;
    public URL videoUrl;
    public TextView pasteButton;
    public TextView downloadButton;
    public ClipboardManager clipboard;
    public ProgressDialog progressDialog;
    public TextView openAppButton;
    public File outputFile;
    public String sharedUrl;
    public String tiktokHost = "https://www.tiktok.com";
    public String vmHost = "https://vm.tiktok.com";
    public String tiktokPackage = "com.zhiliaoapp.musically";
    /**
     * The timestamp is taken once per instance, so every download from the same activity instance
     * writes to the same Video_<millis>.mp4 path, and a later download overwrites the earlier
     * file.
     */
    public String saveFilePath = "/storage/emulated/0/" + "HDVideoDownloader/WhatsAppStatusesDir/Media/VideoDownloader/Video_" + System.currentTimeMillis() + ".mp4";

    /**
     * Creates the missing parent folders of saveFilePath when the instance is built, so
     * DownloadTask can later create the file itself with FileOutputStream.
     */
    public TikActivity() {
        File saveFile = new File(this.saveFilePath);
        if (!saveFile.getParentFile().exists()) {
            saveFile.getParentFile().mkdirs();
        }
    }

    public FrameLayout frameLayout;
    public ImageView clearButton;
    public ClipboardManager.OnPrimaryClipChangedListener clipListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadtik);

        // Pan mode shifts the window to keep the focused input visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //// Native Ad Implementation
        r.o0(this, getResources().getString(R.string.app_id));
        String nativeUnitID = getString(R.string.Native_ID);
        r.m(this, "context cannot be null");
        el2 adClientFactory = rl2.j.b;
        nb adapterCreator = new nb();
        zl2 adService = (zl2) new nl2(adClientFactory, this, nativeUnitID, adapterCreator).b(this, false);
        // Each ad setup call sits in its own try, so a RemoteException in one step is logged and
        // the steps after it still run.
        try {
            adService.j2(new l5(new TikNativeAdListener(this)));
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.Y1("Failed to add google native ad listener", e);
        }
        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = false;
        s videoOptions = videoOptionsBuilder.a();
        c_2.a_2 adOptionsBuilder = new c_2.a_2();
        adOptionsBuilder.e = videoOptions;
        c_2 adOptions = adOptionsBuilder.a();
        try {
            adService.B3(new q2(adOptions));
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.Y1("Failed to specify native ad options", e);
        }
        try {
            adService.g2(new ok2(new TikAdListener(this)));
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.Y1("Failed to set AdListener.", e);
        }
        // adLoader stays null if building it throws, and the request below is then skipped.
        d_2 adLoader = null;
        try {
            adLoader = new d_2(this, adService.s3());
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.U1("Failed to build AdLoader.", e);
        }
        if (adLoader != null) {
            adLoader.a(new e_2.a_2().a());
        }

        // getString is called on the extras directly, so the launching intent must carry extras;
        // the "Url" value becomes the first text of urlInput.
        Bundle extras = getIntent().getExtras();
        this.sharedUrl = extras.getString("Url");
        this.clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        this.downloadButton = findViewById(R.id.tvDownload);
        this.clearButton = findViewById(R.id.ivClear);
        this.urlInput = findViewById(R.id.etPasteUri);
        this.urlInput.setText(this.sharedUrl);
        this.pasteButton = findViewById(R.id.tvPaste);
        this.openAppButton = findViewById(R.id.tvTiktok);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The text is accepted if either host prefix appears anywhere in it, so vmHost
                // followed by a short path passes the second test. Text that passes but cannot be
                // parsed by URL shows the same toast and stops, and IOExceptions from
                // startDownloading are only printed.
                if (urlInput.getText().toString().contains(tiktokHost) || urlInput.getText().toString().contains(vmHost)) {
                    try {
                        videoUrl = new URL(urlInput.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TikActivity.this, "Enter Valid Url", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        startDownloading();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                Toast.makeText(TikActivity.this, "Enter Valid Url", Toast.LENGTH_SHORT).show();
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TikActivity.this.urlInput.setText("");
            }
        });

        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Only the first clip item's text is used, and an empty clip clears the field.
                    // Any exception, such as a missing clip or an item without text, is caught, so
                    // the button then does nothing.
                    ClipData primaryClip = clipboard.getPrimaryClip();
                    if (primaryClip.getItemCount() > 0) {
                        urlInput.setText(primaryClip.getItemAt(0).getText().toString());
                    } else {
                        urlInput.setText("");
                    }
                } catch (Exception exception) {
                    exception.toString();
                }
            }
        });
        this.openAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PackageManager packageManager = TikActivity.this.getPackageManager();
                // isInstalled starts true and is cleared only when the package lookup throws.
                boolean isInstalled = true;
                try {
                    // Only the NameNotFoundException matters here, as the installed check.
                    packageManager.getPackageInfo(TikActivity.this.tiktokPackage, PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException unused) {
                    isInstalled = false;
                }
                // Launching needs a confirmation dialog. getLaunchIntentForPackage returns null
                // for a package without a launcher entry, and then the dialog just closes.
                if (isInstalled) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TikActivity.this, R.style.CustomDialogTheme);
                    builder.setTitle("Open Application");
                    builder.setMessage("Do you want to open Tiktok Application?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent launchIntentForPackage = TikActivity.this.getPackageManager().getLaunchIntentForPackage(TikActivity.this.tiktokPackage);
                            if (launchIntentForPackage != null) {
                                try {
                                    TikActivity.this.startActivity(launchIntentForPackage);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(TikActivity.this, "Tiktok isn't installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // At start, a plain-text clip whose first item mentions either host replaces the text set
        // from the extra. The host test runs on the item's toString form, while the field gets the
        // item's getText value.
        if (this.clipboard.hasPrimaryClip()) {
            if (this.clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = this.clipboard.getPrimaryClip().getItemAt(0);
                if (item.toString().contains(this.tiktokHost) || item.toString().contains(this.vmHost)) {
                    Log.d("tiktokurl", item.toString());
                    this.urlInput.setText(item.getText().toString());
                }
            }
        }
        // The listener is kept in clipListener so onDestroy can unregister it. While it is
        // registered, each clipboard change that holds either host replaces the field's text.
        this.clipboard.addPrimaryClipChangedListener(this.clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
                String text = TikActivity.this.clipboard.getText().toString();
                if (text.contains(TikActivity.this.tiktokHost) || text.contains(TikActivity.this.vmHost)) {
                    TikActivity.this.urlInput.setText("");
                    TikActivity.this.urlInput.setText(text);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the clipboard service from keeping a reference to this destroyed
        // activity through the anonymous listener.
        this.clipboard.removePrimaryClipChangedListener(this.clipListener);
        super.onDestroy();
    }

    /**
     * Progress is shown as a horizontal bar out of 100, matching the whole percentages
     * DownloadTask publishes.
     */
    public void startDownloading() throws IOException {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back dismisses the dialog, but the download thread and any DownloadTask it starts keep
        // running.
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
        this.outputFile = new File(this.saveFilePath);
        // downloadVideo does network I/O, which Android does not allow on the main thread, so it
        // runs on a plain Thread. Any exception there is logged and the dialog is dismissed.
        new Thread(new Runnable() {
            public void run() {
                try {
                    downloadVideo();
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                    TikActivity.this.progressDialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * Reads the page on the background thread that startDownloading starts; the file transfer is
     * handed to DownloadTask on the UI thread.
     */
    public void downloadVideo() throws IOException {
        URLConnection connection = this.videoUrl.openConnection();
        // The page is requested with a desktop browser User-Agent string and read line by line as
        // text.
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String readLine = "";
        // The loop stops at the first line containing "VideoObject" or at the end of the stream.
        // readLine then holds that line, and every substring below works only on it.
        while (true) {
            if (readLine == null) {
                break;
            }
            readLine = bufferedReader.readLine();
            if (readLine != null && readLine.contains("VideoObject")) {
                break;
            }
        }
        bufferedReader.close();
        String videoObject = readLine.substring(readLine.indexOf("VideoObject"));
        // The value is read from 16 characters past the start of the thumbnailUrl key up to the
        // next quote. It is only printed and logged.
        String thumbnailPart = videoObject.substring(videoObject.indexOf("thumbnailUrl") + 16);
        String thumbnailUrl = thumbnailPart.substring(0, thumbnailPart.indexOf("\""));
        System.out.println("ThumbnailURL: " + thumbnailUrl);
        Log.d("ThumbnailURL", thumbnailUrl);
        // Offset 13 skips the 10-character key plus `":"`; the value ends at its closing quote, and
        // its query string, if any, is dropped.
        String contentPart = videoObject.substring(videoObject.indexOf("contentUrl") + 13);
        String contentUrl = contentPart.substring(0, contentPart.indexOf("\"")).split("\\?")[0];
        System.out.println("ContentURL: " + contentUrl);
        Log.d("ContentURL", contentUrl);
        // AsyncTask.execute must be called on the UI thread, so the task is posted there with the
        // extracted address.
        runOnUiThread(new Runnable() {
            public void run() {
                new DownloadTask().execute(contentUrl);
            }
        });
    }

    /**
     * Streams the file at its single address argument into outputFile, publishing whole
     * percentages as strings. It returns the saved path, or null when anything throws.
     */
    public class DownloadTask
            extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                // This first connection supplies only the length; the bytes are read from a second
                // stream that url.openStream opens.
                connection.connect();
                int contentLength = connection.getContentLength();
                // An 8192-byte buffered stream is read in 1024-byte chunks, and each chunk is
                // counted before it is written.
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                FileOutputStream fileOutputStream = new FileOutputStream(TikActivity.this.outputFile);
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int count = bufferedInputStream.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    // Byte count is a long so 100 * total cannot overflow: 512000 of 2048000 bytes
                    // gives 100 * 512000 / 2048000 = 25.
                    total += count;
                    publishProgress(String.valueOf((int) ((100 * total) / contentLength)));
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
                return TikActivity.this.outputFile.getAbsolutePath();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            // Null tells onPostExecute that the transfer failed.
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            try {
                // Any exception from parsing the value or updating the dialog is ignored, so one
                // bad update does not stop later ones.
                TikActivity.this.progressDialog.setProgress(Integer.parseInt(progress[0]));
            } catch (Exception unused) {
            }
        }

        @Override
        public void onPostExecute(String savedPath) {
            try {
                // The dialog is dismissed in both outcomes; on failure nothing else happens.
                TikActivity.this.progressDialog.dismiss();
                if (savedPath == null) {
                    return;
                }
                // VideoViewActivity gets the saved path and viafolder set to false, which makes
                // its back button return to StartActivity.
                Intent intent = new Intent(TikActivity.this, VideoViewActivity.class);
                intent.putExtra("filePath", TikActivity.this.outputFile.getAbsolutePath());
                intent.putExtra("viafolder", false);
                TikActivity.this.startActivity(intent);
                MyApplication.showInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
