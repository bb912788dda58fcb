/*
 * The first page of a repair report editor. It collects the area type, property, description,
 * marked images and a voice recording, then copies them into the editor presenter through saveArg
 * so that presenter.isUpPageValid can decide whether Next is enabled. The main presenter comes
 * back from createPresenter, which also builds the audio and property-list presenters, so both
 * exist before onViewCreated attaches and queries them. The list presenters call the show…Ui
 * callbacks to fill the spinners, and the spinner listeners pass positions back to them. The
 * scroll offset is kept in the arguments bundle between view destructions, and the role id reaches
 * both the history page and the second page.
 */
package com.welbelia.fun.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.fun.reportRepair.malfuctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.fun.reportRepair.malfuctionProperty.presenter.MalfunctionPropertyListPresenter;
import com.welbelia.fun.reportRepair.malfuctionProperty.view.inter.MalfunctionPropertyListView;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.presenter.AudioPlayerPresenter;
import com.welbelia.fun.reportRepair.malfunction.presenter.MalfunctionEditorPresenter;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.reportRepair.malfunction.view.inter.AudioPlayerView;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.fun.reportRepair.malfunction.view.widget.RecordButton;
import com.welbelia.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 上半部分
 */
public class MalfunctionEditor1Fragment
        extends MalfunctionBaseFragment<MalfunctionEditorView, MalfunctionEditorPresenter>
        implements MalfunctionEditorView, AudioPlayerView, ImageMarkView, MalfunctionPropertyListView {
    /**
     * Tag string returned by Builder.getPageTag: the simple class name, so each Builder of this
     * page reports the same tag.
     */
    public static final String PAGE_TAG = MalfunctionEditor1Fragment.class.getSimpleName();

    /**
     * Builder that can be parcelled and carries only the role id. Each create() returns a new
     * fragment whose arguments hold that id under ARG_RoleId. The History and Next click handlers
     * read it back from there.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor1Fragment> implements Parcelable {
        /**
         * Rebuilds a Builder through the protected Parcel constructor, which reads one string in
         * the same order that writeToParcel writes it.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel p) {
                return new Builder(p);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        /**
         * Arguments key for the role id. Both the history page and the second page's Builder are
         * given the value stored under this key.
         */
        public static final String ARG_RoleId = "ARG_RoleId";

        private String mRoleId;

        /**
         * Passes null for both the context and the role id, so the fragment's arguments store a
         * null role id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null);
        }

        /**
         * The context goes to the base builder. Only the role id is kept here and written to a
         * Parcel.
         */
        public Builder(Context c, String roleId) {
            super(c);
            mRoleId = roleId;
        }

        @Override
        public MalfunctionEditor1Fragment create() {
            // Every call makes a new fragment and a new Bundle, so two fragments from one Builder
            // never share arguments.
            MalfunctionEditor1Fragment malfunctionEditor1Fragment = new MalfunctionEditor1Fragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_RoleId, mRoleId);
            malfunctionEditor1Fragment.setArguments(bundle);
            return malfunctionEditor1Fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mRoleId is written. The Parcel constructor below restores the same single field
            // and nothing from the base builder's context.
            dest.writeString(mRoleId);
        }

        protected Builder(Parcel p) {
            mRoleId = p.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }
    }

    /**
     * Arguments key for the NestedScrollView offset. onDestroyView writes it and
     * showMalfunctionArgUiAction reads it. Bundle.getInt returns 0 when the key is absent, so a
     * first display starts at the top.
     */
    public static final String KEY_NestedScrollViewScrollY = "KEY_NestedScrollViewScrollY";

    //-------------------------------------  binding data  -------------------------------------

    private AlertDialog mExistDialog;

    /**
     * Made in createPresenter, attached in onViewCreated and detached in onDestroyView. It holds
     * the current recording path that saveArg, onBackPressed and the exit dialog read.
     */
    private AudioPlayerPresenter mAudioPlayerPresenter;

    /**
     * Made in createPresenter and attached in uiAction before the views are bound. It owns the
     * property list and the selected property that saveArg sends to the editor presenter.
     */
    private MalfunctionPropertyListPresenter mMalfunctionProperListPresenter;

    //-------------------------------------  binding view  -------------------------------------

    NestedScrollView mNestedScrollView;

    Spinner mReportingTypeSpinner;

    Spinner mReportingCategorySpinner;

    Spinner mMaterialSpinner;

    Spinner mPrivateAresSpinner;

    EditTextByBytes mContentEt;

    TextView mDescriptionTipsTv;

    MultiImageMarkView mMultiImageMarkView;

    RecordButton mRecordVoiceBtn;

    Button mPlayVoiceBtn;

    Button mDeleteVoiceBtn;

    Button mNextBtn;

    RelativeLayout mPropertyRl;

    Spinner mPropertySpinner;

    ViewAnimator mViewAnimator;

    TextView mEmptyTv;

    TextView mFailTv;

    /**
     * Binds every view field from the inflated layout. It must run before any method that touches
     * these fields, which is why uiAction calls it before initUI.
     */
    private void findViews(View view) {
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.Sv_repair_request_fragment_editor1);
        mReportingTypeSpinner = (Spinner) view.findViewById(R.id.ReportingTypeSpinner_repair_request_fragment_editor1);
        mReportingCategorySpinner = (Spinner) view.findViewById(R.id.ReportingCategorySpinner_repair_request_fragment_editor1);
        mMaterialSpinner = (Spinner) view.findViewById(R.id.MaterialSpinner_repair_request_fragment_editor1);
        mPrivateAresSpinner = (Spinner) view.findViewById(R.id.PrivateAresSpinner_repair_request_fragment_editor1);
        mContentEt = (EditTextByBytes) view.findViewById(R.id.descriptionEt_repair_request_fragment_editor1);
        mDescriptionTipsTv = (TextView) view.findViewById(R.id.descriptionTipsTv_repair_request_fragment_editor1);
        mMultiImageMarkView = (MultiImageMarkView) view.findViewById(R.id.MultiImageCv_repair_request_fragment_editor1);
        mRecordVoiceBtn = (RecordButton) view.findViewById(R.id.RecordVoiceBtn_repair_request_fragment_editor1);
        mPlayVoiceBtn = (Button) view.findViewById(R.id.PlayVoiceBtn_repair_request_fragment_editor1);
        mDeleteVoiceBtn = (Button) view.findViewById(R.id.DeleteVoiceBtn_repair_request_fragment_editor1);
        mNextBtn = (Button) view.findViewById(R.id.NextBtn_repair_request_fragment_editor1);
        mPropertyRl = (RelativeLayout) view.findViewById(R.id.PropertyRl_repair_request_fragment_editor2);
        mPropertySpinner = (Spinner) view.findViewById(R.id.PropertySpinner_repair_request_fragment_editor2);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repair_request_fragment_editor1);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repair_request_fragment_editor1);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repair_request_fragment_editor1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.repair_request_fragment_editor1, container, false);
    }

    @Override
    public MalfunctionEditorPresenter createPresenter() {
        // The two side presenters are built here as a side effect, so they exist before
        // onViewCreated attaches the audio presenter and requests the first property list.
        mAudioPlayerPresenter = new AudioPlayerPresenter();
        mMalfunctionProperListPresenter = new MalfunctionPropertyListPresenter();
        MalfunctionEditorPresenter presenter = new MalfunctionEditorPresenter();
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the image grid on every resume, including when the page comes back from
        // ImageMarkActivity started by startImageMark.
        mMultiImageMarkView.updateRv();
        // The page statistics start here under the same page name that onPageEnd closes in
        // onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("Repair Report Main"); //统计页面
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        // Releases the recorder on every pause, so recording does not carry on while the page is
        // in the background.
        mRecordVoiceBtn.releaseRecord();
        MobclickAgent.onPageEnd("Repair Report Main");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, whose body is empty, so attaching does nothing beyond
        // the superclass call.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first, so the listeners and presenters attached next find non-null
        // fields.
        uiAction();
        mAudioPlayerPresenter.attachView(this);
        // The property list and the upload argument both start at area type 1. Later picks on the
        // area spinner switch between 1 and 2.
        mMalfunctionProperListPresenter.updateMalfunctionPropertyList(1);
        presenter.getUploadBuzObjArg().setAreaType(1);
    }
    @Override
    public void onDestroyView() {
        // The arguments bundle outlives the view, so the scroll offset stored here can be restored
        // once showMalfunctionArgUiAction runs for the recreated view.
        Bundle arguments = getArguments();
        arguments.putInt(KEY_NestedScrollViewScrollY, mNestedScrollView.getScrollY());
        mAudioPlayerPresenter.detachView(false);
        mMalfunctionProperListPresenter.detachView(false);
        super.onDestroyView();
    }

    void uiAction() {
        // The property presenter is attached before findViews, so the view it calls back into is
        // this fragment.
        mMalfunctionProperListPresenter.attachView(this);
        findViews(getView());
        initUI();
    }
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar shows a History button that opens the history page with the role id read
        // from this fragment's arguments.
        getToolBarView()
                .showHistory(true)
                .clickHistory(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContainerView().showRepairHomeHistoryPage(getActivity(), MalfunctionEditor1Fragment.this, getArguments().getString(Builder.ARG_RoleId));
                    }
                })
                .setTitle(com.welbelia.kwah.solaria.R.string.repair_title);



        // The description is limited to 500 using the EditTextByBytes counting mode set here. The
        // same figure appears in the counter text in setOnInteractListener.
        mContentEt.setMode2CalculateStringLength();
        mContentEt.setBytesLimit(500);

        // The entry order depends on the side. The owner side lists private first and every other
        // side lists public first, so position 0 means a different area on each side. The listener
        // therefore compares the label text, not the position.
        List<String> areaTypeList = new ArrayList<>();
        if (ReportRepairModule.getInstance().isOwnerSide()) {
            areaTypeList.add(getString(R.string.repair_editor_private_area));
            areaTypeList.add(getString(R.string.repair_editor_public_area));
        } else {
            areaTypeList.add(getString(R.string.repair_editor_public_area));
            areaTypeList.add(getString(R.string.repair_editor_private_area));
        }
        final SimpleArrayAdapter<String> lArrayAdapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.repair_item_spinner, R.layout.repair_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder viewHolder, String s, int position) {
                viewHolder.setText(R.id.tv_repair_item_spinner, s);
            }
            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String s, int position) {
                viewHolder.setText(R.id.tv_pub_item_spinner_dropdown, s);
            }
        };
        lArrayAdapter.addAll(areaTypeList);
        mPrivateAresSpinner.setAdapter(lArrayAdapter);
        mPrivateAresSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reapplies the position the spinner has just reported as selected.
                mPrivateAresSpinner.setSelection(i);
                String areaType = lArrayAdapter.getItem(i);
                // The private label maps to area type 1 and any other label maps to 2. Example: on
                // the owner side, position 1 is the public label, so the property list and the
                // upload argument both switch to 2.
                if (areaType.equals(getString(R.string.repair_editor_private_area))) {
                    mMalfunctionProperListPresenter.updateMalfunctionPropertyList(1);
                    presenter.getUploadBuzObjArg().setAreaType(1);
                } else {
                    mMalfunctionProperListPresenter.updateMalfunctionPropertyList(2);
                    presenter.getUploadBuzObjArg().setAreaType(2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mMultiImageMarkView.initView(3, 10);
        mMultiImageMarkView.setAddImgResId(com.welbelia.kwah.solaria.R.mipmap.report_repair_ic_pic_add);
        mMultiImageMarkView.updateRv(); //更新数据
    }

    private void setOnInteractListener() {
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveArg runs first so the editor presenter holds the latest input before the
                // second page opens with the same role id.
                saveArg();
                new MalfunctionEditor2Fragment.Builder(getActivity(), getArguments().getString(Builder.ARG_RoleId)).display();
            }
        });

        mMultiImageMarkView.setImageMarkView(this);
        // A change in image count only saves the data. Unlike a text change, it does not call
        // showBtnEnable.
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int imageCnt) {
                saveArg();
            }
        });

        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesCnt) {
                // The counter shows the byte count over the 500 limit. Example: 120 bytes gives
                // "120/500".
                String text = bytesCnt + "/500";
                mDescriptionTipsTv.setText(text);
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
                saveArg(); //输入后自动保存，保证isUpPageValid()使用最新输入
                showBtnEnable();
            }
        });
    }

    // region API
    @Override
    public void showBtnEnable() {
        // Next is enabled only while the presenter judges the page valid from the values last
        // copied in by saveArg.
        boolean isUpPageNotEmpty = presenter.isUpPageValid();
        mNextBtn.setEnabled(isUpPageNotEmpty);
    }

    // 把数据保存至presenter方便评估数据是否有效
    private void saveArg() {
        // UI
        String description = mContentEt.getText().toString();
        // Collects the current input: the raw description (not trimmed, unlike getDescription),
        // the local image paths, the recording path, the duration from the record button, and the
        // selected property. All of it goes to the presenter in one call.
        ArrayList<String> imageList = mMultiImageMarkView.getLocalBitmapPathList();
        String audioFilePath = mAudioPlayerPresenter.getAudioFilePath();
        int audioTimeLength = mRecordVoiceBtn.getAudioTimeLength();

        MalfunctionPropertyBean propertyBean = mMalfunctionProperListPresenter.getSelectedMalfunctionPropertyBean();

        // save DATA
        presenter.saveUpPage(propertyBean, description, imageList, audioFilePath, audioTimeLength);
    }

    @Override
    public void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg t) {
        // After a recording ends, its path is stored in the audio presenter and the buttons switch
        // to play/delete. The duration that saveArg saves is read from the record button.
        mRecordVoiceBtn.setPlayFileListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String filePath, int audioTime) {
                mAudioPlayerPresenter.setAudioFilePath(filePath);
                setBtnVisible(true);
            }
        });

        // t can be null, and then the page shows no recording. Any non-null local voice path
        // counts as an existing recording and is handed to the audio presenter.
        String audioFilePath = null;
        if (t != null) {
            audioFilePath = t.getLocalVoicePath();
        }
        boolean hasVoice = audioFilePath != null;
        setBtnVisible(hasVoice);
        if (hasVoice) {
            mAudioPlayerPresenter.setAudioFilePath(audioFilePath);
        }
        mPlayVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioPlayerPresenter.playVoice();
            }
        });

        mDeleteVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting removes the file through the audio presenter and shows the record
                // button again, so a new recording can replace it.
                mAudioPlayerPresenter.deleteAudioFile();
                setBtnVisible(false);
            }
        });

        // Restores the offset stored by onDestroyView, or 0 when none was stored.
        Bundle arguments = getArguments();
        int scrollYPosition = arguments.getInt(KEY_NestedScrollViewScrollY);
        mNestedScrollView.scrollTo(0, scrollYPosition);
    }

    /**
     * Play and delete are shown or hidden together, and the record button always takes the
     * opposite state. Example: true shows play and delete and hides record.
     */
    private void setBtnVisible(boolean hasVoice) {
        SysRes.setVisibleOrGone(mPlayVoiceBtn, hasVoice);
        SysRes.setVisibleOrGone(mDeleteVoiceBtn, hasVoice);
        SysRes.setVisibleOrGone(mRecordVoiceBtn, !hasVoice);
    }

    @Override
    public void closePage() {
        // Goes back directly through req2ConfirmExist, with no dialog and no deletion of any
        // recording.
        req2ConfirmExist();
    }

    /**
     * An empty form clears the cached draft and falls through to default back handling. Otherwise
     * the confirm dialog appears, and any recorded audio file is deleted only once the exit is
     * confirmed. Returning true consumes the back press.
     */
    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden first, whichever branch follows.
        SysRes.showSoftInputOrNot(mContentEt, false);
        String content = getDescription();
        ArrayList<String> imageList = mMultiImageMarkView.getLocalBitmapPathList();
        // The description is trimmed here, so text made only of spaces counts as empty. Example: "
        // " with no images and no recording path clears the cache and takes the default back
        // handling.
        if (TextUtils.isEmpty(content) && imageList.size() == 0 && TextUtils.isEmpty(mAudioPlayerPresenter.getAudioFilePath())) {
            presenter.clearCache();
            return super.onBackPressed();
        } else {
            showDialog4Exist();
        }
        // Reached only from the dialog branch. The dialog's buttons decide whether the page
        // closes.
        return true;
    }

    private String getDescription() {
        return mContentEt.getText().toString().trim();
    }

    private void showDialog4Exist() {
        // The dialog is built once on the first non-empty back press and reused afterwards. The
        // negative button has a null listener and only dismisses it.
        if (mExistDialog == null) {
            mExistDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.utils_Quit_this_edit)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果音频文件已生成且未提交，确认退出时删除该文件
                            if (mAudioPlayerPresenter != null && mAudioPlayerPresenter.getAudioFilePath() != null && !TextUtils.isEmpty(mAudioPlayerPresenter.getAudioFilePath())) {
                                mAudioPlayerPresenter.deleteAudioFile();
                                setBtnVisible(false);
                            }
                            // After the optional deletion of the recording, the confirmed exit
                            // takes the same path as closePage: clear the cache, then page back.
                            req2ConfirmExist();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
        }
        mExistDialog.show();
    }

    private void req2ConfirmExist() {
        // The cache is cleared before leaving the page.
        presenter.clearCache();
        getContainerView().pageBack();
    }

    @Override
    public void showMalfunctionTypeListUi() {
        // The list comes from the editor presenter's type sub-presenter. A new adapter and
        // listener replace the old ones on each call.
        List<MalfunctionTypeBean> malfunctionTypeBeanList = presenter.getMalfunctionTypeListPresenter().getMalfunctionTypeBeanList();

        SimpleArrayAdapter<MalfunctionTypeBean> arrayAdapter = new SimpleArrayAdapter<MalfunctionTypeBean>(getActivity(), R.layout.repair_item_spinner, R.layout.repair_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder viewHolder, MalfunctionTypeBean malfunctionBean, int position) {
                viewHolder.setText(R.id.tv_repair_item_spinner, malfunctionBean.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, MalfunctionTypeBean malfunctionClassBean, int position) {
                viewHolder.setText(R.id.tv_pub_item_spinner_dropdown, malfunctionClassBean.getName());
            }
        };
        arrayAdapter.addAll(malfunctionTypeBeanList);
        mReportingTypeSpinner.setAdapter(arrayAdapter);
        // The spinner position is passed on unchanged as the index into the type list that the
        // adapter was filled from.
        mReportingTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // note：不进行 mReportingTypeSpinner.setSelection(i);，以避免重复勾选。
                presenter.getMalfunctionTypeListPresenter().selectMalfunctionType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // This method is empty because we do not need deal with it now
            }
        });
    }

    @Override
    public void showSelectedMalfunctionTypeUiAction(int type, MalfunctionTypeBean malfunctionTypeBean) {
        // The type argument is used directly as the spinner position.
        mReportingTypeSpinner.setSelection(type);
    }

    @Override
    public void showMalfunctionTypeClassListUi() {
        // Only the classes of the currently selected type are shown. Each call rebuilds the
        // adapter from that list.
        ArrayList<MalfunctionClassBean> malfunctionClassBeanList = presenter.getMalfunctionTypeListPresenter().getSelectedMalfunctionClassList();

        SimpleArrayAdapter<MalfunctionClassBean> arrayAdapter = new SimpleArrayAdapter<MalfunctionClassBean>(getActivity(), R.layout.repair_item_spinner, R.layout.repair_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder viewHolder, MalfunctionClassBean malfunctionClassBean, int position) {
                viewHolder.setText(R.id.tv_repair_item_spinner, malfunctionClassBean.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, MalfunctionClassBean malfunctionClassBean, int position) {
                viewHolder.setText(R.id.tv_pub_item_spinner_dropdown, malfunctionClassBean.getName());
            }
        };
        arrayAdapter.addAll(malfunctionClassBeanList);
        mReportingCategorySpinner.setAdapter(arrayAdapter);

        // 延迟100ms后再设置选中监听
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mReportingCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                        presenter.getMalfunctionTypeListPresenter().selectMalfunctionClass(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                        // This method is empty because we do not need deal with it now
                    }
                });
            }
        };
        // The Handler is created on the calling thread, so the listener is set on that thread's
        // looper once the delay has passed.
        new Handler().postDelayed(runnable, 100);
    }

    @Override
    public void showSelectedMalfunctionClassUiAction(int position, MalfunctionClassBean malfunctionClassBean) {
        // Sets the position the presenter asks for. This also updates the category spinner when it
        // is changed from outside this page.
        mReportingCategorySpinner.setSelection(position);
    }

    @Override
    public void showMaterialClassListUi() {
        // The material list comes from the editor presenter's material sub-presenter. The adapter
        // is rebuilt on each call.
        List<MaterialClassBean> materialClassBeanList = presenter.getMaterialClassListPresenter().getMaterialClassBeanList();

        SimpleArrayAdapter<MaterialClassBean> arrayAdapter = new SimpleArrayAdapter<MaterialClassBean>(getActivity(), R.layout.repair_item_spinner, R.layout.repair_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder viewHolder, MaterialClassBean materialBean, int position) {
                viewHolder.setText(R.id.tv_repair_item_spinner, materialBean.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, MaterialClassBean materialClassBean, int position) {
                viewHolder.setText(R.id.tv_pub_item_spinner_dropdown, materialClassBean.getName());
            }
        };
        arrayAdapter.addAll(materialClassBeanList);
        mMaterialSpinner.setAdapter(arrayAdapter);
        mMaterialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // note：不进行 mMaterialSpinner.setSelection(i);，以避免重复勾选。
                presenter.getMaterialClassListPresenter().selectMaterialClass(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // This method is empty because we do not need deal with it now
            }
        });
    }

    @Override
    public void showSelectedMaterialClassUiAction(int position, MaterialClassBean materialClassBean) {
        mMaterialSpinner.setSelection(position);
    }

    @Override
    public void setPlayBtnUi(boolean success, String btnText, boolean enable) {
        // The button's enabled state follows success, and its label comes from the presenter.
        mPlayVoiceBtn.setEnabled(success);
        mPlayVoiceBtn.setText(btnText);
    }

    @Override
    public void startImageMark(final String localImagePath) {
        // Opens the marking screen for the single local image path the image view passes in.
        ImageMarkActivity.start(getActivity(), localImagePath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits one new, empty ImageMarkResultObj.
        return Observable.just(new ImageMarkResultObj());
    }

    /**
     * Like the other empty, failure and loading callbacks in this class, the body is empty, so the
     * spinners keep their previous adapters and mViewAnimator, mEmptyTv and mFailTv are not
     * changed.
     */
    @Override
    public void showEmptyMalfunctionTypeListUi() {
    }

    @Override
    public void showFailMalfunctionTypeListUi() {
    }

    @Override
    public void showMalfunctionPropertyListUi() {
        List<MalfunctionPropertyBean> malfunctionPropertyBeanList = mMalfunctionProperListPresenter.getMalfunctionPropertyBeanList();
        // Property rows use their own item layouts, and each row shows getPropertyCode for the
        // current activity.
        SimpleArrayAdapter<MalfunctionPropertyBean> arrayAdapter = new SimpleArrayAdapter<MalfunctionPropertyBean>(getActivity(), R.layout.repair_request_item_spinner, R.layout.repair_item_spinner_dropdown1) {
            @Override
            protected void convert(ViewHolder viewHolder, MalfunctionPropertyBean malfunctionPropertyBean, int position) {
                viewHolder.setText(R.id.tv_ot_request_item_spinner, malfunctionPropertyBean.getPropertyCode(getActivity()));
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, MalfunctionPropertyBean malfunctionPropertyBean, int position) {
                viewHolder.setText(R.id.tv_pub_item_spinner_dropdown1, malfunctionPropertyBean.getPropertyCode(getActivity()));
            }
        };
        arrayAdapter.addAll(malfunctionPropertyBeanList);
        mPropertySpinner.setAdapter(arrayAdapter);
        mPropertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long l) {
                mMalfunctionProperListPresenter.selectMalfunctionProperty(position);
                // The selection is recorded in the list presenter first, so
                // getSelectedMalfunctionPropertyBean returns the new bean, whose property source
                // then updates the page.
                presenter.updateMalfunctionUpPage(mMalfunctionProperListPresenter.getSelectedMalfunctionPropertyBean().getPropertySource());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // This method is empty because we do not need deal with it now
            }
        });
        // 还原之前勾选的
        MalfunctionPropertyBean propertyBean = presenter.getUploadBuzObjArg().getPropertyBean();
        // When the upload argument already holds a property, for example after an area switch
        // reloads the list, it is handed back to the list presenter so the earlier choice is
        // selected again.
        if (propertyBean != null) {
            mMalfunctionProperListPresenter.setSelectMalfunctionProperty(propertyBean);
        }
    }

    @Override
    public void showSelectedMalfunctionPropertyUiAction(MalfunctionPropertyBean malfunctionPropertyBean) {
        // The position comes from the list presenter. The bean is also stored in the upload
        // argument, which the restore step in showMalfunctionPropertyListUi reads on the next
        // reload.
        int position = mMalfunctionProperListPresenter.getSelectMalfunctionPropertyPosition();
        mPropertySpinner.setSelection(position);
        presenter.getUploadBuzObjArg().setPropertyBean(malfunctionPropertyBean);
    }

    /**
     * Empty, so the dataAction call from onAttach reads no arguments.
     */
    private void initArgs() {
    }

    @Override
    public void showEmptyMaterialClassListUi() {
    }

    @Override
    public void showFailMaterialClassListUi() {
    }

    @Override
    public void showEmptyMalfunctionPropertyListUi() {
    }

    @Override
    public void showFailMalfunctionPropertyListUi() {
    }

    @Override
    public void showLoadingMalfunctionTypeListUi() {
    }

    @Override
    public void showLoadingMaterialClassListUi() {
    }

    @Override
    public void showLoadingMalfunctionPropertyListUi() {
    }
    // endregion
}
