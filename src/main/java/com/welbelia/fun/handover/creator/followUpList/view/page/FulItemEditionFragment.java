/*
 * Edits one follow-up item, which is either a picture with a description or a plain text note, and
 * lets the user pick a work tray and work issues for it. The nested Builder puts the record id,
 * place name and item index into the fragment's arguments. onViewCreated reads them back, creates
 * a FulItemEditionPresenter and a WorkTrayListPresenter, attaches this fragment to both and asks
 * the item presenter to update the UI. The remaining public methods are the FulItemEditionView and
 * WorkTrayListView callbacks: they fill the views, wire the confirm handlers and open the tray and
 * issue dialogs, whose choices go back to WorkTrayListPresenter. onDestroyView hides the keyboard
 * and detaches both presenters.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemEditionView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * <pre>
 *     Title:显示图文详情
 */

public class FulItemEditionFragment extends FulBaseFragment implements FulItemEditionView, WorkTrayListView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = FulItemEditionFragment.class.getSimpleName();

    /**
     * Argument keys written in Builder.create and read in onViewCreated; both sides must use the
     * same constants or the values arrive as null or 0.
     */
    public static final String KEY_FUL_RECORD_ID = "keyFulRecordId";
    public static final String KEY_FUL_PLACE_NAME = "keyFulPlaceName";
    public static final String KEY_FUL_MATTER_INDEX = "KEY_FUL_MATTER_INDEX";

    /**
     * Copied from the arguments in onViewCreated; the record id and item index are also passed on
     * to FulEditionFragment.Builder when the picture is edited.
     */
    private String mFulRecordId, mPlaceName;
    private int mFulMatterIndex;

    private TextView mPlaceTv;
    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    private TextView contentCountTv;
    private TextView mTextContentCountTv;
    /**
     * Child 1 holds the text editor and is selected in updateTextEditionUi; picture items keep
     * whichever child the layout shows first.
     */
    private ViewAnimator mViewAnimator;
    private EditTextByBytes mTextContentEt;
    private Button mConfirmBtn;
    private FulItemEditionPresenter mFulItemEditionPresenter;
    private WorkTrayListPresenter mWorkTrayListPresenter;
    /**
     * Set to true in the text watcher once the text differs from the content first passed to
     * showTextItemUi; nothing in this class sets it back to false.
     */
    private boolean mIsTextContentModified;

    /**
     * The tray and issue rows exist twice (plain and "1" variants); each pair shares one click
     * listener and is given the same label text, so both copies stay in step.
     */
    LinearLayout mWorkTrayLl;
    LinearLayout mWorkIssueLl;

    TextView mWorkTrayTv;
    TextView mWorkIssueTv;

    LinearLayout mWorkTrayLl1;
    LinearLayout mWorkIssueLl1;

    TextView mWorkTrayTv1;
    TextView mWorkIssueTv1;

    /**
     * Radio index for the tray dialog, reseeded from the presenter each time the dialog opens and
     * only handed to selectWorkTray on confirm, so a cancel drops the taps.
     */
    int lCheckedTrayItem = 0;
    /**
     * Checked flags for the issue dialog, taken from WorkIssueListPresenter; a null array means no
     * tray has been chosen yet.
     */
    boolean[] mCheckedIssueItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.ful_creator_fragment_picture_matter_edition, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before onCreateView, so dataAction and what it calls must not touch any
        // view.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is only filled when the fragment comes from Builder.create; a fragment
        // built any other way has no bundle here.
        mFulRecordId = getArguments().getString(KEY_FUL_RECORD_ID);
        mPlaceName = getArguments().getString(KEY_FUL_PLACE_NAME);
        mFulMatterIndex = getArguments().getInt(KEY_FUL_MATTER_INDEX);
        mWorkTrayListPresenter = new WorkTrayListPresenter();
        // Both presenters must be attached before uiAction, because updateUI is the call that
        // leads to the view callbacks below.
        mFulItemEditionPresenter = new FulItemEditionPresenter(mFulRecordId, mFulMatterIndex);
        mFulItemEditionPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);
        // getView() inside uiAction returns the view passed to this method, since onCreateView has
        // already returned it.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard for both editors while the views still exist, then detaches the
        // presenters before the superclass tears the view down.
        SysRes.showSoftInputOrNot(mContentEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        mWorkTrayListPresenter.detachView(false);
        mFulItemEditionPresenter.detachView(false);
        super.onDestroyView();
    }

    /**
     * Order matters: views must be found before listeners are set on them in initUI, and before
     * updateUI triggers callbacks that write to them.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        mFulItemEditionPresenter.updateUI();
    }

    private void reqDatas() {

    }

    private void initArgs() {

    }

    private void findViews(View rootView) {
        mPlaceTv = (TextView) rootView.findViewById(R.id.place_ful_fragment_picture_matter_edition);
        mPicIv = (ImageView) rootView.findViewById(R.id.picIv_ful_fragment_picture_matter_edition);
        editIv = (ImageView) rootView.findViewById(R.id.editIv_ful_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) rootView.findViewById(R.id.contentEt_ful_fragment_picture_matter_edition);
        contentCountTv = (TextView) rootView.findViewById(R.id.contentCountTv_ful_fragment_picture_matter_edition);
        mTextContentCountTv = (TextView) rootView.findViewById(R.id.textContentCountTv_ful_fragment_picture_matter_edition);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_ful_fragment_picture_matter_edition);
        mTextContentEt = (EditTextByBytes) rootView.findViewById(R.id.textContentEt_ful_fragment_picture_matter_edition);
        mConfirmBtn = (Button) rootView.findViewById(R.id.confirmBtn_ful_fragment_picture_matter_edition);

        mWorkTrayLl = (LinearLayout) rootView.findViewById(R.id.WorkTrayLl_ful_fragment_picture_matter_edition);
        mWorkIssueLl = (LinearLayout) rootView.findViewById(R.id.WorkIssueLl_ful_fragment_picture_matter_edition);

        mWorkTrayTv = (TextView) rootView.findViewById(R.id.WorkTrayTv_ful_fragment_picture_matter_edition);
        mWorkIssueTv = (TextView) rootView.findViewById(R.id.WorkIssueTv_ful_fragment_picture_matter_edition);

        mWorkTrayLl1 = (LinearLayout) rootView.findViewById(R.id.WorkTrayLl1_ful_fragment_picture_matter_edition);
        mWorkIssueLl1 = (LinearLayout) rootView.findViewById(R.id.WorkIssueLl1_ful_fragment_picture_matter_edition);

        mWorkTrayTv1 = (TextView) rootView.findViewById(R.id.WorkTrayTv1_ful_fragment_picture_matter_edition);
        mWorkIssueTv1 = (TextView) rootView.findViewById(R.id.WorkIssueTv1_ful_fragment_picture_matter_edition);
    }

    private void initViews() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        mWorkTrayLl.setOnClickListener(onClickListener);
        mWorkTrayLl1.setOnClickListener(onClickListener);


        // Both issue rows open the same multi-choice issue dialog.
        View.OnClickListener onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWorkIssueListUi();
            }
        };

        mWorkIssueLl.setOnClickListener(onClickListener1);
        mWorkIssueLl1.setOnClickListener(onClickListener1);
    }

    /**
     * Picture mode: shows the place name and sets the toolbar title with its confirm text hidden.
     * The description is limited to 500 under the counting mode set on EditTextByBytes.
     */
    @Override
    public void showPictureItemUi(FulItem fulItem) {
        //区域
        mPlaceTv.setText(mPlaceName);

        //顶部标题栏
        getToolBarManager().setTitle(R.string.ful_pageTitle_Images_Note).showConfirmTv(false);

        //编辑框
        mContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        // The counter uses the count reported by EditTextByBytes in its chosen mode, not
        // String.length; a reported 37 shows as "37/500".
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int contentCount) {
                String descCountStr = contentCount + "/500";
                contentCountTv.setText(descCountStr);
            }
        });

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //编辑按钮
        editIv.setOnClickListener(new View.OnClickListener() {
            // Hands off to the presenter; showPictureEditUi is the view callback that opens the
            // picture editor.
            @Override
            public void onClick(View v) {
                //显示编辑页面
                mFulItemEditionPresenter.editPicture();
            }
        });
    }

    /**
     * Refreshes the tray list from the tray and issues saved on the item. It returns early if
     * either is null, so the presenter is only called when both exist, with the issue ids joined
     * by WorkIssueBean.getWorkIssueIdListString.
     */
    private void updateWorkTrayList() {
        FulItem mFulItem = mFulItemEditionPresenter.getFulItem();

        ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mFulItem.getSelectedMultiWorkIssueBeen();
        WorkTrayBean selectedWorkTrayBean = mFulItem.getSelectedWorkTrayBean();

        if (selectedMultiWorkIssueBeen == null) {
            return;
        }

        if (selectedWorkTrayBean == null) {
            return;
        }

        mWorkTrayListPresenter.updateWorkTrayList(false, selectedWorkTrayBean.getWorkTrayId(),
                WorkIssueBean.getWorkIssueIdListString(selectedMultiWorkIssueBeen));
    }

    /**
     * Text mode: contentStr is the note's starting text. It is also the baseline the watcher
     * compares against to decide whether the note was modified.
     */
    @Override
    public void showTextItemUi(final String contentStr) {
        //顶部标题栏
        getToolBarManager().setTitle(R.string.ful_Add_Text).showConfirmTv(false);

        //编辑框
        mTextContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentStr = mTextContentEt.getText().toString();
                // Empty text disables both the toolbar confirm and the bottom button; any
                // character enables them again.
                boolean isEnable = !TextUtils.isEmpty(currentStr);
                getToolBarManager().setConfirmEnable(isEnable);

                // Only ever sets the flag, so typing and then restoring the original text still
                // leaves it true.
                if (!currentStr.equals(contentStr)) {
                    mIsTextContentModified = true;
                }

                mConfirmBtn.setEnabled(isEnable);
            }
        });

        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int contentCount) {
                String descCountStr = contentCount + "/500";
                mTextContentCountTv.setText(descCountStr);
            }
        });

        // Set after both listeners are attached, so the watcher and counter run once for the
        // initial text. For example, an empty contentStr leaves confirm disabled and shows
        // "0/500", while matching text keeps mIsTextContentModified false.
        mTextContentEt.setText(contentStr);
    }

    /**
     * Shows the item's local image with every cache disabled, so each display reads the file at
     * that path again rather than a cached copy.
     */
    @Override
    public void updatePictureEditionUi(FulItem fulItem) {
        //图片
        final String imageUrl = fulItem.getLocalImageUrl();
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .disableAllCache()
                .display(mPicIv, imageUrl);

        mPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview gets a one-element list, so index 0 opens the only image.
                ArrayList<String> mLocalLengthItemPlaceIdWithImageIdStrs = new ArrayList<>();
                mLocalLengthItemPlaceIdWithImageIdStrs.add(imageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), mLocalLengthItemPlaceIdWithImageIdStrs, 0);
            }
        });

        mContentEt.setText(fulItem.getContentStr());

        //确认
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A description is required; when it is empty a message is shown instead. When
                // text is present, a freshly constructed WorkTrayBean and its getWorkIssue() are
                // passed to confirmMatter.
                if (!TextUtils.isEmpty(mContentEt.getText().toString())) {
                    WorkTrayBean workTrayBean = new WorkTrayBean();
                    mFulItemEditionPresenter.confirmMatter(mContentEt.getText().toString(), workTrayBean, workTrayBean.getWorkIssue());
                } else {
                    showInfo(getString(R.string.hoaful_please_provide_description));
                }
            }
        };
        // The toolbar confirm and the bottom button share this listener, so both behave the same.
        getToolBarManager().setConfirmEnable(true).clickConfirmTv(confirmListener);
        mConfirmBtn.setOnClickListener(confirmListener);
    }

    @Override
    public void updateTextEditionUi(FulItem fulItem) {
        // Switches the animator to child 1, the text editor.
        mViewAnimator.setDisplayedChild(1);
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //模拟一个工程图和工程问题
                WorkTrayBean workTrayBean = new WorkTrayBean();
                // No empty check happens here. An empty note is held back only by the enable state
                // that the watcher in showTextItemUi sets.
                mFulItemEditionPresenter.confirmMatter(mTextContentEt.getText().toString(), workTrayBean, workTrayBean.getWorkIssue());
            }
        };
        getToolBarManager().clickConfirmTv(confirmListener);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(confirmListener);
    }

    /**
     * Both parameters go unused; the editor page is opened from the record id and item index
     * alone.
     */
    @Override
    public void showPictureEditUi(String fulImageFilePath, FulItemEditionPresenter.PictureEditUiListener uiListener) {
        //显示编辑页面
        new FulEditionFragment.Builder(getActivity(), mFulRecordId, mFulMatterIndex).display();
    }

    @Override
    public void closePage() {
        // Returns to the previous page in the container without the unsaved-changes prompt used by
        // onBackPressed.
        getContainerView().pageBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name and analytics session started here are ended in onPause with the same page
        // name string.
        MobclickAgent.onPageStart("\u56fe\u7247\u63cf\u8ff0");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u56fe\u7247\u63cf\u8ff0");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Any text in either editor, or a selected tray, counts as unsaved work. For example, with
        // both editors empty but a tray chosen, the dialog still appears.
        boolean isContentate = !TextUtils.isEmpty(mContentEt.getText().toString());
        boolean isTextContentate = !TextUtils.isEmpty(mTextContentEt.getText().toString());
        WorkTrayBean workTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        boolean isWorkTraySelected = workTrayBean != null;
        if (isContentate || isTextContentate || isWorkTraySelected) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.ful_leave_this_page)
                    .setPositiveButton(R.string.ful_leave_this_page_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getContainerView().pageBack();
                        }
                    })
                    .setNegativeButton(R.string.ful_leave_this_page_no, null)
                    .show();
            // Returning true consumes the back press; the page only closes if the user picks the
            // positive button. The negative button just dismisses the dialog.
            return true;
        }

        // With nothing entered, back handling falls through to the base fragment.
        return super.onBackPressed();
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showWorkTrayListUi() {
        // Seeds the radio selection from the presenter so the dialog opens on the tray chosen last
        // time.
        lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Tapping only records the index; nothing is applied until the confirm
                        // button.
                        lCheckedTrayItem = i;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //根据checked位置来显示选择工作盘UI
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction(WorkTrayBean bean) {
        // Both tray labels get the tray name.
        mWorkTrayTv.setText(bean.getName());
        mWorkTrayTv1.setText(bean.getName());
    }

    @Override
    public void showWorkIssueListUi() {
        WorkIssueListPresenter workIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        mCheckedIssueItems = workIssueListPresenter.getCheckedIssueItems();

        // The issue list depends on the chosen tray, so without one the user is told to pick a
        // tray first and no dialog opens.
        if (mCheckedIssueItems == null) {
            showInfo(R.string.batch2_Please_select_work_tray_first);
            return;
        }

        String[] mIssueStrItems = workIssueListPresenter.getIssueStrItems();

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_issue)
                .setMultiChoiceItems(mIssueStrItems, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean isCheck) {
                        // Each toggle writes into the same array the dialog was built from, and
                        // confirm passes the whole array to selectMultiWorkIssue.
                        mCheckedIssueItems[i] = isCheck;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //根据mCheckedIssueItems位置来选择工作问题
                        mWorkTrayListPresenter.getWorkIssueListPresenter().selectMultiWorkIssue(mCheckedIssueItems);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen) {
        // The parameter goes unused; the list is read again from the issue presenter.
        ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen1 = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();

        StringBuilder s = new StringBuilder();
        //拼接为字符串
        for (WorkIssueBean issue : selectedMultiWorkIssueBeen1) {
            s.append(issue.getName());
            s.append(",");
        }

        String issueStr = s.toString();
        if (TextUtils.isEmpty(issueStr)) {
            issueStr = getString(R.string.batch2_Issue);
        } else {
            // Drops the trailing comma from the join; with names A and B, "A,B," becomes "A,B". An
            // empty list shows the default issue label instead.
            issueStr = issueStr.substring(0, issueStr.length() - 1);
        }

        mWorkIssueTv.setText(issueStr);
        mWorkIssueTv1.setText(issueStr);
    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    /**
     * Builds the page with its arguments; note the constructor order is context, record id, item
     * index, then place name.
     */
    public static class Builder extends FulFragmentBuilder<FulItemEditionFragment> {

        private final String mFulRecordId, mPlaceName;
        private final int mFulMatterIndex;

        public Builder(Context context, String fulRecordId, int fulMatterIndex, String placeNameIdStr) {
            super(context);
            mFulRecordId = fulRecordId;
            mFulMatterIndex = fulMatterIndex;
            mPlaceName = placeNameIdStr;
        }

        @Override
        public FulItemEditionFragment create() {
            // Arguments go into a Bundle rather than fields so they are available to onViewCreated
            // through getArguments.
            FulItemEditionFragment fulItemEditionFragment = new FulItemEditionFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_FUL_RECORD_ID, mFulRecordId);
            bundle.putString(KEY_FUL_PLACE_NAME, mPlaceName);
            bundle.putInt(KEY_FUL_MATTER_INDEX, mFulMatterIndex);
            fulItemEditionFragment.setArguments(bundle);
            return fulItemEditionFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
