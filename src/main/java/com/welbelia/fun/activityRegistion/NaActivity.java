/*
 * Runs the event registration screens in one activity, chosen by the mode extra: the event list,
 * one event's detail with sign-up, or the user's registrations. Each screen loads through the
 * static request helper, which adds client type and language to the JSON and builds a ModelSource
 * observable. Results fill mActivities, mOrders or mDetail, and a ViewAnimator switches between
 * its loading, list, empty, fail and detail children. load and submitApplyForm unsubscribe the
 * previous mSubscription first, and onDestroy cancels the last one. A paid registration adds the
 * payment fragment; pageBack pops it and reloads the current mode.
 */
package com.welbelia.fun.activityRegistion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentBaseFragment;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentTitleBarManager;
import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentContainerView;
import com.welbelia.fun.l_register_activity.PayModel.view.page.NaLibNaLibPaymentFragment;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.pub.Helper_Price;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Event registration ("easy activity"): the events of the estate, one event with its sign-up
 * (number of tickets), and my registrations. A registration that costs money goes on to the
 * payment page (NaLibNaLibPaymentFragment) in this activity.
 */
public class NaActivity extends AppBaseActivity implements NaLibPaymentContainerView {

    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_ACTIVITY_ID = "EXTRA_ACTIVITY_ID";
    /**
     * Values carried in EXTRA_MODE. onCreate falls back to MODE_LIST when the extra is missing,
     * and any value other than list or detail loads the order list.
     */
    private static final int MODE_LIST = 0;
    private static final int MODE_DETAIL = 1;
    private static final int MODE_ORDER_LIST = 2;

    /**
     * Indexes of the ViewAnimator's children, so the layout must keep them in this order: loading,
     * list, empty, fail, detail.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_LIST = 1;
    private static final int CHILD_EMPTY = 2;
    private static final int CHILD_FAIL = 3;
    private static final int CHILD_DETAIL = 4;

    public static void startNaHomeMultiList(Activity activity, AppPageStarterView appPageStarterView) {
        // Passes id 0, since list mode never reads the id.
        start(activity, MODE_LIST, 0);
    }

    public static void startNaActivityDetail(Activity activity, long easyActivityId) {
        start(activity, MODE_DETAIL, easyActivityId);
    }

    public static void startNaActivityOrderMultiList(Activity activity) {
        start(activity, MODE_ORDER_LIST, 0);
    }

    /**
     * Always starts a new NaActivity, so opening a detail from a list row stacks a second instance
     * above the list instead of changing mode in place.
     */
    private static void start(Activity activity, int mode, long activityId) {
        Intent intent = new Intent(activity, NaActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        activity.startActivity(intent);
    }

    /**
     * An event (list row and detail).
     */
    public static class EasyActivityBean {
        /**
         * Field names match the JSON keys Gson reads in load; a missing key leaves the Java
         * default: 0, null or false.
         */
        private long ActivityId;
        private String Title;
        private String StartTime;
        private String Venue;
        private String Content;
        private String TicketName;
        private double Price;
        private int RemainingQuota;

        public long getActivityId() {
            return ActivityId;
        }

        public String getTitle() {
            return Title;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getVenue() {
            return Venue;
        }

        public String getContent() {
            return Content;
        }

        public String getTicketName() {
            return TicketName;
        }

        public double getPrice() {
            return Price;
        }

        public int getRemainingQuota() {
            return RemainingQuota;
        }
    }

    /**
     * Sends the whole request as a single string argument named JsonData, holding the serialised
     * mJson, under the given method name.
     */
    static class NaRequest implements HttpRequestableV2 {
        private final String mMethodName;
        private final JsonObject mJson;

        NaRequest(String methodName, JsonObject json) {
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // mJson is serialised only here, so properties added before this call, including those
            // added by request, are included.
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getMethodDescription() {
            return mMethodName + "(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data";
        }
    }

    private static <T> Observable<T> request(String methodName, JsonObject json, Func1<String, T> parseFun) {
        ActivityRegisterModule module = ActivityRegisterModule.getInstance();
        // Changes the caller's JsonObject: ClientType 2 and a Language value are added to every
        // request.
        json.addProperty("ClientType", 2);
        // Language is whichever of 3, 2 or 1 SysRes.chooseContentAccordingToLanguageMode picks for
        // the module's language mode.
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(),
                Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1)));
        // Failures reach the subscriber's error action; mFailAction and submitApplyForm show the
        // server message when it arrives as an ErrorCodeException.
        return new ModelSource<>(module.getContext(), module.getBgServerOption(), new NaRequest(methodName, json), parseFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .Observable();
    }

    /**
     * Builds a new object on every call, so the properties request adds never carry over from one
     * call to the next.
     */
    private static JsonObject userJson(UserInterface user) {
        JsonObject json = new JsonObject();
        json.addProperty("UserId", user.getUserId());
        json.addProperty("UserToken", user.getUserToken());
        return json;
    }

    private int mMode;
    private NaLibPaymentTitleBarManager mToolBarManager;
    private WeakReference<NaLibPaymentBaseFragment> mCurrentFragmentWeakRef;
    private ViewAnimator mViewAnimator;
    private RecyclerView mListRv;
    private TextView mTitleTv;
    private TextView mTimeTv;
    private TextView mVenueTv;
    private TextView mPriceTv;
    private TextView mContentTv;
    private EditText mNumEt;
    private Button mRegisterBtn;
    /**
     * mActivities backs list mode and mOrders the order list; RowAdapter chooses between them by
     * mMode.
     */
    private final ArrayList<EasyActivityBean> mActivities = new ArrayList<>();
    private final ArrayList<SubmitApplyFormSuccBean> mOrders = new ArrayList<>();
    /**
     * Set by showDetail and read by submitApplyForm, which does nothing while it is null, e.g.
     * before the detail has loaded.
     */
    private EasyActivityBean mDetail;
    /**
     * The one running request; load and submitApplyForm each replace it.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.na_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_payment_title_bar);
        mToolBarManager = new NaLibPaymentTitleBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageBack();
            }
        });
        mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_na_activity_main);
        mListRv = (RecyclerView) findViewById(R.id.list_rv_na_activity_main);
        mTitleTv = (TextView) findViewById(R.id.titleTv_na_activity_main);
        mTimeTv = (TextView) findViewById(R.id.timeTv_na_activity_main);
        mVenueTv = (TextView) findViewById(R.id.venueTv_na_activity_main);
        mPriceTv = (TextView) findViewById(R.id.priceTv_na_activity_main);
        mContentTv = (TextView) findViewById(R.id.contentTv_na_activity_main);
        mNumEt = (EditText) findViewById(R.id.numEt_na_activity_main);
        mRegisterBtn = (Button) findViewById(R.id.registerBtn_na_activity_main);
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(new RowAdapter());
        findViewById(R.id.failTv_na_activity_main).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                load();
            }
        });
        mRegisterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submitApplyForm();
            }
        });
        // Read after all the views are wired, because load uses them at once.
        mMode = getIntent().getIntExtra(EXTRA_MODE, MODE_LIST);
        load();
    }

    private void load() {
        // Cancels any earlier request so a late result cannot overwrite this screen.
        unsubscribe();
        mViewAnimator.setDisplayedChild(CHILD_LOADING);
        if (mMode == MODE_LIST) {
            mToolBarManager.setTitle(R.string.na_activity_list_title);
            mSubscription = request("GetEasyActivityList", new JsonObject(), new Func1<String, List<EasyActivityBean>>() {
                @Override
                public List<EasyActivityBean> call(String s) {
                    return new Gson().fromJson(s, new TypeToken<List<EasyActivityBean>>() {}.getType());
                }
            }).subscribe(new Action1<List<EasyActivityBean>>() {
                @Override
                public void call(List<EasyActivityBean> list) {
                    mActivities.clear();
                    // Replaced, not appended, so reloading after pageBack shows no duplicate rows.
                    mActivities.addAll(list);
                    showList(mActivities.isEmpty());
                }
            }, mFailAction);
        } else if (mMode == MODE_DETAIL) {
            mToolBarManager.setTitle(R.string.na_activity_detail_title);
            JsonObject json = new JsonObject();
            // A missing extra gives id 0, which is sent to the server as it is.
            json.addProperty("ActivityId", getIntent().getLongExtra(EXTRA_ACTIVITY_ID, 0));
            mSubscription = request("GetEasyActivityDetail", json, new Func1<String, EasyActivityBean>() {
                @Override
                public EasyActivityBean call(String s) {
                    return new Gson().fromJson(s, EasyActivityBean.class);
                }
            }).subscribe(new Action1<EasyActivityBean>() {
                @Override
                public void call(EasyActivityBean bean) {
                    showDetail(bean);
                }
            }, mFailAction);
        } else {
            mToolBarManager.setTitle(R.string.na_activity_order_list_title);
            // Login comes first: the order list request goes out only with the user that
            // showUserLoginUiAction emits.
            mSubscription = showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<SubmitApplyFormSuccBean>>>() {
                @Override
                public Observable<List<SubmitApplyFormSuccBean>> call(UserInterface user) {
                    return request("GetEasyActivityOrderList", userJson(user), new Func1<String, List<SubmitApplyFormSuccBean>>() {
                        @Override
                        public List<SubmitApplyFormSuccBean> call(String s) {
                            return new Gson().fromJson(s, new TypeToken<List<SubmitApplyFormSuccBean>>() {}.getType());
                        }
                    });
                }
            }).subscribe(new Action1<List<SubmitApplyFormSuccBean>>() {
                @Override
                public void call(List<SubmitApplyFormSuccBean> list) {
                    mOrders.clear();
                    mOrders.addAll(list);
                    showList(mOrders.isEmpty());
                }
            }, mFailAction);
        }
    }

    private final Action1<Throwable> mFailAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // A NoSuchElementException shows the empty screen, not the fail screen.
            if (throwable instanceof NoSuchElementException) {
                mViewAnimator.setDisplayedChild(CHILD_EMPTY);
                return;
            }
            // The fail screen is used for every other error; its failTv retries load when clicked.
            mViewAnimator.setDisplayedChild(CHILD_FAIL);
            if (throwable instanceof ErrorCodeException) {
                showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
            } else {
                throwable.printStackTrace();
            }
        }
    };

    private void showList(boolean isEmpty) {
        mViewAnimator.setDisplayedChild(isEmpty ? CHILD_EMPTY : CHILD_LIST);
        mListRv.getAdapter().notifyDataSetChanged();
    }

    private void showDetail(EasyActivityBean bean) {
        mDetail = bean;
        mViewAnimator.setDisplayedChild(CHILD_DETAIL);
        mTitleTv.setText(bean.getTitle());
        mTimeTv.setText(bean.getStartTime());
        mVenueTv.setText(bean.getVenue());
        // A price above 0 shows the ticket name, two spaces and Helper_Price's text for the price,
        // e.g. for 50; a price of 0 or less shows the free text.
        mPriceTv.setText(bean.getPrice() > 0 ? bean.getTicketName() + "  " + Helper_Price.getPriceString2show(bean.getPrice())
                : getString(R.string.na_activity_free));
        mContentTv.setText(bean.getContent());
        // A quota of zero or less disables the button and labels it as full; submitApplyForm
        // checks the quota again as well.
        mRegisterBtn.setEnabled(bean.getRemainingQuota() > 0);
        mRegisterBtn.setText(bean.getRemainingQuota() > 0 ? R.string.na_activity_register : R.string.na_activity_full);
    }

    /**
     * Signs the user up for the shown event with the number of tickets typed (1 to the remaining
     * quota). A paid registration opens the payment page.
     */
    private void submitApplyForm() {
        if (mDetail == null) return;
        final int num;
        try {
            // Trimmed first, so " 2 " parses as 2; empty or non-numeric text goes to the catch.
            num = Integer.parseInt(mNumEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            showInfo(R.string.na_activity_num_invalid);
            return;
        }
        // Example: with quota 5, values 1 to 5 pass; 0 or 6 gets the same message as text that
        // would not parse.
        if (num < 1 || num > mDetail.getRemainingQuota()) {
            showInfo(R.string.na_activity_num_invalid);
            return;
        }
        unsubscribe();
        // mDetail is read inside the callback, after login, so it must still be set by then; num
        // is final so the callback can capture it.
        mSubscription = showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<SubmitApplyFormSuccBean>>() {
            @Override
            public Observable<SubmitApplyFormSuccBean> call(UserInterface user) {
                JsonObject json = userJson(user);
                json.addProperty("ActivityId", mDetail.getActivityId());
                json.addProperty("Num", num);
                return request("SubmitApplyForm", json, new Func1<String, SubmitApplyFormSuccBean>() {
                    @Override
                    public SubmitApplyFormSuccBean call(String s) {
                        return new Gson().fromJson(s, SubmitApplyFormSuccBean.class);
                    }
                });
            }
        }).subscribe(new Action1<SubmitApplyFormSuccBean>() {
            @Override
            public void call(SubmitApplyFormSuccBean order) {
                // Free registration: confirm, then reload in detail mode so the remaining quota
                // comes from the server again.
                if (order.isFree()) {
                    new AlertDialog.Builder(NaActivity.this)
                            .setMessage(R.string.na_activity_register_succ)
                            .setPositiveButton(R.string.util_text_confirm, null)
                            .show();
                    load();
                } else {
                    // Paid registration: the payment fragment is added inside this activity, and
                    // pageBack later pops it.
                    new NaLibNaLibPaymentFragment.BuilderNaLib(NaActivity.this, order).display();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Unlike mFailAction, a failed submit keeps the detail screen in place and only
                // shows a message.
                if (throwable instanceof ErrorCodeException) {
                    showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                } else {
                    throwable.printStackTrace();
                    showInfo(R.string.utils_text_Submission_Failed);
                }
            }
        });
    }

    private void unsubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    /**
     * The payment page may keep the system back key (it returns true from onBackPressed); the
     * toolbar arrow always leaves the page through pageBack.
     */
    @Override
    public void onBackPressed() {
        // Only a visible payment fragment is offered the back key first; if it returns true, the
        // key is consumed.
        NaLibPaymentBaseFragment fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        if (fragment != null && fragment.isVisible() && fragment.onBackPressed()) {
            return;
        }
        pageBack();
    }

    @Override
    public void pageBack() {
        // With the payment page on the back stack, leaving restores the title bar and reloads, so
        // the quota or order state is fetched again; with an empty back stack the activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            // Cleared so onBackPressed no longer offers the key to the popped fragment.
            mCurrentFragmentWeakRef = null;
            mToolBarManager.renew();
            load();
            return;
        }
        finish();
    }

    @Override
    public NaLibPaymentTitleBarManager getNaLibPaymentToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(NaLibPaymentBaseFragment fragment) {
        // Held weakly, so the activity does not keep a removed fragment alive.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    class RowVh extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView subtitleTv;

        RowVh(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv_na_item_list);
            subtitleTv = (TextView) itemView.findViewById(R.id.subtitleTv_na_item_list);
        }
    }

    class RowAdapter extends RecyclerView.Adapter<RowVh> {
        @Override
        public RowVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.na_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RowVh holder, int position) {
            // Order rows are not clickable; setting a null listener clears one left by an event
            // row that used the same holder earlier.
            if (mMode == MODE_ORDER_LIST) {
                SubmitApplyFormSuccBean order = mOrders.get(position);
                holder.titleTv.setText(order.getActivityTitle());
                // Example: ticket "Adult" with Num 2 gives "Adultx2" and two spaces, then the done
                // text if the order is free or paid, otherwise the unpaid text.
                holder.subtitleTv.setText(order.getTicketName() + "x" + order.getNum() + "  "
                        + getString(order.isFree() || order.isPaid() ? R.string.na_activity_order_done : R.string.na_activity_order_unpaid));
                holder.itemView.setOnClickListener(null);
                return;
            }
            final EasyActivityBean bean = mActivities.get(position);
            holder.titleTv.setText(bean.getTitle());
            holder.subtitleTv.setText(bean.getStartTime() + "  " + bean.getVenue());
            // Each click opens a new detail instance for that row's event.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    startNaActivityDetail(NaActivity.this, bean.getActivityId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows mMode, so it always matches the list that onBindViewHolder reads.
            return mMode == MODE_ORDER_LIST ? mOrders.size() : mActivities.size();
        }
    }
}
