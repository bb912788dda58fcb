/*
 * Shows the contact-us list and opens a dialer, email, web page or map when a contact row is
 * tapped. onAttach builds a ContactUsPresenter on the observable from
 * ContactUsDataManager.getContactUsInfoObservableV3, attaches this view and starts loading.
 * showContactUsListUi, the view callback, then sets an adapter. The adapter holds no data of its
 * own: row count, row type, text, contact bean and label all come from the presenter by position.
 * The presenter lives from onAttach until onDestroy detaches it.
 */
package com.welbelia.basic.fun.contactUs.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.contact_us.modle.ContactUsDataManager;
import com.welbelia.basic.contact_us.modle.bean.ContactItemBean;
import com.welbelia.basic.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.basic.contact_us.presenter.ContactUsPresenter;
import com.welbelia.basic.contact_us.view.inter.ContactUsBaseView;
import com.welbelia.basic.fun.contactUs.view.base.ContactUsBaseFragment;
import com.welbelia.basic.fun.contactUs.view.base.ContactUsFragmentBuilder;
import com.welbelia.basic.pub.view.page.activity.MapActivity;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ContactUsFragment extends ContactUsBaseFragment implements ContactUsBaseView {

    private static final String PAGE_TAG = ContactUsFragment.class.getSimpleName();
    RecyclerView mContactRv;

    private LayoutInflater mLayoutInflater;
    private ContactUsPresenter mContactUsPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView is not called, so the base class's toolbar lookup there is skipped;
        // the base onViewCreated sets mToolBarManager instead.
        View view = inflater.inflate(R.layout.contact_us_fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onAttach.
        mContactUsPresenter.detachView(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated must come first, because it fills mToolBarManager from the host and
        // initUi reads it.
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new presenter is made on each attach, so a reattached fragment does not reuse the
        // previous one.
        mContactUsPresenter = new ContactUsPresenter();
        mContactUsPresenter.setContactUsInfoObservable(ContactUsDataManager.getContactUsInfoObservableV3());
        mContactUsPresenter.attachView(this);
        // Loading starts here, before onCreateView has built the list view.
        dataAction();
    }

    void uiAction() {
        // The inflater comes from the host activity and is kept for the adapter to inflate rows.
        mLayoutInflater = LayoutInflater.from(mActivity);
        initUi();
    }

    private void initUi() {
        // mToolBarManager is null if the host returned none from getToolBarManager; the title is
        // then left unset.
        if (mToolBarManager != null) {
            mToolBarManager.init().setTitle(com.welbelia.basic.R.string.hkUtils_home_title_contact_us);
        }
        mContactRv.setLayoutManager(new LinearLayoutManager(mActivity));
    }


    private void dataAction() {
        initArgs();
    }

    private void initArgs() {
        mContactUsPresenter.showContactUs(getActivity(), new ContactUsPresenter.HandleStateListener() {
            @Override
            public void HandleSucc() {
            }

            @Override
            public void HandleFail() {
            }
        });
    }

    @Override
    public void showContactUsListUi(ArrayList<ContactUsInfo> dataList) {
        // The adapter reads every row from the presenter, so each call installs a fresh adapter
        // over the presenter's current list.
        ContactUsListAdapter mContactUsListAdapter = new ContactUsListAdapter();
        mContactRv.setAdapter(mContactUsListAdapter);
    }

    /**
     * Rows have two kinds, told apart by the presenter's type: 0 is a section heading and any
     * other value is a contact entry.
     */
    private class ContactUsListAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            int viewType = mContactUsPresenter.getListItemType8Position(position);
            return viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any non-zero type gets an entry row: type 0 inflates the heading layout into a
            // ClassTitleVh, while type 1 or 2 inflates the content layout into an ItemContentVh.
            if (viewType != 0) {
                View view = mLayoutInflater.inflate(R.layout.contact_us_item_item_content, parent, false);
                return new ItemContentVh(view);
            } else {
                View view = mLayoutInflater.inflate(R.layout.contact_us_item_class_title, parent, false);
                return new ClassTitleVh(view);
            }

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The type is read again from the presenter so the cast below matches the holder built
            // for this position.
            int viewType = getItemViewType(position);
            // The same content string fills the value text of an entry row or the text of a
            // heading row.
            final String listItemContentStr8Position = mContactUsPresenter.getListItemContentStr8Position(position);
            final ContactItemBean contactItemBean = mContactUsPresenter.getContactItemBean(position);
            if (viewType != 0) {
                ItemContentVh itemContentVh = (ItemContentVh) holder;
                itemContentVh.mContentTv.setText(listItemContentStr8Position);
                // Picks the label whose slot matches the row's contact type, in slot order phone,
                // address, fax, email, office hours, web, opening time; a null result leaves the
                // label text unchanged.
                Integer strId = mContactUsPresenter.chooseObj8Position8ContactItemType(
                        position
                        , com.welbelia.basic.R.string.contactUs_phone
                        , com.welbelia.basic.R.string.contactUs_address
                        , com.welbelia.basic.R.string.contactUs_fax
                        , com.welbelia.basic.R.string.contactUs_email
                        , com.welbelia.basic.R.string.contactUs_officeHours
                        , com.welbelia.basic.R.string.contactUs_web
                        , R.string.contact_us_opening_time
                );
                if (strId != null) {
                    itemContentVh.mNameTv.setText(strId);
                }

                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, since the row may have moved after
                        // it was bound.
                        int adp = holder.getAdapterPosition();
                        final String listItemContentStr8Position = mContactUsPresenter.getListItemContentStr8Position(adp);

                        // Each check passes one true flag to the same chooser, so it tests one
                        // slot: phone first, then email (fourth slot), web (sixth) and address
                        // (second), which opens the map. A null from any check returns before the
                        // later checks run. For an email row, the phone check gives false, the
                        // email check gives true and sends mail, and the web and map checks still
                        // run after it.
                        Boolean isThePhone = mContactUsPresenter.chooseObj8Position8ContactItemType(adp, true, false, false, false, false, false,false);
                        if (isThePhone == null) {
                            return;
                        }
                        if (isThePhone) {
                            callPhone(listItemContentStr8Position);
                        }

                        Boolean isTheE = mContactUsPresenter.chooseObj8Position8ContactItemType(adp, false, false, false, true, false, false, false);
                        if (isTheE == null) {
                            return;
                        }
                        if (isTheE) {
                            SysRes.sendEmail(getActivity(), listItemContentStr8Position, "", "", "");
                        }

                        Boolean isTheWeb = mContactUsPresenter.chooseObj8Position8ContactItemType(adp, false, false, false, false, false, true, false);
                        if (isTheWeb == null) {
                            return;
                        }
                        if (isTheWeb) {
                            WebViewActivity.start(getActivity(), listItemContentStr8Position);
                        }

                        Boolean isTheMap = mContactUsPresenter.chooseObj8Position8ContactItemType(adp, false, true, false, false, false, false, false);
                        if (isTheMap == null) {
                            return;
                        }
                        if (isTheMap) {
                            // Coordinates come from the contactItemBean fetched at bind time, and
                            // the contact name fills both text arguments.
                            MapActivity.start(getActivity(), contactItemBean.getLat(), contactItemBean.getLng(), contactItemBean.getContactName(),contactItemBean.getContactName());
                        }
                    }
                };
                // The same listener goes on the whole row and on the value text, so a tap on
                // either one runs it.
                itemContentVh.itemView.setOnClickListener(clickListener);
                itemContentVh.mContentTv.setOnClickListener(clickListener);
            }
            else {
                ClassTitleVh classTitleVh = (ClassTitleVh) holder;
                classTitleVh.mTv.setText(listItemContentStr8Position);
            }
        }


        @Override
        public int getItemCount() {
            // The count is the size of the presenter's row list, which holds headings and entries
            // in one sequence of positions.
            return mContactUsPresenter.getListItemObjListSize();
        }
    }

    /**
     * Holder for a section-heading row; its TextView is bound from the row view in the
     * constructor.
     */
    class ClassTitleVh extends RecyclerView.ViewHolder {
        TextView mTv;

        public ClassTitleVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a contact-entry row with a label and a value TextView, both bound in the
     * constructor.
     */
    class ItemContentVh extends RecyclerView.ViewHolder {

        TextView mNameTv;
        TextView mContentTv;

        public ItemContentVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start and the session resume to Umeng analytics; the page name has to
        // match the one onPause passes to onPageEnd.
        MobclickAgent.onPageStart("联络我们");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("联络我们");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Builds this fragment for the contact-us container; ContactUsActivity shows it by calling
     * display().
     */
    public static class Builder extends ContactUsFragmentBuilder<ContactUsFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ContactUsFragment create() {
            // Each call returns a new fragment with an empty argument Bundle.
            ContactUsFragment newFragment = new ContactUsFragment();
            Bundle args = new Bundle();
            newFragment.setArguments(args);
            return newFragment;
        }

        @Override
        public String getPageTag() {
            // The tag is the simple class name, ContactUsFragment.
            return PAGE_TAG;
        }
    }
}
