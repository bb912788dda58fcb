/*
 * Robolectric walkthroughs, each starting from app launch, with the static helpers the other test
 * classes in this package use to reach their pages. The helpers read the screen text to choose a
 * branch: "Next" means the first-run disclaimer is up, "Forgot password?" means a login page,
 * which they pass as demo before repeating the step. Tests check visible text through see, rows of
 * the fake backend's tables, toasts, and what a shadowed WebView last loaded. Helpers that start
 * with start or loggedInHome need a fresh device; the others expect a page already open.
 */
package com.welbelia.fun.misc;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.login.view.base.UserActivity;
import com.welbelia.fun.cbNews.CbNewsActivity;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.goShop.disclaimer.EcommerceDisclaimerPresenter;
import com.welbelia.fun.signature.SignatureActivity;
import com.welbelia.kwah.solaria.R;
import com.welbelia.fun.tbc.EventPhotoAppPage;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * The screen is read once before the loop, so every text is checked against the same snapshot;
     * the failure message names the top activity's class and prints the whole screen.
     */
    private void see(String... texts) {
        String screen = device.screenText();
        for (String text : texts) {
            assertTrue("\"" + text + "\" not on " + device.top().getClass().getSimpleName() + ":\n" + screen,
                    screen.contains(text));
        }
    }

    /** Starts the app; agrees to the first-run disclaimer when it is shown (a login of an earlier test skips it). */
    static void start(AppDevice device) {
        device.launch();
        // Any screen containing "Next" starts the disclaimer steps: two Next taps, ticking the
        // agreement text, then the agree button.
        if (device.screenText().contains("Next")) {
            device.tapText("Next");
            device.tapText("Next");
            device.tapText("I have read and agree to the terms above.");
            device.tapId("agreeBtn3_first_login_layout_user_disclaimer");
        }
    }

    /** Logs in as demo on the app's login page; the first-login tip leads to the password page, which is left. */
    static void login(AppDevice device) {
        // Fixed demo credentials are used by every helper that logs in.
        device.logIn("demo", "demo123");
    }

    /** Taps a tile; when the app asks for login, logs in as demo on its login page and taps the tile again. */
    static void loginThrough(AppDevice device, String tile) {
        device.tapText(tile);
        // The tile is tapped again after login because the first tap ended on the login page
        // instead of the tile's page.
        if (device.screenText().contains("Forgot password?")) {
            login(device);
            device.tapText(tile);
        }
    }

    @Test
    public void weatherWidgetShowsCurrentWeatherAndOpensWeatherPage() {
        start(device);
        // Both values come from the fake backend's weather data.
        see("22℃", "65%");
        device.tapId("weatherLl_weather_layout_weather_wrapper_cv");
        see("Sunny periods", "Very hot weather warning");
    }

    @Test
    public void weatherWarningIconOpensTheWarningUnderItsTitle() {
        start(device);
        ((RecyclerView) device.byId("list_rv_weather_layout_weather_wrapper_cv")).getChildAt(0).performClick();
        device.settle();
        see("Very hot weather warning");
        // The WebView is found under the top activity's decor view, and its shadow gives the data
        // last passed to loadDataWithBaseURL.
        assertTrue(shadowOf(webView(device.top().getWindow().getDecorView())).getLastLoadDataWithBaseURL().data.contains("The very hot weather warning is in force."));
    }

    @Test
    public void weatherWarningIconTappedRightAfterARefreshDoesNotCrash() {
        start(device);
        RecyclerView icons = (RecyclerView) device.byId("list_rv_weather_layout_weather_wrapper_cv");
        // The list is refreshed and its first child clicked with no settle between, so the click
        // lands right after the refresh; the home page must still show the temperature afterwards.
        icons.getAdapter().notifyDataSetChanged();
        icons.getChildAt(0).performClick();
        device.settle();
        see("22℃");
    }

    @Test
    public void clubhouseFacilityListAndFreeBooking() {
        start(device);
        loginThrough(device, "Clubhouse Booking");
        see("Swimming pool", "Tennis court", "Free of charge");
        // Taken before booking so exactly one new row can be asserted after the book tap.
        int before = device.backend.store().table("chbBookings").size();
        device.tapText("Swimming pool");
        see("Swimming pool", "Open: 07:00 - 22:00");
        pickTomorrow(device);
        GridView slots = (GridView) device.byId("sessionGv_chb_fragment_booking");
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        device.settle();
        device.tapId("bookBtn_chb_fragment_booking");
        assertEquals(before + 1, device.backend.store().table("chbBookings").size());
        see("Swimming pool");
    }

    @Test
    public void eventPhotosCurrentActivitiesAndSearch() {
        start(device);
        openEventPhotos(device);
        see("Event photos", "Current activities", "Coming activities");
        device.tapText("Current activities");
        see("December activities (PDF)", "Clubhouse opening hours over the holidays");
        device.tapId("searchForBtn_tbc_current_fragment_list");
        see("Festival", "Any time");
        device.tapId("searchForBtn_tbc_hot_news_fragment_activities_to_search_list");
        see("Lantern night", "All residents", "10:00-13:00");
        device.tapText("Lantern night");
        see("Lantern night");
        assertEquals(View.VISIBLE, device.byId("printVp_activity_list_fragment_list").getVisibility());
    }

    /** The event photo page through the app's router (/EventPhoto/EventList), logging in when asked. */
    static void openEventPhotos(AppDevice device) {
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage(EventPhotoAppPage.EventList.newAppLocalInstance());
        device.settle();
        // When the route landed on a login page, log in and start the same route again.
        if (device.screenText().contains("Forgot password?")) {
            login(device);
            ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage(EventPhotoAppPage.EventList.newAppLocalInstance());
            device.settle();
        }
    }

    @Test
    public void signatureIsSavedAsJpeg() {
        start(device);
        SignatureActivity.start(device.top());
        device.settle();
        see("Signature");
        View pad = device.byId("SignaturePad_ot_request_activity_signature");
        // Down at (10,10), move to (200,120) and up at (300,200), at 0, 20 and 40 ms, give the pad
        // one drawn stroke so submit has something to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 300, 200, 0));
        device.tapId("SubmitBtn_ot_request_fragment_detail");
        // The cache subfolder is named after the app's label; exactly one file starting with
        // CRP_Signature must be in it.
        File[] files = new File(device.top().getCacheDir(), device.top().getApplicationInfo().loadLabel(device.top().getPackageManager()).toString()).listFiles();
        assertTrue(files != null && files.length == 1 && files[0].getName().startsWith("CRP_Signature"));
    }

    @Test
    public void myBookingRecordsFromTheMenu() {
        start(device);
        loginThrough(device, "Clubhouse Booking");
        // Back leaves the clubhouse page for home, where the Menu tab is.
        device.back();
        device.tapText("Menu");
        device.tapText("Booking Records");
        see("My bookings", "Gym room", "Tennis court", "2026-11-20");
    }

    @Test
    public void shopDisclaimerGateLeadsToTheShop() {
        start(device);
        loginThrough(device, "My Solaria");
        device.tapId("goShopTv_fragment_home");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.remindNextTimeCb_main_layout_ecommerce_disclaimer_dialog)).setChecked(true);
        dialog.findViewById(R.id.confirmBtn_main_layout_ecommerce_disclaimer_dialog).performClick();
        device.settle();
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertTrue(EcommerceDisclaimerPresenter.isDismissNextTime4EcommerceHome(device.top()));
    }

    /** The company directory from the sports circle's title bar (circle home through its route). */
    static void openCompanyList(AppDevice device) {
        start(device);
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal/SportsCircle/ScHome");
        device.settle();
        // Same login-and-retry as openEventPhotos, with the route given as a string.
        if (device.screenText().contains("Forgot password?")) {
            login(device);
            ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal/SportsCircle/ScHome");
            device.settle();
        }
        device.tapId("companyList_sc_message_title_bar");
    }

    @Test
    public void companyListSearchAndDetail() {
        openCompanyList(device);
        see("Company directory", "Harbour Dental Clinic", "Green Leaf Grocery", "Sunrise Learning Centre");
        device.tapId("searchIv_company_title_bar");
        device.type("rc_shop_search_multi_list_search_et", "Grocery");
        device.tapId("rc_shop_search_multi_list_search_btn");
        see("Green Leaf Grocery");
        assertTrue(!device.screenText().contains("Harbour Dental Clinic"));
        device.tapText("Green Leaf Grocery");
        see("Green Leaf Grocery", "2111 0002");
    }

    /** On a facility's booking page: tomorrow in the app's date picker, so that no time slot has passed yet. */
    static void pickTomorrow(AppDevice device) {
        // Tomorrow comes from the JVM clock, so no slot of that day has passed yet.
        org.joda.time.LocalDate day = org.joda.time.LocalDate.now().plusDays(1);
        device.tapId("dateTv_chb_fragment_booking");
        ((com.wdullaer.materialdatetimepicker.date.DatePickerDialog) device.top().getFragmentManager().findFragmentByTag("DatePickerUi"))
                .onDayOfMonthSelected(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        // "ok" is the id of the date dialog's confirm button.
        device.tapId("ok");
    }

    /** Logs in through the clubhouse tile and comes back to the home page. */
    static void loggedInHome(AppDevice device) {
        start(device);
        loginThrough(device, "Clubhouse Booking");
        // Back returns from the clubhouse page, leaving the device logged in on home.
        device.back();
    }

    @Test
    public void eventRegistrationFromTheNewsGoesToPaymentAndStaysUnpaid() {
        loggedInHome(device);
        CbNewsActivity.start(device.top());
        device.settle();
        device.tapText("Activities");
        device.tapText("Christmas market");
        device.tapText("Register");
        see("Christmas market", "Podium garden", "Family ticket");
        device.type("numEt_na_activity_main", "2");
        device.tapId("registerBtn_na_activity_main");
        see("Choose how to pay", "Family ticketx2");
        JsonObject order = device.backend.store().find("easyActivityOrders", "ActivityId", "7101");
        assertEquals(2, order.get("Num").getAsInt());
        // Choosing PayPal only shows a toast: the order stays unpaid and the payment choice stays
        // on screen.
        device.tapId("paypalLl_na_lib_fragment_payment");
        assertEquals("PayPal payment is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(!order.get("IsPaid").getAsBoolean());
        see("Choose how to pay");
    }

    @Test
    public void meetingRoomsFromTheBookingServicePage() {
        start(device);
        // The booking service page is started directly, without a login.
        UserActivity.startBookingService(device.top());
        device.settle();
        device.tapText("Conference Room");
        see("Meeting rooms", "Meeting room A", "Meeting room B");
        device.tapText("Meeting room B");
        see("Meeting room", "4 people", "Clubhouse 2/F. Open 9 am to 10 pm.");
    }

    @Test
    public void myRoomBookingsThroughTheirRoute() {
        loggedInHome(device);
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal/easyMeeting/meetingRoomOrdersList");
        device.settle();
        see("My room bookings", "2026-12-18 14:00 - 16:00");
        device.tapText("Meeting room A");
        see("Room booking", "Confirmed. Collect the key at the counter.");
    }

    @Test
    public void coinsFromTheMenu() {
        loggedInHome(device);
        device.tapText("Menu");
        device.tapText("My Points");
        see("My coins", "320", "Welcome bonus", "Exchanged for a parking coupon");
    }

    @Test
    public void eCardRulesFromTheMemberCard() {
        loggedInHome(device);
        device.tapText("Menu");
        device.tapText("Member Card");
        device.tapId("CicMemberQrDescIv_pub_title_bar");
        see("Member Card Rules");
        WebView web = webView(device.top().getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Show this card at the clubhouse counter."));
    }

    /**
     * Depth-first search returning the first WebView in child order, or null; the loop re-checks
     * instanceof ViewGroup, so a non-group leaf skips it.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void servicesTileOpensTheServicesPage() {
        start(device);
        loginThrough(device, "Services");
        // The services tile must load this exact URL into its WebView.
        assertEquals("https://solaria.example/services", shadowOf(webView(device.top().getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void shopVisitIsUploadedWithTheVisitRecords() {
        start(device);
        loginThrough(device, "My Solaria");
        device.tapId("goShopTv_fragment_home");
        // Confirmed without ticking the remind box, so only the shop visit matters here.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn_main_layout_ecommerce_disclaimer_dialog).performClick();
        device.settle();
        // what the app runs when it starts and when it goes to the background
        AppApplication.uploadVisitRecord(device.top());
        device.settle();
        // Each uploaded row's Records hold pages visited; all Page values are joined one per line
        // so the assertion message lists them.
        String uploaded = "";
        for (JsonObject row : device.backend.store().table("visitRecords")) {
            for (JsonElement record : row.getAsJsonArray("Records")) {
                uploaded += record.getAsJsonObject().get("Page").getAsString() + "\n";
            }
        }
        assertTrue(uploaded, uploaded.contains("/goShop/"));
    }
}
