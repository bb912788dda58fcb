/*
 * Shows one defect record and drives the actions on it, switching between a PDF layout and a list
 * of matters depending on the loaded record. createPresenter builds a detail presenter from the
 * defect id, along with presenters for complete-submit, matter deletion, new matters and PDF
 * viewing. onViewCreated finds the views and then asks the detail presenter to load; results come
 * back through the RepairDetailView methods, which switch mViewAnimator and fill the info rows,
 * the list and the unsaved-matter card. The submit presenter is attached as this fragment's
 * DefectCompleteSubmitOperatorView, so it can reach the dialog Observables and
 * showCompleteSubmitSuccUi below. A public static flag asks the page to reload and report
 * RESULT_OK on its next resume or back press, and child pages opened through the container return
 * Results that trigger a reload on RESULT_OK.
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
import com.welbelia.utils.view.OnDebouncedClickListener;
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

public class DefectDetailFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter>
        implements RepairDetailView, DefectCompleteSubmitOperatorView,
        DefectDeleteOperatorView, FulNewMatterView, PdfViewerView {
    /**
     * Intent extra key read by commitFuaAction from the key-appointment page's result; when true,
     * that page already uploaded the edited defect, so this page only reloads and reports success.
     */
    public static final String ARG_isUploadEditedDefectByKeyAppointment = "ARG_isUploadEditedDefectByKeyAppointment";
    /**
     * Intent extra key read by commitFuaAction; it defaults to true when absent, and when true
     * (and no upload was reported) the key-appointment submit flow follows.
     */
    public static final String ARG_isShowSubmitUiNext="ARG_isShowSubmitUiNext";
    /**
     * Read by showCompleteSubmitSuccUi to choose between closing the page and reloading it after a
     * successful submit; commitFuaAction sets it to true.
     */
    private boolean mIsClosePageAfterCommit = true;

    /**
     * Created in createPresenter and detached with false in onViewCreated's counterpart
     * onDestroyView; the delete, submit and new-matter presenters are attached in onViewCreated,
     * the PDF presenter in createPresenter.
     */
    private DefectDeleteOperatorPresenter mDefectDeleteOperatorPresenter;
    private DefectCompleteSubmitOperatorPresenter mDefectCompleteSubmitOperatorPresenter;
    private FulNewMatterPresenter mFulNewMatterPresenter;
    private PdfViewerPresenter mPdfViewerPresenter;

    /**
     * Assigned by findViews once the view exists, so these stay null until onViewCreated has run.
     */
    Button mAddNewMattersBtn;
    Button mFeedbackBtn;
    NestedScrollView mScrollView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    ViewAnimator mDefectTypeViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    LinearLayout mPdfLl;
    LinearLayout mNormalLl;
    ViewAnimator mPdfViewAnimator;
    PDFView mPDFView;
    TextView mPdfEmptyTv;
    TextView mPdfFailTv;

    /**
     * Views of the card for a matter cached locally but not yet saved; updateLocalMatterItemUi
     * fills them and shows or hides the card.
     */
    LinearLayout mUnSavedMatterLy;
    ImageView mUnSavedMatterImg;
    TextView mUnSavedMatterTitleTv;
    TextView mUnSavedMatterContentTv;
    ImageView mUnSavedMatterDeleteImg;

    /**
     * Set in initViews from the activity and used by DefectListAdapter to inflate rows, so the
     * adapter must not create rows before initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Kept so showRecordOperationSelectUi can show the same dialog again while it is showing
     * instead of stacking a second one.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    /**
     * Last PDF page reported by the page-change listener; showPdfUi passes it as the default page,
     * so a reload, such as a retry from the fail text, reopens at that page.
     */
    private int mDefaultPage = 0;
    /**
     * Replaced on every subscription to showKeyAppointmentTipUiObservable.
     */
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;
    /**
     * Contact tip opened from the key-box disclaimer's agree button; see
     * showKeyBoxDisclaimerUiObservable.
     */
    private AlertDialog mhoaContactDialog;
    /**
     * Recreated by initDefectList when it is null or when the RecyclerView holds no adapter.
     */
    private DefectListAdapter mDefectListAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments are supplied through Builder.create instead.
     */
    public DefectDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ful_creator_defect_fragment_detail, container, false);
        // The binding made here is undone by ButterKnife.unbind in onDestroyView; the view fields
        // themselves are looked up in findViews.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public DefectDetailPresenter createPresenter() {
        mDefectCompleteSubmitOperatorPresenter = new DefectCompleteSubmitOperatorPresenter();
        mDefectDeleteOperatorPresenter = new DefectDeleteOperatorPresenter();
        mFulNewMatterPresenter = new FulNewMatterPresenter();
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);
        String defectId = getDefectId();
        return new DefectDetailPresenter(defectId, "");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from here may touch view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are found before updateRepairDetail because the presenter answers through show
        // methods that use them; the operation presenters are attached afterwards.
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        updateRepairDetail();
        mDefectCompleteSubmitOperatorPresenter.attachView(this);
        mDefectDeleteOperatorPresenter.attachView(this);
        mFulNewMatterPresenter.attachView(this);
    }

    private void updateRepairDetail() {
        // Loads the record; the outcome arrives through showLoadingRepairDetailUi,
        // showEmptyRepairDetailUi, showFailRepairDetailUi or showRepairDetailUi. Refresh, delete,
        // submit and returning child pages all reload through here.
        presenter.updateRepairDetail();
    }

    @Override
    public void onDestroyView() {
        // Each presenter is detached with false, and the presenter objects stay in their fields
        // after the view is gone.
        super.onDestroyView();
        ButterKnife.unbind(this);
        mDefectDeleteOperatorPresenter.detachView(false);
        mDefectCompleteSubmitOperatorPresenter.detachView(false);
        mFulNewMatterPresenter.detachView(false);
        mPdfViewerPresenter.detachView(false);
    }

    void uiAction() {
        // getView() is non-null here because uiAction is called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mUnSavedMatterLy = (LinearLayout) view.findViewById(R.id.unSaved_matter_defect_detail_ly);
        mUnSavedMatterImg = (ImageView) view.findViewById(R.id.Iv_unsaved_matter_defect_detail);
        mUnSavedMatterTitleTv = (TextView) view.findViewById(R.id.contentTv_unsaved_matter_defect_detail);
        mUnSavedMatterContentTv = (TextView) view.findViewById(R.id.MatterSumTv_unsaved_matter_defect_detail);
        mUnSavedMatterDeleteImg = (ImageView) view.findViewById(R.id.deleteIv_unsaved_matter_defect_detail);
        mPdfLl = (LinearLayout) view.findViewById(R.id.PdfLl_defect_fragment_detail);
        mNormalLl = (LinearLayout) view.findViewById(R.id.NormalLl_defect_fragment_detail);
        mScrollView = (NestedScrollView) view.findViewById(R.id.Sv_defect_fragment_detail);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_defect_fragment_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_defect_fragment_detail);
        mAddNewMattersBtn = (Button) view.findViewById(R.id.Add_New_matters_btn_defect_fragment_detail);
        mFeedbackBtn = (Button) view.findViewById(R.id.FeedbackBtn_defect_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_defect_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_defect_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_defect_fragment_detail);
        mDefectTypeViewAnimator = (ViewAnimator) view.findViewById(R.id.DefectTypeViewAnimator_defect_fragment_detail);
        mPDFView = (PDFView) view.findViewById(R.id.PDFView_ful_defect_layout_detail_info);
        mPdfEmptyTv = (TextView) view.findViewById(R.id.pdfEmptyTv_defect_fragment_detail);
        mPdfFailTv = (TextView) view.findViewById(R.id.pdfFailTv_defect_fragment_detail);
        mPdfViewAnimator = (ViewAnimator) view.findViewById(R.id.pdfViewAnimator_defect_fragment_detail);
    }

    private void initUI() {
        // Views are configured before listeners are set so the listeners find the layout manager
        // and inflater ready.
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.home_item_summary);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Turns off the pull gesture, so the refresh listener set in setOnInteractListener does
        // not run from a pull while this stays disabled.
        mSwipeRefreshLayout.setEnabled(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Takes focus into the scroll view so a child does not scroll the page to itself when
        // content loads.
        disableAutoScrollToBottom();
    }

    /**
     * FOCUS_BEFORE_DESCENDANTS with a focusable scroll view lets the scroll view take focus ahead
     * of its children, so a focusable child such as the RecyclerView does not pull the page down
     * to itself when it is filled.
     */
    private void disableAutoScrollToBottom() {
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed so the scroll view still scrolls;
                // the focus request only keeps focus on the scroll view.
                return false;
            }
        });
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because progress is shown by mViewAnimator's
                // loading child during the reload.
                mSwipeRefreshLayout.setRefreshing(false);
                updateRepairDetail();
            }
        });

        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Adding is refused when the matter count equals 60, and a message is shown
                // instead; showAddNewRecordUi passes 60 minus this count as the room left, so 45
                // matters leaves 15.
                if (presenter.getDefectBean().getMatterSum() == 60) {
                    mFulNewMatterPresenter.showDialog(getString(R.string.hoaful_max_sixteem_items));
                } else {
                    mFulNewMatterPresenter.addNewRecord();
                }
            }
        });

        // A null bean ignores the click. Otherwise the feedback page opens and this page is
        // marked to reload and report RESULT_OK on its next resume.
        mFeedbackBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                DefectBean defectBean = presenter.getDefectBean();
                if (defectBean == null) return;
                getContainerView().getAppPageStarterPresenter().startAppPage(defectBean.getFeedbackUrl());
                setUpdateOnceOnResume(true);
            }

        });

        // Tapping the failure text retries the PDF load through updatePdfUi.
        mPdfFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePdfUi();
            }
        });
    }

    /**
     * Shows ChooseSubmitKeyDialog with no listener and false as its third argument, whereas
     * showChooseSubmitKeyUiObservable passes a listener and true.
     */
    private void showSubmitKeyInfoDialog() {
        new ChooseSubmitKeyDialog(getActivity(), null, false).show();
    }

    @Override
    public void showRepairDetailUi() {
        DefectBean defectBean = presenter.getDefectBean();
        int status = defectBean.getStatus();
        // Only the first of the eight flags is true; the same argument list is used for the delete
        // icons in DefectListAdapter and for the unsaved-matter card.
        boolean isShowCompleteSubmitBtn = DefectBeanHelper.getObj8State(status, true,false, false,false, false,false, false,false);

        getToolBarManager().showCompleteDefectSubmit(isShowCompleteSubmitBtn)
                .clickCompleteDefectSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is read again at click time so a reload between display and
                        // click is taken into account.
                        DefectBean clickedBean = presenter.getDefectBean();
                        ArrayList<FulMatter> malfunctionClass = clickedBean.getMalfunctionClass();
                        // With no malfunction class entries, a dialog with only a confirm button
                        // is shown and nothing is uploaded.
                        if (null == malfunctionClass || malfunctionClass.size() <= 0) {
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
                            return;
                        }
                        // Starts the upload; the submit presenter reaches this fragment through
                        // DefectCompleteSubmitOperatorView, which declares
                        // showCompleteSubmitSuccUi and the dialog Observables below.
                        mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect(clickedBean);
                    }
                });

        // Same flag as the toolbar button, so matters can be added exactly when the record can be
        // submitted.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, isShowCompleteSubmitBtn);

        // Both helper calls take the same bean with different value pairs: the Integer from (1, 0)
        // selects the child of mDefectTypeViewAnimator, and the Boolean from (false, true) selects
        // the PDF branch below.
        Integer obj8FromType = DefectBeanHelper.getObj8FromType(presenter.getDefectBean(), 1, 0);
        if (DefectBeanHelper.getObj8FromType(presenter.getDefectBean(), false, true).booleanValue()) {
            // PDF branch: the info rows inside mPdfLl are filled, the PDF load starts, and the
            // toolbar's right image opens the list page for this defect id.
            new DefectInfoVh(mPdfLl).initInfo(defectBean);

            updatePdfUi();

            getToolBarManager().showRightImg(true)
                    .setRightImage(R.drawable.booking_record_ic)
                    .clickGetMalfunctionToDoBook(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContainerView().showFulDetailListPage(getActivity(), DefectDetailFragment.this, getDefectId());
                        }
                    });
        } else {
            // Normal branch: the info rows inside mNormalLl are filled, and the matter list
            // adapter is set or refreshed.
            new DefectInfoVh(mNormalLl).initInfo(defectBean);
            initDefectList();
        }

        mDefectTypeViewAnimator.setDisplayedChild(obj8FromType);
        // Child 0 is the loaded content; the loading, empty and fail methods use children 1, 2 and
        // 3.
        mViewAnimator.setDisplayedChild(0);

        // Redrawn on each load so the card matches the new status and the current local cache.
        updateLocalMatterItemUi();
    }

    /**
     * The whole body is wrapped in try/catch because onResume also calls it, possibly before a
     * bean has loaded; the feedback click treats a null bean as possible, and here one would only
     * be printed.
     */
    private void updateLocalMatterItemUi() {
        try {
            DefectBean defectBean = presenter.getDefectBean();
            boolean isShowWaitSubmitUi = DefectBeanHelper.getObj8State(defectBean.getStatus()
                    , true,false, false,false
                    , false,false, false,false).booleanValue();
            FulMatter localFulMatter = FulDataManager.sCache.getLocalFulMatter();
            // The card needs all three conditions: the helper state must be true, the status must
            // be exactly 0 and a local matter must be cached. A status of 0 with no cached matter
            // hides it.
            boolean isShowUnSavedUi = isShowWaitSubmitUi && defectBean.getStatus() == 0 && localFulMatter != null;
            SysRes.setVisibleOrGone(mUnSavedMatterLy, isShowUnSavedUi);
            if (isShowUnSavedUi) {
                ArrayList<FulItem> matterList = localFulMatter.getMatterList();
                // A cached matter with no items hides the card again, because its first item's
                // image is needed further down.
                if (matterList == null || matterList.size() <= 0) {
                    SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                    return;
                }
                // Tapping the card reopens the editor on the local record, through
                // showAddNewRecordUi.
                mUnSavedMatterLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddNewRecordUi();
                    }
                });

                mUnSavedMatterDeleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.ful_detail_confirm_delete);
                        builder.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing comes before the reload, whose showRepairDetailUi runs
                                // this method again to redraw the card from the cache.
                                FulDataManager.sCache.clearLocalFulMatter();
                                updateRepairDetail();
                            }
                        });
                        builder.setNegativeButton(R.string.util_text_cancel, null);
                        showDialog(builder);
                    }
                });

                // The thumbnail comes from the local image of the first item only.
                String url = matterList.get(0).getLocalImageUrl();
                new ImageBuilder().display(mUnSavedMatterImg, url);
                mUnSavedMatterTitleTv.setText(localFulMatter.getMatterPlaceName());
                // The item count is converted to a String before formatting, so the resource's
                // placeholder receives text.
                String total = String.format(getString(R.string.ful_Total_N), String.valueOf(localFulMatter.getItemListCount()));
                mUnSavedMatterContentTv.setText(total);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the PDF URL from the loaded bean and hands it to the PDF presenter, which answers
     * through showLoadingPdfUi, showPdfUi and showFailPdfUi; an exception from that call is only
     * printed.
     */
    private void updatePdfUi() {
        String pdfUrl = presenter.getDefectBean().getPDFUrl();
        try {
            mPdfViewerPresenter.updatePdfUi(pdfUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each normal-branch load. A new adapter is made when the field is null or the
     * RecyclerView has none, as happens when the view is rebuilt while the field survives;
     * otherwise the rows are refreshed in place.
     */
    private void initDefectList() {
        if (mDefectListAdapter == null || mRecyclerView.getAdapter() == null) {
            mDefectListAdapter = new DefectListAdapter();
            mRecyclerView.setAdapter(mDefectListAdapter);
        } else {
            mDefectListAdapter.notifyDataSetChanged();
        }
        String matterId = getMatterId();
        // A non-empty matter id argument opens that matter's detail page; getMatterId turns a
        // missing argument into "", which skips this.
        if (!TextUtils.isEmpty(matterId)) {
            showDefectDetail(getDefectId(), matterId);
        }
    }

    /**
     * Holds the rows of the info block. A new one is made on each showRepairDetailUi, looking up
     * views inside the given container, which is mPdfLl or mNormalLl, so both layouts need views
     * with these ids.
     */
    class DefectInfoVh {

        LinearLayout mRefNoLl;
        LinearLayout mRefStateLl;
        LinearLayout mLastUpdateTimeLl;
        LinearLayout mRefSubmitTimeLl;
        LinearLayout mSubmitKeyLl;
        LinearLayout mSubmitKeyLl1;
        LinearLayout mRefSumLl;
        LinearLayout mRemainingSubmitDaysLl;
        LinearLayout mEstimatedCompletionTimeLl;
        LinearLayout mRefFinishTimeLl;
        LinearLayout mRemarkLl;

        TextView mRefNoTv;

        TextView mRefStateTv;

        TextView mLastUpdateTimeTv;
        TextView mSubmitKeyTv;
        TextView mSubmitKeyTv1;
        TextView mRefSubmitTimeTv;
        TextView mRefSumTv;
        TextView mRemainingSubmitDaysTv;
        TextView mEstimatedCompletionTimeTv;
        TextView mRefFinishTimeTv;
        TextView mRemarkTv;

        public DefectInfoVh(LinearLayout normalLl) {
            // Views are looked up inside the container passed in, so the ids resolve to the block
            // of whichever layout is being filled.
            ButterKnife.bind(this, normalLl);
            mRefNoLl = (LinearLayout) normalLl.findViewById(R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = (LinearLayout) normalLl.findViewById(R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl = (LinearLayout) normalLl.findViewById(R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = (LinearLayout) normalLl.findViewById(R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl = (LinearLayout) normalLl.findViewById(R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1 = (LinearLayout) normalLl.findViewById(R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl = (LinearLayout) normalLl.findViewById(R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) normalLl.findViewById(R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) normalLl.findViewById(R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) normalLl.findViewById(R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) normalLl.findViewById(R.id.RemarkLl_defect_fragment_detail);

            mRefNoTv = (TextView) normalLl.findViewById(R.id.RefNoTv_defect_fragment_detail);
            mRefStateTv = (TextView) normalLl.findViewById(R.id.RefStateTv_defect_fragment_detail);

            mLastUpdateTimeTv = (TextView) normalLl.findViewById(R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv = (TextView) normalLl.findViewById(R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1 = (TextView) normalLl.findViewById(R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv = (TextView) normalLl.findViewById(R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv = (TextView) normalLl.findViewById(R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) normalLl.findViewById(R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) normalLl.findViewById(R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) normalLl.findViewById(R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) normalLl.findViewById(R.id.RemarkTv_defect_fragment_detail);

        }

        /**
         * Each row's text is set first, and then its visibility is chosen from the record's status
         * through getObj8State with eight flags. Dates are shown as yyyy/MM/dd HH:mm.
         */
        private void initInfo(DefectBean defectBean) {
            // The helper returns a string resource id, which getString turns into the state text.
            int ownerStateName = DefectBeanHelper.getOwnerStateName(defectBean);
            String State = getString(ownerStateName);
            mRefStateTv.setText(State);

            String refNo = defectBean.getMalfunctionNo();
            mRefNoTv.setText(refNo);
            boolean isShow = DefectBeanHelper.getObj8State(defectBean.getStatus(), false,false,
                    false,false, true,true,true,true)
                    .booleanValue();
            SysRes.setVisibleOrGone(mRefNoLl, isShow);

            String updateTime = defectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            mLastUpdateTimeTv.setText(updateTime);
            isShow = DefectBeanHelper.getObj8State(defectBean.getStatus(), true,false, false, false, false,false,false,false)
                    .booleanValue();
            SysRes.setVisibleOrGone(mLastUpdateTimeLl, isShow);

            String submitTime = defectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            mRefSubmitTimeTv.setText(submitTime);
            isShow = DefectBeanHelper.getObj8State(defectBean.getStatus(), false,true, true, true, true,true,true,true)
                    .booleanValue();
            SysRes.setVisibleOrGone(mRefSubmitTimeLl, isShow);

            int submitKey = defectBean.getSubmitKey();//1-关键代约，2-钥匙箱
            // A submit key other than 1 or 2 leaves both key labels empty.
            String keyText = "";
            if (submitKey == 1) {
                keyText = getString(R.string.ful_defect_detail_key_appointment);
            } else if (submitKey == 2) {
                keyText = getString(R.string.ful_defect_detail_key_box);
            }
            mSubmitKeyTv.setText(keyText);
            mSubmitKeyTv1.setText(keyText);
            isShow = DefectBeanHelper.getObj8State(defectBean.getStatus(), false,true, true, false, false,false,false,false)
                    .booleanValue();
            SysRes.setVisibleOrGone(mSubmitKeyLl, false);
            isShow = DefectBeanHelper.getObj8State(defectBean.getStatus(), false,false, false, true, true,true,true,true)
                    .booleanValue();
            SysRes.setVisibleOrGone(mSubmitKeyLl1, false);

            String matterSumStr = DefectBeanHelper.getMatterSumStr(getContext(), defectBean);
            mRefSumTv.setText(matterSumStr);
            int daysCount = defectBean.getRemainingSubmitDays();
            // A count of 0 or less shows the expired text, while a count of 3 is formatted into
            // the remaining-days string as 3.
            String remainingSubmitDayStr = daysCount <= 0
                    ? getString(R.string.ful_defect_Expired)
                    : String.format(getString(R.string.ful_defect_RemainingSubmitDays2), daysCount);
            mRemainingSubmitDaysTv.setText(remainingSubmitDayStr);
            boolean isPhase1 = defectBean.getMalfunctionPhase() == 1;
            isShow = DefectBeanHelper.getObj8State(defectBean.getStatus(), isPhase1, false, false,false,false,false,false,false)
                    .booleanValue();
            SysRes.setVisibleOrGone(mRemainingSubmitDaysLl, false);

            String timeStr = DefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), defectBean);
            mEstimatedCompletionTimeTv.setText(timeStr);
            isShow = DefectBeanHelper.getObj8State(defectBean.getStatus(), false, false, false,false,true,true,true,false)
                    .booleanValue();
            SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl, false);

            String finishTime = defectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            mRefFinishTimeTv.setText(finishTime);
            isShow = DefectBeanHelper.getObj8State(defectBean.getStatus(), false,false, false, false, false,false,false,true)
                    .booleanValue();
            SysRes.setVisibleOrGone(mRefFinishTimeLl, isShow);

            String remark = defectBean.getRemark();
            mRemarkTv.setText(remark);
            // An empty or null remark is shown as "N/A".
            if (TextUtils.isEmpty(remark)) {
                mRemarkTv.setText("N/A");
            }

            isShow = DefectBeanHelper.getObj8State(defectBean.getStatus(), false,false, false, false, false,false,false,false)
                    .booleanValue();
            SysRes.setVisibleOrGone(mRemarkLl, isShow);

            // The key is read again at click time. Key 1 opens the selection page for this defect
            // id; any other value opens the submit-way detail page.
            mSubmitKeyLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int submitKey = presenter.getDefectBean().getSubmitKey();
                    if (submitKey != 1) {
                        getContainerView().showDefectSubmitWayDetail(getActivity());
                    } else {
                        String defectId = getDefectId();
                        getContainerView().showFoaSelection(getActivity(), defectId);
                    }

                }
            });
        }
    }

    private void initArgs() {
    }

    /**
     * Children of mViewAnimator: 0 is the content set in showRepairDetailUi, 1 is loading, 2 is
     * empty and 3 is failure.
     */
    @Override
    public void showLoadingRepairDetailUi() {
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

    @Override
    public void showSelectedDefectUiAction(FulMatter fulMatter) {
        // Opens the detail page for the chosen matter, using the malfunction id from the loaded
        // bean and the matter's place id.
        showDefectDetail(presenter.getDefectBean().getMalfunctionId(), fulMatter.getMatterPlaceId());
    }

    /**
     * The container returns an Observable of the child page's Result. On RESULT_OK the reload goes
     * through result.targetUI(), the fragment instance delivered with the result, rather than a
     * captured this, which matters if this fragment was recreated meanwhile. Errors are only
     * printed.
     */
    private void showDefectDetail(String defectId, String matterId) {
        getContainerView().showDefectDetail(getActivity(), this, defectId, matterId)
                .subscribe(new Action1<Result<DefectDetailFragment>>() {
                    @Override
                    public void call(Result<DefectDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().updateRepairDetail();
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
     * With submit key 1, the contact tip is shown first and the page acts only when its button is
     * pressed; with any other key it acts at once. Either way the activity result is set to
     * RESULT_OK, then the page closes or reloads according to mIsClosePageAfterCommit.
     */
    @Override
    public void showCompleteSubmitSuccUi(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        if (uploadRepairArg.getSubmitKey() == 1) {
            presenter.showDialog(getResourceString(R.string.hoa_contact_tip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().setResult(Activity.RESULT_OK);
                            if (mIsClosePageAfterCommit) {
                                closePage();
                            } else {
                                updateRepairDetail();
                            }
                        }
                    });
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            if (mIsClosePageAfterCommit) {
                closePage();
            } else {
                updateRepairDetail();
            }
        }

    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Returns false in both branches so the back press carries on. With the reload flag set, it
     * reports RESULT_OK and clears the flag; otherwise it reports RESULT_CANCELED.
     */
    @Override
    public boolean onBackPressed() {
        if (sIsUpdateRepairDetailOnResume) {
            getActivity().setResult(Activity.RESULT_OK);
            setUpdateOnceOnResume(false);
            return false;
        }
        getActivity().setResult(Activity.RESULT_CANCELED);
        return false;
    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showDeleteMattersSuccUi() {
        updateRepairDetail();
    }

    @Override
    public void showDeleteNewRecordUi() {

    }

    /**
     * Opens the editor on the record id "id_local_Record" for this defect, with room for 60 minus
     * the current matter count; 52 matters gives 8. On RESULT_OK the activity result becomes
     * RESULT_OK and the record is reloaded through targetUI.
     */
    @Override
    public void showAddNewRecordUi() {
        getContainerView().showDefectEditor(getActivity(), this, "id_local_Record", getDefectId(), 60 - presenter.getDefectBean().getMatterSum()
                , true
        )
                .subscribe(new Action1<Result<DefectDetailFragment>>() {
                    @Override
                    public void call(Result<DefectDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            getActivity().setResult(Activity.RESULT_OK);
                            result.targetUI().updateRepairDetail();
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
     * A new selector is built when none exists or when the current one is not showing, so it
     * carries the current title, labels and listener. A selector that is already showing is kept.
     * Position 0 means edit and any other position means delete, after which the
     * unsaved-matter card is refreshed.
     */
    @Override
    public void showRecordOperationSelectUi(String title, String editString, String deleteString, String cancelString, final FulNewMatterPresenter.RecordOperationSelectListener selectListener) {
        if (mBottomSelectorPopDialog == null || !mBottomSelectorPopDialog.isShowing()) {
            String[] btnNameArray = {editString, deleteString};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(),
                    btnNameArray, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int position) {
                    if (position == 0) {
                        selectListener.selectEdit();
                    } else {
                        selectListener.selectDelete();
                        updateLocalMatterItemUi();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    selectListener.selectCancel();
                }
            }).show();
        } else {
            mBottomSelectorPopDialog.show();
        }

    }




    /**
     * The dialog is shown each time the Observable is subscribed to, not when it is created. OK
     * emits true, back emits false and dismiss emits null, each followed by completion, so
     * subscribers must handle a null Boolean without unboxing it.
     */
    @Override
    public Observable<Boolean> showTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                new TipsDialog(getContext(), new TipsDialog.ViewLister() {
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
                }).show();
            }
        });
    }


    /**
     * Shown on each subscription. Key box emits true, key appointment emits false and dismiss
     * emits null, each followed by completion.
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ChooseSubmitKeyDialog.ViewLister dialogViewLister = new ChooseSubmitKeyDialog.ViewLister() {

                    @Override
                    public void onKeyAppointmentBtnClick() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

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
                new ChooseSubmitKeyDialog(getActivity(), dialogViewLister, true).show();
            }
        });
    }

    /**
     * Opens the key-appointment selection page with the malfunction id and the bean itself. On
     * RESULT_OK, the returned Intent goes to commitFuaAction on the fragment delivered with the
     * result.
     */
    private void showKeyAppointmentUi() {
        DefectBean defectBean=presenter.getDefectBean();
        getContainerView().showFoaSelection(getActivity(), this, defectBean.getMalfunctionId(),defectBean)
                .subscribe(new Action1<Result<DefectDetailFragment>>() {
                    @Override
                    public void call(Result<DefectDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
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
     * data must not be null. When the upload flag is true, the show-next extra is ignored: the
     * page reloads, reports RESULT_OK and marks DefectMultiListFragment to reload on resume. When
     * both extras are absent, their defaults are false and true, so the key-appointment submit
     * flow starts; with show-next false and no upload, nothing happens.
     */
    private void commitFuaAction(Intent data) {
        boolean isUploadEditedDefectByKeyAppointment = data.getBooleanExtra(ARG_isUploadEditedDefectByKeyAppointment, false);
        if (data.getBooleanExtra(ARG_isShowSubmitUiNext,true)&&!isUploadEditedDefectByKeyAppointment)
            mDefectCompleteSubmitOperatorPresenter.uploadEditedDefect4KeyAppointmentDialog(presenter.getDefectBean());
        if(isUploadEditedDefectByKeyAppointment){

            mIsClosePageAfterCommit=true;
            updateRepairDetail();
            getActivity().setResult(Activity.RESULT_OK);
            DefectMultiListFragment.setUpdateOnceOnResume(true);
        }
    }

    /**
     * Emits true only after the agree button and then the confirm button of the contact tip, false
     * on disagree and null on dismiss, each followed by completion. The tip is neither cancelable
     * nor closed by an outside touch, so confirm is its only way out. It is kept in
     * mhoaContactDialog and rebuilt unless it is showing, so confirm reaches the current subscriber.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyBoxDisclaimerDialog.ViewLister dialogViewLister = new KeyBoxDisclaimerDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        if (mhoaContactDialog == null || !mhoaContactDialog.isShowing()) {
                            mhoaContactDialog = new AlertDialog.Builder(getContext())
                                    .setMessage(R.string.hoa_contact_tip)
                                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            subscriber.onNext(true);
                                            subscriber.onCompleted();
                                            mhoaContactDialog.dismiss();
                                        }
                                    }).create();
                        }
                        mhoaContactDialog.setCanceledOnTouchOutside(false);
                        mhoaContactDialog.setCancelable(false);
                        mhoaContactDialog.show();
                    }

                    @Override
                    public void onDisagreeBtnClick() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                // A new disclaimer dialog is built on every subscription; only the contact tip
                // opened from it is reused.
                new KeyBoxDisclaimerDialog(getActivity(), dialogViewLister).show();
            }
        });
    }

    /**
     * The listener only defines agree, which emits true and completes, so the stream ends only
     * after agree. The dialog is kept in mKeyAppointmentTipDialog, replacing any earlier one.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyAppointmentTipDialog.ViewLister dialogViewLister = new KeyAppointmentTipDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog(getActivity(), dialogViewLister);
                mKeyAppointmentTipDialog.show();
            }
        });
    }


    /**
     * One flag for the whole process, shared by every instance. The feedback click sets it, and
     * onResume and onBackPressed read and clear it; it is public so other classes can set it too.
     */
    public static boolean sIsUpdateRepairDetailOnResume = false;

    public static void setUpdateOnceOnResume(boolean isUpdate) {
        sIsUpdateRepairDetailOnResume = isUpdate;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
        // Called before the flag check so the card reflects the local cache even when no reload
        // follows; it tolerates a missing bean through its try/catch.
        updateLocalMatterItemUi();

        // The flag is cleared before the reload so the reload happens once. The multi-list page is
        // also marked so it refreshes when it is shown again.
        if (sIsUpdateRepairDetailOnResume) {
            getActivity().setResult(Activity.RESULT_OK);
            sIsUpdateRepairDetailOnResume = false;
            DefectMultiListFragment.setUpdateOnceOnResume(true);
            updateRepairDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started under the same page name, keeping each
        // start and end paired.
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void showLoadingPdfUi() {
        // Children of mPdfViewAnimator used here: 0 is the PDF view, 1 is loading and 3 is
        // failure.
        mPdfViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPdfUi(Uri uri) {
        // The view is fitted to width, then loaded from the URI at the remembered page, with
        // annotation rendering and a scroll handle; page changes update mDefaultPage.
        mPDFView.fitToWidth();

        mPDFView.fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Logs the document's metadata and bookmark tree at error level under
                        // PAGE_TAG once loading completes.
                        PdfDocument.Meta meta = mPDFView.getDocumentMeta();
                        Log.e(DefectDetailFragment.PAGE_TAG, "title = " + meta.getTitle());
                        Log.e(DefectDetailFragment.PAGE_TAG, "author = " + meta.getAuthor());
                        Log.e(DefectDetailFragment.PAGE_TAG, "subject = " + meta.getSubject());
                        Log.e(DefectDetailFragment.PAGE_TAG, "keywords = " + meta.getKeywords());
                        Log.e(DefectDetailFragment.PAGE_TAG, "creator = " + meta.getCreator());
                        Log.e(DefectDetailFragment.PAGE_TAG, "producer = " + meta.getProducer());
                        Log.e(DefectDetailFragment.PAGE_TAG, "creationDate = " + meta.getCreationDate());
                        Log.e(DefectDetailFragment.PAGE_TAG, "modDate = " + meta.getModDate());

                        printBookmarksTree(mPDFView.getTableOfContents(), "-");

                    }

                    // Walks the bookmark tree depth first, adding one dash per level: a top-level
                    // entry logs as "- Intro, p 0" and its child as "-- Part, p 1".
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark b : tree) {

                            Log.e(DefectDetailFragment.PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();

        // The animator switches to the PDF view right after load() is called, without waiting for
        // loadComplete.
        mPdfViewAnimator.setDisplayedChild(0);

    }

    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(3);
    }

    /**
     * Static holder, so it does not keep the fragment; row views are looked up once when the
     * holder is created.
     */
    public static class DefectVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mMatterSumTv;
        TextView mLastUpdateTimeTv;
        ImageView mDeleteIv;

        public DefectVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_detail_matter);
            mSeparator = itemView.findViewById(R.id.IvSeparator_ful_item_detail_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_detail_matter);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(R.id.TimeTv_ful_item_detail_matter);
            mMatterSumTv = (TextView) itemView.findViewById(R.id.MatterSumTv_ful_item_detail_matter);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_ful_item_detail_matter);
        }

        private static DefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates with attachToRoot false, because RecyclerView attaches row views itself.
            return new DefectVh(inflater.inflate(R.layout.ful_creator_item_detail_matter, parent, false));
        }
    }

    /**
     * Inner class so it can use the fragment's presenter and inflater; the row count and each
     * row's matter come from the presenter by position.
     */
    public class DefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final DefectVh defectVh = (DefectVh) holder;
            // The matter for the row is fetched from the presenter by the position being bound.
            final FulMatter fulMatter = presenter.getDefectBean8Position(position);

            String matterPlaceName = fulMatter.getMatterPlaceName();
            defectVh.mContentTv.setText(matterPlaceName);
            String matterSum = String.format(getString(R.string.ful_Total_N), String.valueOf(fulMatter.getItemListCount()));
            defectVh.mMatterSumTv.setText(matterSum);
            DateTime lastUpdateTime = fulMatter.getLastUpdateTime();
            if (lastUpdateTime != null) {
                String time = lastUpdateTime.toString("yyyy/MM/dd HH:mm");
                defectVh.mLastUpdateTimeTv.setText(time);
            }

            SysRes.setVisibleOrGone(defectVh.mLastUpdateTimeTv, false);

            String url = fulMatter.getMatterImageUrl();
            new ImageBuilder().display(defectVh.mIv, url);

            // The position is read again at click time through getAdapterPosition, so a row that
            // moved after binding deletes the matter it now shows.
            defectVh.mDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FulMatter fulMatter1 = presenter.getDefectBean8Position(holder.getAdapterPosition());
                    mDefectDeleteOperatorPresenter.deleteMatters(fulMatter1);
                }
            });
            // Same arguments as the state check for the add button, so delete icons show exactly
            // when adding and submitting are possible.
            boolean isShow = DefectBeanHelper.getObj8State(presenter.getDefectBean().getStatus(), true,false, false, false, false,false,false,false)
                    .booleanValue();
            SysRes.setVisibleOrGone(defectVh.mDeleteIv, isShow);

            defectVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row clicks pass the current adapter position to the presenter rather than
                    // the position captured at bind time.
                    presenter.selectDefect(defectVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Must agree with the range getDefectBean8Position accepts, since onBindViewHolder
            // asks for every position below this count.
            return presenter.getDefectBeanListSize();
        }
    }

    /**
     * Parcelable so the page description can travel in a Bundle or Intent; create() builds the
     * fragment and puts the two ids into its arguments.
     */
    public static class Builder extends RepairFragmentBuilder<DefectDetailFragment> implements Parcelable {

        /**
         * The CREATOR field is what Android uses to rebuild a Builder from a Parcel.
         */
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
        private String mDefectId;
        private String mMatterId;

        public Builder(Context context, String defectId, String matterId) {
            super(context);
            mDefectId = defectId;
            mMatterId = matterId;
        }

        @Override
        public DefectDetailFragment create() {
            DefectDetailFragment fragment = new DefectDetailFragment();
            Bundle bundle = new Bundle();
            // The defect id goes under "ARG_DefectBean" and the matter id under ARG_MatterId, the
            // key getMatterId reads.
            bundle.putString("ARG_DefectBean", mDefectId);
            bundle.putString(ARG_MatterId, mMatterId);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor: defect id
            // first, then matter id.
            dest.writeString(this.mDefectId);
            dest.writeString(this.mMatterId);
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds only strings and no file descriptors.
            return 0;
        }

        /**
         * Reads the two strings back in the order writeToParcel wrote them; it does not take a
         * Context, unlike the public constructor.
         */
        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mMatterId = in.readString();
        }
    }

    /**
     * A missing or null argument reads as "", so initDefectList opens a matter detail only for a
     * matter id that was given.
     */
    protected String getMatterId() {
        return getArguments().getString(ARG_MatterId, "");
    }

    /**
     * Simple class name, returned by Builder.getPageTag and used as the log tag in showPdfUi.
     */
    public static final String PAGE_TAG = DefectDetailFragment.class.getSimpleName();
    /**
     * Key shared by Builder.create, which writes the matter id, and getMatterId, which reads it.
     */
    public static final String ARG_MatterId = "ARG_MatterId";

}
