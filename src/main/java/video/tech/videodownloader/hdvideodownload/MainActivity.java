/*
 * Home screen that sets up ads and sends a typed link to the TikTok or Instagram screen. onCreate
 * first hands the app id to r.o0, builds the native-ad setup with its listeners and options, and
 * requests one ad. It then creates and loads a screen-level interstitial before wiring the views.
 * The search button checks that the text is a URL and picks the target by prefix, while the two
 * icon buttons pass the text on unchecked, and only the TikTok one may show the interstitial.
 */
package video.tech.videodownloader.hdvideodownload;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.MainAdListener;
import app.ads.MainInterstitialListener;
import app.ads.NativeAdListener;

import androidx.appcompat.app.AppCompatActivity;

import b.b.k.r;

import c.c.b.a.a.d_2;
import c.c.b.a.a.e_2;
import c.c.b.a.a.l;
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

import java.net.MalformedURLException;
import java.net.URL;

import video.tech.videodownloader.hdvideodownload.activities.InstaActivity;
import video.tech.videodownloader.hdvideodownload.activities.TikActivity;

public class MainActivity extends AppCompatActivity {
    public FrameLayout adContainer;

    public ImageView instagramButton;
    public ImageView tiktokButton;
    public ImageView backButton;
    public EditText urlInput;
    public ImageView searchButton;

    /**
     * Created and loaded in onCreate, loaded again by MainInterstitialListener, and shown only
     * from the TikTok button when a() returns true.
     */
    public l interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        r.o0(this.getApplicationContext(), getResources().getString(R.string.app_id));
        String nativeAdId = getString(R.string.Native_ID);

        r.m(this, "context cannot be null");

        // Each later step that can throw RemoteException logs its own message and carries on, so
        // one failed step does not stop the rest of onCreate.
        el2 adClient = rl2.j.b;
        zl2 nativeAds = (zl2) new nl2(adClient, this, nativeAdId, new nb()).b(this, false);
        NativeAdListener nativeListener = new NativeAdListener(this);
        try {
            nativeAds.j2(new l5(nativeListener));
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.Y1("Failed to add google native ad listener", e);
        }

        // Options with field a set to false are wrapped into the native options passed to B3.
        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = false;
        s videoOptions = videoOptionsBuilder.a();

        c_2.a_2 adOptionsBuilder = new c_2.a_2();
        adOptionsBuilder.e = videoOptions;
        c_2 adOptions = adOptionsBuilder.a();
        try {
            nativeAds.B3(new q2(adOptions));
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.Y1("Failed to specify native ad options", e);
        }

        MainAdListener adListener = new MainAdListener(this);

        try {
            nativeAds.g2(new ok2(adListener));
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.Y1("Failed to set AdListener.", e);
        }
        // adLoader stays null if s3() throws, and the null check then skips the request instead of
        // crashing.
        d_2 adLoader = null;
        try {
            adLoader = new d_2(this, nativeAds.s3());
        } catch (RemoteException e) {
            c.c.b.a.b.l.d_2.U1("Failed to build AdLoader.", e);
        }

        if (adLoader != null) {
            adLoader.a(new e_2.a_2().a());
        }

        interstitialAd = new l(this);
        interstitialAd.d(getString(R.string.Intrestial));
        // The listener is attached before the first b() call, so it is already in place for that
        // first request.
        interstitialAd.c(new MainInterstitialListener(this));
        interstitialAd.b(new e_2.a_2().a());

        instagramButton = findViewById(R.id.ivinstagram);
        tiktokButton = findViewById(R.id.ivtiktok);
        backButton = findViewById(R.id.back);
        urlInput = findViewById(R.id.edtext);
        searchButton = findViewById(R.id.search);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        // Sends the raw text, even when empty or not a link, to InstaActivity under "Url"; no
        // interstitial is shown here.
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, InstaActivity.class);
                    intent.putExtra("Url", urlInput.getText().toString());
                    startActivity(intent);
            }
        });
        tiktokButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TikActivity.class);
                intent.putExtra("Url", urlInput.getText().toString());
                startActivity(intent);
                // Runs after TikActivity has been started, so any interstitial opens over the new
                // screen; when a() is false nothing more happens.
                if (interstitialAd.a()) {
                    interstitialAd.f();

                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only truly empty text gets this toast; whitespace-only text is not empty and
                // goes on to validation.
                if (urlInput.getText().toString().isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please Enter Url", Toast.LENGTH_SHORT).show();
                } else {

                    String url = urlInput.getText().toString();
                    boolean isValidUrl = false;
                    // java.net.URL throws MalformedURLException for text with no known protocol,
                    // e.g. "tiktok.com/x", and parsed text must also pass URLUtil.isValidUrl and
                    // the Patterns.WEB_URL pattern.
                    try {
                        URL parsedUrl = new URL(url);
                        isValidUrl = URLUtil.isValidUrl(String.valueOf(parsedUrl))
                                && Patterns.WEB_URL.matcher(String.valueOf(parsedUrl)).matches();
                    } catch (MalformedURLException e) {
                        isValidUrl = false;
                    }
                    if (isValidUrl) {
                        if (urlInput.getText().toString().startsWith("https://www.tiktok.com/") || urlInput.getText().toString().startsWith("https://vm.tiktok.com")) {
                            Intent i = new Intent(MainActivity.this, TikActivity.class);
                            i.putExtra("Url", urlInput.getText().toString());
                            startActivity(i);
                        } else if (urlInput.getText().toString().startsWith("https://www.instagram.com/")) {
                            Intent intent = new Intent(MainActivity.this, InstaActivity.class);
                            intent.putExtra("Url", urlInput.getText().toString());
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Please enter valid Url", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
