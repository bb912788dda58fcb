/*
 * Shows one malfunction record: three classification rows, optional contact rows and a list of the
 * record's items with text and picture. `Builder.create` stores the record id in the arguments,
 * and `createPresenter` reads it to build the presenter. After the views are looked up and set up,
 * the presenter is asked to update, and the `MalfunctionDetailView` callbacks fill the page. They
 * switch the `ViewAnimator` to child 0 for content, 1 for loading and 2 for both empty and failed
 * results. The list adapter holds no data of its own; it reads the item count and each item from
 * the presenter. Tapping an item opens `MalItemDetailFragment` for this record id and the tapped
 * index.
 */
package com.welbelia.fun.feedback.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.MalfunctionDetailPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.MalfunctionDetailView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

public class MalfunctionDetailFragment extends MalfunctionBaseFragment<MalfunctionDetailView, MalfunctionDetailPresenter> implements MalfunctionDetailView {
    TextView mClass1NameTv;
    TextView mClass1ContentTv;
    TextView mClass2NameTv;
    TextView mClass2ContentTv;
    TextView mClass3NameTv;
    TextView mClass3ContentTv;
    TextView mContactNameTv;
    LinearLayout mContactNameLl;
    TextView mContactSalutationTv;
    LinearLayout mContactSalutationLl;
    TextView mContactNumberTv;
    LinearLayout mContactNumberLl;
    TextView mContactEmailTv;
    LinearLayout mContactEmailLl;
    TextView mContactItemTv;
    LinearLayout mContactItemLl;
    RecyclerView mMalItemRv;
    ViewAnimator mViewAnimator;
    LinearLayout mClass1Ll;
    LinearLayout mClass2Ll;
    LinearLayout mClass3Ll;

    /**
     * This key differs from the one on the item page; each fragment's builder and presenter pair
     * with their own key.
     */
    public static final String ARG_MALFUNCTION_ID = "argMalfunctionId";
    public static final String PAGE_TAG;
    private ItemListAdapter mItemListAdapter;

    static {
        PAGE_TAG = MalfunctionDetailFragment.class.getSimpleName();
    }

    /**
     * Set in `findViews` and used by `ItemListAdapter` to inflate rows, so it must be assigned
     * before the adapter creates any holder.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.feedback_fragment_malfunction_detail, container, false);

        return view;
    }

    @Override
    public MalfunctionDetailPresenter createPresenter() {
        // Arguments come from `Builder.create`; a fragment built any other way has none to read
        // here.
        String malfunctionId = getArguments().getString(ARG_MALFUNCTION_ID);
        return new MalfunctionDetailPresenter(malfunctionId);
    }




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before the view exists, so this step must stay free of view access.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Requested only after the views are found and the list has its layout manager, so the
        // show callbacks can use every view field.
        presenter.updateMalfunctionDetail();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
        mLayoutInflater = LayoutInflater.from(getActivity());

        mClass1Ll = (LinearLayout) view.findViewById(R.id.class1Ll_malfunction_fragment_detail);
        mClass2Ll = (LinearLayout) view.findViewById(R.id.class2Ll_malfunction_fragment_detail);
        mClass3Ll = (LinearLayout) view.findViewById(R.id.class3Ll_malfunction_fragment_detail);

        mClass1NameTv = (TextView) view.findViewById(R.id.class1NameTv_malfunction_fragment_detail);
        mClass1ContentTv = (TextView) view.findViewById(R.id.class1ContentTv_malfunction_fragment_detail);
        mClass2NameTv = (TextView) view.findViewById(R.id.class2NameTv_malfunction_fragment_detail);
        mClass2ContentTv = (TextView) view.findViewById(R.id.class2ContentTv_malfunction_fragment_detail);
        mClass3NameTv = (TextView) view.findViewById(R.id.class3NameTv_malfunction_fragment_detail);
        mClass3ContentTv = (TextView) view.findViewById(R.id.class3ContentTv_malfunction_fragment_detail);

        mContactNameTv = (TextView) view.findViewById(R.id.ContactNameTv_malfunction_fragment_detail);
        mContactNameLl = (LinearLayout) view.findViewById(R.id.ContactNameLl_malfunction_fragment_detail);
        mContactSalutationTv = (TextView) view.findViewById(R.id.ContactSalutationTv_malfunction_fragment_detail);
        mContactSalutationLl = (LinearLayout) view.findViewById(R.id.ContactSalutationLl_malfunction_fragment_detail);
        mContactNumberTv = (TextView) view.findViewById(R.id.ContactNumberTv_malfunction_fragment_detail);
        mContactNumberLl = (LinearLayout) view.findViewById(R.id.ContactNumberLl_malfunction_fragment_detail);
        mContactEmailTv = (TextView) view.findViewById(R.id.ContactEmailTv_malfunction_fragment_detail);
        mContactEmailLl = (LinearLayout) view.findViewById(R.id.ContactEmailLl_malfunction_fragment_detail);
        mContactItemTv = (TextView) view.findViewById(R.id.ContactItemTv_malfunction_fragment_detail);
        mContactItemLl = (LinearLayout) view.findViewById(R.id.ContactItemLl_malfunction_fragment_detail);

        mMalItemRv = (RecyclerView) view.findViewById(R.id.malItemRv_malfunction_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.malfunction_事项详情);
        // Gives the item list a vertical linear layout and turns off its nested scrolling with
        // parent views.
        mMalItemRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMalItemRv.setNestedScrollingEnabled(false);
    }



    /**
     * 显示页面UI -- 常规
     *
     * @param bean
     */
    @Override
    public void showMalfunctionDetailUi(MalfunctionBean bean) {
        // The second and third classification rows are shown only when the module flags allow it,
        // while the first is always visible. The text of all three rows is set either way.
        SysRes.setVisibleOrGone(mClass2Ll, FeedbackModule.ifShowSecondClass());
        SysRes.setVisibleOrGone(mClass3Ll, FeedbackModule.ifShowThirdClass());
        mClass1NameTv.setText(bean.getMalfunctionTypeOneName());
        mClass1ContentTv.setText(bean.getMalfunctionClassOneName());
        mClass2NameTv.setText(bean.getMalfunctionTypeTwoName());
        mClass2ContentTv.setText(bean.getMalfunctionClassTwoName());
        mClass3NameTv.setText(bean.getMalfunctionTypeThreeName());
        mClass3ContentTv.setText(bean.getMalfunctionClassThreeName());
        String contactName = bean.getContactName();

        // Each optional contact row is hidden when its value is null or empty, and its text is set
        // only when the row is shown.
        boolean hasContactName = !TextUtils.isEmpty(contactName);
        SysRes.setVisibleOrGone(mContactNameLl, hasContactName);
        if (hasContactName) {
            mContactNameTv.setText(contactName);
        }

        String contactNumber = bean.getContactNumber();

        boolean hasContactNumber = !TextUtils.isEmpty(contactNumber);
        SysRes.setVisibleOrGone(mContactNumberLl, hasContactNumber);
        if (hasContactNumber) {
            mContactNumberTv.setText(contactNumber);
        }

        // The bean picks one of the two localized salutation strings; an empty choice hides the
        // row.
        String contactSalutation = bean.chooseObj8ContactSalutation(
                getString(R.string.malfunction_先生), getString(R.string.malfunction_小姐));

        boolean hasContactSalutation = !TextUtils.isEmpty(contactSalutation);
        SysRes.setVisibleOrGone(mContactSalutationLl, hasContactSalutation);
        if (hasContactSalutation) {
            mContactSalutationTv.setText(contactSalutation);
        }

        String contactEmailAddress = bean.getContactEmailAddress();

        boolean hasContactEmailAddress = !TextUtils.isEmpty(contactEmailAddress);
        SysRes.setVisibleOrGone(mContactEmailLl, hasContactEmailAddress);
        if (hasContactEmailAddress) {
            mContactEmailTv.setText(contactEmailAddress);
        }

        // The record title fills the contact item row under the same hide-when-empty rule.
        String title = bean.getTitle();

        boolean hasTitle = !TextUtils.isEmpty(title);
        SysRes.setVisibleOrGone(mContactItemLl, hasTitle);
        if (hasTitle) {
            mContactItemTv.setText(title);
        }

        // The first call creates and attaches the adapter; later calls reuse it and only notify,
        // so the list re-reads the presenter's current items.
        if (mMalItemRv.getAdapter() != null && mItemListAdapter != null) {
            mItemListAdapter.notifyDataSetChanged();
        } else {
            mItemListAdapter = new ItemListAdapter();
            mMalItemRv.setAdapter(mItemListAdapter);
        }

        // On this page child 0 is the content panel, while the item page uses 0 for loading.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * 显示页面UI -- 正在加载中
     */
    @Override
    public void showLoadingMalfunctionDetailUi() {
        // Child 1 is the loading panel.
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * 显示页面UI -- 空数据
     */
    @Override
    public void showEmptyMalfunctionDetailUi() {
        // Empty and failed results share child 2 and stay on this page, unlike the item page,
        // which goes back.
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * 显示页面UI -- 加载失败
     */
    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }


    private void initArgs() {

    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {

    }



    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetailFragment> implements Parcelable {
        private String mMalfunctionId;

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public MalfunctionDetailFragment create() {
            MalfunctionDetailFragment fragment = new MalfunctionDetailFragment();
            Bundle arg = new Bundle();
            arg.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
            fragment.setArguments(arg);
            return fragment;
        }

        public Builder(Context context, String malfunctionId) {
            super(context);
            this.mMalfunctionId = malfunctionId;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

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

    /**
     * Serves the record's items straight from the presenter, so a refresh needs only
     * `notifyDataSetChanged`.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {

        public ItemListAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalItemViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // A null item returns early and leaves the holder's text, image and listeners as they
            // were last bound.
            MalfunctionBean.MalItemBean malItem8position = presenter.getMalItem8position(position);
            if (malItem8position == null) {
                return;
            }

            MalItemViewHolder malItemHolder = (MalItemViewHolder) holder;
            String content = malItem8position.getContent();
            malItemHolder.mContentTv.setText(content);

            String imageUrl = malItem8position.getImageUrl();
            // Item thumbnails here load with all caching disabled, while the item page displays
            // its picture with the default builder.
            new ImageBuilder().disableAllCache().display(malItemHolder.mIv, imageUrl);


            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so an
                    // item that moved since binding still opens the right index. `NO_POSITION`
                    // covers a holder that is no longer bound to an item.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The record id comes from the presenter's current bean, and the index is the
                    // adapter position. Tapping the third row, for example, opens the item page
                    // with index 2.
                    String malfunctionId = presenter.getMalfunctionBean().getMalfunctionId();
                    MalItemDetailFragment.Builder build = new MalItemDetailFragment.Builder(
                            getActivity(), malfunctionId, position);
                    // Hands the new item page to the base builder's `display`.
                    build.display();
                }
            };

            // The image and the whole row share one listener, so a tap on either opens the same
            // item.
            malItemHolder.mIv.setOnClickListener(listener);
            holder.itemView.setOnClickListener(listener);
        }


        @Override
        public int getItemCount() {
            // The item count is read from the presenter each time, so it matches the list that
            // `getMalItem8position` indexes.
            return presenter.getMalItemListSize();
        }

    }


    public static class MalItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv;
        public TextView mContentTv;

        MalItemViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem);
        }

        /**
         * Inflates without attaching to the parent, because `RecyclerView` attaches the row
         * itself.
         */
        static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View v = layoutInflater.inflate(R.layout.feedback_item_malitem, parent, false);
            return new MalItemViewHolder(v);
        }

    }
}
