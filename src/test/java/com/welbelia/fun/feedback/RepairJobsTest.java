package com.welbelia.fun.feedback;

import com.google.gson.JsonObject;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback enquiries (FeedbackActivity, started as HomeFragment4TM does) and repair requests (routes /ReportRepair/*). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RepairJobsTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Home -> a tile that needs login -> the app's login page as demo. */
    private void login() {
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

    /** The Enquiry entry of HomeFragment4TM after login: FeedbackActivity.startMalfunctionEditor. */
    private void openEnquiryEditor() {
        login();
        FeedbackActivity.startMalfunctionEditor(device.top());
        device.settle();
    }

    private void route(String page) {
        login();
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal/ReportRepair/" + page);
        device.settle();
    }

    @Test
    public void newEnquirySubmittedAndStored() {
        openEnquiryEditor();
        device.tapText("Clubhouse");
        device.type("textContentEt_ful_fragment_add_record", "Gym towels run out by 8 pm.");
        device.tapId("go2listBtn_malfunction_fragment_list");
        device.tapId("mSirLl_malfunction_fragment_editor2");
        device.type("mContactNameEt_malfunction_fragment_editor2", "Chan Tai Man");
        device.type("mContactNumberEt_malfunction_fragment_editor2", "91234567");
        device.type("mContactEmailAddressEt_malfunction_fragment_editor2", "demo@example.com");
        device.tapId("commitBtn_malfunction_fragment_list");
        JsonObject last = null;
        for (JsonObject row : device.backend.store().table("feedbackEnquiries")) last = row;
        assertEquals("Gym towels run out by 8 pm.", last.get("Remark").getAsString());
        assertEquals("Chan Tai Man", last.get("ContactName").getAsString());
    }

    @Test
    public void feedbackListAndDetail() {
        openEnquiryEditor();
        device.tapId("myList_malfunction_title_bar");
        String list = device.screenText();
        assertTrue(list, list.contains("Car park"));
        device.tapText("Car park");
        String detail = device.screenText();
        assertTrue(detail, detail.contains("Chan Tai Man"));
        assertTrue(detail, detail.contains("Dark corner near bay 118"));
    }

    @Test
    public void repairListShowsRequests() {
        route("RepairList");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Leaking pipe"));
    }

    @Test
    public void repairDetailShowsRequest() {
        route("RepairDetails?malfunctionId=1");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Kitchen sink pipe is leaking under the cabinet."));
    }

}
