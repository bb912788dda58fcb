/*
 * Robolectric tests that drive the app through an AppDevice from the home page into the follow-up
 * defect list and the handover appointment. Each test checks the screen text and the rows left in
 * the device's backend store. A new device is made before each test and closed after it, so no
 * test sees another's taps or store changes. The static helpers chain into each other and are
 * reused by the other handover tests: login, openDefectList, settleUntil, tapInDialog and
 * pickPicture. Every step acts on whatever page the step before left on top, so the taps must stay
 * in their order.
 */
package com.welbelia.fun.handover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of the follow-up list and the handover appointment, from the app's home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HandoverJobsTest {

    /**
     * One device per test: setUp replaces it and tearDown closes it, so edits to its backend store
     * stay inside one test.
     */
    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so each device made in setUp is closed.
        device.close();
    }

    /** Home tile "Follow-up List" -> login page (demo) -> the state list -> its only row: the defect list. */
    static void openDefectList(AppDevice device) {
        // login already taps this tile before logging in; it is tapped a second time here to open
        // the list as the logged-in user.
        login(device);
        device.tapText("Follow-up List");
        ((ViewGroup) device.byId("rv_defect_state_list")).getChildAt(0).performClick();
        // performClick bypasses the device, so settle is called here, as it is after each direct
        // click in this class.
        device.settle();
    }

    /** Home -> tile "Follow-up List" -> the app's login page as demo (the first-login tip leads to its page, back). */
    static void login(AppDevice device) {
        // Shorthand for the demo account; other tests call the three-argument form to log in as
        // another account.
        login(device, "demo", "demo123");
    }

    static void login(AppDevice device, String user, String password) {
        // Goes to the home page first so that the Follow-up List tile is there to tap, whichever
        // page was on top.
        device.home();
        device.tapText("Follow-up List");
        device.logIn(user, password);
    }

    /** Settles again while a slow answer has not yet shown the given text (runs are slow under load). */
    static void settleUntil(AppDevice device, String text) {
        // At most three extra settles. If the text is already shown it settles zero times. If the
        // text never appears, the loop stops after three and the caller's own assertion reports
        // the screen.
        for (int i = 0; i < 3 && !device.screenText().contains(text); i++) {
            device.settle();
        }
    }

    /** Taps the given button of the dialog shown last. */
    static void tapInDialog(AppDevice device, int button) {
        // Takes the dialog Robolectric recorded last and casts it to the support AlertDialog, so a
        // framework AlertDialog here fails the cast. The button argument is one of
        // Dialog.BUTTON_POSITIVE and the like.
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) d).getButton(button).performClick();
        device.settle();
    }

    @Test
    public void followUpListHomeShowsTheOwnersDefects() {
        openDefectList(device);
        String screen = device.screenText();
        // The first card's lines are joined by newlines: number, state, time, then matters over
        // the limit. The 3 matches the detail test's places: 2 in the living room plus 1 in the
        // kitchen.
        assertTrue(screen, screen.contains("FUL-2026-0001\nWaiting for submission\n2026/12/01 10:00\nMatters: 3/60"));
        assertTrue(screen, screen.contains("FUL-2026-0003\nKeys handed over"));
        // A seeded defect that must be absent, so the list does not simply show every stored
        // defect.
        assertFalse(screen, screen.contains("FUL-2026-0004"));
    }

    @Test
    public void defectDetailShowsStateAndMattersByPlace() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Waiting for submission"));
        // Matters are grouped by place, each with its own total; 2 + 1 gives the 3 on the list
        // card.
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
        // The kitchen item must be absent, so the page lists one place's items only.
        assertFalse(screen, screen.contains("Cupboard door does not close"));
    }

    /** A matter in progress (state 1) shows its first picture, the seed's 320 x 240 crack, not the square placeholder. */
    @Test
    public void matterInProgressShowsItsPicture() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        ImageView picture = (ImageView) device.byId("Iv_ful_item_detail_matter");
        Drawable shown = picture.getDrawable();
        // Waits up to three settles for the picture to load. The loop goes on while the drawable
        // is not wider than tall, which holds for a square placeholder (equal sides) and not for
        // 320 x 240. The drawable is read again each time because the view may swap it.
        for (int i = 0; i < 3 && shown.getIntrinsicWidth() <= shown.getIntrinsicHeight(); i++) {
            device.settle();
            shown = picture.getDrawable();
        }
        // The message shows the size found, for example 320x240, when the picture never replaced
        // the placeholder.
        assertTrue(shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight(), shown.getIntrinsicWidth() > shown.getIntrinsicHeight());
    }

    @Test
    public void deleteMatterRemovesItsItems() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        // Deletes the place shown first, the living room, which removes both of its items.
        device.tapId("deleteIv_ful_item_detail_matter");
        tapInDialog(device, Dialog.BUTTON_POSITIVE);
        String screen = device.screenText();
        // The count falls from 3/60 to 1/60, two items fewer, and the two item rows checked below
        // must be gone from the store.
        assertTrue(screen, screen.contains("Matters: 1/60"));
        assertFalse(screen, screen.contains("Living room"));
        assertNull(device.backend.store().find("fulItems", "ItemId", "101"));
        assertNull(device.backend.store().find("fulItems", "ItemId", "102"));
    }

    @Test
    public void submitDefectWithKeyBox() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        // Submit, Agree, the key-box choice, its disclaimer and then Confirm, in the order each
        // tap opens the next dialog.
        device.tapText("Submit");
        device.tapText("Agree");
        device.tapId("keyBoxBtn_ful_defect_dialog_choose_submit_key");
        device.tapId("agreeBtn_ful_defect_dialog_key_box_disclaimer");
        device.tapText("Confirm");
        JsonObject defect = device.backend.store().find("fulDefects", "MalfunctionId", "1");
        // After a key-box submission the test expects both Status and SubmitKey to hold 2.
        assertEquals(2, defect.get("Status").getAsInt());
        assertEquals(2, defect.get("SubmitKey").getAsInt());
    }

    /** Defect 1 -> "Add new matters" -> "Add picture matter": answers the system picker with a seed picture. */
    static void pickPicture(AppDevice device) throws Exception {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        device.tapText("Add new matters");
        device.tapText("Add picture matter");
        device.tapText("Add picture");
        Activity top = device.top();
        ShadowActivity.IntentForResult picker;
        // Robolectric records each activity started for a result. The loop skips them until it
        // finds the ACTION_GET_CONTENT request, which is the system picker.
        do {
            picker = shadowOf(top).getNextStartedActivityForResult();
        } while (!Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction()));
        Uri picture = Uri.parse("content://pictures/crack.png");
        // Registers a stream over the seed PNG for a made-up content Uri, so the app can open the
        // Uri through its ContentResolver as if a picker had returned it. The file path is
        // relative to the test run's working directory.
        shadowOf(top.getContentResolver()).registerInputStream(picture,
                new FileInputStream("stubs/backend/data/files/handover-defect-crack.png"));
        // Passes back the request's own intent so that Robolectric matches the result to the
        // pending request, delivering RESULT_OK with the Uri as data.
        shadowOf(top).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
        device.settle();
    }

    @Test
    public void addPictureMatterIsStored() throws Exception {
        pickPicture(device);
        device.type("contentEt_ful_fragment_picture_matter_edition", "Scratch on the door");
        device.tapId("confirmBtn_ful_fragment_picture_matter_edition");
        // After Confirm, the new item's text sits directly above the Add picture matter button on
        // the add-record page.
        assertTrue(device.screenText(), device.screenText().contains("Scratch on the door\nAdd picture matter"));
        device.type("telEt_ful_fragment_add_record", "98765432");
        device.tapId("submitBtn_ful_fragment_add_record");
        // The item is stored only after Submit with a phone number. Matters go from 3 to 4 and the
        // living room from 2 to 3, so the new item is filed under the living room.
        assertTrue(device.screenText(), device.screenText().contains("Matters: 4/60\nLiving room\nTotal 3"));
        JsonObject item = device.backend.store().find("fulItems", "ContentStr", "Scratch on the door");
        assertEquals("1", item.get("MalfunctionId").getAsString());
        assertEquals("11", item.get("MalfunctionClassId").getAsString());
        // The stored ImageUrl lies under the uploads path, so the picture went through the upload
        // before the item row was written.
        assertTrue(item.toString(), item.get("ImageUrl").getAsString().contains("/files/uploads/"));
    }

    @Test
    public void deletingAPictureItemCountsItOff() throws Exception {
        pickPicture(device);
        device.type("contentEt_ful_fragment_picture_matter_edition", "Scratch on the door");
        device.tapId("confirmBtn_ful_fragment_picture_matter_edition");
        // Before submission the count already reads 4/60, so the edit page counts unsaved items;
        // deleting the added one brings it back to 3/60.
        assertEquals("4/60", ((TextView) device.byId("RefSumTv_defect_fragment_detail")).getText().toString());
        device.tapId("deleteIv_ful_item_matter_edit");
        tapInDialog(device, Dialog.BUTTON_POSITIVE);
        assertEquals("3/60", ((TextView) device.byId("RefSumTv_defect_fragment_detail")).getText().toString());
    }

    /** The item page's edit icon -> the marking page: a stroke, Confirm; the marked copy is what gets uploaded. */
    @Test
    public void markedPictureIsTheOneSent() throws Exception {
        pickPicture(device);
        device.tapId("editIv_ful_fragment_picture_matter_edition");
        device.tapId("click2EditBtn_ful_fragment_edit_image");
        View pad = device.byId("hand_write");
        long t = SystemClock.uptimeMillis();
        // Three events form one stroke from (20,20) to (120,90) over 100 ms. All three share the
        // down time t, as MotionEvent.obtain expects for a single gesture.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 90, 0));
        device.tapId("confirmBtn_ful_fragment_edit_image");
        device.type("contentEt_ful_fragment_picture_matter_edition", "Marked crack");
        device.tapId("confirmBtn_ful_fragment_picture_matter_edition");
        device.type("telEt_ful_fragment_add_record", "98765432");
        device.tapId("submitBtn_ful_fragment_add_record");
        String url = device.backend.store().find("fulItems", "ContentStr", "Marked crack").get("ImageUrl").getAsString();
        // The URL must be an upload without pick_ in it, which is how the test tells the marked
        // copy from the picked picture.
        assertTrue(url, url.contains("/files/uploads/") && !url.contains("pick_"));
    }

    @Test
    public void guidancePagesOpenFromTheNewMatterPage() {
        openDefectList(device);
        device.tapText("FUL-2026-0001");
        device.tapText("Add new matters");
        device.tapId("GuidancePage_ful_title_bar");
        // The guidance pager opened from the title bar holds three pages.
        assertEquals(3, ((ViewPager) device.byId("pagerVp_pub_layout_viewpager")).getAdapter().getCount());
        device.tapId("backView_ful_fragment_guidance_page");
        assertTrue(device.screenText(), device.screenText().contains("Add picture matter"));
    }

    /** The route a follow-up appointment is opened by (AppBaseActivity: /cardappFollowUpList/MalfunctionBook). */
    @Test
    public void followUpAppointmentBooksAVisit() {
        openDefectList(device);
        // Two backs leave the defect and state lists so that MainActivity is on top for the cast
        // below; any other activity there would fail the cast.
        device.back();
        device.back();
        ((MainActivity) device.top()).getAppPageStarterPresenter().startAppPage(Uri.parse(
                "app://appLocal/cardappFollowUpList/MalfunctionBook?malfunctionId=2"), "appLocal");
        settleUntil(device, "Reservation");
        // One day's periods as shown: the first is available and the second is full, and only the
        // available one is tapped.
        assertTrue(device.screenText(), device.screenText().contains("2027-01-20\n(Wed)\n09:00 - 10:00\nAvailable\n10:00 - 11:00\nFull"));
        device.tapText("09:00 - 10:00");
        device.tapText("Reservation");
        device.type("Tel_et_fua_fragment_owner_information", "91234567");
        device.tapId("fua_owner_info_submit_btn");
        JsonObject book = device.backend.store().table("foaBooks").get(0);
        assertEquals("2", book.get("MalfunctionId").getAsString());
        assertEquals("301", book.get("MalfunctionBookSettingId").getAsString());
    }

    @Test
    public void handoverAppointmentOpensFromItsRoute() {
        login(device);
        // The presenter comes from the MainActivity that login leaves on top. Opening by route
        // skips the follow-up list entirely.
        AppBaseActivity.startHandoverHomePage(((MainActivity) device.top()).getAppPageStarterPresenter());
        settleUntil(device, "10:00");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("2027-01-11\n(Mon)\n10:00\nAvailable\n11:00\nFull"));
    }
}
