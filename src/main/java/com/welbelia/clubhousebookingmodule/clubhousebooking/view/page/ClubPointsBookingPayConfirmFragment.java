/*
 * Runs the booking payment-confirmation page. It shows the booked facility, date, time slots and
 * price, loads the merchant's payment methods from the server, and carries the chosen method
 * through to an external payment app, an SDK or a web page. On view creation, the order codes from
 * the arguments go into a BillPaymentOperationPresenter and a payment order is created. The
 * showChoosePaymentMethodUI callback starts the countdown and returns an Observable whose
 * subscriber is kept; each later method choice pushes the presenter's shared token argument into
 * it. showEditBillPaymentSuccUi then branches on the payway number. The outcome is checked on the
 * next onResume through the PayName marker, or when the web page returns.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.clubhousebookingmodule.billpayment.presenter.BillPaymentCreatorPresenter;
import com.welbelia.clubhousebookingmodule.billpayment.presenter.BillPaymentDelectPresenter;
import com.welbelia.clubhousebookingmodule.billpayment.presenter.BillPaymentOperationPresenter;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentCreatorView;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentDelectView;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentOperationsView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingServerInterfaceVJ;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseNoticePresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubPointsOperationPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityNoticeView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubPointsOperationsView;
import com.welbelia.clubhousebookingmodule.other.model.OtherServerInterface;
import com.welbelia.clubhousebookingmodule.other.model.bean.ResultPayWayBean;
import com.welbelia.pay.AlipayAppOrderPayment;
import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.pay.sicpay.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.sicpay.sicprepay.presenter.SicPrePayCreatorPresenter;
import com.welbelia.pay.sicpay.sicprepay.view.inter.SicPrePayCreatorView;
import com.welbelia.pay.wxpay.WechatPayFusionWalletAppOrderPayment;
import com.welbelia.pay.wxpay.WechatPayHKAppOrderPayment;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.multiImageView.model.MultiImageDataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sicpay.sicpaysdk.SicpayCenter;
import com.sicpay.sicpaysdk.SicpaySDK;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rx_activity_result.Result;

/**
 * <pre>
 *     desc  : 会所预约支付确认页
 * </pre>
 */
public class ClubPointsBookingPayConfirmFragment extends ChbBaseFragment<ClubPointsOperationsView, ClubPointsOperationPresenter> implements ClubPointsOperationsView, BillPaymentOperationsView, SicPrePayCreatorView,
        BillPaymentDelectView,BillPaymentCreatorView, ClubHouseFacilityNoticeView {

    /**
     * Tag returned by the Builder's getPageTag, so the page is registered under the simple class
     * name.
     */
    public static final String PAGE_TAG = ClubPointsBookingPayConfirmFragment.class.getSimpleName();

    /**
     * Bundle keys written by Builder.create and read back in onViewCreated, initViews,
     * PayWayDialog, PayWay, Merchant_Payway and the cash handler. A key string and its put and get
     * calls must stay in step, or the read returns null.
     */
    public static final String ARG_resultMassage = "ARG_resultMassage";
    public static final String ARG_OrderNo = "ARG_OrderNo";
    public static final String ARG_Price = "ARG_Price";
    public static final String ARG_CurrentTime = "ARG_CurrentTime";
    public static final String ARG_bookDate = "ARG_bookDate";
    public static final String ARG_bookTime = "ARG_bookTime";
    public static final String ARG_createTime = "ARG_createTime";
    public static final String ARG_lChbFacilityBean = "ARG_lChbFacilityBean";
    public static final String ARG_AvailableBookSessionBean = "ARG_AvailableBookSessionBean";
    public static final String ARG_RecordListItem = "ARG_RecordListItem";

    /**
     * Holds "Clubhourse" only between launching an external payment and the next onResume. It
     * starts empty, so the first resume after the page opens does not query a payment result.
     */
    private String PayName = "";

    //微信订单状态回调
    public static final String ACTION_WXPAY_SUCC = "ACTION_WXPAY_SUCC";
    public static final String ACTION_WXPAY_FAIL = "ACTION_WXPAY_FAIL";
    public static final String ACTION_WXPAY_FAIL_USER_CANCEL = "ACTION_WXPAY_FAIL_USER_CANCEL";
    /**
     * Static, so the value outlives any single fragment instance and is shared by all of them.
     * onWxPaySucc sets it, and dealWxpayResultIfFragmentExist consumes it and clears it again.
     */
    private static String sWxpayResultTagIfFragmentExist;

    /**
     * Created in onViewCreated. It holds the pay-code list used to create the order and the single
     * payment token argument whose wallet type and payway every online-payment click overwrites
     * before pushing it.
     */
    private BillPaymentOperationPresenter mPaymentPresenter;
    RecyclerView mRvPay;
    /**
     * Lists the payment methods returned by Merchant_Payway. It stays empty until that request
     * succeeds.
     */
    MerchantPayAdapter adapter;

    TextView nameTv;
    TextView bookDateTv;
    TextView bookTimeTv;
    TextView priceTv;
    TextView paymentTimeTv;

    /**
     * Fixed rows for individual payment methods. setOnInteractListener shows each one and gives it
     * a click listener according to its ChbPaymentModule flag.
     */
    RelativeLayout mPayPalRy;
    RelativeLayout mAlipayHKRy;
    RelativeLayout mSicLayoutRy;
    RelativeLayout mSicLayoutRyHK;
    RelativeLayout mCash;
    RelativeLayout WXGlobal_ry;
    RelativeLayout WXGlobal_ry2;

    /**
     * "Coming soon" labels, made visible in onCreateView exactly when the matching method is
     * disabled.
     */
    TextView mPaypalComingSongTv;
    TextView mSicHKComingSongTv;
    TextView mSicDLComingSongTv;
    TextView mAliPayHKComingSongTv;
    TextView mWXHKComingSongTv;
    TextView mWXHKComingSongTv2;

    private TextView PaymentInstructionsTv;
    private TextView RefundInstructionsTv;

    /**
     * The page is opened either for a new facility booking, which supplies this bean plus order
     * codes under ARG_OrderNo, or for existing records, each of which carries its own pay code.
     * Most steps test both sources, so both branches run if both are present.
     */
    private ChbFacilityBean lChbFacilityBean;
    private ArrayList<AvailableBookSessionBean> bookSessionBeanArrayList;
    private ArrayList<RecordListItem> lRecordListItem;
    private String price;

    /**
     * Created only in showChoosePaymentMethodUI. Until then, confirming the back-press dialog
     * cannot delete the order.
     */
    private BillPaymentDelectPresenter billPaymentDelectPresenter;
    private SicPrePayCreatorPresenter mSicPrePayCreatorPresenter;
    /**
     * Set by the Observable returned from showChoosePaymentMethodUI once that Observable is
     * subscribed. It stays null until then, and every payment click checks it before showing the
     * loading dialog and emitting the token argument.
     */
    private Subscriber<? super BillPaymentServerInterface.UploadBillPaymentArg> mChoosePaymentMethodSubscriber;

    /**
     * Current countdown subscription. It is unsubscribed in onDestroyView and replaced whenever
     * onError restarts the timer.
     */
    private Subscription mCountDownSubscribe;
    private ClubHouseNoticePresenter noticePresenter;
    /**
     * Remaining seconds last shown by the countdown. onError uses it to restart one second lower.
     */
    int countTime;
    /**
     * Written by the instruction click handlers before the remark request is sent, so that
     * updateNoticeDetail can choose the matching page title.
     */
    private int infoType;
    private static final int PAYMENT_INFO = 1;
    private static final int REFUND_INFO = 2;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction runs here, before onCreateView, so anything it does must not touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup happens here. Later steps such as initViews and setOnInteractListener
        // assume these fields are already filled.
        final View rootView = inflater.inflate(R.layout.clubpoints_booking_fragment, container, false);

        mRvPay = rootView.findViewById(R.id.rv_pay);
        mPayPalRy = rootView.findViewById(R.id.pay_pal_ry_clubpoints_booking_fragment);
        mAlipayHKRy = rootView.findViewById(R.id.AlipayHK_ry_clubpoints_booking_fragment);
        WXGlobal_ry = rootView.findViewById(R.id.WXGlobal_ry);
        WXGlobal_ry2 = rootView.findViewById(R.id.WXGlobal_ry2);
        mSicLayoutRy = rootView.findViewById(R.id.Sic_ry);
        mSicLayoutRyHK = rootView.findViewById(R.id.Sic_ry_hk);
        mCash = rootView.findViewById(R.id.Cash_clubpoints_booking_fragment);
        nameTv = rootView.findViewById(R.id.nameTv_clubpoints_booking_fragment);
        bookDateTv = rootView.findViewById(R.id.bookDateTv_clubpoints_booking_fragment);
        bookTimeTv = rootView.findViewById(R.id.bookTimeTv_clubpoints_booking_fragment);
        priceTv = rootView.findViewById(R.id.priceTv_clubpoints_booking_fragment);
        paymentTimeTv = rootView.findViewById(R.id.paymentTimeTv_clubpoints_booking_fragment);
        mPaypalComingSongTv = rootView.findViewById(R.id.PaypalTv_coming_song);
        mSicHKComingSongTv = rootView.findViewById(R.id.SicHKTv_coming_song);
        mSicDLComingSongTv = rootView.findViewById(R.id.SicDLTv_coming_song);
        mAliPayHKComingSongTv = rootView.findViewById(R.id.AliPayHKTv_coming_song);
        mWXHKComingSongTv = rootView.findViewById(R.id.WXHKTv_coming_song);
        mWXHKComingSongTv2 = rootView.findViewById(R.id.WXHKTv_coming_song2);
        // Each label's visibility is the inverse of its enable flag. setOnInteractListener later
        // applies the same flags to the rows themselves and to their click wiring.
        boolean enablePaypal = ChbPaymentModule.getInstance().isPaypalEnable();
        boolean enableAliPayHK = ChbPaymentModule.getInstance().isAliPayHKEnable();
        boolean enableSicHK = ChbPaymentModule.getInstance().isSicHKEnable();
        boolean enableSicDL = ChbPaymentModule.getInstance().isSicDLEnable();
        boolean enableWXHK = ChbPaymentModule.getInstance().isWXHKEnable();
        SysRes.setVisibleOrGone(mPaypalComingSongTv,!enablePaypal);
        SysRes.setVisibleOrGone(mSicHKComingSongTv,!enableSicHK);
        SysRes.setVisibleOrGone(mSicDLComingSongTv,!enableSicDL);
        SysRes.setVisibleOrGone(mAliPayHKComingSongTv,!enableAliPayHK);
        SysRes.setVisibleOrGone(mWXHKComingSongTv,!enableWXHK);
        SysRes.setVisibleOrGone(mWXHKComingSongTv2,!enableWXHK);

        PaymentInstructionsTv = rootView.findViewById(R.id.PaymentInstructionsTv);
        RefundInstructionsTv = rootView.findViewById(R.id.RefundInstructionsTv);

        return rootView;
    }

    @Override
    public ClubPointsOperationPresenter createPresenter() {
        return new ClubPointsOperationPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either value may be null, depending on which kind of booking opened the page.
        lChbFacilityBean =(ChbFacilityBean)getArguments().getSerializable(ARG_lChbFacilityBean);
        lRecordListItem = (ArrayList<RecordListItem>) getArguments().getSerializable(ARG_RecordListItem);
        mPaymentPresenter = new BillPaymentOperationPresenter();
        mPaymentPresenter.attachView(this);
        if(lChbFacilityBean != null) {
            // The ARG_OrderNo codes are added only for a facility booking. A record payment adds
            // each record's pay code instead, so two records give a pay-code list of two entries.
            ArrayList<String> lArgOrdersCode =  (ArrayList<String>) getArguments().getSerializable(ARG_OrderNo);
            mPaymentPresenter.getOrdersCodeArg().getPayCodeList().addAll(lArgOrdersCode);
        }
        if(lRecordListItem != null && lRecordListItem.size()>0){
            for(int i=0;i<lRecordListItem.size();i++){
                mPaymentPresenter.getOrdersCodeArg().getPayCodeList().add(lRecordListItem.get(i).getPayCode());
            }
        }
        // Formatting pattern for amounts: thousands grouping and two decimal places.
        DecimalFormat df=new DecimalFormat();
        df.applyPattern("##,##0.00");
        // Called only after the pay-code list has been filled from the arguments. The steps that
        // follow arrive through this fragment's BillPaymentOperationsView callbacks.
        mPaymentPresenter.CreatePaymentOrder();
        // Runs after mPaymentPresenter exists, because the click handlers it installs read that
        // presenter.
        uiAction();
        // Attached after the listeners are installed. The instruction handlers read this presenter
        // only when clicked, by which time it is set.
        noticePresenter = new ClubHouseNoticePresenter();
        noticePresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the order result never started a countdown.
        if (null != mCountDownSubscribe) {
            mCountDownSubscribe.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // PayName is set to this marker only after an external payment app or SDK has been
        // started. Returning to this page then queries the payment result. The marker is cleared
        // before the query, so only the first resume after a launch queries.
        if (PayName.equals("Clubhourse")){
            PayName = "";
            checkPaymentPayResult();
        }
    }

    /**
     * 数据交互初始化
     */
    void dataAction() {
        // initArgs has an empty body, so this step currently changes nothing.
        initArgs();
    }

    /**
     * UI 交互初始化
     */
    void uiAction() {
        // findViews has an empty body; the view fields are already bound in onCreateView.
        findViews(getView());
        initUI();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the page stays until the user decides.
        // Confirming deletes the order only when a delete presenter already exists, and both
        // delete callbacks finish the activity. The negative button does nothing and leaves the
        // user on this page.
        mPaymentPresenter.showDialog(getString(R.string.Cancel_payment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(billPaymentDelectPresenter != null) {
                    billPaymentDelectPresenter.DelectPaymentPayOrder();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return true;
    }


    /**
     * 初始化界面
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 初始化界面 Views，填充数据到 Views
     */
    private void initViews() {
        // Title is set here, after the view exists, through the base fragment's toolbar manager.
        getToolBarManager().setTitle(getString(R.string.Booking_Confirmation));

        // Stored in a field because showCounterReservationsSuccUi and showPaymentPayResultSuccUi
        // pass it to the presenter later.
        bookSessionBeanArrayList = (ArrayList<AvailableBookSessionBean>) getArguments().getSerializable(ARG_AvailableBookSessionBean);
        price = getArguments().getString(ARG_Price);
        String  CurrentTime = getArguments().getString(ARG_CurrentTime);
        String  bookDate = getArguments().getString(ARG_bookDate);
        String  bookTime = getArguments().getString(ARG_bookTime);
        String  createTime = getArguments().getString(ARG_createTime);

        // A facility booking takes its name from the bean. A record list then overrides it with
        // the first record's facility name.
        if(lChbFacilityBean != null) {
            nameTv.setText(lChbFacilityBean.getFacilityName());
        }
        if(lRecordListItem != null && lRecordListItem.size() ==1){
            nameTv.setText(lRecordListItem.get(0).getFacilityName());
        }else if(lRecordListItem != null && lRecordListItem.size()>1){
            nameTv.setText(lRecordListItem.get(0).getFacilityName());
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<lRecordListItem.size();i++){
                String startTime = new DateTime(lRecordListItem.get(i).getUseStartTime()).toString("HH:mm");
                String endTime = new DateTime(lRecordListItem.get(i).getUseEndTime()).toString("HH:mm");
                builder.append(startTime)
                       .append("~")
                       .append(endTime)
                       .append(",");
            }
            bookTime = builder.substring(0, builder.toString().length() - 1);
        }

        try {
            // Slashes are turned into dashes so the yyyy-MM-dd parser accepts either separator.
            // The result is formatted with the localized pattern and the module's language. A
            // value that fails to parse is printed and leaves the date text unset.
            bookDate = bookDate.replace("/", "-");
            DateTime parseDateTime = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(bookDate);
            String toString = parseDateTime.toString(getResourceString(R.string.chb_select_date_pattern),
                    ClubHouseMvpModule.getInstance().getLanguageMode());
            bookDateTv.setText(toString);
        } catch (IllegalArgumentException ignored) {
            ignored.printStackTrace();
        }
        // With exactly one record, or with a facility booking, bookTime is shown as it came from
        // the arguments.
        bookTimeTv.setText(bookTime);
        // price must be a decimal string, because the BigDecimal constructor throws on anything
        // else. The formatted amount is shown with a "$" prefix.
        String s = Helper_BigDecimal.getDecimalString(new BigDecimal(price));
        priceTv.setText(String.format("$%s", s));

        //初始化MerchantPay
        adapter = new MerchantPayAdapter(getActivity());
        mRvPay.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPay.setAdapter(adapter);
        Merchant_Payway();

    }

    /**
     * Receives a payway id from a server-listed method. Id 4 goes straight to counter payment. The
     * listed online ids first ask the presenter for online-payment tips, and
     * showPayOnLineTipsSuccUi calls PayWay with the same id once the user confirms. Any other id,
     * such as 3, does nothing.
     */
    public void PayWayDialog(int payway){
        switch (payway) {
            case 4:
                PayWay(payway);
                break;
            case 2:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
                // Built fresh for each click, with the pay codes taken again from ARG_OrderNo.
                ClubHouseBookingServerInterfaceVJ.CounterReservationsArg counterReservationsArg = new ClubHouseBookingServerInterfaceVJ.CounterReservationsArg("");
                ArrayList<String> lArgOrdersCode =  (ArrayList<String>) getArguments().getSerializable(ARG_OrderNo);
                counterReservationsArg.setPayCode(lArgOrdersCode);
                getPresenter().PayOnLineTips(counterReservationsArg,payway);
                break;
        }
    }

    @Override
    public void showPayOnLineTipsSuccUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg, BookFacilityResultBean resutl,int PayWayId) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.clubpoints_dialog_point_pay_suc, null);
        // Cancelling is disabled, so back presses and outside taps cannot close this dialog. Only
        // the confirm view dismisses it and continues with PayWay.
        final android.support.v7.app.AlertDialog create = new android.support.v7.app.AlertDialog.Builder(getActivity()).setCancelable(false).setView(inflate).create();

        final TextView textView = inflate.findViewById(R.id.paymentSucTv);
        textView.setText(resutl.getResultMessage());
        inflate.findViewById(R.id.confirmTv_clubpoints_dialog_point_pay_suc).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                create.dismiss();
                PayWay(PayWayId);
            }
        });
        create.show();

    }

    /**
     * 按支付方式设置钱包类型和 payway（100: SicPay, 101: 微信 HK, 102: AlipayHK, 104/105: 网页支付）
     */
    public void PayWay(int id){
        // Each online case overwrites the presenter's single token argument in place and then
        // emits that same object. For example, id 9 sets WalletCN with payway 100, which
        // showEditBillPaymentSuccUi sends to the SicPay branch. If no subscriber exists yet, the
        // values are set but nothing is emitted and no loading dialog appears.
        switch (id) {
            case 2:
            case 10:
                mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                mPaymentPresenter.getPaymentTokenArg().setPayway(101);
                if (null != mChoosePaymentMethodSubscriber) {
                    mPaymentPresenter.showLoadingDialog();
                    mChoosePaymentMethodSubscriber.onNext(mPaymentPresenter.getPaymentTokenArg());
                }
                break;
            case 4:
                // Counter payment bypasses the token stream and goes through this page's own
                // presenter; success returns in showCounterReservationsSuccUi.
                ClubHouseBookingServerInterfaceVJ.CounterReservationsArg counterReservationsArg = new ClubHouseBookingServerInterfaceVJ.CounterReservationsArg("");
                ArrayList<String> lArgOrdersCode =  (ArrayList<String>) getArguments().getSerializable(ARG_OrderNo);
                counterReservationsArg.setPayCode(lArgOrdersCode);
                getPresenter().CounterReservations(counterReservationsArg);
                break;
            case 8:
                mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                mPaymentPresenter.getPaymentTokenArg().setPayway(100);
                if (null != mChoosePaymentMethodSubscriber) {
                    mPaymentPresenter.showLoadingDialog();
                    mChoosePaymentMethodSubscriber.onNext(mPaymentPresenter.getPaymentTokenArg());
                }
                break;
            case 9:
                mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletCN");
                mPaymentPresenter.getPaymentTokenArg().setPayway(100);
                if (null != mChoosePaymentMethodSubscriber) {
                    mPaymentPresenter.showLoadingDialog();
                    mChoosePaymentMethodSubscriber.onNext(mPaymentPresenter.getPaymentTokenArg());
                }
                break;
            case 11:
                mPaymentPresenter.getPaymentTokenArg().setPayway(102);
                mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                if (null != mChoosePaymentMethodSubscriber) {
                    mPaymentPresenter.showLoadingDialog();
                    mChoosePaymentMethodSubscriber.onNext(mPaymentPresenter.getPaymentTokenArg());
                }
                break;
            case 14:
                mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                mPaymentPresenter.getPaymentTokenArg().setPayway(104);
                if (null != mChoosePaymentMethodSubscriber) {
                    mPaymentPresenter.showLoadingDialog();
                    mChoosePaymentMethodSubscriber.onNext(mPaymentPresenter.getPaymentTokenArg());
                }
                break;
            case 15:
                mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                mPaymentPresenter.getPaymentTokenArg().setPayway(105);
                if (null != mChoosePaymentMethodSubscriber) {
                    mPaymentPresenter.showLoadingDialog();
                    mChoosePaymentMethodSubscriber.onNext(mPaymentPresenter.getPaymentTokenArg());
                }
                break;
        }
    }

    /**
     * Requests the merchant's payment methods for this order and fills the adapter. Pay codes are
     * gathered as in onViewCreated, but only the first one is sent, or an empty string when there
     * are none.
     */
    private void Merchant_Payway() {
        ArrayList<String >PayCodeList = new ArrayList<>();
        String userToken = null;
        try {
            // If the user cannot be read, the exception is printed and the request goes out with a
            // null token.
            userToken = ClubHouseMvpModule.getInstance().getUser().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chooses the release or non-release server according to the MMKV flag.
        ServerOption serverOption = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());

        if (lChbFacilityBean != null) {
            ArrayList<String> lArgOrdersCode =  (ArrayList<String>) getArguments().getSerializable(ARG_OrderNo);
            if (lArgOrdersCode != null) {
                PayCodeList.addAll(lArgOrdersCode);
            }
        }

        if(lRecordListItem != null && lRecordListItem.size()>0){
            for(int i=0;i<lRecordListItem.size();i++){
                PayCodeList.add(lRecordListItem.get(i).getPayCode());
            }
        }
        // With a facility booking and two order codes, only the first code identifies the
        // merchant.
        OtherServerInterface.MerchantPaywayArg merchantPaywayArg = new OtherServerInterface.MerchantPaywayArg(userToken, PayCodeList.size() > 0 ? PayCodeList.get(0) : "");
        OtherServerInterface.MerchantPayWay payway = new OtherServerInterface.MerchantPayWay(merchantPaywayArg);
        // observeOn comes before map, so the JSON is parsed on the main thread. A failed request
        // or parse is only printed, and the list keeps its previous rows.
        MultiImageDataManager.UploadImage(getActivity(), serverOption, payway, 60000)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, List<ResultPayWayBean>>() {
                    @Override
                    public List<ResultPayWayBean> call(String s) {
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, and setData ignores null.
                        List<ResultPayWayBean> list = gson.fromJson(s, new TypeToken<ArrayList<ResultPayWayBean>>(){}.getType());
                        return list;
                    }
                })
                .subscribe(new Action1<List<ResultPayWayBean>>() {
                    @Override
                    public void call(List<ResultPayWayBean> resultPayWayBeans) {
                        adapter.setData(resultPayWayBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * One row per server-listed payment method. Row clicks are routed into PayWayDialog of the
     * enclosing fragment.
     */
    public class MerchantPayAdapter extends RecyclerView.Adapter<MerchantPayAdapter.RecyclerHolder> {
        private List<ResultPayWayBean> dataList = new ArrayList<>();
        private Context mContext;

        public MerchantPayAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Replaces the whole list and redraws it. Null is ignored, so the previous rows remain.
         */
        public void setData(List<ResultPayWayBean> resultPayWayBeans) {
            if (resultPayWayBeans != null) {
                dataList.clear();
                dataList.addAll(resultPayWayBeans);
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.club_merchant_pay_item_layout, parent, false);
            return new RecyclerHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerHolder holder, final int position) {
            holder.name.setText(dataList.get(position).getShowName());
            holder.showTips.setText(dataList.get(position).getShowTips());
             // The tips line is hidden when empty so it takes no space in the row.
             if(TextUtils.isEmpty(dataList.get(position).getShowTips())){
                 holder.showTips.setVisibility(View.GONE);
            }else {
                 holder.showTips.setVisibility(View.VISIBLE);
             }
             new ImageBuilder()
                    .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                    .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                    .animate()
                    .display(holder.iv, dataList.get(position).getLogo());

            // The "soon" label is shown for any method whose status is not 1, and also for id 3
            // even when its status is 1. INVISIBLE keeps the label's space, so row layout does not
            // shift between states.
            if(dataList.get(position).getStatus() == 1){
                if(dataList.get(position).getPayWayId() == 3){
                    holder.soon.setVisibility(View.VISIBLE);
                }else {
                    holder.soon.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.soon.setVisibility(View.VISIBLE);
            }
             holder.ry.setOnClickListener(new OnDebouncedClickListener() {
                 @Override
                 public void onDebouncedClick(View v) {
                     super.showMethodPathInLogCat();
                     // Only methods with status 1 respond. The status is read again at click time
                     // for the position captured at bind.
                     if(dataList.get(position).getStatus() == 1){
                         PayWayDialog(dataList.get(position).getPayWayId());
                     }
                 }
             });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class RecyclerHolder extends RecyclerView.ViewHolder {
            RelativeLayout ry;
            ImageView iv;
            TextView name;
            TextView soon;
            TextView showTips;

            /**
             * Binds the row views once per holder, so onBindViewHolder only sets data.
             */
            private RecyclerHolder(View itemView) {
                super(itemView);
                ry = itemView.findViewById(R.id.merchant_pay_ry);
                iv = itemView.findViewById(R.id.merchant_pay_iv);
                name = itemView.findViewById(R.id.merchant_pay_name);
                soon = itemView.findViewById(R.id.merchant_pay_soon);
                showTips = itemView.findViewById(R.id.merchant_pay_show_tips);
            }
        }
    }

    /**
     * Shows the overdue message; its only listener leaves the module and opens the record list.
     */
    private void showPaymentOverdueDialog() {
        getPresenter().showDialog(getString(R.string.clubpay_Payment_Overdue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转个人中心支付记录
                getContainerView().exitClubHouseModule();
                // Exiting the module comes first, and the record list opens afterwards with this
                // fragment's context.
                getContainerView().showRecordList(ClubPointsBookingPayConfirmFragment.this.getContext());
            }
        }, null, false);
    }

    /**
     * 初始化界面 Views 的交互事件
     */
    private void setOnInteractListener() {

        // One argument object is shared by every cash click; each click overwrites its pay codes
        // before sending the request.
        final ClubHouseBookingServerInterfaceVJ.CounterReservationsArg counterReservationsArg = new ClubHouseBookingServerInterfaceVJ.CounterReservationsArg("");

        boolean enableCash = ChbPaymentModule.getInstance().isCashEnable();
        // The cash row's visibility follows its flag, but its listener is attached even when the
        // row is hidden.
        SysRes.setVisibleOrGone(mCash,enableCash);
        mCash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ArrayList<String> lArgOrdersCode =  (ArrayList<String>) getArguments().getSerializable(ARG_OrderNo);
                counterReservationsArg.setPayCode(lArgOrdersCode);
                getPresenter().CounterReservations(counterReservationsArg);
            }
        });

        //支付结果处理 onResume()-> checkPaymentPayResult()

        final OnDebouncedClickListener mDebouncingOnClickListener = new OnDebouncedClickListener(800) {
            @Override
            public void onDebouncedClick(View v) {
                int id = v.getId();
                if (id == R.id.AlipayHK_ry_clubpoints_booking_fragment) {
                    mPaymentPresenter.getPaymentTokenArg().setPayway(102);
                    mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                } else if (id == R.id.WXGlobal_ry || id == R.id.WXGlobal_ry2) {
                    mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                    mPaymentPresenter.getPaymentTokenArg().setPayway(101);
                } else if (id == R.id.Sic_ry) {
                    mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletCN");
                    mPaymentPresenter.getPaymentTokenArg().setPayway(100);
                } else if (id == R.id.Sic_ry_hk) {
                    mPaymentPresenter.getPaymentTokenArg().setWalletType("WalletHK");
                    mPaymentPresenter.getPaymentTokenArg().setPayway(100);
                }
                if (null != mChoosePaymentMethodSubscriber) {
                    mPaymentPresenter.showLoadingDialog();
                    mChoosePaymentMethodSubscriber.onNext(mPaymentPresenter.getPaymentTokenArg());
                }
            }
        };

        boolean enablePaypal = ChbPaymentModule.getInstance().isPaypalEnable();
        boolean enableAliPayHK = ChbPaymentModule.getInstance().isAliPayHKEnable();
        boolean enableSicHK = ChbPaymentModule.getInstance().isSicHKEnable();
        boolean enableSicDL = ChbPaymentModule.getInstance().isSicDLEnable();
        boolean enableWXHK = ChbPaymentModule.getInstance().isWXHKEnable();

        // Listeners are attached only to enabled methods, so a disabled row reacts to nothing even
        // if made visible.
        if (enablePaypal){
            mPayPalRy.setOnClickListener(mDebouncingOnClickListener);
        }
        SysRes.setVisibleOrGone(mPayPalRy,enablePaypal);

        if (enableAliPayHK){
            mAlipayHKRy.setOnClickListener(mDebouncingOnClickListener);
        }
        SysRes.setVisibleOrGone(mAlipayHKRy,enableAliPayHK);

        if(enableSicHK){
            mSicLayoutRyHK.setOnClickListener(mDebouncingOnClickListener);
        }
        SysRes.setVisibleOrGone(mSicLayoutRyHK,enableSicHK);

        if(enableSicDL){
            mSicLayoutRy.setOnClickListener(mDebouncingOnClickListener);
        }
        SysRes.setVisibleOrGone(mSicLayoutRy,enableSicDL);

        if(enableWXHK) {
            WXGlobal_ry.setOnClickListener(mDebouncingOnClickListener);
            WXGlobal_ry2.setOnClickListener(mDebouncingOnClickListener);
        }
        // Only the first WeChat row follows the flag here. The second row's visibility is left to
        // the layout unless the sort flag below changes it.
        SysRes.setVisibleOrGone(WXGlobal_ry,enableWXHK);

        // This runs last, so when payWaySort is on it overrides the flags: the second WeChat row
        // is shown and the first WeChat row and the Sic_ry row are hidden.
        if (ClubHouseMvpModule.getInstance().isPayWaySort()) {
            WXGlobal_ry2.setVisibility(View.VISIBLE);
            mSicLayoutRy.setVisibility(View.GONE);
            WXGlobal_ry.setVisibility(View.GONE);
        }

        // 81: 付款说明, 82: 退款说明
        PaymentInstructionsTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // infoType is set before the request because the reply is handled later in
                // updateNoticeDetail, which reads it to pick the title.
                infoType = PAYMENT_INFO;
                noticePresenter.GetFacilityRemark(ClubHouseNoticePresenter.REMARK_TYPE_PAYMENT);
            }
        });
        RefundInstructionsTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                infoType = REFUND_INFO;
                noticePresenter.GetFacilityRemark(ClubHouseNoticePresenter.REMARK_TYPE_REFUND);
            }
        });
        // The toolbar info button behaves like PaymentInstructionsTv and opens the payment
        // instructions.
        getToolBarManager().showInfo(true).clickInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                infoType = PAYMENT_INFO;
                noticePresenter.GetFacilityRemark(ClubHouseNoticePresenter.REMARK_TYPE_PAYMENT);
            }
        });
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Propagates UserNotLoginException when no user is logged in.
        return ClubHouseMvpModule.getInstance().getUser();
    }


    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // When no user is logged in, a login prompt is shown and null is returned instead of an
        // error Observable. Callers must handle the null.
        try {
            return Observable.just(getUser_2());
        } catch (UserNotLoginException e) {
            showInfo(getString(R.string.util_text_login_first));
            return null;
        }
    }

    @Override
    public void showInsertCalendarAfterUi() {
        // Closes the loading dialog, leaves the module and opens the record list in the host
        // activity.
        dismissLoadingDialog();
        getContainerView().exitClubHouseModule();
        getContainerView().showRecordList( getActivity());
    }

    private void initArgs() {
    }

    private void findViews(View view) {

    }

    /**
     * Results are not handled here. Payment outcomes are checked in onResume and in the
     * web-payment subscription of showEditBillPaymentSuccUi.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A dualWallet value of 0 uses WeChat Pay HK with the token and app id and sets its jump
     * target. Any other value uses the fusion-wallet config built from six server fields. Setting
     * PayName after startPay is enough, because onResume cannot run until this main-thread method
     * returns.
     */
    private void wxHKPay(ResultBean resultBean, String billCode){

        if(resultBean.getDualWallet() == 0) {
            // Order bean carrying the bill code and the server's total amount, built the same way
            // as in go2alipay.
            PayOrderBean payOrderBean = new PayOrderBean("", billCode, 2, resultBean.getTotalAmount(), "", null);
            WechatPayHKAppOrderPayment.WxConfig wxConfig = new WechatPayHKAppOrderPayment.WxConfig(resultBean.getToken_id(),resultBean.getApp_id());
            WechatPayHKAppOrderPayment wxPayHKAppOrderPayment = new WechatPayHKAppOrderPayment(getActivity(), wxConfig, payOrderBean);
            wxPayHKAppOrderPayment.startPay();
            PayName = "Clubhourse";
            WechatPayHKAppOrderPayment.setJumpTargetPage("Clubhourse");
        }else {
            WechatPayFusionWalletAppOrderPayment.WxConfig wxPayConfig = new WechatPayFusionWalletAppOrderPayment.WxConfig(resultBean.getApp_id(),resultBean.getPartnerId(),resultBean.getToken_id(),resultBean.getNoncestr(),resultBean.getTimeStamp(),resultBean.getSign());
            new WechatPayFusionWalletAppOrderPayment(getActivity(), wxPayConfig).startPay();
            PayName = "Clubhourse";
        }

    }

    private void go2alipay(ResultBean resultBean, String OrdersCode) {
        // Both callback bodies are empty. The outcome is read instead by checkPaymentPayResult
        // when onResume finds the PayName marker.
        OrderPayment.OnFragmentCallBack alipayCallBack = new OrderPayment.OnFragmentCallBack() {
            @Override
            public void paySucc(PayOrder payOrder, String receipt, String img_url) {

            }

            @Override
            public void PayFail(String message, String code) {

            }
        };
        PayOrderBean payOrderBean = new PayOrderBean("", OrdersCode, 2, resultBean.getTotalAmount(), "", null);
        AlipayAppOrderPayment alipayAppOrderPayment = new AlipayAppOrderPayment(getActivity(), payOrderBean, resultBean.getOrderParam(), alipayCallBack);
        alipayAppOrderPayment.startPay();
        PayName = "Clubhourse";
    }

    /**
     * Shows the remaining payment time, one tick per second. take(n + 1) combined with the map n −
     * i emits n, n−1, …, 0; for example, 125 shows 02:05 first and 00:00 last, and then
     * onCompleted fires.
     */
    private void getCountDownTimer(Long timeStamp) {
        // 剩余时间
        mCountDownSubscribe = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(timeStamp.intValue() + 1)
                .map(new Func1<Long, Long>() {

                    @Override
                    public Long call(Long aLong) {
                        // Turns the elapsed tick count into remaining seconds.
                        return timeStamp - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is shown only while the presenter's view is still attached.
                        // Either button opens the second overdue dialog, which exits to the record
                        // list.
                        if (mPaymentPresenter.isViewAttached()) {
                            mPaymentPresenter.showDialog(getString(R.string.Payment_Overdue),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showPaymentOverdueDialog();

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showPaymentOverdueDialog();
                                        }
                                    }, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restarts the countdown one second below the last shown value; after
                        // showing 40, for example, it resumes at 39. Each restart replaces
                        // mCountDownSubscribe, so onDestroyView still cancels the current one.
                        Long timeStamp = new Long(countTime - 1);
                        getCountDownTimer(timeStamp);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Minutes are count % 3600 / 60, so whole hours are dropped: 3725 shows
                        // 02:05, and 59 shows 00:59. The fixed locale keeps number formatting
                        // independent of the device setting.
                        countTime = aLong.intValue();
                        String m = "" + ((countTime % 3600) / 60) + ":" + (countTime % 60);
                        paymentTimeTv.setText(String.format(Locale.CHINA, "%02d:%02d", ((countTime % 3600) / 60), (countTime % 60)));
                    }
                });
    }

    @Override
    public void showEditBillPaymentSuccUi(BillPaymentServerInterface.EditBillPaymentArg argument, BillPaymentServerInterface.UploadBillPaymentArg paymentArgument, ResultBean result) {
        // Branches on the payway set by PayWay or by the fixed-row handler; unlisted values do
        // nothing. For 100, a SicPrePayCreatorPresenter is prepared for the order before the
        // SicPay notice dialog is shown.
        switch (paymentArgument.getPayway()) {
            case 100:
                sicPrePayCreatorPresenterAttachView(result, paymentArgument.getOrdersCode());
                showEditorDialog(result);
                break;
            case 101:
                wxHKPay(result,paymentArgument.getOrdersCode());
                break;
            case 102:
                go2alipay(result, paymentArgument.getOrdersCode());
                break;
            case 104:
            case 105:
                // 打开网页支付页，返回后查询支付结果；100 表示支付超时
                getContainerView().showChbHouseBilPayPage(getActivity(), result.getPayUrl(), -1L)
                        .subscribe(new Action1<Result<Activity>>() {
                            @Override
                            public void call(Result<Activity> activityResult) {
                                // Any other result code from the web page is ignored.
                                int resultCode = activityResult.resultCode();
                                if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                                    checkPaymentPayResult();
                                } else if (resultCode == 100) {
                                    showPaymentOverdueDialog();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                break;
        }
    }

    /**
     * Non-cancelable notice dialog. Only its confirm button starts SicPay and then closes the
     * dialog.
     */
    private void showEditorDialog(ResultBean resultBean) {

        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.payment_dialog_sic_notice, null, false);
        Button ConfirmBtn = rootView.findViewById(R.id.ConfirmBtn_payment_dialog_sic_notice);


        AlertDialog show = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(rootView)
                .show();

        ConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sicPay(resultBean);
                show.dismiss();

            }
        });
    }

    private void sicPay(ResultBean resultBean){

        // Builds the PRE_PAY request from the server-issued merchant, terminal, token and bank
        // fields. access_type and the three reserved fields are fixed values.
        JSONObject OneClickPayRequestParam = new JSONObject();
        try {
            OneClickPayRequestParam.put("busi_code", "PRE_PAY");
            OneClickPayRequestParam.put("merchant_no", resultBean.getMerchant_no());
            OneClickPayRequestParam.put("terminal_no", resultBean.getTerminal_no());
            OneClickPayRequestParam.put("child_merchant_no", resultBean.getChild_merchant_no());
            OneClickPayRequestParam.put("token_id", resultBean.getToken_id());
            OneClickPayRequestParam.put("access_type", "2");
            OneClickPayRequestParam.put("bank_code", resultBean.getBank_code());
            OneClickPayRequestParam.put("reserved1", "");
            OneClickPayRequestParam.put("reserved2", "");
            OneClickPayRequestParam.put("reserved3", "");

            // The language is set before starting so that the SDK's screens match the module's
            // language.
            SicpaySDK.changeLanguage(getActivity(),ClubHouseMvpModule.getInstance().getLanguageMode());
            SicpayCenter.startSicpay(getActivity(), OneClickPayRequestParam,this.getResourceString(R.string.sicprepay_sicpay));
            // Reached only when no JSONException was thrown, so a failed build never sets the
            // marker.
            PayName = "Clubhourse";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showCounterReservationsSuccUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg, BookFacilityResultBean resutl) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.clubpoints_dialog_point_pay_suc, null);
        // Cancelling is disabled, so only the confirm view closes this dialog and reports the
        // booking success.
        final android.support.v7.app.AlertDialog create = new android.support.v7.app.AlertDialog.Builder(getActivity()).setCancelable(false).setView(inflate).create();

        final TextView textView = inflate.findViewById(R.id.paymentSucTv);
        textView.setText(resutl.getResultMessage());
        inflate.findViewById(R.id.confirmTv_clubpoints_dialog_point_pay_suc).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                create.dismiss();
                // Reports success for whichever source opened the page; if both are present, both
                // calls run.
                if(lChbFacilityBean !=null){
                    getPresenter().showBookCalendarSuccUi(lChbFacilityBean, bookSessionBeanArrayList);
                }
                if(lRecordListItem != null && lRecordListItem.size()>0){
                    getPresenter().showBookCalendarSuccUi(lRecordListItem);
                }
            }
        });
        create.show();

    }

    @Override
    public void showCounterReservationsFailUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg) {

    }

    @Override
    public void showEditBillPaymentFailUi(BillPaymentServerInterface.EditBillPaymentArg editArgument, BillPaymentServerInterface.UploadBillPaymentArg paymentArgument) {
        // A failed edit of the payment closes the whole activity, not only this page.
        getActivity().finish();
    }

    /**
     * No UI on this page for permission rejection, kick-out, missing user or invalid identity.
     */
    @Override
    public void showPermissionRejectUiAction(String uiActionErrorInfo) {

    }

    @Override
    public void showKickOutUiAction(String uiActionErrorInfo) {

    }

    @Override
    public void showUserNoExistUiAction() {
    }

    @Override
    public void showIdentityInvalidationUiAction(String uiActionErrorInfo) {

    }

    @Override
    public Observable<BillPaymentServerInterface.UploadBillPaymentArg>
    showChoosePaymentMethodUI(BillPaymentServerInterface.UploadBillPaymentArg argment,
                              ResultBean createBillResult) {
        // The delete presenter is created here because this is the first point where the orders
        // code is known; from then on the back-press dialog can delete the order.
        billPaymentDelectPresenter = new BillPaymentDelectPresenter(argment.getOrdersCode());
        billPaymentDelectPresenter.attachView(this);
        // Only resultType 1 starts the countdown, using the server's remaining seconds. Any other
        // value shows the server message, and either button finishes the activity.
        int resultCdoe = createBillResult.getResultType();
        String resultMassage = createBillResult.getResultMessage();
        if (resultCdoe == 1){
            getCountDownTimer(createBillResult.getCountdownTime());
        }else {
            mPaymentPresenter.showDialog(resultMassage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            },false);
        }
        // Nothing is emitted here. The OnSubscribe only stores the subscriber, and the click
        // handlers emit through onNext later. A second subscription would replace the stored
        // subscriber.
        return Observable.create(new Observable.OnSubscribe<BillPaymentServerInterface.UploadBillPaymentArg>() {
            @Override
            public void call(Subscriber<? super BillPaymentServerInterface.UploadBillPaymentArg> subscribe) {
                mChoosePaymentMethodSubscriber = subscribe;
            }
        });
    }

    /**
     * The total amount is parsed from the server's string, so it must be a decimal string. Title
     * and remark use the same resource, with "" and "N/A" passed as fixed values.
     */
    private void sicPrePayCreatorPresenterAttachView(ResultBean createBillResult, String ordersCode){
        BigDecimal TotalAmountValue = new BigDecimal(createBillResult.getTotalAmount());
        String TitleValue = this.getString(R.string.chb_clubhouse_booking);
        String RemarkValue = this.getString(R.string.chb_clubhouse_booking);
        mSicPrePayCreatorPresenter = new SicPrePayCreatorPresenter(ordersCode, TotalAmountValue, TitleValue,"","N/A", RemarkValue);
        mSicPrePayCreatorPresenter.attachView(this);

    }

    /**
     * Detaches with true only when a presenter has been created.
     */
    private void sicPrePayCreatorPresenterDetachView(){
        if (null != mSicPrePayCreatorPresenter) {
            mSicPrePayCreatorPresenter.detachView(true);
        }
    }

    @Override
    public void showCreateSicPrePaySuccUi(SicPrePayServerInterface.UploadSicPrePayArg argument, com.welbelia.pay.sicpay.sicprepay.model.bean.ResultBean resultBean) {
        checkPaymentPayResult();
    }

    @Override
    public void showSicPrePayEditorUI(SicPrePayServerInterface.UploadSicPrePayArg argument) {

    }

    @Override
    public void showCreateSicPrePayFailUi(SicPrePayServerInterface.UploadSicPrePayArg argument) {

    }

    /**
     * Queries by the orders code held in the token argument. A new presenter is created and
     * attached on each call, and its result comes back to showPaymentPayResultSuccUi or
     * showPaymentPayResultFailUi.
     */
    private void checkPaymentPayResult() {
        String ordersCode = mPaymentPresenter.getPaymentTokenArg().getOrdersCode();
        BillPaymentCreatorPresenter mBillPaymentCreatorPresenter = new BillPaymentCreatorPresenter(ordersCode);
        mBillPaymentCreatorPresenter.attachView(this);
        mBillPaymentCreatorPresenter.PaymentPayResult();
    }

    @Override
    public void showPaymentPayResultSuccUi(BillPaymentServerInterface.GetPaymentPayResultArg argument, ResultBean result) {
        // Same success path as counter payment: facility bookings and record payments each report
        // through the presenter.
        if(lChbFacilityBean !=null){
            getPresenter().showBookCalendarSuccUi(lChbFacilityBean, bookSessionBeanArrayList);
        }
        if(lRecordListItem != null && lRecordListItem.size()>0){
            getPresenter().showBookCalendarSuccUi(lRecordListItem);
        }
    }

    @Override
    public void showPaymentPayResultFailUi(BillPaymentServerInterface.GetPaymentPayResultArg argment) {
        // "Yes" shows a confirmation notice and leaves for the record list. "No" only closes the
        // dialog, so the page and its countdown remain and another method can be tried.
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.Have_you_paid)
                .setCancelable(false)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showInfo(R.string.confirmation_payment_results);
                        getContainerView().exitClubHouseModule();
                        getContainerView().showRecordList( getActivity());
                    }
                })
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void showDelectOrderSuccUi(BillPaymentServerInterface.DeletePaymentOrderArg argument, ResultBean result) {
        getActivity().finish();
    }

    @Override
    public void showDelectOrderFailUi(BillPaymentServerInterface.DeletePaymentOrderArg argument) {
        getActivity().finish();
    }

    @Override
    public void updateNoticeDetail(ClubHouseBookingNoticeBean data) {
        // Only the title depends on infoType; any value other than PAYMENT_INFO gets the refund
        // title.
        String remark =  data.getRemark();
        if(infoType == PAYMENT_INFO) {
            getContainerView().openHtmlContent(remark, getResourceString(R.string.Payment_Instructions));
        }else {
            getContainerView().openHtmlContent(remark,getResourceString(R.string.Refund_Instructions));
        }

    }

    /**
     * Static so it can be called without a fragment instance; it only records success in the
     * shared tag.
     */
    public static void onWxPaySucc(Context context) {
        sWxpayResultTagIfFragmentExist = ACTION_WXPAY_SUCC;
    }

    /**
     * Every tag, including unknown values through default, runs the same result query. The tag is
     * cleared afterwards, so each one is handled once.
     */
    private void dealWxpayResultIfFragmentExist() {
        if (sWxpayResultTagIfFragmentExist != null) {
            switch (sWxpayResultTagIfFragmentExist) {
                case ACTION_WXPAY_SUCC:
                default:
                    checkPaymentPayResult();
                    break;
                case ACTION_WXPAY_FAIL_USER_CANCEL:
                    checkPaymentPayResult();
                    break;
                case ACTION_WXPAY_FAIL:
                    checkPaymentPayResult();
                    break;
            }
            sWxpayResultTagIfFragmentExist = null;
        }
    }

    /**
     * 自定义的创建者，可以为 Fragment 设置一些初始化参数
     */
    public static class Builder extends ChbFragmentBuilder<ClubPointsBookingPayConfirmFragment> implements Parcelable {

        /**
         * Values kept until create copies them into the fragment's argument Bundle.
         */
        private String resultMassage;
        private ArrayList<String> OrderNo;
        private String Price;
        private String CurrentTime;
        private String bookDate;
        private String bookTime;
        private String createTime;
        private ChbFacilityBean lChbFacilityBean;
        private ArrayList<AvailableBookSessionBean> lAvailableBookSessionBean;
        private ArrayList<RecordListItem> lRecordListItem;

        /**
         * Only stores the values; the fragment is built later by create.
         */
        public Builder(Context context, String resultMassage, ArrayList<String> OrderNo, ChbFacilityBean lChbFacilityBean, String Price, String CurrentTime, String bookDate, String bookTime, String createTime, ArrayList<AvailableBookSessionBean> lAvailableBookSessionBean,ArrayList<RecordListItem> lRecordListItem ) {
            super(context);
            this.resultMassage = resultMassage;
            this.OrderNo = OrderNo;
            this.Price = Price;
            this.CurrentTime = CurrentTime;
            this.bookDate = bookDate;
            this.bookTime= bookTime;
            this.createTime = createTime;
            this.lChbFacilityBean = lChbFacilityBean;
            this.lAvailableBookSessionBean = lAvailableBookSessionBean;
            this.lRecordListItem = lRecordListItem;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public ClubPointsBookingPayConfirmFragment create() {
            // Each put uses the ARG_ key the fragment reads back. The bean and the lists go in as
            // Serializable, so their element types must be serializable.
            ClubPointsBookingPayConfirmFragment fragment = new ClubPointsBookingPayConfirmFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_resultMassage, resultMassage);
            bundle.putSerializable(ARG_OrderNo, OrderNo);
            bundle.putString(ARG_Price, Price);
            bundle.putString(ARG_CurrentTime, CurrentTime);
            bundle.putString(ARG_bookDate, bookDate);
            bundle.putString(ARG_bookTime, bookTime);
            bundle.putString(ARG_createTime, createTime);
            bundle.putSerializable(ARG_lChbFacilityBean, lChbFacilityBean);
            bundle.putSerializable(ARG_AvailableBookSessionBean, lAvailableBookSessionBean);
            bundle.putSerializable(ARG_RecordListItem, lRecordListItem);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Builder(Parcel) exactly, or the fields
            // are read into the wrong places.
            dest.writeString(this.resultMassage);
            dest.writeStringList(this.OrderNo);
            dest.writeString(this.Price);
            dest.writeString(this.CurrentTime);
            dest.writeString(this.bookDate);
            dest.writeString(this.bookTime);
            dest.writeString(this.createTime);
            dest.writeSerializable(this.lChbFacilityBean);
            dest.writeList(this.lAvailableBookSessionBean);
            dest.writeList(this.lRecordListItem);
        }

        protected Builder(Parcel in) {
            this.resultMassage = in.readString();
            // createStringArrayList pairs with writeStringList above.
            this.OrderNo = in.createStringArrayList();
            this.Price = in.readString();
            this.CurrentTime = in.readString();
            this.bookDate = in.readString();
            this.bookTime = in.readString();
            this.createTime = in.readString();
            this.lChbFacilityBean = (ChbFacilityBean) in.readSerializable();

            // Fresh lists are created first because readList fills an existing list, using the
            // element class's loader.
            this.lAvailableBookSessionBean = new ArrayList<>();
            in.readList(this.lAvailableBookSessionBean,AvailableBookSessionBean.class.getClassLoader());

            this.lRecordListItem = new ArrayList<>();
            in.readList(this.lRecordListItem,RecordListItem.class.getClassLoader());
        }

        /**
         * Rebuilds a Builder through its Parcel constructor.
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
    }
}
