/*
 * Shows inbox messages in a paged, pull-to-refresh RecyclerView and offers an edit mode for
 * marking messages read or deleting them in a batch. The list presenter holds the message beans,
 * the paging and the edit-mode flag. The adapter reads beans from it by position, and the
 * presenter's show…Ui callbacks choose which ViewAnimator child is visible. A second presenter
 * sends mark-read and delete requests from three places: the batch buttons, each row's swipe menu,
 * and the opening of an unread message. Every successful request reloads the first page. Views are
 * looked up in onViewCreated, and only then is the first page requested and the operation
 * presenter attached.
 */
package com.welbelia.basic.fun.inboxMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.fun.pushMsg.presenter.PushMsgPresenter;
import com.welbelia.basic.fun.pushMsg.view.inter.PushMsgView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgMultiListPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgMultiListView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.umeng.analytics.MobclickAgent;

public class InboxMsgMultiListFragment
        extends InboxMsgBaseFragment<
        InboxMsgMultiListView,
        InboxMsgMultiListPresenter>
        implements InboxMsgMultiListView, InboxMsgOperationsView, PushMsgView {
    /**
     * Also returned by Builder.getPageTag, so the builder and the fragment report the same tag.
     */
    public static final String PAGE_TAG = InboxMsgMultiListFragment.class.getSimpleName();

    /**
     * These view fields are filled by findViews in onViewCreated and stay null until then.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mMarkReadBtn;
    Button mDeleteBtn;
    LinearLayout mOperationBtnsLy;
    /**************************************************************************************
     * 通用业务对应的行为 开始
     **************************************************************************************/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so work started from here must not touch view fields.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found and listeners wired before the first load, because the load's
        // callbacks update mViewAnimator and the adapter.
        uiAction();
        presenter.reLoadFirstPage();
        // The operation presenter is created in createPresenter together with the list presenter,
        // so it already exists here. It is attached only once the views it reports to are ready.
        mInboxMsgOperationPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detached here to match the attach in onViewCreated, so the same fragment instance can
        // attach again if it builds a new view.
        mInboxMsgOperationPresenter.detachView(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including returns from a message's target page, so the presenter
        // can decide whether the list needs a reload.
        presenter.checkRefresh();
        // Paired with onPageEnd in onPause to time this page in the analytics library.
        MobclickAgent.onPageStart("通知中心");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通知中心");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbox_msg_fragment_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public InboxMsgMultiListPresenter createPresenter() {
        // Builds the operation presenter next to the list presenter it returns, so both always
        // exist together.
        mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
        return new InboxMsgMultiListPresenter("15150B3A1F7C8F4F");
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.SwipeRefreshLayout_inbox_msg_fragment_list);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_rv_inbox_msg_fragment_list);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_inbox_msg_fragment_list);
        mEmptyTv = (TextView) v.findViewById(R.id.emptyTv_inbox_msg_fragment_list);
        mFailTv = (TextView) v.findViewById(R.id.failTv_inbox_msg_fragment_list);
        mMarkReadBtn = (Button) v.findViewById(R.id.MarkReadBtn_inbox_msg_fragment_list);
        mDeleteBtn = (Button) v.findViewById(R.id.DeleteBtn_inbox_msg_fragment_list);
        mOperationBtnsLy = (LinearLayout) v.findViewById(R.id.OperationBtnsLy_inbox_msg_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.inboxMsg.R.string.inbox_msg_title);
        // Applies the presenter's current edit-mode flag, so a rebuilt view starts in the mode the
        // presenter remembers.
        updateToolBtns(presenter.isInEditionMode());
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.basic.fun.R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Syncs the toolbar and page with the edit mode. Edit mode shows the Finish button, hides the
     * Edit button, shows the batch operation bar and disables pull-to-refresh. Leaving edit mode
     * reverses all four.
     */
    private void updateToolBtns(boolean ifInEdition) {
        getToolBarManager()
                .showEdition(!ifInEdition)
                .showFinish(ifInEdition)
                .clickFinish(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finish flips the flag in the presenter first, then refreshes the toolbar
                        // and rebinds the rows so checkboxes hide and swiping comes back.
                        presenter.setInEditionMode(false);
                        updateToolBtns(false);
                        showInboxMsgListUi();
                    }
                }).clickEdition(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit follows the same order as Finish, setting the flag first so that rebinding
                // rows reads the new mode.
                presenter.setInEditionMode(true);
                updateToolBtns(true);
                showInboxMsgListUi();
            }
        });
        SysRes.setVisibleOrGone(mOperationBtnsLy, ifInEdition);
        mSwipeRefreshLayout.setEnabled(!ifInEdition);
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page only while scrolling down and once the last item is
                // visible. With 20 items, first visible position 12 and 8 attached children, 8 +
                // 12 >= 20, so it loads. Any further downward scroll while at the bottom calls
                // loadNextPage again.
                if (dy > 0 &&
                        mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    //load next page
                    presenter.loadNextPage();
                }
            }
        });
        // Tapping the empty-state or failure text retries from page one.
        mEmptyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        mDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the id string from the messages checked in edit mode. An empty result
                // means nothing is checked, so the user sees a prompt toast and no request is
                // sent.
                String targetIdList = presenter.getTargetIdListStr();
                if (TextUtils.isEmpty(targetIdList)) {
                    Toast.Short(getActivity(), R.string.inbox_mag_select_notifications_toast);
                    return;
                }
                mInboxMsgOperationPresenter.deleteInboxMsg(targetIdList);
            }
        });
        mMarkReadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetIdList = presenter.getTargetIdListStr();
                if (TextUtils.isEmpty(targetIdList)) {
                    Toast.Short(getActivity(), R.string.inbox_mag_select_notifications_toast);
                    return;
                }
                mInboxMsgOperationPresenter.markReadInboxMsg(targetIdList);
            }
        });
        // Both successes reload from page one rather than patching one row, so read state and
        // removed rows come from fresh data.
        mInboxMsgOperationPresenter.setListener(new InboxMsgOperationPresenter.Listener() {
            @Override
            public void deleteInboxMsgSucc(String inboxMsgId) {
                presenter.reLoadFirstPage();
            }

            @Override
            public void markReadInboxMsgSucc(String inboxMsgId) {
                presenter.reLoadFirstPage();
            }
        });
    }

    private void initArgs() {
    }

    @Override
    public void showInboxMsgListUi() {
        // Child 0 is the list, against 1 for loading, 2 for empty and 3 for failure in the methods
        // below.
        mViewAnimator.setDisplayedChild(0);
        updateToolBtns(presenter.isInEditionMode());
        // Reuses the adapter only while it is still set on the current RecyclerView. After the
        // view is rebuilt the new RecyclerView has no adapter, so a new one is created and set.
        if (mInboxMsgListAdapter != null && mRecyclerView.getAdapter() != null) {
            mInboxMsgListAdapter.notifyDataSetChanged();
        } else {
            mInboxMsgListAdapter = new InboxMsgListAdapter();
            mRecyclerView.setAdapter(mInboxMsgListAdapter);
        }
    }

    @Override
    public void showSelectedInboxMsgUiAction(InboxMsgBean inboxMsgBean) {
        // An unread message is marked read locally and redrawn at once, which dims its row and
        // hides its mark-read button. The server request follows, and its success reloads the
        // page.
        if (!inboxMsgBean.isRead()) {
            inboxMsgBean.setRead(true);
            showInboxMsgListUi();
            mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsgBean.getInboxMsgId());
        }

        // ClassID is parsed only for push handling, so showLocalDialog messages do not need a
        // numeric ClassID.
        if ("showLocalDialog".equals(inboxMsgBean.getMsgModuleType())) {
            // Not cancelable, so only the confirm button closes this dialog.
            showDialog(
                    new AlertDialog.Builder(getActivity())
                            .setTitle("")
                            .setMessage(inboxMsgBean.getContent())
                            .setCancelable(false)
                            .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            })
            );
        } else {
            // ClassID must be a decimal integer string here, because Integer.parseInt throws
            // NumberFormatException otherwise.
            int classId = Integer.parseInt(inboxMsgBean.getClassID());
            mPushMsgPresenter = new PushMsgPresenter(new PushMsgBean(classId, inboxMsgBean.getMsgID(), inboxMsgBean.getContent()));
            // The fragment is attached as the push presenter's view just around
            // startHandling4InboxMsg and detached once it returns. A new presenter is built for
            // each selected message.
            mPushMsgPresenter.attachView(this);
            mPushMsgPresenter.startHandling4InboxMsg();
            mPushMsgPresenter.detachView(false);
        }
    }

    @Override
    public void showLoadingInboxMsgListUi(boolean firstPage, boolean isRefreshing, boolean ifLoading) {
        // Only a first-page load swaps in the loading child, so paging keeps the list on screen.
        if (firstPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Stops the pull-to-refresh spinner unless the load is a user-started refresh.
        if (!isRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyInboxMsgListUi() {
        // Hides both Edit and Finish, since there is nothing to select while the page is empty.
        getToolBarManager()
                .showEdition(false)
                .showFinish(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailInboxMsgListUi() {
        // Hides Edit and Finish while the failure text is shown, as in the empty state.
        getToolBarManager()
                .showEdition(false)
                .showFinish(false);
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri appModule) {

    }

    @Override
    public void startAppModule2_8EasyActivity(Uri appModule) {

    }

    @Override
    public void closePage() {
        // Returns to the previous page through the container view held by the base fragment.
        mContainerView.pageBack();
    }

    @Override
    public void showHoaRecordListUi() {

    }

    @Override
    public void showHoaResultUi(int recordResult, String propertyName, String hoaRecordId) {

    }

    @Override
    public void showHoaDepressUi(int recordResult, String propertyName, String hoaRecordId) {

    }

    @Override
    public void showAnnounceUi(String announceId) {
        // Opening an announcement needs a signed-in user, otherwise only a login prompt toast
        // appears. announceId must parse as a decimal long, or Long.parseLong throws
        // NumberFormatException.
        if (AppConfiguration.getInstance().ifIsLogin()) {
            long announceIdInt = Long.parseLong(announceId);
            AnnounceActivity.startDetail(getContext(), "Push", announceIdInt);
        } else {
            Toast.Short(getContext(), com.welbelia.basic.R.string.login_please_login);
        }
    }

    /**************************************************************************************
     * 通用业务对应的行为 结束
     **************************************************************************************/

    //args************************************************************************************************

    public static class Builder extends InboxMsgFragmentBuilder<InboxMsgMultiListFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public InboxMsgMultiListFragment create() {
            // Each new fragment gets an empty argument Bundle, so later code can read arguments
            // without a null check.
            InboxMsgMultiListFragment fragment = new InboxMsgMultiListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        ///////////////////////////////////////////Parcelable///////////////////////////////////////////
        @Override
        public int describeContents() {
            return 0;
        }


        protected Builder(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Required by Parcelable. It rebuilds a Builder through the Parcel constructor, which
         * reads no fields.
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

    //List相关************************************************************************************************

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private InboxMsgListAdapter mInboxMsgListAdapter;

    public static class InboxMsgVh extends RecyclerView.ViewHolder {
        SwipeMenuLayout mSwipeMenuLayout;
        CheckBox mCheckBox;
        TextView mTitleTv;
        TextView mContentTv;
        ImageView mModuleIconIv;
        TextView mAddTimeTv;
        TextView mMarkReadBtn;
        TextView mDeleteBtn;
        LinearLayout mContentLl;
        LinearLayout mContent4ShowLl;

        /**
         * Passes the parent so the item's layout parameters resolve, but does not attach, because
         * RecyclerView adds the item view itself.
         */
        private static InboxMsgVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new InboxMsgVh(inflater.inflate(R.layout.inbox_msg_item_list, parent, false));
        }

        /**
         * Looks up every child view once per holder, so binding does no view lookups.
         */
        public InboxMsgVh(View itemView) {
            super(itemView);
            mSwipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.SwipeMenuLayout_inbox_msg_item_list);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.CheckBox_inbox_msg_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_inbox_msg_item_list);
            mContentTv = (TextView) itemView.findViewById(R.id.ContentTv_inbox_msg_item_list);
            mModuleIconIv = (ImageView) itemView.findViewById(R.id.ModuleIconIv_inbox_msg_item_list);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.AddTimeTv_inbox_msg_item_list);
            mMarkReadBtn = (TextView) itemView.findViewById(R.id.MarkReadBtn_inbox_msg_item_list);
            mDeleteBtn = (TextView) itemView.findViewById(R.id.DeleteBtn_inbox_msg_item_list);
            mContentLl = (LinearLayout) itemView.findViewById(R.id.ContentLl_inbox_msg_item_list);
            mContent4ShowLl = (LinearLayout) itemView.findViewById(R.id.Content4ShowLl_inbox_msg_item_list);
        }

        public void bindTo(InboxMsgBean inboxMsgBean) {

        }
    }

    /**
     * Holds no message data of its own. Count and items come from the presenter on each call, so
     * notifyDataSetChanged picks up whatever the presenter currently holds.
     */
    public class InboxMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return InboxMsgVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            final InboxMsgVh holder = (InboxMsgVh) h;
            // Title and icon both come from the bean's module type, through the same switch in
            // getObj8ModuleType.
            InboxMsgBean inboxMsgBean = presenter.getInboxMsgBean8Position(position);
            holder.mTitleTv.setText(getModuleNameResId(inboxMsgBean));
            holder.mContentTv.setText(inboxMsgBean.getContent());
            holder.mAddTimeTv.setText(inboxMsgBean.getAddTime().toString("yyyy-MM-dd HH:mm"));

            int moduleIconResId = getModuleIconResId(inboxMsgBean);
            new ImageBuilder().display(holder.mModuleIconIv, moduleIconResId);

            boolean ifInEdition = presenter.isInEditionMode();
            // Edit mode turns off swiping on the row, so the checkbox tap is the only way to act
            // on a message there.
            holder.mSwipeMenuLayout.setIos(!ifInEdition).setSwipeEnable(!ifInEdition);
            SysRes.setVisibleOrGone(holder.mCheckBox, ifInEdition);
            if (ifInEdition) {
                // Holders are reused, so the checkbox is restored from the bean's own edit-mode
                // flag each time a row is bound.
                holder.mCheckBox.setChecked(inboxMsgBean.isCheckInEditionMode());
                holder.mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Uses getAdapterPosition at the moment of the event instead of the bound
                        // position, because rows can shift after binding.
                        presenter.getInboxMsgBean8Position(holder.getAdapterPosition()).setCheckInEditionMode(isChecked);
                    }
                });
            }

            holder.mMarkReadBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the swipe menu before sending the request, so the row does not stay
                    // open while the page reloads.
                    holder.mSwipeMenuLayout.smoothClose();
                    final InboxMsgBean inboxMsgBean = presenter.getInboxMsgBean8Position(holder.getAdapterPosition());
                    mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsgBean.getInboxMsgId());
                }
            });
            holder.mDeleteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mSwipeMenuLayout.smoothClose();
                    final InboxMsgBean inboxMsgBean = presenter.getInboxMsgBean8Position(holder.getAdapterPosition());
                    mInboxMsgOperationPresenter.deleteInboxMsg(inboxMsgBean.getInboxMsgId());
                }
            });
            // The swipe-menu mark-read button appears only on unread rows. Read rows are drawn at
            // half opacity.
            SysRes.setVisibleOrGone(holder.mMarkReadBtn, !inboxMsgBean.isRead());
            holder.mContent4ShowLl.setAlpha(inboxMsgBean.isRead() ? 0.5f : 1);
            holder.mContentLl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a row tap toggles its checkbox and stores the new state on the
                    // bean. Outside edit mode the tap goes to the presenter as a selection of that
                    // position.
                    if (presenter.isInEditionMode()) {
                        boolean isChecked = !holder.mCheckBox.isChecked();
                        holder.mCheckBox.setChecked(isChecked);
                        presenter.getInboxMsgBean8Position(holder.getAdapterPosition()).setCheckInEditionMode(isChecked);
                    } else {
                        presenter.selectInboxMsg(holder.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Returns an Integer through the generic helper. The Integer is unboxed, so setText takes
         * it as a string resource id.
         */
        private Integer getModuleNameResId(InboxMsgBean inboxMsgBean) {
            String msgModuleType = inboxMsgBean.getMsgModuleType();
            return getObj8ModuleType(msgModuleType,
                    com.welbelia.basic.R.string.hkUtils_home_title_handover_appointment,
                    R.string.home_follow_up_list,
                    R.string.property_information,
                    com.welbelia.basic.R.string.hkUtils_home_title_easy_living,
                    com.welbelia.basic.R.string.hkUtils_home_title_1_shop,
                    com.welbelia.basic.R.string.hkUtils_home_title_go_shop,
                    R.string.home_Clubhouse,
                    com.welbelia.fun.inboxMsg.R.string.inbox_moduleType_System_Notice,
                    com.welbelia.fun.inboxMsg.R.string.inbox_moduleType_System_Notice);
        }

        /**
         * Picks the row icon from the module type, mapped in the same order as the titles.
         * Unlisted types share the system-notice icon, message_ic_7.
         */
        private int getModuleIconResId(InboxMsgBean inboxMsgBean) {
            String msgModuleType = inboxMsgBean.getMsgModuleType();
            return getObj8ModuleType(msgModuleType,
                    R.drawable.message_ic_3,
                    R.drawable.message_ic_4,
                    R.drawable.message_ic_2,
                    R.drawable.message_ic_4,
                    R.drawable.message_ic_5,
                    R.drawable.message_ic_1,
                    R.drawable.message_ic_3,
                    R.drawable.message_ic_7,
                    R.drawable.message_ic_7);
        }

        /**
         * Maps a module type string to one of the given values. For example, "LeaseProduct"
         * returns clubhouseObj, which is the home_Clubhouse title and icon message_ic_3, while an
         * unknown type returns otherObj. msgModuleType must not be null, because a String switch
         * throws NullPointerException on null.
         */
        public <T> T getObj8ModuleType(String msgModuleType,
                                       T handoverAppointObj,//   cardappHandoverAppointment
                                       T followUlListObj,//  cardappFollowUpList
                                       T propertyInfoObj,//   universalAnnounce
                                       T easyLivingObj,//    easyLife
                                       T oneShopObj,//    oneDollarShop
                                       T goShopObj,// goShopEcommerce
                                       T clubhouseObj,//TradePlatform  InterestClass  LeaseProduct
                                       T systemMsgObj,//  systemMsg
                                       T otherObj) {//  default

            switch (msgModuleType) {
                case "cardappHandoverAppointment"://交屋预约
                    return handoverAppointObj;
                case "cardappFollowUpList"://跟进管理
                    return followUlListObj;
                case "universalAnnounce"://物业资料
                    return propertyInfoObj;
                case "easyLife"://Easy Living
                    return easyLivingObj;
                case "oneDollarShop"://1$ 特廉店
                    return oneShopObj;
                case "goShopEcommerce"://购物平台
                    return goShopObj;
                // These three module types fall through to one shared result.
                case "TradePlatform"://Clubhouse
                case "InterestClass":
                case "LeaseProduct":
                    return clubhouseObj;
                case "systemMsg"://系统通知
                    return systemMsgObj;
                default:
                    return otherObj;
            }
        }

        @Override
        public int getItemCount() {
            // The item count comes straight from the presenter, so it always matches what
            // getInboxMsgBean8Position can serve.
            return presenter.getInboxMsgBeanListCount();
        }
    }

    /**************************************************************************************
     * 推送消息对应的跳转界面
     **************************************************************************************/
    private PushMsgPresenter mPushMsgPresenter;

    /**************************************************************************************
     * 信箱数据对应的操作
     **************************************************************************************/
    private InboxMsgOperationPresenter mInboxMsgOperationPresenter;
}
