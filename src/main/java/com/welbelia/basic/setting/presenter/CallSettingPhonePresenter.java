/*
 * Fetches the app settings through the inherited reqSettingInfo, takes the club or PS phone number
 * from the result, and asks the view for a yes/no dialog that dials that number on confirmation.
 * Each call installs a new listener on the parent, and the parent reads its single listener when a
 * result arrives. So if two calls overlap, the later listener handles both results. Failures add
 * nothing here beyond the parent's error handling, since getFail is empty.
 */
package com.welbelia.basic.setting.presenter;

import com.welbelia.basic.R;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.view.inter.CallSettingPhoneView;

import rx.Subscription;

public class CallSettingPhonePresenter<P extends CallSettingPhoneView> extends GetSettingInfoPresenter<P> {


    private Subscription mSubscription;

    public CallSettingPhonePresenter() {
        super();
    }

    public void callClubPhone(final String titleString) {
        this.setGetSettingInfoListener(new GetSettingInfoListener() {
            @Override
            public void getSucc(SettingInfo settingInfo) {
                forgetPassword(settingInfo.getClubPhone(), titleString);
            }

            @Override
            public void getFail() {

            }
        })
                .reqSettingInfo();


    }


    public void callManagerPhone(final String titleString) {
        this.setGetSettingInfoListener(new GetSettingInfoListener() {
            @Override
            public void getSucc(SettingInfo settingInfo) {
                forgetPassword(settingInfo.getPSPhone(), titleString);
            }

            @Override
            public void getFail() {

            }
        })
                .reqSettingInfo();
    }

    /**
     * The listeners reach this only while the view is attached, because the parent checks that
     * first; a direct caller needs an attached view too. The title comes from the caller and the
     * yes/no labels from resources. phoneStr is passed on as given, so a null number reaches
     * callPhone unchanged.
     */
    public void forgetPassword(final String phoneStr, final String titleString) {
        String yesString = getView().getResourceString(R.string.util_text_yes);
        String noString = getView().getResourceString(R.string.util_text_no);


        UiCallBack uiCallBack = new UiCallBack() {
            @Override
            public void onConfirmBtnClick() {
                // Runs only on confirm, and getView() is resolved at click time.
                getView().callPhone(phoneStr);
            }
        };


        getView().showCallSettingPhoneUi(titleString, yesString, noString, uiCallBack);
    }

    /**
     * 他负责将,需要和ui交互的工作丢给接口方法
     */
    public interface UiCallBack {
        void onConfirmBtnClick();
    }

}
