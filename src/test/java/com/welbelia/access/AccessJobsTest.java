package com.welbelia.access;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.welbelia.access.fun.AccessControlAppPage;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.access.accesscredentials.impl.AccessCredentialsActivity;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the door access part, each from the app's home page: the e-card (its tabs from
 * the access settings), opening a door over Bluetooth or online with the record of it, the access QR
 * code, the access rules, and the classroom/facility door screen with its settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AccessJobsTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Home, the access tile (which asks for the login first), the login page, the tile again. */
    static void openECard(AppDevice device, String user, String password) {
        device.home();
        device.tapId("accessIV_main_fragment_home");
        device.type("username", user);
        device.type("password", password);
        device.tapId("logoutTv_main_fragment_left_menu");
        // A first login asks (once, without a way round) to change the password: go there and come back.
        if (device.screenText().contains("Please change your password.")) {
            device.tapText("Change Now");
            device.back();
        }
        device.tapId("accessIV_main_fragment_home");
    }

    /** Logs in as above, then opens the door screen through its route (no tile or menu names it). */
    static void openDoorScreen(AppDevice device, String user, String password) {
        openECard(device, user, password);
        device.back();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter()
                .startAppPage(AccessControlAppPage.SecurityAccessControl.newAppLocalInstance());
        device.settle();
    }

    /** Lets the Bluetooth scans of the stand-ins run to their end. */
    static void waitForScan(AppDevice device) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        device.settle();
    }

    @Test
    public void eCardShowsThePagesTheAccessSettingsSwitchOn() {
        openECard(device, "demo", "demo123");

        assertTrue(device.top() instanceof AccessCredentialsActivity);
        String screen = device.screenText();
        // Seed settings "1,3,4,5,7": mailbox, gate (door), book facility (request instantly), lift.
        for (String tab : new String[]{"E-card", "Gate", "Mailbox", "Lift", "Facility"}) {
            assertTrue(tab + " in " + screen, screen.contains(tab + "\n"));
        }
        assertTrue(screen.contains("Tap the key to open"));
    }

    @Test
    public void oneKeyOpenWithNoReaderNearAsksToMoveCloser() {
        openECard(device, "demo", "demo123");

        device.tapId("iv_access_control_accesscredentials_fragment_door_access_plus");
        waitForScan(device);

        assertEquals("No door found nearby. Please move your phone to the reader.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailboxOpensOnlineAndTheOpeningIsRecorded() {
        openECard(device, "demo", "demo123");
        device.tapText("Mailbox");
        device.tapText("Door list");
        assertTrue(device.screenText().contains("Mailbox A-12\n"));

        device.tapId("networkIv_access_multiple_access_list_item_locker");

        assertEquals("Mailbox A-12 is open", ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = device.backend.store().table("accessOpenDoorRecords");
        assertEquals(1, records.size());
        assertEquals("5", records.get(0).get("AccessControlId").getAsString());
        assertTrue(records.get(0).get("IsSuccess").getAsBoolean());
        assertTrue(device.backend.store().find("accessControls", "AccessControlId", "5").get("OpenState").getAsBoolean());
    }

    @Test
    public void qrCodePaneShowsAFreshCodeOfTheUser() {
        openECard(device, "demo", "demo123");

        device.tapText("QR code");

        assertTrue(device.screenText().contains("Show this code to the reader."));
        List<JsonObject> codes = device.backend.store().table("accessQrCodes");
        assertEquals(1, codes.size());
        assertEquals("1", codes.get(0).get("UserId").getAsString());
    }

    @Test
    public void infoShowsTheAccessRules() {
        openECard(device, "demo", "demo123");

        device.tapText("Info");

        String dialog = device.screenText();
        assertTrue(dialog, dialog.startsWith("Access rules\nYour e-card opens the doors of the areas your credentials cover"));
    }

    @Test
    public void doorScreenFindsNoLockNearAndRecordsTheAttempt() {
        openDoorScreen(device, "demo", "demo123");
        assertTrue(device.screenText().startsWith("Open door\n"));

        device.tapId("iv_access_control_ac_layout_access");
        waitForScan(device);

        assertEquals("No door of yours was found nearby. Please move closer to the reader.", ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = device.backend.store().table("openDoorRecords");
        assertEquals(1, records.size());
        assertEquals("1", records.get(0).get("UserId").getAsString());
        assertTrue(!records.get(0).get("IsSuccess").getAsBoolean());
    }

    @Test
    public void doorScreenSettingsListTheUsersDoors() {
        openDoorScreen(device, "demo", "demo123");

        device.tapText("Settings");

        String screen = device.screenText();
        assertTrue(screen, screen.contains("Music Room") && screen.contains("Gym") && !screen.contains("Study Room"));
    }
}
