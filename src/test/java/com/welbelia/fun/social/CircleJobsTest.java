/*
 * Walks the sports circle's main jobs on a simulated device, each test starting with circleHome,
 * which logs in the demo user and opens the circle home by app address. Steps go through the
 * inherited CircleWalk helpers and AppDevice, and results are checked in the backend store's rows
 * and in the screen's visible texts, often both. The picture jobs answer the app's content chooser
 * with a file from the backend's stub data.
 */
package com.welbelia.fun.social;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the sports circle, from the app's start, its login page and the circle's app address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CircleJobsTest extends CircleWalk {

    @Test
    public void homeFeedShowsEveryonesMessagesPinnedFirstUnderMyHeader() {
        circleHome();
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Sports Circle"));
        assertEquals("demo1", ((TextView) device.byId("sc_home_user_name_tv")).getText().toString());
        int pinned = screen.indexOf("Welcome to the Solaria sports circle!");
        int newest = screen.indexOf("Morning run around the estate, 5 km done.");
        // screenText lists texts in view-tree order, so a smaller index sits higher: the pinned
        // post must appear, and before the newest one.
        assertTrue(screen, pinned >= 0 && newest > pinned);
        // Posts by two other users must also be listed, so the feed is not limited to the
        // logged-in user.
        assertTrue(screen, screen.contains("Coach Ming") && screen.contains("Lee Siu Ming"));
    }

    @Test
    public void changeMyBackgroundPicture() {
        // Grants storage and camera before the tap, so no permission request stands between the
        // tap and the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        circleHome();
        device.tapId("sc_home_bg_img");
        tapInDialog("Change background picture");
        // pickPicture fails unless the app started a GET_CONTENT chooser, then returns a png file
        // from the stub data as the choice.
        pickPicture();
        // The stored path must differ from the earlier one and end in .jpg although the picked
        // file is a .png.
        String background = Store.str(row("scUsers", "UserId", "1"), "BackgroundImage");
        assertNotEquals("/files/circle-bg-1.png", background);
        assertTrue(background, background.endsWith(".jpg"));
    }

    @Test
    public void newNoticeBannerCountsMyUnreadNoticesAndOpensThem() {
        circleHome();
        // tapText matches the whole trimmed text, so the count of unread notices in the banner
        // must be exact.
        assertTrue(device.screenText(), shows("3 new notices"));
        device.tapText("3 new notices");
        assertTrue(device.screenText(), shows("Notices"));
        // shows() is a substring check, so the line may carry the commenter's name before this
        // text.
        assertTrue(device.screenText(), shows("commented on your post: I can bring shuttlecocks."));
    }

    @Test
    public void oneUsersOwnMessageList() {
        circleHome();
        device.tapText("Coach Ming");
        String screen = device.screenText();
        assertTrue(screen, screen.contains("Circuit training on the lawn, Sunday 8 am. Bring water."));
        // Another user's post must be absent, proving the list is filtered to the tapped user.
        assertFalse(screen, screen.contains("Morning run around the estate"));
    }

    @Test
    public void likeAndUnlikeAMessage() {
        circleHome();
        // tapIn looks the id up inside this one row, since every row has a like box with the same
        // id.
        tapIn(rowOf("Welcome to the Solaria sports circle!"), "Like_cb_my_neighbourhood_item");
        JsonObject like = null;
        // findAll gives every like on message 1; the loop keeps only the one by user 1, the
        // logged-in user, so likes by others cannot satisfy the check.
        for (JsonObject row : store().findAll("scLikes", "MessageId", "1")) {
            if ("1".equals(Store.str(row, "UserId"))) {
                like = row;
            }
        }
        assertNotNull(like);
        CheckBox likeBox = (CheckBox) rowOf("Welcome to the Solaria sports circle!").findViewById(
                device.top().getResources().getIdentifier("Like_cb_my_neighbourhood_item", "id", device.top().getPackageName()));
        assertTrue(likeBox.isChecked());
        // After this like the box's text reads "1".
        assertEquals("1", likeBox.getText().toString());

        tapIn(rowOf("Welcome to the Solaria sports circle!"), "Like_cb_my_neighbourhood_item");
        // The second tap unlikes, and no like row of any user may remain on message 1.
        assertEquals(0, count("scLikes", "MessageId", "1"));
    }

    @Test
    public void readAMessageAndCommentOnIt() {
        circleHome();
        device.tapText("Badminton court booked for Saturday 3 pm, who is in?");
        assertTrue(device.screenText(), shows("Count me in!") && shows("I can bring shuttlecocks."));
        // The text has spaces around it and the row below is looked up by the trimmed text, so the
        // app must trim before saving.
        device.type("nm_detail_comment_post_et", "  I will bring water.  ");
        // Tapping nm_detail_comment_add_emotion sends the comment.
        device.tapId("nm_detail_comment_add_emotion");
        JsonObject comment = row("scComments", "CommentContent", "I will bring water.");
        assertNotNull(comment);
        assertEquals("3", Store.str(comment, "MessageId"));
        assertEquals("1", Store.str(comment, "UserId"));
        // An empty reminded-user field marks a plain comment; CircleRulesTest's reply test expects
        // the replied-to user's id here.
        assertEquals("", Store.str(comment, "RemindedUserId"));
        assertTrue(device.screenText(), shows("I will bring water."));
    }

    @Test
    public void postAMessageWithTextAndAPicture() {
        circleHome();
        device.tapId("add_sc_message_title_bar");
        assertTrue(device.screenText(), shows("New post"));
        device.type("remarkEt_sc_message_fragment_editor", "Five-a-side football tonight.");
        // Must come before pickPicture, which expects the chooser request this tap starts.
        tapAddPicture();
        pickPicture();
        device.tapId("commitBtn_sc_message_fragment_editor");
        JsonObject posted = row("scMessages", "MessageContent", "Five-a-side football tonight.");
        assertNotNull(posted);
        assertEquals("1", Store.str(posted, "UserId"));
        // The picture list is one string split on "|"; one piece means one picture was saved.
        assertEquals(1, Store.str(posted, "MessageImageList").split("\\|").length);
        assertTrue(device.screenText(), shows("Sports Circle"));
        device.back();
        // Going back and opening ScHome again gives a new home page, whose feed must now hold the
        // post.
        open("ScHome");
        assertTrue(device.screenText(), shows("Five-a-side football tonight."));
    }

    @Test
    public void myNoticesOpenMarkReadAndClearAll() {
        circleHome();
        device.tapText("3 new notices");
        device.tapText("commented on your post: I can bring shuttlecocks.");
        assertTrue(device.screenText(), shows("Badminton court booked for Saturday 3 pm, who is in?"));
        // getAsBoolean throws if IsRead is missing, so the row must carry the field and it must be
        // true.
        assertTrue(row("scNotices", "UserNoticeInfoId", "4").get("IsRead").getAsBoolean());
        device.back();
        // The clear-all control asks for confirmation in a dialog.
        device.tapId("empty_notice_list_tv_sc_message_title_bar");
        tapInDialog("Confirm");
        // Clearing deletes only this user's notices; the three of user 2 must remain.
        assertEquals(0, count("scNotices", "UserId", "1"));
        assertEquals(3, count("scNotices", "UserId", "2"));
        assertTrue(device.screenText(), shows("No notices"));
    }

    /**
     * Finds the editor's add cell by content description, not text, then climbs to the first
     * clickable ancestor and taps it; get(0) throws IndexOutOfBoundsException when nothing
     * matches.
     */
    private void tapAddPicture() {
        ArrayList<View> found = new ArrayList<>();
        device.byId("MultiImageCv_sc_message_fragment_editor").findViewsWithText(found, "Add picture",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View cell = found.get(0);
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        device.settle();
    }
}
