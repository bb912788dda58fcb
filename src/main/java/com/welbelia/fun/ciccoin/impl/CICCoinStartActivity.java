/*
 * Shows the logged-in user's coin balance and a list of coin records in one activity. onCreate
 * wires the toolbar, the list and a retry tap, then calls loadCoins. loadCoins reads the logged-in
 * user, posts GetUserCICCoinRecordList with that user's id and token, and parses the answer into a
 * CoinAccountBean. The success callback refills mRecords, the list shared with RecordAdapter, and
 * picks the ViewAnimator child by whether any records came back; the error callback shows another
 * child. The subscription is cancelled in onDestroy.
 */
package com.welbelia.fun.ciccoin.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * My coins (points): the balance and the latest earnings and spendings. The user must be
 * logged in (the left menu checks it before starting this page).
 */
public class CICCoinStartActivity extends AppBaseActivity {

    /**
     * Takes an Activity as the context, so no new-task flag is set on the intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CICCoinStartActivity.class));
    }

    /**
     * The answer of GetUserCICCoinRecordList.
     */
    public static class CoinAccountBean {
        /**
         * Field names match the JSON keys of the answer, because the plain Gson instance maps
         * fields by their exact names.
         */
        private long Balance;
        private List<CoinRecordBean> Records;

        public long getBalance() {
            return Balance;
        }

        public List<CoinRecordBean> getRecords() {
            // A missing Records key leaves the field null; a fresh empty list is returned instead,
            // so callers can add it or test isEmpty without a null check.
            return Records == null ? new ArrayList<CoinRecordBean>() : Records;
        }
    }

    public static class CoinRecordBean {
        private String Title;
        /**
         * Signed; the adapter adds a plus sign only to positive amounts.
         */
        private long Amount;
        private String CreateTime;

        public String getTitle() {
            return Title;
        }

        public long getAmount() {
            return Amount;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }

    /**
     * Request for the coin account: the user's id and token go in one JSON object, which is sent
     * as the single JsonData argument.
     */
    static class GetUserCICCoinRecordList implements HttpRequestableV2 {
        private final JsonObject mJson;

        GetUserCICCoinRecordList(UserBean user) {
            mJson = new JsonObject();
            mJson.addProperty("ClientType", 2);
            mJson.addProperty("UserId", user.getUserId());
            mJson.addProperty("UserToken", user.getUserToken());
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetUserCICCoinRecordList";
        }

        @Override
        public String getMethodDescription() {
            return "GetUserCICCoinRecordList(string JsonData): balance and records of the user's coins";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data: {Balance, Records}";
        }
    }

    /**
     * Shared with RecordAdapter, which reads it in onBindViewHolder and getItemCount; it is final
     * and refilled in place, so the adapter always sees the current records.
     */
    private final ArrayList<CoinRecordBean> mRecords = new ArrayList<>();
    private ViewAnimator mViewAnimator;
    private TextView mBalanceTv;
    private RecyclerView mListRv;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ciccoin_activity_start);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_ciccoin_activity_start);
        toolbar.setNavigationIcon(R.drawable.pub_ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_ciccoin_activity_start);
        mBalanceTv = (TextView) findViewById(R.id.balanceTv_ciccoin_activity_start);
        mListRv = (RecyclerView) findViewById(R.id.list_rv_ciccoin_activity_start);
        // The adapter is set before the first load, so notifyDataSetChanged in the success
        // callback always has an adapter to reach.
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(new RecordAdapter());
        // The fail child's text works as a retry button: a tap simply runs loadCoins again.
        findViewById(R.id.failTv_ciccoin_activity_start).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                loadCoins();
            }
        });
        loadCoins();
    }

    private void loadCoins() {
        UserBean user;
        try {
            // Throws when no user is logged in; the page then shows a login prompt and closes,
            // because it cannot ask for coins without a user id and token.
            user = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            showInfo(R.string.util_text_login_first);
            finish();
            return;
        }
        // Child 0 is shown while the request runs; on success child 1 (records) or child 2 (no
        // records) follows, and on failure child 3.
        mViewAnimator.setDisplayedChild(0);
        mSubscription = new ModelSource<>(this, ServerUtil.getBgServerOption(), new GetUserCICCoinRecordList(user),
                new Func1<String, CoinAccountBean>() {
                    @Override
                    public CoinAccountBean call(String s) {
                        return new Gson().fromJson(s, CoinAccountBean.class);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .Observable()
                .subscribe(new Action1<CoinAccountBean>() {
                    @Override
                    public void call(CoinAccountBean account) {
                        // The balance is shown as a plain number, e.g. 1200 becomes "1200".
                        mBalanceTv.setText(String.valueOf(account.getBalance()));
                        // Cleared before refilling so a retry does not append the same records
                        // twice.
                        mRecords.clear();
                        mRecords.addAll(account.getRecords());
                        mListRv.getAdapter().notifyDataSetChanged();
                        // An empty record list gets child 2 even though the balance was read and
                        // set above.
                        mViewAnimator.setDisplayedChild(mRecords.isEmpty() ? 2 : 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every failure, including a server error code, ends on child 3 with no
                        // message; the fail text lets the user retry.
                        throwable.printStackTrace();
                        mViewAnimator.setDisplayedChild(3);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where loadCoins finished the page before subscribing
        // because no user was logged in.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Holds the three text views of one record row, looked up once for each inflated row.
     */
    class RecordVh extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView amountTv;

        RecordVh(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv_ciccoin_item_record);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv_ciccoin_item_record);
            amountTv = (TextView) itemView.findViewById(R.id.amountTv_ciccoin_item_record);
        }
    }

    class RecordAdapter extends RecyclerView.Adapter<RecordVh> {
        @Override
        public RecordVh onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout parameters but not attached, since RecyclerView
            // attaches rows itself.
            return new RecordVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.ciccoin_item_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordVh holder, int position) {
            CoinRecordBean record = mRecords.get(position);
            holder.titleTv.setText(record.getTitle());
            holder.timeTv.setText(record.getCreateTime());
            // A plus sign is added only for positive amounts, and negatives already carry their
            // minus: 50 shows "+50", -20 shows "-20", 0 shows "0".
            holder.amountTv.setText(record.getAmount() > 0 ? "+" + record.getAmount() : String.valueOf(record.getAmount()));
        }

        @Override
        public int getItemCount() {
            return mRecords.size();
        }
    }
}
