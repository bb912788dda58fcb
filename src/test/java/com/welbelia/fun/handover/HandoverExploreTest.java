package com.welbelia.fun.handover;

import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HandoverExploreTest {
    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    private void show(String tag) throws Exception {
        System.out.println("=== " + tag + " " + device.top().getClass().getName());
        System.out.println(device.screenText());
        device.screenshot("/tmp/ho-" + tag + ".png");
    }

    private void step(String tag, String what) {
        try {
            if (what.startsWith("id:")) device.tapId(what.substring(3));
            else if (what.equals("back")) device.back();
            else device.tapText(what);
            show(tag);
        } catch (Throwable t) {
            System.out.println("=== FAIL " + tag + " " + what + ": " + t);
            try { show(tag + "-fail"); } catch (Throwable t2) { System.out.println(t2); }
        }
    }

    @Test
    public void explore() throws Exception {
        device.home();
        device.tapText("Follow-up List");
        device.type("username", "demo");
        device.type("password", "demo123");
        step("login", "id:logoutTv_main_fragment_left_menu");
        step("ful", "Follow-up List");
        step("ful2", "Follow-up List");
        step("list", "FUL-2026-0001");
        step("det", "Living room");
        step("back1", "back");
        step("back2", "back");
        step("back3", "back");
        step("back4", "back");
        step("menu", "Menu");
        step("hoa", "Handover Appointment");
    }
}
