/*
 * Configures and drives the merchant pages. A Builder gathers the Context, estate, user info, UI
 * factory and options, and create builds the module and makes it the one getCurrent returns. The
 * display methods record the container and listener, then replace the container's content with a
 * list or detail fragment and add it to the back stack. The fragments call the two Observable
 * methods, which send a request through mServerOption with the estate's codes and a language id
 * taken from the Locale. The response is parsed with Gson and checked for a usable result. destroy
 * gives up the current slot.
 */
package com.welbelia.MerchantModule;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.MerchantModule.model.MerchantServerInterface;
import com.welbelia.MerchantModule.view.MerchantDetailFragment;
import com.welbelia.MerchantModule.view.MerchantListFragment;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * The estate's merchants: a list by merchant class (food and beverage, shopping, services) and a
 * merchant's detail, shown as fragments in a container of the host activity, drawn with the app's
 * MerchantUiFactory. Built with MerchantHkModule.Builder.
 */
public class MerchantHkModule {
    /**
     * Language ids sent with every request; getLanguageId maps mLanguageMode onto one of them.
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;

    /** The module whose pages are showing; the fragments read it. */
    private static MerchantHkModule sCurrent;

    private final Context mContext;
    private final Estate mEstate;
    private final UserInfo mUserInfo;
    private final MerchantUiFactory mUiFactory;
    private final int mMode;
    private final String mPushId;
    private boolean mIsLogEnabled;
    private Locale mLanguageMode = Locale.ENGLISH;
    private ServerOption mServerOption;
    private DisplayImageOptions mDisplayImageOptions;
    private int mShowIndex;
    private OnModuleFragmentListener mListener;
    private int mContainerId;

    private MerchantHkModule(Builder builder) {
        mContext = builder.mContext;
        mEstate = builder.mEstate;
        mUserInfo = builder.mUserInfo;
        mUiFactory = builder.mUiFactory;
        mMode = builder.mMode;
        mPushId = builder.mPushId;
        mIsLogEnabled = builder.mIsLogEnabled;
        // A null Builder language keeps the Locale.ENGLISH default set on the field.
        if (builder.mLanguageMode != null) mLanguageMode = builder.mLanguageMode;
        mServerOption = builder.mServerOption;
        mDisplayImageOptions = builder.mDisplayImageOptions;
    }

    public static MerchantHkModule getCurrent() {
        return sCurrent;
    }

    public static class Builder {
        private final Context mContext;
        private final Estate mEstate;
        private final UserInfo mUserInfo;
        private final MerchantUiFactory mUiFactory;
        private final int mMode;
        private final String mPushId;
        private boolean mIsLogEnabled;
        private Locale mLanguageMode;
        private ServerOption mServerOption;
        private DisplayImageOptions mDisplayImageOptions;

        /**
         * context must be the FragmentActivity that holds the container; pushId is the device's
         * push registration id.
         */
        public Builder(Context context, Estate estate, UserInfo userInfo, MerchantUiFactory uiFactory, int mode, String pushId) {
            mContext = context;
            mEstate = estate;
            mUserInfo = userInfo;
            mUiFactory = uiFactory;
            mMode = mode;
            mPushId = pushId;
        }

        public Builder enableLog() {
            mIsLogEnabled = true;
            return this;
        }

        public Builder setTextSize(float textSize) {
            return this;
        }

        public Builder setCurrentLanguageMode(Locale languageMode) {
            mLanguageMode = languageMode;
            return this;
        }

        /**
         * Must be set before either Observable method runs, as both read the master secret from
         * it.
         */
        public Builder setServerOption(ServerOption serverOption) {
            mServerOption = serverOption;
            return this;
        }

        public Builder setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
            mDisplayImageOptions = displayImageOptions;
            return this;
        }

        /**
         * Each create replaces the current module, so getCurrent returns the most recently created
         * one until destroy clears it.
         */
        public MerchantHkModule create() {
            MerchantHkModule module = new MerchantHkModule(this);
            sCurrent = module;
            return module;
        }
    }

    /**
     * The merchant class the list opens on (an index into the estate's merchant classes).
     */
    public void setShowIndex(int showIndex) {
        mShowIndex = showIndex;
    }

    /**
     * Falls back to 0 when the stored index is out of range. With three classes, 5 or -1 both give
     * 0; with no classes it still returns 0.
     */
    public int getShowIndex() {
        ArrayList<Estate.MerchantClass> classes = getMerchantClasses();
        return mShowIndex >= 0 && mShowIndex < classes.size() ? mShowIndex : 0;
    }

    public ArrayList<Estate.MerchantClass> getMerchantClasses() {
        // A null list from the estate becomes a new empty list, so getShowIndex and other callers
        // can call size() without a null check.
        ArrayList<Estate.MerchantClass> classes = mEstate.getMerchantClasses();
        return classes == null ? new ArrayList<Estate.MerchantClass>() : classes;
    }

    public MerchantUiFactory getUiFactory() {
        return mUiFactory;
    }

    /**
     * A new MerchantConfiguration is built on every call from the module's Locale.
     */
    public MerchantConfiguration getConfiguration() {
        return new MerchantConfiguration(mLanguageMode);
    }

    public OnModuleFragmentListener getListener() {
        return mListener;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Shows the merchant list in the container.
     */
    public void displayInFragment(int containerId, OnModuleFragmentListener listener) {
        // Stores the listener and the container so showMerchantDetail and the detail fragment can
        // use them later.
        mListener = listener;
        mContainerId = containerId;
        show(containerId, new MerchantListFragment(), MerchantListFragment.PAGE_TAG);
    }

    /**
     * Shows one merchant's detail in the container.
     */
    public void displayMerchantDetailInFragment(int containerId, MerchantClass mc, MerchantItem item, OnModuleFragmentListener listener) {
        mListener = listener;
        mContainerId = containerId;
        // Only the item's shop id is passed; the detail fragment loads the full detail itself by
        // that id.
        show(containerId, MerchantDetailFragment.newInstance(mc, item.getShopId()), MerchantDetailFragment.PAGE_TAG);
    }

    /**
     * Opens a merchant's detail over the list, in the same container as the list.
     */
    public void showMerchantDetail(MerchantClass mc, MerchantItem item) {
        // Depends on a display call having run first, since that call records mContainerId.
        show(mContainerId, MerchantDetailFragment.newInstance(mc, item.getShopId()), MerchantDetailFragment.PAGE_TAG);
    }

    /**
     * replace swaps out what the container shows, and addToBackStack(tag) lets Back restore it.
     * commit schedules the transaction rather than running it at once.
     */
    private void show(int containerId, Fragment fragment, String tag) {
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Clears the static slot only while it still holds this module, so destroying an older module
     * does not drop a newer one; the listener is released either way.
     */
    public void destroy() {
        if (sCurrent == this) {
            sCurrent = null;
        }
        mListener = null;
    }

    /**
     * Locale.equals compares language, country and variant, so only zh_TW and zh_CN pick a Chinese
     * id. A Locale such as zh_HK or plain zh equals neither and gives LANGUAGE_ID_ENGLISH (1).
     */
    private int getLanguageId() {
        if (Locale.TRADITIONAL_CHINESE.equals(mLanguageMode)) return LANGUAGE_ID_TRADITIONAL_CHI;
        if (Locale.SIMPLIFIED_CHINESE.equals(mLanguageMode)) return LANGUAGE_ID_SIMPLE_CHI;
        return LANGUAGE_ID_ENGLISH;
    }

    /**
     * The merchants of a class; an empty list comes out as NoSuchElementException.
     */
    public Observable<ArrayList<MerchantItem>> getMerchantListObservable(String className) {
        // The response string is parsed by Gson into MerchantItem objects. A null or empty list
        // fails the validity check, and error codes go through the shared pre-handler first. Both
        // log flags follow the Builder's enableLog.
        return new ModelSource<>(mContext, mServerOption
                , new MerchantServerInterface.GetMerchantList(mServerOption.getMasterSecret(), mEstate.getAppCode(), mEstate.getEstateCode(), getLanguageId(), className)
                , new Func1<String, ArrayList<MerchantItem>>() {
            @Override
            public ArrayList<MerchantItem> call(String s) {
                // The TypeToken keeps the element type, so Gson builds MerchantItem objects
                // instead of generic maps.
                return new Gson().fromJson(s, new TypeToken<ArrayList<MerchantItem>>() {
                }.getType());
            }
        })
                .setIsDataValidFun(new Func1<ArrayList<MerchantItem>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<MerchantItem> list) {
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(mIsLogEnabled, mIsLogEnabled)
                .setMode(2)
                .Observable();
    }

    /**
     * Same pipeline as the list request, keyed by shop id; here only a null detail fails the
     * validity check.
     */
    public Observable<MerchantDetail> getMerchantDetailObservable(long shopId) {
        return new ModelSource<>(mContext, mServerOption
                , new MerchantServerInterface.GetMerchantDetail(mServerOption.getMasterSecret(), mEstate.getAppCode(), mEstate.getEstateCode(), getLanguageId(), shopId)
                , new Func1<String, MerchantDetail>() {
            @Override
            public MerchantDetail call(String s) {
                return new Gson().fromJson(s, MerchantDetail.class);
            }
        })
                .setIsDataValidFun(new Func1<MerchantDetail, Boolean>() {
                    @Override
                    public Boolean call(MerchantDetail detail) {
                        return detail != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(mIsLogEnabled, mIsLogEnabled)
                .setMode(2)
                .Observable();
    }
}
