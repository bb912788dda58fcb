/*
 * Shows the payment-confirmation screen for a booked course and forwards the chosen payment method
 * to a presenter. A Builder packs the register id, price and course bean into the fragment
 * arguments, and onAttach reads the bean back. onCreateView binds the widgets, then onViewCreated
 * attaches the presenter before initUI fills the texts and wires the listeners. The selected
 * method is held in mCurrentSelectedPay, which the radio group updates and the confirm button
 * reads. Cash moves on to the success page, while the other three methods only show a coming-soon
 * message.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.impl.R;
import com.welbelia.fun.interestclass.registerrecord.presenter.CourseConfirmPaymentPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.CourseConfirmPaymentView;
import com.umeng.analytics.MobclickAgent;

public class CourseBookingConfirmFragment extends RegisterRecordBaseFragment implements CourseConfirmPaymentView {


    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public final static String PAGE_TAG = CourseBookingConfirmFragment.class.getSimpleName();

    /**
     * Bundle key shared by Builder.create, which stores the course bean, and initArgs, which reads
     * it back.
     */
    public static final String ARG_CourseBean = "ARG_CourseBean";

    /**
     * Widgets bound by id in onCreateView; they stay null until that runs, so initUI must come
     * after it.
     */
    TextView mFacilityName;

    TextView mBookedState;

    RadioButton mUnionPayRb;

    RadioButton mAlipayRb;

    RadioButton mWechatPayRb;

    RadioButton mCashPayRb;

    RadioGroup mPaymentSelectorRg;

    TextView mCostChbTv;

    Button mBtnConfirm;
    private LinearLayout mPaymentDesc;
    private LinearLayout mRefundDesc;
    private CourseBean mCourseBean;
    // 支付方式: "0" 现金, "1" 银联, "2" 支付宝, "3" 微信
    private String mCurrentSelectedPay = "0";
    /**
     * Created and attached in onViewCreated and detached in onDestroy; the confirm button reads
     * this field at click time.
     */
    private CourseConfirmPaymentPresenter mCourseConfirmPaymentPresenter;

    @Override
    public boolean onBackPressed() {
        // Marks the host activity's result as OK before delegating, so whoever started this page
        // sees RESULT_OK even when the user backs out.
        getActivity().setResult(Activity.RESULT_OK);
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void payByCash() {
        // Reads the register id and price that Builder.create stored under these literal keys; if
        // the strings do not match, the success page gets null and 0.0.
        getContainerView().showCourseRegisterSuccessPage(getActivity(),getArguments().getString("ARG_RegisterRecordId"),getArguments().getDouble("ARG_CoursePrice"));
    }

    @Override
    public void payByALi() {
        // For this method no page is opened; only an informational message is shown.
        showInfo(R.string.utils_Coming_Soon);
    }

    @Override
    public void payByWechat() {
        showInfo(R.string.utils_Coming_Soon);
    }

    @Override
    public void payByUnion() {
        showInfo(R.string.utils_Coming_Soon);
    }

    @Override
    public void paySuccess() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView and onViewCreated, so mCourseBean is set by the time initUI
        // reads it; the arguments must already hold the bean, as Builder.create arranges.
        dataAction();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        mCourseBean = getArguments().getParcelable(ARG_CourseBean);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.course_confirm_payment_fragment, container, false);
        mFacilityName = (TextView) view.findViewById(R.id.facility_name_chb_item_clubhouse_booking_record);
        mBookedState = (TextView) view.findViewById(R.id.booked_state_chb_item_clubhouse_booking_record);
        mUnionPayRb = (RadioButton) view.findViewById(R.id.union_pay_rb);
        mAlipayRb = (RadioButton) view.findViewById(R.id.alipay_rb);
        mWechatPayRb = (RadioButton) view.findViewById(R.id.wechat_pay_rb);
        mCashPayRb = (RadioButton) view.findViewById(R.id.cash_pay_rb);
        mPaymentSelectorRg = (RadioGroup) view.findViewById(R.id.payment_selector_rg);
        mCostChbTv = (TextView) view.findViewById(R.id.cost_chb_booking_confirm_fragment);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mPaymentDesc = (LinearLayout) view.findViewById(R.id.chb_pay_description);
        mRefundDesc = (LinearLayout) view.findViewById(R.id.chb_refund_description);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported under the same page name in onResume and onPause so the
        // analytics can pair them.
        MobclickAgent.onPageStart("CHB選擇確認支付頁面");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CHB選擇確認支付頁面");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is attached each time the view is created, and it must exist before
        // uiAction wires the confirm button.
        mCourseConfirmPaymentPresenter = new CourseConfirmPaymentPresenter();
        mCourseConfirmPaymentPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCourseConfirmPaymentPresenter.detachView(false);
    }


    void uiAction() {
        initUI();
    }
    private void initUI() {
        if (getToolBarManager() != null) {
            // The toolbar is optional; without a toolbar manager the title is simply not set.
            getToolBarManager().init().setTitle(getString(R.string.course_payment_confirm));
        }

        mFacilityName.setText(mCourseBean.getName());

        // Joins the booking-time label, the valid start date as yyyy/MM/dd, a dash, the valid end
        // date as MM/dd, then start and end times as HH:mm around " ~ "; all four time fields of
        // the bean must be non-null.
        mBookedState.setText(getString(R.string.course_booking_time)+mCourseBean.getValidStartTime().toString("yyyy/MM/dd")+"-"+mCourseBean.getValidEndTime().toString("MM/dd")+" "+mCourseBean.getStartTime().toString("HH:mm")+" ~ "+mCourseBean.getEndTime().toString("HH:mm"));
        // String.valueOf on a double keeps a decimal part, so a price of 120 shows as "$120.0" and
        // 12.5 as "$12.5".
        mCostChbTv.setText("$" + String.valueOf(getArguments().getDouble("ARG_CoursePrice")));

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever code is current; since the field starts at "0" and changes only
                // through the checked-change listener, cash is sent if that listener never fires.
                mCourseConfirmPaymentPresenter.confirmToPay(mCurrentSelectedPay);
            }
        });

        mPaymentSelectorRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each radio id to its payment code; an id matching none, such as -1 after
                // the group is cleared, leaves the previous code in place.
                if (i == R.id.union_pay_rb) {
                    mCurrentSelectedPay = "1";
                } else if (i == R.id.alipay_rb) {
                    mCurrentSelectedPay = "2";
                } else if (i == R.id.wechat_pay_rb) {
                    mCurrentSelectedPay = "3";
                } else if (i == R.id.cash_pay_rb) {
                    mCurrentSelectedPay = "0";
                }
            }
        });

        // Debounced so a quick double tap opens the info page once; type 100 is sent for the
        // payment-description row and 101 for the refund row below.
        mPaymentDesc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                getContainerView().showOtherInfoPage(getContext(), 100);
            }
        });

        mRefundDesc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                getContainerView().showOtherInfoPage(getContext(), 101);
            }
        });
    }

    // 用于从上个界面传输必须的数据参数
    public static class Builder extends RegisterRecordBaseFragmentBuilder<CourseBookingConfirmFragment> implements Parcelable {
        /**
         * The three values the page needs; create puts them into the fragment's arguments, and
         * they are the only fields written to a Parcel.
         */
        private String mCourseRegisterId;
        private double Price;
        private CourseBean mCourseBean;

        public Builder(Context context, String registerRecordId, double price,CourseBean bean) {
            super(context);
            this.mCourseBean = bean;
            this.mCourseRegisterId = registerRecordId;
            this.Price = price;
        }


        @Override
        public CourseBookingConfirmFragment create() {
            // Builds a fresh fragment on each call and passes the values through arguments, which
            // the system keeps when it recreates the fragment.
            CourseBookingConfirmFragment fragment= new CourseBookingConfirmFragment();
            Bundle args = new Bundle();
           args.putString("ARG_RegisterRecordId",this.mCourseRegisterId);
            args.putDouble("ARG_CoursePrice",this.Price);
            args.putParcelable(ARG_CourseBean,this.mCourseBean);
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
            // The write order is string, double, then parcelable; the Parcel constructor below
            // must read in exactly this order or the fields come back shifted.
            dest.writeString(this.mCourseRegisterId);
            dest.writeDouble(Price);
            dest.writeParcelable(mCourseBean,flags);
        }

        protected Builder(Parcel in) {
            this.mCourseRegisterId = in.readString();
            this.Price = in.readDouble();
            // Uses CourseBean's class loader so the nested parcelable can be found when
            // unparcelling.
            this.mCourseBean = in.readParcelable(CourseBean.class.getClassLoader());

        }

        /**
         * Lets Android rebuild a Builder from a Parcel through the protected constructor above.
         */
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
    }
}
