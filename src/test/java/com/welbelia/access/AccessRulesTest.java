/*
 * Checks the refusals and edge cases of the door access screens. Each test builds a fresh
 * AppDevice, mostly logs in through AccessJobsTest's static helpers, and then reads either the
 * latest toast, the screen text or the backend's record tables. Tests that need a reader in range
 * call bluetoothOn after the door list is open and before a door is tapped. Where an attempt is
 * recorded, the test also checks that exactly one record was written and what it says.
 */
package com.welbelia.access;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.google.gson.JsonObject;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.fun.accessControl.view.page.AcHomeFragmentCRL;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the door access jobs rest on: the login first, Bluetooth off, a reader out of range,
 * credentials outside their time, an online opening the server refuses, a user without credentials
 * or doors, a phone without Bluetooth Low Energy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AccessRulesTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own device and backend, and tearDown closes it, so no state carries
        // over from one test to the next.
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Bluetooth on, and the person agreed to the Bluetooth and location permissions. */
    private void bluetoothOn() {
        // This enables the default adapter through its shadow. Without this call, Bluetooth is not
        // switched on, which is what doorRowWithBluetoothOffAsksToTurnItOn relies on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN);
    }

    @Test
    public void accessTileAsksForTheLoginFirst() {
        device.home();
        device.tapId("accessIV_main_fragment_home");

        assertTrue(device.top() instanceof LoginActivity);
    }

    @Test
    public void doorRowWithBluetoothOffAsksToTurnItOn() {
        AccessJobsTest.openECard(device, "demo", "demo123");
        device.tapText("Door list");

        // Bluetooth was never turned on in this test, so tapping the row should stop at the prompt
        // to turn it on.
        device.tapText("Main Gate");

        assertEquals("Please turn on Bluetooth.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readerOutOfRangeIsNotTriedNorRecorded() {
        AccessJobsTest.openECard(device, "demo", "demo123");
        device.tapText("Door list");
        bluetoothOn();

        device.tapText("Main Gate");

        assertTrue(device.screenText().contains("The reader is out of range. Please move closer to it and try again."));
        // The attempt stops before any opening, so no row may reach accessOpenDoorRecords.
        assertTrue(device.backend.store().table("accessOpenDoorRecords").isEmpty());
    }

    @Test
    public void facilityWithAnExpiredCredentialTellsWhenAccessEnded() {
        // This logs in as the tenant user, whose facility credential has already ended. The
        // message shown must carry the end time.
        AccessJobsTest.openECard(device, "tenant", "tenant123");
        device.tapText("Facility");
        device.tapText("Door list");
        bluetoothOn();

        device.tapText("Clubhouse Entrance");

        assertTrue(device.screenText(), device.screenText().contains("Clubhouse Entrance: your access ended at 2020-03-01 18:00"));
    }

    @Test
    public void mailboxOfAnExpiredCredentialIsNotOpenedOnline() {
        // The mailbox credential's end time is moved into the past in the store before the e-card
        // is opened, so whatever the app loads afterwards sees it as expired.
        device.backend.store().find("accessCredentials", "AccessCredentialsId", "13").addProperty("EndTime", "2021-01-01T00:00:00");
        AccessJobsTest.openECard(device, "demo", "demo123");
        device.tapText("Mailbox");
        device.tapText("Door list");

        device.tapId("networkIv_access_multiple_access_list_item_locker");

        assertEquals("You have no valid credential for Mailbox A-12", ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = device.backend.store().table("accessOpenDoorRecords");
        assertEquals(1, records.size());
        // The refusal is still recorded once, as a failure, and door 5's OpenState must stay
        // false.
        assertFalse(records.get(0).get("IsSuccess").getAsBoolean());
        assertFalse(device.backend.store().find("accessControls", "AccessControlId", "5").get("OpenState").getAsBoolean());
    }

    @Test
    public void userWithoutCredentialsSeesNoDoors() {
        // This user has no credentials, so the door list must not show the gate that the demo user
        // sees.
        AccessJobsTest.openECard(device, "noemail", "noemail123");
        device.tapText("Door list");

        String screen = device.screenText();
        assertFalse(screen, screen.contains("Main Gate"));
    }

    @Test
    public void doorScreenWithoutDoorsAsksToBookFirstAndRecordsIt() {
        // openDoorScreen marks the Bluetooth LE feature as present, so the screen opens. No scan
        // is waited for, because the tenant has no doors.
        AccessJobsTest.openDoorScreen(device, "tenant", "tenant123");

        device.tapId("iv_access_control_ac_layout_access");

        assertEquals("Please book the facility and complete the payment first.", ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = device.backend.store().table("openDoorRecords");
        assertEquals(1, records.size());
        // With no door to open, the record carries "N/A" as its door info and user id 2, the
        // tenant's id.
        assertEquals("N/A", records.get(0).get("OpenDoorInfoId").getAsString());
        assertEquals("2", records.get(0).get("UserId").getAsString());
    }

    @Test
    public void doorScreenOnAPhoneWithoutBleSaysSo() {
        AccessJobsTest.openECard(device, "demo", "demo123");
        // This goes back to home just as openDoorScreen does, but the Bluetooth LE feature is
        // never set, so the phone reports that it lacks it.
        device.back();

        ((com.welbelia.basic.pub.view.base.AppBaseActivity) device.top()).getAppPageStarterPresenter()
                .startAppPage(com.welbelia.access.fun.AccessControlAppPage.SecurityAccessControl.newAppLocalInstance());
        device.settle();

        assertTrue(device.screenText().contains("This phone does not support Bluetooth Low Energy"));
        // The access control activity must not be reached when the feature is missing.
        assertFalse(device.top() instanceof com.welbelia.access_control.fun.accessControl.view.base.AccessControlActivity);
    }

    /** The door screen's openings and records go to the production service over HTTPS. */
    @Test
    public void doorScreenServiceIsReachedOverHttps() {
        // This only reads the service option's URL and checks its scheme; no request is made.
        assertTrue(AcHomeFragmentCRL.getBgServerOption().getServiceUrl().startsWith("https://"));
    }
}
