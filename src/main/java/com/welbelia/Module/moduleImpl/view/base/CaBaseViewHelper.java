/*
 * Holds the view work shared by CaBaseActivity, CaBaseViewFragment, CaBasePreferenceFragment and
 * CaBaseLinearLayout. The static methods (toast, dialer, calendar) need only a context, while each
 * view owns one instance for its message dialog and loading dialog and calls release() when it
 * goes away. Calendar writes are wrapped in an Observable, so nothing is written until something
 * subscribes.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.welbelia.Module.R;
import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.TranProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;

/**
 * The BaseView work shared by the base activity, fragments and layout: toasts, the one message
 * dialog and the one loading dialog of a view, phone calls and calendar events.
 */
class CaBaseViewHelper {

    private static final String TAG = "CaBaseView";

    /**
     * The message dialog this view now shows, or null; there is never more than one, since
     * showDialog hides the old one first.
     */
    private Dialog mDialog;
    /**
     * Kept between showings so later show calls reuse it; only release sets it back to null.
     */
    private TranProgressDialog mLoadingDialog;

    static void showToast(Context context, String message) {
        Toast.Short(context, message);
    }

    /**
     * A dialog may only be shown in a live activity.
     */
    private static boolean canShowDialog(Context context) {
        if (context == null) return false;
        // A dialog on a finishing or destroyed activity would fail to show, so that case is
        // skipped; any other non-null context, such as an application context, is let through.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    void showDialog(Context context, String title, String message) {
        if (!canShowDialog(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.util_text_confirm, null);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        showDialog(builder);
    }

    void showDialog(AlertDialog.Builder builder) {
        if (builder == null || !canShowDialog(builder.getContext())) return;
        // Closing the previous dialog first keeps mDialog the only one open; for example, two
        // error messages in a row leave just the second on screen.
        hideDialog();
        mDialog = builder.create();
        mDialog.show();
    }

    void hideDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) mDialog.dismiss();
            mDialog = null;
        }
    }

    void showLoadingDialog(Context context, boolean isShow) {
        // false only dismisses; the instance stays for the next show.
        if (!isShow) {
            dismissLoadingDialog();
            return;
        }
        if (!canShowDialog(context)) return;
        // The dialog and its message are made only when there is none yet, so later calls reuse it
        // even when they pass a different context.
        if (mLoadingDialog == null || mLoadingDialog.getContext() == null) {
            mLoadingDialog = new TranProgressDialog(context);
            mLoadingDialog.setMessage(context.getString(R.string.util_text_loading));
        }
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
    }

    void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Closes both dialogs: the view is going away.
     */
    void release() {
        hideDialog();
        dismissLoadingDialog();
        // Dropping the instance makes a later show build a new dialog for the context it is given
        // instead of reusing the old one.
        mLoadingDialog = null;
    }

    /**
     * Opens the dialer with the number (the person still has to press call).
     */
    static void callPhone(Context context, String tel) {
        if (context == null || TextUtils.isEmpty(tel)) return;
        // Surrounding spaces are trimmed, so " 123 " dials tel:123; ACTION_DIAL only fills in the
        // dialer and needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
        // Starting an activity from a non-activity context needs a new task, or startActivity
        // throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no dialer", e);
        }
    }

    /**
     * Writes the events into the device's first calendar (with their reminders) and emits their
     * ids; fails when the device has no calendar or it cannot be written.
     */
    static Observable<ArrayList<Long>> insertCalendarEvent(final Context context,
                                                           final List<? extends CalendarEventInter> events) {
        // Nothing runs until subscription, and then it runs on the subscribing thread, so the
        // caller chooses the scheduler for these blocking provider calls.
        return Observable.create(new Observable.OnSubscribe<ArrayList<Long>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Long>> subscriber) {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    long calendarId = -1;
                    Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                            new String[]{CalendarContract.Calendars._ID}, null, null, null);
                    if (cursor != null) {
                        // Takes the first calendar row the provider returns (no sort order is
                        // given); -1 is left when the query gives null or no rows.
                        if (cursor.moveToFirst()) calendarId = cursor.getLong(0);
                        cursor.close();
                    }
                    if (calendarId < 0) {
                        subscriber.onError(new IllegalStateException("no calendar on this device"));
                        return;
                    }
                    ArrayList<Long> ids = new ArrayList<>();
                    // Each event is inserted on its own; if one fails, the events already written
                    // stay and no ids are emitted. An empty list emits an empty list, but only
                    // when a calendar exists.
                    for (CalendarEventInter event : events) {
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                        values.put(CalendarContract.Events.TITLE, event.getTitle());
                        values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
                        values.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
                        values.put(CalendarContract.Events.DTSTART, event.getStartTime().getMillis());
                        values.put(CalendarContract.Events.DTEND, event.getEndTime().getMillis());
                        values.put(CalendarContract.Events.ALL_DAY, event.isAllDay() ? 1 : 0);
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        // A reminder is added only for a positive lead time: 15 marks the event as
                        // alarmed and adds a 15-minute alert below, while 0 adds none.
                        values.put(CalendarContract.Events.HAS_ALARM, event.getReminderMinutes() > 0 ? 1 : 0);
                        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
                        if (uri == null) {
                            subscriber.onError(new IllegalStateException("calendar event not saved"));
                            return;
                        }
                        // The new event's id is the last path segment of the returned uri, so ids
                        // follow the order of events.
                        long eventId = Long.parseLong(uri.getLastPathSegment());
                        if (event.getReminderMinutes() > 0) {
                            ContentValues reminder = new ContentValues();
                            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
                            reminder.put(CalendarContract.Reminders.MINUTES, event.getReminderMinutes());
                            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                        }
                        ids.add(eventId);
                    }
                    subscriber.onNext(ids);
                    subscriber.onCompleted();
                } catch (RuntimeException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
