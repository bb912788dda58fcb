/*
 * Uploads a background image for a user through the shared data model, shows a loading dialog for
 * the request, and reports success or failure to the view.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageUpdateBgImgView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;

public class ScMessageUpdateBgImgPresenter extends BasePresenter<ScMessageUpdateBgImgView> {

    public void uploadBgImg(String userId, byte[] imgData, String format) {
        showLoadingDialog();
        ScMessageDataManager.sScMessageDataModel.uploadBgImgObservable(userId, imgData, format).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // The dialog is closed before the attach check, so it closes even after the view
                // has gone. The subscription is not stored, so detaching does not cancel the
                // upload.
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                getView().uploadBgImgSucc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                getView().uploadBgImgFail();
            }
        });
    }

}
