/*
 * Activity base class that brings together session handling, authority-error dialogs, date and
 * time pickers and in-app URI routing. On creation it wraps its context in the configured
 * language, registers itself with AppApplication and attaches its setting, page-starter and
 * user-detail presenters, and it releases them again in onDestroy. Most user-gated actions run
 * through showUserLoginUiAction, which emits the stored user at once or opens LoginActivity and
 * emits the saved user only after that page returns RESULT_OK. The AppPageStarterView callbacks
 * switch on a URI path and start the matching page, some only after login and the handover and
 * follow-up pages only after a fresh user fetch built by getCurrentUserInfoObservable and
 * GetCurrentUserInfo. Picker results reach callers through subscriber fields that the returned
 * Observables fill when they are subscribed.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.access.fun.AccessControlAppPage;
import com.welbelia.access.other.view.inter.GetAccessSettingsInfoView;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.login.presenter.UserDetailPresenter;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.login.view.inter.UserDetailView;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.basic.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.basic.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.page.activity.MapActivity;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.fun.access.accesscredentials.impl.AccessCredentialsActivity;
import com.welbelia.fun.accessControl.view.page.AcHomeFragmentCRL;
import com.welbelia.fun.activityRegistion.NaActivity;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.view.base.LocalDialogMsgActivity;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.fun.easyMeeting.EasyMeetingActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook.MalfunctionToDoBookCreatorActivity;
import com.welbelia.fun.handover.creator.handoverAppointment.HandoverAppointmentCreatorActivity;
import com.welbelia.fun.interestclass.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordAppPage;
import com.welbelia.fun.lease.leaseproduct.impl.LeaseProductActivity;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductAppPage;
import com.welbelia.fun.lease.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordAppPage;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.fun.oldMerchant.MerchantActivity;
import com.welbelia.fun.tbc.EventPhotoAppPage;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCActivity;
import com.welbelia.fun.trademoudle.trade.impl.TradeActivity;
import com.welbelia.fun.trademoudle.trade.model.TradeAppPage;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaUserView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.view.inter.UserUpdateView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

public class AppBaseActivity extends CaBaseActivity
        implements HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>
        , GoogleAnalyticsView, DateTimePickerView, DateTimePickerView1, AppPageStarterView, UserUpdateView<HoaUserInterface>,
        FulUserView, HoaUserView, UserDetailView, WebOpenView, GetAccessSettingsInfoView {
    private String TAG = AppBaseActivity.class.getSimpleName();


    /**
     * Loads the setting info that holds the service phone number for callPsPhone; created and
     * attached in onCreate and detached in onDestroy, so it must not be used outside that window.
     */
    private GetSettingInfoPresenter<BaseView> mBaseViewGetSettingInfoPresenter;
    /**
     * Phone prompt dialog, kept so that a second request made while it is still visible shows the
     * same dialog instead of stacking another one.
     */
    private AlertDialog mIdentityInvalidationDialog;
    /**
     * Forced sign-out dialog; like the phone prompt it is rebuilt only when none exists or the
     * previous one is no longer showing.
     */
    private AlertDialog mKickOutDialog;
    private UpdateUserInfoPresenter<UpdateUserInfoView> mUpdateUserInfoViewUpdateUserInfoPresenter;


    /**
     * The base context is replaced before super runs so every resource this activity loads,
     * including the dialog strings below, comes from the language configuration AppConfiguration
     * builds.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppConfiguration.createNewLanguageConfigurationContext(newBase));
    }


    /**
     * The activity is added to AppApplication's list before super.onCreate, and the presenters are
     * attached after it; any method below that touches a presenter assumes onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppApplication.addActivity2List(this);
        super.onCreate(savedInstanceState);
        mBaseViewGetSettingInfoPresenter = new GetSettingInfoPresenter<>();
        mBaseViewGetSettingInfoPresenter.attachView(this);
        attachAppPageStarterPresenter();

        mUserDetailPresenter = new UserDetailPresenter();
        mUserDetailPresenter.attachView(this);

    }

    /**
     * Runs super first, then removes the activity from AppApplication's list and detaches all
     * three presenters, mirroring the attach order of onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.removeActivity4List(this);

        mBaseViewGetSettingInfoPresenter.detachView(false);
        mUserDetailPresenter.detachView(false);

        detachAppPageStarterPresenter();
    }

    /**
     * Reads the logged-in user from AppConfiguration; when none is stored, the caught exception is
     * replaced by a new UserNotLoginException with an empty message, so callers get no detail from
     * the original.
     */
    public UserBean getUser_3() throws UserNotLoginException {
        try {
            UserBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            return userLoginBean;
        } catch (UserNotLoginException e) {
            throw new UserNotLoginException("");
        }
    }


    /**
     * Only starts the login flow; the Observable returned by showUserLoginUiAction is not
     * subscribed here.
     */
    @Override
    public void showUserNoExistUiAction() {
        showUserLoginUiAction();
    }


    /**
     * Satisfies UserBadAuthorityView by returning the same UserBean that getUser_3 reads, typed as
     * UserInterface.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return getUser_3();
    }

    /**
     * These UserBadAuthorityView callbacks only forward to their Action counterparts further down,
     * where the dialogs and session clearing happen.
     */
    @Override
    public void showIdentityInvalidationUi(final String identityInvalidationMessage) {
        showIdentityInvalidationUiAction(identityInvalidationMessage);
    }

    @Override
    public void showPermissionRejectUi(final String msg) {
        showPermissionRejectUiAction(msg);
    }

    @Override
    public void showKickOutUi(String errorCode) {
        showKickOutUiAction(errorCode);
    }

    /**
     * Subscribes to the login flow purely for its side effects: a successful user is ignored and
     * any error, such as the login page being cancelled, is only printed.
     */
    @Override
    public void showUserLoginUi() {
        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface userInterface) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 點線電話
     */
    public void callPsPhone() {
        // Passing null makes the dialog title the default dial prompt followed by the service
        // phone number.
        callPsPhone(null);
    }


    // 無效賬號處理
    @Override
    public void showIdentityInvalidationUiAction(String ErrorCode) {
        // The message resource depends only on whether ErrorCode equals "40004", so ErrorCode must
        // not be null. The stored user is then cleared and saved, push registration runs again,
        // and the sign-out dialog is shown without a title and cannot be dismissed except through
        // its confirm button.
        String message = ErrorCode.equals("40004") ? getString(com.welbelia.kwah.solaria.R.string.string_changepassword40004) : getString(com.welbelia.basic.R.string.utils_User_tips_Invalid_account);
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        showDialog4KickOut(message, null, false);
    }

    /**
     * Fetches setting info and, on success, shows the phone prompt for the service number; on
     * failure it only shows a connection-failed message and no dialog appears.
     */
    protected void callPsPhone(final String identityInvalidationMessage) {
        // The listener must be installed before reqSettingInfo is called because the request
        // reports only to the listener set on the presenter; each call replaces the previous
        // listener.
        mBaseViewGetSettingInfoPresenter.setGetSettingInfoListener(new GetSettingInfoPresenter.GetSettingInfoListener() {
            @Override
            public void getSucc(SettingInfo settingInfo) {
                final String psPhone = settingInfo.getPSPhone();
                // With a null message the title is the dial prompt resource followed directly by
                // the number, e.g. prompt text plus "23456789"; any non-null message is used
                // unchanged and the number appears only in the dialog action.
                String msg = identityInvalidationMessage == null ? getResourceString(com.welbelia.basic.R.string.util_toast_dialornot) + psPhone : identityInvalidationMessage;
                callPsPhoneUi(msg, psPhone);
            }

            @Override
            public void getFail() {
                showInfo(com.welbelia.basic.R.string.utils_text_Connection_failed_Please_try_again);
            }
        }).reqSettingInfo();
    }

    private void logoutAndClosePage() {
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        finish();
    }

    /**
     * Builds a non-cancelable dialog whose confirm button dials the given number and whose cancel
     * button just closes it.
     */
    private void callPsPhoneUi(String message, final String telephone) {
        // If the earlier dialog is still showing, it is shown again as it is and the new message
        // and telephone are ignored, because they are only captured when a new dialog is built.
        if (mIdentityInvalidationDialog == null || !mIdentityInvalidationDialog.isShowing()) {
            mIdentityInvalidationDialog = new AlertDialog.Builder(this)
                    .setTitle(message)
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callPhone(telephone);
                        }
                    })
                    .setNegativeButton(com.welbelia.access.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        mIdentityInvalidationDialog.show();
    }


    /**
     * Same flow as showIdentityInvalidationUiAction: pick a message, clear and save the logged-in
     * user, rerun push registration, then show the sign-out dialog, here with the message used as
     * both text and title. ErrorCode must be non-null for the equals check.
     */
    @Override
    public void showKickOutUiAction(String ErrorCode) {
        String message = null;
        if (ErrorCode.equals("40004"))
            message = getString(com.welbelia.kwah.solaria.R.string.string_changepassword40004);
        else
            message = getString(com.welbelia.kwah.solaria.R.string.string_changepassword40004);
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        showDialog4KickOut(message, message, false);
    }

    /**
     * Only a missing or hidden dialog is rebuilt with the new message and cancel flag; while one
     * is visible, show is called on the existing instance with its original text. The title
     * argument is not applied by this builder.
     */
    private void showDialog4KickOut(String message, String title, boolean isCancelable) {
        if (mKickOutDialog == null || !mKickOutDialog.isShowing()) {
            mKickOutDialog = new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmKickOut();
                        }
                    })
                    .setCancelable(isCancelable)
                    .create();
        }
        mKickOutDialog.show();
    }

    /**
     * Returns the app to MainActivity through AppApplication and then asks for a login, observing
     * on the main thread because the login flow opens UI; a successful user is ignored and
     * failures are only printed.
     */
    private void req2ConfirmKickOut() {
        AppApplication.back2MainActivity();
        showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface userInterface) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Emits the stored user immediately when one exists. Otherwise it shows the login-first
     * message and returns the LoginActivity flow, which emits the newly saved user on RESULT_OK,
     * errors with UserNotLoginException otherwise, and may complete empty if the first-login reset
     * dialog is shown.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        try {
            return Observable.just(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            showInfo(getString(com.welbelia.basic.R.string.util_text_login_first));
            return getUserInterfaceObservable();
        }
    }

    /**
     * Delegates to getUserInfo and casts each emitted user to HoaUserInterface; the values come
     * from UserBean, which the cast in getHoaUser shows is a HoaUserInterface.
     */
    @Override
    public Observable<HoaUserInterface> update4UserInfo() {
        return getUserInfo().map(new Func1<UserInterface, HoaUserInterface>() {
            @Override
            public HoaUserInterface call(UserInterface userInterface) {
                return (HoaUserInterface) userInterface;
            }
        });
    }


    /**
     * Refreshes the logged-in user from the server. Without a stored user it falls back to the
     * same login-page flow as showUserLoginUiAction instead of making the request.
     */
    public Observable<UserInterface> getUserInfo() {
        try {
            UserBean userBean = AppConfiguration.getInstance().getUserLoginBean();
            mUpdateUserInfoViewUpdateUserInfoPresenter = new UpdateUserInfoPresenter<>();
            // Request, persist and reset-password check run in this order for each response, so
            // the fresh user is saved even when the stream then completes without emitting it.
            return getCurrentUserInfoObservable(this, userBean)
                    .map(new Func1<UserBean, UserInterface>() {
                        @Override
                        public UserInterface call(UserBean userBean) {
                            // Overwrites the stored login bean with the server copy so later reads
                            // of AppConfiguration see the refreshed fields.
                            AppConfiguration.getInstance().setUserLoginBean(userBean).commitSave();
                            return userBean;
                        }
                    }).flatMap(new Func1<UserInterface, Observable<UserInterface>>() {
                        @Override
                        public Observable<UserInterface> call(UserInterface userInterface) {
                            // When the first-login dialog was just shown, the stream completes
                            // with no item, so subscribers waiting for a user do nothing and the
                            // reset-password page can take over.
                            if (showResetPwdDialog()) {
                                return Observable.empty();
                            } else {
                                return Observable.just(userInterface);
                            }
                        }
                    });

        } catch (UserNotLoginException e) {
            // Not logged in: the message is shown and the caller receives the login flow, so its
            // subscriber still gets a user if the login page succeeds.
            showInfo(getString(com.welbelia.basic.R.string.util_text_login_first));
            return getUserInterfaceObservable();
        }
    }

    /**
     * Starts LoginActivity through the activity-result helper and turns its result into a user
     * stream, then applies the first-login reset check, so an emitted user is always one read back
     * from AppConfiguration after a successful login.
     */
    private Observable<UserInterface> getUserInterfaceObservable() {
        return LoginActivity.start(this).flatMap(new Func1<Result<AppBaseActivity>, Observable<UserInterface>>() {
            @Override
            public Observable<UserInterface> call(final Result<AppBaseActivity> appBaseActivityResult) {
                return Observable.create(new Observable.OnSubscribe<UserInterface>() {
                    @Override
                    public void call(Subscriber<? super UserInterface> subscriber) {
                        // Any result code other than RESULT_OK, including a back press, is
                        // reported as UserNotLoginException with an empty message.
                        if (appBaseActivityResult.resultCode() != RESULT_OK) {
                            subscriber.onError(new UserNotLoginException(""));
                        } else {
                            try {
                                // Reads the user saved by the login page; if it is still missing,
                                // the read throws and the stream errors instead of emitting null.
                                subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                                subscriber.onCompleted();
                            } catch (UserNotLoginException e) {
                                subscriber.onError(e);
                            }
                        }
                    }
                });
            }
        }).flatMap(new Func1<UserInterface, Observable<UserInterface>>() {
            @Override
            public Observable<UserInterface> call(UserInterface userInterface) {
                // Same first-login check as in getUserInfo: showing the dialog ends the stream
                // empty so the caller's action is not run.
                if (showResetPwdDialog()) {
                    return Observable.empty();
                } else {
                    return Observable.just(userInterface);
                }
            }
        });
    }

    // 權限拒絕
    @Override
    public void showPermissionRejectUiAction(String message) {
        showDialog(message);
    }


    @Override
    public void sendTracker(String category, String action, String label, int value) {
        // The cast requires the running Application to be AppApplication; any other Application
        // class would throw ClassCastException here.
        AppApplication app = (AppApplication) getApplication();
        app.sendTracker(category, action, label, value);
    }

    /**
     * These three single-argument forms open the same pickers with no minimum or maximum bound.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime) {
        return showDatePickerUiAction(dateTime, null, null);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime) {
        return showTimePickerUiAction(dateTime, null, null);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime) {
        return showDateTimePickerUiAction(dateTime, null, null);
    }

    /**
     * Date the picker started from; onDateSet copies its time-of-day fields into the picked date,
     * so the emitted value keeps the caller's original time.
     */
    private DateTime mDate4Init = new DateTime();
    DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
            if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                // The picker reports months from 0 while DateTime counts from 1: a picked March
                // arrives as 2 and becomes month 3 here. The subscriber gets one value and
                // completion, and the null and unsubscribed checks drop a pick that no one is
                // listening for.
                mPickDateSubscriber.onNext(mDate4Init.withDate(year, monthOfYear + 1 /*starting at 1*/, dayOfMonth));
                mPickDateSubscriber.onCompleted();
            }
        }
    };

    /**
     * Date whose calendar fields are kept when a time is picked; onTimeSet replaces only hour,
     * minute and second and sets milliseconds to 0.
     */
    private DateTime mTime4Init = new DateTime();
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
            // Relies on mPickTimeSubscriber having been set by subscribing to the Observable from
            // showTimePickerUiAction before the user confirms a time.
            mPickTimeSubscriber.onNext(mTime4Init.withTime(hourOfDay, minute, second, 0));
            mPickTimeSubscriber.onCompleted();
        }
    };

    /**
     * Each field holds only the most recent subscriber; a second subscription to a picker
     * Observable replaces the first, and only that latest subscriber receives the pick or the
     * cancel error.
     */
    private Subscriber<? super DateTime> mPickDateSubscriber;
    private Subscriber<? super DateTime> mPickTimeSubscriber;


    /**
     * Opens the date picker at the given date with optional bounds and returns an Observable that
     * emits the picked date once, or fails with UserCancelException when the dialog is cancelled.
     * dateTime must be non-null.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime, DateTime minDateTime, DateTime maxDateTime) {
        mDate4Init = dateTime;
        int year = dateTime.getYear();
        // Converts to the picker's month numbering, which starts at 0 (December becomes 11).
        int monthOfYear = dateTime.getMonthOfYear() - 1;
        int dayOfMonth = dateTime.getDayOfMonth();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(mOnDateSetListener, year, monthOfYear, dayOfMonth);
        if (minDateTime != null) {
            // The bounds are converted to Calendar objects with a fixed Locale, so the minimum and
            // maximum come from the given DateTime values rather than from the device locale.
            datePickerDialog.setMinDate(minDateTime.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }
        if (maxDateTime != null) {
            datePickerDialog.setMaxDate(maxDateTime.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }
        // Cancelling is turned into an error rather than an empty completion, so callers can tell
        // a cancel apart from a pick in their error handler.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                    mPickDateSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });
        // The dialog is shown when this method is called, not when the Observable is subscribed;
        // the pick is delivered only if a subscription has stored a subscriber before the user
        // confirms.
        datePickerDialog.show(getFragmentManager(), "DatePickerUi");
        // Subscribing only records the subscriber; nothing is emitted until one of the dialog
        // callbacks fires.
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickDateSubscriber = subscriber;
            }
        });
    }

    /**
     * Opens the time picker at the hour and minute of dateTime, always in 24-hour mode, and emits
     * the chosen time on the date held in mTime4Init or fails with UserCancelException on cancel.
     */
    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime, DateTime minDateTime, DateTime maxDateTime) {
        mTime4Init = dateTime;
        int hourOfDay = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();
        boolean is24HourMode = true;
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(mOnTimeSetListener, hourOfDay, minute, is24HourMode);
        if (minDateTime != null) {
            // Only the clock fields of the bounds are passed to the picker, so their date is
            // ignored: a minimum of 09:15:00 limits any day to 09:15 or later.
            timePickerDialog.setMinTime(minDateTime.getHourOfDay(), minDateTime.getMinuteOfHour(), minDateTime.getSecondOfMinute());
        }
        if (maxDateTime != null) {
            timePickerDialog.setMaxTime(maxDateTime.getHourOfDay(), maxDateTime.getMinuteOfHour(), maxDateTime.getSecondOfMinute());
        }
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
                    mPickTimeSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });

        timePickerDialog.show(getFragmentManager(), "TimePickerUi");
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickTimeSubscriber = subscriber;
            }
        });
    }

    /**
     * Chains the two pickers: the date is chosen first and the time picker opens only after a date
     * is emitted, so a cancelled date never shows the time picker and the final value carries both
     * choices.
     */
    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime, final DateTime minDateTime, final DateTime maxDateTime) {
        return showDatePickerUiAction(dateTime, minDateTime, maxDateTime).flatMap(new Func1<DateTime, Observable<DateTime>>() {
            @Override
            public Observable<DateTime> call(DateTime dateTime) {
                // The time range starts as the whole chosen day, from 00:00:00.000 to
                // 23:59:59.999.
                DateTime h4min = dateTime.withTime(0, 0, 0, 0);
                DateTime h4Max = dateTime.withTime(23, 59, 59, 999);
                // A bound narrows the range only when it lies inside the chosen day. With a
                // minimum at 14:30 on the picked day, h4min becomes 14:30; a minimum on an earlier
                // day is before midnight and leaves 00:00.
                if (minDateTime != null && minDateTime.isAfter(h4min)) {
                    h4min = minDateTime;
                }
                if (maxDateTime != null && maxDateTime.isBefore(h4Max)) {
                    h4Max = maxDateTime;
                }
                // The picked date still has the original time-of-day from mDate4Init, so the time
                // picker opens at that time on the new date.
                return showTimePickerUiAction(dateTime, h4min, h4Max);
            }
        });
    }

    ///// Call some AppPageStarterView Action...

    private AppPageStarterPresenter mAppPageStarterPresenter;

    /**
     * Creates the presenter that routes app URIs back to the startAppModule callbacks of this
     * activity; called from onCreate and released in detachAppPageStarterPresenter from onDestroy.
     */
    private void attachAppPageStarterPresenter() {
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
    }

    private void detachAppPageStarterPresenter() {
        mAppPageStarterPresenter.detachView(false);
    }

    /**
     * Exposes the page-starter presenter, which the static start helpers near the end of this
     * class take as their argument.
     */
    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }


    ///// @appLocal ================ start...
    // app://common
    @Override
    public void startAppModule1_0Common(final Uri uri) {
        // Routes common URIs by path, reading each page's options from query parameters; an
        // unknown path does nothing. The path must not be null because a switch on a null String
        // throws NullPointerException.
        String commonPath = uri.getPath();
        switch (commonPath) {
            case "/common/pdf":
                // Both parameters may be null when absent from the URI; they are passed to the PDF
                // viewer unchecked.
                String url = uri.getQueryParameter("pdfUrl");
                String title = uri.getQueryParameter("pdfTitle");
                PdfViewerActivity.start(getContext(), title, url);
                break;
            case "/common/call":
                String dialTitle = uri.getQueryParameter("title");
                final String dialogMessage = uri.getQueryParameter("message");

                String dialogPositiveBtnText = uri.getQueryParameter("positiveBtnText");
                // The confirm button text falls back to the confirm resource when the parameter is
                // missing or empty; the number is dialled only when that button is pressed.
                String positiveBtnText = TextUtils.isEmpty(dialogPositiveBtnText) ? getString(com.welbelia.pay.R.string.util_text_confirm) : dialogPositiveBtnText;

                String dialogNegativeBtnText = uri.getQueryParameter("negativeBtnText");

                final String lNumber = uri.getQueryParameter("number");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(dialTitle);
                builder.setMessage(dialogMessage);

                builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(lNumber);
                    }
                });
                builder.setNegativeButton(dialogNegativeBtnText, null);

                showDialog(builder);
                break;
            case "/common/email":
                // Opens an email using the address, subject and body taken from the URI.
                SysRes.sendEmail(this, uri.getQueryParameter("address"), uri.getQueryParameter("title"),
                        uri.getQueryParameter("bodyText"), "");
                break;
            case "/common/appStore":
                // Asks for confirmation in a non-cancelable dialog before opening the app named by
                // the packageName parameter; appName is only used in the prompt.
                final String packageName = uri.getQueryParameter("packageName");
                final String appName = uri.getQueryParameter("appName");
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle("閣下是否確認打開APP" + appName + "?");
                b.setCancelable(false);
                b.setPositiveButton(com.welbelia.pay.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SysRes.openAppByPackageName(AppBaseActivity.this, packageName);
                    }
                });
                b.setNegativeButton(com.welbelia.pay.R.string.util_text_no, null);
                showDialog(b);
                break;
            case "/common/map":
                String longitude = uri.getQueryParameter("longitude");
                String latitude = uri.getQueryParameter("latitude");
                String addressName = uri.getQueryParameter("addressName");
                String addressDetail = uri.getQueryParameter("addressDetail");

                // Both coordinates are required: Double.parseDouble throws NullPointerException
                // for a missing parameter and NumberFormatException for text such as "abc". Note
                // the argument order, latitude before longitude.
                MapActivity.start(this, Double.parseDouble(latitude), Double.parseDouble(longitude), addressName, addressDetail);


                break;
            case "/common/imageViewer":
                // The image list is passed on as the raw query string, without parsing here.
                String imageStr = uri.getQueryParameter("imageListStr");
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageStr);
                break;
            case "/common/showLocalDialog":
                // The whole URI is handed over so LocalDialogMsgActivity can read its own
                // parameters.
                LocalDialogMsgActivity.start(this, uri);
                break;
        }
    }


    // app://hongkongCommon
    @Override
    public void startAppModule1_1HongkongCommon(final Uri uri) {
        // Each known path is passed to its RouterManger navigation entry; unknown paths are
        // ignored. A null path throws on the switch.
        String commonPath = uri.getPath();
        switch (commonPath) {
            case "/hongkongCommon/appHomePage":
                RouterManger.HongkongCommon.AppHomePage.routerNavigation();
                break;
            case "/hongkongCommon/appGuidancePage":
                RouterManger.HongkongCommon.AppGuidancePage.routerNavigation();
                break;

            case "/hongkongCommon/appLoginPage":
                RouterManger.HongkongCommon.AppLoginPage.routerNavigation();
                break;
            case "/hongkongCommon/appSettingsPage":
                RouterManger.HongkongCommon.AppSettingsPage.routerNavigation();
                break;
            case "/hongkongCommon/myProfile":
                RouterManger.HongkongCommon.MyProfile.routerNavigation();
                break;
            case "/hongkongCommon/personalInfo":
                RouterManger.HongkongCommon.PersonalInfo.routerNavigation();
                break;
            case "/hongkongCommon/resetPassword":
                RouterManger.HongkongCommon.ResetPassword.routerNavigation();
                break;
            case "/hongkongCommon/nicknameLoginSettings":
                RouterManger.HongkongCommon.NicknameLoginSettings.routerNavigation();
                break;
            case "/hongkongCommon/contactUsPage":
                RouterManger.HongkongCommon.ContactUsPage.routerNavigation();
                break;
            case "/hongkongCommon/qrScanner":
                RouterManger.HongkongCommon.QrScanner.routerNavigation();
                break;
            case "/hongkongCommon/eResidentCard":
                RouterManger.HongkongCommon.EResidentCard.routerNavigation();
                break;
        }
    }

    @Override
    public void startAppModule1_2MainlandCommon(final Uri uri) {
    }


    // MALL
    @Override
    public void startAppModule2_1GoShopEcommerce(final Uri uri) {
        // The URI is passed as it is to the e-commerce module, which does its own routing.
        ECommerce.getInstance().openGoShopModule(this, uri);
    }

    @Override
    public void startAppModule2_2hkOldMerchant(final Uri uri) {
        // The constant 2 chooses the list variant marked hk_old; the detail page gets empty
        // merchant class and item objects with only the shop id filled in.
        String modulePath = uri.getPath();
        switch (modulePath) {
            case "/hkOldMerchant/merchantList":
                MerchantActivity.start(this, 2);//hk_old
                break;
            case "/hkOldMerchant/merchantDetail":
                MerchantClass merCls = new MerchantClass();
                MerchantItem merItem = new MerchantItem();
                // merchantId is required and must be numeric; Long.parseLong throws
                // NumberFormatException when it is missing or malformed, and that exception is not
                // caught here.
                long shopId = Long.parseLong(uri.getQueryParameter("merchantId"));
                merItem.setShopId(shopId);
                MerchantActivity.start(getActivity(), 2, merCls, merItem);
                break;
        }
    }

    // Club booking   app://clubBooking
    @Override
    public void startAppModule2_3ClubBooking(final Uri uri) {
        // Every club booking page requires a logged-in user; the page starts only after
        // showUserLoginUiAction emits, so if login is cancelled or the reset-password dialog ends
        // the stream, nothing opens.
        String modulePath = uri.getPath();
        switch (modulePath) {
            case "/clubBooking/cbHome":
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        if (userInterface != null) {
                            ClubHouseBookingActivity.startChbFacility(getActivity());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
                break;
            case "/clubBooking/cbRecordList":
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        if (userInterface != null) {
                            ClubHouseBookingActivity.startRecordPage(getActivity());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
                break;
            case "/clubBooking/cbFacilityBookingDetail":
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        if (userInterface != null) {
                            // facilityId is read inside the callback, after login has finished,
                            // and may be null if the URI lacks it.
                            String facilityId = uri.getQueryParameter("facilityId");
                            ClubHouseBookingActivity.startFacilityBookingDetailPage(AppBaseActivity.this.getActivity(), facilityId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
                break;


        }

    }

    // app://announce/announceList
    // app://announce/announceDetail?announceId={value}
    @Override
    public void startAppModule2_4Announce(final Uri uri) {
        // Announcement pages: the list needs no arguments, the detail needs a numeric announceId
        // and the sign-in page passes the qrCode parameter through.
        String modulePath = uri.getPath();
        switch (modulePath) {
            case "/announce/announceList":
                AnnounceActivity.startClassList(this);
                break;
            case "/announce/announceDetail":
                // A missing or non-numeric announceId is caught and printed, and the break after
                // the catch ends the case so no page opens.
                try {
                    String pushInfo = uri.getQueryParameter("actionSource");
                    String announceId = uri.getQueryParameter("announceId");
                    long announceIdL = Long.parseLong(announceId);
                    AnnounceActivity.startDetail(this, pushInfo, announceIdL);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/announce/announceSignIn":
                AnnounceActivity.startSignerInfo(this, uri.getQueryParameter("qrCode"));
                break;
        }
    }

    // 新公告的Module
    @Override
    public void startAppModule2_5UniversalAnnounce(final Uri uri) {
        // Same list and detail handling as the older announce paths, under the universalAnnounce
        // module name; a bad announceId is printed and nothing opens.
        String modulePath = uri.getPath();
        switch (modulePath) {
            case "/universalAnnounce/announceList":
                AnnounceActivity.startClassList(this);
                break;
            case "/universalAnnounce/announceDetail":
                try {
                    String pushInfo = uri.getQueryParameter("actionSource");
                    String announceId = uri.getQueryParameter("announceId");
                    long announceIdL = Long.parseLong(announceId);
                    AnnounceActivity.startDetail(this, pushInfo, announceIdL);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void startAppModule2_6EasyLife(final Uri uri) {
    }

    @Override
    public void startAppModule2_7PatrolTask(final Uri uri) {
    }

    @Override
    public void startAppModule2_8EasyActivity(final Uri uri) {
        String modulePath = uri.getPath();
        switch (modulePath) {
            case "/easyActivity/easyActivityList":
                // Passes this activity both as the context and as a second argument, which
                // NaActivity receives as the object implementing the interfaces it needs.
                NaActivity.startNaHomeMultiList(getActivity(), this);
                break;
            case "/easyActivity/easyActivityDetails":
                try {
                    // A missing or non-numeric easyActivityId is caught and printed and no detail
                    // page opens.
                    long easyActivityId = Long.parseLong(uri.getQueryParameter("easyActivityId"));
                    NaActivity.startNaActivityDetail(getActivity(), easyActivityId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri uri) {
        // Meeting room pages; the two detail paths parse their id as long and only print the error
        // when it is missing or malformed.
        String modulePath = uri.getPath();
        switch (modulePath) {
            case "/easyMeeting/meetingRoomList":
                EasyMeetingActivity.start(getActivity());
                break;
            case "/easyMeeting/meetingRoomDetail":
                try {
                    long meetingRoomId = Long.parseLong(uri.getQueryParameter("meetingRoomId"));
                    EasyMeetingActivity.startRoomDetail(getActivity(), meetingRoomId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/easyMeeting/meetingRoomOrdersList":
                EasyMeetingActivity.startOrderList(getActivity());
                break;
            case "/easyMeeting/meetingRoomOrdersDetails":
                try {
                    long ordersId = Long.parseLong(uri.getQueryParameter("ordersId"));
                    // The order detail is opened with 0L as its third argument.
                    EasyMeetingActivity.startOrderDetail(getActivity(), ordersId, 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }


    // @app://webPage ================
    @Override
    public void startWebPage(Uri uri) {
        // Adds a Language query parameter when the URI has none, chosen from the app language mode
        // through AppConfiguration; a URI that already has Language is opened unchanged.
        String lang = uri.getQueryParameter("Language");
        if (lang == null) {
            lang = AppConfiguration.chooseObj8LanguageMode("3", "2", "1");
            uri = uri.buildUpon().appendQueryParameter("Language", lang).build();
        }
        WebViewActivity.start(this, uri.toString());
    }

    // @projectUrl ================
    @Override
    public boolean startAppModule3_projectCustom(final Uri uri) {
        // Returns true when the URI belongs to one of the project modules checked here, before its
        // page has actually opened, since opening waits for the user or login stream. The checks
        // run in order and the first match wins; false means the caller must handle the URI.
        if (isHoaAndFul(uri)) {
            getUserInfo().subscribe(new Action1<UserInterface>() {
                @Override
                public void call(UserInterface userInterface) {
                    // getUserInfo emits the UserBean saved from the server, so the cast holds.
                    // Only owners reach the handover and follow-up pages; others get the
                    // no-permission message.
                    UserBean userBean = (UserBean) userInterface;
                    if (userBean.isOwner()) {
                        startHoaAndFul(userBean, uri);
                    } else {
                        showInfo(com.welbelia.kwah.solaria.R.string.ful_defect_permission_no);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors are first offered to the shared exception handler with this activity
                    // as its view; only those it does not handle are printed.
                    if (!ModelSourceExceptionUtils.dealCommonException(throwable, AppBaseActivity.this)) {
                        throwable.printStackTrace();
                    }
                }
            });
            return true;
        } else if (RegisterRecordAppPage.isRegisterRecordModulePage(uri)) {
            // Interest class, lease, access control and trade pages need only a logged-in user;
            // the result is observed on the main thread because the start methods open activities.
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInterface>() {
                @Override
                public void call(UserInterface userInterface) {
                    startRegisterRecordDetail(uri);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            return true;
        } else if (LeaseRecordAppPage.isLeaseRecordModulePage(uri)) {
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInterface>() {
                @Override
                public void call(UserInterface userInterface) {
                    startLeaseRecordModulePage(uri);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            return true;
        } else if (LeaseProductAppPage.isLeaseProductModulePage(uri)) {
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInterface>() {
                @Override
                public void call(UserInterface userInterface) {
                    startLeaseProductModulePage(uri);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            return true;
        } else if (AccessControlAppPage.isAccessControlModulePage(uri)) {
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInterface>() {
                @Override
                public void call(UserInterface userInterface) {
                    startAccessControlModulePage(uri);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            return true;
        } else if (TradeAppPage.isTradeModulePage(uri)) {
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInterface>() {
                @Override
                public void call(UserInterface userInterface) {
                    startTradeModulePage(uri);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            return true;
        } else if (EventPhotoAppPage.isEventPhotoModulePage(uri)) {
            // Event photo pages subscribe without switching to the main thread and also skip a
            // null user.
            showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                @Override
                public void call(UserInterface userInterface) {
                    if (userInterface != null) {
                        startEventPhotoModulePage(uri);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    e.printStackTrace();
                }
            });
            return true;
        }
        return false;
    }


    public boolean startEventPhotoModulePage(final Uri uri) {
        // Only the event list path opens a page; any other event photo path returns false, which
        // this subscriber ignores.
        switch (uri.getPath()) {
            case "/EventPhoto/EventList":
                TBCActivity.startTBCHotNewsListPage(getActivity());
                return true;
            default:
                return false;
        }

    }


    /**
     * Must list exactly the paths handled in startHoaAndFul; a path added here without a case
     * there would pass the owner check and then open nothing. The case labels compile only because
     * each PATH is a constant expression.
     */
    private boolean isHoaAndFul(final Uri uri) {
        String modulePath = uri.getPath();
        switch (modulePath) {
            case WheelockHandoverAppointment.AppointmentHome.PATH:
            case WheelockFollowUpList.MalfunctionList.PATH:
            case WheelockFollowUpList.MalfunctionDetail.PATH:
            case WheelockFollowUpList.MalfunctionMatterDetail.PATH:
            case WheelockFollowUpList.MalfunctionBook.PATH:
            case WheelockFollowUpList.MalfunctionToDoBookRecordList.PATH:
            case WheelockFollowUpList.CheckFollowUpListAfterFeedbackSucc.PATH:
            case WheelockFollowUpList.BackHomeAfterFeedbackSucc.PATH:

                return true;
        }
        return false;
    }

    /**
     * Opens the course record detail; CourseBookId is passed on as a string and may be null. The
     * boolean result is ignored by the subscriber in startAppModule3_projectCustom.
     */
    public boolean startRegisterRecordDetail(final Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case "/InterestClass/InterestClassCourseRecordDetail":
                String courseBookId = uri.getQueryParameter("CourseBookId");

                RegisterRecordActivity.startRegisterRecordDetailPage(getActivity(), courseBookId);
                return true;
            default:
                return false;
        }
    }

    /**
     * Trade detail, list, creator and record list pages; the record list is opened with 0L as its
     * extra argument.
     */
    public boolean startTradeModulePage(final Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case "/TradePlatform/GetTradeDetails":
                String tradeId = uri.getQueryParameter("TradePlatformId");

                TradeActivity.startTradeRecordDetailPage(getActivity(), tradeId);
                return true;
            // Using TradeAppPage path constants as case labels requires them to be compile-time
            // String constants.
            case TradeAppPage.TradeList.PATH:
                TradeActivity.startTradeListPage(getActivity());
                return true;
            case TradeAppPage.TradeCreator.PATH:
                TradeActivity.startTradeCreatePage(getActivity());
                return true;
            case TradeAppPage.TradeRecordList.PATH:
                TradeActivity.startTradeRecordListPage(getActivity(), 0L);
                return true;
            default:
                return false;
        }
    }

    /**
     * Lease record pages: the list needs no arguments, and the detail passes ReservationRecordId
     * through as a string.
     */
    public boolean startLeaseRecordModulePage(final Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case "/LeaseProduct/LeaseHome":
                return true;
            case "/LeaseProduct/LeaseRecordCreator":
                return true;
            case "/LeaseProduct/LeaseRecordList":
                LeaseRecordActivity.startLeaseRecordListPage(getActivity());
                return true;
            case "/LeaseProduct/GetLeaseRecordDetails":
                String reservationRecordId = uri.getQueryParameter("ReservationRecordId");
                LeaseRecordActivity.startLeaseRecordDetailPage(getActivity(), reservationRecordId);
                return true;
        }
        return false;
    }

    /**
     * Lease product pages: the list needs no arguments, and the detail passes ProductId through as
     * a string.
     */
    public boolean startLeaseProductModulePage(final Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case "/LeaseProduct/LeaseProductList":
                LeaseProductActivity.startLeaseProductListPage(getActivity());
                return true;
            case "/LeaseProduct/GetLeaseProductDetails":
                String productId = uri.getQueryParameter("ProductId");
                LeaseProductActivity.startLeaseProductDetailPage(getActivity(), productId);
                return true;
            case "/LeaseProduct/LeaseProductCreator":
                return true;
            default:
                return false;
        }
    }

    /**
     * The home path opens the credentials pager with this activity passed both as itself and as
     * its context; the security path shows the access control fragment inside this activity.
     */
    public boolean startAccessControlModulePage(final Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case "/AccessControlModule/AccessControlHome":
                AccessCredentialsActivity.startAccessCredentialsViewPagerPage(this, getContext());
                return true;
            case "/AccessControlModule/SecurityAccessControl":
                AcHomeFragmentCRL.Builder.displayInActivity(this);
                return true;
            default:
                return false;
        }
    }


    /**
     * Runs only for owners, after the server refresh in startAppModule3_projectCustom, so the
     * status fields read below are current. Each listed path returns true even when only a notice
     * is shown.
     */
    private boolean startHoaAndFul(UserBean userBean, final Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case WheelockHandoverAppointment.AppointmentHome.PATH://          /cardappHandoverAppointment/appointmentHome
                // A flag of 1 or 3 shows its own notice instead of the page; any other value opens
                // the handover selection.
                if (userBean.getCanHandoverHouseBook() == 1) {
                    showInfo(com.welbelia.kwah.solaria.R.string.home_fragment_subscribe);
                } else if (userBean.getCanHandoverHouseBook() == 3) {
                    showInfo(com.welbelia.kwah.solaria.R.string.home_fragment_subscribe2);
                } else {
                    HandoverAppointmentCreatorActivity.startHoaSelection(getActivity());
                }
                return true;
            case WheelockFollowUpList.MalfunctionList.PATH://        /cardappFollowUpList/malfunctionList
                // Only status 2 opens the defect creator; 1 shows one notice, while 3 and any
                // unlisted value show the other.
                int reportProjectStatus = userBean.getReportProjectStatus();
                switch (reportProjectStatus) {
                    case 1:
                        showInfo(com.welbelia.kwah.solaria.R.string.ful_defect_permission_no_start);
                        break;
                    case 2:
                        DefectCreatorActivity.start(getActivity());
                        break;
                    case 3:
                    default:
                        showInfo(com.welbelia.kwah.solaria.R.string.ful_defect_permission_close);
                        break;
                }
                return true;
            case WheelockFollowUpList.MalfunctionDetail.PATH://      /cardappFollowUpList/malfunctionDetail
                // The detail page takes only malfunctionId, while the matter detail below also
                // passes malfunctionClassId; either may be null when the URI lacks it.
                String malfunctionId1 = uri.getQueryParameter(WheelockFollowUpList.MalfunctionDetail.PARAMETER_malfunctionId);
                DefectCreatorActivity.startDetail(getActivity(), malfunctionId1);

                return true;
            case WheelockFollowUpList.MalfunctionMatterDetail.PATH:

                String malfunctionId2 = uri.getQueryParameter(WheelockFollowUpList.MalfunctionMatterDetail.PARAMETER_malfunctionId);
                String malfunctionClassId2 = uri.getQueryParameter(WheelockFollowUpList.MalfunctionMatterDetail.PARAMETER_malfunctionClassId);
                DefectCreatorActivity.startDetail(getActivity(), malfunctionId2, malfunctionClassId2);
                return true;
            case WheelockFollowUpList.MalfunctionBook.PATH:
                String malfunctionId = uri.getQueryParameter(WheelockFollowUpList.MalfunctionBook.PARAMETER_malfunctionId);
                FuaCreatorActivity.startFoaSelection(getActivity(), malfunctionId);
                return true;
            case WheelockFollowUpList.MalfunctionToDoBookRecordList.PATH://                MalfunctionToDoBookRecordList
                MalfunctionToDoBookCreatorActivity.startGetMalfunctionToDoBookRecordListPage(getActivity());

                return true;
            case WheelockFollowUpList.CheckFollowUpListAfterFeedbackSucc.PATH:// "/cardappFollowUpList/CheckFollowUpListAfterFeedbackSucc"
                // The static flag on DefectDetailFragment is raised before this activity finishes,
                // so the screen underneath is the one that sees it.
                DefectDetailFragment.sIsUpdateRepairDetailOnResume = true;
                finish();
                return true;
            case WheelockFollowUpList.BackHomeAfterFeedbackSucc.PATH:// "/cardappFollowUpList/BackHomeAfterFeedbackSucc"

                // Starts MainActivity without finishing this activity.
                MainActivity.start(this);
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows the handover notice with the given message; confirming records in AppConfiguration
     * that the notice was accepted and opens the handover selection, while cancelling does
     * nothing.
     */
    public void showNoticeOfHandoverReservation(String message) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppConfiguration.getInstance().setHasConfirmNoticeOfHandoverReservation();
                HandoverAppointmentCreatorActivity.startHoaSelection(getActivity());
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.kwah.solaria.R.string.handover_Notice_of_Handover_Reservation)
                .setMessage(message)
                .setNegativeButton(com.welbelia.access.R.string.util_text_cancel, null)
                .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, listener);

        showDialog(builder);
    }


    /**
     * The stored user is read at subscription time rather than when this method runs, so a login
     * that completes in between is seen; with no user the stream fails with UserNotLoginException.
     */
    @Override
    public Observable<FulUserInterface> getFulUser() {
        return Observable.create(new Observable.OnSubscribe<FulUserInterface>() {
            @Override
            public void call(Subscriber<? super FulUserInterface> subscriber) {
                try {
                    FulUserInterface userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
                    subscriber.onNext(userLoginBean);
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public void toSaveUser(String userBeanStr) {
        // Saves the user as the raw string given, without parsing it here.
        AppConfiguration.getInstance().setUserLoginBeanStr(userBeanStr).commitSave();
    }

    /**
     * Returns true only on the first call for a user id that AppConfiguration marks as first
     * login: it shows a non-cancelable prompt whose button opens the reset-password page and then
     * marks the id, so later calls return false. With no stored user it prints the exception and
     * returns false.
     */
    protected boolean showResetPwdDialog() {
        try {
            String user_id = AppConfiguration.getInstance().getUserLoginBean().getUserId();
            if (AppConfiguration.getInstance().isFirstLogin(user_id)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(com.welbelia.basic.R.string.login_save_tip)
                        .setMessage(com.welbelia.basic.R.string.login_tips_first_login_tip)
                        .setPositiveButton(com.welbelia.basic.R.string.login_Reset_Now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PersonalCenterActivity.startResetPassword(getActivity());
                            }
                        }).setCancelable(false).show();
                // Marking happens as soon as the dialog is shown, not when the user resets the
                // password, so the prompt appears at most once per user id.
                AppConfiguration.getInstance().saveNoFirstLogin(user_id);
                return true;
            }
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Convenience form with no initial date; both forms build the same URI.
     */
    public static void startHandoverHomePage(AppPageStarterPresenter appPageStarterPresenter) {
        startHandoverHomePage(appPageStarterPresenter, null);
    }

    public static void startHandoverHomePage(AppPageStarterPresenter appPageStarterPresenter, DateTime initDateTime) {
        // Builds the page URI by appending the module and page names to the presenter's app URI
        // builder and starts it with the "appLocal" tag; initDateTime is not used in this path.
        appPageStarterPresenter.startAppPage(appPageStarterPresenter.getAppUriBuilder().appendPath(WheelockHandoverAppointment.MODULE_NAME).appendPath(WheelockHandoverAppointment.AppointmentHome.PAGE_NAME).build(), "appLocal");

    }


    /**
     * Opens the malfunction list through the same URI building as startHandoverHomePage.
     */
    public static void startMalfunctionList(AppPageStarterPresenter appPageStarterPresenter) {
        appPageStarterPresenter.startAppPage(appPageStarterPresenter.getAppUriBuilder().appendPath(WheelockFollowUpList.MODULE_NAME).appendPath(WheelockFollowUpList.MalfunctionList.PAGE_NAME).build(), "appLocal");
    }

    //    /cardappFollowUpList/malfunctionList
    public static class WheelockFollowUpList {
        /**
         * Module segment shared by every follow-up path below; each PATH has the form "/" + module
         * + "/" + page, e.g. "/cardappFollowUpList/malfunctionList".
         */
        public static final String MODULE_NAME = "cardappFollowUpList";

        public static class MalfunctionList {
            public static final String PAGE_NAME = "malfunctionList";
            /**
             * PATH must remain a concatenation of final String constants so it stays a
             * compile-time constant; the switch statements in isHoaAndFul and startHoaAndFul use
             * it as a case label and would not compile otherwise.
             */
            public static final String PATH = "/" + WheelockFollowUpList.MODULE_NAME + "/" + MalfunctionList.PAGE_NAME;
        }

        public static class MalfunctionDetail {
            public static final String PAGE_NAME = "malfunctionDetail";
            public static final String PATH = "/" + WheelockFollowUpList.MODULE_NAME + "/" + MalfunctionDetail.PAGE_NAME;
            /**
             * Query parameter names read by startHoaAndFul; the detail case reads only
             * malfunctionId.
             */
            public final static String PARAMETER_malfunctionId = "malfunctionId";
            public final static String PARAMETER_malfunctionClassId = "malfunctionClassId";
        }

        public static class MalfunctionMatterDetail {
            public static final String PAGE_NAME = "malfunctionMatterDetail";
            public static final String PATH = "/" + WheelockFollowUpList.MODULE_NAME + "/" + MalfunctionMatterDetail.PAGE_NAME;
            public final static String PARAMETER_malfunctionId = "malfunctionId";
            public final static String PARAMETER_malfunctionClassId = "malfunctionClassId";
        }

        public static class MalfunctionBook {
            public static final String PAGE_NAME = "MalfunctionBook";
            public static final String PATH = "/" + WheelockFollowUpList.MODULE_NAME + "/" + MalfunctionBook.PAGE_NAME;
            public final static String PARAMETER_malfunctionId = "malfunctionId";
        }

        public static class MalfunctionToDoBookRecordList {
            public static final String PAGE_NAME = "MalfunctionToDoBookRecordList";
            public static final String PATH = "/" + WheelockFollowUpList.MODULE_NAME + "/" + MalfunctionToDoBookRecordList.PAGE_NAME;
        }

        public static class CheckFollowUpListAfterFeedbackSucc {
            public static final String PAGE_NAME = "CheckFollowUpListAfterFeedbackSucc";
            public static final String PATH = "/" + WheelockFollowUpList.MODULE_NAME + "/" + CheckFollowUpListAfterFeedbackSucc.PAGE_NAME;
        }

        public static class BackHomeAfterFeedbackSucc {
            public static final String PAGE_NAME = "BackHomeAfterFeedbackSucc";
            public static final String PATH = "/" + WheelockFollowUpList.MODULE_NAME + "/" + BackHomeAfterFeedbackSucc.PAGE_NAME;
        }

    }

    public static class WheelockHandoverAppointment {
        /**
         * Module segment for the handover path, giving
         * "/cardappHandoverAppointment/appointmentHome" for the appointment home page.
         */
        public static final String MODULE_NAME = "cardappHandoverAppointment";

        public static class AppointmentHome {
            public static final String PAGE_NAME = "appointmentHome";
            public static final String PATH = "/" + WheelockHandoverAppointment.MODULE_NAME + "/" + AppointmentHome.PAGE_NAME;
        }
    }


    /**
     * The UserDetailView callbacks below have no effect here; subclasses can override them to show
     * user detail states.
     */
    @Override
    public void showEmptyUserDetailUi() {

    }

    @Override
    public void showFailUserDetailUi() {

    }

    @Override
    public void showLoadingUserDetailUi() {

    }


    @Override
    public void showUserDetailUi() {


    }

    /**
     * Created and attached in onCreate and detached in onDestroy; getHoaUser depends on it, so it
     * must not be called before onCreate.
     */
    private UserDetailPresenter mUserDetailPresenter;

    public UserDetailPresenter getUserDetailPresenter() {
        return mUserDetailPresenter;
    }


    @Override
    public Observable<HoaUserInterface> getHoaUser() {
        // Exposes the presenter's user stream as HoaUserInterface; UserBean is returned as it is,
        // without conversion.
        return mUserDetailPresenter.getUserBeanObservable().map(new Func1<UserBean, HoaUserInterface>() {
            @Override
            public HoaUserInterface call(UserBean userBean) {
                return userBean;
            }
        });
    }

    @Override
    public void openWeb(String url) {
        // Opens a web page or inline HTML through WebViewActivity using the context returned by
        // getActivity.
        WebViewActivity.start(getActivity(), url);
    }

    @Override
    public void openHtmlContent(String title, String htmlContent) {
        WebViewActivity.start4htmlContent(getActivity(), title, htmlContent);
    }

    /**
     * 子類可以override此 method 返回this
     *
     * @return
     */
    public Activity getActivity() {
        // Returns this activity; the routing and dialog code calls getActivity so that a subclass
        // override changes which Activity they use.
        return this;
    }

    /**
     * Builds a user refresh request from the given user's id and token, parses the response with
     * Gson into UserBean and treats a null result as invalid data. user must be non-null because
     * its id and token are read at once.
     */
    public static Observable<UserBean> getCurrentUserInfoObservable(Context context, UserInterface user) {
        ServerOption serverOption = HkUtilsModule.getInstance().getBgServerOption();
        HkUtilsModule.getInstance().getLanguageType();
        HkUtilsModule.getInstance().getClientType();

        // The token and id are copied into the request object now, so later changes to the user do
        // not alter this request.
        AppBaseActivity.GetCurrentUserInfo getCurrentUserInfo = new AppBaseActivity.GetCurrentUserInfo(user.getUserId(), user.getUserToken());

        Observable<UserBean> userInfoMainSource = new ModelSource<>(context, serverOption, getCurrentUserInfo, new Func1<String, UserBean>() {
            @Override
            public UserBean call(String jsonStrRes) {
                // The response string is turned directly into a UserBean; Gson ignores JSON
                // members that have no matching field.
                UserBean userBean = new Gson().fromJson(jsonStrRes, UserBean.class);
                return userBean;
            }
        })
                .setIsDataValidFun(new Func1<UserBean, Boolean>() {
                    @Override
                    public Boolean call(UserBean userBean) {
                        // Only a non-null parse result counts as valid data.
                        if (userBean == null) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4)
                .Observable();
        return userInfoMainSource;
    }

    /**
     * Request descriptor for the GetCurrentUserInfo method: a single JsonData argument holding the
     * user's id and token plus the shared base fields read from FulModule.
     */
    public static class GetCurrentUserInfo implements HttpRequestable {
        @Override
        public String getMethodName() {
            return "GetCurrentUserInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Filled once by the constructor and read when getHttpRequestArgs builds the JSON body.
         */
        private String UserToken;
        private String UserId;

        public GetCurrentUserInfo(String userId, String uerToken) {
            this.UserId = userId;
            this.UserToken = uerToken;
        }

        /**
         * Builds the body on every call, so the base fields read from FulModule reflect its state
         * at request time.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores the string it is given and always produces the full request
            // object, which is what turns toJson of an empty string into the body.
            JsonSerializer<String> ts2 = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsons = new JsonObject();
                    jsons.addProperty("Version", "1.0.0");
                    setBaseArguments(jsons);
                    jsons.addProperty("UserToken", UserToken);
                    jsons.addProperty("UserId", UserId);
                    jsons.addProperty("DoType", 0);
                    return jsons;
                }
            };
            // serializeNulls keeps a null UserToken or UserId in the body as JSON null instead of
            // dropping the key, and disableHtmlEscaping leaves characters such as = and & as they
            // are rather than writing unicode escapes.
            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, ts2)
                    .serializeNulls().disableHtmlEscaping()
                    .create().toJson("");
            RequestArg data = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{data};
        }

        private static String getAppEstateId() {
            // These static helpers read the estate, server option, language and context from the
            // FulModule singleton, so it must be set up before a request body is built.
            return FulModule.getInstance().getEstate().getAppEstateId();
        }

        private static String getMasterSecret() {
            return FulModule.getInstance().getServerOption().getMasterSecret();
        }

        private static Integer getLanguageId() {
            Locale languageMode = FulModule.getInstance().getLanguageMode();
            return getLanguageId(languageMode);
        }

        private static String getDeviceInfoStr() {
            String deviceInfo = SysRes.getDeviceInfo(FulModule.getInstance().getContext());
            return deviceInfo;
        }

        private static Integer getLanguageId(Locale languageMode) {
            // Maps the locale to one of the three numeric ids passed in, using SysRes's
            // language-mode rule.
            int languageId = SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
            return languageId;
        }

        /**
         * Adds the shared fields every request body carries: secret, estate id, device info, a
         * fixed ClientType of 2 and the language id.
         */
        private void setBaseArguments(JsonObject jsons) {
            jsons.addProperty("MasterSecret", getMasterSecret());
            jsons.addProperty("AppEstateId", getAppEstateId());
            jsons.addProperty("DeviceInfo", getDeviceInfoStr());
            jsons.addProperty("ClientType", 2);
            jsons.addProperty("Language", getLanguageId());
        }


    }


}
