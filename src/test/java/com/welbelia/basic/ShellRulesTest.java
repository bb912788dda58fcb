/*
 * Checks what the shell's login, forgot-password and push-message pages refuse or show, by driving
 * an AppDevice through taps and typing under Robolectric. Each test gets a new device from setUp
 * and tearDown closes it, so nothing a test types, saves or logs in is carried into the next. The
 * checks read the latest toast, the simple class name of the top activity, the visible screen
 * text, or rows in the device backend's store. The private helpers act on whatever page is on top,
 * so each one only works after the page it types into is showing.
 */
package com.welbelia.basic;

import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketServerInterface;
import com.welbelia.basic.fun.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.fun.pushMsg.view.page.AppPushMsgActivity;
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
 * The rules under the shell's login, forgot-password and push jobs: what the login page and the reset page refuse
 * (and the server refuses), a pushed notice while logged out and a plain pushed message. (A wrong password and the kick-out on an ended
 * session are core's RequestPipelineTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ShellRulesTest {

    /**
     * Replaced before every test; every helper and assertion reads this one device.
     */
    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    /** Home -> Menu -> Log Out (the login entry while logged out). */
    private void openLogin() {
        // Going home first gives the menu tap a known starting page whatever the previous step
        // left open.
        device.home();
        device.tapText("Menu");
        device.tapText("Log Out");
    }

    private void login(String user, String password) {
        // Both fields are retyped on every call, so each refusal case in a test changes one input
        // and does not inherit the previous attempt's text.
        device.type("username", user);
        device.type("password", password);
        // The send tap goes to the view with id logoutTv_main_fragment_left_menu, so this helper
        // only works while the login page is on top.
        device.tapId("logoutTv_main_fragment_left_menu");
    }

    private void resetPassword(String account) {
        // Needs the reset page to be showing, which forgotPasswordRefusals reaches with two taps
        // before its first call.
        device.type("resetAccountEt_login_fragment_forget_password", account);
        device.tapId("resetPasswordBtn_login_fragment_forget_password");
    }

    @Test
    public void loginRefusedKeepsTheLoginPage() {
        openLogin();
        login("", "demo123");
        assertEquals("Please enter your account.", ShadowToast.getTextOfLatestToast());
        login("demo", "");
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        // A well-formed account that the server does not hold, so this refusal comes back from the
        // backend rather than from the page's own check.
        login("nobody", "demo123");
        assertEquals("This account does not exist. Please try again.", ShadowToast.getTextOfLatestToast());
        // After all three refusals the login page must still be the top activity.
        assertEquals("LoginActivity", device.top().getClass().getSimpleName());
        // An empty sessions table shows that none of the three attempts created a session.
        assertTrue(device.backend.store().table("sessions").isEmpty());
    }

    @Test
    public void forgotPasswordRefusals() {
        openLogin();
        // The first tap opens the forgot-password page and the second chooses the e-mail reset,
        // which brings up the account field.
        device.tapText("Forgot password?");
        device.tapText("Send a new password to your registered e-mail address?");
        // An account of only spaces must get the same message as an empty one, so the page has to
        // trim the input before its emptiness check.
        resetPassword("  ");
        assertEquals("Please enter your account.", ShadowToast.getTextOfLatestToast());
        resetPassword("nobody");
        assertEquals("This account does not exist.", ShadowToast.getTextOfLatestToast());
        resetPassword("noemail");
        // This refusal is written into the page rather than raised as a toast, so the check reads
        // the screen text.
        assertTrue(device.screenText().contains("Your account has no e-mail address."));
        assertTrue(device.backend.store().table("sentEmails").isEmpty());
        // The password stored for the account stays "noemail123", so a refused reset must leave
        // the users row unchanged.
        assertEquals("noemail123", device.backend.store().find("users", "UserName", "noemail").get("Password").getAsString());
    }

    @Test
    public void pushedNoticeWhileLoggedOutAsksForLogin() {
        device.home();
        // An announcement with message id "1002" and a null third argument, started on top of the
        // home page while no one is logged in.
        AppPushMsgActivity.start(device.top(), new PushMsgBean(PushMsgBean.CLASS_ID_ANNOUNCE, "1002", null));
        // Lets the pending work of the new activity run before the toast and the top page are
        // read.
        device.settle();
        assertEquals("Please log in first.", ShadowToast.getTextOfLatestToast());
        // The push page stays on top; the test expects no jump to another activity.
        assertEquals("AppPushMsgActivity", device.top().getClass().getSimpleName());
    }

    /** A plain pushed message (class 0) the server doesn't hold: its JSON is not shown, the page says it is not found. */
    @Test
    public void pushedPlainMessageShowsNoJson() {
        device.home();
        // The third argument carries the raw JSON of the push, which must not appear anywhere on
        // the page or in a toast.
        AppPushMsgActivity.start(device.top(), new PushMsgBean(0, "7", "{\"classID\":0,\"msgID\":\"7\"}"));
        device.settle();
        assertEquals("AppPushMsgActivity", device.top().getClass().getSimpleName());
        // The screen text is also the failure message, so a failing run shows what the page held.
        assertFalse(device.screenText(), device.screenText().contains("classID"));
        assertTrue(device.screenText(), device.screenText().contains("Message not found."));
        // String.valueOf turns a missing toast into the text "null", which passes, so the check
        // holds whether or not any toast was shown.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("classID"));
    }

    @Test
    public void uploadOfAnEditedTicketNamesTheTicket() {
        // Builds the upload request with ticket id "3" and reads the value of the first HTTP
        // argument as the request body.
        String body = (String) MyMonthlyTicketServerInterface.UploadMyMonthlyTicket.newAdditionInstance(null,
                new MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg("3")).getHttpRequestArgs()[0].getValue();
        assertTrue(body, body.contains("\"MyMonthlyTicketId\":\"3\""));
    }
}
