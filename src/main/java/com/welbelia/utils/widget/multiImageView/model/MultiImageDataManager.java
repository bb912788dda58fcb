package com.welbelia.utils.widget.multiImageView.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;

import rx.Observable;
import rx.functions.Func1;

/**
 * Sends upload requests (pictures and other one-off posts) to the server.
 */
public class MultiImageDataManager {

    /**
     * Sends the request and gives the result data of a successful answer as it came (a failure
     * status arrives as ErrorCodeException). The answer is not cached.
     *
     * @param timeoutMillis how long the upload may take; the request layer's own timeouts apply
     */
    public static Observable<String> UploadImage(Context context, ServerOption serverOption,
                                                 HttpRequestable requestable, int timeoutMillis) {
        return new ModelSource<String>(context, serverOption, requestable, new Func1<String, String>() {
            @Override
            public String call(String resultData) {
                return resultData;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .Observable();
    }
}
