package com.welbelia.basic;

import com.welbelia.basic.fun.qrScanner.view.page.QrCodeResultActivity;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shell's own pages: contact us, a scanned code, change password (jobs and the password rules). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ShellJobsTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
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
        for (int i = 0; i < 5 && "Please log in first.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            device.settle();
        }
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

    private void submitPasswords(String old, String neu, String again) {
        device.type("oldPasswordTv_personal_center_fragment_replace_password", old);
        device.type("newPasswordTv_personal_center_fragment_replace_password", neu);
        device.type("newPasswordAgainTv_personal_center_fragment_replace_password", again);
        device.tapId("SubmitBtn_personal_center_fragment_replace_password");
    }

    private String storedPassword() {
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
        submitPasswords("demo123", "newpass1", "newpass2");
        assertEquals("The two new passwords are different.", ShadowToast.getTextOfLatestToast());
        submitPasswords("demo123", "abc", "abc");
        assertEquals("A password has 6 to 20 letters or digits.", ShadowToast.getTextOfLatestToast());
        submitPasswords("wrongold", "newpass1", "newpass1");
        assertEquals("demo123", storedPassword());
    }

    @Test
    public void personalInformationSavesPhoneAndEmail() {
        login("demo", "demo123");
        device.tapText("Menu");
        device.tapId("userAvatarIv_main_fragment_left_menu");
        device.tapText("Personal Information");
        assertTrue(device.screenText().contains("Chan Tai Man"));
        device.type("mobilePhoneEt_personal_center_fragment_information", "98765432");
        device.type("emailAddressEt_personal_center_fragment_information", "new@example.com");
        device.tapId("saveBtn_personal_center_fragment_information");
        com.google.gson.JsonObject user = device.backend.store().findAll("users", "UserId", "1").get(0);
        assertEquals("98765432", user.get("MobilePhone").getAsString());
        assertEquals("new@example.com", user.get("Email").getAsString());
    }
}
