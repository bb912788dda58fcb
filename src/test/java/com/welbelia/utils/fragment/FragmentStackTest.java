/*
 * Drives the real app through an AppDevice and reads the support fragment manager's back-stack
 * count of whichever activity is on top after each step. Each assertion pairs that count with the
 * visible text, so a push, a pop or a clear is checked both in the stack and on the screen.
 */
package com.welbelia.utils.fragment;

import android.support.v4.app.FragmentActivity;

import com.welbelia.basic.fun.mymonthlyticket.view.page.MyMonthlyTicketMultiListFragment;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The fragment stack that FragmentBuilder drives in a CaBaseActivity container (the monthly-ticket activity):
 * display pushes a page, back pops it, back on the first page leaves the activity, clearFragmentStack empties
 * the stack before the next display.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FragmentStackTest {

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
     * The first tap on My Monthly Tickets leads to the login page, so after logging in the same
     * menu path is taken again to reach the list.
     */
    private void loginAndOpenTickets() {
        device.home();
        device.tapText("Menu");
        device.tapText("My Monthly Tickets");
        device.logIn("demo", "demo123");
        device.tapText("Menu");
        device.tapText("My Monthly Tickets");
    }

    private int stackSize() {
        // Throws ClassCastException if the activity on top is not a FragmentActivity.
        return ((FragmentActivity) device.top()).getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void displayBackAndClear() {
        loginAndOpenTickets();
        assertEquals(1, stackSize());
        device.tapText("Paid");
        assertEquals(2, stackSize());
        assertEquals("MyMonthlyTicket Detail", device.screenText().trim());

        device.back();
        assertEquals(1, stackSize());
        assertTrue(device.screenText().contains("Motorcycle monthly ticket"));

        device.tapText("Paid");
        // The detail page is on the stack here (2 entries). The clear drops it before the list
        // page is shown, so without clearFragmentStack the count after display would be 3, not 1.
        new MyMonthlyTicketMultiListFragment.Builder(device.top()).clearFragmentStack().display();
        device.settle();
        assertEquals(1, stackSize());
        assertTrue(device.screenText().contains("Motorcycle monthly ticket"));

        device.back();
        assertEquals("MainActivity", device.top().getClass().getSimpleName());
    }
}
