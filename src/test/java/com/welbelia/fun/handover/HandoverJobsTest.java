package com.welbelia.fun.handover;

import android.app.Dialog;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One test a job of the follow-up list and the handover appointment, from the app's home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HandoverJobsTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Home tile "Follow-up List" -> login page (demo) -> the state list -> its only row: the defect list. */
    static void openDefectList(AppDevice device) {
        login(device);
        device.tapText("Follow-up List");
        ((ViewGroup) device.byId("rv_defect_state_list")).getChildAt(0).performClick();
        device.settle();
    }

    /** Home -> tile "Follow-up List" -> the app's login page as demo (the first-login tip leads to its page, back). */
    static void login(AppDevice device) {
        device.home();
        device.tapText("Follow-up List");
        device.type("username", "demo");
        device.type("password", "demo123");
        device.tapId("logoutTv_main_fragment_left_menu");
        if (device.screenText().contains("Change Now")) {
            device.tapText("Change Now");
            device.back();
        }
    }

    /** Taps the given button of the dialog shown last. */
    static void tapInDialog(AppDevice device, int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) d).getButton(button).performClick();
        device.settle();
    }

    @Test
    public void followUpListHomeShowsTheOwnersDefects() {
        openDefectList(device);
        String screen = device.screenText();
        assertTrue(screen, screen.contains("FUL-2026-0001\nWaiting for submission\n2026/12/01 10:00\nMatters: 3/60"));
        assertTrue(screen, screen.contains("FUL-2026-0003\nKeys handed over"));
        assertFalse(screen, screen.contains("FUL-2026-0004"));
    }

    @Test
    public void defectDetailShowsStateAndMattersByPlace() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Waiting for submission"));
        assertTrue(screen, screen.contains("Living room\nTotal 2\nKitchen\nTotal 1"));
        assertTrue(screen, screen.contains("Add new matters"));
    }

    @Test
    public void matterDetailShowsTheItemsOfOnePlace() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        device.tapText("Living room");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Crack in the wall beside the window"));
        assertTrue(screen, screen.contains("Stain on the ceiling"));
        assertFalse(screen, screen.contains("Cupboard door does not close"));
    }

    @Test
    public void deleteMatterRemovesItsItems() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        device.tapId("deleteIv_ful_item_detail_matter");
        tapInDialog(device, Dialog.BUTTON_POSITIVE);
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Matters: 1/60"));
        assertFalse(screen, screen.contains("Living room"));
        assertNull(device.backend.store().find("fulItems", "ItemId", "101"));
        assertNull(device.backend.store().find("fulItems", "ItemId", "102"));
    }

    @Test
    public void submitDefectWithKeyBox() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        device.tapText("Submit");
        device.tapText("Agree");
        device.tapId("keyBoxBtn_ful_defect_dialog_choose_submit_key");
        device.tapId("agreeBtn_ful_defect_dialog_key_box_disclaimer");
        device.tapText("Confirm");
        JsonObject defect = device.backend.store().find("fulDefects", "MalfunctionId", "1");
        assertEquals(2, defect.get("Status").getAsInt());
        assertEquals(2, defect.get("SubmitKey").getAsInt());
    }

    /** The page of a new matter; its pictures come from the system picker, which the device does not start. */
    @Test
    public void newMatterPageOffersThePlaces() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        device.tapText("Add new matters");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Living room"));
        assertTrue(screen, screen.contains("Add picture matter"));
        assertTrue(screen, screen.contains("3/60"));
    }

    @Test
    public void handoverAppointmentOpensFromItsRoute() {
        login(device);
        AppBaseActivity.startHandoverHomePage(((MainActivity) device.top()).getAppPageStarterPresenter());
        device.settle();
        String screen = device.screenText();
        assertTrue(screen, screen.contains("2027-01-11\n(Mon)\n10:00\nAvailable\n11:00\nFull"));
    }
}
