/*
 * Builds RxJava functions of the shape flatMap takes, each turning a raw server reply string into
 * an Observable. One passes the reply through untouched. The other parses it with
 * ServerResultParser and emits only the result data on success. Otherwise it fails with
 * HkUtilsErrorCodeException or HkUtilsBgErrorException.
 */
package com.welbelia.basic.pc_hk.model.error;

import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerResultParser;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Describe:处理HK平台返回的一些错误码
 */


public class HkUtilsStatusCodesHandler {


    /**
     * Pass-through variant: each reply is emitted once as it is, with no status checks.
     */
    public static  Func1<String,Observable<String>> getPerHandleErrorCodeFuncInstance_DontDeal(){
        return new Func1<String, Observable<String>>() {

            @Override
            public Observable<String> call(String s) {
                return Observable.just(s);
            }
        };
    }

    public static Func1<String,Observable<String>> getPerHandleErrorCodeFunc() {
        return new Func1<String, Observable<String>>() {

            @Override
            public Observable<String> call(final String result) {

                // Parsing runs inside create, so it happens on each subscription rather than when
                // call is invoked.
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {

                        //先处理异常，再返回
                        ServerResultParser serverResultParser = new ServerResultParser(result);


                        if(serverResultParser.isResultValid()){

                            //success
                            RequestStatus succRequestStatus = serverResultParser.getSuccRequestStatus();
                            String resultData = serverResultParser.getResultData();

                            // A success status wins even when failure statuses are also present.
                            if (succRequestStatus != null) {
                                subscriber.onNext(resultData);
                                subscriber.onCompleted();
                            } else {
                                ArrayList<RequestStatus> failRequestStatuses = serverResultParser.getFailRequestStatuses();
                                // Only the first failure status is reported. resultData is
                                // attached so the subscriber can still read the body.
                                if (failRequestStatuses.size() > 0) {

                                    RequestStatus failRequestStatus = failRequestStatuses.get(0);
                                    subscriber.onError(new HkUtilsErrorCodeException(failRequestStatus, resultData));

                                } else {
                                    //既无成功状态也无失败状态，直接结束
                                    subscriber.onCompleted();
                                }
                            }

                        }else{
                            // An invalid reply yields only the exception type, with no status or
                            // data attached.
                            subscriber.onError(new HkUtilsBgErrorException());
                        }
                    }
                });
            }
        };
    }
}
