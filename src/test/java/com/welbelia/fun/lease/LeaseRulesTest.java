/*
 * Checks the rules beneath borrowing and trading by changing the backend store between steps of
 * the running app: rows added after a form is filled are seen only by the server at submit, and
 * the server's refusal is then read from the toast, the dialog and unchanged table sizes.
 * othersReservation builds such rows from an existing reservation, and fillUmbrellaForm brings the
 * borrow form to the point just before submit. The navigation and dialog steps come from
 * LeaseJobsTest, so the same order of screens holds here. The final tests build the server
 * requests directly, without a device, and check that each request body names the id it was given.
 */
package com.welbelia.fun.lease;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.lease.leaseobj.model.LeaseObjServerInterface;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.trademoudle.tradecategory.model.TradeCategoryServerInterface;
import com.welbelia.kwah.solaria.AppDevice;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import static com.welbelia.fun.lease.LeaseJobsTest.confirm;
import static com.welbelia.fun.lease.LeaseJobsTest.open;
import static com.welbelia.fun.lease.LeaseJobsTest.pickQuantity;
import static com.welbelia.fun.lease.LeaseJobsTest.pickSlots;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the borrowing and trade jobs rest on: borrowing refused (nothing left, booked meanwhile, session ended),
 * the forms' own checks, cancel refused once lent out, paging to the end, empty lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LeaseRulesTest {

    /**
     * A Joda pattern with seconds and no zone, the form that the StartTime and EndTime fields take
     * in the store.
     */
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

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
        for (String t : texts) {
            assertTrue(t + " not on\n" + screen, screen.contains(t));
        }
    }

    /**
     * Returns the store's own list, so adding to it or clearing it changes what the server
     * answers.
     */
    private List<JsonObject> table(String name) {
        return device.backend.store().table(name);
    }

    /** A reservation of another flat holding items of the class over the span. */
    private JsonObject othersReservation(String classId, int num, DateTime from, DateTime to, int status) {
        // Reservation index 4 serves as the template of another flat's reservation, with a fresh
        // id from nextId; Num items of the class are held from one time to the other in the given
        // status, and the row is returned so the caller can add fields to it.
        JsonObject r = table("leaseReservations").get(4).deepCopy();
        r.addProperty("ReservationRecordId", device.backend.store().nextId("leaseReservations"));
        r.addProperty("ProductClassId", classId);
        r.addProperty("Num", num);
        r.addProperty("StartTime", from.toString(ISO));
        r.addProperty("EndTime", to.toString(ISO));
        r.addProperty("DataStatus", status);
        table("leaseReservations").add(r);
        return r;
    }

    /** The umbrella form filled for tomorrow 08:00-09:00, one umbrella, rules agreed. */
    private void fillUmbrellaForm() {
        open(device, "Borrow and Return");
        device.tapText("Umbrella");
        // Slot 0 is the 08:00 to 09:00 hour named above.
        pickSlots(device, LocalDate.now().plusDays(1), 0);
        pickQuantity(device);
        device.tapId("agree_to_use_cb_leaseproduct_fragment_detail");
    }

    @Test
    public void aLentOutTentWaitsForReturnAndOffersNoQuantity() {
        // Class "3" is the tent: one held from an hour ago to the start of the day after tomorrow
        // in status 1, lent out, so tomorrow's first slot falls inside the span.
        JsonObject lent = othersReservation("3", 1, DateTime.now().minusHours(1),
                LocalDate.now().plusDays(2).toDateTimeAtStartOfDay(), 1);
        JsonObject item = new JsonObject();
        item.addProperty("ProductId", "301");
        item.addProperty("IsGiveBack", false);
        // A borrow record for product "301" with IsGiveBack false shows the tent as waiting for
        // return on the product list.
        lent.add("BorrowRecordEntity", new JsonArray());
        lent.getAsJsonArray("BorrowRecordEntity").add(item);
        int before = table("leaseReservations").size();
        open(device, "Borrow and Return");
        see("Camping tent", "Waiting for return", "Available");
        device.tapText("Camping tent");
        pickSlots(device, LocalDate.now().plusDays(1), 0);
        device.tapId("rent_count_ll_leaseproduct_fragment_detail");
        // The toast is passed as the failure message, so a failing run prints the text that
        // actually came.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("All items are booked for "));
        // No quantity was set, and the reservation count below shows nothing was stored.
        assertEquals("", ((TextView) device.byId("rent_count_tv_leaseproduct_fragment_detail")).getText().toString());
        assertEquals(before, table("leaseReservations").size());
    }

    @Test
    public void theServerRefusesWhenTheItemsWereBookedMeanwhile() {
        fillUmbrellaForm();
        // Tomorrow at 08:00; five umbrellas held until 10:00 overlap the picked 08:00 to 09:00
        // slot and leave too few, and they are added after the form was filled, so only the
        // server's check meets them.
        DateTime tomorrow8 = LocalDate.now().plusDays(1).toDateTimeAtStartOfDay().plusHours(8);
        othersReservation("1", 5, tomorrow8, tomorrow8.plusHours(2), 0);
        int before = table("leaseReservations").size();
        device.tapText("Submit");
        assertEquals("Not enough items are left for this time.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, table("leaseReservations").size());
        // The refusal keeps the app on the product page instead of the record page that a success
        // opens.
        assertEquals("LeaseProductActivity", device.top().getClass().getSimpleName());
    }

    @Test
    public void anEndedSessionStopsTheBorrowingAndLogsOut() {
        fillUmbrellaForm();
        // Emptying the sessions table ends demo's session at the server before the submit.
        table("sessions").clear();
        int before = table("leaseReservations").size();
        device.tapText("Submit");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your password has been changed. Please log in again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The app has also dropped its own logged-in state.
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertEquals(before, table("leaseReservations").size());
    }

    @Test
    public void borrowFormChecks() {
        open(device, "Borrow and Return");
        device.tapText("Umbrella");
        // Asking for a quantity before any time is chosen is the first refusal.
        device.tapId("rent_count_ll_leaseproduct_fragment_detail");
        assertEquals("Please choose the time to borrow.", ShadowToast.getTextOfLatestToast());
        // "9123" has 4 digits, below the 8 the toast asks for, and the phone is checked before the
        // agreement.
        device.type("contact_edt_leaseproduct_fragment_detail", "9123");
        device.tapText("Submit");
        assertEquals("Please enter a contact phone number of at least 8 digits.", ShadowToast.getTextOfLatestToast());
        device.type("contact_edt_leaseproduct_fragment_detail", "91234567");
        device.tapText("Submit");
        assertEquals("Please agree to the borrowing rules first.", ShadowToast.getTextOfLatestToast());
        // Four hour slots for an umbrella lent at most 3 hours: the slot dialog stays open.
        pickSlots(device, LocalDate.now().plusDays(1), 0, 1, 2, 3);
        assertEquals("You can use it for at most 3 hours at a time.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 5 is the store's starting count, so none of the refused steps stored a reservation.
        assertEquals(5, table("leaseReservations").size());
    }

    @Test
    public void cancelIsRefusedOnceTheItemsAreLentOut() {
        open(device, "Borrow and Return");
        device.tapText("Records");
        device.tapText("Reserved");
        // Meanwhile the counter lends the umbrella out.
        device.backend.store().find("leaseReservations", "ReservationRecordId", "1").addProperty("DataStatus", 1);
        device.tapText("Cancel reservation");
        confirm(device);
        assertEquals("This reservation can no longer be cancelled.", ShadowToast.getTextOfLatestToast());
        // DataStatus stays 1, so the refused cancel left the lent-out state as it was.
        assertEquals(1, device.backend.store().find("leaseReservations", "ReservationRecordId", "1").get("DataStatus").getAsInt());
    }

    @Test
    public void publishFormChecks() {
        open(device, "Exchange Board");
        device.tapText("Publish a trade");
        // The contact fields come filled from the user: emptied here to see their checks.
        device.type("contactET_trade_fragment_release", "");
        device.type("contactPhoneET_trade_fragment_release", "");
        // Each step gives a field id, the text to type and the toast expected on save; the first
        // step's null id saves the empty form. The steps follow the order of the form's checks,
        // each one fixing the error the step before it met, and "9123" passes the empty-phone
        // check but fails the correct-phone one.
        String[][] steps = {
                {null, null, "Please enter a brief description."},
                {"shortInfoET_trade_fragment_release", "Baby stroller", "Please enter a detailed description."},
                {"detialInfoET_trade_fragment_release", "Foldable.", "Please enter the contact person."},
                {"contactET_trade_fragment_release", "Chan", "Please enter the contact phone."},
                {"contactPhoneET_trade_fragment_release", "9123", "Please enter a correct contact phone."},
                {"contactPhoneET_trade_fragment_release", "91234567", "Please agree to the disclaimer."},
        };
        int before = table("trades").size();
        for (String[] step : steps) {
            if (step[0] != null) {
                device.type(step[0], step[1]);
            }
            device.tapId("saveTv_trade_title_bar");
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the six refused saves stored a trade.
        assertEquals(before, table("trades").size());
    }

    /** Scrolls a list down as a finger does, till no more pages come. */
    private void scrollToTheEnd(String listId) {
        // Three fixed rounds of 10000 px, each followed by settle so the page loaded by one scroll
        // is laid out before the next.
        RecyclerView list = (RecyclerView) device.byId(listId);
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 10000);
            device.settle();
        }
    }

    @Test
    public void recordsAndBoardPageToTheEnd() {
        // Eleven copies of reservation index 3 and trade index 1, with the day of month running 20
        // - i, so i = 10 gives day 10, the oldest row and the last to load; that row's trade is
        // named "Old piano".
        for (int i = 0; i < 11; i++) {
            JsonObject r = table("leaseReservations").get(3).deepCopy();
            r.addProperty("ReservationRecordId", device.backend.store().nextId("leaseReservations"));
            r.addProperty("AddTime", "2026-01-" + (20 - i) + "T10:00:00");
            r.addProperty("StartTime", "2026-01-" + (20 - i) + "T10:00:00");
            r.addProperty("EndTime", "2026-01-" + (20 - i) + "T12:00:00");
            table("leaseReservations").add(r);
            JsonObject t = table("trades").get(1).deepCopy();
            t.addProperty("TradePlatformId", device.backend.store().nextId("trades"));
            t.addProperty("Brief", i == 10 ? "Old piano" : "Rice cooker " + i);
            t.addProperty("AddTime", "2026-01-" + (20 - i) + "T10:00:00");
            table("trades").add(t);
        }
        open(device, "Borrow and Return");
        device.tapText("Records");
        // The oldest record is not on the first page.
        assertFalse(device.screenText().contains("2026/01/10"));
        scrollToTheEnd("list_rv_leaserecord_fragment_list");
        // 15 rows are listed after paging to the end: the 11 added plus 4 that were already
        // listed.
        assertEquals(15, ((RecyclerView) device.byId("list_rv_leaserecord_fragment_list")).getAdapter().getItemCount());
        see("2026/01/10");
        // Two backs return from the records page and the product list to My Solaria.
        device.back();
        device.back();
        device.tapText("Exchange Board");
        assertFalse(device.screenText().contains("Old piano"));
        scrollToTheEnd("list_rv_trade_fragment_list");
        see("Old piano");
    }

    @Test
    public void emptyRecordListsSaySo() {
        table("leaseReservations").clear();
        // Only demo's trades (AddUserId "1") are removed, so the board keeps other trades while
        // demo's own list is empty.
        table("trades").removeIf(t -> "1".equals(t.get("AddUserId").getAsString()));
        open(device, "Borrow and Return");
        device.tapText("Records");
        see("Nothing here yet. Tap to reload.");
        device.back();
        device.back();
        device.tapText("Exchange Board");
        device.tapId("tradeRecordIV_title_bar");
        see("Nothing here yet. Tap to reload.");
    }

    @Test
    public void editOfALeaseObjectNamesTheObject() {
        // Built straight from the request classes with no device: the EditLeaseObj request for id
        // "7", with an empty UserBean set before it is built.
        LeaseObjServerInterface.EditLeaseObjArg arg = new LeaseObjServerInterface.EditLeaseObjArg("7");
        arg.setUser(new UserBean());
        // The first HTTP request argument holds the JSON body as a string.
        String body = (String) new LeaseObjServerInterface.EditLeaseObj(arg).getHttpRequestArgs()[0].getValue();
        assertTrue(body, body.contains("\"ProductId\":\"7\""));
    }

    @Test
    public void deleteOfALeaseRecordNamesTheRecord() {
        // The delete request for reservation "4" is built with English as its locale.
        String body = (String) LeaseRecordServerInterface.DeleteLeaseRecord.newInstance(Locale.ENGLISH,
                new LeaseRecordServerInterface.DeleteLeaseRecordArg("4")).getHttpRequestArgs()[0].getValue();
        assertTrue(body, body.contains("\"ReservationRecordId\":\"4\""));
    }

    @Test
    public void deleteOfATradeCategoryNamesTheCategory() {
        // The same check for deleting trade category "2".
        String body = (String) TradeCategoryServerInterface.DeleteTradeCategory.newInstance(Locale.ENGLISH,
                new TradeCategoryServerInterface.DeleteTradeCategoryArg("2")).getHttpRequestArgs()[0].getValue();
        assertTrue(body, body.contains("\"TradeCategoryId\":\"2\""));
    }

    @Test
    public void deleteOfATimeNamesTheTime() {
        // The same check for deleting time "3".
        String body = (String) TimeServerInterface.DeleteTime.newInstance(Locale.ENGLISH,
                new TimeServerInterface.DeleteTimeArg("3")).getHttpRequestArgs()[0].getValue();
        assertTrue(body, body.contains("\"TimeId\":\"3\""));
    }
}
