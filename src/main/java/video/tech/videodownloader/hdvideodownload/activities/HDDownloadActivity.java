/*
 * Lists the media files saved in one fixed download folder as a two-column grid, and sets up
 * native ads when the screen is created. onCreate builds the adLoaderBuilder chain, binds the
 * views and then calls loadVideos. loadVideos lists the folder on the main thread, filters file
 * names in an AsyncTask, and sets a VideoListAdapter in onPostExecute. A swipe-to-refresh goes
 * through the static onRefresh, which rebuilds the static videoList and hands the file array to
 * LoadFilesTask. Both paths replace the same static list, while an adapter keeps the list it was
 * given.
 */
package video.tech.videodownloader.hdvideodownload.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.b.k.r;

import c.c.b.a.a.d_2;
import c.c.b.a.a.e_2;
import c.c.b.a.a.s;
import c.c.b.a.e.a.el2;
import c.c.b.a.e.a.l5;
import c.c.b.a.e.a.nb;
import c.c.b.a.e.a.nl2;
import c.c.b.a.e.a.ok2;
import c.c.b.a.e.a.q2;
import c.c.b.a.e.a.rl2;
import c.c.b.a.e.a.zl2;

import app.media.MediaItem;
import app.ui.DeleteFileClickListener;
import app.ui.HDDownloadListener;
import app.ui.HDNativeAdListener;
import app.ui.LoadFilesTask;
import app.ui.OpenVideoClickListener;
import app.ui.ShareClickListener;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import video.tech.videodownloader.hdvideodownload.MyApplication;
import video.tech.videodownloader.hdvideodownload.R;

/**
 * It registers itself as the refresh listener in onCreate, so a pull gesture on the swipe layout
 * calls onRefresh().
 */
public class HDDownloadActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public ImageView backButton;
    public RecyclerView recyclerView;
    /**
     * Static, so it outlives any one instance; loadVideos and onRefresh each swap in a new list,
     * while an adapter already set keeps a reference to the older one.
     */
    public static ArrayList<MediaItem> videoList;
    public TextView emptyTextView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public RelativeLayout frameLayout;
    public CardView nativeAdCard;
    public LinearLayout nativeAdContainer;

    
    /**
     * The back arrow's click handler routes here as well, so both ways of leaving show the
     * interstitial through MyApplication before finish().
     */
    @Override
    public void onBackPressed() {
        MyApplication.showInterstitial();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alldownload);
        r.o0(this, getResources().getString(R.string.app_id));

        Context context = getApplicationContext();
        String nativeAdId = getString(R.string.Native_ID);
        r.m(context, "context cannot be null");
        el2 clientFactory = rl2.j.b;
        nb adapterCreator = new nb();
        // Each registration on adLoaderBuilder below sits in its own try block, so a
        // RemoteException is logged and setup moves on to the next step instead of aborting
        // onCreate.
        zl2 adLoaderBuilder = (zl2) new nl2(clientFactory, context, nativeAdId, adapterCreator).b(context, false);
        try {
            adLoaderBuilder.j2(new l5(new HDNativeAdListener(this)));
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.Y1("Failed to add google native ad listener", e);
        }

        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = false;
        s videoOptions = videoOptionsBuilder.a();
        c.c.b.a.a.u.c_2.a_2 nativeOptionsBuilder = new c.c.b.a.a.u.c_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        q2 optionsParcel = new q2(nativeOptionsBuilder.a());
        try {
            adLoaderBuilder.B3(optionsParcel);
        } catch (RemoteException e2) {
            c.c.b.a.b.l.d_2.Y1("Failed to specify native ad options", e2);
        }

        try {
            adLoaderBuilder.g2(new ok2(new HDDownloadListener(this)));
        } catch (RemoteException e3) {
            c.c.b.a.b.l.d_2.Y1("Failed to set AdListener.", e3);
        }

        // Stays null if building throws; the load request is then skipped and the rest of the
        // screen still appears.
        d_2 adLoader = null;
        try {
            adLoader = new d_2(context, adLoaderBuilder.s3());
        } catch (RemoteException e4) {
            c.c.b.a.b.l.d_2.U1("Failed to build AdLoader.", e4);
        }
        if (adLoader != null) {
            adLoader.a(new e_2.a_2().a());
        }

        frameLayout = findViewById(R.id.framelayout);

        nativeAdCard = findViewById(R.id.cv_native_ad);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        recyclerView = findViewById(R.id.rv_status);
        swipeRefreshLayout = findViewById(R.id.contentView);
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyTextView = findViewById(R.id.textView);
        recyclerView.setHasFixedSize(true);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Called last because loadVideos touches emptyTextView, recyclerView and
        // swipeRefreshLayout, which must already be bound.
        loadVideos();
    }

    public void loadVideos() {
        // A fresh list on each load, so calling this again does not add entries on top of the
        // earlier ones.
        videoList = new ArrayList<>();
        String path = "/storage/emulated/0/HDVideoDownloader/WhatsAppStatusesDir/Media/VideoDownloader/";
        File directory = new File(path);
        // If the folder is missing or can't be listed, nothing is scanned and only the empty
        // message is shown.
        File[] files = directory.listFiles();
        if (files != null) {

            Log.d("Files", "Size: " + files.length);
            // A one-element array, so the anonymous task can assign to it; only the last matching
            // path is left in it.
            String[] imagePath = {""};
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    for (int i = 0; i < files.length; i++) {
                        Log.d("Files", "FileName:" + files[i].getName());
                        // Cuts the last four characters, the length of an extension like ".mp4";
                        // Math.max keeps short names from giving a negative end index, so "ab"
                        // yields "".
                        Log.d("Files", "FileName:" + files[i].getName().substring(0, Math.max(0, files[i].getName().length()-4)));
                        // A name passes if it ends in ".mp4" or ".jpg", or in "gif" with no dot
                        // required, so both "clip.gif" and "agif" match; every other file is
                        // skipped.
                        if (files[i].getName().endsWith(".mp4") || files[i].getName().endsWith(".jpg")
                                || files[i].getName().endsWith("gif")) {
                            imagePath[0] = path + files[i].getName();
                            // The title is the name minus four characters, e.g. "123.mp4" becomes
                            // "123"; the third argument is always 0 here.
                            videoList.add(new MediaItem(imagePath[0], files[i].getName().substring(0, Math.max(0, files[i].getName().length()-4)), 0));
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs on the main thread after the scan; when nothing matched, the message is
                    // shown but the adapter is still set, which leaves an empty grid.
                    if (videoList.isEmpty()) {
                        emptyTextView.setVisibility(View.VISIBLE);
                        emptyTextView.setText("No Downloaded Video Available...");
                    }
                    recyclerView.setAdapter(new VideoListAdapter(HDDownloadActivity.this, videoList));
                    recyclerView.setLayoutManager(new GridLayoutManager(HDDownloadActivity.this, 2));
                }
            }.execute();
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText("No Video Available...");
        }
        // Runs as soon as the task is started, not when it finishes, so the refresh spinner stops
        // before the list is filled.
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        // Delegates to the static overload, which takes the activity explicitly and reads its
        // fields through that reference.
        onRefresh(this);
    }

    // Reloads the download folder listing of the given activity in the background.
    public static void onRefresh(HDDownloadActivity activity) {
        // Replaces the static list before the task starts; an adapter that is already set keeps
        // showing the previous list.
        videoList = new ArrayList<>();
        File directory = new File("/storage/emulated/0/HDVideoDownloader/WhatsAppStatusesDir/Media/VideoDownloader/");
        File[] files = directory.listFiles();
        if (files != null) {
            Log.d("Files", "Size: " + files.length);
            // Passes the activity, the listed files and a one-element path holder, the same shape
            // loadVideos uses inside its own task.
            new LoadFilesTask(activity, files, new String[]{""}).execute();
        } else {
            activity.emptyTextView.setVisibility(View.VISIBLE);
            activity.emptyTextView.setText("No Video Available...");
        }
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Inner, not static, so shareVideo can call the activity's getString and getPackageName
     * directly.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
        public Context context;
        public List<MediaItem> videos;

        public VideoListAdapter(Context context, List<MediaItem> videos) {
            this.videos = videos;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            MediaItem mediaItem = videos.get(position);
            // Glide loads straight from the file path, for videos and images alike.
            Glide.with(context).load(new File(mediaItem.path)).into(holder.statusImage);
            // The play icon depends only on the ".mp4" suffix, so .jpg and gif items hide it.
            holder.videoIcon.setVisibility(mediaItem.path.endsWith(".mp4") ? View.VISIBLE : View.GONE);
            // The position is captured when the row is bound, so the listener refers to the index
            // the item had at that moment.
            holder.deleteButton.setOnClickListener(new DeleteFileClickListener(this, position));
            holder.shareButton.setOnClickListener(new ShareClickListener(this, mediaItem));
            holder.itemView.setOnClickListener(new OpenVideoClickListener(this, mediaItem));
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView statusImage;
            public ImageView videoIcon;
            public ImageView deleteButton;
            public ImageView shareButton;

            public VideoViewHolder(View itemView) {
                super(itemView);
                statusImage = itemView.findViewById(R.id.ivStatusImage);
                videoIcon = itemView.findViewById(R.id.ivVideo);
                deleteButton = itemView.findViewById(R.id.ivDelete);
                shareButton = itemView.findViewById(R.id.ivShare);
            }
        }

        /**
         * FileProvider turns the path into a content URI under the authority "<package>.provider";
         * getUriForFile throws IllegalArgumentException if the file is outside that provider's
         * configured paths.
         */
        public void shareVideo(String mime, String path) {
            File file = new File(path);
            Uri picUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The share text is the app name followed by a store link built from this app's
            // package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By Example Studio :  " + "https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.putExtra(Intent.EXTRA_STREAM, picUri);
            sendIntent.setType(mime);
            context.startActivity(sendIntent);
        }

    }


}
