/*
 * Checks the limits around the circle's jobs: the login gate, paging, who may delete what,
 * replies, input checks of the comment box and editor, date display and a date helper's day count.
 * Tests share CircleWalk's device, helpers and store lookups, and most start at circleHome. One
 * edits a store row before the home page loads, and one calls the date helper with no screen at
 * all.
 */
package com.welbelia.fun.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welbelia.backend.Store;
import com.welbelia.basic.fun.login.view.base.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the circle's jobs rest on: login, paging, who may delete what, replies, and the checks of the
 * comment box and the post editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CircleRulesTest extends CircleWalk {

    @Test
    public void myCircleAsksALoggedOutUserToLogIn() {
        device.home();
        // MyScList needs a login, so the login page comes up; ScHome opened from there must show
        // neither posts nor the notice banner.
        open("MyScList");
        assertTrue(device.top() instanceof LoginActivity);
        open("ScHome");
        assertFalse(device.screenText(), shows("Badminton court booked"));
        assertFalse(device.screenText(), shows("new notices"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        circleHome();
        assertFalse(device.screenText(), shows("Stretching tips for runners"));
        RecyclerView list = (RecyclerView) device.byId("CourseRv_coach_sports_circle_fragment_list");
        // Four long scrolls, each settled so any next-page request completes before the next; the
        // adapter's count then checks how many rows loaded in all.
        for (int i = 0; i < 4; i++) {
            list.scrollBy(0, 20000);
            device.settle();
        }
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(device.screenText(), shows("Stretching tips for runners: hold each stretch for 30 seconds."));
    }

    @Test
    public void replyToAnothersCommentAndDeleteMyOwn() {
        circleHome();
        device.tapText("Badminton court booked for Saturday 3 pm, who is in?");
        EditText box = (EditText) device.byId("nm_detail_comment_post_et");
        device.type("nm_detail_comment_post_et", "   ");
        // AppDevice refuses taps on disabled views and would fail the test, so the send button's
        // state is read directly.
        assertFalse(device.byId("nm_detail_comment_add_emotion").isEnabled());

        // Tapping another user's comment turns the box into a reply, with that user's name in its
        // hint.
        device.tapText("Count me in!");
        assertTrue(String.valueOf(box.getHint()), box.getHint().toString().contains("Lee Siu Ming"));
        device.type("nm_detail_comment_post_et", "Bring your racket.");
        device.tapId("nm_detail_comment_add_emotion");
        JsonObject reply = row("scComments", "CommentContent", "Bring your racket.");
        // The reply stores the replied-to user's id and creates a notice reading "replied to you".
        assertEquals("2", Store.str(reply, "RemindedUserId"));
        assertNotNull(row("scNotices", "NoticeContent", "replied to you: Bring your racket."));

        // Tapping this comment opens a dialog offering Delete; comment 2 must then leave both
        // store and screen.
        device.tapText("Great, see you at the court.");
        tapInDialog("Delete");
        assertNull(row("scComments", "CommentId", "2"));
        assertFalse(device.screenText(), shows("Great, see you at the court."));
    }

    @Test
    public void onlyMyOwnMessageCanBeDeleted() {
        circleHome();
        device.tapText("Morning run around the estate, 5 km done.");
        // Another user's post keeps its delete control INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, device.byId("delete_tv_sc_message_fragment_detail").getVisibility());
        device.back();
        device.back();

        open("MyScList");
        device.tapText("The swimming pool has reopened after the repairs.");
        device.tapId("delete_tv_sc_message_fragment_detail");
        tapInDialog("Confirm");
        assertNull(row("scMessages", "MessageId", "5"));
        // Deleting a message must also delete its likes from the store.
        assertEquals(0, count("scLikes", "MessageId", "5"));
        device.back();
        // Reopening the list must drop the deleted post and still show the user's other one.
        open("MyScList");
        assertFalse(device.screenText(), shows("The swimming pool has reopened"));
        assertTrue(device.screenText(), shows("Cycled to the waterfront and back."));
    }

    @Test
    public void emptyPostIsRefusedAndADraftAsksBeforeLeaving() {
        circleHome();
        // Counted before the editor opens, so the last check proves neither attempt posted
        // anything.
        int before = store().table("scMessages").size();
        device.tapId("add_sc_message_title_bar");
        device.type("remarkEt_sc_message_fragment_editor", "   ");
        device.tapId("commitBtn_sc_message_fragment_editor");
        assertEquals("Please write a few words or add a picture", ShadowToast.getTextOfLatestToast());

        device.type("remarkEt_sc_message_fragment_editor", "Half-written");
        device.back();
        // Back with a draft must open a confirm dialog; find searches only that dialog's view
        // tree.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Leave without posting?"));
        tapInDialog("Confirm");
        // Confirming leaves to the circle home, recognised by another user's name there.
        assertTrue(device.screenText(), shows("Coach Ming"));
        assertEquals(before, store().table("scMessages").size());
    }

    @Test
    public void aPostOlderThanAYearShowsItsDate() {
        // Sets message 1's post time more than a year back before the home page loads it.
        row("scMessages", "MessageId", "1").addProperty("PostTime", "2020-05-01T09:00:00");
        circleHome();
        assertTrue(device.screenText(), shows("2020-05-01"));
    }

    @Test
    public void dayCountTakesAStartWithoutSeconds() {
        // Tomorrow's date in ISO form plus a time with no seconds field; getGapCount must parse it
        // and count one day.
        String start = new org.joda.time.LocalDate().plusDays(1) + " 18:00";
        assertEquals(1, com.welbelia.panatta.circleUtils.helper.Helper_Date.getGapCount(start));
    }
}
