package com.welbelia.utils.mvp.model;

import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CoreScratchTest {
    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    private void show(String label) {
        System.out.println("=== " + label + " " + device.top().getClass().getName()
                + " toast=" + ShadowToast.getTextOfLatestToast() + " dialog=" + ShadowDialog.getLatestDialog());
        System.out.println(device.screenText());
    }

    @Test
    public void explore() throws Exception {
        device.home();
        device.tapText("Menu");
        device.tapText("My Monthly Tickets");
        show("after tap tickets");
        device.type("username", "demo");
        device.type("password", "wrong");
        device.tapId("logoutTv_main_fragment_left_menu");
        show("wrong pw");
        device.type("password", "demo123");
        device.tapId("logoutTv_main_fragment_left_menu");
        show("logged in");
        System.out.println("sessions=" + device.backend.store().table("sessions"));
        if (!device.top().getClass().getSimpleName().equals("MyMonthlyTicketActivity")) {
            device.tapText("Menu");
            device.tapText("My Monthly Tickets");
            show("tickets 2nd");
        }
        device.tapText("Motorcycle monthly ticket");
        show("detail");
        System.out.println("backstack=" + ((android.support.v4.app.FragmentActivity) device.top()).getSupportFragmentManager().getBackStackEntryCount());
        device.back();
        show("back");
        device.back();
        show("back2");
    }
}
