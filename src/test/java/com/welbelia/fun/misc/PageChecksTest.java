/*
 * Robolectric checks that two pages stop on bad input: the company search with an empty or
 * unmatched keyword, and the signature page submitted with nothing drawn. The company tests reach
 * the directory through MiscJobsTest.openCompanyList, and the signature test starts its activity
 * directly after launch.
 */
package com.welbelia.fun.misc;

import android.view.View;

import com.welbelia.fun.signature.SignatureActivity;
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

/** What the company search and the signature page check before they go on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PageChecksTest {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    @Test
    public void companySearchWithoutKeywordAsksForOne() {
        MiscJobsTest.openCompanyList(device);
        device.tapId("searchIv_company_title_bar");
        // Search is tapped with the keyword field left empty.
        device.tapId("rc_shop_search_multi_list_search_btn");
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companySearchWithNoMatchShowsTheEmptyList() {
        MiscJobsTest.openCompanyList(device);
        device.tapId("searchIv_company_title_bar");
        device.type("rc_shop_search_multi_list_search_et", "Bakery");
        device.tapId("rc_shop_search_multi_list_search_btn");
        // An unmatched keyword shows the empty view and none of the listed companies.
        assertEquals(View.VISIBLE, device.byId("emptyTv_bi_company_fragment_list").getVisibility());
        assertFalse(device.screenText().contains("Harbour Dental Clinic"));
    }

    @Test
    public void emptySignatureIsNotSubmitted() {
        MiscJobsTest.start(device);
        SignatureActivity.start(device.top());
        device.settle();
        // No touch was sent to the pad, so submit has no stroke to save.
        device.tapId("SubmitBtn_ot_request_fragment_detail");
        // The signature activity must stay on top and not be finishing.
        assertTrue(device.top() instanceof SignatureActivity);
        assertFalse(device.top().isFinishing());
    }
}
