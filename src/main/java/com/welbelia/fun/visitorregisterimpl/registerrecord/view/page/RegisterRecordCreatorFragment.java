/*
 * Shows a form for creating a visitor register record with one or more visitor rows, a visit date,
 * a start time and an end time, and submits it through RegisterRecordCreatorPresenter. The
 * fragment owns a list of RegisterRecordBean, one per row, which the nested
 * RegisterSubmitListAdapter binds into RegisterSubmitVh rows and updates from text watchers and
 * ID-type taps. A separate recordBean, shared with the presenter, holds the date, the times and at
 * submit the joined visitor string. Each edit calls checkSubmitBtnClickable, so the toolbar submit
 * button goes disabled as soon as a row lacks a name or the date or a time is unset. Submitting
 * asks for confirmation, joins the rows into one string, uploads it, and on success opens the
 * detail page for the returned key and pops this page.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregisterimpl.R;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class RegisterRecordCreatorFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView {

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = RegisterRecordCreatorFragment.class.getSimpleName();
    /**
     * Bundle key under which Builder.create stores the record id.
     */
    private static final String ARG_RegisterRecordId = "ARG_RegisterRecordId";


    /**
     * These view references are looked up in onCreateView and are used by the listeners set in
     * setOnInteractListener.
     */
    ViewAnimator mViewAnimator;

    TextView mEndTimeTv;

    TextView mStartTimeTv;

    TextView mDateTv;

    TextView mAddVisitorTv;

    RecyclerView mRecyclerView;

    NestedScrollView nslView;

    /**
     * One bean per visitor row; the index in this list is the adapter position of the row that
     * edits it. findViews seeds it with one row.
     */
    private ArrayList<RegisterRecordBean> mRecordBeanList;

    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;

    private LayoutInflater mLayoutInflater;

    private AlertDialog mDialog;

    private RegisterSubmitListAdapter mRegisterSubmitListAdapter;

    /**
     * Record-level data shared with the presenter: placeholder building, floor and unit, the
     * picked date and times, and, at submit, the joined visitor string.
     */
    private RegisterRecordBean recordBean;


    public RegisterRecordCreatorFragment() {

    }


    /**
     * Runs before the view exists; dataAction only calls initArgs, whose body is empty.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // view.
        View view = inflater.inflate(R.layout.visitor_register_fragment_submit, container, false);
        mAddVisitorTv = (TextView) view.findViewById(R.id.addVisitorTv_visitor_register_fragment);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_visitor_register_fragment);
        mEndTimeTv = (TextView) view.findViewById(R.id.endTimeTv_visitor_register_fragment_create);
        mStartTimeTv = (TextView) view.findViewById(R.id.startTimeTv_visitor_register_fragment_create);
        mDateTv = (TextView) view.findViewById(R.id.dateTv_visitor_register_fragment_create);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString(ARG_RegisterRecordId);
        // Building, floor and unit are not entered on this page, so they are preset to N/A before
        // the bean is handed to the presenter.
        recordBean = new RegisterRecordBean();
        recordBean.setBuilding("N/A");
        recordBean.setFLOOR("N/A");
        recordBean.setUnit("N/A");
        // The presenter must exist and be attached before uiAction, because the listeners
        // installed there call it and the submit check reads recordBean.
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(recordBean);

        mRegisterRecordCreatorPresenter.setRecordBean(recordBean);
        mRegisterRecordCreatorPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated.
        mRegisterRecordCreatorPresenter.detachView(false);
    }


    void dataAction() {
        initArgs();
    }

    /**
     * getView is non-null here because this runs from onViewCreated, after onCreateView returned
     * the view.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Seeds the visitor list with one empty row of ID type 1 and sets the first submit button
     * state, which is disabled because that row has no name.
     */
    private void findViews(View view) {
        mRecordBeanList = new ArrayList<>();

        RegisterRecordBean bean = new RegisterRecordBean();
        bean.setIDType(1);
        mRecordBeanList.add(bean);

        checkSubmitBtnClickable();

    }

    /**
     * Views and the adapter are set up before the click listeners that use them.
     */
    private void initUI() {
        initViews();
        setOnInteractListener();

    }


    private void initViews() {
        // Only the submit action is shown in the toolbar; tapping it opens the confirm dialog
        // rather than uploading at once.
        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.setTitle(R.string.visitor_record_main_register);
        toolBarManager.showManager(false).showSave(false).showShare(false);
        toolBarManager.showSubmit(true).clickSubmit(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showDialog4();
            }
        });
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Row count changes do not resize the RecyclerView itself, so adapter updates skip a full
        // relayout of the list bounds.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Vertical scrolling is refused here and nested scrolling is turned off, so the list never
        // scrolls on its own and drags go to its parent.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // On this first call no adapter exists yet, so one is created and set.
        updateSubmitListUi();
    }


    /**
     * The confirm dialog is built once and reused on later submit taps; confirming runs
     * req2Comfirm.
     */
    private void showDialog4() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_submit_submit_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2Comfirm();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
        }
        mDialog.show();
    }

    /**
     * Validates each row's phone and joins all rows into recordBean's visitor string, then
     * uploads. With rows Ann, type 1, X1, 12345678 and Bob, type 2, Y2, 87654321 the builder holds
     * Ann,1,X1,12345678|Bob,2,Y2,87654321| before the trailing bar is trimmed.
     */
    private void req2Comfirm() {
        // Visitors are joined as "name,idType,idNumber,phone" separated by "|"
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean bean = mRecordBeanList.get(i);
            // A comma or "|" typed into a field would split it on the server, so each is sent as a
            // space. String.valueOf keeps an unset field as the text "null", which the server reads
            // as empty and isNotNAstring below skips.
            String userName = String.valueOf(bean.getUserName()).replaceAll("[,|]", " ");
            String idCardNumber = String.valueOf(bean.getIdCardNumber()).replaceAll("[,|]", " ");
            String telPhone = String.valueOf(bean.getTelPhone()).replaceAll("[,|]", " ");
            // A phone shorter than 8 or longer than 15 characters in any row stops the whole
            // submit: the message is shown and nothing is uploaded, e.g. a 7-digit number. The
            // length is unchanged by the replacement above, since each character is swapped for
            // one space.
            if (SysRes.isNotNAstring(telPhone) && (telPhone.length() < 8 || telPhone.length() > 15)) {
                showInfo(R.string.current_phone_visitor_manager);
                return;
            }
            // Each visitor becomes "name,idType,idNumber,phone".
            builder.append(userName).append(",").append(mRecordBeanList.get(i).getIDType()).append(",").append(idCardNumber).append(",").append(telPhone).append("|");
        }
        // Drops the bar appended after the last visitor, so a|b| becomes a|b.
        String s = builder.toString().substring(0, builder.toString().length() - 1);
        recordBean.setVisitorItemStr(s);
        // The bean is set as the upload argument again after the visitor string is written, then
        // the upload starts; success comes back through showUploadEditedRegisterRecordSuccUi.
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(recordBean);
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
    }

    private void setOnInteractListener() {
        mDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Date selection is handed to the presenter instead of being shown here.
                mRegisterRecordCreatorPresenter.pickEstimatedCompletionTime();
            }
        });
        mStartTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A start time needs a date first, because the check below compares that date with
                // today.
                if (recordBean.getVisitorDate() == null) {
                    showInfo(R.string.select_date_first_visitor_submit_fragment);
                    return;
                }
                // The current time is passed only when the visit date falls on today's calendar
                // date; for any other date null is passed.
                DateTime time = (recordBean.getVisitorDate() != null &&
                        recordBean.getVisitorDate().toLocalDate().equals(DateTime.now().toLocalDate())) ? DateTime.now() : null;
                // The picker opens at the saved start time, or now if none is set; the saved end
                // time, possibly null, is passed as the third argument.
                DateTime visitorStartTime = recordBean.getVisitorStartTime() == null ? DateTime.now() : recordBean.getVisitorStartTime();
                showTimePickerUiAction(visitorStartTime, time, recordBean.getVisitorEndTime()).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        // Shown on a 24-hour clock, e.g. a pick at 2:05 PM shows 14:05, then
                        // stored on the shared bean before the submit check.
                        mStartTimeTv.setText(dateTime.toString("HH:mm"));
                        recordBean.setVisitorStartTime(dateTime);
                        checkSubmitBtnClickable();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Picker errors are only printed; the field and bean keep their previous
                        // values.
                        throwable.printStackTrace();
                    }
                });
            }
        });
        mEndTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The end picker opens at the saved end time or now, with the saved start time, or
                // now, as the second argument and null as the third.
                DateTime endTime = recordBean.getVisitorEndTime() == null ? DateTime.now() : recordBean.getVisitorEndTime();
                DateTime startHour = recordBean.getVisitorStartTime() == null ? DateTime.now() : recordBean.getVisitorStartTime();
                showTimePickerUiAction(endTime, startHour, null).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        mEndTimeTv.setText(dateTime.toString("HH:mm"));
                        recordBean.setVisitorEndTime(dateTime);
                        checkSubmitBtnClickable();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });
        // Adds an empty row of ID type 1, redraws the list, which scrolls to the new last row, and
        // rechecks submit, which disables it until the new row gets a name.
        mAddVisitorTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                RegisterRecordBean bean = new RegisterRecordBean();
                bean.setIDType(1);
                mRecordBeanList.add(bean);
                RegisterRecordCreatorFragment.this.updateSubmitListUi();
                checkSubmitBtnClickable();
            }
        });

    }

    /**
     * Rows are checked in order: a passing row enables the button, the first failing row disables
     * it and stops the loop, so after the loop the button is enabled only if every row passed. The
     * date and time checks repeat for each row; with an empty list the button keeps its previous
     * state.
     */
    private void checkSubmitBtnClickable() {
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            if (mRecordBeanList.get(i).getUserName() == null || "".equals(mRecordBeanList.get(i).getUserName())
                    || recordBean.getVisitorDate() == null || recordBean.getVisitorStartTime() == null
                    || recordBean.getVisitorEndTime() == null) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                break;
            }
            getToolBarManager().getSubmitBtn().setEnabled(true);
        }
    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }


    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg errorArg) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg succArg, ResultBean resultBean) {
        // Opens the detail page for the new record's key with true as the last argument, then pops
        // this creator page.
        getContainerView().showRegisterRecordDetailPage(getActivity(), this, resultBean.getKeyId(), true);
        getContainerView().pageBack();
    }

    /**
     * The first call creates and sets the adapter; later calls redraw every row and scroll to the
     * last one, e.g. to position 2 with three rows. The adapter reads mRecordBeanList directly, so
     * the list is changed before this is called.
     */
    public void updateSubmitListUi() {
        if (mRegisterSubmitListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRegisterSubmitListAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mRegisterSubmitListAdapter.getItemCount() - 1);
        } else {
            mRegisterSubmitListAdapter = new RegisterSubmitListAdapter();
            mRecyclerView.setAdapter(mRegisterSubmitListAdapter);
        }
    }

    /**
     * Shows the record's QR code enlarged in a dialog that back and outside taps cannot cancel;
     * only tapping the dismiss layout closes it, after opening the detail page for the key with
     * false as the last argument.
     */
    private void showQrLargerDialog(ResultBean resultBean) {
        View qrCodeLargeView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView imageView = (ImageView) qrCodeLargeView.findViewById(R.id.qr_code_larger_iv);
        LinearLayout linearLayout = (LinearLayout) qrCodeLargeView.findViewById(R.id.dismiss_ll_dialog_time_select);
        imageView.setImageBitmap(QrHelper.createQrBitmap(resultBean.getQRCodeStr()));
        AlertDialog mShowLargerQrDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(qrCodeLargeView).show();
        linearLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().showRegisterRecordDetailPage(getActivity(), RegisterRecordCreatorFragment.this, resultBean.getKeyId(), false);
                mShowLargerQrDialog.dismiss();
            }
        });
    }


    @Override
    public void showEstimatedDoneTimeUi(DateTime pickedDate) {
        // The date is shown as yyyy-MM-dd and stored on the shared bean, which the start-time
        // picker and the submit check both read.
        mDateTv.setText(pickedDate.toString("yyyy-MM-dd"));
        recordBean.setVisitorDate(pickedDate);
        checkSubmitBtnClickable();
    }

    private void initArgs() {

    }


    /**
     * Carries a record id into the fragment's arguments. newAdditionInstance goes through the
     * Parcel constructor with null, so its id stays null, and since writeToParcel writes nothing
     * and that constructor reads nothing, a parceled Builder also comes back with a null id.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordCreatorFragment> implements Parcelable {
        private String mRegisterRecordId;

        public static Builder newAdditionInstance() {

            return new Builder(null);
        }

        public Builder(Context context, String registerRecordId) {
            super(context);
            mRegisterRecordId = registerRecordId;
        }

        @Override
        public RegisterRecordCreatorFragment create() {
            RegisterRecordCreatorFragment fragment = new RegisterRecordCreatorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_RegisterRecordId, mRegisterRecordId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {


        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds a Builder through the Parcel constructor when Android unparcels it.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    /**
     * Binds each RegisterRecordBean to a row and writes edits straight back into mRecordBeanList.
     * The watcher fields hold the ones made in the latest bind; each holder keeps its own for
     * later removal.
     */
    public class RegisterSubmitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Delete confirm dialog, replaced on every delete tap.
         */
        private AlertDialog mDialog;
        private TextWatcher userNameTextWatcher;
        private TextWatcher idCardNumberTextWatcher;
        private TextWatcher telPhoneTextWatcher;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RegisterSubmitVh holder = RegisterSubmitVh.newHolder(mLayoutInflater, parent);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RegisterSubmitVh vh = (RegisterSubmitVh) holder;
            // The first row has no delete icon or divider line, so the first visitor cannot be
            // deleted from its row.
            if (vh.getAdapterPosition() == 0) {
                vh.mDeleteIv.setVisibility(View.GONE);
                vh.mBuleLine.setVisibility(View.GONE);
            } else {
                vh.mDeleteIv.setVisibility(View.VISIBLE);
                vh.mBuleLine.setVisibility(View.VISIBLE);
            }
            // Limits counted by EditTextByBytes: 50 for the name, 40 for the ID number and 15 for
            // the phone.
            vh.mNameTv.setBytesLimit(50);
            vh.mIdCardNumber.setBytesLimit(40);
            vh.mTelPhoneTv.setBytesLimit(15);
            vh.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showDialog4(vh);
                }
            });
            // The bean is read by the holder's current adapter position; each field is cleared and
            // then refilled with append, so a recycled row shows only this bean's values.
            RegisterRecordBean registerRecordBean = mRecordBeanList.get(vh.getAdapterPosition());
            String userName = registerRecordBean.getUserName();
            vh.mNameTv.setText("");
            if (!TextUtils.isEmpty(userName)) {
                vh.mNameTv.append(userName);
            }
            String idCardNumber = registerRecordBean.getIdCardNumber();
            vh.mIdCardNumber.setText("");
            if (!TextUtils.isEmpty(idCardNumber)) {
                vh.mIdCardNumber.append(idCardNumber);
            }
            String telPhone = registerRecordBean.getTelPhone();
            vh.mTelPhoneTv.setText("");
            if (!TextUtils.isEmpty(telPhone)) {
                vh.mTelPhoneTv.append(telPhone);
            }

            // A recycled holder still carries the watcher from its previous bind, so it is removed
            // before the new one is added; otherwise both would write into the list.
            vh.mNameTv.removeTextChangedListener(vh.mNameWatcher);
            userNameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The position is read when the text changes rather than at bind time, so the
                    // edit lands on the row's current bean even after rows above it were removed.
                    mRecordBeanList.get(vh.getAdapterPosition()).setUserName((s.toString()));
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            vh.mNameWatcher = userNameTextWatcher;
            vh.mNameTv.addTextChangedListener(userNameTextWatcher);
            vh.mNameTv.setMode2CalculateStringLength();
            vh.mNameTv.setBytesLimit(50);

            // Same removal of the holder's previous watcher as for the name field.
            vh.mIdCardNumber.removeTextChangedListener(vh.mIdCardNumberWatcher);
            idCardNumberTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mRecordBeanList.get(vh.getAdapterPosition()).setIdCardNumber((s.toString()));
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            vh.mIdCardNumberWatcher = idCardNumberTextWatcher;
            vh.mIdCardNumber.addTextChangedListener(idCardNumberTextWatcher);

            vh.mTelPhoneTv.setMode2CalculateStringLength();
            vh.mTelPhoneTv.setBytesLimit(15);
            // Same removal of the holder's previous watcher as for the name field.
            vh.mTelPhoneTv.removeTextChangedListener(vh.mTelPhoneWatcher);
            telPhoneTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mRecordBeanList.get(vh.getAdapterPosition()).setTelPhone((s.toString()));
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            vh.mTelPhoneWatcher = telPhoneTextWatcher;
            vh.mTelPhoneTv.addTextChangedListener(telPhoneTextWatcher);

            // Opens the multi-select visitor page; on RESULT_OK the chosen visitor replaces this
            // row's bean as a whole, and other result codes leave the row as it was.
            vh.mVisitorManager.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    getContainerView()
                            .showVisitorSelectMultiListFragmentPage(getActivity(),
                                    RegisterRecordCreatorFragment.this)
                            .subscribe(new Action1<Result<RegisterRecordCreatorFragment>>() {
                                @Override
                                public void call(Result<RegisterRecordCreatorFragment> fragmentResult) {
                                    if (fragmentResult.resultCode() == Activity.RESULT_OK) {
                                        VisitorManagementBean visitorManagementBean = (VisitorManagementBean) fragmentResult.data()
                                                .getBundleExtra("Bundle")
                                                .getParcelable("VisitorManagementBean");
                                        RegisterRecordBean bean = new RegisterRecordBean();
                                        bean.setUserName(visitorManagementBean.getUserName());
                                        bean.setIdCardNumber(visitorManagementBean.getIDNumber());
                                        bean.setTelPhone(visitorManagementBean.getTelPhone());
                                        // The ID type arrives as a string and is parsed to an int;
                                        // a non-numeric value makes Integer.parseInt throw
                                        // NumberFormatException.
                                        bean.setIDType(Integer.parseInt(visitorManagementBean.getIDType()));
                                        // The row is located again by its position when the result
                                        // arrives, then every row is redrawn so the new values
                                        // appear.
                                        mRecordBeanList.set(vh.getAdapterPosition(), bean);
                                        RegisterRecordCreatorFragment.this.updateSubmitListUi();
                                    }
                                }
                            });
                }
            });

            // Type 1 shows only the ID card tick and type 2 only the other-card tick; any other
            // value shows neither.
            SysRes.setVisibleOrGone(vh.mIdCardIv, registerRecordBean.getIDType() == 1);
            SysRes.setVisibleOrGone(vh.mOtherCardIv, registerRecordBean.getIDType() == 2);

            // Tapping sets the type on the bean captured at bind time and updates the ticks and
            // colours in place, with no rebind of the row.
            vh.mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    registerRecordBean.setIDType(1);
                    SysRes.setVisibleOrGone(vh.mIdCardIv, true);
                    SysRes.setVisibleOrGone(vh.mOtherCardIv, false);
                    vh.mIdCardTv.setTextColor(getResources().getColor(R.color.colorAccent));
                    vh.mOtherCardTv.setTextColor(Color.parseColor("#4B4B4B"));
                }
            });

            vh.mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    registerRecordBean.setIDType(2);
                    SysRes.setVisibleOrGone(vh.mOtherCardIv, true);
                    SysRes.setVisibleOrGone(vh.mIdCardIv, false);
                    vh.mOtherCardTv.setTextColor(getResources().getColor(R.color.colorAccent));
                    vh.mIdCardTv.setTextColor(Color.parseColor("#4B4B4B"));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRecordBeanList.size();
        }

        /**
         * Asks for confirmation before deleting the tapped row.
         */
        private void showDialog4(RegisterSubmitVh vh) {
            // Built per click so the confirm action deletes the row that was clicked
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_delete_visitor_manager_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2Comfirm(vh);
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
            mDialog.show();
        }

        /**
         * Finds the bean at the row's current position and removes it with List.remove(Object),
         * which removes the first element equal to it, then redraws and rechecks the submit
         * button.
         */
        private void req2Comfirm(RegisterSubmitVh vh) {
            mRecordBeanList.remove(mRecordBeanList.get(vh.getAdapterPosition()));
            updateSubmitListUi();
            checkSubmitBtnClickable();
        }
    }


    /**
     * Holds one row's views plus the three watchers last attached to its fields, so the next bind
     * can detach them before adding new ones.
     */
    static class RegisterSubmitVh extends RecyclerView.ViewHolder {

        ImageView mOtherCardIv;

        TextView mOtherCardTv;

        ImageView mIdCardIv;

        TextView mIdCardTv;

        TextView mVisitorManager;

        EditTextByBytes mTelPhoneTv;

        EditTextByBytes mIdCardNumber;

        EditTextByBytes mNameTv;

        View mBuleLine;

        ImageView mDeleteIv;

        TextWatcher mNameWatcher;

        TextWatcher mIdCardNumberWatcher;

        TextWatcher mTelPhoneWatcher;

        RegisterSubmitVh(View itemView) {
            super(itemView);
            mOtherCardIv = (ImageView) itemView.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item);
            mOtherCardTv = (TextView) itemView.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item);
            mIdCardIv = (ImageView) itemView.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item);
            mIdCardTv = (TextView) itemView.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item);
            mVisitorManager = (TextView) itemView.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item);
            mTelPhoneTv = (EditTextByBytes) itemView.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item);
            mIdCardNumber = (EditTextByBytes) itemView.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item);
            mNameTv = (EditTextByBytes) itemView.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item);
            mBuleLine = itemView.findViewById(R.id.view);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item);
        }

        /**
         * Inflates against the parent so the row gets its layout params, without attaching;
         * RecyclerView adds the view itself.
         */
        private static RegisterSubmitVh newHolder(LayoutInflater lif, ViewGroup parent) {
            View itemView = lif.inflate(R.layout.visitor_register_fragment_submit_item, parent, false);
            RegisterSubmitVh holder = new RegisterSubmitVh(itemView);
            return holder;
        }
    }

}
