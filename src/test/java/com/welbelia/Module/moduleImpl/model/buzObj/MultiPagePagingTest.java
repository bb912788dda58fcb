/*
 * Checks through the app's UI how the monthly-ticket list pages its data. Nine tickets are added
 * to the backend before login, the list is opened, and the shared cache's size and end flag are
 * read after the first load and after each scroll to the bottom. The first load brings a full page
 * of 10. The second brings only 2, and that short page sets the end flag, so a ticket added later
 * is never fetched.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketDataManager;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paging of MultiPageBuzObjDataSet as the monthly-ticket list drives it: the first page, the next page when the
 * list is scrolled to its end, and no further request once the last (short) page has come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MultiPagePagingTest {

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
     * Ticket n gets an id and a charge amount of 100 + n and a booking day of 30 - n, so a higher
     * n books earlier.
     */
    private void addTicket(int n) {
        JsonObject t = new JsonObject();
        t.addProperty("MyMonthlyTicketId", String.valueOf(100 + n));
        t.addProperty("UserId", "1");
        t.addProperty("FacilityName", "Storage room ticket " + n);
        t.addProperty("BookTime", String.format("2026-08-%02dT10:00:00", 30 - n));
        t.addProperty("UseStartTime", "2026-08-01T00:00:00");
        t.addProperty("UseEndTime", "2026-08-31T23:59:59");
        t.addProperty("ChargeAmount", 100 + n);
        t.addProperty("ChargeMethod", "Cash");
        t.addProperty("Status", 0);
        device.backend.store().table("monthlyTickets").add(t);
    }

    /**
     * The first tap on My Monthly Tickets comes before login. After logIn, the same menu path is
     * taken again to actually reach the list.
     */
    private void loginAndOpenTickets() {
        device.home();
        device.tapText("Menu");
        device.tapText("My Monthly Tickets");
        device.logIn("demo", "demo123");
        device.tapText("Menu");
        device.tapText("My Monthly Tickets");
    }

    private void scrollToEnd() {
        RecyclerView rv = (RecyclerView) device.byId("list_rv_myproperty_fragment_list");
        // 100000 pixels is far past the list's height, so the list stops at its last row. settle
        // lets the page load this triggers finish.
        rv.scrollBy(0, 100000);
        device.settle();
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheLastOne() {
        for (int n = 1; n <= 9; n++) {
            addTicket(n);
        }
        loginAndOpenTickets();
        // The cache is reached through the data manager's static model, and it is read again after
        // each scroll rather than kept from here.
        MultiPageBuzObjDataSet<?> pages = MyMonthlyTicketDataManager.sMyMonthlyTicketDataModel.getMyMonthlyTicketMultiPageCache();
        // 10 is a full first page, so the end flag must still be false.
        assertEquals(10, pages.getPageBuzObjListSize());
        assertFalse(pages.isReachEnd());

        scrollToEnd();
        pages = MyMonthlyTicketDataManager.sMyMonthlyTicketDataModel.getMyMonthlyTicketMultiPageCache();
        // 12 = 10 + a short page of 2, and the short page is what marks the end.
        assertEquals(12, pages.getPageBuzObjListSize());
        assertTrue(pages.isReachEnd());

        // A ticket added after the end flag is set must not be loaded. The count stays 12, ticket
        // 9 is on screen, and ticket 10 is not.
        addTicket(10);
        scrollToEnd();
        assertEquals(12, MyMonthlyTicketDataManager.sMyMonthlyTicketDataModel.getMyMonthlyTicketMultiPageCache().getPageBuzObjListSize());
        assertTrue(device.screenText().contains("Storage room ticket 9"));
        assertFalse(device.screenText().contains("Storage room ticket 10"));
    }
}
