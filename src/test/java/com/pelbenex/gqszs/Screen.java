package com.pelbenex.gqszs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.ui.bottombar.BottomBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the running app the way a user would: finds the views on screen by their id name, taps and
 * types, and waits until every request to the stub server has been answered.
 */
public final class Screen {
    private Activity activity;
    /** The activities below the one shown, which the start returns to when it finishes. */
    private final Deque<Activity> below = new ArrayDeque<>();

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

    /** Taps the shown view with this text, or its nearest clickable parent (a list row, a dialog choice). */
    public Screen tapRow(String text) {
        for (View v : shown()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (!v.performClick()) throw new AssertionError("'" + text + "' is not clickable");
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

    /** One step of the start's command line: tab:N, row:TEXT, name, name#K, name=text or back. */
    public Screen step(String step) throws ClassNotFoundException {
        int eq = step.indexOf('=');
        int hash = step.indexOf('#');
        if (step.equals("back")) back();
        else if (step.startsWith("tab:")) tab(Integer.parseInt(step.substring(4)));
        else if (step.startsWith("row:")) tapRow(step.substring(4));
        else if (eq > 0) type(step.substring(0, eq), step.substring(eq + 1));
        else if (hash > 0) tap(step.substring(0, hash), Integer.parseInt(step.substring(hash + 1)));
        else tap(step);
        // As a phone would: open the activity the step started, or return to the one below a finished one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null && intent.getComponent() != null) {
            below.push(activity);
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            settle();
        } else if (activity.isFinishing() && !below.isEmpty()) {
            activity = below.pop();
        }
        return this;
    }

    /** The activity shown now. */
    public Activity activity() {
        return activity;
    }

    /** The texts on screen, one per line, in the order a reader meets them. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        for (View v : shown()) {
            if (v instanceof WebView) sb.append("[web] ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
            if (!(v instanceof TextView)) continue;
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) sb.append(text).append('\n');
        }
        return sb.toString();
    }
}
