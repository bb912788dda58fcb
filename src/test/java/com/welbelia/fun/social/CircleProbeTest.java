package com.welbelia.fun.social;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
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
public class CircleProbeTest {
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
        device.screenshot("/tmp/circle-" + tag + ".png");
    }

    @Test
    public void probe() throws Exception {
        device.home();
        show("home");
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal/SportsCircle/MyScList");
        device.settle();
        show("myList");
        try {
            device.type("username", "demo");
            device.type("password", "demo123");
            device.tapId("logoutTv_main_fragment_left_menu");
            show("afterLogin");
        } catch (Throwable t) { t.printStackTrace(System.out); }
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal/SportsCircle/ScHome");
        device.settle();
        show("scHome");
    }
}
