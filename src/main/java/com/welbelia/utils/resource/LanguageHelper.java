package com.welbelia.utils.resource;

import java.util.Locale;

/**
 * Chooses one of several values by the app's language mode. The order of the candidates is the one
 * every caller uses: simplified Chinese, traditional Chinese, English, then the value for any other
 * language (also used when there is no locale).
 */
public class LanguageHelper {

    public static <T> T chooseContentAccordingToLanguageMode(Locale languageMode, T simplifiedChinese,
                                                             T traditionalChinese, T english, T other) {
        if (languageMode == null) return other;
        String language = languageMode.getLanguage();
        if ("zh".equals(language)) {
            return isSimplified(languageMode) ? simplifiedChinese : traditionalChinese;
        }
        if ("en".equals(language)) return english;
        return other;
    }

    private static boolean isSimplified(Locale locale) {
        String script = locale.getScript();
        if ("Hans".equals(script)) return true;
        if ("Hant".equals(script)) return false;
        String country = locale.getCountry();
        return "CN".equals(country) || "SG".equals(country) || country.isEmpty();
    }
}
