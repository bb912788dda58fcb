/*
 * Supplies the user-specific parts BaseBuzObjDataManager needs: request builders, Gson parsers,
 * and the context, server option and locale read from UserModule. It also adds a multi-page user
 * cache, Rx observables for login, login info, editing and other-user lookup, and upkeep of the
 * local account list. The observables share one ModelSource chain: a JSON parser, a non-null
 * validity check, the shared error-code pre-handler and logging. The local account list lives in
 * UserDataManager and is read, changed and written back whole on each call.
 */
package com.welbelia.basic.fun.login.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.login.UserModule;
import com.welbelia.basic.fun.login.model.bean.ResultBean;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户数据管理类,提供多数据源获取和缓存
 */
public class UserDataModel extends BaseBuzObjDataManager<UserBean, ResultBean, UserServerInterface.UploadUserArg, UserServerInterface.DeleteUserArg, UserServerInterface.GetUserDetailArg, UserServerInterface.GetUserDetail4EditingArg, UserServerInterface.GetUserListArg, UserServerInterface.GetUserMultiListArg, UserServerInterface.EditUserArg> {
    private static final String TAG = UserDataModel.class.getSimpleName();

    /**
     * Page size of 10; destroying the cache replaces this object, so a reference taken earlier
     * from getUserMultiPageCache keeps the old pages.
     */
    public UserMultiPageBuzObjCache mUserMultiPageCache = new UserMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base class clears its own caches first, then the multi-page cache is replaced.
        super.destroyAllCache();
        mUserMultiPageCache = new UserMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read from UserModule on each call, not stored, so a later init is seen here.
        return UserModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return UserModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        // Read on each request, so a locale set by changeLanguageMode applies to the next request.
        return UserModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mUserMultiPageCache = new UserMultiPageBuzObjCache(10);
    }

    public UserMultiPageBuzObjCache getUserMultiPageCache() {
        return mUserMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int currentPage, UserServerInterface.GetUserMultiListArg getBuzObjListArg) {
        return UserServerInterface.GetMultiUserList.getInstance(getBuzObjListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<UserBean> getBuzObjMultiPageCache(UserServerInterface.GetUserMultiListArg getBuzObjListArg) {
        // The argument is stored on the cache before it is returned, because its first-page
        // requester builds the request from that stored value.
        mUserMultiPageCache.setGetBuzObjMultiListArg(getBuzObjListArg);
        return mUserMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, UserServerInterface.GetUserListArg getBuzObjListArg) {
        return UserServerInterface.GetUserList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<UserBean> parseBuzObjListFromResult(String result) {
        // Expects a JSON array of users; Gson gives null for empty input.
        return new Gson().fromJson(result, new TypeToken<ArrayList<UserBean>>() {
        }.getType());
    }

    @Override
    protected UserBean createDefaultBuzObjObservable(UserServerInterface.GetUserDetail4EditingArg getMud4EArg) {
        // Always a blank UserBean; the argument does not change it.
        return new UserBean();
    }

    @Override
    protected String serializationBuzObj(UserBean destBuzObj) {
        return new Gson().toJson(destBuzObj);
    }

    @Override
    protected UserBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, UserBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, UserServerInterface.GetUserDetailArg getBuzObjDetailArg) {
        return UserServerInterface.GetUserDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UserServerInterface.UploadUserArg uploadBuzObjArg) {
        // Uploads are always built as additions through newAdditionInstance.
        return UserServerInterface.UploadUser.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, UserServerInterface.DeleteUserArg deleteBuzObjArg) {
        return UserServerInterface.DeleteUser.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, UserServerInterface.EditUserArg editBuzObjArg) {
        return new UserServerInterface.EditUser(editBuzObjArg);
    }

    public Observable<UserBean> getOtherUserObservable(String userId) {
        // Parses the reply as a JSON array and keeps only its first user; an empty array makes
        // get(0) throw IndexOutOfBoundsException.
        return new ModelSource<UserBean>(getContext(), getServerOption(), null, new Func1<String, UserBean>() {
            @Override
            public UserBean call(String s) {
                return new Gson()
                        .<ArrayList<UserBean>>fromJson(s, new TypeToken<ArrayList<UserBean>>() {
                        }.getType()).get(0);
            }
        }).setIsDataValidFun(new Func1<UserBean, Boolean>() {
            @Override
            public Boolean call(UserBean user) {
                return user != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(1).Observable();
    }

    public Observable<ResultBean> EditUserObservable(UserServerInterface.EditUserArg userEditArg) {
        // Same chain as the lookup above, but it sends an EditUser request and also keeps only the
        // first entry of the returned array.
        return new ModelSource<ResultBean>(getContext(), getServerOption(), new UserServerInterface.EditUser(userEditArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson()
                                .<ArrayList<ResultBean>>fromJson(s, new TypeToken<ArrayList<ResultBean>>() {
                                }.getType()).get(0);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean result) {
                        return result != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    public Observable<ResultBean> GetUserLoginInfoObservable(UserServerInterface.UserLoginArg loginArg) {
        //可以自行看看返回的是什么，按照UserLogin的处理即可
        return new ModelSource<ResultBean>(getContext(), getServerOption(), new UserServerInterface.GetUserLoginInfo(loginArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        // Unlike EditUserObservable, the reply is parsed as a single object, not
                        // an array.
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean result) {
                        return result != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    public Observable<UserBean> UserLoginObservable(UserServerInterface.UserLoginArg loginArg) {
        return new ModelSource<UserBean>(getContext(), getServerOption(), new UserServerInterface.UserLogin(loginArg),
                new Func1<String, UserBean>() {
                    @Override
                    public UserBean call(String s) {
                        // The login reply is parsed directly as one UserBean; a null result fails
                        // the validity check below.
                        return new Gson().fromJson(s, UserBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<UserBean, Boolean>() {
                    @Override
                    public Boolean call(UserBean user) {
                        return user != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    public Observable<List<UserBean>> getLocalAccountObservable(UserInterface userInterface) {
        // A fresh copy is read from storage on each call, so the removal below changes only this
        // copy, not the saved list.
        HashMap<String, UserBean> userLocalAccountList = UserDataManager.getUserLocalAccountList();

        //自己本身需要屏蔽
        userLocalAccountList.remove(userInterface.getUserId());

        List<UserBean> userList = new ArrayList<>();
        // The order follows HashMap iteration, which does not match the order in which accounts
        // were saved.
        userList.addAll(userLocalAccountList.values());

        // Emits the whole list once, already built when the observable is created.
        return Observable.just(userList);
    }

    public void saveLocalAccount(UserBean user) {
        HashMap<String, UserBean> userLocalAccountList = UserDataManager.getUserLocalAccountList();
        // Keyed by user ID, so saving the same user again replaces the earlier entry instead of
        // adding a duplicate.
        userLocalAccountList.put(user.getUserId(), user);
        // The whole map is written back, so two calls running at once can lose one of their
        // changes.
        UserDataManager.saveUserLocalAccountList(userLocalAccountList);
    }

    public void deleteAccount(String userId) {
        HashMap<String, UserBean> userLocalAccountList = UserDataManager.getUserLocalAccountList();

        // Removing an ID that is not present leaves the map unchanged, and it is still rewritten.
        userLocalAccountList.remove(userId);
        UserDataManager.saveUserLocalAccountList(userLocalAccountList);
    }

    /**
     * An inner class, so its requester can use the outer model's locale and request builder.
     */
    public class UserMultiPageBuzObjCache extends MultiPageBuzObjDataSet<UserBean> {
        private UserServerInterface.GetUserMultiListArg mGetBuzObjMultiListArg;

        public UserMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(UserServerInterface.GetUserMultiListArg getBuzObjMultiListArg) {
            // Set by getBuzObjMultiPageCache before the cache is handed out; until then it is
            // null.
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // The first-page requester always asks for page 1 with the locale current at the time
            // of the request.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
