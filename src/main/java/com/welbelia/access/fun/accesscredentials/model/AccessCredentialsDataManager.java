/*
 * Wraps each access request in a ModelSource that parses the JSON answer with Gson, checks it and
 * runs the shared error-code pre-handler, and returns the resulting RxJava Observable. The context
 * and server option come from AccessCredentialsModule on each call, so that module's init must
 * have run first. Two side effects ride on emitted results. The credential list is kept in memory
 * together with its owner's id. The random key of a fetched QR code is stored through Helper_Sp
 * under a fixed key.
 */
package com.welbelia.access.fun.accesscredentials.model;

import android.content.Context;

import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessQrBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessRuleInfoBean;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.access.util.Helper_Sp;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Data of the access credentials module. The credential list is also kept in memory, so the
 * cached door pages can still open doors when the network is gone; a request-instantly page only
 * uses what the server answers now. Use {@link #destroyAllCache()} to drop it.
 */
public class AccessCredentialsDataManager {

    /**
     * Callers reach the single instance through this public static field. destroyAllCache swaps in
     * a new instance, and code still holding the old one keeps the old cache.
     */
    public static AccessCredentialsDataManager sAccessCredentialsDataModel = new AccessCredentialsDataManager();

    /**
     * Key under which the random key of the last issued QR code is kept.
     */
    private static final String SP_KEY_QR_RANDOM_KEY = "ARG_AccessQrBeanRandomKey";

    /**
     * Null until the first emitted list. It is always written together with the owner id below.
     */
    private List<AccessCredentialsBean> mAccessCredentialsCache;
    /** The user the kept list belongs to: another user who logs in on this phone never gets it. */
    private String mAccessCredentialsCacheUserId;

    public static void destroyAllCache() {
        // Drops the kept list and its owner at once by replacing the whole instance instead of
        // clearing fields.
        sAccessCredentialsDataModel = new AccessCredentialsDataManager();
    }

    private Context getContext() {
        // Read on each call, not stored, so whatever init set most recently is used.
        return AccessCredentialsModule.getInstance().getContext();
    }

    private ServerOption getServerOption() {
        return AccessCredentialsModule.getInstance().getBgServerOption();
    }

    /**
     * Every page asks the server, and a successful list replaces the kept one. When the request
     * fails, a cached page gets the kept list if there is one.
     */
    public Observable<List<AccessCredentialsBean>> getAccessCredentialsListObservable(
            final AccessCredentialsServerInterface.AccessCredentialsListArg arg, boolean isRequestDataInstantly) {
        // The JSON array is parsed into an ArrayList. The validity check rejects a null or empty
        // list, so an empty answer is not treated as good data.
        Observable<List<AccessCredentialsBean>> network = new ModelSource<List<AccessCredentialsBean>>(getContext(), getServerOption(),
                new AccessCredentialsServerInterface.GetAccessCredentialsList(arg),
                new Func1<String, List<AccessCredentialsBean>>() {
                    @Override
                    public List<AccessCredentialsBean> call(String jsonStr) {
                        return new Gson().fromJson(jsonStr, new TypeToken<ArrayList<AccessCredentialsBean>>() {
                        }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<AccessCredentialsBean>, Boolean>() {
                    @Override
                    public Boolean call(List<AccessCredentialsBean> list) {
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<List<AccessCredentialsBean>>() {
                    @Override
                    public void call(List<AccessCredentialsBean> list) {
                        // Each emitted list replaces the kept one and records whose it is. A
                        // request without a user records a null owner, which the fallback below
                        // never matches.
                        mAccessCredentialsCache = list;
                        mAccessCredentialsCacheUserId = arg.getUser() == null ? null : arg.getUser().getUserId();
                    }
                });
        // Request-instantly pages get the network result or its error as is, with no fallback to
        // the kept list.
        if (isRequestDataInstantly) {
            return network;
        }
        return network.onErrorResumeNext(new Func1<Throwable, Observable<List<AccessCredentialsBean>>>() {
            @Override
            public Observable<List<AccessCredentialsBean>> call(Throwable throwable) {
                // Copied to a local so the check and the returned value refer to the same list,
                // even if a new answer replaces the field meanwhile.
                List<AccessCredentialsBean> cache = mAccessCredentialsCache;
                String userId = arg.getUser() == null ? null : arg.getUser().getUserId();
                // Example: user A's list was kept, then user B's request fails. B's id differs
                // from the stored owner, so B gets the original error rather than A's credentials.
                // A request with no user also gets the error.
                if (cache != null && userId != null && userId.equals(mAccessCredentialsCacheUserId)) {
                    return Observable.just(cache);
                }
                // Rethrows the original failure so the page sees the real cause.
                return Observable.error(throwable);
            }
        });
    }

    public Observable<AccessQrBean> getAccessGetAccessQrCodeObservable(AccessCredentialsServerInterface.AccessGetAccessQRCodeArg arg) {
        return new ModelSource<AccessQrBean>(getContext(), getServerOption(),
                new AccessCredentialsServerInterface.AccessGetAccessQRCode(arg),
                new Func1<String, AccessQrBean>() {
                    @Override
                    public AccessQrBean call(String jsonStr) {
                        return new Gson().fromJson(jsonStr, AccessQrBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<AccessQrBean, Boolean>() {
                    @Override
                    public Boolean call(AccessQrBean bean) {
                        // Any non-null bean passes the check; its fields are not inspected.
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<AccessQrBean>() {
                    @Override
                    public void call(AccessQrBean bean) {
                        // Runs on each emitted QR bean. The key of any earlier code is
                        // overwritten, so only the latest one is kept.
                        Helper_Sp.put(getContext(), SP_KEY_QR_RANDOM_KEY, bean.getRandomKey());
                    }
                });
    }

    public Observable<ResultBean> uploadAccessDoOpenDoorRecordObservable(AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg arg) {
        // Open-door records and locker openings share resultObservable because both answer with a
        // plain ResultBean.
        return resultObservable(new AccessCredentialsServerInterface.UploadOpenDoorRecord(arg));
    }

    public Observable<ResultBean> networkOpenLockerDoorObservable(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg) {
        return resultObservable(new AccessCredentialsServerInterface.AccessLockersOpenDoor(arg));
    }

    public Observable<AccessRuleInfoBean> getAccessRuleInfoObservable(AccessCredentialsServerInterface.AccessRuleInfoArg arg) {
        return new ModelSource<AccessRuleInfoBean>(getContext(), getServerOption(),
                new AccessCredentialsServerInterface.GetAccessRuleInfo(arg),
                new Func1<String, AccessRuleInfoBean>() {
                    @Override
                    public AccessRuleInfoBean call(String jsonStr) {
                        return new Gson().fromJson(jsonStr, AccessRuleInfoBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<AccessRuleInfoBean, Boolean>() {
                    @Override
                    public Boolean call(AccessRuleInfoBean bean) {
                        // A rule bean without content counts as invalid, the same as no bean at
                        // all.
                        return bean != null && bean.getContent() != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Shared pipeline for requests answered by a ResultBean: parse the answer, accept any non-null
     * bean and apply the common error-code pre-handler. The request classes passed in implement
     * HttpRequestableV2, which is therefore accepted as an HttpRequestable.
     */
    private Observable<ResultBean> resultObservable(com.welbelia.utils.serverrequest.HttpRequestable request) {
        return new ModelSource<ResultBean>(getContext(), getServerOption(), request,
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jsonStr) {
                        return new Gson().fromJson(jsonStr, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
