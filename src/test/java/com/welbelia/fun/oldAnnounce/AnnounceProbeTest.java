package com.welbelia.fun.oldAnnounce;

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
public class AnnounceProbeTest {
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
        device.screenshot("/tmp/announce-" + tag + ".png");
    }

    private void step(String tag, Runnable r) {
        try { r.run(); show(tag); } catch (Throwable t) { System.out.println("!! " + tag); t.printStackTrace(System.out); }
    }

    private void route(String url) {
        ((com.welbelia.fun.appPage.view.inter.AppPageContainerView) device.top()).getAppPageStarterPresenter().startAppPage(url);
        device.settle();
    }

    @Test
    public void probe() throws Exception {
        device.home();
        step("tile", () -> device.tapText("Property Information"));
        step("login", () -> { device.type("username", "demo"); device.type("password", "demo123"); device.tapId("logoutTv_main_fragment_left_menu"); });
        step("tile2", () -> device.tapText("Property Information"));
        step("class", () -> device.tapText("Estate Notices"));
        step("detail", () -> device.tapText("Christmas decorations in the lobby"));
        step("back", () -> device.back());
        step("pdf", () -> device.tapText("Water supply suspension on 20 January"));
        step("back2", () -> { device.back(); device.back(); });
        step("signer", () -> route("app://appLocal/announce/announceSignIn?qrCode=OCSIGN-AGM2026-0001"));
        step("back3", () -> device.back());
        step("merchant", () -> route("app://appLocal/hkOldMerchant/merchantList"));
        step("back4", () -> device.back());
        step("news", () -> { com.welbelia.fun.cbNews.CbNewsActivity.start(device.top()); device.settle(); });
        step("back5", () -> device.back());
        step("menu", () -> device.tapText("Menu"));
    }
}
