/*
 * Loads the full register record list from the static data model and keeps the last result in
 * memory for the list view. updateRegisterRecordList gives the model request a reused argument
 * object, a default creator and a Gson serializer. On success it replaces the cached list and asks
 * the view to redraw; on failure it chooses an empty or failed state, with a toast where needed.
 * The position and size getters and selectRegisterRecord all read the cached list, so they depend
 * on an earlier success.
 */
package com.welbelia.fun.interestclass.registerrecord.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordListPresenter extends BasePresenter<RegisterRecordListView> {

    private Subscription mSubscription;
    /**
     * One argument object is created with the presenter and reused by every update.
     */
    private RegisterRecordServerInterface.GetRegisterRecordListArg mGetBuzObjListArg
            = new RegisterRecordServerInterface.GetRegisterRecordListArg();

    /**
     * The list from the last success. It stays null until then, so the getters and
     * selectRegisterRecord must not be called before the first success.
     */
    List<RegisterRecordBean> mRegisterRecordBeanList;

    /**
     * 从服务器更新页面上的RegisterRecord项数据
     */
    public void updateRegisterRecordList() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears only when nothing is cached, so a refresh keeps the previous list
        // on screen until new data arrives.
        if (mRegisterRecordBeanList == null) {
            // 如果缓存数据为空，就显示等待ui
            getView().showLoadingRegisterRecordListUi();
        }

        // 更新列表数据
        mSubscription = RegisterRecordDataManager.sRegisterRecordDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(
                        new Func1<HttpRequestable, Observable<List<RegisterRecordBean>>>() {
                            @Override
                            public Observable<List<RegisterRecordBean>> call(
                                    HttpRequestable httpRequestable) {
                                // Builds 20 beans with ids "0" to "19" and names "RegisterRecord
                                // 0" to "RegisterRecord 19"; the data model decides when this
                                // creator is used.
                                List<RegisterRecordBean> list = new ArrayList<>();
                                for (int i = 0; i < 20; i++) {
                                    RegisterRecordBean buzObj = new RegisterRecordBean(i + "",
                                            "RegisterRecord " + i);

                                    list.add(buzObj);
                                }

                                return Observable.just(list);
                            }
                        },
                        new Func1<List<RegisterRecordBean>, String>() {
                            @Override
                            public String call(List<RegisterRecordBean> object) {
                                // Companion to the creator above: serializes a bean list to JSON
                                // with Gson.
                                return new Gson().toJson(object);
                            }
                        })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<RegisterRecordBean>>() {
                    @Override
                    public void call(List<RegisterRecordBean> registerRecordBeanList) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // A success replaces the whole cached list; a failure leaves the previous
                        // list in place.
                        mRegisterRecordBeanList = registerRecordBeanList;
                        //显示列表
                        getView().showRegisterRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // 处理通用异常
                        boolean isSuccDealCommonException = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        // A common exception that the shared utility has handled still switches
                        // the page to its failed state.
                        if (isSuccDealCommonException) {
                            getView().showFailRegisterRecordListUi();
                            return;
                        }

                        // A NoSuchElementException is treated as an empty list, not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRegisterRecordListUi();

                        } else if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            //处理常用错误码
                            boolean hasDealWithCommon = CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView(getView(),
                                            requestStatus);

                            // A status handled by the shared utility gets no toast here, but it
                            // still sets the failed UI.
                            if (hasDealWithCommon) {
                                getView().showFailRegisterRecordListUi();
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            // Server code 2003 shows the empty UI; every other code shows the
                            // server message as a toast plus the failed UI.
                            switch (errorCode) {
                                // 2003: 无数据
                                case 2003:
                                    getView().showEmptyRegisterRecordListUi();
                                    break;
                                default:
                                    showInfo(errorMsg);
                                    getView().showFailRegisterRecordListUi();
                                    break;
                            }

                        } else {
                            // Any other throwable gets a generic toast, the failed UI and a
                            // printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailRegisterRecordListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach keeps list callbacks away from a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取item列表
     * @return 列表数据
     */
    public List<RegisterRecordBean> getRegisterRecordBeanList() {
        return mRegisterRecordBeanList;
    }

    /**
     * @param position 位置
     * @return RegisterRecordBean
     */
    public RegisterRecordBean getRegisterRecordBean8Position(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the cached list.
        return mRegisterRecordBeanList.get(position);
    }

    /**
     * 点击具体项时的方法
     *
     * @param position 项的位置
     */
    public void selectRegisterRecord(int position) {
        // Looks the bean up in the cached list and passes it to the view; this needs an attached
        // view and a loaded list.
        RegisterRecordBean bean = getRegisterRecordBean8Position(position);
        getView().showSelectedRegisterRecordUiAction(bean);
    }

    /**
     * 获取item数量
     * @return int 类型
     */
    public int getRegisterRecordListSize() {
        return mRegisterRecordBeanList.size();
    }
}
