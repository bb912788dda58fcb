package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

import rx.Observable;

import rx_activity_result.Result;

/**
 * Opens the follow-up list and defect pages. Methods that take a resultWatcher fragment return an
 * rx_activity_result Observable. It emits the started page's Result, typed to that fragment, when
 * the page finishes. The void overloads take no watcher, so the caller gets nothing back from the
 * opened page. Pick the Observable form whenever the caller must refresh or react after the page
 * closes. The resultWatcher must be a Fragment, because the Result is delivered to that fragment.
 */
public interface FulPageStarterView {

    /**
     * 启动泛用List detail
     *
     * @param caContext
     * @param resultWatcher rx result call back
     * @param fulId
     * @param <T>           接收rx  activity result fragment
     * @return
     */
    <T extends Fragment> Observable<Result<T>> showFulDetailPage(Context caContext
            , T resultWatcher, String fulId);

    /**
     * 启动泛用List detail
     *
     * @param caContext
     * @param resultWatcher rx result call back
     * @param fulId         id List item.
     * @param <T>          接收rx  activity result fragment
     * @return
     */
    <T extends Fragment> Observable<Result<T>> showFulDetailListPage(Context caContext
            , T resultWatcher, String fulId);


    /**
     * show item2
     *
     * @param caContext
     * @param resultWatcher
     * @param fulItem       .
     * @param <T>
     * @return
     */
    <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context caContext
            , T resultWatcher, FulItem fulItem);

    /**
     * show item2
     * @param caContext
     * @param resultWatcher
     * @param fulId         泛用List details
     * @param userRole
     * @param containerId
     * @param type
     * @param <T>
     * @return
     */
    <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context caContext
            , T resultWatcher, String fulId, String userRole, String containerId, String type);

    /**
     * @param caContext
     * @param resultWatcher rx result call back
     * @param fulId         id.
     * @param <T>           接收rx  activity result fragment
     * @return
     */
    <T extends Fragment> Observable<Result<T>> showFulReportOwnerPicSelect(Context caContext
            , T resultWatcher, String fulId, String itemId);

    /**
     * @param caContext
     * @param resultWatcher rx result call back
     * @param reportId      报告的id.
     * @param <T>           接收rx  activity result fragment
     * @return
     */
    <T extends Fragment> Observable<Result<T>> showFulReportOwnerOps(Context caContext
            , T resultWatcher, String ownerId, String reportId);/**
     * 显示泛用list 报告列表
     *
     * @param caContext
     * @param resultWatcher rx result call back
     * @param ownerId       业主的id.
     * @param <T>           接收rx  activity result fragment
     * @return
     */
    <T extends Fragment> Observable<Result<T>> showFulOwnerReportList(Context caContext
            , T resultWatcher, String ownerId, FulItem fulItem);

    /**
     *  返回上一层列表
     */
    void pageBack();

    /**
     * 退出泛用
     */
    void exitFulModule();


    /**
     * Returns nothing, so the caller cannot learn when the guidance page closes.
     */
    void showFulGuidancePage(Context caContext);


    /**
     * @param caContext
     * @param resultWatcher
     * @param spaceId       楼栋住宅ID;
     * @param <T>
     * @return
     */
    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context caContext,
                                                                             T resultWatcher, String mattersId, String spaceId);



    /**
     * @param caContext
     * @param resultWatcher
     * @param defectId      报修ID;
     * @param <T>
     * @return
     */
    public <T extends Fragment> Observable<Result<T>> showDefectDetail(Context caContext,
                                                                       T resultWatcher,
                                                                       String defectId,
                                                                       String spaceId);


    /**
     * @param caContext
     * @param defectId  报修ID;
     * @param spaceId   房屋id
     */
    public    void showDefectDetail(Context caContext, String defectId, String spaceId, boolean showSubmitBtn);


    /**
     * 文员检测报修submit button.
     * @param caContext
     * @param resultWatcher
     * @param defectId
     * @param spaceId
     * @param <T>
     * @return
     */
    public <T extends Fragment> Observable<Result<T>> showDefectDetailClerk(Context caContext,
                                                                            T resultWatcher,
                                                                            String defectId,
                                                                            String spaceId);

    /**
     * 报修制作模块
     *
     * @param caContext
     * @param resultWatcher
     * @param defectId
     * @param spaceId
     * @param actionType
     * @param showHoaSubmit
     * @param <T>
     * @return
     */
    public <T extends Fragment> Observable<Result<T>> showDefectEditor(Context caContext
            , T resultWatcher, String defectId, String spaceId, int actionType
            , boolean showHoaSubmit);

    /**
     * This overload has no resultWatcher or spaceId, so no result comes back from the editor. Use
     * the Observable overload if the caller must react to an edit.
     */
    public void showDefectEditor(Context caContext, String defectId, int actionType);

    /**
     * Takes the whole DefectBean rather than an id, so the remark list is built from whatever
     * state the caller's bean holds.
     */
    public <T extends Fragment> Observable<Result<T>> showDefectRemarkList(Context caContext,
                                                                           T resultWatcher,
                                                                           DefectBean defectBean,
                                                                           String spaceId);


    /**
     * @param caContext
     * @param resultWatcher
     * @param foaId
     * @param caDefectBean
     * @param <T>
     * @return rx 接口Observable泛型Fragment, 返回范型类型为Result<T>
     */
    <T extends Fragment> Observable<Result<T>> showFoaSelection(Context caContext,
                                                                T resultWatcher,
                                                                String foaId,
                                                                DefectBean caDefectBean);

    /**
     * This overload has no watcher or DefectBean, so no selection result comes back to the caller.
     */
    public void showFoaSelection(Context caContext, String foaId);


    /**
     * @param caContext
     * @param resultWatcher
     * @param foaId
     * @param <T>
     * @return rx 接口Observable泛型Fragment
     */
    <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context caContext,
                                                                        T resultWatcher,
                                                                        String foaId);


    <T extends Fragment> Observable<Result<T>> showDefectSubmitRemark(Context caContext,
                                                                      T resultWatcher,
                                                                      String defectId
            , String remarkContent);


    <T extends Fragment> Observable<Result<T>> showDefectSubmitEvaluate(Context caContext, T resultWatcher
            , String defectId, DefectBean defectBean);

    <T extends Fragment> Observable<Result<T>> showDefectSubmitCheck(Context caContext, T resultWatcher
            , DefectBean defectBean);


    /**
     * Needs a FragmentActivity rather than a plain Context, unlike the other starters.
     */
    void backAndStartFoaSelection(FragmentActivity caActivity, String buildingId);


    /**
     * 查询用户可选择维修方式
     *
     * @param caContext
     */
    void showDefectSubmitWayDetail(Context caContext);

    void showMalfunctionToDoBookRecordListPage(Context caContext);


    /**
     * @param caContext
     * @param url  资源文件,线上地址.
     */
    public void showPdfViewer(Context caContext,String url,String title);

    /**
     * Takes a requestCode instead of a result watcher, unlike the Observable starters.
     */
    void goBackPage(int requestCode);


}
