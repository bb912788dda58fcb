package com.welbelia.fun.lease;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.welbelia.kwah.solaria.AppDevice;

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

/** The lease and trade jobs, from the My Solaria page of the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LeaseJobsTest {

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
        device.launch();
        if (device.screenText().contains("Next")) {
            device.tapText("Next");
            device.tapText("Next");
            device.tapText("I have read and agree to the terms above.");
            device.tapId("agreeBtn3_first_login_layout_user_disclaimer");
        }
        device.tapText("My Solaria");
        if (device.screenText().contains("Forgot password?")) {
            device.type("username", "demo");
            device.type("password", "demo123");
            device.tapId("logoutTv_main_fragment_left_menu");
            if (device.screenText().contains("Change Now")) {
                device.tapText("Change Now");
                device.back();
            }
            device.tapText("My Solaria");
        }
        device.tapText(entry);
    }

    static void confirm(AppDevice device) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
    }

    private void see(String... texts) {
        String screen = device.screenText();
        for (String t : texts) {
            assertTrue(t + " not on\n" + screen, screen.contains(t));
        }
    }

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
        device.tapId("rent_time_ll_leaseproduct_fragment_detail");
        Dialog slots = ShadowDialog.getLatestDialog();
        RecyclerView rv = (RecyclerView) slots.getWindow().getDecorView().findViewById(
                device.top().getResources().getIdentifier("rv_select_dialog_select", "id", device.top().getPackageName()));
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        device.settle();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        device.settle();
        device.tapId("commit_select");
        device.tapId("rent_count_ll_leaseproduct_fragment_detail");
        android.app.AlertDialog count = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(count).clickOnItem(0);
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
        device.tapId("agree_to_use_cb_leaseproduct_fragment_detail");
        int before = device.backend.store().table("leaseReservations").size();
        device.tapText("Submit");
        List<JsonObject> all = device.backend.store().table("leaseReservations");
        assertEquals(before + 1, all.size());
        JsonObject made = all.get(all.size() - 1);
        assertEquals("1", made.get("ProductClassId").getAsString());
        assertEquals(0, made.get("DataStatus").getAsInt());
        assertEquals("LeaseRecordActivity", device.top().getClass().getSimpleName());
        see("Umbrella", "Reserved", made.get("ReservationNo").getAsString());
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
        device.tapText("Reserved");
        device.tapText("Cancel reservation");
        confirm(device);
        assertEquals("Reservation cancelled.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, row("leaseReservations", "ReservationRecordId", "1").get("DataStatus").getAsInt());
        see("Cancelled");
    }

    @Test
    public void tradeBoardListAndDetail() {
        open(device, "Exchange Board");
        see("Oak dining table for sale", "Rice cooker, almost new", "Children's books, free");
        device.tapText("Oak dining table for sale");
        see("Solid oak dining table", "Mr Wong", "13");
        assertEquals(13, row("trades", "TradePlatformId", "1").get("PVCount").getAsInt());
    }

    @Test
    public void publishATrade() {
        open(device, "Exchange Board");
        device.tapText("Publish a trade");
        device.type("shortInfoET_trade_fragment_release", "Baby stroller");
        device.type("detialInfoET_trade_fragment_release", "Foldable baby stroller, good condition.");
        device.type("contactET_trade_fragment_release", "Chan");
        device.type("contactPhoneET_trade_fragment_release", "91234567");
        device.tapId("statement_trade_fragment_release");
        device.tapId("saveTv_trade_title_bar");
        confirm(device);
        JsonObject made = row("trades", "Brief", "Baby stroller");
        assertEquals("1", made.get("AddUserId").getAsString());
        assertEquals(0, made.get("TradeStatus").getAsInt());
        see("Baby stroller", "Waiting for review");
    }

    @Test
    public void takeMyTradeOffline() {
        open(device, "Exchange Board");
        device.tapId("tradeRecordIV_title_bar");
        see("Children's books, free", "Old television");
        device.tapText("Children's books, free");
        device.tapId("invalidateTv_trade_title_bar");
        confirm(device);
        assertEquals(2, row("trades", "TradePlatformId", "3").get("TradeStatus").getAsInt());
        see("Offline");
    }
}
