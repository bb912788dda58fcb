/*
 * Implements FulPageStarterView navigation calls by delegating to the static starters of the
 * defect, follow-up-appointment, malfunction book, guidance, follow-up list and PDF activities, so
 * a FUL screen that extends this class can open the others through one interface. Methods that
 * take a Fragment return an RxActivityResult Observable that reports the launched page's Result
 * back to that fragment. The void variants only start the page. Closing is left to subclasses
 * through the abstract closeCurrentPage, which pageBack forwards to, while exitFulModule opens
 * MainActivity and goBackPage hands a page count to AppApplication.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity4Reserve;
import com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook.MalfunctionToDoBookCreatorActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import rx.Observable;

import rx_activity_result.Result;

/**
 * {@link FulPageStarterView}的实现类，负责启动FUL相关页面<p>
 */
abstract public class FulBaseCreatorActivity extends AppBaseActivity implements FulPageStarterView{

    /**
     *  退出FUL模块，回到主页面
     */
    @Override
    public void exitFulModule(){
        MainActivity.start(this);
    }


    /**
     *  关闭当前FUL相关页
     */
    @Override
    public void pageBack(){
        // Subclasses decide what closing means: DefectCreatorActivity either pops one fragment or
        // finishes itself, depending on its back stack depth.
        closeCurrentPage();
    }

    /**
     * Hands the whole unwind to AppApplication.goBackPage with the caller's count; this activity's
     * own fragment back stack is not consulted here.
     */
    @Override
    public void goBackPage(int pageCount) {
        AppApplication.goBackPage(pageCount);
    }

    /**
     * 启动提交方式详情页面
     */
    @Override
    public void showDefectSubmitWayDetail(Context context){
        DefectCreatorActivity.startDefectSubmitWayDetail(context);
    }


    /**
     * 启动FUL详情页面
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showFulDetailPage(Context context, T fragment, String defectId){

        // Uses the DefectCreatorActivity.startDetail overload without a title, which builds a
        // DefectDetailFragment page and returns its result stream bound to fragment.
        return DefectCreatorActivity.startDetail(context, fragment, defectId);

    }

    @Override
    public void showFoaSelection(Context context, String foaType){
        FuaCreatorActivity.startFoaSelection(context, foaType);
    }

    @Override
    public void showMalfunctionToDoBookRecordListPage(Context context){
        MalfunctionToDoBookCreatorActivity.startGetMalfunctionToDoBookRecordListPage(context);
    }

    @Override
    public void showFulGuidancePage(Context context){
        FulGuidancePageCreatorActivity.start(context);
    }


    /**
     * 启动FOA选择列表页面
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T fragment, String foaType, DefectBean item){

        return FuaCreatorActivity.startFoaSelection(getActivity(), fragment, foaType, item);
    }


    /**
     * The new selection page is started from the same activity after the close step below, so the
     * close runs first and the launch follows on the same activity reference.
     */
    @Override
    public void backAndStartFoaSelection(FragmentActivity activity, String foaType){

        // A FuaCreatorActivity that is already showing is finished, so the fresh selection page
        // does not stack on top of it. Any other activity instead defers to
        // AppApplication.back2Page before the same launch.
        if(activity instanceof FuaCreatorActivity){

            activity.finish();

        }else {

            AppApplication.back2Page();
        }

        FuaCreatorActivity.startFoaSelection(activity, foaType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T fragment, String foaType){

        return FuaCreatorActivity4Reserve.startFoaSelection(getActivity(), fragment, foaType);

    }



    /**
     * The detail, editor, V2 detail and owner report list calls pass their arguments unchanged to
     * FollowUpListCreatorActivity and return its Observable as it is.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetail(Context context, T fragment, String item, String ownerId){

        return FollowUpListCreatorActivity.startClassMatterListDetail(context,fragment,item,ownerId);
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectEditor(Context context, T fragment, String item, String id, int categoryFromType, boolean showBack){

        return FollowUpListCreatorActivity.startDefectEditor(context,fragment,item,id,categoryFromType,showBack);
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context, T fragment, FulItem fulItem){

        return FollowUpListCreatorActivity.startFulItemDetailV2(context, fragment, fulItem);
    }


    /**
     * 启动FUL详情列表页面
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showFulDetailListPage(Context context, T fragment, String defectId){

        return DefectCreatorActivity.startDetailList(context, fragment, defectId);

    }


    /**
     * Returns an Observable that completes without emitting, so a subscriber receives onCompleted
     * and never a Result.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T fragment, String resultId, String fromType) {

        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerPicSelect(Context context, T fragment, String itemId, String ownerId) {

        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerOps(Context context, T fragment, String itemId, String ownerId) {

        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulOwnerReportList(Context context, T fragment, String fulItemString, FulItem fulItem) {

        return FollowUpListCreatorActivity.startFulOwnerReportList(context,fragment,fulItemString,fulItem);
    }


    /**
     * Passes the fixed id string "id_local_Record" in place of a caller-supplied id, together with
     * the item and category.
     */
    @Override
    public void showDefectEditor(Context context, String item, int categoryFromType){

        FollowUpListCreatorActivity.startDefectEditor(context,"id_local_Record",item,categoryFromType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitEvaluate(Context context, T fragment, String defectId, DefectBean defectBean) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetailClerk(Context context, T fragment, String defectId, String ownerId) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitRemark(Context context, T fragment, String defectId, String remark) {
        return Observable.empty();
    }

    /**
     * Starts the viewer from the given context rather than from this activity.
     */
    @Override
    public void showPdfViewer(Context context, String pdfTitle, String pdfUrl){

        PdfViewerActivity.start(context,pdfTitle,pdfUrl);

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context, T fragment, String itemId, String ownerId, String fromType, String title)
    {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitCheck(Context context, T fragment, DefectBean defectBean)
    {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectRemarkList(Context context, T fragment, DefectBean defectBean, String fromType)
    {
        return Observable.empty();
    }

    @Override
    public void showDefectDetail(Context context, String defectId, String ownerId, boolean editable)
    {
        DefectCreatorActivity.startDetail(context, defectId);
    }

    /**
     * Subclasses must supply this; pageBack calls it directly.
     */
    protected abstract void closeCurrentPage();
}
