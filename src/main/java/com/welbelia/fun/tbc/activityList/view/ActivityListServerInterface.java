/*
 * Request descriptors for the activity-list screens, each implementing HttpRequestableV2 so that
 * shared request code can read the arguments, method name, description and type tag to build a
 * server call. Every class sends one argument, "AppMerchantId", carrying the id given at
 * construction, and reports "GetEstateList" as its method name and null as its type tag. The
 * classes differ in their description text and in GetMultiActivityListList, which extends
 * MultiPageRequesterV2 and so also carries a page index and timestamp for paged loading.
 */
package com.welbelia.fun.tbc.activityList.view;

import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.RequestArg;

public class ActivityListServerInterface {

    /**
     * Descriptor whose description text marks it for adding or editing an activity list; the
     * request it yields matches the other three classes apart from that text.
     */
    public static class uploadActivityList implements HttpRequestableV2 {

        /**
         * Id passed to the server as the "AppMerchantId" argument.
         */
        private String ActivityListId;

        public uploadActivityList(String activityListId) {
            ActivityListId = activityListId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A new array is built on every call, so changing the field later changes the next
            // request.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", ActivityListId)
            };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用： ActivityList新增或编辑";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied for this request.
            return null;
        }
    }

    /**
     * Descriptor for loading a single activity-list detail, keyed by the same id field.
     */
    public static class GetActivityListDetail implements HttpRequestableV2 {

        private String ActivityListId;

        public GetActivityListDetail(String activityListId) {
            ActivityListId = activityListId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", ActivityListId)
            };
        }

        @Override
        public String getMethodDescription() {
            return "ActivityList单个详情";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Descriptor for one page of the activity list with no paging state of its own;
     * GetMultiActivityListList is the paged form.
     */
    public static class GetActivityListList implements HttpRequestableV2 {

        private String ActivityListId;

        public GetActivityListList(String activityListId) {
            ActivityListId = activityListId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", ActivityListId)
            };
        }

        @Override
        public String getMethodDescription() {
            return "作用：ActivityList单页加载";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Paged form of the list request; the page index and timestamp live in MultiPageRequesterV2,
     * and this class adds only the id argument.
     */
    public static class GetMultiActivityListList extends MultiPageRequesterV2 {

        private String ActivityListId;

        /**
         * Starts paging at page 1 with a fixed initial timestamp, so callers need only the id.
         */
        public static GetMultiActivityListList getInstance(String activityListId) {
            return new GetMultiActivityListList("2015-08-01T00:00:00", 1, activityListId);
        }

        public GetMultiActivityListList(String timeStamp, int pageIndex, String activityListId) {
            // MultiPageRequesterV2 takes the page index first and the timestamp second, the
            // reverse of this constructor's order.
            super(pageIndex, timeStamp);
            ActivityListId = activityListId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] args = new RequestArg[]{
                    new RequestArg("AppMerchantId", ActivityListId)
            };
            return args;
        }

        @Override
        public String getMethodDescription() {
            return "ActivityList多页加载";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
