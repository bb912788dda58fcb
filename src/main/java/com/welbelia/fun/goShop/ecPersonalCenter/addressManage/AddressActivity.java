/*
 * Shows the logged-in user's shopping addresses and hands the tapped one to the waiting order
 * listener. onCreate sets up the toolbar and the ViewAnimator with its loading, list, empty and
 * fail children. It also sets the adapter and a reload on the fail view, then calls
 * loadAddressList. That method fills mAddressList, which the adapter reads directly by position. A
 * tap passes the address to the OrderListener held by EcPersonalCenter, clears that listener and
 * closes the page.
 */
package com.welbelia.fun.goShop.ecPersonalCenter.addressManage;

import android.content.Context;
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
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.fun.goShop.R;
import com.welbelia.fun.goShop.ecPersonalCenter.EcPersonalCenter;
import com.welbelia.mainland.publibs.personalcenter.listener.OrderListener;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Lets the user pick the delivery address of a shop order from their shopping addresses; the pick
 * goes to the order listener that EcPersonalCenter.chooserAddr registered.
 */
public class AddressActivity extends AppBaseActivity {

    /**
     * Child indexes of the ViewAnimator; they must match the order of its children in
     * ec_activity_address_list.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_LIST = 1;
    private static final int CHILD_EMPTY = 2;
    private static final int CHILD_FAIL = 3;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shared with AddressAdapter, which reads it by position; it is only refilled in place.
     */
    private final ArrayList<AddressBean> mAddressList = new ArrayList<>();
    private ViewAnimator mViewAnimator;
    private RecyclerView mListRv;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_activity_address_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_ec_activity_address_list);
        toolbar.setNavigationIcon(R.drawable.pub_ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon acts like the back key.
                onBackPressed();
            }
        });
        mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_ec_activity_address_list);
        mListRv = (RecyclerView) findViewById(R.id.list_rv_ec_activity_address_list);
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(new AddressAdapter());
        // Tapping the fail view starts the load again.
        findViewById(R.id.failTv_ec_activity_address_list).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                loadAddressList();
            }
        });
        // The first load starts as soon as the page is created.
        loadAddressList();
    }

    private void loadAddressList() {
        UserBean user;
        try {
            user = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            showInfo(R.string.util_text_login_first);
            finish();
            return;
        }
        mViewAnimator.setDisplayedChild(CHILD_LOADING);
        // Each load replaces mSubscription; onDestroy cancels only the latest one.
        mSubscription = AddressDataManager.getAddressListObservable(user)
                .subscribe(new Action1<List<AddressBean>>() {
                    @Override
                    public void call(List<AddressBean> list) {
                        // Cleared and refilled before notifyDataSetChanged, so the adapter sees
                        // the new size and rows together.
                        mAddressList.clear();
                        mAddressList.addAll(list);
                        mViewAnimator.setDisplayedChild(CHILD_LIST);
                        mListRv.getAdapter().notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // NoSuchElementException selects the empty child; any other error selects
                        // the fail child, whose tap reloads.
                        mViewAnimator.setDisplayedChild(throwable instanceof NoSuchElementException ? CHILD_EMPTY : CHILD_FAIL);
                    }
                });
    }

    private void chooseAddress(AddressBean address) {
        // The listener is a single slot on EcPersonalCenter; clearing it after use keeps a later
        // pick from reaching an order that already got its address.
        OrderListener listener = EcPersonalCenter.getInstance().getOrderListener();
        if (listener != null) {
            listener.getAddressSuccess(address);
            EcPersonalCenter.getInstance().clearOrderListener();
        }
        // The page closes even when no listener is set, and the pick is then dropped.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a load still running when the page is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Finds the two text views of an address row once, when the row view is created.
     */
    class AddressVh extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView addressTv;

        AddressVh(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv_ec_item_address);
            addressTv = (TextView) itemView.findViewById(R.id.addressTv_ec_item_address);
        }
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressVh> {
        @Override
        public AddressVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.ec_item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressVh holder, int position) {
            // Captured for the click handler, so a tap sends the address bound to that row, e.g.
            // the third address for position 2.
            final AddressBean address = mAddressList.get(position);
            // Name and phone are separated by two spaces, region and address by one.
            holder.nameTv.setText(address.getContactName() + "  " + address.getContactPhone());
            holder.addressTv.setText(address.getRegion() + " " + address.getAddress());
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    chooseAddress(address);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows mAddressList, which is why the list is refilled before
            // notifyDataSetChanged.
            return mAddressList.size();
        }
    }
}
