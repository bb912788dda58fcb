/*
 * Shows the current merchant module's merchant classes as a row of tab buttons above a list, and
 * loads the merchants of the chosen class into that list. onViewCreated builds the adapter from
 * the item-list factory, adds one tab per class in class order, then selects the module's show
 * index. Each selection highlights its tab, passes the class name to the host listener and starts
 * a load. At most one load subscription is live: it is replaced on each selection and dropped in
 * onDestroyView.
 */
package com.welbelia.MerchantModule.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbelia.InboxModule.R;
import com.welbelia.MerchantModule.MerchantHkModule;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.Module.bean.Estate;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The merchants of the estate: one tab per merchant class, the list of the chosen class drawn by
 * the app's item list factory; a row opens the merchant's detail.
 */
public class MerchantListFragment extends Fragment {
    public static final String PAGE_TAG = MerchantListFragment.class.getSimpleName();

    private ArrayAdapter<MerchantItem> mAdapter;
    private ListView mListView;
    private TextView mEmptyTv;
    private ProgressBar mLoadingPb;
    private LinearLayout mTabsLl;
    /**
     * Index into module().getMerchantClasses() of the class being shown; row clicks and the host
     * title read the class name through it.
     */
    private int mSelectedIndex;
    /**
     * The running load, kept so that a new selection or the view's destruction can unsubscribe it
     * before its answer arrives.
     */
    private Subscription mSubscription;

    private MerchantHkModule module() {
        return MerchantHkModule.getCurrent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = module().getUiFactory()
                .CreateNecessityClassListUIfactory(getActivity(), module().getConfiguration())
                .createContentLayoutId();
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabsLl = (LinearLayout) view.findViewById(R.id.merchant_class_tabs_ll);
        mListView = (ListView) view.findViewById(R.id.merchant_item_lv);
        mEmptyTv = (TextView) view.findViewById(R.id.merchant_empty_tv);
        mLoadingPb = (ProgressBar) view.findViewById(R.id.merchant_loading_pb);

        MerchantItemListUiFactory itemListUiFactory = module().getUiFactory()
                .CreateNecessityItemListUIfactory(getActivity(), module().getConfiguration());
        mAdapter = itemListUiFactory.CreateListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter holds only the selected class's merchants, so that class is passed
                // along, rebuilt as a MerchantClass from its name.
                MerchantItem item = mAdapter.getItem(position);
                module().showMerchantDetail(new MerchantClass(getSelectedClassName()), item);
            }
        });

        final ArrayList<Estate.MerchantClass> classes = module().getMerchantClasses();
        for (int i = 0; i < classes.size(); i++) {
            final int index = i;
            Button tab = new Button(getActivity());
            tab.setText(classes.get(i).getClassName());
            // Width 0 with weight 1 gives every tab an equal share of the row; with three classes,
            // each tab takes a third.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectClass(index);
                }
            });
            mTabsLl.addView(tab);
        }
        selectClass(module().getShowIndex());
    }

    private String getSelectedClassName() {
        ArrayList<Estate.MerchantClass> classes = module().getMerchantClasses();
        // Null when the estate lists no classes; selectClass then skips the host listener and
        // loads with a null name.
        return classes.isEmpty() ? null : classes.get(mSelectedIndex).getClassName();
    }

    private void selectClass(int index) {
        mSelectedIndex = index;
        // Child i of the tab row is the tab for class i. For index 1 of three, tab 1 is selected
        // at full alpha, and tabs 0 and 2 are drawn at 0.6.
        for (int i = 0; i < mTabsLl.getChildCount(); i++) {
            mTabsLl.getChildAt(i).setSelected(i == index);
            mTabsLl.getChildAt(i).setAlpha(i == index ? 1f : 0.6f);
        }
        String className = getSelectedClassName();
        if (module().getListener() != null && className != null) {
            module().getListener().setShellUi(getActivity(), className);
        }
        load(className);
    }

    private void load(String className) {
        // Unsubscribing the previous load keeps a slow answer for an earlier class from being
        // added after the list was cleared for this one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The old class's rows and any earlier message are removed before the spinner shows.
        mAdapter.clear();
        mEmptyTv.setVisibility(View.GONE);
        mLoadingPb.setVisibility(View.VISIBLE);
        mSubscription = module().getMerchantListObservable(className)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<MerchantItem>>() {
                    @Override
                    public void call(ArrayList<MerchantItem> items) {
                        // The view may have been destroyed before the answer came; then there is
                        // no view left to update.
                        if (getView() == null) return;
                        mLoadingPb.setVisibility(View.GONE);
                        mAdapter.addAll(items);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() == null) return;
                        mLoadingPb.setVisibility(View.GONE);
                        // NoSuchElementException is shown as having no merchants, without a stack
                        // trace; any other error shows the load-failure text and is printed.
                        mEmptyTv.setText(throwable instanceof NoSuchElementException
                                ? R.string.merchantModule_text_no_merchant : R.string.merchantModule_text_load_fail);
                        mEmptyTv.setVisibility(View.VISIBLE);
                        if (!(throwable instanceof NoSuchElementException)) throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending load so that its callbacks do not run after the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
