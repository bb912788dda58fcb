/*
 * Carries the app settings that Gson parses from the GetSettingInfo response: permissions, start
 * image, contact phones and Android branding images.
 */
package com.welbelia.basic.setting.modle.bean;

public class SettingInfo {
    String AppPermission;
    boolean HasStartImage;
    String PSPhone;
    String ClubPhone;
    String StartImage;

    String AndroidAppLogo;
    String AndroidBgImageUrl;

    public String[] getAppPermission() {
        // Splits the comma-separated list; for example "a,b," gives ["a","b"] because trailing
        // empty strings are dropped. A null AppPermission throws inside the try and yields an
        // empty array.
        try {
            return AppPermission.split(",");
        } catch (Exception e) {
            return new String[0];
        }
    }

    public boolean isHasStartImage() {
        return HasStartImage;
    }

    public String getStartImage() {
        return StartImage;
    }

    public String getPSPhone() {
        return PSPhone;
    }

    public String getClubPhone() {
        return ClubPhone;
    }

    public String getAndroidAppLogo() {
        return AndroidAppLogo;
    }

    public String getAndroidBgImageUrl() {
        return AndroidBgImageUrl;
    }
}
