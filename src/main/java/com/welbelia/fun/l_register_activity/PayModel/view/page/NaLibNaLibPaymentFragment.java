/*
 * Fragment for choosing how to pay. BuilderNaLib stores the submitted order in the arguments, and
 * createPresenter reads it back to build the presenter. After the views are looked up, the toolbar
 * title and throttled Alipay and PayPal taps are set up. Only then does the presenter fill in the
 * price and ticket text. Closing after payment sets the activity result and finishes the hosting
 * activity.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.fun.l_register_activity.PayModel.presenter.NaLibPaymentPresenter;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentBaseFragment;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentFragmentBuilder;
import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentView;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.pub.Helper_Price;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class NaLibNaLibPaymentFragment extends NaLibPaymentBaseFragment<NaLibPaymentView, NaLibPaymentPresenter> implements NaLibPaymentView {
    public static final String PAGE_TAG = NaLibNaLibPaymentFragment.class.getSimpleName();
    /**
     * Argument key under which BuilderNaLib stores the order and createPresenter reads it back.
     */
    private static final String EXTRA_SubmitApplyFormSuccBean = "EXTRA_SubmitApplyFormSuccBean";

    /**************************************/
    LinearLayout mAlipayLl;

    ImageView mAlipayIv;

    LinearLayout mPaypalLl;

    TextView mTypeTv;

    TextView mCountTv;

    LinearLayout mCountDownTimeLy;

    TextView mCountDownHourTv;

    TextView mCountDownMinuteTv;
    /**************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.na_lib_payment_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public NaLibPaymentPresenter createPresenter() {
        // Relies on the arguments set by BuilderNaLib.create; a fragment created any other way has
        // no order to hand to the presenter.
        final Bundle arguments = getArguments();
        final SubmitApplyFormSuccBean mSubmitApplyFormSuccBean = (SubmitApplyFormSuccBean) arguments.getSerializable(EXTRA_SubmitApplyFormSuccBean);
        return new NaLibPaymentPresenter(mSubmitApplyFormSuccBean);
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
        // Views must be found before updatePayment, because the presenter's callback writes into
        // mCountTv and mTypeTv straight away.
        uiAction(view);
        presenter.updatePayment();
    }

    void uiAction(View view) {
        findViews(view);
        initUI();
    }

    private void findViews(View view) {
        /** 支付宝 */
        mAlipayLl = (LinearLayout) view.findViewById(R.id.alipayLl_na_lib_fragment_payment);

        mAlipayIv = (ImageView) view.findViewById(R.id.alipayIv_na_lib_fragment_payment);

        //paypal
        mPaypalLl = (LinearLayout) view.findViewById(R.id.paypalLl_na_lib_fragment_payment);

        mTypeTv = (TextView) view.findViewById(R.id.typeTv_na_lib_fragment_payment);

        mCountTv = (TextView) view.findViewById(R.id.countTv_na_lib_fragment_payment);

        mCountDownTimeLy =(LinearLayout) view.findViewById(R.id.countDown_timeLy_na_lib_fragment_payment);

        mCountDownHourTv = (TextView) view.findViewById(R.id.countDown_hourTv_na_lib_fragment_payment);

        mCountDownMinuteTv = (TextView) view.findViewById(R.id.countDown_minuteTv_na_lib_fragment_payment);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.na_pay_way_select_title_string));

        mCountDownTimeLy.setVisibility(View.VISIBLE);
    }

    /**
     * Each option is throttled: the first tap goes through, and further taps in the next 5 seconds
     * are dropped. For example, taps at 0 s, 2 s and 6 s reach the presenter only at 0 s and 6 s,
     * so a double tap cannot open the PayPal page twice.
     */
    private void setOnInteractListener() {
        /** 支付宝 */
        RxView.clicks(mAlipayLl)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(
                        new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                presenter.aliPayGlobal();
                            }
                        }
                );
        RxView.clicks(mPaypalLl)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(
                        new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                /** 触发paypal */
                                presenter.paypal();
                            }
                        }
                );
    }


    @Override
    public void updatePaymentInfoUiAction(SubmitApplyFormSuccBean mSubmitApplyFormSuccBean, boolean showAlipay) {
        // The price text comes from Helper_Price. The type line joins ticket name and count, so
        // "Adult" and 2 give "Adultx2".
        final String countString = Helper_Price.getPriceString2show(mSubmitApplyFormSuccBean.getActualOnlinePayment());
        mCountTv.setText(countString);

        final String typeString = mSubmitApplyFormSuccBean.getTicketName() + "x" + mSubmitApplyFormSuccBean.getNum();
        mTypeTv.setText(typeString);
    }

    /**
     * Reports success to whoever started the hosting activity. RESULT_OK is set before finish so
     * that it is delivered when the activity closes.
     */
    @Override
    public void close4paySucc() {
        /** 直接finish */
        getActivity().setResult(Activity.RESULT_OK);
        final Activity activity = getActivity();
        activity.finish();
    }
    
    /**
     * Same path as close4paySucc, but it reports RESULT_CANCELED.
     */
    @Override
    public void showAliPayFail() {
    	/** 直接finish */
        getActivity().setResult(Activity.RESULT_CANCELED);
        final Activity activity = getActivity();
        activity.finish();
    }

    private void createAlertDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.na_activity_pay_out_of_time_dialog)
                .setCancelable(false)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getContainerView().pageBack();
                    }
                })
                .create();
        alertDialog.show();
    }

    private void initArgs() {
    }

    @Override
    public rx.Observable<ActivityResultView.ActivityResultObj> createActivityResultObservable() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * create puts the order into a new fragment's arguments. The builder itself can be parcelled
     * carrying that same order.
     */
    public static class BuilderNaLib extends NaLibPaymentFragmentBuilder<NaLibNaLibPaymentFragment> implements Parcelable {

        SubmitApplyFormSuccBean mSubmitApplyFormSuccBean;

        public BuilderNaLib(Context context, SubmitApplyFormSuccBean mSubmitApplyFormSuccBean) {
            super(context);
            this.mSubmitApplyFormSuccBean = mSubmitApplyFormSuccBean;
        }

        @Override
        public NaLibNaLibPaymentFragment create() {
            final NaLibNaLibPaymentFragment naLibNaLibPaymentFragment = new NaLibNaLibPaymentFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(EXTRA_SubmitApplyFormSuccBean, mSubmitApplyFormSuccBean);
            naLibNaLibPaymentFragment.setArguments(arguments);
            return naLibNaLibPaymentFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public static final Parcelable.Creator<BuilderNaLib> CREATOR
                = new Parcelable.Creator<BuilderNaLib>() {
            @Override
            public BuilderNaLib createFromParcel(Parcel source) {
                return new BuilderNaLib(source);
            }

            @Override
            public BuilderNaLib[] newArray(int size) {
                return new BuilderNaLib[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the order; the Parcel constructor below must read it back in the same
            // single step.
            dest.writeSerializable(mSubmitApplyFormSuccBean);
        }

        /**
         * Used by CREATOR when rebuilding from a Parcel; it restores the order without the Context
         * that the public constructor takes.
         */
        protected BuilderNaLib(Parcel in) {
            mSubmitApplyFormSuccBean = (SubmitApplyFormSuccBean) in.readSerializable();
        }
    }
}
