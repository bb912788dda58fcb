package com.welbelia.kwah.solaria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.backend.Backend;
import com.welbelia.basic.fun.login.model.UserDataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part, under Robolectric: starts the backend stand-in and the app from its launcher, starts each
 * activity the app asks for (and hands results back), taps, types and goes back as a person would, and shows the
 * screen as its visible texts and a PNG. Used by the tests and by the start command (see README).
 */
public class AppDevice {

    public final Backend backend;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppDevice() throws IOException {
        // a new process has no user detail in memory; an earlier test's one (a static) holds that test's login token
        UserDataManager.destroyAllCache();
        backend = Backend.start(0);
    }

    public void close() {
        backend.stop();
    }

    /** Starts the app as the launcher does and waits until it settles. */
    public Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(launcher);
        settle();
        return top();
    }

    /** Starts the app from its launcher and agrees to the first-run disclaimer: the home page is then shown. */
    public Activity home() {
        launch();
        tapText("Next");
        tapText("Next");
        tapText("I have read and agree to the terms above.");
        tapId("agreeBtn3_first_login_layout_user_disclaimer");
        return top();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and the background requests until nothing is left to do or started. */
    public void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    continue;
                }
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    ActivityController<? extends Activity> finished = stack.remove(i);
                    if (i > 0) {
                        Activity below = stack.get(i - 1).get();
                        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
                        shadowOf(below).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    }
                    finished.pause().stop().destroy();
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).resume();
                    }
                    changed = true;
                }
            }
            quiet = changed ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The window a person sees on top: a showing dialog, else the top activity. */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** Taps the shown view whose text is the given one (or contains it). */
    public void tapText(String text) {
        View view = find(root(), text);
        if (view == null) {
            // a loaded machine may end settle() by its wall-clock limit before the page is there (the splash's 2 s)
            settle();
            view = find(root(), text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screenText());
        }
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not clickable");
        }
        tap(view, "\"" + text + "\"");
    }

    /** Taps the view with the given id name (R.id.NAME of the app). */
    public void tapId(String idName) {
        tap(byId(idName), idName);
    }

    /** A device gives a tap only to an enabled view: a tap on a disabled one fails the test. */
    private void tap(View view, String name) {
        if (!view.isEnabled()) {
            throw new AssertionError(name + " is disabled on " + top().getClass().getSimpleName());
        }
        view.performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) byId(idName)).setText(text);
        settle();
    }

    /** On the app's login page: signs in and, after a first login, leaves the "Change Now" tip it shows. */
    public void logIn(String user, String password) {
        type("username", user);
        type("password", password);
        tapId("logoutTv_main_fragment_left_menu");
        if (screenText().contains("Change Now")) {
            tapText("Change Now");
            back();
        }
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    public View byId(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        View view = id == 0 ? null : root().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees on the top screen, one a line. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        collect(root(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes the top screen as a PNG. */
    public void screenshot(String file) throws IOException {
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
