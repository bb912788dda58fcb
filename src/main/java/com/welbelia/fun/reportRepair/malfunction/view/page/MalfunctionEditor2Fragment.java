/*
 * Last page of a repair report form, where the user enters company, first name, last name and
 * contact number. Each field's text watcher writes its value into the presenter's upload argument
 * and re-checks the presenter's validity to enable or disable the submit button. Submitting asks
 * for confirmation, then saves the four field values into the presenter and uploads; going back
 * also saves them first. When the presenter calls closePage, the history page is opened with the
 * role id from the arguments and the hosting activity is finished. Page start and end are reported
 * to MobclickAgent analytics in onResume and onPause.
 */
package com.welbelia.fun.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.presenter.MalfunctionEditorPresenter;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

/**
 * 这是管理的直接修改信息的fragment
 */
public class MalfunctionEditor2Fragment extends MalfunctionBaseFragment<MalfunctionEditorView, MalfunctionEditorPresenter> implements MalfunctionEditorView {

    /**
     * Tag returned by Builder.getPageTag, taken from the class's simple name.
     */
    public static final String PAGE_TAG = MalfunctionEditor2Fragment.class
            .getSimpleName();


    /**
     * Creates the fragment with the role id in its arguments; closePage reads that role id back.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor2Fragment> implements Parcelable {

        public Builder(Context context, String roleId) {
            super(context);
            this.mRoleId = roleId;
        }

        @Override
        public MalfunctionEditor2Fragment create() {
            MalfunctionEditor2Fragment fragment = new MalfunctionEditor2Fragment();
            Bundle args = new Bundle();
            args.putString(ARG_RoleId, mRoleId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        private String mRoleId;


        /**
         * Key shared by create and closePage for the role id argument.
         */
        public static final String ARG_RoleId = "ARG_RoleId";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {

        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Add: 类自动实例化的方法可以在这里添加
         */
        public static Builder newAdditionInstance() {
            // Passing null selects the one-argument Parcel constructor, which reads nothing, so
            // the returned builder has no context passed to the base builder and holds a null role
            // id.
            return new Builder(null);
        }
    }

    //============================================================================================
    // Layout fragment initial Methods
    //============================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repair_request_fragment_editor2, container, false);
    }

    @Override
    public MalfunctionEditorPresenter createPresenter() {
        // The presenter takes no constructor arguments; the form's starting values arrive later
        // through updateMalfunctionDownPage and showMalfunctionArgUiAction.
        return new MalfunctionEditorPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only runs initArgs, which is empty.
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        String pageInfo = "Repair Report Submit";
        // onResume and onPause use the same page name, so each analytics start call is paired with
        // a matching end call.
        MobclickAgent.onPageStart(pageInfo);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageInfo = "Repair Report Submit";
        MobclickAgent.onPageEnd(pageInfo);
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();

        // Runs after the views are bound and the text watchers are attached, so values the
        // presenter puts into the fields also pass through the watchers.
        presenter.updateMalfunctionDownPage();
    }

    private void findViews(View view) {
        mCompanyEt = (EditText) view.findViewById(R.id.CompanyEt_repair_request_fragment_editor2);
        mCompanyTextInputLayout = (TextInputLayout) view.findViewById(R.id.CompanyLl_repair_request_fragment_editor2);
        mFirstNameEt = (EditText) view.findViewById(R.id.FirstNameEt_repair_request_fragment_editor2);
        mLastNameEt = (EditText) view.findViewById(R.id.LastNameEt_repair_request_fragment_editor2);
        mYourContactNumberEt = (EditText) view.findViewById(R.id.YourContactNumberEt_repair_request_fragment_editor2);
        mSubmitBtn = (Button) view.findViewById(R.id.SubmitBtn_repair_request_fragment_editor2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    TextInputLayout mCompanyTextInputLayout;

    EditText mCompanyEt;

    EditText mFirstNameEt;

    EditText mLastNameEt;

    EditText mYourContactNumberEt;

    Button mSubmitBtn;


    private void initViews() {
        MalfunctionTitleBarView toolBarView = getToolBarView();
        // 隐藏toolBarView里的历史入口
        toolBarView.showHistory(false).setTitle(R.string.repair_title);

        // 根据用户的身份验证，显示or隐藏公司的EditText
        boolean isCompany = false;
        try {
            // User type 2 is the only one that shows the company field. If no user is logged in,
            // the exception is printed and isCompany stays false, so the field is hidden.
            isCompany = getUser_2().getUserType() == 2;
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        // Hiding the layout also hides its EditText, but saveDownPage still reads that field's
        // text.
        SysRes.setVisibleOrGone(mCompanyTextInputLayout, isCompany);

    }

    private void setOnInteractListener() {
        // --- 定义EditText.addOnTextChangedListener
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With setCancelable(false) the dialog is not dismissed by the back key or an
                // outside touch; only Yes or No closes it.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert_dialog_content_submit)
                        .setPositiveButton(R.string.util_text_yes, new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // Field values are copied into the presenter before
                                        // uploading, so the upload uses the text currently on
                                        // screen.
                                        saveDownPage();

                                        presenter.uploadEditedMalfunction();

                                        dialog.dismiss();
                                    }
                                })
                        .setCancelable(false)
                        .setNegativeButton(R.string.util_text_no, new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                })
                        .show();


            }
        });

        mCompanyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher first mirrors its field into the upload argument and then
                // re-evaluates validity, so the button follows the latest text of every field.
                presenter.getUploadBuzObjArg().setCompanyName(s.toString());
                boolean result = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(result);
            }
        });

        mFirstNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.getUploadBuzObjArg().setFirstName(s.toString());
                boolean result = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(result);
            }
        });

        mLastNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.getUploadBuzObjArg().setLastName(s.toString());
                // showBtnEnable performs the same validity check that the first two watchers run
                // inline.
                showBtnEnable();
            }
        });

        mYourContactNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.getUploadBuzObjArg().setContactNumber(s.toString());
                showBtnEnable();
            }
        });
    }

    private void req2ConfirmExist() {
        // 调用containerView的back方法
        getContainerView().pageBack();
    }

    //============================================================================================
    // Presenter call back action
    //============================================================================================

    @Override
    public void closePage() {
        // The role id comes from arguments set by Builder.create; a builder from
        // newAdditionInstance leaves it null.
        String roleId = getArguments().getString(Builder.ARG_RoleId);

        // The history page is requested before finish(), while this fragment's activity still
        // exists and can be passed as context.
        getContainerView().showRepairHomeHistoryPage(getActivity(), this,roleId);

        getActivity().finish();
    }

    @Override
    public void showBtnEnable() {
        // Enabled exactly when the presenter reports the form valid. The last-name and contact
        // watchers call this, and it is also exposed to the presenter through
        // MalfunctionEditorView.
        boolean result = presenter.isDownPageValid();
        mSubmitBtn.setEnabled(result);
    }

    //============================================================================================
    // 重写父类的Action Method
    //============================================================================================

    @Override
    public boolean onBackPressed() {
        // Saving before delegating keeps the typed values in the presenter when the user leaves by
        // the back key.
        saveDownPage();

        return super.onBackPressed();
    }

    private void saveDownPage() {
        // Reads all four fields, including the company field when it is hidden, and hands them to
        // the presenter in one call.
        String companyName = mCompanyEt.getText().toString();
        String firstName = mFirstNameEt.getText().toString();
        String lastName = mLastNameEt.getText().toString();
        String contactNumber = mYourContactNumberEt.getText().toString();

        presenter.saveDownPage(companyName, firstName, lastName, contactNumber);
    }

    /**
     * The list and selection callbacks of MalfunctionEditorView have nothing to show on this page
     * and are left empty.
     */
    @Override
    public void showMalfunctionTypeClassListUi() {

    }

    @Override
    public void showEmptyMalfunctionTypeListUi() {

    }

    @Override
    public void showFailMalfunctionTypeListUi() {

    }

    @Override
    public void showLoadingMalfunctionTypeListUi() {

    }

    @Override
    public void showMalfunctionTypeListUi() {

    }

    @Override
    public void showMaterialClassListUi() {

    }

    @Override
    public void showEmptyMaterialClassListUi() {

    }

    @Override
    public void showFailMaterialClassListUi() {

    }

    @Override
    public void showLoadingMaterialClassListUi() {

    }

    @Override
    public void showSelectedMalfunctionClassUiAction(int position, MalfunctionClassBean malfunctionClassDataCollection) {

    }

    @Override
    public void showSelectedMalfunctionTypeUiAction(int position, MalfunctionTypeBean malfunctionTypeDataCollection) {

    }

    @Override
    public void showSelectedMaterialClassUiAction(int position, MaterialClassBean malfunctionTypeDataCollection) {

    }

    //============================================================================================
    // Class Private Method
    //============================================================================================

    private void initArgs() {
    }

    @Override
    public void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg mUploadMalfunctionArg) {
        mCompanyEt.setText(mUploadMalfunctionArg.getCompanyName());
        mFirstNameEt.setText(mUploadMalfunctionArg.getFirstName());
        mLastNameEt.setText(mUploadMalfunctionArg.getLastName());
        // A contact number of "N/A" is shown as an empty field. Because the watchers are already
        // attached, each setText here also writes back into the upload argument, so "N/A" becomes
        // "" there and the submit button state is recomputed.
        if (mUploadMalfunctionArg.getContactNumber().equals("N/A")) {
            mYourContactNumberEt.setText("");
        } else {
            mYourContactNumberEt.setText(mUploadMalfunctionArg.getContactNumber());
        }
    }
}
