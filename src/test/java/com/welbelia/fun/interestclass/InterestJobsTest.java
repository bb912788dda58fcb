/*
 * Robolectric tests walking the interest-class pages and the visitor registration, from launch
 * through the My Solaria tile. They assert on screen text, started intents, WebView data and the
 * backend store's tables. see, pick, confirm, pickDate and pickTime wrap assertions and dialog or
 * picker input. openCourseList, openFilledForm and openVisitorForm chain to reach pages, each
 * relying on the page the previous step left on top. Tests that change seed data do it through
 * device.backend.store() before the page that reads it opens.
 */
package com.welbelia.fun.interestclass;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordAppPage;
import com.welbelia.kwah.solaria.AppDevice;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One walk per job of the interest part, from the app's home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class InterestJobsTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /**
     * Checks each text in turn and fails on the first one missing. The message names the text, the
     * activity on top and the whole screen.
     */
    static void see(AppDevice device, String... texts) {
        String screen = device.screenText();
        for (String text : texts) {
            assertTrue("\"" + text + "\" not on " + device.top().getClass().getSimpleName() + ":\n" + screen,
                    screen.contains(text));
        }
    }

    /** Home, logged in as demo on the app's login page (asked for by My Solaria), then the Interest class tile. */
    static void openCourseList(AppDevice device) {
        device.launch();
        // The first-login pages may follow launch: two Next taps, the agreement and the disclaimer
        // button clear them. When Next is not shown this block is skipped, so the helper works
        // either way.
        if (device.screenText().contains("Next")) {
            device.tapText("Next");
            device.tapText("Next");
            device.tapText("I have read and agree to the terms above.");
            device.tapId("agreeBtn3_first_login_layout_user_disclaimer");
        }
        device.tapText("My Solaria");
        // Forgot password? marks the login page. After logging in, the tile is tapped again to
        // reach the page the first tap led away from.
        if (device.screenText().contains("Forgot password?")) {
            device.logIn("demo", "demo123");
            device.tapText("My Solaria");
        }
        device.tapId("Interest_Class_chb_fragment_home");
    }

    /** Picks an item of the showing list dialog (framework or support AlertDialog). */
    static void pick(AppDevice device, int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The showing dialog may be a support or a framework AlertDialog, and the two have
        // separate getListView methods, so its type decides the cast.
        ListView list = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // Passes the row view, its position and the position again as the id. getChildAt counts
        // only rows already laid out, so position must be a row on screen.
        list.performItemClick(list.getChildAt(position), position, position);
        device.settle();
    }

    /** Presses the positive button of the showing dialog. */
    static void confirm(AppDevice device) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // As in pick, the dialog's type decides which getButton is reached.
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        device.settle();
    }

    /** From the course list: a class's sign-up form with applicant type and sex chosen. */
    static void openFilledForm(AppDevice device, String course) {
        device.tapText(course);
        device.tapId("register_btn_course_fragment_detail");
        // Position 0 is the first entry of each spinner, whatever the seed puts there.
        device.tapId("spinner_appiner_type_registerrecord_creator");
        pick(device, 0);
        device.tapId("spinner_sex_registerrecord_creator");
        pick(device, 0);
    }

    @Test
    public void courseListAndDetail() {
        openCourseList(device);
        see(device, "Interest classes", "Yoga for beginners", "Children's drawing");
        device.tapText("Yoga for beginners");
        see(device, "IC202701", "Studio A, Clubhouse 2/F", "Resident", "Guest of a resident");
    }

    @Test
    public void signUpForAFreeClassReachesTheSuccessPage() {
        openCourseList(device);
        // The table size before the walk; the new booking is expected at index before, at the
        // table's end.
        int before = device.backend.store().table("courseBookings").size();
        openFilledForm(device, "Children's drawing");
        device.tapId("next_btn_registerrecord_creator");
        device.tapId("declaration_cb_courseregister_declaration_fragment_detail");
        device.tapId("next_btn_courseregister_declaration_fragment_detail");
        see(device, "Children's drawing");
        device.tapId("submit_btn_register_record_fragment");
        confirm(device);
        assertEquals(before + 1, device.backend.store().table("courseBookings").size());
        // A free class's booking is stored with Status 2, while the paid class below stays at 1.
        assertEquals("2", device.backend.store().table("courseBookings").get(before).get("Status").getAsString());
        device.tapId("register_detail_btn_course_register_success_fragment");
        see(device, "Children's drawing");
    }

    @Test
    public void myRegistrationsAndADetail() {
        openCourseList(device);
        device.tapId("record_img_course_title_bar");
        see(device, "My registrations", "Yoga for beginners", "Piano (group)");
        device.tapText("Yoga for beginners");
        see(device, "CB202612010001", "Studio A, Clubhouse 2/F");
        device.tapId("register_info_ll_registerrecord_fragment_detail");
        see(device, "R-10231", "Chan Siu Ming", "Guest of a resident");
        // split with limit -1 gives n + 1 parts for n matches, so 2 means the registration number
        // appears exactly once.
        assertEquals(2, device.screenText().split("R-10231", -1).length);
        device.back();
        device.tapId("course_ll_registerrecord_fragment_detail");
        android.webkit.WebView description = (android.webkit.WebView) device.byId("detail_tv_course_fragment_detail");
        // The description is a WebView, so its HTML is read from the data last passed to
        // loadDataWithBaseURL.
        assertTrue(org.robolectric.Shadows.shadowOf(description).getLastLoadDataWithBaseURL().data.contains("8 lessons at Studio A"));
    }

    /** A detail link built for one registration opens that registration. */
    @Test
    public void registrationDetailLinkOpensThatRegistration() {
        openCourseList(device);
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter()
                .startAppPage(RegisterRecordAppPage.RegisterRecordDetail.newAppLocalInstance("1"));
        device.settle();
        see(device, "CB202612010001", "Studio A, Clubhouse 2/F");
    }

    /** The confirmation page lists each other applicant with their own name and number only. */
    @Test
    public void otherApplicantOnTheConfirmationPage() {
        openCourseList(device);
        openFilledForm(device, "Children's drawing");
        device.tapId("add_applier_img_registerrecord_creator");
        device.type("name_edt_register_applier_item_list", "Chan Siu Ming");
        device.type("no_edt_register_applier_item_list", "R-20001");
        device.tapId("applier_type_spinner_register_applier_item_list");
        pick(device, 0);
        device.tapId("next_btn_registerrecord_creator");
        device.tapId("declaration_cb_courseregister_declaration_fragment_detail");
        device.tapId("next_btn_courseregister_declaration_fragment_detail");
        String screen = device.screenText();
        // The other applicant's name and number sit on consecutive lines.
        assertTrue(screen, screen.contains("Chan Siu Ming\nR-20001"));
        // 2 parts mean the main applicant's name appears once, so the other applicant's row does
        // not repeat it.
        assertEquals(screen, 2, screen.split("Chan Tai Man", -1).length);
    }

    /** Payment instructions with a colour style are shown whole, past the colour's '#'. */
    @Test
    public void paymentInstructionsWithAColourAreShownWhole() {
        // The colour value contains '#'. The check looks for the second paragraph, which lies
        // after that '#', so the whole text must reach the page.
        device.backend.store().find("disclaimers", "Type", "40").addProperty("Content",
                "<p style=\"color:#c00\">Pay within two days.</p><p>Cash or cheque.</p>");
        openCourseList(device);
        device.tapId("record_img_course_title_bar");
        device.tapText("Yoga for beginners");
        device.tapId("cost_description_ll_registerrecord_fragment_detail");
        android.webkit.WebView page = (android.webkit.WebView) device.byId("description_tv_course_pay_fragment");
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Cash or cheque."));
    }

    @Test
    public void cancelledRegistrationShowsItsNewState() {
        // BookTime is set to now in the yyyy-MM-dd'T'HH:mm:ss form before the list loads. The test
        // then expects the pay-before notice and a cancel button.
        device.backend.store().find("courseBookings", "CourseBookId", "1").addProperty("BookTime", LocalDateTime.now().toString("yyyy-MM-dd'T'HH:mm:ss"));
        openCourseList(device);
        device.tapId("record_img_course_title_bar");
        device.tapText("Yoga for beginners");
        see(device, "Please pay before");
        device.tapId("cancel_btn_registerrecord_fragment_detail");
        confirm(device);
        // Status 4 after cancelling; the page then shows the new state and hides the cancel button
        // with GONE.
        assertEquals("4", device.backend.store().find("courseBookings", "CourseBookId", "1").get("Status").getAsString());
        see(device, "Cancelled");
        assertEquals(View.GONE, device.byId("cancel_btn_registerrecord_fragment_detail").getVisibility());
    }

    @Test
    public void declarationNextWaitsForTheAgeChoice() {
        openCourseList(device);
        openFilledForm(device, "Children's drawing");
        device.tapId("next_btn_registerrecord_creator");
        // Next stays disabled and the signature block hidden until the declaration box is ticked.
        assertFalse(device.byId("next_btn_courseregister_declaration_fragment_detail").isEnabled());
        assertEquals(View.GONE, device.byId("signature_ll_course_register_declaration_fragment_detail").getVisibility());
        device.tapId("declaration_cb_courseregister_declaration_fragment_detail");
        assertTrue(device.byId("next_btn_courseregister_declaration_fragment_detail").isEnabled());
    }

    @Test
    public void courseCallButtonDialsTheClass() throws Exception {
        openCourseList(device);
        device.tapText("Yoga for beginners");
        device.byId("query_phone_ll_course_fragment_detail").performClick();
        // The call intent is read from the application's started activities. ACTION_CALL needs the
        // CALL_PHONE permission, which the manifest check below requires.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:2345 6701", call.getAction() + " " + call.getData());
        PackageInfo app = device.top().getPackageManager().getPackageInfo(device.top().getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(app.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
    }

    /** The visitor registration form, from the left menu of the home page (logged in as demo). */
    static void openVisitorForm(AppDevice device) {
        openCourseList(device);
        // Two backs from the course list reach home, whose Menu opens the left menu.
        device.back();
        device.back();
        device.tapText("Menu");
        device.tapText("Visitor Registration");
    }

    /** Picks a day in the showing date picker, as a tap on the calendar does, then OK. */
    static void pickDate(AppDevice device, LocalDate day) {
        ((DatePickerDialog) device.top().getFragmentManager().findFragmentByTag("DatePickerUi"))
                .onDayOfMonthSelected(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        // The picker's day handler is called directly. Joda months run 1 to 12 and the picker's
        // run 0 to 11, hence the minus one: March is 3 in Joda and 2 here.
        device.tapId("ok");
    }

    /** Turns the showing time picker's dial to the hour, then OK. */
    static void pickTime(AppDevice device, int hour) {
        ((RadialPickerLayout) device.byId("time_picker")).setTime(new Timepoint(hour, 0));
        // Sets the whole hour with minute 0 on the dial layout itself, then taps OK.
        device.tapId("ok");
    }

    @Test
    public void visitorRegistrationSubmitShowsThePass() {
        openVisitorForm(device);
        see(device, "Visitor registration");
        // The day after the run's date, formatted yyyy-MM-dd in the checks below.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        device.type("visitorNameTv_visitor_register_fragment_submit_item", "Wong Ka Yan");
        device.type("visitorTelPhoneTv_visitor_register_fragment_submit_item", "91234567");
        device.tapId("dateTv_visitor_register_fragment_create");
        pickDate(device, tomorrow);
        device.tapId("startTimeTv_visitor_register_fragment_create");
        pickTime(device, 10);
        device.tapId("endTimeTv_visitor_register_fragment_create");
        pickTime(device, 12);
        device.tapId("submitTv_visitor_register_title_bar");
        confirm(device);
        List<JsonObject> visits = device.backend.store().table("visitorRegistrations");
        JsonObject row = visits.get(visits.size() - 1);
        // Date, start and end are joined with spaces so one assert checks all three, for example
        // the date followed by 10:00 12:00.
        assertEquals(tomorrow.toString("yyyy-MM-dd") + " 10:00 12:00", row.get("VisitorDate").getAsString() + " "
                + row.get("VisitorStartTime").getAsString() + " " + row.get("VisitorEndTime").getAsString());
        // The first visitor's name, IDType and phone are joined the same way.
        JsonObject visitor = row.getAsJsonArray("Visitors").get(0).getAsJsonObject();
        assertEquals("Wong Ka Yan 1 91234567", visitor.get("UserName").getAsString() + " "
                + visitor.get("IDType").getAsString() + " " + visitor.get("TelPhone").getAsString());
        see(device, tomorrow.toString("yyyy-MM-dd") + " 10:00 - 12:00", "Wong Ka Yan");
        // The pass page counts as shown once its QR ImageView holds a drawable.
        assertNotNull(((ImageView) device.byId("qr_code_larger_iv")).getDrawable());
    }

    @Test
    public void savedVisitorPickedFillsTheRow() {
        openVisitorForm(device);
        device.tapText("Saved visitors");
        device.tapText("Wong Siu Ming");
        String row = "";
        for (String field : new String[]{"visitorNameTv", "visitorIdCardNumberTv", "visitorTelPhoneTv"}) {
            // Each field is added with a leading space, so the expected string also begins with a
            // space.
            row += " " + ((TextView) device.byId(field + "_visitor_register_fragment_submit_item")).getText();
        }
        assertEquals(" Wong Siu Ming A7654321 91230000", row);
    }

    @Test
    public void paidClassLeadsToThePaymentConfirmationLeftUnpaid() {
        openCourseList(device);
        int before = device.backend.store().table("courseBookings").size();
        openFilledForm(device, "Yoga for beginners");
        device.tapId("next_btn_registerrecord_creator");
        device.tapId("declaration_cb_courseregister_declaration_fragment_detail");
        device.tapId("next_btn_courseregister_declaration_fragment_detail");
        device.tapId("submit_btn_register_record_fragment");
        confirm(device);
        // A paid class goes to payment confirmation showing the fee, and its booking stays at
        // Status 1.
        see(device, "Confirm payment", "$300.0");
        assertEquals("1", device.backend.store().table("courseBookings").get(before).get("Status").getAsString());
        device.tapId("chb_pay_description");
        // The pay description box opens GetOtherInfoActivity.
        assertEquals("GetOtherInfoActivity", device.top().getClass().getSimpleName());
    }
}
