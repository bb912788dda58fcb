package com.welbelia.basic.fun.pushMsg.presenter;

import android.text.TextUtils;

import com.welbelia.basic.fun.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.fun.pushMsg.view.inter.PushMsgView;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.utils.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one push or inbox message by its class: announcements open the notice, web-page messages
 * open their address (an app page or a web page), handover appointment results open the
 * appointment pages, other inbox messages show their text and other pushes their text asked for by id.
 */
public class PushMsgPresenter extends BasePresenter<PushMsgView> {
    private final PushMsgBean mPushMsgBean;
    private final AppPageStarterPresenter mAppPageStarterPresenter = new AppPageStarterPresenter();

    public PushMsgPresenter(PushMsgBean pushMsgBean) {
        mPushMsgBean = pushMsgBean;
    }

    @Override
    public void attachView(PushMsgView view) {
        super.attachView(view);
        mAppPageStarterPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mAppPageStarterPresenter.detachView(retainInstance);
    }

    public void startHandling4InboxMsg() {
        if (!isViewAttached() || mPushMsgBean == null) {
            return;
        }
        int classId = (int) mPushMsgBean.getClassId();
        switch (classId) {
            case PushMsgBean.CLASS_ID_ANNOUNCE:
                getView().showAnnounceUi(mPushMsgBean.getMsgId());
                break;
            case PushMsgBean.CLASS_ID_WEB_URL:
                mAppPageStarterPresenter.startAppPage(mPushMsgBean.getMsgId(), "push");
                break;
            case PushMsgBean.CLASS_ID_HANDOVER_APPOINTMENT:
                handleHoaResult(mPushMsgBean.getContent());
                break;
            default:
                // a push's content is its JSON (as AppJpushManager hands it on), not a text to show
                if (!TextUtils.isEmpty(mPushMsgBean.getContent()) && !mPushMsgBean.getContent().startsWith("{")) {
                    getView().showInfo(mPushMsgBean.getContent());
                } else {
                    getView().showPushMsgByIdUi(mPushMsgBean.getMsgId());
                }
                break;
        }
    }

    private void handleHoaResult(String content) {
        try {
            JSONObject json = new JSONObject(content);
            int recordResult = json.optInt("RecordResult", 0);
            String propertyName = json.optString("PropertyName", "");
            String hoaRecordId = json.optString("HoaRecordId", "");
            if (TextUtils.isEmpty(hoaRecordId)) {
                getView().showHoaRecordListUi();
            } else if (recordResult == 1) {
                getView().showHoaResultUi(recordResult, propertyName, hoaRecordId);
            } else {
                getView().showHoaDepressUi(recordResult, propertyName, hoaRecordId);
            }
        } catch (JSONException | NullPointerException e) {
            getView().showHoaRecordListUi();
        }
    }
}
