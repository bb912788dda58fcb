/*
 * Checks feedback enquiries and repair requests end to end: each test logs in as demo, reaches a
 * page through FeedbackActivity.startMalfunctionEditor or through the app router, acts on it by
 * tapping and typing, then checks the screen text or rows in the backend store tables
 * feedbackEnquiries and reportRepairs. The static helpers login, rateAll, enabled and route are
 * package-visible and are also used by RepairRulesTest, so changes to them affect both classes. A
 * new device is made before each test and closed after it. Listed requests RR000001 to RR000004
 * and malfunction ids 1 and 3 come from the backend's starting data, so the tests read them
 * without creating them first.
 */
package com.welbelia.fun.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassDataManager;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassServerInterface;
import com.welbelia.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback enquiries (FeedbackActivity, started as HomeFragment4TM does) and repair requests (routes /ReportRepair/*). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RepairJobsTest {

    /**
     * Replaced before every test, so store changes made by one test are not seen by another.
     */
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
    static void login(AppDevice device) {
        device.home();
        // Tapping a tile that needs a login brings up the login page, and logIn then fills it in
        // and sends it.
        device.tapText("Follow-up List");
        device.logIn("demo", "demo123");
    }

    /** The Enquiry entry of HomeFragment4TM after login: FeedbackActivity.startMalfunctionEditor. */
    private void openEnquiryEditor() {
        login(device);
        // Started only after login, on the current top activity, so the editor opens with a
        // logged-in session.
        FeedbackActivity.startMalfunctionEditor(device.top());
        device.settle();
    }

    /** Gives every rating bar under the view the given number of stars, as a tap on that star does. */
    static void rateAll(View view, int stars) {
        // Walks the view tree depth first; a rating bar is set directly, a group is searched child
        // by child, and any other view is skipped.
        if (view instanceof RatingBar) {
            ((RatingBar) view).setRating(stars);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rateAll(((ViewGroup) view).getChildAt(i), stars);
        }
    }

    /** Waits (a few settles) until the form's button is on, as a person waits for the lists to fill. */
    static boolean enabled(AppDevice device, String idName) {
        // Settles at most five times and stops early once the button turns on; if it turns on
        // after the second settle the loop ends at i = 2, and it returns false if five settles
        // were not enough.
        for (int i = 0; i < 5 && !device.byId(idName).isEnabled(); i++) device.settle();
        return device.byId(idName).isEnabled();
    }

    /** A page of ReportRepairActivity through the app's router (AppPageStarterPresenter), after login. */
    static void route(AppDevice device, String page) {
        login(device);
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal/ReportRepair/" + page);
        device.settle();
    }

    @Test
    public void newEnquirySubmittedAndStored() {
        openEnquiryEditor();
        // Chooses the Clubhouse category, which the enquiry is expected to carry into its stored
        // row.
        device.tapText("Clubhouse");
        device.type("textContentEt_ful_fragment_add_record", "Gym towels run out by 8 pm.");
        // Moves from the first editor step to the contact step, where the contact fields below are
        // shown.
        device.tapId("go2listBtn_malfunction_fragment_list");
        device.tapId("mSirLl_malfunction_fragment_editor2");
        device.type("mContactNameEt_malfunction_fragment_editor2", "Chan Tai Man");
        device.type("mContactNumberEt_malfunction_fragment_editor2", "91234567");
        device.type("mContactEmailAddressEt_malfunction_fragment_editor2", "demo@example.com");
        device.tapId("commitBtn_malfunction_fragment_list");
        // Keeps the last row the table yields as the newest enquiry; if the table were empty, last
        // stays null and the next line throws.
        JsonObject last = null;
        for (JsonObject row : device.backend.store().table("feedbackEnquiries")) last = row;
        assertEquals("Gym towels run out by 8 pm.", last.get("Remark").getAsString());
        assertEquals("Chan Tai Man", last.get("ContactName").getAsString());
    }

    @Test
    public void feedbackListAndDetail() {
        openEnquiryEditor();
        // The list is opened from the editor's title bar and is expected to hold the backend's
        // starting "Car park" enquiry, whose detail shows its contact and remark.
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
        route(device, "RepairList");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Leaking pipe"));
    }

    /** A submitted request (RR000001) from the list shows no processing rows; a processing one (RR000002) does. */
    @Test
    public void repairDetailShowsRequest() {
        route(device, "RepairList");
        device.tapText("RR000001");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Kitchen sink pipe is leaking under the cabinet."));
        // None of the five processing labels may appear for a request that is only submitted.
        assertFalse(screen, screen.contains("Processing since") || screen.contains("Processed by")
                || screen.contains("Reviewed at") || screen.contains("Completed at") || screen.contains("Cancelled at"));
        // Back returns to the request list, so the second request is tapped from the same list
        // page.
        device.back();
        device.tapText("RR000002");
        assertTrue(device.screenText(), device.screenText().contains("Processing since") && device.screenText().contains("Lee Ka Ho"));
    }

    /** A request from the list: its Charges tab shows the labour charge (2 x 150). */
    @Test
    public void chargesTabShowsTheCharge() {
        route(device, "RepairList");
        device.tapText("RR000003");
        device.tapText("Charges");
        String screen = device.screenText();
        // Two units at 150 give 300, which the tab prints as "300.0 Baht".
        assertTrue(screen, screen.contains("Labor expense") && screen.contains("300.0 Baht"));
    }

    /** A completed request (RR000004) from the list: who processed it, and its Review tab. */
    @Test
    public void completedRequestShowsItsReview() {
        route(device, "RepairList");
        device.tapText("RR000004");
        assertTrue(device.screenText(), device.screenText().contains("Lee Ka Ho"));
        device.tapText("Review");
        assertTrue(device.screenText(), device.screenText().contains("Quick and tidy work."));
    }

    @Test
    public void newRepairRequestSubmittedAndStored() {
        route(device, "RepairHomeEditor");
        device.type("descriptionEt_repair_request_fragment_editor1", "Bathroom light flickers.");
        assertTrue(enabled(device, "NextBtn_repair_request_fragment_editor1"));
        device.tapId("NextBtn_repair_request_fragment_editor1");
        device.type("FirstNameEt_repair_request_fragment_editor2", "Tai Man");
        device.type("LastNameEt_repair_request_fragment_editor2", "Chan");
        device.type("YourContactNumberEt_repair_request_fragment_editor2", "91234567");
        device.tapId("SubmitBtn_repair_request_fragment_editor2");
        // Confirms the submit dialog; without this tap nothing is stored.
        device.tapText("Yes");
        JsonObject last = null;
        for (JsonObject row : device.backend.store().table("reportRepairs")) last = row;
        assertEquals("Bathroom light flickers.", last.get("Remark").getAsString());
        // A newly submitted request is stored with status "1".
        assertEquals("1", last.get("Status").getAsString());
    }

    @Test
    public void cancelSubmittedRepairRequest() {
        route(device, "RepairDetails?malfunctionId=1");
        device.tapId("cancelBtn_repair_request_fragment_detail");
        device.tapText("Yes");
        // A confirmed cancel sets the stored status of request 1 to "0".
        assertEquals("0", device.backend.store().find("reportRepairs", "ReportRepairId", "1").get("Status").getAsString());
    }

    @Test
    public void reviewFinishedRepairRequest() {
        route(device, "RepairDetails?malfunctionId=3");
        device.tapId("reviewBtn_repair_request_fragment_detail");
        assertTrue(device.screenText(), device.screenText().contains("Staff attitude"));
        // Starting from the window's decor view covers every rating bar on the review page, each
        // getting 4 stars.
        rateAll(device.top().getWindow().getDecorView(), 4);
        device.type("detailsEt_repair_request_fragment_review_list", "Quick and tidy.");
        device.tapId("submitBtn_repair_request_fragment_review_list");
        JsonObject row = device.backend.store().find("reportRepairs", "ReportRepairId", "3");
        // A sent review sets status "7", keeps the typed details and stores three score entries in
        // MalfunctionScore.
        assertEquals("7", row.get("Status").getAsString());
        assertEquals("Quick and tidy.", row.get("ScoreDetails").getAsString());
        assertEquals(3, row.getAsJsonArray("MalfunctionScore").size());
    }

    /** The paged material class list asks the server for material classes. */
    @Test
    public void pagedMaterialClassListHoldsMaterialClasses() {
        route(device, "RepairList");
        // A one-element array lets the subscribe callback hand its list back out of the lambda.
        final List<?>[] got = new List<?>[1];
        MaterialClassDataManager.sMaterialClassDataModel.getBuzObjSingleListObservable(
                new MaterialClassServerInterface.GetMaterialClassMultiListArg("1")).Observable().subscribe(l -> got[0] = l, e -> { });
        // The list arrives only after settling, so got[0] is read after this call.
        device.settle();
        assertEquals("No material needed", ((MaterialClassBean) got[0].get(0)).getName());
    }
}
