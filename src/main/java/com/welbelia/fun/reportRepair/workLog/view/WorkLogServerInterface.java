package com.welbelia.fun.reportRepair.workLog.view;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * Request descriptors for the work-log screens; each supplies its argument array, a remote method
 * name and a null type tag.
 */
public class WorkLogServerInterface {
	public static class GetWorkLogList implements HttpRequestable {

        private String WorkLogId;

        public GetWorkLogList(String workLogId) {
            WorkLogId = workLogId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Always exactly one argument, with the id sent under the AppMerchantId key.
            RequestArg[] requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("AppMerchantId", WorkLogId);

            return requestArgs;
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
	 * Paged variant: page index and last-update time go to MutiPageRequester, and only the id goes
	 * into the argument array.
	 */
	public static class GetMultiWorkLogList extends MutiPageRequester {

        private String WorkLogId;

        /**
         * Starts at page 1 with a fixed initial last-update time, and userId becomes the request
         * id.
         */
        public static GetMultiWorkLogList getInstance(String userId) {
            GetMultiWorkLogList getEstateList = new GetMultiWorkLogList("2015-08-01T00:00:00",
                    1, userId);

            return getEstateList;
        }

        public GetMultiWorkLogList(String mLastUpdateTime, int pageIndex, String userId) {
            // The superclass takes page index first and time second, the reverse of this
            // constructor's parameter order.
            super(pageIndex, mLastUpdateTime);

            WorkLogId = userId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("AppMerchantId", WorkLogId);

            return requestArgs;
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
	
	public static class GetWorkLogDetail implements HttpRequestable {

        private String WorkLogId;

        public GetWorkLogDetail(String workLogId) {
            WorkLogId = workLogId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("AppMerchantId", WorkLogId);

            return requestArgs;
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

	public static class uploadWorkLog implements HttpRequestable {

        private String WorkLogId;

        public uploadWorkLog(String workLogId) {
            WorkLogId = workLogId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("AppMerchantId", WorkLogId);

            return requestArgs;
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
