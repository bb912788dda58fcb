/*
 * Robolectric tests of the rules around a handover booking: a slot taken while the form is open,
 * an empty slot list, owner forms cached per user, and an owner whose appointment is already made.
 * Most tests reuse the login and form helpers of the other handover tests. They change the
 * device's backend store directly before the app asks it, so that the server answers differently.
 */
package com.welbelia.fun.handover;

import android.net.Uri;

import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the handover appointment: a slot filled meanwhile, no days to book, who may book at all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HoaRulesTest {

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
     * Must run after login has left MainActivity on top, or the cast fails. It settles only once,
     * so callers that wait on text follow it with settleUntil.
     */
    private void openSelection() {
        AppBaseActivity.startHandoverHomePage(((MainActivity) device.top()).getAppPageStarterPresenter());
        device.settle();
    }

    /** Another owner takes the last place of 10:00 while demo fills in the form: the server refuses the booking. */
    @Test
    public void slotFilledMeanwhileIsRefused() {
        HoaBookingTest.openOwnerForm(device);
        device.type("Tel_et_hoa_fragment_owner_information", "91234567");
        // Raising BookedQuantity to 2 on the slot row for house 201 fills the period after the
        // form was opened, so the server sees it full only at submit time.
        device.backend.store().find("hoaSlots", "HandoverHouseId", "201").addProperty("BookedQuantity", 2);
        device.tapId("hoa_owner_info_submit_btn");
        assertEquals("No places are left in this period, please choose another one.", ShadowToast.getTextOfLatestToast());
        // Still only the seeded record and still a quantity of 2, so the refused submit stored and
        // counted nothing.
        assertEquals(1, device.backend.store().table("hoaRecords").size());
        assertEquals(2, device.backend.store().find("hoaSlots", "HandoverHouseId", "201").get("BookedQuantity").getAsInt());
    }

    @Test
    public void noDaysToBookShowsAnEmptyListAndReservationAsksForASlot() {
        HandoverJobsTest.login(device);
        // Cleared after login and before the page opens, so the first slot request already finds
        // no rows.
        device.backend.store().table("hoaSlots").clear();
        openSelection();
        HandoverJobsTest.settleUntil(device, "No time slots");
        assertTrue(device.screenText(), device.screenText().contains("No time slots. Tap to reload."));
        device.tapText("Reservation");
        // Reservation with no slot keeps the creator page on top and asks for a slot instead.
        assertEquals("HandoverAppointmentCreatorActivity", device.top().getClass().getSimpleName());
        assertEquals("Please choose a time slot first.", ShadowToast.getTextOfLatestToast());
    }

    /** The owner's form one user saved on the device is not another's: the other starts from an empty one and keeps his own. */
    @Test
    public void ownerFormSavedByAnotherUserIsNotLoaded() {
        // Uses HoaDataManager alone, without the device's pages; the two users differ only by id.
        UserBean first = new UserBean(), second = new UserBean();
        first.setUserId("1");
        second.setUserId("2");
        HoaOwnerInfoCacheBean form = HoaDataManager.getHoaOwnerInfoCache(first);
        form.setOwnerName("Chan Tai Man");
        HoaDataManager.saveHoaOwnerInfoCache(form, first);
        form = HoaDataManager.getHoaOwnerInfoCache(second);
        // The second user gets a form with no owner name, not the name the first user saved.
        assertNull(form.getOwnerName());
        form.setOwnerName("Wong Siu Ming");
        HoaDataManager.saveHoaOwnerInfoCache(form, second);
        assertEquals("Wong Siu Ming", HoaDataManager.getHoaOwnerInfoCache(second).getOwnerName());
    }

    /** noemail's handover is already booked (CanHandoverHouseBook 3): the route only tells so. */
    @Test
    public void ownerWithABookedHandoverGetsANoticeOnly() {
        // The backend's seed marks this account's handover as booked already.
        HandoverJobsTest.login(device, "noemail", "noemail123");
        openSelection();
        // MainActivity stays on top: the route shows the toast and opens no selection page.
        assertEquals("MainActivity", device.top().getClass().getSimpleName());
        assertEquals("Your handover appointment has already been made.", ShadowToast.getTextOfLatestToast());
    }
}
