/*
 * Fetches the list of malfunction types for the logged-in user and keeps a selected class index
 * for each of three fixed positions, 0, 1 and 2. updateMalTypeList requests the list with a
 * default built from string resources and a Gson serializer, stores the result, refreshes the view
 * for all three positions and reports each available position to the listener. Callers then read
 * types and classes by position through null-returning getters, and selectMalClass records a
 * choice, notifies the listener and refreshes that one position. detachView cancels the pending
 * request.
 */
package com.welbelia.fun.feedback.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.feedback.model.MalTypeServerInterface;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.bean.MalTypeBean;
import com.welbelia.fun.feedback.view.inter.MalTypeListView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalTypeListPresenter extends BasePresenter<MalTypeListView>{

    /**
     * Optional; when null, load results and selections reach only the view.
     */
    private OnMalTypeListener mOnMalTypeListener;
    /**
     * Selected class index keyed by position; the constructor seeds positions 0, 1 and 2 with 0,
     * and selectMalClass overwrites an entry only after both position and index resolve.
     */
    Map<Integer, Integer> mSelectIndexMap;
    /**
     * Null until the first successful load; the getters below treat null and short lists as
     * missing data.
     */
    List<MalTypeBean> mMalTypeBeanArrayList;
    private Subscription mSubscription;

    public MalTypeListPresenter(){
        mSelectIndexMap =  new HashMap<>();
        mSelectIndexMap.put(0,0);
        mSelectIndexMap.put(1,0);
        mSelectIndexMap.put(2,0);
    }

    public void updateMalTypeList(){
        if(!isViewAttached()){return;}

        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        // The loading state is requested only while no list is held, so a refresh after a
        // successful load does not ask for it again.
        if (mMalTypeBeanArrayList == null) {
            getView().showLoadingMalTypeListUi();
        }

        MalTypeServerInterface.GetMalTypeListArg arg = new MalTypeServerInterface.GetMalTypeListArg(user);

        mSubscription = MalfunctionMainManager.sMalTypeDataManager.getBuzObjListObservable(arg)

                // default type list built from local resources
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<MalTypeBean>>>() {
                    @Override
                    public Observable<List<MalTypeBean>> call(HttpRequestable httpRequestable) {
                        // The first function builds a default list from string resources: one
                        // MalTypeBean wrapping five class entries whose first arguments run 0 to 4
                        // and whose second arguments are all 1; the second function turns a list
                        // into JSON with Gson.
                        List<MalTypeBean> typeBeanList = new ArrayList<>();
                        ArrayList<MalTypeBean.MalClassBean> malClassBeanArrayList = new ArrayList<>();
                        String relate = getResourceString(R.string.feedback_Unit_Related);
                        malClassBeanArrayList.add(new MalTypeBean.MalClassBean(0, 1, relate));
                        String clubhouse = getResourceString(R.string.feedback_Clubhouse);
                        malClassBeanArrayList.add(new MalTypeBean.MalClassBean(1, 1, clubhouse));
                        String managment = getResourceString(R.string.feedback_Estate_Management_issue);
                        malClassBeanArrayList.add(new MalTypeBean.MalClassBean(2, 1, managment));
                        String park = getResourceString(R.string.feedback_Car_Park);
                        malClassBeanArrayList.add(new MalTypeBean.MalClassBean(3, 1, park));
                        String other = getResourceString(R.string.feedback_Others);
                        malClassBeanArrayList.add(new MalTypeBean.MalClassBean(4, 1, other));
                        String content = getResourceString(R.string.feedback_Content);
                        typeBeanList.add(new MalTypeBean(1, content, malClassBeanArrayList));

                        return Observable.just(typeBeanList);
                    }
                },new Func1<List<MalTypeBean>, String>() {
                    @Override
                    public String call(List<MalTypeBean> malTypeBeen) {
                        return new Gson().toJson(malTypeBeen);
                    }
                })
                .setMode(7)

                .Observable()
                .subscribe(new Action1<List<MalTypeBean>>() {
                               @Override
                               public void call(List<MalTypeBean> malTypeBeanList) {
                                   if (!isViewAttached()) {return;}

                                   // Stored before the view calls so the view, reading back
                                   // through the getters, sees the new list.
                                   mMalTypeBeanArrayList = malTypeBeanList;

                                   // All three positions are refreshed even when the list holds
                                   // fewer entries; the getters then return null or an empty class
                                   // list for the missing ones.
                                   getView().showMalTypeListUi(0);
                                   getView().showMalTypeListUi(1);
                                   getView().showMalTypeListUi(2);

                                   // Each position has its own try, so a shorter list such as the
                                   // one-entry default still reports position 0 and silently skips
                                   // 1 and 2; an exception thrown by the listener is swallowed the
                                   // same way.
                                   if(mOnMalTypeListener != null){
                                       try{
                                            MalTypeBean type0Bean = mMalTypeBeanArrayList.get(0);
                                               mOnMalTypeListener.onGetMalTypeSucc(0, type0Bean);
                                       }catch (Exception e){}
                                       try{
                                            MalTypeBean type1Bean = mMalTypeBeanArrayList.get(1);
                                               mOnMalTypeListener.onGetMalTypeSucc(1, type1Bean);
                                       }catch (Exception e){}
                                       try{
                                            MalTypeBean type2Bean = mMalTypeBeanArrayList.get(2);
                                               mOnMalTypeListener.onGetMalTypeSucc(2, type2Bean);
                                       }catch (Exception e){}
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {return;}

                                // Common-handled errors show failure; NoSuchElementException shows
                                // the empty state; anything else shows failure plus a toast for
                                // error codes or a printed stack trace.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailMalTypeListUi();
                                    return;
                                }

                                if(throwable instanceof NoSuchElementException){
                                    getView().showEmptyMalTypeListUi();
                                    return;
                                }

                                getView().showFailMalTypeListUi();

                                if(throwable instanceof ErrorCodeException){
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    status.getStateCode();
                                    status.getStateMsg();
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                    return;
                                }

                                throwable.printStackTrace();

                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<MalTypeBean> getMalTypeBeanArrayList() {
        return mMalTypeBeanArrayList;
    }

    /**
     * Fixed mapping from role to position: class is 0, position is 1 and type is 2.
     */
    public MalTypeBean getMalTypeBean4Class(){
        return getMalTypeBean8Position(0);
    }

    public MalTypeBean getMalTypeBean4Position(){
        return getMalTypeBean8Position(1);
    }

    public MalTypeBean getMalTypeBean4Type(){
        return getMalTypeBean8Position(2);
    }

    /**
     * Returns null both before the first load, when the null list throws, and for a position
     * outside the list, such as 2 with a one-entry list.
     */
    public MalTypeBean getMalTypeBean8Position(int position){
        try{
            return mMalTypeBeanArrayList.get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Never throws: a null bean makes the getter call throw and yields a new empty list, but a
     * bean whose class list is null passes that null through.
     */
    public ArrayList<MalTypeBean.MalClassBean> getMalClassList8Position(int position) {
        ArrayList<MalTypeBean.MalClassBean> malClassList;
        try{
            MalTypeBean typeBean = getMalTypeBean8Position(position);
            malClassList = typeBean.getMalfunctionClass();
        }catch (Exception e){
            malClassList = new ArrayList<>();
        }
        return malClassList;
    }

    /**
     * Counts 0 for a missing position, an empty list or a null class list.
     */
    public int getMalClassListSize8Position(int position){
        ArrayList<MalTypeBean.MalClassBean> malClassList = getMalClassList8Position(position);
        return malClassList == null ? 0 : malClassList.size();
    }

    /**
     * Null for any failed lookup, including an index past the end of the class list.
     */
    public MalTypeBean.MalClassBean getMalClassBean(int position, int index){
        try{
           return getMalClassList8Position(position).get(index);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Validates before changing state: selectMalClass(1, 3) when position 1 has two classes finds
     * no class bean and returns with the map, listener and view untouched.
     */
    public void selectMalClass(int position, int index){

        final MalTypeBean pMalTypeBean = getMalTypeBean8Position(position);
        if (pMalTypeBean == null) { return; }
        final MalTypeBean.MalClassBean pMovingMalClassBean = getMalClassBean(position, index);
        if (pMovingMalClassBean == null) { return; }

        mSelectIndexMap.put(position, index);

        if(mOnMalTypeListener != null){
            mOnMalTypeListener.onMalTypeSelected(
                    position, pMalTypeBean, pMovingMalClassBean);
        }

        // Only the changed position is refreshed, unlike a load, which refreshes all three.
        getView().showMalTypeListUi(position);
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the presenter.
     */
    public MalTypeListPresenter setOnMalTypeListener(OnMalTypeListener onMalTypeListener) {
        mOnMalTypeListener = onMalTypeListener;
        return this;
    }

    /**
     * Receives load results per position and each accepted selection with its type and class
     * beans.
     */
    public interface OnMalTypeListener{
        void onMalTypeSelected(int position, MalTypeBean pMalTypeBean, MalTypeBean.MalClassBean malClassBean);

        void onGetMalTypeSucc(int position, MalTypeBean pMalTypeBean);
    }

}
