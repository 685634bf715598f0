/*
 * Shows one saved media file and offers open, share and home actions. A path ending in .mp4 plays
 * in a VideoView, and any other path is loaded into an ImageView with Glide. The path and the
 * viafolder flag come from the launching intent, as TikActivity's DownloadTask sends them, and
 * viafolder decides whether back finishes only this screen or restarts StartActivity and clears
 * the task. onCreate runs the same native ad setup steps as TikActivity before it binds the views,
 * and touching the video toggles playback through isPaused.
 */
package video.tech.videodownloader.hdvideodownload.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import b.b.k.r;

import c.c.b.a.a.e_2;
import c.c.b.a.a.s;
import c.c.b.a.a.u.c_2;
import c.c.b.a.b.l.d_2;
import c.c.b.a.e.a.el2;
import c.c.b.a.e.a.l5;
import c.c.b.a.e.a.nb;
import c.c.b.a.e.a.nl2;
import c.c.b.a.e.a.ok2;
import c.c.b.a.e.a.q2;
import c.c.b.a.e.a.rl2;
import c.c.b.a.e.a.zl2;

import app.ui.VideoViewAdListener;
import app.ads.nativead.listeners.ui.VideoViewNativeAdListener;

import java.io.File;

import video.tech.videodownloader.hdvideodownload.MyApplication;
import video.tech.videodownloader.hdvideodownload.R;

public class VideoViewActivity extends AppCompatActivity {
    public String filePath;
    public ImageView imageView;
    public ImageView openButton;
    public ImageView playPauseButton;
    public RelativeLayout frameLayout;
    /**
     * isPaused holds the state the touch listener last set, not the VideoView's own state. It
     * starts false because onCreate starts playback.
     */
    public boolean isPaused;
    public ImageView shareButton;
    public boolean viaFolder;
    public VideoView videoView;

    public ImageView homeButton;
    public CardView nativeAdCard;
    public LinearLayout nativeAdContainer;


    @Override
    public void onBackPressed() {
        // When opened from a folder, back releases AdManager and finishes only this screen.
        // Otherwise StartActivity is started, and finishAffinity closes this activity and the ones
        // beneath it in the task.
        if (viaFolder) {
            AdManager.release();
            MyApplication.showInterstitial();
            finish();
        } else {
            startActivity(new Intent(this, StartActivity.class));
            finishAffinity();
        }

    }

    public VideoViewActivity() {
        this.isPaused = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        // Unlike TikActivity, the ad setup here uses the application context at every step.
        r.o0(getApplicationContext(), getResources().getString(R.string.app_id));
        String nativeUnitID = getString(R.string.Native_ID);
        Context context = getApplicationContext();
        r.m(context, "context cannot be null");
        el2 adClientFactory = rl2.j.b;
        nb adapterCreator = new nb();
        zl2 adService = (zl2) new nl2(adClientFactory, context, nativeUnitID, adapterCreator).b(context, false);

        try {
            adService.j2(new l5(new VideoViewNativeAdListener(this)));
        } catch (RemoteException e) {
            d_2.Y1("Failed to add google native ad listener", e);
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
            d_2.Y1("Failed to specify native ad options", e);
        }
        try {
            adService.g2(new ok2(new VideoViewAdListener(this)));
        } catch (RemoteException e) {
            d_2.Y1("Failed to set AdListener.", e);
        }
        c.c.b.a.a.d_2 adLoader = null;
        try {
            adLoader = new c.c.b.a.a.d_2(context, adService.s3());
        } catch (RemoteException e) {
            d_2.U1("Failed to build AdLoader.", e);
        }
        if (adLoader != null) {
            adLoader.a(new e_2.a_2().a());
        }

        frameLayout = findViewById(R.id.framelayout);
        nativeAdCard = findViewById(R.id.cv_native_ad);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        this.imageView = findViewById(R.id.ivImageShow);
        this.videoView = findViewById(R.id.ivVideoView);
        this.playPauseButton = findViewById(R.id.ivPlayPause);
        this.homeButton = findViewById(R.id.ivhome);
        this.openButton = findViewById(R.id.ivVideoOpen);
        this.shareButton = findViewById(R.id.ivShare);

        // filePath is null when no extras arrive, and the endsWith check below needs it to be set.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            this.filePath = null;
        } else {
            this.filePath = extras.getString("filePath");
        }
        // viafolder defaults to false, the same value TikActivity passes.
        this.viaFolder = getIntent().getBooleanExtra("viafolder", false);

        // Any path not ending in .mp4, for example a .jpg, is shown as an image and the VideoView
        // is hidden.
        if (!this.filePath.endsWith(".mp4")) {

            this.imageView.setVisibility(View.VISIBLE);
            this.videoView.setVisibility(View.GONE);
            File file = new File(filePath);
            Glide.with(this).load(file).into(this.imageView);

        } else {

            this.imageView.setVisibility(View.GONE);
            this.videoView.setVisibility(View.VISIBLE);
            this.videoView.setVideoPath(this.filePath);
            this.videoView.requestFocus();
            this.videoView.start();
        }
        
        // The listener runs for each MotionEvent it receives and flips between pause and start.
        // Returning false leaves the event for the VideoView to handle as well.
        this.videoView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isPaused) {
                    videoView.pause();
                    isPaused = true;
                } else {
                    videoView.start();
                    isPaused = false;
                }
                Log.e("TAP", "from video ");
                return false;
            }
        });
      
        this.openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                File file = new File(VideoViewActivity.this.filePath);
                // The MIME type comes from the text after the last dot, so "Video_1.mp4" gives
                // "mp4" and then video/mp4. For a name without a dot, lastIndexOf returns -1, the
                // substring starts at 0 and the whole name is looked up.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    // From Android N a file Uri cannot be handed to another app, so a content Uri
                    // from the FileProvider registered as packageName.provider is used and read
                    // permission is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(VideoViewActivity.this, VideoViewActivity.this.getPackageName() + ".provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(uri, mimeType);
                    VideoViewActivity.this.startActivityForResult(intent, 12);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(VideoViewActivity.this, "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoViewActivity.this.startActivity(new Intent(VideoViewActivity.this, StartActivity.class));
                MyApplication.showInterstitial();
                VideoViewActivity.this.finish();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // From Android M upward the share goes through the same FileProvider authority;
                // below that, a plain file Uri is sent.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(VideoViewActivity.this.getApplicationContext(), VideoViewActivity.this.getApplicationContext().getPackageName() + ".provider", new File(VideoViewActivity.this.filePath)) : Uri.fromFile(new File(VideoViewActivity.this.filePath));
                // A file shown as an image is shared as one.
                intent.setType(VideoViewActivity.this.filePath.endsWith(".mp4") ? "video/mp4" : "image/*");
                intent.putExtra(Intent.EXTRA_TEXT, VideoViewActivity.this.getString(R.string.app_name) + " Create By Lumen Forge Studio :  https://play.google.com/store/apps/details?id=" + VideoViewActivity.this.getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // createChooser makes the app picker appear on each share instead of reusing a
                // default app.
                VideoViewActivity.this.startActivity(Intent.createChooser(intent, "Share video using"));
            }
        });
    }
}
