/*
 * Builds the request descriptors and argument holders that the work-log screens pass to the
 * request layer and to BaseBuzObjDataManager. Each HttpRequestable class gives back a one-element
 * argument array, a remote method name and a null type tag. The paged requester also carries a
 * page index and a last-update time through MutiPageRequester. The argument classes below
 * implement the data manager's list, detail, editing, upload, modify and delete interfaces, and
 * each keeps an id, a WorkLogBean or a flag fixed at construction. No state is shared between the
 * nested classes, so each instance stands alone.
 */
package com.welbelia.fun.reportRepair.workLog.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.reportRepair.workLog.model.bean.WorkLogBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * Request descriptors for the work-log screens; each supplies its argument array, a remote method
 * name and a null type tag.
 */
public class WorkLogServerInterface {
	/**
	 * Single-request list descriptor, in which the id given to the constructor is the only value
	 * sent.
	 */
	public static class GetWorkLogList implements HttpRequestable {

        /**
         * Set once in the constructor and read each time the argument array is built, so a null id
         * is sent as a null argument value.
         */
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
            // For userId "u1" this gives a requester at page 1 with the fixed time string that
            // sends one argument, AppMerchantId=u1.
            GetMultiWorkLogList getListRequester = new GetMultiWorkLogList("2015-08-01T00:00:00",
                    1, userId);

            return getListRequester;
        }

        public GetMultiWorkLogList(String mLastUpdateTime, int pageIndex, String userId) {
            // The superclass takes page index first and time second, the reverse of this
            // constructor's parameter order.
            super(pageIndex, mLastUpdateTime);

            WorkLogId = userId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The array holds only the id, while page index and time stay in the MutiPageRequester
            // state set by the constructor.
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
	 * Builds the same one-argument request as GetWorkLogList from the id passed at construction.
	 */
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

	/**
	 * Takes only an id, not a WorkLogBean, so its argument array is the single id entry as in the
	 * other descriptors.
	 */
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


	public static class DeleteWorkLog implements HttpRequestable {

        private String WorkLogId;

        public DeleteWorkLog(String workLogId) {
            WorkLogId = workLogId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = new RequestArg[1];
            // Unlike the descriptors above, the id goes under the WorkLogId key, paired with the
            // DeleteWorkLog method name.
            requestArgs[0] = new RequestArg("WorkLogId", WorkLogId);

            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "DeleteWorkLog";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /*****************************************************************
     ****************** Arguments                         **************
     ****************************************************************/

    public static class GetWorkLogListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Final, so a list argument always reports the id it was built with.
         */
        private final String WorkLogId;

        public GetWorkLogListArg(String workLogId) {
            this.WorkLogId = workLogId;
        }

        public String getWorkLogId() {
            return WorkLogId;
        }
    }

    public static class GetWorkLogMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Public and transient, so Java serialization of the argument skips the user object, while
         * the derived UserId string stays in.
         */
        public transient UserInterface mUser;
        private final String UserId;
        private final String MalfunctionId;
        private final String AppStaffRole;

        public GetWorkLogMultiListArg(UserInterface user, String malfunctionId, String appStaffRole) {
            this.mUser = user;
            // The user id is read once here, so later changes to the user object do not reach
            // UserId. A null user gives a null UserId instead of throwing.
            this.UserId = user == null ? null : user.getUserId();
            this.MalfunctionId = malfunctionId;
            this.AppStaffRole = appStaffRole;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }
    }

    public static class GetWorkLogDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String WorkLogId;

        public GetWorkLogDetailArg(String id) {
            this.WorkLogId = id;
        }

        public String getWorkLogId() {
            return WorkLogId;
        }

        @Override
        public String getIdStr() {
            // Returns the same value as getWorkLogId, exposed under the data manager's generic id
            // accessor.
            return WorkLogId;
        }
    }

    public static class GetWorkLogDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Fixed at construction and returned unchanged by isLocalAdditionBuzObj.
         */
        private final boolean mIsLocalAdditionBuzObj;

        public GetWorkLogDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Always false, so an editing request built from this argument never asks for a save
            // to local disk.
            return false;
        }
    }

    public static class UploadWorkLogArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Holds the bean handed in, and getWorkLogBean returns that same reference.
         */
        private WorkLogBean WorkLog;

        public UploadWorkLogArg(WorkLogBean bean) {
            this.WorkLog = bean;
        }

        public WorkLogBean getWorkLogBean() {
            return WorkLog;
        }
    }

    public static class ModifyWorkLogArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Not set by the constructor and stays null until setUser is called. Transient keeps it
         * out of Java serialization.
         */
        private transient UserInterface mUser;
        private WorkLogBean WorkLog;

        public ModifyWorkLogArg(WorkLogBean bean) {
            this.WorkLog = bean;
        }

        @Override
        public void setUser(UserInterface user) {
            // Replaces any earlier user, so the last call wins.
            mUser = user;
        }

        public WorkLogBean getWorkLogBean() {
            return WorkLog;
        }
    }

    public static class DeleteWorkLogArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * Final, so the id to delete cannot change after the argument is built.
         */
        private final String WorkLogId;

        public DeleteWorkLogArg(String id) {
            this.WorkLogId = id;
        }

        public String getWorkLogId() {
            return WorkLogId;
        }
    }
}
