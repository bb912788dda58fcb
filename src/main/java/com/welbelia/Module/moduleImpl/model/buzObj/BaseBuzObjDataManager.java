package com.welbelia.Module.moduleImpl.model.buzObj;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.MutiPageRequester;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Base of the modules' data managers: the feedback twin's implementation (list, paged list,
 * detail, editing copy, upload, delete and modify pipelines with their caches), for business
 * objects that name their id. The nested argument interfaces (UploadBuzObjArg, ...) are the
 * twin's, inherited; ResultType and ModifyBuzObjArg add what the modules' results and modify
 * arguments declare.
 */
public abstract class BaseBuzObjDataManager<T extends PageBuzObj
        , TResult extends BaseBuzObjDataManager.ResultType
        , UploadArg extends com.welbelia.fun.feedback.model.BaseBuzObjDataManager.UploadBuzObjArg
        , DeleteArg extends com.welbelia.fun.feedback.model.BaseBuzObjDataManager.DeleteBuzObjArg
        , DetailArg extends com.welbelia.fun.feedback.model.BaseBuzObjDataManager.GetBuzObjDetailArg
        , DetailEditingArg extends com.welbelia.fun.feedback.model.BaseBuzObjDataManager.GetBuzObjDetail4EditingArg
        , ListArg extends com.welbelia.fun.feedback.model.BaseBuzObjDataManager.GetBuzObjListArg
        , MultiListArg extends com.welbelia.fun.feedback.model.BaseBuzObjDataManager.GetBuzObjMultiListArg
        , ModifyArg extends BaseBuzObjDataManager.ModifyBuzObjArg
        > extends com.welbelia.fun.feedback.model.BaseBuzObjDataManager<T, TResult, UploadArg, DeleteArg, DetailArg,
        DetailEditingArg, ListArg, MultiListArg, ModifyArg> {

    /**
     * A result of upload, delete or modify: ResultType 1 success, 0 failure, with a message.
     * Results that carry no such fields answer 0 and null.
     */
    public interface ResultType extends com.welbelia.fun.feedback.model.BaseBuzObjDataManager.ResultType {

        default int getResultType() {
            return 0;
        }

        default String getResultMessage() {
            return null;
        }
    }

    /**
     * An argument of a modify request; the user the request is made for is set on it before it is
     * sent (arguments that carry no user ignore it).
     */
    public interface ModifyBuzObjArg extends com.welbelia.fun.feedback.model.BaseBuzObjDataManager.ModifyBuzObjArg {

        default void setUser(UserInterface user) {
        }
    }

    /**
     * The whole list of a paged-list argument in one request (the first page's requester); the
     * answer replaces the content of the argument's paged-list cache, where views read it.
     */
    public ModelSource<List<T>> getBuzObjSingleListObservable(final MultiListArg arg) {
        final MultiPageBuzObjDataSet<T> dataSet = getBuzObjMultiPageCache(arg);
        MutiPageRequester requester = dataSet.getRequester8page(1);
        return new ModelSource<List<T>>(getContext(), getServerOption(), requester,
                new Func1<String, List<T>>() {
                    @Override
                    public List<T> call(String json) {
                        return parseBuzObjListFromResult(json);
                    }
                })
                .setIsDataValidFun(new Func1<List<T>, Boolean>() {
                    @Override
                    public Boolean call(List<T> listData) {
                        return listData != null && listData.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .setMemoryFun(
                        new Func1<MutiPageRequester, List<T>>() {
                            @Override
                            public List<T> call(MutiPageRequester mutiPageRequester) {
                                return dataSet.getPageBuzObjList();
                            }
                        },
                        new Action1<List<T>>() {
                            @Override
                            public void call(List<T> list) {
                                dataSet.setWholeBuzObjList(list);
                            }
                        });
    }

    /**
     * The paged-list cache of an argument (the modules' MultiPageBuzObjDataSet).
     */
    @Override
    protected abstract MultiPageBuzObjDataSet<T> getBuzObjMultiPageCache(MultiListArg arg);
}
