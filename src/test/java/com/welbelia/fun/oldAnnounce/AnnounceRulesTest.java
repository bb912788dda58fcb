/*
 * Checks the announce screens' refusals and edge cases on a simulated device built fresh for each
 * test, whose constructor clears the cached user and starts a backend that tearDown stops. Most
 * tests reach the notices through AnnounceJobsTest.openNotices, and three then go back and enter a
 * page by in-app address through route(). Results are read from the screen's visible texts, the
 * latest toast, or rows of the backend's sign-in records.
 */
package com.welbelia.fun.oldAnnounce;

import android.support.v7.widget.RecyclerView;
import android.widget.ViewAnimator;

import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.fun.cbNews.CbNewsActivity;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules and error paths under the announce part's jobs: login first, empty classes, paging to the end,
 * withdrawn notices, sign-in refused or unknown, owners without QR codes, registration windows of the news.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AnnounceRulesTest {

    /**
     * Rebuilt before each test, so the activity stack it keeps always starts empty.
     */
    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        // Pairs with setUp: each AppDevice starts its own backend, and this stops it.
        device.close();
    }

    @Test
    public void noticesAskForLoginAndStayClosedWithoutIt() {
        // home() passes the launcher start and the first-run disclaimer but logs no one in, so the
        // next tap meets the login gate.
        device.home();
        device.tapText("Property Information");
        assertTrue(device.top() instanceof LoginActivity);
        // Backing out of login must return to the home page rather than go on to the notices.
        device.back();
        assertFalse(device.top() instanceof AnnounceActivity);
        assertTrue(device.screenText().contains("Property Information"));
    }

    @Test
    public void classWithoutNoticesDoesNotOpen() {
        AnnounceJobsTest.openNotices(device);
        device.tapText("Lost and Found");
        // screenText puts one visible text on each line, so "Estate Notices" directly followed by
        // "12" shows the class list is still on screen.
        assertTrue(device.screenText().contains("Estate Notices\n12"));
    }

    /** A short screen: on the 891dp one the first ten rows fit, so nothing scrolls and no next page is asked for. */
    @Test
    @Config(qualifiers = "w411dp-h480dp-xxhdpi")
    public void noticeListPagesToTheEnd() {
        AnnounceJobsTest.openNotices(device);
        device.tapText("Estate Notices");
        // The last notice must be absent before scrolling, so it can only arrive with a later
        // page.
        assertFalse(device.screenText().contains("Parcel lockers installed"));
        RecyclerView list = (RecyclerView) device.byId("announce_list_rv_announce_fragment_item_list");
        // Each scroll is followed by settle() so the next-page request and its rows finish before
        // the next scroll.
        list.scrollBy(0, 3000);
        device.settle();
        list.scrollBy(0, 3000);
        device.settle();
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Parcel lockers installed"));
        // With limit -1 split keeps trailing empty pieces, so pieces minus one counts matches
        // exactly: "aXbX" split on "X" gives 3 pieces, so 2 matches. One match means the new page
        // repeated no shown row.
        assertEquals(1, screen.split("Swimming pool closed for the winter", -1).length - 1);
    }

    @Test
    public void withdrawnNoticeSaysExpired() {
        AnnounceJobsTest.openNotices(device);
        // Leaves the notices so route() opens the detail on its own, by address, for a notice id
        // expected to be withdrawn.
        device.back();
        AnnounceJobsTest.route(device, "/announce/announceDetail?announceId=9999&actionSource=Itemlist");
        assertEquals("This notice has expired.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondSignInIsRefusedAndKeepsOneRecord() {
        AnnounceJobsTest.openNotices(device);
        device.back();
        // The same code is routed and confirmed twice; only the second confirm must be refused.
        AnnounceJobsTest.route(device, "/announce/announceSignIn?qrCode=OCSIGN-EGM2026-0001");
        device.tapId("confirmTv_announce_fragment_signer_info");
        AnnounceJobsTest.route(device, "/announce/announceSignIn?qrCode=OCSIGN-EGM2026-0001");
        device.tapId("confirmTv_announce_fragment_signer_info");
        assertEquals("Chan Tai Man has already signed in, no need to sign in again.", ShadowToast.getTextOfLatestToast());
        assertTrue(device.top() instanceof AnnounceActivity);
        // Reads the backend's sign-in rows directly, so the check does not rest on what the screen
        // lists.
        assertEquals(1, AnnounceJobsTest.rows(device, "announceOcSignRecords").size());
    }

    @Test
    public void unknownSignInCodeShowsNoSigner() {
        AnnounceJobsTest.openNotices(device);
        device.back();
        AnnounceJobsTest.route(device, "/announce/announceSignIn?qrCode=OCSIGN-NONE");
        // The animator must show its child at index 2; the missing signer name and empty record
        // table confirm nothing was signed.
        assertEquals(2, ((ViewAnimator) device.byId("mViewAnimator_announce_fragment_class_list")).getDisplayedChild());
        assertFalse(device.screenText().contains("Chan Tai Man"));
        assertTrue(AnnounceJobsTest.rows(device, "announceOcSignRecords").isEmpty());
    }

    @Test
    public void ownerWithoutQrCodesGetsNoQrIcon() {
        device.home();
        device.tapText("Property Information");
        // logIn also leaves any first-login "Change Now" tip, after which the menu entry is tapped
        // again.
        device.logIn("noemail", "noemail123");
        device.tapText("Property Information");
        assertTrue(device.screenText().contains("Owners' Corporation Meetings"));
        // isShown is false when the icon or any of its ancestors is not visible.
        assertFalse(device.byId("qrCodeIv_committee_title_bar").isShown());
    }

    @Test
    public void registrationBeforeItsWindowIsRefused() {
        device.home();
        // Starts the news activity from the home page; settle() then takes the started intent and
        // pushes it on the device's stack.
        CbNewsActivity.start(device.top());
        device.settle();
        device.tapText("Activities");
        device.tapText("New Year fun run");
        device.tapText("Register");
        // The refusal comes only as a toast, and the activity's detail must stay on screen.
        assertEquals("Registration has not opened yet.", ShadowToast.getTextOfLatestToast());
        assertTrue(device.screenText().contains("New Year fun run"));
    }
}
