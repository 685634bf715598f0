/* Ad stand-in (stubs/ads): the ad SDK is not rebuilt; a plain stand-in under the names the app calls. */
package c.c.b.a.a.u;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.c.b.a.a.r;

/** A blank native ad: its view is a plain box of a small fixed height with the word "Ad". */
public class j {
    /** Receives a loaded native ad. */
    public interface a_2 {
        void a(j ad);
    }

    private final r videoController = new r();
    private final TextView view;

    public j(Context context) {
        view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#FFF59D"));
        view.setTextColor(Color.parseColor("#212121"));
        // Unlike a real native ad, nothing comes from a server: the view is a fixed 50 dp box, 100
        // px at density 2.
        view.setHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }

    public r a() {
        return videoController;
    }

    /** The ad's view, to be put in an ad slot. */
    public View b() {
        return view;
    }

    /** Destroys the ad: its view leaves the slot. */
    public void c() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
