package com.welbelia.access;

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
public class AccessExploreTest {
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
        System.out.println("== " + tag + " " + device.top().getClass().getName());
        System.out.println(device.screenText());
        device.screenshot("/tmp/access-" + tag + ".png");
    }

    @Test
    public void explore() throws Exception {
        device.home();
        show("home");
        device.tapId("accessIV_main_fragment_home");
        show("afterTile");
        device.type("username", "demo");
        device.type("password", "demo123");
        device.tapId("logoutTv_main_fragment_left_menu");
        show("afterLogin");
        device.tapId("accessIV_main_fragment_home");
        show("ecard");
        device.tapText("Mailbox");
        show("mailbox");
        System.out.println("STORE " + device.backend.store().table("accessOpenDoorRecords"));
    }
}
