/*
 * Fetches two weather reports for the estate set in WeatherModule, the current weather and the
 * warnings, as independent requests started together by updateWeatherDetail. Each answer is parsed
 * into a WeatherBean and kept in its own field with its own success flag, and then the view is
 * told. The view reads beans and flags back through the getters, so it can draw from whatever has
 * arrived, in either order. detachView cancels both requests and forgets the weakly held view.
 */
package com.welbelia.fun.weather.presenter;

import com.welbelia.fun.weather.WeatherModule;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.fun.weather.view.inter.WeatherDetailView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the current weather and the weather warnings of the module's estate. The two answers are
 * kept apart: each may fail on its own, and the view shows what arrived.
 */
public class WeatherDetailPresenter {

    /**
     * Held weakly so the presenter does not keep a destroyed page alive; null before attachView
     * and after detachView.
     */
    private WeakReference<WeatherDetailView> mViewRef;
    private WeatherBean mCurrentWeatherBean;
    private WeatherBean mWeatherWarningBean;
    /**
     * True after the last answer arrived and false after it failed; a failure leaves the previous
     * bean in place.
     */
    private boolean mIsCurrentWeatherSucc;
    private boolean mIsGetWeatherWarningSucc;
    private Subscription mCurrentSubscription;
    private Subscription mWarningSubscription;

    public void attachView(WeatherDetailView view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView(boolean retainInstance) {
        unsubscribe(mCurrentSubscription);
        unsubscribe(mWarningSubscription);
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    private WeatherDetailView getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    private boolean isViewAttached() {
        return getView() != null;
    }

    public WeatherBean getCurrentWeatherBean() {
        return mCurrentWeatherBean;
    }

    public WeatherBean getWeatherWarningBean() {
        return mWeatherWarningBean;
    }

    public boolean isCurrentWeatherSucc() {
        return mIsCurrentWeatherSucc;
    }

    public boolean isGetWeatherWarningSucc() {
        return mIsGetWeatherWarningSucc;
    }

    /**
     * A weather request: method GetCurrentWeather or GetWeatherWarning with the estate in JsonData.
     */
    static class GetWeather implements HttpRequestableV2 {
        private final String mMethodName;

        GetWeather(String methodName) {
            mMethodName = methodName;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Values are read when the request is built, so a language change made before
            // updateWeatherDetail is sent with it.
            WeatherModule module = WeatherModule.getInstance();
            JsonObject json = new JsonObject();
            json.addProperty("AppMerchantId", module.getAppMerchantId());
            // An empty estate id is sent when no estate was set.
            json.addProperty("AppEstateId", module.getEstate() == null ? "" : module.getEstate().getAppEstateId());
            json.addProperty("ClientType", 2);
            // SysRes chooses one of the codes 3, 2 or 1 from the module's language.
            json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(),
                    Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1)));
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getMethodDescription() {
            return mMethodName + "(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data: WeatherBean";
        }
    }

    /**
     * The server's data string is parsed into a WeatherBean with a new Gson each time; error codes
     * in the reply pass through the shared pre-handler first.
     */
    private static Observable<WeatherBean> weatherObservable(String methodName) {
        WeatherModule module = WeatherModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getBgServerOption(), new GetWeather(methodName),
                new Func1<String, WeatherBean>() {
                    @Override
                    public WeatherBean call(String json) {
                        return new Gson().fromJson(json, WeatherBean.class);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .Observable();
    }

    /**
     * Does nothing without an attached view; otherwise it shows loading and starts both requests,
     * replacing any that are still running.
     */
    public void updateWeatherDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingWeatherDetailUi();
        // Cancelling the earlier request keeps its late answer from overwriting this one's.
        unsubscribe(mCurrentSubscription);
        mCurrentSubscription = weatherObservable("GetCurrentWeather")
                .subscribe(new Action1<WeatherBean>() {
                    @Override
                    public void call(WeatherBean weatherBean) {
                        // Success is recorded even for an empty answer, which lets the view tell
                        // empty from failed.
                        mIsCurrentWeatherSucc = true;
                        // A reply with a null or empty Item list is stored as null. For example, a
                        // null Item gives an empty list from getItem, so the bean becomes null and
                        // the view is shown as empty.
                        mCurrentWeatherBean = weatherBean != null && !weatherBean.getItem().isEmpty() ? weatherBean : null;
                        if (!isViewAttached()) return;
                        if (mCurrentWeatherBean == null) {
                            getView().showEmptyWeatherDetailUi("");
                        } else {
                            getView().showCurrentWeatherUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mIsCurrentWeatherSucc = false;
                        throwable.printStackTrace();
                        if (!isViewAttached()) return;
                        // After the failure screen, showWeatherUi lets the view still draw any
                        // warnings that have arrived.
                        getView().showFailWeatherDetailUi();
                        getView().showWeatherUi();
                    }
                });
        unsubscribe(mWarningSubscription);
        mWarningSubscription = weatherObservable("GetWeatherWarning")
                .subscribe(new Action1<WeatherBean>() {
                    @Override
                    public void call(WeatherBean weatherBean) {
                        mIsGetWeatherWarningSucc = true;
                        // Stored as it came, even when it is null or has no items.
                        mWeatherWarningBean = weatherBean;
                        if (!isViewAttached()) return;
                        getView().showWeatherWarningUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mIsGetWeatherWarningSucc = false;
                        throwable.printStackTrace();
                        if (!isViewAttached()) return;
                        // A failed warning request only redraws; it has no failure screen of its
                        // own.
                        getView().showWeatherUi();
                    }
                });
    }

    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
