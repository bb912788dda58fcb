/*
 * Loads one push message, also called an announcement, by its ID and shows its content, or shows
 * an empty state on any error. Three pluggable pieces build the request: a requester, a parser
 * that turns the JSON result into a PushMsg, and an error-code pre-handler. Each piece can be set
 * through its setter before startGetPushMsg. Any piece still null is filled with its default
 * there, so a setter called earlier takes precedence.
 */
package com.welbelia.basic.pc_hk.presenter;

import com.welbelia.basic.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.basic.pc_hk.model.bean.PushMsg;
import com.welbelia.basic.pc_hk.view.inter.PushMsgView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PushMsgPresenter extends BasePresenter<PushMsgView> {
    /**
     * Message ID from the constructor, used only when startGetPushMsg builds the default
     * requester.
     */
    private long mMsgID;

    /**
     * Language IDs that getLanguageType chooses from and that the language-aware requester sends
     * as its Language argument.
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;

    private HttpRequestable mGetPushMsgById;

    private Func1<String, PushMsg> mStrResultParseFunc;

    private Func1<String, Observable<String>> mPreHandleErrorcodeFunc;

    public PushMsgPresenter(long msgID) {
        mMsgID = msgID;
    }

    /* 推送信息（或称公告）：获取后台的数据 */
    public PushMsgPresenter setDefaultGetPushMsgByIdRequester(final long msgID) {
        // Builds the plain requester: the GetPushMsgById method with only messageId and a null
        // type tag. startGetPushMsg uses this one when no requester has been set.
        return setGetPushMsgByIdRequester(new HttpRequestable() {
            @Override
            public String getTypeTag() {
                return null;
            }

            @Override
            public String getMethodName() {
                return "GetPushMsgById";
            }

            @Override
            public RequestArg[] getHttpRequestArgs() {
                return new RequestArg[] {
                        new RequestArg("messageId", msgID)
                };
            }
        });
    }
    
    /**
     * Language-aware variant that adds a fixed client type and the language ID mapped from the
     * given locale. It has to be set explicitly, because startGetPushMsg never picks it.
     */
    public PushMsgPresenter setDefaultGetPushMsgByIdRequester(final long msgID, final Locale languageMode) {
        return setGetPushMsgByIdRequester(new HttpRequestable() {
            @Override
            public String getTypeTag() {
                return null;
            }

            @Override
            public String getMethodName() {
                return "GetPushMsgById";
            }

            @Override
            public RequestArg[] getHttpRequestArgs() {
                return new RequestArg[] {
                        new RequestArg("messageId", msgID),
                        new RequestArg("ClientType", 2),
                        new RequestArg("Language", getLanguageType(languageMode)),
                };
            }
        });
    }

    /**
     * Passes the three IDs to SysRes in the order simplified, traditional, English, and returns
     * whichever one SysRes chooses for the locale.
     */
    public int getLanguageType(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode,
                LANGUAGE_ID_SIMPLE_CHI,
                LANGUAGE_ID_TRADITIONAL_CHI,
                LANGUAGE_ID_ENGLISH);
    }

    public PushMsgPresenter setGetPushMsgByIdRequester(HttpRequestable getPushMsgById) {
        mGetPushMsgById = getPushMsgById;
        return this;
    }

    /**
     * Default parser that reads the result as a JSON array of PushMsg and returns the first
     * element. Malformed JSON gives null instead of throwing.
     */
    public PushMsgPresenter setDefaultStrResultParseFunc() {
        return setStrResultParseFunc(new Func1<String, PushMsg>() {
            @Override
            public PushMsg call(String jsonStr) {
                Gson gson = new Gson();
                try {
                    ArrayList<PushMsg> pushMsgs = gson.fromJson(jsonStr, new TypeToken<ArrayList<PushMsg>>() {}.getType());
                    return pushMsgs.get(0);
                } catch (JsonSyntaxException e) {
                    return null;
                }
            }
        });
    }

    /**
     * Replaces the parser; doing this before startGetPushMsg stops the default from being
     * installed.
     */
    public PushMsgPresenter setStrResultParseFunc(Func1<String, PushMsg> strResultParseFunc) {
        mStrResultParseFunc = strResultParseFunc;
        return this;
    }

    public PushMsgPresenter setPreHandleErrorcodeFunc(Func1<String, Observable<String>> preHandleErrorcodeFunc) {
        mPreHandleErrorcodeFunc = preHandleErrorcodeFunc;
        return this;
    }

    /**
     * Private, so the shared ServerResultErrorCodePreHandler function is only installed as the
     * fallback inside startGetPushMsg.
     */
    private PushMsgPresenter setDefaultPreHandleErrorcodeFunc() {
        return setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc());
    }

    /**
     * Fills any unset piece with its default and then subscribes. Success shows the message
     * content; any error shows the empty UI and prints the stack trace. Both happen only while the
     * view is attached.
     */
    public void startGetPushMsg() {
        if (mGetPushMsgById == null) {
            setDefaultGetPushMsgByIdRequester(mMsgID);
        }
        if (mStrResultParseFunc == null) {
            setDefaultStrResultParseFunc();
        }

        if (mPreHandleErrorcodeFunc == null) {
            setDefaultPreHandleErrorcodeFunc();
        }

        PersonalCenterDataManager.getPushMsgByIdObservable(mGetPushMsgById, mStrResultParseFunc, mPreHandleErrorcodeFunc)
                .subscribe(new Action1<PushMsg>() {
                    @Override
                    public void call(PushMsg pushMsg) {
                        if(!isViewAttached()) {
                            return;
                        }
                        getView().showPushMsgUi(pushMsg.getMsgContent());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()) {
                            return;
                        }
                        getView().showEmptyPushMsgUi();
                        throwable.printStackTrace();
                    }
                });
    }
}
