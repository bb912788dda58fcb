package com.welbelia.utils.mvp.model;

import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerResultParser;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * The pre-handler ModelSource runs on the server's raw answer before parsing it.
 */
public class ServerResultErrorCodePreHandler {

    /**
     * Maps a raw answer to its result data. An answer that is not an envelope gives
     * ServerResultFormatException; a failure status gives ErrorCodeException with the first
     * failure status. T only names the result type of the ModelSource it serves.
     */
    public static <T> Func1<String, Observable<String>> createPreHandleErrorcodeFunc() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String result) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ServerResultParser parser = new ServerResultParser(result);
                        if (!parser.isResultValid()) {
                            subscriber.onError(new ServerResultFormatException("not a server answer: " + result));
                            return;
                        }
                        if (parser.getSuccRequestStatus() != null) {
                            subscriber.onNext(parser.getResultData());
                            subscriber.onCompleted();
                            return;
                        }
                        ArrayList<RequestStatus> failRequestStatuses = parser.getFailRequestStatuses();
                        if (failRequestStatuses.size() > 0) {
                            subscriber.onError(new ErrorCodeException(failRequestStatuses.get(0), parser.getResultData()));
                        } else {
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        };
    }
}
