/*
 * Checks the rules of the repair-request pages: which fields turn the form buttons on, that the
 * server refuses a cancel once work has started, and how the request list pages up to its end.
 * Each test uses a new AppDevice, reaches its page through RepairJobsTest.route after logging in
 * as demo, and reads either the view state, the latest toast or the stored status of a request.
 */
package com.welbelia.fun.feedback;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the repair requests: required fields of the form, the server refusing a cancel (a refused review takes the
 * same path of MalfunctionUpdateMalfunctionPresenter), paging of the list to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RepairRulesTest {

    /**
     * Replaced before every test.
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

    private String status(String id) {
        // Reads a request's stored status; a missing id makes find return nothing and this line
        // throw.
        return device.backend.store().find("reportRepairs", "ReportRepairId", id).get("Status").getAsString();
    }

    @Test
    public void formButtonsWaitForDescriptionNameAndNumber() {
        RepairJobsTest.route(device, "RepairHomeEditor");
        device.type("descriptionEt_repair_request_fragment_editor1", "Door bell is silent.");
        assertTrue(RepairJobsTest.enabled(device, "NextBtn_repair_request_fragment_editor1"));
        device.type("descriptionEt_repair_request_fragment_editor1", "");
        // Clearing the description turns Next off with no settle in between.
        assertFalse(device.byId("NextBtn_repair_request_fragment_editor1").isEnabled());
        device.type("descriptionEt_repair_request_fragment_editor1", "Door bell is silent.");
        device.tapId("NextBtn_repair_request_fragment_editor1");
        device.type("FirstNameEt_repair_request_fragment_editor2", "Tai Man");
        // The last name is left empty, yet Submit is expected to be on, so first name and contact
        // number are enough to enable it.
        device.type("YourContactNumberEt_repair_request_fragment_editor2", "91234567");
        assertTrue(device.byId("SubmitBtn_repair_request_fragment_editor2").isEnabled());
        device.type("YourContactNumberEt_repair_request_fragment_editor2", "");
        assertFalse(device.byId("SubmitBtn_repair_request_fragment_editor2").isEnabled());
    }

    @Test
    public void cancelRefusedOnceStaffStartedWork() {
        RepairJobsTest.route(device, "RepairDetails?malfunctionId=1");
        // meanwhile the staff took the request up
        device.backend.store().find("reportRepairs", "ReportRepairId", "1").addProperty("Status", "3");
        device.tapId("cancelBtn_repair_request_fragment_detail");
        device.tapText("Yes");
        assertEquals("This request is being processed and can no longer be cancelled", ShadowToast.getTextOfLatestToast());
        // The refused cancel must leave status "3" in place.
        assertEquals("3", status("1"));
    }

    @Test
    public void repairListPagesToTheEnd() {
        RepairJobsTest.route(device, "RepairList");
        RecyclerView list = (RecyclerView) device.byId("list_rv_repairRequest_fragment_list");
        // The first page shows 10 requests.
        assertEquals(10, list.getAdapter().getItemCount());
        // A scroll far past the end reaches the bottom of the list and makes the list ask for its
        // next page.
        list.scrollBy(0, 100000);
        device.settle();
        // The second page adds the remaining 3, for 13 in all.
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        device.settle();
        // A further scroll past the end adds nothing, so the list stops loading once the server
        // has no more rows.
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(device.screenText(), device.screenText().contains("RR000010"));
    }
}
