package com.welbelia.utils.resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * chooseContentAccordingToLanguageMode takes (simplified, traditional, English): the callers pass their language
 * ids 3, 2, 1 in that order (e.g. GetOtherInfoServerInterface), for the app's three language settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageOrderTest {

    @Test
    public void candidatesAreSimplifiedTraditionalEnglish() {
        assertEquals(Integer.valueOf(3), SysRes.chooseContentAccordingToLanguageMode(Locale.SIMPLIFIED_CHINESE, 3, 2, 1));
        assertEquals(Integer.valueOf(2), SysRes.chooseContentAccordingToLanguageMode(Locale.TRADITIONAL_CHINESE, 3, 2, 1));
        assertEquals(Integer.valueOf(2), SysRes.chooseContentAccordingToLanguageMode(new Locale("zh", "HK"), 3, 2, 1));
        assertEquals(Integer.valueOf(1), SysRes.chooseContentAccordingToLanguageMode(Locale.ENGLISH, 3, 2, 1));
        assertEquals(Integer.valueOf(1), SysRes.chooseContentAccordingToLanguageMode(Locale.JAPANESE, 3, 2, 1));
    }
}
