package com.welbelia.fun.handover;

import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Handover appointment: book a slot with the owner's information (and the phone check before), free parking, the tip pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HoaBookingTest {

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
     * Logs in as demo, opens the selection page by its route, picks 10:00, goes on to the owner's form, gives the
     * owner's name and a glass-removal choice (Submit waits for one).
     */
    static void openOwnerForm(AppDevice device) {
        HandoverJobsTest.login(device);
        AppBaseActivity.startHandoverHomePage(((MainActivity) device.top()).getAppPageStarterPresenter());
        HandoverJobsTest.settleUntil(device, "10:00");
        device.tapText("10:00");
        device.tapText("Reservation");
        device.type("Owner_Name_et_hoa_fragment_owner_information", "Chan Tai Man");
        device.tapText("Removal Of Glasses option 1");
    }

    /** A short phone is refused before anything is booked; a valid one takes the slot. */
    @Test
    public void bookingTakesTheSlot() {
        openOwnerForm(device);
        device.type("Tel_et_hoa_fragment_owner_information", "1234567");
        device.tapId("hoa_owner_info_submit_btn");
        assertEquals("Please enter a phone number of 8 to 15 digits.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, device.backend.store().table("hoaRecords").size());
        device.type("Tel_et_hoa_fragment_owner_information", "91234567");
        device.tapId("hoa_owner_info_submit_btn");
        assertEquals(device.screenText(), 2, device.backend.store().table("hoaRecords").size());
    }

    /** Free parking: the owner's parking place gives a car-number row, and Submit books with the number. */
    @Test
    public void freeParkBookingTakesTheCarNumber() {
        openOwnerForm(device);
        device.type("Tel_et_hoa_fragment_owner_information", "91234567");
        device.type("Email_et_hoa_fragment_owner_information", "demo@example.com");
        device.tapId("hoa_fragment_owner_information_free_park_cb");
        assertFalse(device.byId("hoa_owner_info_submit_btn").isEnabled());
        device.type("hoa_owner_info_layout_car_no_et", "AB1234");
        assertTrue(device.screenText(), device.byId("hoa_owner_info_submit_btn").isEnabled());
        device.tapId("hoa_owner_info_submit_btn");
        List<JsonObject> records = device.backend.store().table("hoaRecords");
        JsonObject record = records.get(records.size() - 1);
        assertTrue(record.get("FreeParkingSpace").getAsBoolean());
        assertEquals("AB1234", record.get("LicensePlate").getAsString());
        assertEquals("1", record.get("CarParkingSpaceInfoIdList").getAsString());
    }

    /** The owner's form links its notices (GetOtherInfo 5/6/7/31) to the tip page. */
    @Test
    public void tipPageShowsTheAuthorisationNotice() {
        openOwnerForm(device);
        device.tapId("hoa_fragment_owner_information_auth_other_notice_tv");
        assertEquals("HandoverAppointmentActivity4Reserve", device.top().getClass().getSimpleName());
        assertTrue(device.screenText(), device.screenText().contains("Notice on authorising another person"));
        WebView tip = (WebView) device.byId("tip_wv_hoa_fragment_tip");
        assertTrue(shadowOf(tip).getLastLoadDataWithBaseURL().data.contains("authorisation letter signed by the owner"));
    }
}
