/*
 * Fetches the user's shopping addresses from the shop's server and picks the default one. The list
 * request takes the merchant, the estate and the server option from the current ECommerce
 * configuration, and the user's id and token from the given user. ModelSource sends it and parses
 * the JSON into a list. An empty or null list counts as invalid. The default-address observable
 * builds on the list observable, so both share the same error cases.
 */
package com.welbelia.ecommerce.function.addressManager.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's shopping addresses on the shop's server.
 */
public class AddressDataManager {

    /**
     * Request for the address list; the user is kept so the body can be built later.
     */
    static class GetUserShoppingAddressList implements HttpRequestableV2 {
        private final UserInterface mUser;

        GetUserShoppingAddressList(UserInterface user) {
            mUser = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body is built each time the args are asked for, so it uses the configuration as
            // it is at that moment.
            JsonObject json = new JsonObject();
            ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
            json.addProperty("AppMerchantId", configuration.getAppMerchantId());
            json.addProperty("AppEstateId", configuration.getAppEstateId());
            json.addProperty("ClientType", 2);
            json.addProperty("UserId", mUser.getUserId());
            json.addProperty("UserToken", mUser.getUserToken());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetUserShoppingAddressList";
        }

        @Override
        public String getMethodDescription() {
            return "GetUserShoppingAddressList(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data: [AddressBean]";
        }
    }

    /**
     * The user's addresses; an empty list ends in NoSuchElementException.
     */
    public static Observable<List<AddressBean>> getAddressListObservable(UserInterface user) {
        ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
        return new ModelSource<>(ECommerce.getInstance().getContext(), configuration.getBgServerOption(),
                new GetUserShoppingAddressList(user), new Func1<String, List<AddressBean>>() {
                    @Override
                    public List<AddressBean> call(String json) {
                        // Gson turns the server's data array into a list of AddressBean.
                        return new Gson().fromJson(json, new TypeToken<List<AddressBean>>() {}.getType());
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIsDataValidFun(new Func1<List<AddressBean>, Boolean>() {
                    @Override
                    public Boolean call(List<AddressBean> list) {
                        // Rejects null as well as empty lists.
                        return list != null && !list.isEmpty();
                    }
                })
                .setLogMode(true, true)
                .Observable();
    }

    /**
     * The address marked default, or else the first one.
     */
    public static Observable<AddressBean> getDefaultAddressObservable(UserInterface user) {
        return getAddressListObservable(user).map(new Func1<List<AddressBean>, AddressBean>() {
            @Override
            public AddressBean call(List<AddressBean> list) {
                // The first address marked default wins when several are.
                for (AddressBean bean : list) {
                    if (bean.isDefault()) {
                        return bean;
                    }
                }
                // get(0) cannot fail here, because empty lists are already rejected by the
                // validity check in getAddressListObservable.
                return list.get(0);
            }
        });
    }
}
