package com.welbelia.fun.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelia.backend.Store;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the circle's tests share: the app's start and login page, the circle's app addresses (the router's
 * "/SportsCircle/..." routes), rows of its lists, its dialogs and the device's picture chooser.
 */
abstract class CircleWalk {

    AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Opens a circle page by its app address, as pushes, QR codes and web links do (AppPageStarterPresenter). */
    void open(String page) {
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal/SportsCircle/" + page);
        device.settle();
    }

    /** Starts the app; "my circle" asks a logged-out user to log in, where demo logs in. */
    void loginAsDemo() {
        device.home();
        open("MyScList");
        device.type("username", "demo");
        device.type("password", "demo123");
        device.tapId("logoutTv_main_fragment_left_menu");
    }

    /** Logs in and opens the circle home. */
    void circleHome() {
        loginAsDemo();
        open("ScHome");
    }

    boolean shows(String text) {
        return device.screenText().contains(text);
    }

    /** The list row that shows the text. */
    View rowOf(String text) {
        View view = find(device.top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + device.screenText());
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    void tapIn(View row, String idName) {
        int id = device.top().getResources().getIdentifier(idName, "id", device.top().getPackageName());
        row.findViewById(id).performClick();
        device.settle();
    }

    /** Taps a choice or button of the dialog on top. */
    void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        device.settle();
    }

    /** The person picks a picture in the device's chooser that the app opened. */
    void pickPicture() {
        Activity page = device.top();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        if (asked == null || !Intent.ACTION_GET_CONTENT.equals(asked.intent.getAction())) {
            throw new AssertionError("no picture chooser opened");
        }
        Uri picture = Uri.fromFile(new File("stubs/backend/data/files/circle-pic-2.png").getAbsoluteFile());
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
        device.settle();
    }

    Store store() {
        return device.backend.store();
    }

    JsonObject row(String table, String field, String value) {
        return store().find(table, field, value);
    }

    int count(String table, String field, String value) {
        return store().findAll(table, field, value).size();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
}
