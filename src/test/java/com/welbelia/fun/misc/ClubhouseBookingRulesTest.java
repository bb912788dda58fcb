/*
 * Robolectric tests of the clubhouse booking rules, checked against the fake backend's chbBookings
 * table. openFacility launches the app, logs in through the tile when asked, opens one facility
 * and picks tomorrow; tickFirstSlot clicks the first cell of the session grid. Each test counts
 * the table before and after tapping book to tell whether a booking was written, and reads the
 * toast or screen text for the message shown.
 */
package com.welbelia.fun.misc;

import android.widget.GridView;

import com.google.gson.JsonObject;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The club house booking rules: a slot must be picked and free, paid bookings stay unpaid, records can be cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ClubhouseBookingRulesTest {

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
     * The tests use this list as the backend's own rows: they add to it to make another user's
     * booking, and read its last element as the newest booking.
     */
    private List<JsonObject> bookings() {
        return device.backend.store().table("chbBookings");
    }

    private void openFacility(String name) {
        MiscJobsTest.start(device);
        MiscJobsTest.loginThrough(device, "Clubhouse Booking");
        device.tapText(name);
        MiscJobsTest.pickTomorrow(device);
    }

    private void tickFirstSlot() {
        GridView slots = (GridView) device.byId("sessionGv_chb_fragment_booking");
        // The first visible cell is clicked at position 0 with id 0; the settle that follows lets
        // the selection take effect before booking.
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        device.settle();
    }

    @Test
    public void bookingWithoutASlotShowsMessageAndBooksNothing() {
        openFacility("Swimming pool");
        int before = bookings().size();
        device.tapId("bookBtn_chb_fragment_booking");
        assertEquals("Please select at least one time slot", ShadowToast.getTextOfLatestToast());
        assertEquals(before, bookings().size());
    }

    @Test
    public void slotTakenMeanwhileIsRefused() {
        openFacility("Swimming pool");
        tickFirstSlot();
        GridView slots = (GridView) device.byId("sessionGv_chb_fragment_booking");
        // This booking by another user matches the ticked slot's facility, slot id and session
        // date, and is added after the slot was ticked, so the screen still shows the slot as free
        // and only the booking request can refuse it.
        JsonObject other = new JsonObject();
        other.addProperty("UserId", "2");
        other.addProperty("FacilityId", 1);
        other.addProperty("TimeslotId", "1-0");
        // The session date comes from the grid's item at position 0, the same cell tickFirstSlot
        // clicked.
        other.addProperty("SessionDate", ((AvailableBookSessionBean) slots.getItemAtPosition(0)).getSessionDate());
        other.addProperty("Status", 1);
        bookings().add(other);
        // The count is taken after the other user's row was added, so an equal count after the tap
        // means nothing more was stored.
        int before = bookings().size();
        device.tapId("bookBtn_chb_fragment_booking");
        assertEquals("This time slot is already booked", ShadowToast.getTextOfLatestToast());
        assertEquals(before, bookings().size());
    }

    @Test
    public void paidFacilityGoesToPaymentAndStaysUnpaid() {
        openFacility("Tennis court");
        int before = bookings().size();
        tickFirstSlot();
        device.tapId("bookBtn_chb_fragment_booking");
        assertEquals(before + 1, bookings().size());
        JsonObject booked = bookings().get(bookings().size() - 1);
        // getAsString also returns "2" when the field was stored as the number 2.
        assertEquals("2", booked.get("FacilityId").getAsString());
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Tennis court") && screen.contains("Choose how to pay"));
        // Passes when IsPaid is missing or false.
        assertTrue(booked.toString(), !booked.has("IsPaid") || !booked.get("IsPaid").getAsBoolean());
    }

    @Test
    public void cancellingANewBookingFreesIt() {
        openFacility("Swimming pool");
        tickFirstSlot();
        device.tapId("bookBtn_chb_fragment_booking");
        // The row object is kept so its Status can be read after cancelling; the check holds only
        // if the cancel updates this same stored object.
        JsonObject booked = bookings().get(bookings().size() - 1);
        device.tapText("Cancel booking");
        device.tapText("Yes");
        assertEquals(2, booked.get("Status").getAsInt());
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Cancelled"));
    }
}
