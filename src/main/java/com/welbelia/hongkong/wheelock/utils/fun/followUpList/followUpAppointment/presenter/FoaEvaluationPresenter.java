/*
 * Handles rating a handover. On attach it reads the booking id and the booked flag from
 * FoaDataManager.sCache, and that flag decides whether the view shows the finished rating or the
 * editable one. selectScoreType stores a score code and getObj8ScoreType maps it to one of three
 * values. submitEvaluation waits for the user from the view's login action, then sends the score
 * and text. On success it records the rating locally, redraws, starts a date-list refresh and a
 * user-info update, and asks the view to switch screens. Two subscription fields keep these
 * requests apart: one blocks a duplicate submit and the other holds the refresh.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaEvaluationView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 在这里使用了MVP方式，其中包含两个类
 * <ul><li>{@link FoaEvaluationPresenter}</li></ul>
 * <ul><li>{@link FoaEvaluationView}
 */
public class FoaEvaluationPresenter extends UpdateUserInfoPresenter<FoaEvaluationView> {
    /**
     * Source-only marker for selectScoreType's argument; it lists no allowed values, so the
     * compiler does not restrict them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScoreType {
    }

    /**
     * Score codes passed to the scoring call; getObj8ScoreType treats any value other than 1 or 2
     * like 3.
     */
    public static final int INT_SCORE_OK = 1;
    public static final int INT_SCORE_SMILE = 2;
    public static final int INT_SCORE_LAUGHTER = 3;
    private String mScoreDetails;
    /**
     * Starts at the highest score, 3.
     */
    private int mScoreType = INT_SCORE_LAUGHTER;

    /**
     * True when the submitted text was empty and the system text was sent in its place.
     */
    private boolean mSystemScore;
    /**
     * Device time of the successful submit, taken locally.
     */
    private DateTime mScoreTime;
    private boolean mEvaluateSucc;
    private Subscription mSubscription;
    private String mHandoverHouseRecordId;
    /**
     * Non-null and still subscribed while a submit is in flight; used as the duplicate-submit
     * guard.
     */
    private Subscription mSubmitEvaluationSubscription;

    public boolean isEvaluateSucc() {
        return mEvaluateSucc;
    }

    @Override
    public void attachView(FoaEvaluationView view) {
        super.attachView(view);

        // The cache must already hold a booking record and a date result, or these calls fail;
        // each attach reloads them.
        mHandoverHouseRecordId = FoaDataManager.sCache.getHandoverHouseRecord().getMalfunctionBookId();
        // The cache's booked flag is taken as "already rated", which switches updateEvaluationUi
        // to the success view.
        mEvaluateSucc = FoaDataManager.sCache.getDateFoaResult().isBooked();
        // While unrated, every attach resets the score to 3, discarding an earlier selection.
        if (!mEvaluateSucc) {
            mScoreType = INT_SCORE_LAUGHTER;
        }
    }

    /**
     * When the rated state came from the cache rather than a submit here, the details and time
     * passed are still null.
     */
    public void updateEvaluationUi() {
        if (mEvaluateSucc) {
            getView().showEvaluationSuccUi(mSystemScore, mScoreType, mScoreDetails, mScoreTime);
        } else {
            getView().showEvaluationUi(mScoreType, mScoreDetails);
        }
    }

    /**
     * @return 表单数据是否校验通过
     */
    public boolean isDataValid(String scoreDetails) {
        return true;
    }

    /**
     * 提交评价至server
     */
    public void submitEvaluation(final String scoreDetails) {
        // Once rated, whether from the cache or an earlier success, further submits are ignored.
        if (mEvaluateSucc) {
            return;
        }
        // 评价正在提交中，直接返回
        if (mSubmitEvaluationSubscription != null && !mSubmitEvaluationSubscription.isUnsubscribed()) {
            return;
        }
        // Null or empty text is replaced with the system evaluation string, and mSystemScore later
        // records that it was.
        final String finalScoreDetails = TextUtils.isEmpty(scoreDetails) ?
                getResourceString(R.string.handover_evaluation_system) : scoreDetails;
        // The request only starts after the login action emits a user, and mScoreType is read at
        // that moment, so a score picked during login is the one sent.
        mSubmitEvaluationSubscription
                = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<FoaResultType>>() {
                    @Override
                    public Observable<FoaResultType> call(UserInterface user) {
                        return FoaDataManager.ScoreandoverHouse(user, mScoreType, finalScoreDetails, mHandoverHouseRecordId);
                    }
                })
                .subscribe(new Action1<FoaResultType>() {
                               @Override
                               public void call(FoaResultType bean) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // Any resultType other than 1 leaves the state unchanged, so
                                   // the user can submit again.
                                   if (bean.getResultType() != 1) {
                                       getView().showInfo(getView().getResourceString(R.string.handover_evaluation_fail));
                                   } else {
                                       // State is set before updateEvaluationUi so the redraw
                                       // shows the success variant with these values.
                                       mEvaluateSucc = true;
                                       mSystemScore = TextUtils.isEmpty(scoreDetails);
                                       mScoreDetails = finalScoreDetails;
                                       mScoreTime = DateTime.now();
                                       getView().showInfo(getView().getResourceString(R.string.handover_evaluation_succ));
                                       updateEvaluationUi();

                                       // Both refreshes are started without waiting before the
                                       // view closes this screen.
                                       updateFoaResult();
                                       updateCurrentUserInfo();
                                       getView().closeAndOpenEvaluationSuccUi();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Errors the common helper handles end here with no extra toast.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }

                                // These three error kinds all show the same network-failure toast.
                                if ((throwable instanceof NoSuchElementException)
                                        || (throwable instanceof ModelSource.NetworkException)
                                        || (throwable instanceof ServerResultFormatException)) {
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                                    return;
                                }
                                // 未处理异常
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Requests the date list again after a rating; this presenter keeps no copy of it, and the
     * subscription ends itself on success or error.
     */
    private void updateFoaResult() {
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<FoaDate>>>() {
                    @Override
                    public Observable<ArrayList<FoaDate>> call(UserInterface user) {
                        return FoaDataManager.GetHandoverHouseDateList(user);
                    }
                })
                .subscribe(new Action1<ArrayList<FoaDate>>() {
                               @Override
                               public void call(ArrayList<FoaDate> bean) {
                                   if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                                       mSubscription.unsubscribe();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                                    mSubscription.unsubscribe();
                                }
                            }
                        }
                );
    }

    /**
     * The value is not checked against 1 to 3; it is sent as is, and getObj8ScoreType treats
     * values outside 1 and 2 like 3.
     */
    public void selectScoreType(@ScoreType int selectType) {
        mScoreType = selectType;
    }

    /**
     * 根据评分类型返回对应的对象
     */
    public <T> T getObj8ScoreType(T nice, T smile, T laugh) {
        // Example: a score of 2 returns smile; a score of 7 falls to the default and returns
        // laugh.
        switch (mScoreType) {
            case INT_SCORE_OK:
                return nice;
            case INT_SCORE_SMILE:
                return smile;
            default:
                return laugh;
        }
    }

}
