package com.welbelia.fun.misc;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.signature.SignatureActivity;
import com.welbelia.fun.tbc.EventPhotoAppPage;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One walk per job of the misc part, from the app's home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MiscJobsTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    private void see(String... texts) {
        String screen = device.screenText();
        for (String text : texts) {
            assertTrue("\"" + text + "\" not on " + device.top().getClass().getSimpleName() + ":\n" + screen,
                    screen.contains(text));
        }
    }

    /** Taps a tile that asks for login, logs in as demo on the app's login page and taps the tile again. */
    static void loginThrough(AppDevice device, String tile) {
        device.tapText(tile);
        device.type("username", "demo");
        device.type("password", "demo123");
        device.tapId("logoutTv_main_fragment_left_menu");
        device.tapText(tile);
    }

    @Test
    public void weatherWidgetShowsCurrentWeatherAndOpensWeatherPage() {
        device.home();
        see("22℃", "65%");
        device.tapId("weatherLl_weather_layout_weather_wrapper_cv");
        see("Sunny periods", "Very hot weather warning");
    }

    @Test
    public void clubhouseFacilityListAndFreeBooking() {
        device.home();
        loginThrough(device, "Clubhouse Booking");
        see("Swimming pool", "Tennis court", "Free of charge", "$120 per hour");
        int before = device.backend.store().table("chbBookings").size();
        device.tapText("Swimming pool");
        see("Swimming pool", "Open: 07:00 - 22:00");
        GridView slots = (GridView) device.byId("sessionGv_chb_fragment_booking");
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        device.settle();
        device.tapId("bookBtn_chb_fragment_booking");
        assertEquals(before + 1, device.backend.store().table("chbBookings").size());
        see("Swimming pool");
    }

    @Test
    public void eventPhotosCurrentActivitiesAndSearch() {
        device.home();
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage(EventPhotoAppPage.EventList.newAppLocalInstance());
        device.settle();
        loginIfAsked();
        see("Event photos", "Current activities", "Coming activities");
        device.tapText("Current activities");
        see("December activities (PDF)", "Clubhouse opening hours over the holidays");
        device.tapId("searchForBtn_tbc_current_fragment_list");
        see("Festival", "Any time");
        device.tapText("Search");
        see("Lantern night");
        device.tapText("Lantern night");
        see("Lantern night", "All residents");
    }

    private void loginIfAsked() {
        if (device.screenText().contains("Forgot password?")) {
            device.type("username", "demo");
            device.type("password", "demo123");
            device.tapId("logoutTv_main_fragment_left_menu");
            ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage(EventPhotoAppPage.EventList.newAppLocalInstance());
            device.settle();
        }
    }

    @Test
    public void signatureIsSavedAsJpeg() {
        device.home();
        SignatureActivity.start(device.top());
        device.settle();
        see("Signature");
        View pad = device.byId("SignaturePad_ot_request_activity_signature");
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 300, 200, 0));
        device.tapId("SubmitBtn_ot_request_fragment_detail");
        File[] files = new File(device.top().getCacheDir(), device.top().getApplicationInfo().loadLabel(device.top().getPackageManager()).toString()).listFiles();
        assertTrue(files != null && files.length == 1 && files[0].getName().startsWith("CRP_Signature"));
    }

    @Test
    public void explore() {
        device.home();
        loginThrough(device, "My Solaria");
        System.out.println("SOLARIA:\n" + device.screenText());
        device.tapId("goShopTv_fragment_home");
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        device.home();
        device.tapText("Menu");
        device.tapText("Booking Records");
        System.out.println("RECORDS:\n" + device.screenText());
    }
}
