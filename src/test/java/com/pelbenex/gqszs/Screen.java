package com.pelbenex.gqszs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.ui.bottombar.BottomBar;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the running app the way a user would: finds the views on screen by their id name, taps and
 * types, and waits until every request to the stub server has been answered.
 */
public final class Screen {
    private final Activity activity;

    public Screen(Activity activity) {
        this.activity = activity;
    }

    /** Runs the main thread until no request is pending and the frame after it has been drawn. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (RestClient.pending() == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (RestClient.pending() == 0) return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("requests still pending: " + RestClient.pending());
    }

    /** The views the user sees now: an open dialog's first, then the activity's. */
    public List<View> shown() {
        List<View> views = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), views);
        collect(activity.getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The k-th shown view (from 0) whose id has this name. */
    public View find(String idName, int k) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        for (View v : shown()) {
            if (v.getId() == id && k-- == 0) return v;
        }
        throw new AssertionError("no view '" + idName + "' on screen:\n" + texts());
    }

    public View find(String idName) {
        return find(idName, 0);
    }

    public Screen tap(String idName) {
        return tap(idName, 0);
    }

    public Screen tap(String idName, int k) {
        View v = find(idName, k);
        if (!v.performClick()) throw new AssertionError("'" + idName + "' is not clickable");
        settle();
        return this;
    }

    /** The text of the first shown view with this id name. */
    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /** Taps the list row that shows this text. */
    public Screen tapRow(String text) {
        for (View v : shown()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
                v.performClick();
                settle();
                return this;
            }
        }
        throw new AssertionError("no row '" + text + "' on screen:\n" + texts());
    }

    public Screen type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        return this;
    }

    public Screen tab(int position) {
        for (View v : shown()) {
            if (v instanceof BottomBar) {
                ((ViewGroup) v).getChildAt(position).performClick();
                settle();
                return this;
            }
        }
        throw new AssertionError("no bottom bar on screen");
    }

    public Screen back() {
        activity.onBackPressed();
        settle();
        return this;
    }

    /** One step of the start's command line: tab:N, name, name#K, name=text or back. */
    public Screen step(String step) {
        if (step.equals("back")) return back();
        if (step.startsWith("tab:")) return tab(Integer.parseInt(step.substring(4)));
        int eq = step.indexOf('=');
        if (eq > 0) return type(step.substring(0, eq), step.substring(eq + 1));
        int hash = step.indexOf('#');
        if (hash > 0) return tap(step.substring(0, hash), Integer.parseInt(step.substring(hash + 1)));
        return tap(step);
    }

    /** The texts on screen, one per line, in the order a reader meets them. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        for (View v : shown()) {
            if (!(v instanceof TextView)) continue;
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) sb.append(text).append('\n');
        }
        return sb.toString();
    }
}
