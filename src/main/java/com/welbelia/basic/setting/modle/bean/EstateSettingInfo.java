/*
 * Holds the estate settings returned by the disclaimer request: rule texts, per-platform
 * disclaimers, download links and the Android version. Gson fills the fields from the JSON
 * response, and the class exposes only getters, so values stay as parsed or constructed.
 * Implementing Serializable lets an instance go through standard Java serialization.
 */
package com.welbelia.basic.setting.modle.bean;

import java.io.Serializable;

public class EstateSettingInfo implements Serializable {

    /**
     * Gson matches JSON keys to these field names exactly, capitals included, so renaming a field
     * stops that value from being filled.
     */
    String Rule;
    String IntegralRule;
    String AndroidDisclaimer;
    String IOSDisclaimer;
    String WebDisclaimer;
    String AndroidDownloadLink;
    String IOSDownloadLink;
    String AndroidDownloadApkPath;
    String AndroidVersion;

    public EstateSettingInfo(
           String rule,
           String integralRule,
           String androidDisclaimer,
           String IOSDisclaimer,
           String webDisclaimer,
           String androidDownloadLink,
           String IOSDownloadLink,
           String androidDownloadApkPath,
           String androidVersion) {

        Rule = rule;
        IntegralRule = integralRule;
        AndroidDisclaimer = androidDisclaimer;
        this.IOSDisclaimer = IOSDisclaimer;
        WebDisclaimer = webDisclaimer;
        AndroidDownloadLink = androidDownloadLink;
        this.IOSDownloadLink = IOSDownloadLink;
        AndroidDownloadApkPath = androidDownloadApkPath;
        AndroidVersion = androidVersion;
    }

    public String getRule() {
        return Rule;
    }

    public String getIntegralRule() {
        return IntegralRule;
    }

    public String getAndroidDisclaimer() {
        return AndroidDisclaimer;
    }

    public String getIOSDisclaimer() {
        return IOSDisclaimer;
    }

    public String getWebDisclaimer() {
        return WebDisclaimer;
    }

    public String getAndroidDownloadLink() {
        return AndroidDownloadLink;
    }

    public String getIOSDownloadLink() {
        return IOSDownloadLink;
    }

    public String getAndroidDownloadApkPath() {
        return AndroidDownloadApkPath;
    }

    public String getAndroidVersion() {
        return AndroidVersion;
    }
}
