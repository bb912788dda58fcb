/*
 * Drives the running app on an AppDevice against its in-memory backend store, checking the rules
 * of class sign-up, registration cancel, list paging and the visitor form. Each test gets a fresh
 * device in setUp and closes it in tearDown, so rows a test adds to or clears from the store don't
 * reach the next test. Tests reach their screens through the steps imported from InterestJobsTest,
 * then read the outcome from the latest toast and from the store's tables. Where the app must
 * refuse, the table's size is taken just before the submit and compared after it, proving that
 * nothing was stored.
 */
package com.welbelia.fun.interestclass;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welbelia.kwah.solaria.AppDevice;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.welbelia.fun.interestclass.InterestJobsTest.confirm;
import static com.welbelia.fun.interestclass.InterestJobsTest.openCourseList;
import static com.welbelia.fun.interestclass.InterestJobsTest.openFilledForm;
import static com.welbelia.fun.interestclass.InterestJobsTest.openVisitorForm;
import static com.welbelia.fun.interestclass.InterestJobsTest.pickDate;
import static com.welbelia.fun.interestclass.InterestJobsTest.pickTime;
import static com.welbelia.fun.interestclass.InterestJobsTest.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules and error paths of sign-up, registrations and the visitor form: checks, the server's refusals, paging, empty lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class InterestRulesTest {

    /**
     * Made anew for each test, and holds the app under test and its backend store.
     */
    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        // Closing after each test lets the next setUp start from the store's starting rows.
        device.close();
    }

    @Test
    public void aShortPhoneNumberStopsTheForm() {
        openCourseList(device);
        openFilledForm(device, "Yoga for beginners");
        // "123" has 3 characters, below the floor of 8 that the toast names.
        device.type("phone_edt_registerrecord_creator", "123");
        device.tapId("next_btn_registerrecord_creator");
        assertEquals("Please enter a valid phone number (8 to 15 characters).", ShadowToast.getTextOfLatestToast());
        // The refused form stays on its sign-up screen rather than moving on to the declaration
        // step.
        see(device, "Sign up for the class");
    }

    @Test
    public void noOtherApplierBeyondTheFlatLimit() {
        openCourseList(device);
        // Piano (group): 2 places a flat, one of them taken by demo's paid registration
        openFilledForm(device, "Piano (group)");
        // The refusal comes as a toast when the add icon is tapped, before any submit is
        // attempted.
        device.tapId("add_applier_img_registerrecord_creator");
        assertEquals("Your flat has reached the registration limit of this class.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerRefusesWhenTheFlatFilledItsPlacesMeanwhile() {
        openCourseList(device);
        // The test adds rows to this list later and expects the server to see them, so it counts
        // on the list being the store's own table.
        List<JsonObject> bookings = device.backend.store().table("courseBookings");
        openFilledForm(device, "Children's drawing");
        device.tapId("next_btn_registerrecord_creator");
        device.tapId("declaration_cb_courseregister_declaration_fragment_detail");
        device.tapId("next_btn_courseregister_declaration_fragment_detail");
        // Three paid (Status "2") copies of booking index 5, with ids "90", "91" and "92", fill
        // the flat's places after the form and declaration were passed, so only the server's check
        // at submit can meet them.
        for (int i = 0; i < 3; i++) {
            JsonObject taken = bookings.get(5).deepCopy();
            taken.addProperty("CourseBookId", "9" + i);
            taken.addProperty("Status", "2");
            bookings.add(taken);
        }
        // The size is taken after the three extra rows, so an equal size after submit means the
        // refused sign-up stored nothing.
        int before = bookings.size();
        device.tapId("submit_btn_register_record_fragment");
        confirm(device);
        assertEquals(before, bookings.size());
        assertEquals("Your flat has reached the registration limit of this class.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelIsRefusedAfterTheCancelPeriod() {
        openCourseList(device);
        device.tapId("record_img_course_title_bar");
        device.tapText("Yoga for beginners");
        device.tapId("cancel_btn_registerrecord_fragment_detail");
        confirm(device);
        assertEquals("The cancel period of this registration is over.", ShadowToast.getTextOfLatestToast());
        // Status still "1" shows that the refused cancel left booking 1 as it was.
        assertEquals("1", device.backend.store().find("courseBookings", "CourseBookId", "1").get("Status").getAsString());
    }

    @Test
    public void cancelAFreshRegistrationFreesIt() {
        // A copy of booking 1 with id "99", whose BookTime and ChargeTime lie far in the future,
        // gives a registration whose cancel period has not run out.
        JsonObject fresh = device.backend.store().find("courseBookings", "CourseBookId", "1").deepCopy();
        fresh.addProperty("CourseBookId", "99");
        fresh.addProperty("BookTime", "2099-01-01T10:00:00");
        fresh.addProperty("ChargeTime", "2099-01-03T23:59:59");
        // It is added before the app opens, so the registration list loads it with the rest.
        device.backend.store().table("courseBookings").add(fresh);
        openCourseList(device);
        device.tapId("record_img_course_title_bar");
        device.tapText("Yoga for beginners");
        see(device, "CB202612010001");
        device.tapId("cancel_btn_registerrecord_fragment_detail");
        confirm(device);
        // The object that was added is read back here, so the test passes only if the cancel sets
        // Status "4" on that same stored row.
        assertEquals("4", fresh.get("Status").getAsString());
    }

    /** Scrolls a list down as a finger does, till no more pages come. */
    private void scrollToTheEnd(String listId) {
        // Three fixed rounds of 5000 px, each followed by settle so the page loaded by one scroll
        // is laid out before the next; a list needing more than three more pages would not reach
        // its end.
        RecyclerView list = (RecyclerView) device.byId(listId);
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 5000);
            device.settle();
        }
    }

    @Test
    public void classesAndMyRegistrationsPageToTheEnd() {
        openCourseList(device);
        scrollToTheEnd("list_rv_course_fragment_list");
        // These names are only on screen once the later pages have loaded.
        see(device, "Tai chi", "English storytelling");
        device.tapId("record_img_course_title_bar");
        scrollToTheEnd("list_rv_registerrecord_fragment_list");
        see(device, "Children's drawing", "Tai chi");
    }

    @Test
    public void emptyListsSayNoData() {
        // Both tables are cleared before the first screen opens, so neither list has a row to
        // show.
        device.backend.store().table("courses").clear();
        device.backend.store().table("courseBookings").clear();
        openCourseList(device);
        see(device, "No data");
        device.tapId("record_img_course_title_bar");
        see(device, "My registrations", "No data");
    }

    /** Fills the visitor form but the visitor's name: tomorrow, from 10:00 to the given hour. */
    private void fillVisit(int endHour) {
        // The date comes first, since the start time refuses to open without one, as
        // visitorFormChecks shows.
        device.tapId("dateTv_visitor_register_fragment_create");
        // Tomorrow by the test machine's clock keeps the visit date in the future whenever the
        // test runs.
        pickDate(device, LocalDate.now().plusDays(1));
        device.tapId("startTimeTv_visitor_register_fragment_create");
        pickTime(device, 10);
        device.tapId("endTimeTv_visitor_register_fragment_create");
        pickTime(device, endHour);
    }

    @Test
    public void visitorFormChecks() {
        openVisitorForm(device);
        device.tapId("startTimeTv_visitor_register_fragment_create");
        // Tapping the start time before any date is the first check met.
        assertEquals("Please choose the visit date first.", ShadowToast.getTextOfLatestToast());
        fillVisit(12);
        // Submit stays disabled while the name is empty, even with the date and both times set.
        assertFalse(device.byId("submitTv_visitor_register_title_bar").isEnabled());
        device.type("visitorNameTv_visitor_register_fragment_submit_item", "Wong Ka Yan");
        device.type("visitorTelPhoneTv_visitor_register_fragment_submit_item", "123");
        // A 3-character phone still enables submit; its length is checked only when submit is
        // tapped.
        assertTrue(device.byId("submitTv_visitor_register_title_bar").isEnabled());
        int before = device.backend.store().table("visitorRegistrations").size();
        device.tapId("submitTv_visitor_register_title_bar");
        confirm(device);
        assertEquals("Please enter a valid phone number (8 to 15 characters).", ShadowToast.getTextOfLatestToast());
        // The count is unchanged, so the invalid phone never reached the store.
        assertEquals(before, device.backend.store().table("visitorRegistrations").size());
    }

    @Test
    public void aCommaInTheVisitorNameShiftsNoField() {
        openVisitorForm(device);
        // The comma in the name is the input under test; the check below reads the fields that
        // follow the name in the stored visitor.
        device.type("visitorNameTv_visitor_register_fragment_submit_item", "Wong, Ka Yan");
        device.type("visitorTelPhoneTv_visitor_register_fragment_submit_item", "91234567");
        fillVisit(12);
        device.tapId("submitTv_visitor_register_title_bar");
        confirm(device);
        List<JsonObject> visits = device.backend.store().table("visitorRegistrations");
        // The table's last row is the one just stored, and its first Visitors entry is the visitor
        // typed here.
        JsonObject v = visits.get(visits.size() - 1).getAsJsonArray("Visitors").get(0).getAsJsonObject();
        // Joining IDType and TelPhone gives "1 91234567" only if neither field took a piece of the
        // split name.
        assertEquals("1 91234567", v.get("IDType").getAsString() + " " + v.get("TelPhone").getAsString());
    }

    @Test
    public void theServerRefusesAVisitThatEndsWhenItStarts() {
        openVisitorForm(device);
        device.type("visitorNameTv_visitor_register_fragment_submit_item", "Wong Ka Yan");
        // An end hour of 10 equals the 10:00 start, so the visit has no length and the server
        // refuses it.
        fillVisit(10);
        int before = device.backend.store().table("visitorRegistrations").size();
        device.tapId("submitTv_visitor_register_title_bar");
        confirm(device);
        assertEquals("The end time must be after the start time.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, device.backend.store().table("visitorRegistrations").size());
        // After the refusal the form stays open with the typed name kept.
        see(device, "Visitor registration", "Wong Ka Yan");
    }
}
