/*
 * Robolectric tests that drive the activity search form on an emulated device and check what it
 * shows, plus two checks on the activity module's shared static state. Each UI test goes through
 * openSearch, which launches the app with the MiscJobsTest helpers, opens event photos, the
 * current-activities tab and the search form, then sets a type and a date choice. The test then
 * taps the form's search button and reads the screen text, a view's visibility or the latest
 * toast. The last two tests skip the screens and call the module singleton and a request builder
 * directly.
 */
package com.welbelia.fun.misc;

import android.view.View;
import android.widget.Spinner;

import com.welbelia.fun.tbc.activityInformation.TBCModule;
import com.welbelia.fun.tbc.activityInformation.model.TBCDataManager;
import com.welbelia.fun.tbc.activityInformation.model.TBCServerInterface;
import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.kwah.solaria.AppDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Activity search: the type and time filters, an empty result, and the date-range checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ActivitySearchRulesTest {

    /**
     * A new device is built in setUp and closed in tearDown for every test.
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

    /**
     * The type is tapped by its visible label, but when is an index set straight on the date
     * spinner's adapter, so its meaning follows the adapter's item order; the tests pass 0, 1 and
     * 3.
     */
    private void openSearch(String type, int when) {
        MiscJobsTest.start(device);
        MiscJobsTest.openEventPhotos(device);
        device.tapText("Current activities");
        device.tapId("searchForBtn_tbc_current_fragment_list");
        device.tapText(type);
        ((Spinner) device.byId("DateSpinner_tbc_hot_news_fragment_activities_to_search_list")).setSelection(when);
        // Settling lets the selection's work finish before the caller taps search.
        device.settle();
    }

    @Test
    public void typeFilterShowsOnlyThatType() {
        openSearch("Sports", 0);
        device.tapId("searchForBtn_tbc_hot_news_fragment_activities_to_search_list");
        String screen = device.screenText();
        // The whole screen text is the assertion message, so a failure shows what was actually
        // rendered.
        assertTrue(screen, screen.contains("Swimming gala") && screen.contains("Chess tournament"));
        assertFalse(screen, screen.contains("Lantern night"));
    }

    @Test
    public void lastWeekWithNoActivityShowsTheEmptyList() {
        openSearch("Workshop", 1);
        device.tapId("searchForBtn_tbc_hot_news_fragment_activities_to_search_list");
        String screen = device.screenText();
        assertFalse(screen, screen.contains("Yoga for beginners"));
        assertEquals(View.VISIBLE, device.byId("emptyTv_activity_list_fragment_list").getVisibility());
    }

    @Test
    public void betweenDatesWithoutAStartDateAsksForIt() {
        // Index 3 with no start date picked must be stopped before any search is made.
        openSearch("Festival", 3);
        device.tapId("searchForBtn_tbc_hot_news_fragment_activities_to_search_list");
        assertEquals("Please select the start date", ShadowToast.getTextOfLatestToast());
        // The top activity's class name must still start with TBC, so the search stayed on its own
        // page.
        assertTrue(device.top().getClass().getSimpleName().startsWith("TBC"));
    }

    @Test
    public void languageChangeEmptiesTheTypeModelsCacheToo() {
        // One bean is put in the type model's cache first, so the emptiness checked below comes
        // from the language change and not from a cache that was already empty.
        TBCDataManager.sTBCTypeDataModel.getTBCMultiPageCache().setWholeBuzObjList(Collections.singletonList(new TBCBean()));
        TBCModule.getInstance().changeLanguageMode(Locale.TRADITIONAL_CHINESE);
        assertTrue(TBCDataManager.sTBCTypeDataModel.getTBCMultiPageCache().isEmpty());
    }

    @Test
    public void detailRequestOffTheOwnerSideNamesTheUrlTypeAndNotice() {
        TBCModule module = TBCModule.getInstance();
        // The module is initialised again with its own current context, server option, language
        // and estate, changing only the last argument to false.
        module.init(module.getContext(), module.getBgServerOption(), module.getLanguageMode(), module.getEstate(), false);
        // The request body is the value of the first HTTP argument, read as a JSON string and
        // searched for the two fields built from the "1" and "0" arguments.
        String body = (String) new TBCServerInterface.GetTBCDetail(new TBCServerInterface.GetTBCDetailArg("1", "0"))
                .getHttpRequestArgs()[0].getValue();
        assertTrue(body, body.contains("\"UrlType\":\"1\"") && body.contains("\"HSCNoticeId\":\"0\""));
    }
}
