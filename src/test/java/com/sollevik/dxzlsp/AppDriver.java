/*
 * Drives the app under Robolectric as a device and user would. Activities are kept on a stack of
 * controllers, and follow updates it: it starts each requested activity, answers permission
 * requests, tears down finishing activities and returns their results. settle advances the main
 * looper and calls follow, and every action (tap, type, item, swipe, back) ends with settle, so
 * the next call sees the resulting screen. Lookups and the text dump search only the top window: a
 * dialog of the current activity if one shows, otherwise the activity.
 */
package com.sollevik.dxzlsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevik.dxzlsp.activity.HomeActivity;
import com.sollevik.dxzlsp.activity.SettingActivity;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.fragment.MyGridFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Plays the part of Android's activity manager and of the user's finger under Robolectric: it
 * starts the activities the app asks for, hands results back, and taps, types and reads what the
 * screen shows. Used by the start command (StartApp) and the tests.
 */
public class AppDriver {
    /** The started activities, newest first, each with the intent and request code it came with. */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * Intents with no explicit component, meant for other apps; screen() prints them and then
     * clears them.
     */
    public final List<String> external = new ArrayList<>();
    private int toasts, shots;

    /** A fresh process: the app's statics that hold the application point at this test's one. */
    public AppDriver() {
        HomeActivity.appContext = SettingActivity.appContext = MyGridFragment.appContext = MyApplication.getInstance();
    }

    public AppDriver launch(Class<? extends Activity> cls, Intent intent) {
        // Request code -1 marks an activity started without a result, so follow delivers nothing
        // when it finishes.
        push(cls, intent, -1);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Lets the main looper, the timers and the network answers run (while a loading dialog is up too), then follows the activities. */
    public AppDriver settle() {
        // Runs at least 8 rounds and, while a ProgressDialog is up, as many as 60. Each round
        // sleeps 40 ms of real time for background threads, then runs 250 ms of looper time, so 8
        // rounds give 2 s and 60 rounds give 15 s.
        for (int i = 0; i < 8 || (i < 60 && dialog() instanceof ProgressDialog); i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            follow();
        }
        return this;
    }

    /** Waits (up to 5 s) until the screen shows the text. */
    public boolean waitFor(String text) {
        // Each settle is at least 8 rounds, so 50 of them run at least 100 s of looper time and 16
        // s of sleep.
        for (int i = 0; i < 50 && find(text) == null; i++) settle();
        return find(text) != null;
    }

    private void follow() {
        ShadowActivity.IntentForResult next;
        // current() is read anew on each pass, so an activity pushed here that starts another
        // during its own setup is followed too.
        while (!stack.isEmpty() && (next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                // the user allows what the app asks for
                String[] names = next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                // Every requested permission is granted, and the zeros in the results array equal
                // PackageManager.PERMISSION_GRANTED. The requestPermissions prefix routes the
                // answer to the activity's permission callback instead of onActivityResult.
                shadowOf(current().getApplication()).grantPermissions(names);
                Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
                shadowOf(current()).internalCallDispatchActivityResult("@android:requestPermissions:", next.requestCode, Activity.RESULT_OK, answer);
                continue;
            }
            // An intent without a component names no activity of this app, so it is only recorded.
            if (next.intent.getComponent() == null) {
                external.add(next.intent.toString());
                continue;
            }
            try {
                push(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent, next.requestCode);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // The stack is copied because it changes while finished screens are removed. The copy is
        // newest first, so entry i+1 is the activity under entry i.
        List<Screen> screens = new ArrayList<>(stack);
        for (int i = 0; i < screens.size(); i++) {
            Screen screen = screens.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) continue;
            boolean top = activity == current();
            screen.controller.pause().stop().destroy();
            stack.remove(screen);
            // Only a screen started for a result (code 0 or more) reports to the one below. For
            // example, a screen pushed with code 5 hands its result code and data to the activity
            // beneath it.
            if (i + 1 < screens.size() && screen.code >= 0) {
                shadowOf(screens.get(i + 1).controller.get()).receiveResult(screen.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            // The screen now exposed comes back to the foreground only when the finished screen
            // was on top.
            if (top && !stack.isEmpty()) stack.peek().controller.restart().resume();
        }
    }

    private void push(Class<? extends Activity> cls, Intent intent, int code) {
        // Follows Android's order for a new activity: the old one pauses, the new one is created,
        // started and resumed, then the old one stops.
        if (!stack.isEmpty()) stack.peek().controller.pause();
        Screen screen = new Screen();
        screen.controller = Robolectric.buildActivity(cls, intent).setup();
        screen.intent = intent;
        screen.code = code;
        if (!stack.isEmpty()) stack.peek().controller.stop();
        stack.push(screen);
    }

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int code;
    }

    /** The newest dialog still showing over the current activity. */
    private Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Shown dialogs are listed oldest first, so the scan runs backwards. Each dialog's context
        // is unwrapped to its Activity, and a dialog owned by another activity in the stack is
        // skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (dialogs.get(i).isShowing() && (!(owner instanceof Activity) || owner == current())) return dialogs.get(i);
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // While a dialog shows, only its window is searched, so views of the activity behind it
        // cannot be found or tapped.
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        } else if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** A shown view whose text is the given one (a clickable one first), whose id is "@name", or an input with hint "<hint>". */
    public View find(String text) {
        // The first pass accepts only clickable views, so a button wins over a plain label with
        // the same text; the second pass accepts any view.
        for (boolean clickable : new boolean[] {true, false}) {
            for (View root : roots()) {
                View found = find(root, text, clickable);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View find(View view, String text, boolean clickable) {
        if (!view.isShown()) return null;
        // In the clickable pass a non-clickable view cannot match, yet its children are still
        // searched.
        if (clickable && !view.isClickable()) {
            // look further down
        } else if (text.startsWith("@")) {
            if (view.getId() > 0 && text.substring(1).equals(idName(view))) return view;
        } else if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        } else if (view instanceof EditText && text.equals("<" + ((EditText) view).getHint() + ">")) {
            return view;
        }
        // The search is depth-first in child order, so the first match in layout order is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private View need(String text) {
        waitFor(text);
        View view = find(text);
        // The error carries the screen dump, so a failing test shows what was on screen instead.
        if (view == null) throw new AssertionError("not on screen: " + text + "\n" + screen());
        return view;
    }

    public AppDriver tap(String text) {
        View view = need(text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return settle();
    }

    public AppDriver type(String id, String text) {
        ((EditText) need(id)).setText(text);
        return settle();
    }

    /** Taps row n of a list or grid. */
    public AppDriver item(String id, int n) {
        View view = need(id);
        // Waits up to 50 settles for row n to be attached. An AdapterView holds only visible rows,
        // so row n is child n minus the first visible position; row 5 with row 3 first is child 2.
        for (int i = 0; i < 50 && (view instanceof RecyclerView ? ((RecyclerView) view).findViewHolderForAdapterPosition(n) == null
                : ((AdapterView<?>) view).getChildAt(n - ((AdapterView<?>) view).getFirstVisiblePosition()) == null); i++) settle();
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view;
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            // A row with its own click listener is clicked directly; otherwise performItemClick
            // fires the list's OnItemClickListener with position n.
            if (row.hasOnClickListeners()) {
                row.performClick();
            } else {
                list.performItemClick(row, n, list.getItemIdAtPosition(n));
            }
        }
        return settle();
    }

    /** A finger moving from right to left across the view. */
    public AppDriver swipe(String id) {
        View view = need(id);
        long t = SystemClock.uptimeMillis();
        // With a width of 1000 the finger goes down at x 900, moves in 90 px steps every 10 ms
        // down to 180, and lifts there at 90 ms.
        float y = view.getHeight() / 2f, right = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, right - right * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, right * 0.2f, y, 0));
        return settle();
    }

    public AppDriver back() {
        // A showing dialog gets the back press; otherwise a key down and key up pair goes to the
        // activity, as a hardware back key would send.
        if (dialog() != null) {
            dialog().onBackPressed();
        } else {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    /** The texts the screen shows, the newest toast if one came up since the last call, started outside intents. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(current() == null ? "(app closed)" : current().getClass().getSimpleName())
                .append(dialog() != null ? " + dialog" : "").append('\n');
        for (View root : roots()) texts(root, out);
        // A toast is printed only when the shown count has grown since the last call.
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            out.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (String intent : external) out.append("  [outside] ").append(intent).append('\n');
        external.clear();
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty input is printed as <hint>, the same form find accepts, so a line of the
            // dump can be passed to type.
            if (text.length() == 0 && view instanceof EditText) text = "<" + ((EditText) view).getHint() + ">";
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Saves the screen (with a dialog on top, if one shows) as a PNG under target/screens. */
    public File shot(String name) throws Exception {
        View root = current().getWindow().getDecorView();
        // Sizes are at least 1 because a bitmap cannot be created with zero width or height before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            // The dialog is drawn centred over the activity: a 900x600 dialog on a 1080x1920
            // screen is offset by 90 and 660.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The counter prefixes names in the order taken, such as 01-login.png then 02-home.png.
        // Paths are relative to the working directory.
        File file = new File("target/screens/" + String.format("%02d-", ++shots) + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
