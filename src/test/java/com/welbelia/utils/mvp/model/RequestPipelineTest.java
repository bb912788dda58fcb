package com.welbelia.utils.mvp.model;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The request pipeline (descriptor -> ModelSource -> backend stand-in -> pre-handler -> presenter) as the
 * monthly-ticket pages and the login page use it: token, server failure statuses, kick-out, network failure,
 * empty answers and the detail memory cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RequestPipelineTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Home -> Menu -> My Monthly Tickets asks for a login first; logs in on the app's login page. */
    private void login(String user, String password) {
        device.home();
        device.tapText("Menu");
        device.tapText("My Monthly Tickets");
        device.type("username", user);
        device.type("password", password);
        device.tapId("logoutTv_main_fragment_left_menu");
        // Settles at most five more times while the latest toast is still the log-in prompt. A
        // slow login answer gets time to arrive, and any other toast, such as the wrong-password
        // one, ends the wait.
        for (int i = 0; i < 5 && "Please log in first.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            device.settle();
        }
        // A "Change Now" prompt after login is tapped and then left with back, so the test goes on
        // from the page beneath it.
        if (device.screenText().contains("Change Now")) {
            device.tapText("Change Now");
            device.back();
        }
    }

    private void openTickets() {
        device.tapText("Menu");
        device.tapText("My Monthly Tickets");
    }

    @Test
    public void loginHandsOutTokenThatTheListRequestCarries() {
        login("demo", "demo123");
        assertEquals(1, device.backend.store().findAll("sessions", "UserId", "1").size());
        openTickets();
        assertEquals("MyMonthlyTicketActivity", device.top().getClass().getSimpleName());
        assertTrue(device.screenText().contains("Motorcycle monthly ticket"));
    }

    @Test
    public void wrongPasswordShowsTheAppsMessage() {
        login("demo", "wrong");
        assertEquals("Wrong account or password.", ShadowToast.getTextOfLatestToast());
        assertEquals("LoginActivity", device.top().getClass().getSimpleName());
        assertTrue(device.backend.store().table("sessions").isEmpty());
    }

    @Test
    public void failureStatusReachesThePageWithTheServersMessage() {
        login("demo", "demo123");
        openTickets();
        device.backend.store().table("monthlyTickets").clear();
        device.tapText("Motorcycle monthly ticket");
        assertEquals("No record found: monthly ticket", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endedSessionKicksOut() {
        login("demo", "demo123");
        // With no session row, the stored token is unknown, so the list request is answered as
        // kicked out. A dialog appears, and the app drops its logged-in state.
        device.backend.store().table("sessions").clear();
        openTickets();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your password has been changed. Please log in again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
    }

    @Test
    public void cachedDetailServedWithoutServerThenListGivesNetworkFailure() {
        login("demo", "demo123");
        openTickets();
        device.tapText("Paid");
        device.back();
        device.backend.stop();
        ShadowToast.reset();
        device.tapText("Paid");
        assertEquals("MyMonthlyTicket Detail", device.screenText().trim());
        assertNull(ShadowToast.getTextOfLatestToast());
        device.back();
        assertEquals("Network error. Please check your connection.", ShadowToast.getTextOfLatestToast());
        assertTrue(device.screenText().contains("Loading failed. Tap to try again."));
    }

    @Test
    public void emptyAnswerShowsTheEmptyPage() {
        login("demo", "demo123");
        // Replaces the registered GetBookStatusList handler, so the list answer is an empty array.
        device.backend.handle("GetBookStatusList", c -> new JsonArray());
        openTickets();
        assertTrue(device.screenText().contains("Nothing here. Tap to refresh."));
        assertFalse(device.screenText().contains("Motorcycle monthly ticket"));
    }
}
