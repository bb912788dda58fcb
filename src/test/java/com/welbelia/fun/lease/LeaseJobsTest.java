/*
 * Drives borrowing, reservation records and the exchange board through the running app on an
 * AppDevice, checking both what the screens show and the rows the backend store holds. Every test
 * first reaches the My Solaria page through login, which passes the first-launch disclaimer and
 * the login page only when they appear, then taps into one of the hub's entries. The static
 * helpers are imported by LeaseRulesTest as well, so their steps must keep the order the borrow
 * form needs: the date before the hour slots, and the slots before the quantity, which is refused
 * while no time is chosen. Across these tests a reservation's DataStatus of 0 shows as Reserved, 1
 * marks items lent out and 3 shows as Cancelled.
 */
package com.welbelia.fun.lease;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welbelia.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.kwah.solaria.AppDevice;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lease and trade jobs, from the My Solaria page (and the club-house hub) of the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LeaseJobsTest {

    /**
     * Made anew for each test; it holds the app and the backend store its rows are read from.
     */
    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Home -> "My Solaria" (logging in as demo when asked) -> the hub's entry named. */
    static void open(AppDevice device, String entry) {
        // login leaves the device on the My Solaria page, where the entry's text can be tapped.
        login(device);
        device.tapText(entry);
    }

    /** From the launcher to the "My Solaria" page, logging in as demo on the app's login page when asked. */
    static void login(AppDevice device) {
        device.launch();
        // "Next" on screen marks the first-launch disclaimer: two pages are turned, the terms
        // agreed and the agree button tapped; on later launches this block is skipped.
        if (device.screenText().contains("Next")) {
            device.tapText("Next");
            device.tapText("Next");
            device.tapText("I have read and agree to the terms above.");
            device.tapId("agreeBtn3_first_login_layout_user_disclaimer");
        }
        device.tapText("My Solaria");
        // "Forgot password?" marks the login page, which appears only when no one is logged in;
        // after logging in as demo, My Solaria is tapped again to arrive on it.
        if (device.screenText().contains("Forgot password?")) {
            device.logIn("demo", "demo123");
            device.tapText("My Solaria");
        }
    }

    /** On the borrow form: picks the day in the date picker, then the hour slots at the given positions. */
    static void pickSlots(AppDevice device, LocalDate day, int... positions) {
        // The date row opens the picker, and the day is set straight on the dialog found under the
        // tag "DatePickerUi"; that dialog counts months from 0, so Joda's month 3, March, is
        // passed as 2.
        device.tapId("rent_date_ll_leaseproduct_fragment_detail");
        ((DatePickerDialog) device.top().getFragmentManager().findFragmentByTag("DatePickerUi"))
                .onDayOfMonthSelected(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        device.tapId("ok");
        device.tapId("rent_time_ll_leaseproduct_fragment_detail");
        // The hour-slot dialog's list, where each position is an adapter index with 0 as the first
        // slot.
        RecyclerView rv = (RecyclerView) device.byId("rv_select_dialog_select");
        for (int position : positions) {
            // The list is measured and laid out before each click, since
            // findViewHolderForAdapterPosition gives null for an item that isn't laid out, and the
            // 1000 by 3000 px box leaves room for the slots asked for.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 3000);
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Settling after each click lets the dialog react to one slot before the next is
            // picked.
            device.settle();
        }
        device.tapId("commit_select");
    }

    /** Picks the first quantity offered and confirms. */
    static void pickQuantity(AppDevice device) {
        device.tapId("rent_count_ll_leaseproduct_fragment_detail");
        // The latest AlertDialog is the quantity list just opened, and its item 0 is the first
        // quantity offered.
        android.app.AlertDialog count = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(count).clickOnItem(0);
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
    }

    /**
     * Presses the positive button of the latest support-library dialog, the app's confirm prompt,
     * then settles before the test reads a toast or the store.
     */
    static void confirm(AppDevice device) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
    }

    private void see(String... texts) {
        String screen = device.screenText();
        for (String t : texts) {
            // A failure names the missing text and prints the whole screen text to show what was
            // there instead.
            assertTrue(t + " not on\n" + screen, screen.contains(t));
        }
    }

    /**
     * Scans the table in order and returns the first row whose key field's string equals the
     * value, or null when none does, in which case the caller's get fails; a row lacking the key
     * fails at its own get.
     */
    private JsonObject row(String table, String key, String value) {
        for (JsonObject r : device.backend.store().table(table)) {
            if (r.get(key).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void borrowFormSubmitStoresAndShowsTheReservation() {
        open(device, "Borrow and Return");
        see("Umbrella", "Shopping trolley", "Camping tent");
        device.tapText("Umbrella");
        // Tomorrow, with slots 0 and 1: two adjacent hour slots in one reservation.
        pickSlots(device, LocalDate.now().plusDays(1), 0, 1);
        pickQuantity(device);
        device.tapId("agree_to_use_cb_leaseproduct_fragment_detail");
        // Taken just before submit, so exactly one more row proves a single reservation was
        // stored.
        int before = device.backend.store().table("leaseReservations").size();
        device.tapText("Submit");
        List<JsonObject> all = device.backend.store().table("leaseReservations");
        assertEquals(before + 1, all.size());
        JsonObject made = all.get(all.size() - 1);
        // "1" is the class id that umbrella reservations carry in the store, as the tapped product
        // was Umbrella.
        assertEquals("1", made.get("ProductClassId").getAsString());
        // A new reservation starts at 0, which the record page shows as Reserved.
        assertEquals(0, made.get("DataStatus").getAsInt());
        // A successful submit moves on to the record page of the new reservation, whose number is
        // checked on screen below.
        assertEquals("LeaseRecordActivity", device.top().getClass().getSimpleName());
        see("Umbrella", "Reserved", made.get("ReservationNo").getAsString());
    }

    @Test
    public void tappingSingleDayAgainClearsThePickedSlot() {
        open(device, "Borrow and Return");
        device.tapText("Camping tent");
        pickSlots(device, LocalDate.now().plusDays(1), 0);
        TextView slot = (TextView) device.byId("rent_time_tv_leaseproduct_fragment_detail");
        assertTrue(slot.getText().length() > 0);
        // Tapping the single-day option again empties the slot text that pickSlots had filled.
        device.tapId("borrow_single_day_fl_leaseproduct_fragment_detail");
        assertEquals("", slot.getText().toString());
    }

    @Test
    public void recordsListShowsMyReservationsAndOpensOne() {
        open(device, "Borrow and Return");
        device.tapText("Records");
        see("Umbrella", "Shopping trolley", "Camping tent");
        device.tapText("Shopping trolley");
        assertEquals("LeaseRecordActivity", device.top().getClass().getSimpleName());
        see("Shopping trolley", "To be returned");
    }

    @Test
    public void cancelAReservation() {
        open(device, "Borrow and Return");
        device.tapText("Records");
        // Opens the reservation shown as Reserved, which the check below finds as row 1.
        device.tapText("Reserved");
        device.tapText("Cancel reservation");
        confirm(device);
        assertEquals("Reservation cancelled.", ShadowToast.getTextOfLatestToast());
        // DataStatus 3 is the cancelled state, shown as "Cancelled" on the record.
        assertEquals(3, row("leaseReservations", "ReservationRecordId", "1").get("DataStatus").getAsInt());
        see("Cancelled");
    }

    @Test
    public void tradeBoardListAndDetail() {
        open(device, "Exchange Board");
        see("Oak dining table for sale", "Rice cooker, almost new", "Children's books, free");
        device.tapText("Oak dining table for sale");
        // "13" is the trade's view count, and the stored PVCount must stay equal to it after the
        // detail is opened.
        see("Solid oak dining table", "Mr Wong", "13");
        assertEquals(13, row("trades", "TradePlatformId", "1").get("PVCount").getAsInt());
    }

    @Test
    public void tradeDetailWithPhotosHidesThePlaceholderImage() {
        open(device, "Exchange Board");
        device.tapText("Oak dining table for sale");
        // Trade 1 has photos, so the placeholder image is hidden.
        assertEquals(View.GONE, device.byId("iconIv_DefaultImage").getVisibility());
    }

    @Test
    public void publishATrade() {
        open(device, "Exchange Board");
        device.tapText("Publish a trade");
        device.type("shortInfoET_trade_fragment_release", "Baby stroller");
        device.type("detialInfoET_trade_fragment_release", "Foldable baby stroller, good condition.");
        device.type("contactET_trade_fragment_release", "Chan");
        device.type("contactPhoneET_trade_fragment_release", "91234567");
        // The disclaimer box must be ticked, or the save is refused, as publishFormChecks shows.
        device.tapId("statement_trade_fragment_release");
        device.tapId("saveTv_trade_title_bar");
        confirm(device);
        JsonObject made = row("trades", "Brief", "Baby stroller");
        // "1" is the AddUserId that marks demo's own trades, the same value emptyRecordListsSaySo
        // removes to empty demo's trade list.
        assertEquals("1", made.get("AddUserId").getAsString());
        // A new trade starts at status 0, which the list shows as "Waiting for review".
        assertEquals(0, made.get("TradeStatus").getAsInt());
        see("Baby stroller", "Waiting for review");
    }

    @Test
    public void takeMyTradeOffline() {
        open(device, "Exchange Board");
        // Opens demo's own trades, where the offline action is offered.
        device.tapId("tradeRecordIV_title_bar");
        see("Children's books, free", "Old television");
        device.tapText("Children's books, free");
        device.tapId("invalidateTv_trade_title_bar");
        confirm(device);
        // Trade 3 moves to status 2, which the list then shows as "Offline".
        assertEquals(2, row("trades", "TradePlatformId", "3").get("TradeStatus").getAsInt());
        see("Offline");
    }

    @Test
    public void clubhouseHubOpensBorrowAndReturn() {
        login(device);
        // Going back from My Solaria leaves the activity on top that the hub's starter is called
        // with.
        device.back();
        // The hub's starter, as the home page's menu list calls it after login.
        ClubHouseBookingActivity.startChbHome(device.top());
        device.settle();
        see("Facility booking", "Interest classes", "Exchange board", "Borrow and return");
        device.tapText("Borrow and return");
        assertEquals("LeaseProductActivity", device.top().getClass().getSimpleName());
        see("Umbrella", "Shopping trolley", "Camping tent");
    }

    @Test
    public void borrowingRulesAndTradeDisclaimerShowTheServersTexts() {
        open(device, "Borrow and Return");
        device.tapText("Umbrella");
        device.tapId("rule_description_tv_leaseproduct_fragment_detail");
        assertEquals("WebViewActivity", device.top().getClass().getSimpleName());
        // Finds the WebView in the top activity's view tree and reads the data last loaded through
        // loadDataWithBaseURL, which must hold the server's borrowing-rules text.
        assertTrue(shadowOf(webView(device.top().getWindow().getDecorView())).getLastLoadDataWithBaseURL().data
                .contains("Borrowed items must be returned on time"));
        // Three backs return from the web page, the product form and the product list to the page
        // holding the Exchange Board entry.
        device.back();
        device.back();
        device.back();
        device.tapText("Exchange Board");
        device.tapText("Publish a trade");
        device.tapId("trade_statementTv_fragment_release");
        assertEquals("WebViewActivity", device.top().getClass().getSimpleName());
        assertTrue(shadowOf(webView(device.top().getWindow().getDecorView())).getLastLoadDataWithBaseURL().data
                .contains("The management only provides this board."));
    }

    /**
     * Searches depth first, children in order, returning the first WebView found or null if there
     * is none; the loop checks ViewGroup on each pass, so a plain view ends it at once.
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
}
