/*
 * Shows the details of one defect: a header of fields that depend on its status, a list of
 * recorded matters, a card for a record saved locally but not yet uploaded, and a PDF pane, along
 * with the submit, delete, add-record and key-submission flows. The main presenter loads the
 * defect and calls back into the RepairDetailView methods, which redraw the header, the list and
 * the card from the bean it holds. Three helper presenters handle submit, delete and new-record
 * actions, and a fourth drives the PDF pane; the PDF one is attached when the presenters are
 * created, and the other three are attached in onViewCreated; all four are detached in
 * onDestroyView. Screens opened through the container view report back as activity results, and an
 * OK result reloads the defect. The dialogs for choosing how a key is submitted are wrapped in
 * Observables that emit true, false or null, and the presenter branches on that value.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.ChooseSubmitKeyDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyAppointmentTipDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyBoxDisclaimerDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.TipsDialog;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectCompleteSubmitOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDeleteOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectDeleteOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulNewMatterPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulNewMatterView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;
import com.welbelia.utils.resource.SysRes;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Serves as the view for five interfaces at once. The main presenter type is fixed by the base
 * class generics, and the other four presenters live in the fields at the end of the class.
 */
public class DefectDetailListFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter>
        implements RepairDetailView
        , DefectCompleteSubmitOperatorView //提交
        , DefectDeleteOperatorView //删除
        , FulNewMatterView //新增记录
        , PdfViewerView //显示pdf
{
    /**
     * Used both as the log tag for PDF metadata and as the page tag that the Builder reports.
     */
    public final static String PAGE_TAG = DefectDetailListFragment.class.getSimpleName();
    /**
     * Decides what a successful submit does: true closes the page and false reloads the details.
     * It starts as true, and the key appointment path sets it to true again.
     */
    private boolean mIsClosePageAfterCommit = true;


    //  <editor-fold  Create>===========================================  Create ===========================================================
    @Override
    public DefectDetailPresenter createPresenter() {
        // The helper presenters are built here, alongside the main presenter, so that they already
        // exist when onViewCreated attaches them. The PDF presenter is attached at once because it
        // has no later attach step.
        mDefectCompleteSubmitOperatorPresenter = new DefectCompleteSubmitOperatorPresenter();
        mDefectDeleteOperatorPresenter = new DefectDeleteOperatorPresenter();
        mFulNewMatterPresenter = new FulNewMatterPresenter();
        mPdfViewerPresenter=new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);
        // Reads the id that Builder.create put into the arguments. The second constructor argument
        // is passed as an empty string.
        String defectId = getArguments().getString(ARG_DefectId);
        return new DefectDetailPresenter(defectId, "");
    }

    /**
     * The flag is static, so every instance of this fragment shares it. onBackPressed reads it
     * once and then resets it to false.
     */
    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    private static boolean sUpdateOnceOnResume;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vg = inflater.inflate(R.layout.ful_creator_defect_fragment_detail_ui, container, false);
        // The views are also looked up by id in findViews. The binding made here is undone in
        // onDestroyView.
        ButterKnife.bind(this, vg);
        return vg;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        dataAction();
    }


    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // UI setup runs before the first load, so the animators, the list and the listeners exist
        // by the time the presenter calls back into the show methods.
        uiAction();
        presenter.updateRepairDetail();
        // These three are attached only after the first load has started, and each is detached
        // again in onDestroyView.
        mDefectCompleteSubmitOperatorPresenter.attachView(this);
        mDefectDeleteOperatorPresenter.attachView(this);
        mFulNewMatterPresenter.attachView(this);
    }


    void uiAction() {
        // getView() returns the view from onCreateView, which is already set by the time
        // onViewCreated runs.
        findViews(getView());
        initUI();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        // The same false argument is passed to every helper presenter, including the PDF presenter
        // that was attached back in createPresenter.
        mDefectDeleteOperatorPresenter.detachView(false);
        mDefectCompleteSubmitOperatorPresenter.detachView(false);
        mFulNewMatterPresenter.detachView(false);
        mPdfViewerPresenter.detachView(false);
    }

    private void initArgs() {
    }


    LinearLayout mPdfLl;
    /**
     * Holds the header rows. showRepairDetailUi hands it to a new DefectInfoVh, which binds them.
     */
    LinearLayout mNormalLl;

    NestedScrollView mScrollView;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Button mAddNewMattersBtn;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Switches the list area: child 0 shows the list, 1 the loading state, 2 the empty state and 3
     * the failure state, as set by the show methods below.
     */
    ViewAnimator mViewAnimator;
    ViewAnimator mDefectTypeViewAnimator;

    PDFView mPDFView;
    TextView mPdfEmptyTv;
    TextView mPdfFailTv;
    /**
     * Switches the PDF pane: child 1 while loading, 0 once a document is handed to the viewer, and
     * 3 on failure. The failure text also works as a retry button.
     */
    ViewAnimator mPdfViewAnimator;

    /**
     * Views of the card for the local record that has not been saved yet. They are bound in
     * updateLocalMatterItemUi.
     */
    LinearLayout mUnSavedMatterLy;
    ImageView mUnSavedMatterImg;
    TextView mUnSavedMatterTitleTv;
    TextView mUnSavedMatterContentTv;
    ImageView mUnSavedMatterDeleteImg;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The inflater for list rows. It is created in initViews and used by
     * DefectListAdapter.onCreateViewHolder.
     */
    private LayoutInflater mLayoutInflater;

    private void findViews(View view) {

        mUnSavedMatterLy = (LinearLayout) view.findViewById(R.id.unSaved_matter_defect_detail_ui_ly);
        mUnSavedMatterImg = (ImageView) view.findViewById(R.id.Iv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterTitleTv = (TextView) view.findViewById(R.id.contentTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterContentTv = (TextView) view.findViewById(R.id.MatterSumTv_unsaved_matter_defect_detail_ui);
        mUnSavedMatterDeleteImg = (ImageView) view.findViewById(R.id.deleteIv_unsaved_matter_defect_detail_ui);

        mPdfLl = (LinearLayout) view.findViewById(R.id.PdfLl_defect_fragment_detail_ui);
        mNormalLl = (LinearLayout) view.findViewById(R.id.NormalLl_defect_fragment_detail_ui);
        mScrollView = (NestedScrollView) view.findViewById(R.id.Sv_defect_fragment_detail_ui);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_defect_fragment_detail_ui);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_defect_fragment_detail_ui);
        mAddNewMattersBtn = (Button) view.findViewById(R.id.Add_New_matters_btn_defect_fragment_detail_ui);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_defect_fragment_detail_ui);
        mFailTv = (TextView) view.findViewById(R.id.failTv_defect_fragment_detail_ui);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_defect_fragment_detail_ui);
        mDefectTypeViewAnimator = (ViewAnimator) view.findViewById(R.id.DefectTypeViewAnimator_defect_fragment_detail_ui);

        mPDFView = (PDFView) view.findViewById(R.id.PDFView_ful_defect_layout_detail_ui_info);
        mPdfEmptyTv = (TextView) view.findViewById(R.id.pdfEmptyTv_defect_fragment_detail_ui);
        mPdfFailTv = (TextView) view.findViewById(R.id.pdfFailTv_defect_fragment_detail_ui);
        mPdfViewAnimator = (ViewAnimator) view.findViewById(R.id.pdfViewAnimator_defect_fragment_detail_ui);


    }


    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // The right image is hidden. The toolbar's submit button is set up later in
        // showRepairDetailUi, once the status is known.
        getToolBarManager().setTitle(R.string.home_follow_up_list).showRightImg(false);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh is disabled, so a swipe does not trigger the refresh listener set in
        // setOnInteractListener.
        mSwipeRefreshLayout.setEnabled(false);

        // 用于加载 list 条目的 layout
        mLayoutInflater = LayoutInflater.from(getActivity());
        disableAutoScrollToBottom();
    }

    private void disableAutoScrollToBottom() {
        // The scroll view takes focus before its descendants. A child such as the RecyclerView
        // therefore does not gain focus during layout and scroll the view down to itself.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus to the scroll view on each touch. Returning false leaves the event
                // to normal scrolling and clicks.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is stopped at once; while the reload runs, the list
                        // animator's loading child shows progress instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        presenter.updateRepairDetail();

                    }
                });

        mAddNewMattersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new-matter presenter drives the add flow and calls back into this fragment's
                // view methods.
                mFulNewMatterPresenter.addNewRecord();
            }
        });
        mPdfFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新加载pdf
                updatePdfUi();
            }
        });

    }


    // endregion


    private void showSubmitKeyInfoDialog() {
        ChooseSubmitKeyDialog dialog = new ChooseSubmitKeyDialog(getActivity(), null
                , false);
        dialog.show();
    }


//            ----------------------------------------   RepairDetailView action-------------------------------------------


    @Override
    public void showRepairDetailUi() {
        // Called once details have loaded. Everything below reads the presenter's current bean, so
        // the header, the list and the card all come from the same bean.
        DefectBean defectBean = presenter.getDefectBean();


        // 是否显示提交按钮
        boolean showSubmit = DefectBeanHelper.getObj8State(defectBean.getStatus(), true, false, false, false, false, false, false, false);
        // The eight flags passed to getObj8State are true only in the first slot. The add button,
        // the unsaved card and the delete icon on each row are gated the same way, so they show
        // and hide together with submit.
        getToolBarManager()
                .showCompleteDefectSubmit(showSubmit)
                .clickCompleteDefectSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is read again at click time rather than captured, so a reload
                        // between drawing and clicking submits the newer bean.
                        DefectBean defectBean = presenter.getDefectBean();

                        ArrayList<FulMatter> fpList = defectBean.getMalfunctionClass();
                        // A null or empty list means there is nothing to submit. For example, zero
                        // entries shows the add-item prompt instead of starting an upload.
                        if (fpList != null && fpList.size() > 0) {
                            mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect(defectBean);
                        } else {
                            // 没有记录时提示先添加
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.ful_add_item_toast);
                            builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            showDialog(builder);
                        }
                    }
                });
        SysRes.setVisibleOrGone(mAddNewMattersBtn, showSubmit); // 用于提交完成消失

        // A new holder is built on each call. It finds the header views inside mNormalLl and fills
        // them from the bean.
        new DefectInfoVh(mNormalLl).initInfo(defectBean);

        // The first call creates and sets the adapter. Later calls only notify it, because the
        // adapter reads its rows from the presenter at bind time.
        initDefectList();

        // 有本地记录时，显示未保存的记录
        updateLocalMatterItemUi();

        mDefectTypeViewAnimator.setDisplayedChild(1);

        // A null matter list and a size of zero both fall through to child 2, the empty view. For
        // example, three matters shows child 0, the list.
        if (presenter.getFulMatterList() != null && presenter.getDefectBeanListSize() > 0) {
            mViewAnimator.setDisplayedChild(0);
        } else {
            mViewAnimator.setDisplayedChild(2);
        }
    }


    /**
     * Shows the card only when the first-slot flag holds, the status is 0, and the cache holds a
     * local matter with at least one item. It is called from showRepairDetailUi, from onResume and
     * after a delete choice, so the card is checked again each time.
     */
    private void updateLocalMatterItemUi() {
        try {
            DefectBean defectBean = presenter.getDefectBean();
            boolean visible = DefectBeanHelper.getObj8State(defectBean.getStatus(), true, false, false, false, false, false, false, false);
            FulMatter localFulMatter = FulDataManager.sCache.getLocalFulMatter();

            // Example: status 0 with a cached matter shows the card, while the same cached matter
            // with any other status hides it.
            boolean isUnSavedItemVisible = (visible && defectBean.getStatus() == 0 && localFulMatter != null);
            SysRes.setVisibleOrGone(mUnSavedMatterLy, isUnSavedItemVisible);
            if (isUnSavedItemVisible) {
                ArrayList<FulItem> fpList = localFulMatter.getMatterList();
                // A cached matter without items keeps the card hidden even when the other
                // conditions hold, and nothing else is bound.
                if (fpList == null || fpList.size() <= 0) {
                    SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                    return;
                }
                // The listeners are set again on each call and replace the earlier ones.
                mUnSavedMatterLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到数据编辑
                        showAddNewRecordUi();

                    }
                });
                mUnSavedMatterDeleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.ful_detail_confirm_delete);
                        builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {//添加"确定"按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                // Clears the cached local matter and then reloads, so
                                // showRepairDetailUi runs again and this method re-evaluates the
                                // card.
                                FulDataManager.sCache.clearLocalFulMatter();


                                presenter.updateRepairDetail();

                            }
                        });


                        builder.setNegativeButton(R.string.util_text_cancel, null);
                        showDialog(builder);
                    }
                });

                // The thumbnail comes from the first item's local image. The check above has
                // already ensured the list is not empty.
                String imgUrl = fpList.get(0).getLocalImageUrl();
                new ImageBuilder().display(mUnSavedMatterImg, imgUrl);

                mUnSavedMatterTitleTv.setText(localFulMatter.getMatterPlaceName());

                // Example: a matter with 4 items formats ful_Total_N with the text "4".
                String total = String.valueOf(localFulMatter.getItemListCount());
                total = String.format(getString(R.string.ful_Total_N), total);
                mUnSavedMatterContentTv.setText(total);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The URL is taken from the bean the main presenter holds at call time.
     */
    private void updatePdfUi() {

        //根据pdf地址，加载pdf文件
        mPdfViewerPresenter.updatePdfUi(presenter.getDefectBean().getPDFUrl());
    }

    /**
     * Created once in initDefectList and reused on later reloads.
     */
    private DefectListAdapter mDefectListAdapter;

    private void initDefectList() {
        // Checking the RecyclerView as well covers a new view hierarchy: the field survives
        // onDestroyView, but the new RecyclerView has no adapter yet.
        if (mDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mDefectListAdapter.notifyDataSetChanged();
        } else {
            mDefectListAdapter = new DefectListAdapter();
            mRecyclerView.setAdapter(mDefectListAdapter);
        }
    }

    // show-------------
    @Override
    public void showLoadingRepairDetailUi() {
        // The add button is hidden while loading; showRepairDetailUi decides whether to show it
        // again.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, false);


        mViewAnimator.setDisplayedChild(1);

    }

    @Override
    public void showEmptyRepairDetailUi() {

        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRepairDetailUi() {

        mViewAnimator.setDisplayedChild(3);
    }


    //            ----------------------------------------   点击跳转 action-------------------------------------------

    @Override
    public void showSelectedDefectUiAction(FulMatter matterBean) {
        // The repair id is the current bean's malfunction id. The selected matter's place id is
        // passed on as the defect id of the next screen.
        String repairId = presenter.getDefectBean().getMalfunctionId();
        String defectId = matterBean.getMatterPlaceId();
        getContainerView()
                .showDefectDetail(getActivity(), this, repairId, defectId)
                .subscribe(new Action1<Result<DefectDetailListFragment>>() {
                    @Override
                    public void call(Result<DefectDetailListFragment> result) {

                        // The result is applied to result.targetUI(), the fragment instance the
                        // result library hands back, rather than to a captured reference. Only
                        // RESULT_OK triggers a reload.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().presenter.updateRepairDetail();
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error from opening the screen is only printed; the page stays as it
                        // is.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Each dialog observable here shows its dialog when subscribed, emits one value and completes.
     * In this one, OK gives true, back gives false and dismiss gives null, so subscribers must
     * handle a null Boolean.
     */
    @Override
    public Observable<Boolean> showTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                TipsDialog tipsDialog = new TipsDialog(getContext(), new TipsDialog.ViewLister() {

                    @Override
                    public void onOkBtnClicked() {

                        subscriber.onNext(true);
                        subscriber.onCompleted();

                    }

                    @Override
                    public void onBackClicked() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
                tipsDialog.show();
            }
        });
    }

    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        // The appointment button emits null after opening the appointment screen, the key box
        // button emits true, and dismiss emits null. This stream therefore never emits false.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {


                ChooseSubmitKeyDialog.ViewLister viewListener = new ChooseSubmitKeyDialog.ViewLister() {
                    /**
                     * 预约密钥
                     */
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        // The appointment screen is opened before the value is emitted. Its
                        // outcome is handled later in commitFuaAction, not by this subscriber.
                        showKeyAppointmentUi();
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    /**
                     * 密匙盒
                     */
                    @Override
                    public void onKeyBoxBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                ChooseSubmitKeyDialog chooseSubmitKeyDialog = new ChooseSubmitKeyDialog(getActivity(), viewListener, true);
                chooseSubmitKeyDialog.show();
            }
        });
    }

    /**
     * Holds the most recent tip dialog. It is replaced each time showKeyAppointmentTipUiObservable
     * is subscribed.
     */
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;

    // 跳转到密钥预约
    private void showKeyAppointmentUi() {
        // Passes both the bean and its malfunction id to the selection screen.
        DefectBean defectBean = presenter.getDefectBean();
        getContainerView()
                .showFoaSelection(getActivity(), this, defectBean.getMalfunctionId(), defectBean)
                .subscribe(new Action1<Result<DefectDetailListFragment>>() {
                    @Override
                    public void call(Result<DefectDetailListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // Routes the returned intent to the live fragment instance through
                            // targetUI, and only on RESULT_OK.
                            result.targetUI().commitFuaAction(result.data());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The two flags default to true and false when absent. With show-next true and edited false,
     * the upload goes through the appointment-dialog path. With edited true, the page reloads,
     * sets an OK result and flags the multi-list fragment. With show-next false and edited false,
     * nothing happens.
     */
    private void commitFuaAction(Intent data) {
        boolean isShowSubmitUiNext = data.getBooleanExtra(ARG_isShowSubmitUiNext, true);
        boolean isEditedDefectByKeyAppointmentDialog = data.getBooleanExtra(ARG_isUploadEditedDefectByKeyAppointment, false);


        if (isShowSubmitUiNext && !isEditedDefectByKeyAppointmentDialog) {

            mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect4KeyAppointmentDialog(presenter.getDefectBean());
        }
        // When the edited flag is set, no upload starts here; the page refreshes and reports OK
        // instead.
        if (isEditedDefectByKeyAppointmentDialog) {

            mIsClosePageAfterCommit = true;//提交完成后关闭页面
            presenter.updateRepairDetail();
            getActivity().setResult(Activity.RESULT_OK);
            // This sets the static flag on the multi-list fragment, not on this class.
            DefectMultiListFragment.setUpdateOnceOnResume(true);

        }
    }


    /**
     * 密钥盒免责弹窗
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        // Disagree emits false, agree emits true and dismiss emits null, each followed by
        // completion.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyBoxDisclaimerDialog.ViewLister viewListener = new KeyBoxDisclaimerDialog.ViewLister() {
                    /**
                     * 不同意
                     */
                    @Override
                    public void onDisagreeBtnClick() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    /**
                     * 同意
                     */
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                KeyBoxDisclaimerDialog keyBoxDisclaimerDialog = new KeyBoxDisclaimerDialog(getActivity(), viewListener);
                keyBoxDisclaimerDialog.show();
            }
        });
    }

    /**
     * 密钥预约提示弹窗
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Only the agree callback is implemented, so this stream emits true and completes
                // only after agree is clicked.
                KeyAppointmentTipDialog.ViewLister viewListener = new KeyAppointmentTipDialog.ViewLister() {
                    /**
                     * 同意
                     */
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog(getActivity(), viewListener);
                mKeyAppointmentTipDialog.show();
            }
        });
    }


    //            ----------------------------------------   提交 action-------------------------------------------
    @Override
    public void showCompleteSubmitSuccUi(DefectServerInterface.UploadRepairArg uploadRepairArg) {

        // The OK result is set before closing, so the previous screen receives it.
        getActivity().setResult(Activity.RESULT_OK);
        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            presenter.updateRepairDetail();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Reports OK once after the flag was set through setUpdateOnceOnResume, then clears the
        // flag so a later back press reports CANCELED. Both branches return false.
        if (sUpdateOnceOnResume) {

            getActivity().setResult(Activity.RESULT_OK);
            setUpdateOnceOnResume(false);
        } else {

            getActivity().setResult(Activity.RESULT_CANCELED);

        }
        return false;
    }

    //            ----------------------------------------   删除 action-------------------------------------------

    @Override
    public void showDeleteMattersSuccUi() {

        // Reloads so that the list, the header counts and the card reflect the deletion.
        presenter.updateRepairDetail();
    }

    @Override
    public void showMatterListUi8Position() {
    }

    @Override
    public void showDeleteNewRecordUi() {
    }

    @Override
    public void showAddNewRecordUi() {

        // The number passed is 60 minus the bean's matter sum; for example, 12 matters gives 48.
        // On an OK result, the hosting activity's result is set and the live fragment reloads.
        getContainerView().showDefectEditor(getActivity(), this, "id_local_Record", getDefectId(), 60 - presenter.getDefectBean().getMatterSum(), true)
                .subscribe(new Action1<Result<DefectDetailListFragment>>() {
                    @Override
                    public void call(Result<DefectDetailListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            getActivity().setResult(Activity.RESULT_OK);
                            result.targetUI().presenter.updateRepairDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }



    //            ----------------------------------------   record操作 action-------------------------------------------

    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    @Override
    public void showRecordOperationSelectUi(String title, String editOperation, String deleteOperation, String cancelOperation, final FulNewMatterPresenter.RecordOperationSelectListener selectListener) {
        // A dialog that is showing is kept. Otherwise a new one is built with this call's title,
        // items and selectListener.
        if (mBottomSelectorPopDialog != null && mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            String[] selectItems = new String[]{
                    editOperation,
                    deleteOperation,
            };
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(
                    getActivity(),
                    selectItems,
                    getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int position) {
                    // Position 0 maps to edit, and any other position maps to delete.
                    if (position == 0) {
                        selectListener.selectEdit();
                    } else {
                        selectListener.selectDelete();
                        // Runs right after selectDelete returns, so the card reflects any change
                        // that call made to the local cache.
                        updateLocalMatterItemUi();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    selectListener.selectCancel();
                }
            }).show();
        }

    }


    //            ----------------------------------- lifecycle--------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("记录详情");  //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
        // Checking again on resume picks up a local record that was saved or cleared while another
        // screen was in front.
        updateLocalMatterItemUi();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }

// region pdf加载

    private int mDefaultPage = 0;

    /**
     * mDefaultPage keeps the last page viewed, so a later load of the PDF reopens on that page
     * rather than page 0.
     */
    @Override
    public void showLoadingPdfUi() {
        mPdfViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPdfUi(Uri pdfUri) {

        mPDFView.fitToWidth();

        mPDFView.fromUri(pdfUri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // The page index reported by the viewer, used as the default page on the
                        // next load.
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                // 加载完成后打印文档信息和目录
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Once loaded, the document metadata and the bookmark tree are written to
                        // the error log under PAGE_TAG.
                        PdfDocument.Meta meta = mPDFView.getDocumentMeta();
                        Log.e(PAGE_TAG, "title = " + meta.getTitle());
                        Log.e(PAGE_TAG, "author = " + meta.getAuthor());
                        Log.e(PAGE_TAG, "subject = " + meta.getSubject());
                        Log.e(PAGE_TAG, "keywords = " + meta.getKeywords());
                        Log.e(PAGE_TAG, "creator = " + meta.getCreator());
                        Log.e(PAGE_TAG, "producer = " + meta.getProducer());
                        Log.e(PAGE_TAG, "creationDate = " + meta.getCreationDate());
                        Log.e(PAGE_TAG, "modDate = " + meta.getModDate());

                        printBookmarksTree(mPDFView.getTableOfContents(), "-");

                    }

                    // Recurses into child bookmarks, adding one dash per level. For example, a
                    // chapter on page 2 with a section on page 3 logs "- Chapter, p 2" and then
                    // "-- Section, p 3".
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark b : tree) {

                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();
        // The viewer child is shown right after load() is called, without waiting for
        // loadComplete.
        mPdfViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(3);

    }

// endregion


    // region ===============================================================================================================================
    class DefectInfoVh {

        LinearLayout mRefNoLl;
        TextView mRefNoTv;
        LinearLayout mRefStateLl;
        TextView mRefStateTv;


        LinearLayout mLastUpdateTimeLl;
        TextView mLastUpdateTimeTv;


        LinearLayout mRefSubmitTimeLl;
        TextView mRefSubmitTimeTv;


        LinearLayout mSubmitKeyLl;
        TextView mSubmitKeyTv;

        LinearLayout mSubmitKeyLl1;
        TextView mSubmitKeyTv1;


        LinearLayout mRefSumLl;
        TextView mRefSumTv;


        LinearLayout mRemainingSubmitDaysLl;
        TextView mRemainingSubmitDaysTv;

        LinearLayout mEstimatedCompletionTimeLl;
        TextView mEstimatedCompletionTimeTv;

        LinearLayout mRefFinishTimeLl;
        TextView mRefFinishTimeTv;

        LinearLayout mRemarkLl;
        TextView mRemarkTv;


        /**
         * Holds the header rows inside mNormalLl. Each row has a LinearLayout that is shown or
         * hidden and a TextView for its value; the fields are filled by the findViewById calls
         * below.
         */
        public DefectInfoVh(LinearLayout ll) {
            ButterKnife.bind(this, ll);

            mRefNoLl = (LinearLayout) ll.findViewById(R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = (LinearLayout) ll.findViewById(R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl = (LinearLayout) ll.findViewById(R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = (LinearLayout) ll.findViewById(R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl = (LinearLayout) ll.findViewById(R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1 = (LinearLayout) ll.findViewById(R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl = (LinearLayout) ll.findViewById(R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) ll.findViewById(R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) ll.findViewById(R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) ll.findViewById(R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) ll.findViewById(R.id.RemarkLl_defect_fragment_detail);

            mRefNoTv = (TextView) ll.findViewById(R.id.RefNoTv_defect_fragment_detail);
            mRefStateTv = (TextView) ll.findViewById(R.id.RefStateTv_defect_fragment_detail);
            mLastUpdateTimeTv = (TextView) ll.findViewById(R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv = (TextView) ll.findViewById(R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1 = (TextView) ll.findViewById(R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv = (TextView) ll.findViewById(R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv = (TextView) ll.findViewById(R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) ll.findViewById(R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) ll.findViewById(R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) ll.findViewById(R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) ll.findViewById(R.id.RemarkTv_defect_fragment_detail);

        }

        /**
         * Every header field is filled first and then shown or hidden by the status through
         * getObj8State, and the eight flags chosen for each row decide which status slots it
         * appears in. Values are set even for rows that end up hidden, so every date getter here
         * runs whatever the status is.
         */
        private void initInfo(DefectBean defectBean) {
            //  调查状态 ==============================
            int ownerStateRes = DefectBeanHelper.getOwnerStateName(defectBean);
            String ownerStateStr = getString(ownerStateRes);
            mRefStateTv.setText(ownerStateStr);

            // 调查编号 ==============================================
            String repairNoStr = defectBean.getMalfunctionNo();
            mRefNoTv.setText(repairNoStr);
            // The reference number shows only in the last four slots.
            boolean visible = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, false, true, true, true, true);
            SysRes.setVisibleOrGone(mRefNoLl, visible);


            // 更新日期时间 ==============================================
            String lastUpdateTimeStr = defectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(lastUpdateTimeStr);
            visible = DefectBeanHelper.getObj8State(defectBean.getStatus(), true, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(mLastUpdateTimeLl, visible);

            // 提交日期时间 ==============================================
            String submitTimeStr = defectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(submitTimeStr);
            // The submit time shows in every slot except the first, the opposite of the last
            // update time.
            visible = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, true, true, true, true, true, true, true);
            SysRes.setVisibleOrGone(mRefSubmitTimeLl, visible);

            // 提交密钥方式 ==============================================
            // 1 -> 密钥预约，2 -> 密钥盒，其它 -> 空
            int state = defectBean.getSubmitKey();
            String tipsStr = "";
            if (1 == state) {
                tipsStr = getString(R.string.ful_defect_detail_key_appointment);

            } else if (2 == state) {
                tipsStr = getString(R.string.ful_defect_detail_key_box);

            }


            mSubmitKeyTv.setText(tipsStr);
            // The key text goes into two rows. The first shows in slots two and three and is the
            // clickable one; the second shows in slots four to eight; neither shows in slot one.
            boolean viable1 = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, true, true, false, false, false, false, false);
            SysRes.setVisibleOrGone(mSubmitKeyLl, viable1);

            mSubmitKeyTv1.setText(tipsStr);
            boolean viable = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, true, true, true, true, true);
            SysRes.setVisibleOrGone(mSubmitKeyLl1, viable);


            // 调查记录总数 ==============================================
            String recordSumStr = DefectBeanHelper.getMatterSumStr(getContext(), defectBean);
            mRefSumTv.setText(recordSumStr);

            // 剩余提交天数 ==============================================
            int dayRemains = defectBean.getRemainingSubmitDays();
            // Zero or negative days show the expired text. For example, 3 days formats
            // ful_defect_RemainingSubmitDays2 with 3.
            if (dayRemains <= 0) {
                String dayRemainsStr = getString(R.string.ful_defect_Expired);
                mRemainingSubmitDaysTv.setText(dayRemainsStr);
            } else {
                String dayRemainsStr = String.format(getString(R.string.ful_defect_RemainingSubmitDays2), dayRemains);
                mRemainingSubmitDaysTv.setText(dayRemainsStr);
            }
            // This row can show only in the first slot, and only when the malfunction phase is 1.
            boolean hasDayRemain = defectBean.getMalfunctionPhase() == 1;
            visible = DefectBeanHelper.getObj8State(defectBean.getStatus(), hasDayRemain, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl, visible);

            // 预计完成时间 ==============================================
            String estimatedCompletionTimeTextStr = DefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), defectBean);

            mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeTextStr);
            // The estimated completion time shows in slots five to seven.
            visible = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, false, true, true, true, false);
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl, visible);

            // 实际完成时间 ==============================================
            String finishTimeStr = defectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(finishTimeStr);
            visible = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, false, false, false, false, true);
            SysRes.setVisibleOrGone(mRefFinishTimeLl, visible);

            // 备注 ==============================================
            String remark = defectBean.getRemark();
            mRemarkTv.setText(remark);
            // An empty or null remark shows N/A instead.
            if (TextUtils.isEmpty(remark)) {
                mRemarkTv.setText("N/A");
            }
            // The finish time and the remark share the same flags and show only in the last slot.
            visible = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false, false, false, false, false, true);
            SysRes.setVisibleOrGone(mRemarkLl, visible);


            // 密钥查询 ==============================================
            mSubmitKeyLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is read at click time. A submit key of 1 opens the selection screen
                    // with this page's defect id from the arguments; any other value opens the
                    // submit-way detail screen.
                    int state = presenter.getDefectBean().getSubmitKey();
                    if (state != 1) {
                        getContainerView()
                                .showDefectSubmitWayDetail(getActivity());
                    } else {
                        String id = getArguments().getString(ARG_DefectId);
                        getContainerView()
                                .showFoaSelection(getActivity(),id);
                    }
                }
            });
        }
    }
    // endregion

    public static class DefectVh extends RecyclerView.ViewHolder {

        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mLastUpdateTimeTv;
        TextView mMatterSumTv;
        ImageView mDeleteIv;

        /**
         * Inflates the row layout without attaching it to the parent; the adapter supplies the
         * inflater and the parent.
         */
        private static DefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new DefectVh(inflater.inflate(R.layout.ful_creator_item_detail_matter, parent, false));
        }

        public DefectVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_detail_matter);
            mSeparator = itemView.findViewById(R.id.IvSeparator_ful_item_detail_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_detail_matter);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(R.id.TimeTv_ful_item_detail_matter);
            mMatterSumTv = (TextView) itemView.findViewById(R.id.MatterSumTv_ful_item_detail_matter);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_ful_item_detail_matter);
        }
    }

    /**
     * Draws rows directly from the presenter by position and keeps no list of its own. Calling
     * notifyDataSetChanged after a reload is therefore enough to refresh it.
     */
    public class DefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DefectVh.newHolder(mLayoutInflater, parent);
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final DefectVh lHolder = (DefectVh) holder;

            // The row's data is read from the presenter at bind time.
            FulMatter matterBean = presenter.getDefectBean8Position(position);

            String content = matterBean.getMatterPlaceName();
            lHolder.mContentTv.setText(content);

            String matterSum = String.valueOf(matterBean.getItemListCount());
            matterSum = String.format(getString(R.string.ful_Total_N), matterSum);
            lHolder.mMatterSumTv.setText(matterSum);

            // 更新日期时间
            DateTime lastUpdateDateTime = matterBean.getLastUpdateTime();
            // When the update time is null, the text is not set.
            if (lastUpdateDateTime != null) {
                String lastUpdateTime = lastUpdateDateTime.toString("yyyy/MM/dd HH:mm");
                lHolder.mLastUpdateTimeTv.setText(lastUpdateTime);
            }
            SysRes.setVisibleOrGone(lHolder.mLastUpdateTimeTv, true);

            String imgUrl = matterBean.getMatterImageUrl();
            new ImageBuilder().display(lHolder.mIv,imgUrl);


            lHolder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time through getAdapterPosition, so the delete
                    // targets the matter at the row's current position rather than the one it had
                    // when bound.
                    FulMatter matterBean =
                            presenter
                                    .getDefectBean8Position(holder.getAdapterPosition());

                    mDefectDeleteOperatorPresenter.deleteMatters(matterBean);
                }
            });
            // Delete icons share the first-slot-only flag with the submit button.
            boolean visible = DefectBeanHelper.getObj8State(presenter.getDefectBean().getStatus(), true, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(lHolder.mDeleteIv, visible);

            // 事件绑定
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The presenter receives the tapped row's current adapter position.
                    presenter.selectDefect(lHolder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {

            // The count and the rows both come from the presenter, so they stay in step.
            return presenter.getDefectBeanListSize();
        }


    }

    //  <editor-fold  Builder>===========================================  Builder ===========================================================
    public static class Builder
            extends RepairFragmentBuilder<DefectDetailListFragment>
            implements Parcelable {
        /**
         * The only state this builder carries. It is written to and read from the Parcel and put
         * into the fragment's arguments.
         */
        private String mDefectId;

        public Builder(Context context, String defectId) {
            super(context);
            this.mDefectId = defectId;
        }

        @Override
        public DefectDetailListFragment create() {
            DefectDetailListFragment fragment = new DefectDetailListFragment();
            Bundle args = new Bundle();

            // The id travels in the arguments so that createPresenter can read it back.
            args.putString(ARG_DefectId, mDefectId);

            fragment.setArguments(args);

            return fragment;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the defect id is parcelled, and the Parcel constructor below reads it back in
            // the same order.
            dest.writeString(this.mDefectId);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
        }


        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
    //  </editor-fold>  Builder===========================================  Builder ===========================================================


    public static final String ARG_DefectId = "ARG_DefectId";
    /**
     * Extra keys read in commitFuaAction. A missing show-next extra counts as true, and a missing
     * edited extra counts as false.
     */
    public static final String ARG_isUploadEditedDefectByKeyAppointment = "ARG_isUploadEditedDefectByKeyAppointment";
    public static final String ARG_isShowSubmitUiNext = "ARG_isShowSubmitUiNext";

    /**
     * Helper presenters created in createPresenter and detached in onDestroyView.
     */
    private DefectCompleteSubmitOperatorPresenter mDefectCompleteSubmitOperatorPresenter;
    private DefectDeleteOperatorPresenter mDefectDeleteOperatorPresenter;
    private FulNewMatterPresenter mFulNewMatterPresenter;

    /**
     * Attached in createPresenter. updatePdfUi is the only method here that calls it to load a
     * PDF.
     */
    private PdfViewerPresenter mPdfViewerPresenter;

}
