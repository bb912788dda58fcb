/*
 * Edits the picture and text of one item in a malfunction record, picked by a record id and an
 * item index carried in the fragment arguments. The Builder writes those two values,
 * createPresenter reads them back to build the presenter, and once the views exist the presenter
 * pushes the item into showMalItemEditorUi. That method loads the image, fills the text and wires
 * the toolbar confirm button. Each text change is sent to the presenter, and tapping the picture
 * or the edit icon asks the presenter to open the picture editor. Analytics page tracking starts
 * in onResume and ends in onPause.
 */
package com.welbelia.fun.feedback.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.editor.MalItemEditorPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.editor.MalItemEditorView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

/**
 * Edits the picture and description of one malfunction item.
 */
public class MalItemEditorFragment extends MalfunctionBaseFragment
        <MalItemEditorView,MalItemEditorPresenter>
        implements MalItemEditorView{
    public static final String PAGE_TAG = MalItemEditorFragment.class.getSimpleName();
    public static final String KEY_ITEM_INDEX = "KEY_ITEM_INDEX";
    /**
     * The Builder and createPresenter must both use this constant, because the string value is the
     * real bundle key.
     */
    public static final String KEY_MALFUNCTION_ID = "keyFulRecordId";
    //--------------- ui element ------------------------
    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    private TextView contentCountTv;

    @Override
    public void onResume() {
        super.onResume();
        // The same page string must be passed to onPageEnd in onPause so the start and end calls
        // pair up.
        MobclickAgent.onPageStart("\u610f\u89c1\u56de\u9988\u56fe\u7247\u63cf\u8ff0\u9875");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u610f\u89c1\u56de\u9988\u56fe\u7247\u63cf\u8ff0\u9875");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment_malitem_editor,container,false);
    }

    @Override
    public MalItemEditorPresenter createPresenter() {
        // Needs the bundle that Builder.create sets. getInt returns 0 when the index key is
        // absent, which would silently select the first item.
        final String mMalId = getArguments().getString(KEY_MALFUNCTION_ID);
        final int index = getArguments().getInt(KEY_ITEM_INDEX);
        return new MalItemEditorPresenter(mMalId,index);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Called only after findViews and initUI, so the presenter's showMalItemEditorUi callback
        // finds the views ready and the listeners already attached.
        presenter.updateMalItemEditor();
    }

    private void findViews(View view) {
        mPicIv = (ImageView)view.findViewById(R.id.picIv_ful_fragment_picture_matter_edition);
        editIv = (ImageView)view.findViewById(R.id.editIv_ful_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes)view.findViewById(R.id.contentEt_ful_fragment_picture_matter_edition);
        contentCountTv = (TextView)view.findViewById(R.id.contentCountTv_ful_fragment_picture_matter_edition);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        SkinManager.getInstance().register(getActivity());
        getToolBarManager().setTitle(R.string.malfunction_圖片描述);
        getToolBarManager().showConfirmTv(true);
        // The counter shows half the byte count out of 500 against a 1000-byte limit. Example: 37
        // bytes shows "18/500" (integer division), and 1000 bytes shows "1000/500".
        mContentEt.setBytesLimit(1000);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesCount) {
                String str = bytesCount /2+"/500";
                contentCountTv.setText(str);
            }
        });
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text is trimmed before it is sent. This also fires on setText in
                // showMalItemEditorUi, so the loaded content is echoed back to the presenter.
                presenter.changeItemContent(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    private void setOnInteractListener() {
        View.OnClickListener editClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.editPicture();
            }
        };
        editIv.setOnClickListener(editClick);
        // The picture and the edit icon share one listener, so both start the same picture edit.
        mPicIv.setOnClickListener(editClick);
    }

    @Override
    public void showPictureEditUi(String picUrl) {
        new PictureEditorFragment.Builder(getActivity(),picUrl).display();
    }

    @Override
    public void showMalItemEditorUi(MalfunctionBean.MalItemBean malItemBean) {
        String imgUrl = malItemBean.getLocalImageUrl();
        // All caching is turned off, so every display loads the image from the URL again instead
        // of reusing an earlier copy.
        new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1).disableAllCache().display(mPicIv,imgUrl);
        mContentEt.setText(malItemBean.getContent());

        // The confirm listener is set again each time an item is shown. It sends the untrimmed
        // field text, unlike the text watcher, which trims.
        mToolBarManager.clickConfirmTv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirmMatter(mContentEt.getText().toString());
            }
        });
    }

    @Override
    public void closePage() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard while the edit field is still attached, before the base class
        // tears the view down.
        SysRes.showSoftInputOrNot(mContentEt,false);
        super.onDestroyView();
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }




    //----------------- builder --------------
    public static class Builder extends MalfunctionFragmentBuilder<MalItemEditorFragment>{
        /**
         * The record id and item index are fixed at construction and written into the bundle by
         * create.
         */
        private final String mMalfunctionId;
        private final int mItemIndex;

        public Builder(Context context, String malId, int itemIndex) {
            super(context);
            mMalfunctionId = malId;
            mItemIndex = itemIndex;
        }

        @Override
        public MalItemEditorFragment create() {
            final MalItemEditorFragment fragment = new MalItemEditorFragment();
            final Bundle bundle = new Bundle();
            bundle.putString(KEY_MALFUNCTION_ID,mMalfunctionId);
            bundle.putInt(KEY_ITEM_INDEX,mItemIndex);
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }



    }





}
