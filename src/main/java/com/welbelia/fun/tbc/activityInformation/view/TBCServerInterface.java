/*
 * Describes four server requests for TBC records as objects that the shared server-request layer
 * can run. Each class supplies a method name, a description, a null type tag and one argument
 * named AppMerchantId that carries the id given to its constructor. GetMultiTBCList also hands a
 * start time and a record count to MultiPageRequesterV2 for paged loading.
 */
package com.welbelia.fun.tbc.activityInformation.view;

import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * TBC服务器访问方法的描述类，包括所有访问服务器的服务器请求
 *
 */
public class TBCServerInterface {

    //TBC新增或编辑
    public static class uploadTBC implements HttpRequestableV2 {

        /**
         * Id sent as the value of the AppMerchantId argument; it is stored exactly as the caller
         * passed it.
         */
        private String TBCId;

        public uploadTBC(String bizObject) {
            TBCId = bizObject;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "1、作用： TBC新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Single-argument array; the trailing comma after the last element is legal Java and
            // adds no extra entry.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", TBCId),
            };
        }

    }

    //TBC单个详情
    public static class GetTBCDetail implements HttpRequestableV2 {

        private String TBCId;

        public GetTBCDetail(String bizObject) {
            TBCId = bizObject;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "TBC单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", TBCId),
            };
        }

    }

    //TBC单页加载
    public static class GetTBCList implements HttpRequestableV2 {

        private String TBCId;

        public GetTBCList(String bizObject) {
            TBCId = bizObject;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "作用：TBC单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", TBCId),
            };
        }

    }

    //TBC多页加载
    public static class GetMultiTBCList extends MultiPageRequesterV2 {

        private String TBCId;

        public static GetMultiTBCList getInstance(String TBCId) {
            // Factory with a fixed start time and a maxRecord of 1, so the id is the only input
            // the caller varies.
            return new GetMultiTBCList("2015-08-01T00:00:00", 1, TBCId);
        }

        public GetMultiTBCList(String time, int maxRecord, String bizObject) {
            // MultiPageRequesterV2 takes maxRecord first and the time second, the reverse of this
            // constructor's parameter order.
            super(maxRecord, time);
            TBCId = bizObject;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "TBC多页加载";
        }


        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Paging values are held by the superclass, so only the id is added here as a request
            // argument.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", TBCId),
            };
        }

    }


}
