/*
 * Robolectric tests of the announce features, each reaching its page as the app does and checking
 * screen text, view visibility, a WebView's loaded data or the fake backend's tables. openNotices
 * goes home, taps the Property Information tile, logs in and taps the tile again; route starts any
 * app-local page by path; rows exposes a backend table that tests read or add to. Many assertions
 * match newline-joined runs of screen text, so both the order and the adjacency of rendered items
 * are checked.
 */
package com.welbelia.fun.oldAnnounce;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.cbNews.CbNewsActivity;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the announce part: notices (classes, list, detail), the owners' sign-in QR pages and the
 * sign-in, the inbox, the old merchant list and the news, each reached as the app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AnnounceJobsTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Home, the "Property Information" tile, the login page as demo (first login: the reset page, left), the tile again. */
    static void openNotices(AppDevice device) {
        // Unlike MiscJobsTest.loginThrough, the login is always done, so this expects the first
        // tile tap to reach the login page.
        device.home();
        device.tapText("Property Information");
        device.logIn("demo", "demo123");
        device.tapText("Property Information");
    }

    static void route(AppDevice device, String path) {
        ((AppBaseActivity) device.top()).getAppPageStarterPresenter().startAppPage("app://appLocal" + path);
        device.settle();
    }

    static List<JsonObject> rows(AppDevice device, String table) {
        return device.backend.store().table(table);
    }

    @Test
    public void noticeClasses() {
        openNotices(device);
        String screen = device.screenText();
        // Each class name is followed by its count, so the names, their order and the counts (12,
        // 1, 0, 1) are checked in one match.
        assertTrue(screen, screen.contains("Owners' Corporation\nEstate Notices\n12\nFacilities and Maintenance\n1\nLost and Found\n0\nOwners' Corporation Meetings\n1"));
    }

    @Test
    public void noticeListOfAClass() {
        openNotices(device);
        device.tapText("Facilities and Maintenance");
        String screen = device.screenText();
        // The notice's title must be directly followed by its date line, and a notice from another
        // class must be absent.
        assertTrue(screen, screen.contains("Clubhouse gym renovation\n12-10"));
        assertFalse(screen, screen.contains("Fire drill"));
    }

    /** Estate Notices has 12 notices, more than its first page of 10 (which fits the screen): all 12 are listed. */
    @Test
    public void noticeListLoadsEveryPage() {
        openNotices(device);
        device.tapText("Estate Notices");
        RecyclerView list = (RecyclerView) device.byId("announce_list_rv_announce_fragment_item_list");
        // 12 items in the adapter before any scrolling shows the second page was loaded too;
        // position 11 is the last, zero-based, and scrolling there renders its title.
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        device.settle();
        assertTrue(device.screenText(), device.screenText().contains("Parcel lockers installed"));
    }

    /** A PDF notice opens on its document's pages. */
    @Test
    public void pdfNoticeDetail() {
        openNotices(device);
        device.tapText("Estate Notices");
        device.tapText("Water supply suspension on 20 January");
        assertTrue(device.top() instanceof AnnounceDetailActivity);
        assertTrue(device.byId("PDFView_announce_fragment_detail").isShown());
    }

    @Test
    public void htmlNoticeDetail() {
        openNotices(device);
        device.tapText("Estate Notices");
        device.tapText("Christmas decorations in the lobby");
        assertTrue(device.top() instanceof AnnounceDetailActivity);
        View page = device.byId("webview_announce_fragment_detail");
        assertTrue(page.isShown());
        // The WebView is searched for inside the detail view, and the HTML it was given must hold
        // the notice body.
        assertTrue(shadowOf(webView(page)).getLastLoadDataWithBaseURL().data.contains("The lobby will be decorated from 18 December"));
    }

    @Test
    public void ownersSignInQrCodes() {
        openNotices(device);
        assertTrue(device.byId("qrCodeIv_committee_title_bar").isShown());
        device.tapId("qrCodeIv_committee_title_bar");
        String list = device.screenText();
        // The two meetings must be listed in this order before one is opened.
        assertTrue(list, list.contains("Annual general meeting 2026\nExtraordinary general meeting"));
        device.tapText("Extraordinary general meeting");
        String page = device.screenText();
        // The QR page lists only the logged-in owner's unit, and no unit of another block.
        assertTrue(page, page.contains("Sign-in QR code\nUnits\nTower Block A, 12/F, Flat C"));
        assertFalse(page, page.contains("Block B"));
        assertTrue(device.byId("qrCodeIv_announce_fragment_qrcode").isShown());
    }

    /** The sign-in QR code icon belongs to the notice classes: a class's notice list does not show it. */
    @Test
    public void qrCodeIconLeavesWithTheClasses() {
        openNotices(device);
        assertTrue(device.byId("qrCodeIv_committee_title_bar").isShown());
        device.tapText("Estate Notices");
        assertFalse(device.byId("qrCodeIv_committee_title_bar").isShown());
    }

    @Test
    public void confirmSignIn() {
        openNotices(device);
        // Back leaves the notices page before the sign-in route is started.
        device.back();
        route(device, "/announce/announceSignIn?qrCode=OCSIGN-AGM2026-0001");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Annual general meeting 2026"));
        assertTrue(screen, screen.contains("Chan Tai Man"));
        device.tapId("confirmTv_announce_fragment_signer_info");
        List<JsonObject> records = rows(device, "announceOcSignRecords");
        // Exactly one sign-in record must be stored, with the scanned code from the route's query.
        assertEquals(1, records.size());
        assertEquals("OCSIGN-AGM2026-0001", records.get(0).get("QRCode").getAsString());
        // After confirming, the top activity must no longer be the notices page.
        assertFalse(device.top() instanceof AnnounceActivity);
    }

    @Test
    public void inboxListMarkReadAndDelete() {
        openNotices(device);
        device.back();
        route(device, "/inboxMsg/inboxMsgList");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Your parcel is waiting at the management office."));
        RecyclerView list = (RecyclerView) device.byId("list_rv_inbox_msg_fragment_list");
        // Child 1 is the parcel message; after the settle the child is fetched again instead of
        // reusing this reference.
        View parcel = list.getChildAt(1);
        parcel.findViewById(getId("MarkReadBtn_inbox_msg_item_list")).performClick();
        device.settle();
        assertTrue(device.backend.store().find("inboxMsgs", "InboxMsgId", "3003").get("IsRead").getAsBoolean());
        list.getChildAt(1).findViewById(getId("DeleteBtn_inbox_msg_item_list")).performClick();
        device.settle();
        // find returns null once the message is deleted, and its text leaves the screen.
        assertEquals(null, device.backend.store().find("inboxMsgs", "InboxMsgId", "3003"));
        assertFalse(device.screenText().contains("Your parcel is waiting"));
    }

    /** An empty inbox reloaded once a message has come: the list shows with its edit button. */
    @Test
    public void inboxReloadedAfterEmptyShowsEdit() {
        device.home();
        device.tapText("Property Information");
        // A second account is used, and the inbox is opened directly by route.
        device.logIn("noemail", "noemail123");
        route(device, "/inboxMsg/inboxMsgList");
        // A deep copy keeps the copied row unchanged; the new id keeps the two rows apart.
        JsonObject msg = rows(device, "inboxMsgs").get(0).deepCopy();
        msg.addProperty("InboxMsgId", "3301");
        msg.addProperty("UserId", "3");
        rows(device, "inboxMsgs").add(msg);
        // Tapping the empty text reloads the list, which must now show the added message and the
        // edit button.
        device.tapId("emptyTv_inbox_msg_fragment_list");
        assertTrue(device.screenText().contains(msg.get("Content").getAsString()));
        assertEquals(View.VISIBLE, device.byId("editionTv_inbox_msg_title_bar").getVisibility());
    }

    /**
     * Same depth-first search as MiscJobsTest.webView: the first WebView in child order, or null.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Resolves an id by its resource name at run time; getIdentifier returns 0 when the name is
     * unknown.
     */
    private int getId(String name) {
        return device.top().getResources().getIdentifier(name, "id", device.top().getPackageName());
    }

    @Test
    public void merchantListAndDetail() {
        device.home();
        route(device, "/hkOldMerchant/merchantList");
        device.tapText("Food & Beverage");
        // Tapping the category must list these shops in this order, each title followed by its
        // line.
        assertTrue(device.screenText().contains("Harbour Noodle House\nOrder\nMorning Bakery"));
        android.widget.ListView shops = (android.widget.ListView) device.byId("merchant_item_lv");
        // The first shop is clicked with its adapter's item id, then settled so its detail opens.
        shops.performItemClick(shops.getChildAt(0), 0, shops.getItemIdAtPosition(0));
        device.settle();
        String detail = device.screenText();
        assertTrue(detail, detail.contains("Shop 12, G/F, Block A"));
        assertTrue(detail, detail.contains("Fresh noodles made every morning"));
    }

    @Test
    public void newsListAndDetail() {
        device.home();
        CbNewsActivity.start(device.top());
        device.settle();
        assertTrue(device.screenText().contains("Lantern festival decorations are up"));
        device.tapText("Activities");
        assertTrue(device.screenText().contains("Christmas market"));
        device.tapText("Christmas market");
        String detail = device.screenText();
        // The title must be directly followed by "1/2" on the detail page.
        assertTrue(detail, detail.contains("Christmas market\n1/2"));
    }
}
