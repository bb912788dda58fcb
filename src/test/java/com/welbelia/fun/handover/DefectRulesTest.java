/*
 * Checks the rules that follow-up defect records keep: a submitted defect offers no new matter and
 * no submit, a matter or picture item needs content before it is sent, a defect needs an item
 * before submit, another owner's defect is not shown, and saved booking forms are kept per user.
 * Most tests reach the defect list through HandoverJobsTest.openDefectList and reuse its dialog
 * and picture helpers, then read the toast, the screen text or the fulItems and fulDefects tables.
 * The last two tests call the model classes directly, with no page involved. Each test gets a new
 * AppDevice that is closed after it.
 */
package com.welbelia.fun.handover;

import android.app.Dialog;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the follow-up list's jobs rest on: what a submitted defect allows, the checks before a submit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DefectRulesTest {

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

    @Test
    public void submittedDefectTakesNoNewMatterAndNoSubmit() {
        HandoverJobsTest.openDefectList(device);
        device.tapText("FUL-2026-0002");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Bedroom"));
        assertFalse(screen, screen.contains("Add new matters"));
        // Matches "Submit" as its own line directly after "Summary" in the screen text, so another
        // "Submit" elsewhere on the page does not fail the check.
        assertFalse(screen, screen.contains("Summary\nSubmit\n"));
    }

    @Test
    public void newMatterWithNoItemIsNotSent() {
        HandoverJobsTest.openDefectList(device);
        device.tapText("FUL-2026-0001");
        device.tapText("Add new matters");
        device.type("telEt_ful_fragment_add_record", "98765432");
        device.tapId("submitBtn_ful_fragment_add_record");
        assertEquals("Please add a picture or a text first.", ShadowToast.getTextOfLatestToast());
        // The fulItems table still holds its 5 starting rows, so the refused matter was not
        // stored.
        assertEquals(5, device.backend.store().table("fulItems").size());
    }

    @Test
    public void defectWithoutMattersAsksForAnItemBeforeSubmit() {
        HandoverJobsTest.openDefectList(device);
        device.tapText("FUL-2026-0001");
        // Each delete needs the dialog's positive button; two deletes with two confirms clear the
        // defect's matters before Submit is tapped.
        device.tapId("deleteIv_ful_item_detail_matter");
        HandoverJobsTest.tapInDialog(device, Dialog.BUTTON_POSITIVE);
        device.tapId("deleteIv_ful_item_detail_matter");
        HandoverJobsTest.tapInDialog(device, Dialog.BUTTON_POSITIVE);
        device.tapText("Submit");
        // The refusal is shown in a dialog that stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(device.screenText(), device.screenText().contains("Please add an item first."));
        // The stored defect keeps status 0.
        assertEquals(0, device.backend.store().find("fulDefects", "MalfunctionId", "1").get("Status").getAsInt());
    }

    @Test
    public void anotherOwnersDefectIsRefused() {
        HandoverJobsTest.openDefectList(device);
        // Two back steps leave MainActivity on top, which the cast on the next line needs.
        device.back();
        device.back();
        ((MainActivity) device.top()).getAppPageStarterPresenter().startAppPage(Uri.parse(
                "app://appLocal/cardappFollowUpList/malfunctionDetail?malfunctionId=4"), "appLocal");
        device.settle();
        String screen = device.screenText();
        // Opening defect 4 directly by its link shows "No data" instead of its contents.
        assertTrue(screen, screen.contains("No data"));
        assertFalse(screen, screen.contains("FUL-2026-0004"));
    }

    /** A picked picture's page: issues need a work tray first, and the picture needs a description. */
    @Test
    public void pictureItemNeedsATrayBeforeIssuesAndADescription() throws Exception {
        HandoverJobsTest.pickPicture(device);
        device.tapId("WorkIssueLl_ful_fragment_picture_matter_edition");
        // Tapping issues before a work tray is chosen only raises a toast.
        assertEquals("Please select a work tray first", ShadowToast.getTextOfLatestToast());
        device.tapId("confirmBtn_ful_fragment_picture_matter_edition");
        assertEquals("Please provide a description.", ShadowToast.getTextOfLatestToast());
        // The edit page stays open after the refused confirm.
        assertTrue(device.screenText(), device.screenText().contains("Content"));
        assertEquals(5, device.backend.store().table("fulItems").size());
    }

    /** A summary record of the server's list holds no items: its processing count is the server's. */
    @Test
    public void unsubmittedSummaryRecordGivesTheServersProcessingCount() {
        // Gson parses one server record with MatterAmount 2 and MatterPrecessingAmount 0; the
        // field names are used as the server spells them.
        ArrayList<FulMatter.ParseObj> list = new Gson().fromJson("[{\"MatterId\":\"7\",\"MatterState\":4,"
                + "\"MatterAmount\":2,\"MatterPrecessingAmount\":0}]", new TypeToken<ArrayList<FulMatter.ParseObj>>() {}.getType());
        FulMatter record = FulMatter.newServerInstanceList(list).get(0);
        // The processing count stays the server's 0, not the 2 of MatterAmount.
        assertEquals(Integer.valueOf(0), record.getMatterPrecessingAmount());
    }

    /** The follow-up booking form one user saved on the device is not the next user's. */
    @Test
    public void followUpFormOfOneUserIsNotShownToAnother() {
        UserBean first = new UserBean();
        first.setUserId("1");
        UserBean second = new UserBean();
        second.setUserId("2");
        // A user with nothing saved still gets a form object back, so the second user's lookup
        // below returns a form whose owner name is null.
        FoaOwnerInfoCacheBean form = FoaDataManager.getFoaOwnerInfoCache(first);
        form.setOwnerName("Chan Tai Man");
        FoaDataManager.saveFoaOwnerInfoCache(form, first);
        assertEquals("Chan Tai Man", FoaDataManager.getFoaOwnerInfoCache(first).getOwnerName());
        assertNull(FoaDataManager.getFoaOwnerInfoCache(second).getOwnerName());
    }
}
