/*
 * Fits monthly tickets into the generic BaseBuzObjDataManager. The overrides supply the module's
 * context, server option and locale, build the matching MyMonthlyTicketServerInterface requests,
 * and convert between JSON and beans with Gson. Paged lists go through the inner cache, whose
 * first-page requester reuses the filter argument last passed to getBuzObjMultiPageCache. Two
 * extra methods wrap single requests in ModelSource and return RxJava Observables: one for a
 * single ticket and one for an edit result. The paged cache is shared state, and each reset
 * replaces it with a fresh instance built with 10.
 */
package com.welbelia.basic.fun.mymonthlyticket.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.mymonthlyticket.MyMonthlyTicketModule;
import com.welbelia.basic.fun.mymonthlyticket.model.bean.MyMonthlyTicketBean;
import com.welbelia.basic.fun.mymonthlyticket.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class MyMonthlyTicketDataModel extends BaseBuzObjDataManager<MyMonthlyTicketBean,
        ResultBean,
        MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg,
        MyMonthlyTicketServerInterface.DeleteMyMonthlyTicketArg,
        MyMonthlyTicketServerInterface.GetMyMonthlyTicketDetailArg,
        MyMonthlyTicketServerInterface.GetMyMonthlyTicketDetail4EditingArg,
        MyMonthlyTicketServerInterface.GetMyMonthlyTicketListArg,
        MyMonthlyTicketServerInterface.GetMyMonthlyTicketMultiListArg,
        MyMonthlyTicketServerInterface.EditMyMonthlyTicketArg> {

    private static final String TAG = MyMonthlyTicketDataModel.class.getSimpleName();

    /**
     * The field is public and is reassigned by both reset methods, so a caller holding an older
     * reference keeps the discarded cache. Read it through getMyMonthlyTicketMultiPageCache after
     * a reset.
     */
    public MyMonthlyTicketMultiPageBuzObjCache mMyMonthlyTicketMultiPageCache= new MyMonthlyTicketMultiPageBuzObjCache(
            10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first. The paged cache is declared in this class, so it is
        // replaced separately.
        super.destroyAllCache();
        mMyMonthlyTicketMultiPageCache = new MyMonthlyTicketMultiPageBuzObjCache(
                10);
    }

    /**
     * These three getters read from the MyMonthlyTicketModule singleton on every call instead of
     * storing values. Any change to the module's context, server option or language therefore
     * reaches the next request that is built.
     */
    @Override
    protected Context getContext() {
        return MyMonthlyTicketModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MyMonthlyTicketModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MyMonthlyTicketModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged ticket list and leaves the caches cleared by super.destroyAllCache
     * untouched.
     */
    public void destroyBuzObjMultiCache() {
        mMyMonthlyTicketMultiPageCache = new MyMonthlyTicketMultiPageBuzObjCache(
                10);
    }

    public MyMonthlyTicketMultiPageBuzObjCache getMyMonthlyTicketMultiPageCache() {
        return mMyMonthlyTicketMultiPageCache;
    }

    /**
     * curServerPageTail is not passed on. The requester is built from the filter argument and
     * locale alone, and the inner cache calls this with 1 for its first page.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mLocale,
                                                                    int curServerPageTail,
                                                                    MyMonthlyTicketServerInterface.GetMyMonthlyTicketMultiListArg mGetBuzObjMultiListArg) {
        return MyMonthlyTicketServerInterface.GetMultiMyMonthlyTicketList.getInstance(mGetBuzObjMultiListArg, mLocale);
    }

    /**
     * The filter is stored on the shared cache before the cache is returned, so that cache's next
     * first-page request uses this argument. If callers pass different filters, the last one set
     * is the one used.
     */
    @Override
    protected MultiPageBuzObjDataSet<MyMonthlyTicketBean> getBuzObjMultiPageCache(MyMonthlyTicketServerInterface.GetMyMonthlyTicketMultiListArg requestArg) {
        mMyMonthlyTicketMultiPageCache.setGetBuzObjMultiListArg(requestArg);
        return mMyMonthlyTicketMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale mLocale, MyMonthlyTicketServerInterface.GetMyMonthlyTicketListArg requestArg) {
        return MyMonthlyTicketServerInterface.GetMyMonthlyTicketList.newInstance(mLocale, requestArg);
    }

    /**
     * The server string must be a JSON array of ticket objects. The TypeToken keeps the element
     * type, so Gson builds MyMonthlyTicketBean instances instead of generic maps.
     */
    @Override
    protected List<MyMonthlyTicketBean> parseBuzObjListFromResult(String serverString) {
        return new Gson().fromJson(serverString, new TypeToken<ArrayList<MyMonthlyTicketBean>>() {
        }.getType());
    }

    /**
     * The argument is ignored, and every call yields a new empty bean whichever ticket is asked
     * for.
     */
    @Override
    protected MyMonthlyTicketBean createDefaultBuzObjObservable(MyMonthlyTicketServerInterface.GetMyMonthlyTicketDetail4EditingArg ticketDetailArg) {
        return new MyMonthlyTicketBean();
    }

    @Override
    protected String serializationBuzObj(MyMonthlyTicketBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    /**
     * Single tickets and result envelopes are each parsed as one JSON object, unlike the array
     * parser above.
     */
    @Override
    protected MyMonthlyTicketBean parseSingleBuzObjFromResult(String serverString) {
        return new Gson().fromJson(serverString, MyMonthlyTicketBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale mLocale, MyMonthlyTicketServerInterface.GetMyMonthlyTicketDetailArg mMyMonthlyTicketDetailArg) {
        return MyMonthlyTicketServerInterface.GetMyMonthlyTicketDetail.newInstance(mLocale, mMyMonthlyTicketDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String serverString) {
        return new Gson().fromJson(serverString, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale mLocale, MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg mUploadBuzObjArg) {
        return MyMonthlyTicketServerInterface.UploadMyMonthlyTicket.newAdditionInstance(mLocale, mUploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale mLocale, MyMonthlyTicketServerInterface.DeleteMyMonthlyTicketArg mDeleteBuzObjArg) {
        return MyMonthlyTicketServerInterface.DeleteMyMonthlyTicket.newInstance(mLocale, mDeleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale mLocale, MyMonthlyTicketServerInterface.EditMyMonthlyTicketArg mEditMyMonthlytArg) {
        // Unlike the other factories, this constructs EditMyMonthlyTicket directly and does not
        // pass mLocale.
        return new MyMonthlyTicketServerInterface.EditMyMonthlyTicket(mEditMyMonthlytArg);
    }

    /**
     * No requestable is passed to ModelSource here, unlike EditMyMonthlyTicketObservable.
     */
    public Observable<MyMonthlyTicketBean> getOtherMyMonthlyTicketObservable(String ticket_id) {
        return new ModelSource<MyMonthlyTicketBean>(
                getContext()
                , getServerOption()
                , null
                , new Func1<String, MyMonthlyTicketBean>() {
            @Override
            public MyMonthlyTicketBean call(String postServerString) {
                // The response is read as an array and only its first element is returned. An
                // empty array makes get(0) throw IndexOutOfBoundsException before the validity
                // check runs.
                ArrayList<MyMonthlyTicketBean> ticketBeen = new Gson().fromJson(postServerString, new TypeToken<ArrayList<MyMonthlyTicketBean>>() {
                }.getType());
                return ticketBeen.get(0);
            }
        }
        )
                .setIsDataValidFun(new Func1<MyMonthlyTicketBean, Boolean>() {
            @Override
            public Boolean call(MyMonthlyTicketBean ticketBeen) {
                // Only a null bean is rejected; any non-null bean counts as valid, even with empty
                // fields.
                return ticketBeen != null;
            }
        }
        )
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(1)
                .Observable();

    }

    /**
     * Builds the same EditMyMonthlyTicket request as createModifyBuzObjRequestable and returns it
     * as an Observable of the server's ResultBean. A null parse result fails the validity check.
     */
    public Observable<ResultBean> EditMyMonthlyTicketObservable(MyMonthlyTicketServerInterface.EditMyMonthlyTicketArg arg) {
        return new ModelSource<ResultBean>(
                getContext()
                , getServerOption()
                , new MyMonthlyTicketServerInterface.EditMyMonthlyTicket(arg)
                , new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String postServerString) {
                return new Gson().fromJson(postServerString, ResultBean.class);
            }
        }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean result) {
                return result != null;
            }
        }
        )
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2)
                .Observable();

    }



    // 多页数据，多了一个筛选条件的Arg参数，需要实现setGetBuzObjMultiListArg
    public class MyMonthlyTicketMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MyMonthlyTicketBean> {

        /**
         * The filter is set by getBuzObjMultiPageCache and stays null until that runs.
         * createFirstPageRequester passes whatever value is current.
         */
        private MyMonthlyTicketServerInterface.GetMyMonthlyTicketMultiListArg mGetBuzObjMultiListArg;

        /**
         * The size is handed to MultiPageBuzObjDataSet; the enclosing model always creates this
         * cache with 10.
         */
        public MyMonthlyTicketMultiPageBuzObjCache(int mPageSize) {
            super(mPageSize);
        }

        public void setGetBuzObjMultiListArg(MyMonthlyTicketServerInterface.GetMyMonthlyTicketMultiListArg mGetBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = mGetBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read from the enclosing model when the request is made, so a language
            // change applies to the next first-page request.
            Locale mLocale = MyMonthlyTicketDataModel.this.getLanguageMode();
            // The value 1 is the page tail for the first page. createGetBuzObjMultiListRequestable
            // does not pass it on, so the requester depends only on the filter and the locale.
            return MyMonthlyTicketDataModel.this.createGetBuzObjMultiListRequestable(mLocale, 1, mGetBuzObjMultiListArg);
        }

    }


}
