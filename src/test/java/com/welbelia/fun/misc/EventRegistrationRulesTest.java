/*
 * Robolectric tests of event registration, checked against the fake backend's easyActivityOrders
 * table. open logs in, returns home and starts an easyActivity page by its app-local route; order
 * builds order rows that tests add to the table to represent registrations made outside the
 * screen. Tests compare the table size before and after tapping register, or read its last row,
 * and check the button state, screen text or latest toast.
 */
package com.welbelia.fun.misc;

import android.widget.Button;

import com.google.gson.JsonObject;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.cbNews.CbNewsActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Event registration: places left, ticket numbers, free events and my registrations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EventRegistrationRulesTest {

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
     * The returned list is the backend table itself, so adding to it changes what the app's
     * requests see.
     */
    private List<JsonObject> orders() {
        return device.backend.store().table("easyActivityOrders");
    }

    private void open(String route) {
        MiscJobsTest.loggedInHome(device);
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal/easyActivity/" + route);
        device.settle();
    }

    /**
     * OrderNo uses the current table size, so orders built after earlier ones were added get
     * different numbers; the online payment is 150 per ticket unless free, e.g. 39 tickets give
     * 5850, and every built order starts unpaid.
     */
    private JsonObject order(String userId, int activityId, int num, boolean free) {
        JsonObject o = new JsonObject();
        o.addProperty("OrderNo", "EA-T" + orders().size());
        o.addProperty("UserId", userId);
        o.addProperty("ActivityId", activityId);
        o.addProperty("ActivityTitle", "Christmas market");
        o.addProperty("TicketName", "Family ticket");
        o.addProperty("Num", num);
        o.addProperty("ActualOnlinePayment", free ? 0 : 150 * num);
        o.addProperty("IsFree", free);
        o.addProperty("IsPaid", false);
        return o;
    }

    @Test
    public void fullEventCannotBeRegistered() {
        open("easyActivityList");
        device.tapText("Morning tai chi");
        Button register = (Button) device.byId("registerBtn_na_activity_main");
        // A full event shows its register button disabled and relabelled, so no tap is tried.
        assertFalse(register.isEnabled());
        assertEquals("Fully booked", register.getText().toString());
    }

    @Test
    public void freeEventIsRegisteredWithoutPayment() {
        open("easyActivityList");
        device.tapText("New Year fun run");
        device.tapId("registerBtn_na_activity_main");
        assertTrue(device.screenText().contains("You are registered"));
        JsonObject order = orders().get(orders().size() - 1);
        // The newest row must be for the tapped event and marked free, while the screen confirms
        // registration without a payment page.
        assertEquals(7102, order.get("ActivityId").getAsInt());
        assertTrue(order.get("IsFree").getAsBoolean());
    }

    @Test
    public void ticketNumberOutsideThePlacesLeftIsNotSent() {
        open("easyActivityDetails?easyActivityId=7101");
        int before = orders().size();
        // 41 tickets is more than the page allows, so the toast appears and the unchanged count
        // shows no order was stored.
        device.type("numEt_na_activity_main", "41");
        device.tapId("registerBtn_na_activity_main");
        assertEquals("Please enter a number of tickets within the places left", ShadowToast.getTextOfLatestToast());
        assertEquals(before, orders().size());
    }

    @Test
    public void serverRefusesWhenThePlacesRanOutMeanwhile() {
        open("easyActivityDetails?easyActivityId=7101");
        // 39 tickets by another user are added after the detail page loaded, so the page still
        // counts the older places; the expected message says one place is left after them, so
        // asking for 2 must be refused by the server.
        orders().add(order("2", 7101, 39, false));
        int before = orders().size();
        device.type("numEt_na_activity_main", "2");
        device.tapId("registerBtn_na_activity_main");
        assertEquals("Only 1 places are left", ShadowToast.getTextOfLatestToast());
        assertEquals(before, orders().size());
    }

    @Test
    public void myRegistrationsShowAnUnpaidOrder() {
        // The order is added before login so the registrations list loads it; the expected line is
        // the ticket name, x and the count, then the unpaid status.
        orders().add(order("1", 7101, 1, false));
        MiscJobsTest.loggedInHome(device);
        CbNewsActivity.start(device.top());
        device.settle();
        device.tapId("ActivityRegistrationListIv_news_title_bar");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("My registrations") && screen.contains("Family ticketx1  Waiting for payment"));
    }
}
