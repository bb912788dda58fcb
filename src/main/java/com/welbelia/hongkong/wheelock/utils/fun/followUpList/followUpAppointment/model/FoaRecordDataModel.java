/*
 * Sends the staff confirmation that the owner arrived for a booked visit and returns the reply as
 * an Observable. It builds the same ModelSource setup as FoaDataManager's request helper: Gson
 * parses the reply into a ResultBean, a null result counts as not valid, and error codes go
 * through ServerResultErrorCodePreHandler. Because it is an instance method, callers need an
 * instance of this class.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Func1;

/**
 * The booked follow-up visit: confirming the owner's arrival.
 */
public class FoaRecordDataModel {

    /**
     * The request comes from FoaServerInterface.arrived, which puts the user, token and booking id
     * of arg into the JsonData argument.
     */
    public Observable<ResultBean> hoaArriveObservable(FoaServerInterface.HandoverHouseBookedArrivedArg arg) {
        return new ModelSource<>(FuaModule.getInstance().getContext(), FuaModule.getInstance().getServerOption(),
                FoaServerInterface.arrived(arg), new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String json) {
                return new Gson().fromJson(json, ResultBean.class);
            }
        })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
