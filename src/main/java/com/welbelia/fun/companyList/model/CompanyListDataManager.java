/*
 * Builds the company directory's server requests. newJson fills the fields that every request
 * shares from CompanyListModule. Each public method adds its own fields, wraps them in a
 * CompanyRequest and runs it through request, which uses a ModelSource with the shared error-code
 * pre-handler and logging. The returned Observables carry the Gson-parsed answer, and no thread is
 * chosen here.
 */
package com.welbelia.fun.companyList.model;

import com.welbelia.fun.companyList.CompanyListModule;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Requests of the company directory: a page of companies (optionally matching a keyword) and one
 * company's detail.
 */
public class CompanyListDataManager {

    private static JsonObject newJson() {
        CompanyListModule module = CompanyListModule.getInstance();
        JsonObject json = new JsonObject();
        // Without an estate, both ids are sent as empty strings instead of failing on null.
        json.addProperty("AppMerchantId", module.getEstate() == null ? "" : module.getEstate().getAppMerchantId());
        json.addProperty("AppEstateId", module.getEstate() == null ? "" : module.getEstate().getAppEstateId());
        json.addProperty("ClientType", 2);
        // The module's language mode selects one of the three codes passed to SysRes; the mode is
        // read for each request, so a change through changeLanguageMode applies from the next
        // request on.
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(),
                Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1)));
        return json;
    }

    /**
     * Sends the whole JSON object as the single JsonData argument under the given method name, so
     * both requests share one class.
     */
    static class CompanyRequest implements HttpRequestableV2 {
        private final String mMethodName;
        private final JsonObject mJson;

        CompanyRequest(String methodName, JsonObject json) {
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getMethodDescription() {
            // The description follows the method name, e.g. "GetCompanyList(string JsonData)".
            return mMethodName + "(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data";
        }
    }

    /**
     * Reads the module's context and server option at call time, so init must have run first.
     */
    private static <T> Observable<T> request(HttpRequestable requestable, Func1<String, T> parseFun) {
        CompanyListModule module = CompanyListModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getBgServerOption(), requestable, parseFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .Observable();
    }

    /**
     * One page (1-based) of companies; keyword null or empty lists them all.
     */
    public static Observable<List<CompanyListBean>> getCompanyListObservable(int page, int pageSize, String keyword) {
        JsonObject json = newJson();
        json.addProperty("Page", page);
        json.addProperty("PageSize", pageSize);
        // A null keyword is sent as an empty string, so the key is always present.
        json.addProperty("Keyword", keyword == null ? "" : keyword);
        return request(new CompanyRequest("GetCompanyList", json), new Func1<String, List<CompanyListBean>>() {
            @Override
            public List<CompanyListBean> call(String s) {
                // The TypeToken keeps the element type that a plain List.class would lose, so Gson
                // builds CompanyListBean items.
                return new Gson().fromJson(s, new TypeToken<List<CompanyListBean>>() {}.getType());
            }
        });
    }

    public static Observable<CompanyListBean> getCompanyDetailObservable(long companyId) {
        JsonObject json = newJson();
        // Only the company id is added to the shared fields.
        json.addProperty("CompanyId", companyId);
        return request(new CompanyRequest("GetCompanyDetail", json), new Func1<String, CompanyListBean>() {
            @Override
            public CompanyListBean call(String s) {
                return new Gson().fromJson(s, CompanyListBean.class);
            }
        });
    }
}
