/*
 * Runs the screen for creating and publishing a trade listing: a category spinner, short and
 * detailed descriptions, contact name and phone, attached images and a statement checkbox. The
 * host attaches the fragment, and onViewCreated then builds and attaches three presenters, asks
 * for the category list, binds the views and wires the listeners. The category presenter calls
 * back into showTradeCategoryListUi, which fills the spinner and sets mTradeCategoryId. Tapping
 * save checks the input through TradeOperationPresenter, asks for confirmation, and then
 * publishes. On success, publishTradeSuc opens the record list and leaves this page. The
 * presenters are detached again in onDestroyView.
 */
package com.welbelia.fun.trademoudle.trade.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.trade.impl.R;
import com.welbelia.fun.trademoudle.trade.model.TradeServerInterface;
import com.welbelia.fun.trademoudle.trade.model.bean.ResultBean;
import com.welbelia.fun.trademoudle.trade.presenter.TradeOperationPresenter;
import com.welbelia.fun.trademoudle.trade.view.base.BaseTradeFragmentBuilder;
import com.welbelia.fun.trademoudle.trade.view.base.TradeBaseFragment;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeCreatorView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeOperationsView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeTitleBarView;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.fun.trademoudle.tradecategory.presenter.TradeCategoryListPresenter;
import com.welbelia.fun.trademoudle.tradecategory.view.inter.TradeCategoryListView;
import com.welbelia.fun.trademoudle.tradeotherinfo.presenter.TradeOtherInfoDetailPresenter;
import com.welbelia.fun.trademoudle.tradeotherinfo.view.inter.TradeOtherInfoDetailView;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Presenters talk to this fragment only through the view interfaces it implements, so each
 * callback below is an entry point that a presenter can drive.
 */
public class TradeCreatorFragment extends TradeBaseFragment
                                  implements  TradeCreatorView,
                                              TradeOperationsView,
                                              View.OnTouchListener,
                                              TradeCategoryListView,
                                              ImageMarkView,
                                              TradeOtherInfoDetailView {

    /**
     * Returned by Builder.getPageTag, so the container can tell this page apart from others.
     */
    public final static String PAGE_TAG = TradeCreatorFragment.class.getSimpleName();



    /**
     * Creates the fragment for the container. It is Parcelable, but writeToParcel writes nothing
     * and the Parcel constructor reads nothing, so a Builder carries no fields through a parcel
     * round trip.
     */
    public static class Builder extends BaseTradeFragmentBuilder<TradeCreatorFragment> implements Parcelable {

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

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {

        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public TradeCreatorFragment create() {
            TradeCreatorFragment fragment = new TradeCreatorFragment();
            // Arguments are set at creation, before the fragment is attached, which is when the
            // framework still allows setArguments.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * View fields are bound in findViews and stay null until onViewCreated has run.
     */
    Spinner mSpinner;

    EditTextByBytes
            phoneET,
            detialInfoET,
            shortEditET;

    EditTextByBytes
            userNameET;

    MultiImageLy mMultiImageMarkView;

    TextView MaxImgCnt;

    CheckBox statementCB;

    TextView statementTv;

    /**
     * Category sent with a new trade. It takes the first category's id when the list arrives and
     * then follows the spinner selection. It keeps its default 0 if no list is ever shown.
     */
    private long mTradeCategoryId;

    private TextView
            shortInfoCountTV,
            detailInfoCountTV;

    private TradeCategoryListPresenter mTradeCategoryListPresenter;

    private TradeOperationPresenter mPublicTradePresenter;

    private TradeOtherInfoDetailPresenter mTradeOtherInfoDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which is empty, so no state is prepared before the view
        // exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.trade_relase_info_fragment,container,false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // New presenters are made on every view creation and detached in onDestroyView, so each
        // attach is paired with one detach per view lifecycle.
        mTradeOtherInfoDetailPresenter =new TradeOtherInfoDetailPresenter();
        mTradeOtherInfoDetailPresenter.attachView(this);

        //在这里注册
        mTradeCategoryListPresenter = new TradeCategoryListPresenter();
        mTradeCategoryListPresenter.attachView(this);
        // The category list is requested before the views are bound. Its result is only handled in
        // showTradeCategoryListUi, which needs mSpinner, so the list has to arrive after uiAction
        // has run.
        mTradeCategoryListPresenter.updateTradeCategoryList();

        mPublicTradePresenter = new TradeOperationPresenter();
        mPublicTradePresenter.attachView(this);

        // uiAction uses getView(), which returns the view inflated in onCreateView once that
        // method has returned.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //请请求取消
        mTradeCategoryListPresenter.detachView(false);
        // All three presenters attached in onViewCreated are released here with the same argument.
        mPublicTradePresenter.detachView(false);
        mTradeOtherInfoDetailPresenter.detachView(false);
    }

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void findViews(View view){
        //种类分类
        mSpinner = (Spinner) view.findViewById(R.id.categorySpinner_trade_fragment_release);
        //短描述
        shortEditET = (EditTextByBytes) view.findViewById(R.id.shortInfoET_trade_fragment_release);
        shortInfoCountTV = (TextView) view.findViewById(R.id.shortCountTv_submit_fragment);
        detailInfoCountTV = (TextView) view.findViewById(R.id.detailCountTv_submit_fragment);
        //详细描述
        detialInfoET = (EditTextByBytes) view.findViewById(R.id.detialInfoET_trade_fragment_release);
        //联系人
        userNameET = (EditTextByBytes) view.findViewById(R.id.contactET_trade_fragment_release);
        //电话
        phoneET = (EditTextByBytes) view.findViewById(R.id.contactPhoneET_trade_fragment_release);
        //声明按钮
        statementCB = (CheckBox) view.findViewById(R.id.statement_trade_fragment_release);
        //添加图片
        mMultiImageMarkView = (MultiImageLy) view.findViewById(R.id.MultiImageCv_repair_request_fragment_editor1);
        MaxImgCnt = (TextView) view.findViewById(R.id.MaxImgCnt);
        statementTv = (TextView) view.findViewById(R.id.trade_statementTv_fragment_release);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    /**
     * Names are copied in list order, so spinner position i maps to list.get(i). For example, with
     * categories [A id 5, B id 9], choosing position 1 sets mTradeCategoryId to 9.
     */
    private void initSpinner(final List<TradeCategoryBean> list) {
        final List<String> strList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            strList.add(list.get(i).getName());
        }
        // Uses two layouts: convert fills the closed spinner row and convert4DropDown fills each
        // row of the open dropdown.
        SimpleArrayAdapter simpleArrayAdapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.trade_category_selection_item_spinner, R.layout.trade_category_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner,item );
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner1,item);
            }
        };
        simpleArrayAdapter.addAll(strList);
        mSpinner.setAdapter(simpleArrayAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mTradeCategoryId = list.get(position).getTradeCategoryId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects the first category by default so the id is set even if the user never touches
        // the spinner. This needs a non-empty list, because list.get(0) throws on an empty one.
        mTradeCategoryId = list.get(0).getTradeCategoryId();
    }

    private void initViews(){
        TradeTitleBarView tradeTitleBarView = getToolBarManager();
        tradeTitleBarView.setTitle(getString(R.string.trade_title_reslese_trade));
        tradeTitleBarView.showSave(true);
        tradeTitleBarView.showTradeRecord(false);
        tradeTitleBarView.clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The fields are read at click time, so text edited while the dialog is open is
                // not in the argument. The argument is always built, but the dialog and
                // publishTrade only follow when the presenter's init accepts the input.
                final boolean isInitOk = mPublicTradePresenter.init(getShortInfo(), getDetialInfo(), getUserName(), getPhone());
                final TradeServerInterface.UploadTradeArg lTradeInfoArg = new TradeServerInterface.UploadTradeArg();
                final ArrayList<String> lLocalBitmapPathList = mMultiImageMarkView.getLocalBitmapPathList();
                lTradeInfoArg.setTradeCategoryId(mTradeCategoryId);
                lTradeInfoArg.setShortInfo(getShortInfo());
                lTradeInfoArg.setDetialInfo(getDetialInfo());
                lTradeInfoArg.setPhone(getPhone());
                lTradeInfoArg.setUserName(getUserName());
                lTradeInfoArg.setLocalBitmapPathList(lLocalBitmapPathList);
                if (isInitOk) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getView().getContext())
                            .setMessage(getString(R.string.trade_confirm_submit))
                            .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Publishing runs only from the confirm button. The presenter
                                    // reports success through publishTradeSuc.
                                    mPublicTradePresenter.publishTrade(lTradeInfoArg);
                                }
                            })
                            .setNegativeButton(R.string.util_text_cancel, null);
                    showDialog(dialog);
                }
            }
        });

        mMultiImageMarkView.initView(4,10);
        mMultiImageMarkView.setAddImgResId(R.drawable.trade_add_pic);
        mMultiImageMarkView.updateRv();
    }

    private void setOnInteractListener(){

        // The image-count hint shows only when the count is exactly 0 and hides for any positive
        // count. A negative count leaves it as it was.
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int imgCnt) {
                if (imgCnt>0){
                    MaxImgCnt.setVisibility(View.GONE);
                }else if (imgCnt == 0){
                    MaxImgCnt.setVisibility(View.VISIBLE);
                }
            }
        });

        // Paint.setFlags replaces the paint's flags with the underline flag, so the statement text
        // is drawn underlined like a link.
        statementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        statementTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The loaded content comes back through showTradeOtherInfoDetailUi, which opens
                // the disclaimer dialog.
                mTradeOtherInfoDetailPresenter.updateTradeOtherInfoDetail(33);
            }
        });

        // The limit and the counter text both use 100, so they must change together. Typing 42
        // bytes shows "(42/100)".
        shortEditET.setBytesLimit(100);
        shortEditET.setMode2CalculateStringLength();
        shortEditET.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int byteNum) {
                String lCountStr = "(" + byteNum + "/" + 100 + ")";
                shortInfoCountTV.setText(lCountStr);
            }
        });
        // Uses the same scroll rule as onTouch, but only for the short description field. It
        // returns false so the EditText still handles the touch itself.
        shortEditET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.shortInfoET_trade_fragment_release) {
                    if (canVerticalScroll(shortEditET)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        detialInfoET.setBytesLimit(500);
        detialInfoET.setMode2CalculateStringLength();
        detialInfoET.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int byteNum) {
                // The counter's 500 mirrors the byte limit set just above.
                String lCountStr = "(" + byteNum + "/" + 500 + ")";
                detailInfoCountTV.setText(lCountStr);
            }
        });
        userNameET.setBytesLimit(40);
        // Contact name and phone are limited but have no counter view.
        phoneET.setBytesLimit(15);

        //自动填写
        try {
            // Prefills the contact fields from the logged-in user, using the name that matches the
            // current language mode. If no user is logged in, UserNotLoginException is printed and
            // both fields stay empty.
            UserInterface userLoginBean = BaseAppConfiguration.getInstance().getUserLoginBean();
            String userName = userLoginBean.getUserName8LanguageMode(getLanguageMode());
            String phone = userLoginBean.getMobilePhone();
            userNameET.setText("");
            userNameET.append(userName);
            phoneET.setText("");
            phoneET.append(phone);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        detialInfoET.setOnTouchListener(this);
    }

    /**
     * Handles the detail field, which sits inside a scrolling parent. While the text can scroll,
     * the parent is told not to intercept, so drags scroll the field instead of the page. On
     * ACTION_UP the parent gets interception back. Returning false leaves normal EditText touch
     * handling in place.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Setting on Touch Listener for handling the touch inside ScrollView
        // Capture EditText id
        if (v.getId() == R.id.detialInfoET_trade_fragment_release)
        {
            if (canVerticalScroll(detialInfoET))
            {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * This method will check the current scrolling
     * movement of the editText whether it is reached
     * the top, center or bottom of the EditText
     * by returning an appropriate boolean value.
     */
    private boolean canVerticalScroll(EditText editText)
    {
        // scrollRange is the full height of the text layout, and scrollExtent is the visible
        // content height inside the compound paddings. For example, a layout of 600, a height of
        // 250 and paddings of 25 each give an extent of 200 and a difference of 400. At scrollY 0,
        // 0 < 399, so the method returns true. If the text is shorter than the box, for example
        // with a difference of -50, both tests fail at scrollY 0, so it returns false.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0)
        {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void setETUi(final String lShortInfo, final String lDetialInfo, final String lUserName, String lPhone) {
        // Fills all four inputs from values a presenter supplies. setText replaces any text
        // already there, including the prefilled contact details.
        shortEditET.setText(lShortInfo);
        detialInfoET.setText(lDetialInfo);
        userNameET.setText(lUserName);
        shortEditET.setText(lShortInfo);
        phoneET.setText(lPhone);
    }

    @Override
    public String getShortInfo() {
        // Each getter reads the field's current text. They feed both the presenter's init check
        // and the UploadTradeArg built on save.
        return shortEditET.getText().toString();
    }

    @Override
    public String getDetialInfo() {
        return detialInfoET.getText().toString();
    }

    @Override
    public String getUserName() {
        return userNameET.getText().toString();
    }

    @Override
    public String getPhone() {
        return phoneET.getText().toString();
    }

    @Override
    public boolean isCheckStatement() {
        return statementCB.isChecked();
    }

    @Override
    public void publishTradeSuc() {
        // Opens the record list with id 0L first and then pops this page, so the user lands on the
        // list after publishing.
        getContainerView().showTradeRecordListPage(getActivity(), TradeCreatorFragment.this, 0L);
        getContainerView().pageBack();
    }

    @Override
    public void showTradeCategoryListUi(List<TradeCategoryBean> list) {
        // The spinner is only filled here. Empty, failed and loading results below change nothing,
        // which leaves the spinner empty and mTradeCategoryId at its last value.
        initSpinner(list);
    }

    @Override
    public void showEmptyTradeCategoryListUi() {

    }

    @Override
    public void showFailTradeCategoryListUi() {

    }

    @Override
    public void showLoadingTradeCategoryListUi() {

    }

    @Override
    public void showSelectedTradeCategoryUiAction(TradeCategoryBean bean) {

    }

    @Override
    public void showTradeEditorUI(TradeServerInterface.UploadTradeArg tradeInfoBean) {

    }

    @Override
    public void showUploadEditedTradeFailUi(TradeServerInterface.UploadTradeArg reqStr) {

    }

    @Override
    public void showUploadEditedTradeSuccUi(TradeServerInterface.UploadTradeArg sucReqStr, ResultBean resultBean) {

    }


    @Override
    public void startImageMark(String localBitmapPath) {
        // Starts the image mark screen for one local image path taken from the image list.
        ImageMarkActivity.start(getActivity(), localBitmapPath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits a single new, empty ImageMarkResultObj.
        return Observable.just(new ImageMarkResultObj());
    }

    private void initArgs() {

    }

    @Override
    public void showFailTradeOtherInfoDetailUi() {

    }

    @Override
    public void showEmptyTradeOtherInfoDetailUi() {

    }

    @Override
    public void showLoadingTradeOtherInfoDetailUi() {

    }

    @Override
    public void showTradeOtherInfoDetailUi() {
        // Reads the content the presenter loaded after the statement link was tapped, and shows it
        // under the localized disclaimer title in the container's dialog.
        String content = mTradeOtherInfoDetailPresenter.getTradeOtherInfoBean().getContent();
        String pageTitle = getString(R.string.trade_Disclaimer_title);
        getContainerView().showTradeDisclaimerDialog(pageTitle, content);
    }
}
