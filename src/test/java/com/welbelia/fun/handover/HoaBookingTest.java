package com.welbelia.fun.handover;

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

import static org.junit.Assert.assertEquals;

/** Handover appointment: book a slot with the owner's information, and the phone check before booking. */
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

    /** Logs in as demo, opens the selection page by its route, picks 10:00 and goes on to the owner's form. */
    private void openOwnerForm() {
        HandoverJobsTest.login(device);
        AppBaseActivity.startHandoverHomePage(((MainActivity) device.top()).getAppPageStarterPresenter());
        device.settle();
        if (!device.screenText().contains("10:00")) {
            device.settle();
        }
        device.tapText("10:00");
        device.tapText("Reservation");
        device.type("Owner_Name_et_hoa_fragment_owner_information", "Chan Tai Man");
    }

    /** A short phone is refused before anything is booked; a valid one takes the slot. */
    @Test
    public void bookingTakesTheSlot() {
        openOwnerForm();
        device.type("Tel_et_hoa_fragment_owner_information", "1234567");
        device.tapId("hoa_owner_info_submit_btn");
        assertEquals("Please enter a phone number of 8 to 15 digits.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, device.backend.store().table("hoaRecords").size());
        device.type("Tel_et_hoa_fragment_owner_information", "91234567");
        device.tapId("hoa_owner_info_submit_btn");
        assertEquals(device.screenText(), 2, device.backend.store().table("hoaRecords").size());
    }
}
