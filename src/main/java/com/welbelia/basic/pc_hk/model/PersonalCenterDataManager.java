/*
 * Builds RxJava Observables for personal-center server calls: login, user info, password recovery,
 * avatar, profile, password and nickname edits, push messages, and logout. Each method wraps a
 * request object in a ModelSource along with a Context, the ServerOption from HkBasicModule, a
 * parser that turns the response string into the result type, an optional validity check, an
 * error-code pre-handler, log flags and a mode. It then returns ModelSource.Observable(). Most
 * calls come in pairs: the non-V3 form sends the client type and numeric language type, while the
 * V3 form sends the ServerOption's master secret, the current estate's app id and the Locale.
 */
package com.welbelia.basic.pc_hk.model;

import android.content.Context;

import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.basic.pc_hk.model.bean.PushMsg;
import com.welbelia.basic.pc_hk.model.bean.ResultBean;
import com.welbelia.basic.pc_hk.model.bean.UserHK;
import com.welbelia.basic.pc_hk.model.bean.UserInfo;
import com.welbelia.basic.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class PersonalCenterDataManager {

    /**
     * The caller chooses both the request and the error-code pre-handler, and no validity check is
     * set. The whole response is deserialized into UserInfo with Gson through a TypeToken.
     */
    public static Observable<UserInfo> GetUserLoginInfo(Context context
            , HttpRequestable requestable
            , Func1<String, Observable<String>> preHandleErrorcodeFunc) {
        ServerOption serverOption = getServerOption();
        ModelSource<UserInfo> modelSource =
                new ModelSource<UserInfo>(context, serverOption, requestable, new Func1<String, UserInfo>() {
                    @Override
                    public UserInfo call(String s) {
                        // Gson throws JsonSyntaxException on malformed JSON here, inside the parse
                        // step.
                        return new Gson().fromJson(s, new TypeToken<UserInfo>(){}.getType());
                    }

                });

        // Uses mode 2, as do UserLogin, getPushMsgByIdObservable and userLogoutObservable. The
        // recovery, edit, user-info and nickname calls use mode 4.
        return modelSource.setPreHandleErrorcodeFunc(preHandleErrorcodeFunc)
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Sends the user name together with the client and language types and parses the reply into a
     * ResultBean with Gson. The Context comes from HkBasicModule rather than from the caller.
     */
    public static Observable<ResultBean> findLostPassword8Email(String userName) {
        ServerOption serverOption = getServerOption();

        // Language and client type are read on every call, so a change in HkBasicModule takes
        // effect on the next request.
        long languageType = HkBasicModule.getInstance().getLanguageType();
        long clientType = HkBasicModule.getInstance().getClientType();
        // Arguments go in the order user name, client type, language type, which is the reverse of
        // the order the two types are read above.
        PersonalCenterInterface.FindLostPassword8Email findLostPassword8Email = new PersonalCenterInterface.FindLostPassword8Email(userName, clientType, languageType);
        ModelSource<ResultBean> modelSource =
                new ModelSource<ResultBean>(getContext(), serverOption, findLostPassword8Email, new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String json) {
                        return new Gson().fromJson(json, ResultBean.class);
                    }
                });

        // Error codes are pre-handled by HkUtilsStatusCodesHandler here and in the V3 form. The
        // edit, user-info, nickname and logout calls use ServerResultErrorCodePreHandler instead.
        return modelSource.setPreHandleErrorcodeFunc(HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc())
                .setLogMode(true, true)
                .setMode(4)
                .Observable();
    }
    /**
     * Same recovery request in the V3 shape: instead of client and language type, it sends the
     * master secret, the estate app id and the Locale, followed by the user name. Parser,
     * pre-handler and mode match the non-V3 form.
     */
    public static Observable<ResultBean> findLostPassword8EmailV3(String userName) {
        ServerOption serverOption = getServerOption();
        String masterSecret = serverOption.getMasterSecret();
        // If getEstate() returns null, this chained call throws NullPointerException before any
        // request is built. Every V3 method and the nickname edit rely on this same estate lookup.
        String estateId = HkBasicModule.getInstance().getEstate().getAppEstateId();
        Locale locale = HkBasicModule.getInstance().getLanguageMode();
        PersonalCenterInterface.FindLostPassword8EmailV3 findLostPassword8Email = new PersonalCenterInterface.FindLostPassword8EmailV3(masterSecret,estateId,locale,userName);
        ModelSource<ResultBean> modelSource =
                new ModelSource<ResultBean>(getContext(), serverOption, findLostPassword8Email, new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String json) {
                        return new Gson().fromJson(json, ResultBean.class);
                    }
                });

        return modelSource.setPreHandleErrorcodeFunc(HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc())
                .setLogMode(true, true)
                .setMode(4)
                .Observable();
    }

    /**
     * The parser passes the raw response string through unparsed, leaving JSON handling to the
     * subscriber. The caller supplies the login request and the pre-handler, and no validity check
     * is set.
     */
    public static Observable<String> UserLogin(Context context
            , PersonalCenterInterface.UserLoginHttpRequestable requestable
            , Func1<String, Observable<String>> preHandleErrorcodeFunc) {
        ServerOption serverOption = getServerOption();

        ModelSource<String> modelSource =
                new ModelSource<String>(context, serverOption, requestable, new Func1<String, String>() {
                    @Override
                    public String call(String jsonStr) {
                        return jsonStr;
                    }
                });

        return modelSource.setPreHandleErrorcodeFunc(preHandleErrorcodeFunc)
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Uploads the avatar bytes and file name with the user id and token taken from userHK, so
     * userHK must not be null. The response string is passed on unparsed.
     */
    public static Observable<String> EditUserAvatarBeanObservable(Context context
            , UserHK userHK
            , byte[] userAvatar
            , String userIconFileName) {
        ServerOption serverOption = getServerOption();

        String userId = userHK.getUserId();
        String token =userHK.getUserToken();

        long languageType = HkBasicModule.getInstance().getLanguageType();
        long clientType = HkBasicModule.getInstance().getClientType();
        PersonalCenterInterface.EditUserAvatar editUserAvatar = new PersonalCenterInterface.EditUserAvatar(
                userId,token,userAvatar, userIconFileName,clientType,languageType);
        ModelSource<String> modelSource =
                new ModelSource<String>(context, serverOption, editUserAvatar,new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                });

        // Only a null response string counts as invalid; any non-null string passes, whatever its
        // content. The edit, user-info, nickname, push-message and logout calls all use this same
        // null-only check.
        return modelSource.setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        if (o!=null)
                            return true;
                        return false;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4).Observable();
    }
    /**
     * V3 form of the avatar upload. It sends the same bytes, file name, id and token, but with the
     * master secret, estate app id and Locale in place of client and language type. Validation,
     * pre-handling and mode match the non-V3 form.
     */
    public static Observable<String> EditUserAvatarBeanObservableV3(Context context
            , UserHK userHK
            , byte[] userAvatar
            , String userIconFileName) {
        ServerOption serverOption = getServerOption();
        String masterSecret = serverOption.getMasterSecret();
        String estateId = HkBasicModule.getInstance().getEstate().getAppEstateId();
        Locale locale = HkBasicModule.getInstance().getLanguageMode();
        PersonalCenterInterface.EditUserAvatarV3 editUserAvatar = new PersonalCenterInterface.EditUserAvatarV3(masterSecret,estateId,locale
               ,userHK.getUserId(),userHK.getUserToken(),userAvatar,userIconFileName);
        ModelSource<String> modelSource =
                new ModelSource<String>(context, serverOption, editUserAvatar,new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                });

        return modelSource.setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        if (o!=null)
                            return true;
                        return false;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4).Observable();
    }

    /**
     * Sends a new name and signature with the user's id and token. The reply is parsed by
     * EditUserAvatarBean.getInstance, so subscribers receive an EditUserAvatarBean, and the
     * validity check rejects a null bean.
     */
    public static Observable<EditUserAvatarBean> EditUserInfoObservable(Context context
            , UserHK userHK
            , String name
            , String signature) {
        ServerOption serverOption = getServerOption();
        String userId = userHK.getUserId();
        String token =userHK.getUserToken();

        long languageType = HkBasicModule.getInstance().getLanguageType();
        long clientType = HkBasicModule.getInstance().getClientType();
        PersonalCenterInterface.EditUserInfo editUserInfo = new PersonalCenterInterface.EditUserInfo(
                userId,token,name, signature,clientType,languageType);
        ModelSource<EditUserAvatarBean> modelSource =
                new ModelSource<EditUserAvatarBean>(context, serverOption, editUserInfo
                        ,new Func1<String, EditUserAvatarBean>() {
                    @Override
                    public EditUserAvatarBean call(String s) {
                        return EditUserAvatarBean.getInstance(s);
                    }
                });

        return modelSource.setIsDataValidFun(new Func1<EditUserAvatarBean, Boolean>() {
                    @Override
                    public Boolean call(EditUserAvatarBean o) {
                        if (o!=null)
                            return true;
                        return false;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<EditUserAvatarBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4).Observable();
    }

    /**
     * V3 form of the name and signature edit. It uses the same EditUserAvatarBean parser, null
     * check, pre-handler and mode, and sends the master secret, estate app id and Locale ahead of
     * id, token, name and signature.
     */
    public static Observable<EditUserAvatarBean> EditUserInfoObservableV3(Context context
            , UserHK userHK
            , String name
            , String signature) {
        ServerOption serverOption = getServerOption();
        String masterSecret = serverOption.getMasterSecret();
        String estateId = HkBasicModule.getInstance().getEstate().getAppEstateId();
        Locale locale = HkBasicModule.getInstance().getLanguageMode();
        PersonalCenterInterface.EditUserInfoV3 editUserInfo = new PersonalCenterInterface.EditUserInfoV3(masterSecret,estateId,locale,
                userHK.getUserId(),userHK.getUserToken(),name, signature);
        ModelSource<EditUserAvatarBean> modelSource =
                new ModelSource<EditUserAvatarBean>(context, serverOption, editUserInfo
                        ,new Func1<String, EditUserAvatarBean>() {
                    @Override
                    public EditUserAvatarBean call(String s) {
                        return EditUserAvatarBean.getInstance(s);
                    }
                });

        return modelSource.setIsDataValidFun(new Func1<EditUserAvatarBean, Boolean>() {
                    @Override
                    public Boolean call(EditUserAvatarBean o) {
                        if (o!=null)
                            return true;
                        return false;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<EditUserAvatarBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4).Observable();
    }

    /**
     * Sends the old and new password with the user's id and token. The reply string is passed on
     * unparsed, and only a null reply fails validation.
     */
    public static Observable<String> EditPasswordObservable(Context context
            , UserHK userHK
            , String oldPassword
            , String newPassword) {
        ServerOption serverOption = getServerOption();
        String userId = userHK.getUserId();
        String token =userHK.getUserToken();

        long languageType = HkBasicModule.getInstance().getLanguageType();
        long clientType = HkBasicModule.getInstance().getClientType();
        PersonalCenterInterface.EditPassword editPassword =
                new PersonalCenterInterface.EditPassword(
                userId,token,oldPassword
                        , newPassword,clientType,languageType);
        ModelSource<String> modelSource =
                new ModelSource<String>(context, serverOption, editPassword
                        ,new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                });
        return modelSource.setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4).Observable();
    }
    /**
     * V3 form of the password change: master secret, estate app id and Locale, then id, token, old
     * password and new password, in that order.
     */
    public static Observable<String> EditPasswordObservableV3(Context context
            , UserHK userHK
            , String oldPassword
            , String newPassword) {
        ServerOption serverOption = getServerOption();
        String masterSecret = serverOption.getMasterSecret();
        String estateId = HkBasicModule.getInstance().getEstate().getAppEstateId();
        Locale locale = HkBasicModule.getInstance().getLanguageMode();
        PersonalCenterInterface.EditPasswordV3 editPassword =
                new PersonalCenterInterface.EditPasswordV3(masterSecret,estateId,locale,
                        userHK.getUserId(),userHK.getUserToken(),oldPassword
                        , newPassword);
        ModelSource<String> modelSource =
                new ModelSource<String>(context, serverOption, editPassword
                        ,new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                });
        return modelSource.setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4).Observable();
    }

    /**
     * Fetches the current user's info using the id and token from userHK and returns the raw
     * response string. The pre-handler is ServerResultErrorCodePreHandler, and the mode is 4.
     */
    public static Observable<String> GetCurrentUserInfo(Context context, UserHK userHK) {
        ServerOption serverOption = getServerOption();
        String userId = userHK.getUserId();
        String token =userHK.getUserToken();

        long languageType = HkBasicModule.getInstance().getLanguageType();
        long clientType = HkBasicModule.getInstance().getClientType();

        PersonalCenterInterface.GetCurrentUserInfo LoginUserInfo =
                new PersonalCenterInterface.GetCurrentUserInfo(userId,token
                        ,clientType,languageType);
        ModelSource<String> modelSource =
                new ModelSource<String>(context, serverOption, LoginUserInfo
                        ,new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                });
        return modelSource.setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4).Observable();
    }
    /**
     * V3 form of the user-info fetch. It builds the request from the master secret, estate app id
     * and Locale plus the user's id and token, with the same pass-through parser and null check.
     */
    public static Observable<String> GetCurrentUserInfoV3(Context context,UserHK userHK) {
        ServerOption serverOption = getServerOption();
        String masterSecret = serverOption.getMasterSecret();
        String estateId = HkBasicModule.getInstance().getEstate().getAppEstateId();
        Locale locale = HkBasicModule.getInstance().getLanguageMode();
        PersonalCenterInterface.GetCurrentUserInfoV3 LoginUserInfo =
                new PersonalCenterInterface.GetCurrentUserInfoV3(masterSecret,estateId,locale,
                        userHK.getUserId(),userHK.getUserToken());
        ModelSource<String> modelSource =
                new ModelSource<String>(context, serverOption, LoginUserInfo
                        ,new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                });
        return modelSource.setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4).Observable();
    }

    /**
     * Unlike the other methods, the caller supplies the request, the parser and the pre-handler;
     * only the Context and ServerOption are fixed here. A parser that returns null fails the
     * validity check.
     */
    public static Observable<PushMsg> getPushMsgByIdObservable(
             HttpRequestable httpRequestable
            , Func1<String, PushMsg> parseFun
            , Func1<String, Observable<String>> preHandleFunc
                                                              ){
        ServerOption serverOption = getServerOption();
        Observable<PushMsg> pushMsgByIdObservable =  new ModelSource<PushMsg>(
                getContext(), serverOption, httpRequestable, parseFun).setIsDataValidFun(new Func1<PushMsg, Boolean>() {
            @Override
            public Boolean call(PushMsg pushMsg) {
                if (pushMsg != null ){
                    return true;
                }
                return false;
            }
        }).setPreHandleErrorcodeFunc(preHandleFunc)
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
        return pushMsgByIdObservable;
    }

    /**
     * Has no non-V3 counterpart here. It sends the master secret, estate app id, Locale, user id,
     * token and nickname, and takes its Context from HkBasicModule rather than from the caller.
     */
    public static Observable<String> EditUserNickNameObservable(
            UserHK userHK
            ,String nickname) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        String masterSecret = serverOption.getMasterSecret();
        String estateId = HkBasicModule.getInstance().getEstate().getAppEstateId();
        Locale locale = HkBasicModule.getInstance().getLanguageMode();
        PersonalCenterInterface.EditUserNickName editUserNickName =
                new PersonalCenterInterface.EditUserNickName(masterSecret,estateId,locale,
		        userHK.getUserId(),userHK.getUserToken(),nickname);
        ModelSource<String> modelSource =
                new ModelSource<String>(context, serverOption, editUserNickName
                        ,new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                });
        return modelSource.setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4).Observable();
    }

    /**
     * Reads the ServerOption from HkBasicModule on each call, so every request uses whatever
     * getBgServerOption returns at that moment. The V3 methods also take their master secret from
     * it.
     */
    private static ServerOption getServerOption() {
        return HkBasicModule.getInstance().getBgServerOption();
    }

    /**
     * Supplies the Context for the methods that take none from the caller: both recovery calls,
     * the push message, the nickname edit and logout.
     */
    private static Context getContext() {
        return HkBasicModule.getInstance().getContext();
    }

    /**
     * Builds the logout request from the caller's UserLogoutArg and parses the reply into a
     * ResultBean with Gson. A null bean fails validation.
     */
    public static Observable<ResultBean> userLogoutObservable(PersonalCenterInterface.UserLogoutArg userLogoutArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        PersonalCenterInterface.UserLogout userLogout = new PersonalCenterInterface.UserLogout(userLogoutArg);
        Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s,ResultBean.class);
            }
        };
        // Declared with the raw ModelSource type, so the compiler does not check the parser or
        // validity-check types against each other. The parser must keep returning ResultBean to
        // match the validity check and the declared Observable<ResultBean>.
        ModelSource modelSource =
                new ModelSource(context, serverOption, userLogout, parseFun);

        return modelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean o) {
                        if (o!=null)
                            return true;
                        return false;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }
}
