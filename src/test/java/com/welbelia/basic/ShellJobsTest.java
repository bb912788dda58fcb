/*
 * Drives the app's shell pages through an AppDevice and checks the results in three places: on
 * screen, in the latest toast or dialog, and in the backend's tables. The helpers chain together.
 * login reaches the login page through the tickets menu item, then openChangePassword and
 * submitPasswords fill in the personal centre's form, and storedPassword reads what the backend
 * kept. Tests that start pages directly, through static start methods or the page starter, call
 * settle afterwards so the new activity is on top before it is read.
 */
package com.welbelia.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.welbelia.basic.fun.login.model.UserDataManager;
import com.welbelia.basic.fun.login.model.UserServerInterface;
import com.welbelia.basic.fun.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.fun.pushMsg.view.page.AppPushMsgActivity;
import com.welbelia.basic.fun.qrScanner.view.page.QrCodeResultActivity;
import com.welbelia.basic.fun.settings.view.base.SettingsActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.welbelia.fun.oldAnnounce.AnnounceDetailActivity;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shell's own pages: contact us, a scanned code, change password (and its rules), personal information,
 * settings, log out, a second login, remember password, forgot password and push messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ShellJobsTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own device and backend, and tearDown closes it.
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Home -> Menu -> My Monthly Tickets asks for a login; logs in on the app's login page (as core's tests do). */
    private void login(String user, String password) {
        device.home();
        device.tapText("Menu");
        device.tapText("My Monthly Tickets");
        device.type("username", user);
        device.type("password", password);
        device.tapId("logoutTv_main_fragment_left_menu");
        // Logging in may finish after the tap. While the latest toast is still the "log in first"
        // prompt, the loop settles again, at most five times, and then moves on either way.
        for (int i = 0; i < 5 && "Please log in first.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            device.settle();
        }
        // A first login can raise the change-password prompt. Following it and going back leaves
        // the session logged in.
        if (device.screenText().contains("Change Now")) {
            device.tapText("Change Now");
            device.back();
        }
    }

    private void openChangePassword() {
        device.tapText("Menu");
        device.tapId("userAvatarIv_main_fragment_left_menu");
        device.tapText("Change Password");
    }

    /**
     * Filling all three fields before the submit tap lets each case test one rule at a time. The
     * old password, the new one and its repeat go in that order.
     */
    private void submitPasswords(String old, String neu, String again) {
        device.type("oldPasswordTv_personal_center_fragment_replace_password", old);
        device.type("newPasswordTv_personal_center_fragment_replace_password", neu);
        device.type("newPasswordAgainTv_personal_center_fragment_replace_password", again);
        device.tapId("SubmitBtn_personal_center_fragment_replace_password");
    }

    private String storedPassword() {
        // UserId 1 is the account that logs in as "demo", so this reads the password the backend
        // holds for it.
        return device.backend.store().findAll("users", "UserId", "1").get(0).get("Password").getAsString();
    }

    @Test
    public void contactUsListsTheOfficeContacts() {
        device.home();
        device.tapText("Menu");
        device.tapText("Contact Us");
        String text = device.screenText();
        assertTrue(text, text.contains("Management Office"));
        assertTrue(text, text.contains("2345 6789"));
    }

    @Test
    public void scannedCodeOpensThePageItPointsTo() {
        device.home();
        QrCodeResultActivity.start(device.top(), "SOLARIA-CONTACT");
        device.settle();
        assertEquals("ContactUsActivity", device.top().getClass().getSimpleName());
        assertTrue(device.screenText().contains("Management Office"));
    }

    @Test
    public void changePasswordSavesTheNewPassword() {
        login("demo", "demo123");
        openChangePassword();
        submitPasswords("demo123", "newpass1", "newpass1");
        assertEquals("newpass1", storedPassword());
    }

    @Test
    public void changePasswordRulesKeepTheOldPassword() {
        login("demo", "demo123");
        openChangePassword();
        // The two new passwords differ here, so the first rule must reject the form.
        submitPasswords("demo123", "newpass1", "newpass2");
        assertEquals("The two new passwords are different.", ShadowToast.getTextOfLatestToast());
        // "abc" is 3 characters, under the 6 the rule asks for.
        submitPasswords("demo123", "abc", "abc");
        assertEquals("A password has 6 to 20 letters or digits.", ShadowToast.getTextOfLatestToast());
        // A wrong old password leaves no toast check here. The only check is that the stored
        // password is still the original.
        submitPasswords("wrongold", "newpass1", "newpass1");
        assertEquals("demo123", storedPassword());
    }

    @Test
    public void personalInformationSavesPhoneAndEmail() {
        login("demo", "demo123");
        device.tapText("Menu");
        device.tapId("userAvatarIv_main_fragment_left_menu");
        device.tapText("Personal Information");
        // The saved phone and email are checked in the store, then the page is reopened to show
        // they load back from it.
        assertTrue(device.screenText(), device.screenText().contains("Chan Tai Man\nMobile phone\n91234567\nE-mail\ndemo@example.com"));
        device.type("mobilePhoneEt_personal_center_fragment_information", "98765432");
        device.type("emailAddressEt_personal_center_fragment_information", "new@example.com");
        device.tapId("saveBtn_personal_center_fragment_information");
        com.google.gson.JsonObject user = device.backend.store().findAll("users", "UserId", "1").get(0);
        assertEquals("98765432", user.get("MobilePhone").getAsString());
        assertEquals("new@example.com", user.get("Email").getAsString());
        device.tapText("Personal Information");
        assertTrue(device.screenText().contains("98765432"));
    }

    /** Taps the settings row with the given title (the rows are a preference list). */
    private void tapSetting(String title) {
        // The settings page is a preference list, so each row's item is a Preference and is
        // matched by its title.
        ListView list = (ListView) device.top().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(String.valueOf(((android.preference.Preference) list.getItemAtPosition(i)).getTitle()))) {
                // getChildAt counts only visible rows, so the adapter position is shifted by the
                // first visible position to find the row's view.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                device.settle();
                return;
            }
        }
        // Failing with the title makes a renamed or missing row show up in the test output.
        throw new AssertionError("no setting " + title);
    }

    @Test
    public void settingsShowLanguageAndTurnPushOff() {
        device.home();
        device.tapText("Menu");
        device.tapText("Settings");
        String text = device.screenText();
        assertTrue(text, text.contains("Language\nEnglish\nPush notifications"));
        assertTrue(text, text.contains("Disclaimer\nRate this app\nVersion\n2.2.2"));
        tapSetting("Push notifications");
        // Turning the push setting off must update both the app's configuration and the push
        // library's own stopped state.
        assertFalse(AppConfiguration.getInstance().isOpenJpushNotification());
        assertTrue(JPushInterface.isPushStopped(device.top()));
        tapSetting("Disclaimer");
        // The disclaimer opens as a dialog whose WebView is loaded with data rather than a URL, so
        // the shadow's last data load holds the text.
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.msgWv_settings_layout_disclaimer_dialog);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("access to estate services"));
    }

    @Test
    public void logOutAfterConfirming() {
        login("demo", "demo123");
        device.tapText("Menu");
        device.tapText("Log Out");
        assertTrue(device.screenText().contains("Log out now?"));
        // The confirm dialog must be answered first. After that the session flag is cleared and
        // the login page is on top.
        device.tapText("Confirm");
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertEquals("LoginActivity", device.top().getClass().getSimpleName());
    }

    @Test
    public void secondLoginStaysLoggedIn() throws Exception {
        login("demo", "demo123");
        device.tapText("Menu");
        device.tapText("Log Out");
        device.tapText("Confirm");
        // Logging out and then logging in as another user must replace the stored login user.
        device.logIn("tenant", "tenant123");
        assertEquals("tenant", AppConfiguration.getInstance().getUserLoginBean().getUserName());
    }

    @Test
    public void rememberPasswordOffForgetsThePassword() {
        device.home();
        device.tapText("Menu");
        device.tapText("Log Out");
        // Tapping the box flips its state, so here it turns remembering off before the next login.
        device.tapText("Remember password");
        device.logIn("demo", "demo123");
        device.tapText("Menu");
        device.tapText("Log Out");
        device.tapText("Confirm");
        assertEquals("demo", ((EditText) device.byId("username")).getText().toString());
        // With remembering off, logging out keeps the user name but leaves the password field
        // empty.
        assertEquals("", ((EditText) device.byId("password")).getText().toString());
    }

    /** Personal centre -> change avatar -> "Allow" on the system's permission prompt opens the picture chooser. */
    @Test
    public void changeAvatarOpensThePickerAfterAllow() {
        login("demo", "demo123");
        device.tapText("Menu");
        device.tapId("userAvatarIv_main_fragment_left_menu");
        device.tapId("changeImageIconIv_personal_center_fragment_main");
        Activity page = device.top();
        // The shadow keeps the last permission request the page made. The test grants those
        // permissions and then answers the callback as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED for every
        // permission asked.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        device.settle();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
    }

    @Test
    public void rateThisAppOpensTheStorePage() {
        device.home();
        device.tapText("Menu");
        device.tapText("Settings");
        tapSetting("Rate this app");
        // The store page is started for a result, so it is read from the started-for-result queue
        // rather than the plain started intents.
        Intent store = shadowOf(device.top()).getNextStartedActivityForResult().intent;
        assertEquals("market://details?id=" + device.top().getPackageName(), store.getDataString());
    }

    @Test
    public void forgotPasswordMailsANewPassword() {
        device.home();
        device.tapText("Menu");
        device.tapText("Log Out");
        device.tapText("Forgot password?");
        device.tapText("Send a new password to your registered e-mail address?");
        // The account name is typed with spaces around it, and the reset must still find the demo
        // user.
        device.type("resetAccountEt_login_fragment_forget_password", " demo ");
        device.tapId("resetPasswordBtn_login_fragment_forget_password");
        assertTrue(device.screenText().contains("A new password has been sent to your e-mail address."));
        com.google.gson.JsonObject mail = device.backend.store().table("sentEmails").get(0);
        assertEquals("demo@example.com", mail.get("To").getAsString());
        // The mail's body must end with the password now stored, which ties the sent text to the
        // reset in the backend.
        assertTrue(mail.get("Body").getAsString().endsWith(storedPassword()));
    }

    /** A pushed announcement (class 1, the notice's id) as the app's push listener hands it on. */
    @Test
    public void pushedAnnouncementOpensTheNotice() {
        login("demo", "demo123");
        // Class-id and notice-id go to the page the way the push listener would pass them. Here
        // the raw JSON is null.
        AppPushMsgActivity.start(device.top(), new PushMsgBean(PushMsgBean.CLASS_ID_ANNOUNCE, "1002", null));
        device.settle();
        assertTrue(device.top() instanceof AnnounceDetailActivity);
        WebView page = ((AppPageWebview) device.byId("webview_announce_fragment_detail")).getWebView();
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("The lobby will be decorated"));
    }

    /** A pushed web address (class 100): the push's JSON is handed on as the app's push listener does. */
    @Test
    public void pushedWebAddressOpensItsPage() {
        device.home();
        String url = "https://www.example.com/estate-news";
        // For the web-address class, msgID carries the address itself, and the raw JSON repeats
        // it.
        String push = "{\"classID\":100,\"msgID\":\"" + url + "\"}";
        AppPushMsgActivity.start(device.top(), new PushMsgBean(PushMsgBean.CLASS_ID_WEB_URL, url, push));
        device.settle();
        WebView page = ((AppPageWebview) device.byId("webview_pub_activity_webview")).getWebView();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(url));
    }

    /** A pushed message of another class (0), as the app's push listener hands it on: the page shows its stored text. */
    @Test
    public void pushedMessageShowsItsText() {
        device.home();
        // Class 0 matches neither the announcement nor the web-address class, so the push page
        // itself shows the stored text for message 1.
        AppPushMsgActivity.start(device.top(), new PushMsgBean(0, "1", "{\"classID\":0,\"msgID\":\"1\"}"));
        device.settle();
        assertTrue(device.top() instanceof AppPushMsgActivity);
        assertTrue(device.screenText(), device.screenText().contains("Water supply to Tower 1 will be suspended"));
    }

    /** The pushed message's text stays after the user goes to another page and comes back. */
    @Test
    public void pushedMessageStaysAfterComingBack() {
        device.home();
        AppPushMsgActivity.start(device.top(), new PushMsgBean(0, "1", "{\"classID\":0,\"msgID\":\"1\"}"));
        device.settle();
        // Another page is opened on top and then closed, so the push page goes through a stop and
        // a restart before its text is read again.
        SettingsActivity.start(device.top());
        device.settle();
        device.back();
        assertTrue(device.top() instanceof AppPushMsgActivity);
        assertTrue(device.screenText(), device.screenText().contains("Water supply to Tower 1 will be suspended"));
    }

    /** The home page's banners turn again after the user goes to another page and comes back. */
    @Test
    public void homeBannersTurnAgainAfterComingBack() {
        login("demo", "demo123");
        device.tapText("Menu");
        device.tapText("My Monthly Tickets");
        device.back();
        ViewPager banners = (ViewPager) device.byId("ImageCarouselViewPager_main_fragment_banner_list");
        // A one-slot array is used because the anonymous listener can only change an effectively
        // final variable's contents.
        final int[] turns = {0};
        banners.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turns[0]++;
            }
        });
        // Idling the main looper for 4 seconds runs any delayed carousel turns. At least one page
        // change shows the banners resumed after coming back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(turns[0] > 0);
    }

    @Test
    public void editUserSendsTheChangedDetails() throws Exception {
        login("demo", "demo123");
        UserBean user = AppConfiguration.getInstance().getUserLoginBean();
        user.setNickName("Dee");
        UserServerInterface.EditUserArg arg = new UserServerInterface.EditUserArg();
        arg.setUser(user);
        // subscribe starts the request. settle lets it complete before the store is read for the
        // new nickname.
        UserDataManager.sUserDataModel.EditUserObservable(arg).subscribe();
        device.settle();
        assertEquals("Dee", device.backend.store().find("users", "UserId", "1").get("NickName").getAsString());
    }
}
