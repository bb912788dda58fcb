/*
 * Shows the accounts saved on the device in a swipe-to-refresh list, with a header for the current
 * user, and lets the user switch to an account, delete one or add a new one. Three presenters work
 * together: the list presenter owns the account data that the adapter reads by position, the
 * detail presenter supplies the header's user, and the login presenter signs in with the chosen
 * account's stored name and password. Views are bound and listeners are set in onViewCreated
 * before any data is requested. The view callbacks then refresh the list or the header, or close
 * the screen after a successful login.
 */
package com.welbelia.basic.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.login.model.UserServerInterface;
import com.welbelia.basic.fun.login.presenter.UserDetailPresenter;
import com.welbelia.basic.fun.login.presenter.UserLocalAccountListPresenter;
import com.welbelia.basic.fun.login.presenter.UserLoginPresenter;
import com.welbelia.basic.fun.login.view.base.UserBaseFragment;
import com.welbelia.basic.fun.login.view.base.UserFragmentBuilder;
import com.welbelia.basic.fun.login.view.base.UserLoginActivity;
import com.welbelia.basic.fun.login.view.inter.UserDetailView;
import com.welbelia.basic.fun.login.view.inter.UserLocalAccountListView;
import com.welbelia.basic.fun.login.view.inter.UserLoginView;
import com.welbelia.basic.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * 本地用户列表
 */

public class UserLocalAccountListFragment extends UserBaseFragment<UserLocalAccountListView, UserLocalAccountListPresenter> implements UserLocalAccountListView, UserDetailView, UserLoginView {

    /**
     * Simple class name, which the Builder returns as its page tag.
     */
    public static final String PAGE_TAG = UserLocalAccountListFragment.class.getSimpleName();

    // Bound by UserLocalAccountListFragment$$ViewBinder
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ImageView mAvatarIv;
    TextView mNameTv;
    TextView mUserTypeTv;
    LinearLayout mAddAccountLl;
    LinearLayout mMyAccountLl;



    /**
     * Kept as a field because the scroll listener asks it for the visible and total item counts.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Null until the first showUserListUi call; later calls reuse it and only notify a change.
     */
    private UserListAdapter mUserListAdapter;

    private LayoutInflater mLayoutInflater;

    /**
     * Created together with the list presenter in createPresenter, then attached in uiAction and
     * detached in onDestroyView by this fragment.
     */
    private UserDetailPresenter mUserDetailPresenter;
    private UserLoginPresenter mUserLoginPresenter;


    @Override
    public UserLocalAccountListPresenter createPresenter() {
        mUserDetailPresenter = new UserDetailPresenter();
        mUserLoginPresenter = new UserLoginPresenter();
        return new UserLocalAccountListPresenter();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_local_account_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both secondary presenters are detached, with the retain flag, because the view they
        // point to is going away. unbind then nulls the bound view fields.
        mUserDetailPresenter.detachView(getRetainInstance());
        mUserLoginPresenter.detachView(getRetainInstance());
        ButterKnife.unbind(this);
    }

    void uiAction() {
        // Views must be bound and listeners installed before the list and detail requests, so that
        // results arriving later call into populated fields.
        findViews(getView());
        initUI();
        presenter.updateUserList();
        // Each secondary presenter is attached before it is used: the detail presenter before
        // updateUserDetail, so its result reaches showUserDetailUi, and the login presenter before
        // a row tap can start a login.
        mUserDetailPresenter.attachView(this);
        mUserDetailPresenter.updateUserDetail();
        mUserLoginPresenter.attachView(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.user_Account_management);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.basic.fun.R.color.colorAccent);
        // The adapter uses this inflater to create row views, so it must be set before the first
        // onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                presenter.updateUserList();
            }
        });

        // Load more: reacts only to downward scrolls (dy > 0) and requests the list again once the
        // last item is on screen. For example, 5 visible rows starting at position 15 with 20
        // items gives 5 + 15 >= 20, so the request fires.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()
                            >= mLinearLayoutManager.getItemCount()) {
                        //上拉加载
                        presenter.updateUserList();
                    }
                }
            }
        });

        // The header row opens the personal center, and the add row opens the login screen to add
        // another account.
        mMyAccountLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.startPersonalCenterHome(getActivity());
            }
        });

        mAddAccountLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginActivity.start(getActivity());
            }
        });
    }


    @Override
    public void showEmptyUserListUi() {


    }

    @Override
    public void showLoadingUserListUi() {

    }

    @Override
    public void showFailUserListUi() {

    }

    @Override
    public void showUserListUi() {
        // Checks that the adapter is still installed on the list, not just created, before only
        // notifying. Otherwise a new adapter is made and set, which also covers a view rebuilt
        // after onDestroyView.
        if (mUserListAdapter != null && mRecyclerView.getAdapter() != null) {
            mUserListAdapter.notifyDataSetChanged();
        } else {
            mUserListAdapter = new UserListAdapter();
            mRecyclerView.setAdapter(mUserListAdapter);
        }
    }

    @Override
    public void showSelectedUserUiAction(UserBean userBean) {
        // Switching accounts is a fresh login with the stored user name and password; the outcome
        // comes back through the login view callbacks below.
        mUserLoginPresenter.login(userBean.getUserName(),userBean.getPassword());
    }


    /**
     * Holds no data of its own: the item count and each row's UserBean come from the list
     * presenter, so a notifyDataSetChanged after the presenter updates is enough.
     */
    public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return UserVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            final UserVh lHolder = (UserVh) viewHolder;

            UserBean userBean = presenter.getUserLoginBean8Position(position);

            lHolder.mNameTv.setText(userBean.getUserName());
            // User type 1 shows the owner label, and any other value shows the tenant label.
            lHolder.mUserTypeTv.setText(userBean.getUserType() == 1 ? R.string.user_Owner:R.string.user_Tenant);
            new ImageBuilder()
                    .setRoundedCircle()
                    .display(lHolder.mAvatarIv, userBean.getAvatar());

            // The listeners read getAdapterPosition at click time rather than the bind-time
            // position, so they act on the row's current place after inserts or removals.
            lHolder.mContentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectUser(lHolder.getAdapterPosition());
                }
            });

            lHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the swipe menu first leaves the row in its normal state whether or
                    // not the deletion is confirmed.
                    lHolder.mSwipeMenuLayout.smoothClose();
                    // 将要delete的item 位置索引取出  再删除
                    deleteAccount(lHolder.getAdapterPosition());
                }
            });


        }

        @Override
        public int getItemCount() {
            return presenter.getUserListSize();
        }
    }

    public static class UserVh extends RecyclerView.ViewHolder {
        // Bound by UserLocalAccountListFragment$UserVh$$ViewBinder
        SwipeMenuLayout mSwipeMenuLayout;
        TextView mUserTypeTv;
        TextView mDeleteBtn;
        LinearLayout mContentLl;

        TextView mNameTv;
        ImageView mAvatarIv;

        /**
         * Inflates one row without attaching it, since the RecyclerView adds it itself.
         */
        private static UserVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.user_item_list, parent, false);
            return new UserVh(view);
        }

        public UserVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
     * nothing, so every Builder restored from a parcel matches the no-argument one.
     */
    public static class Builder extends UserFragmentBuilder<UserLocalAccountListFragment> implements Parcelable {


        public Builder(Context context) {
            super(context);
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public UserLocalAccountListFragment create() {
            // The arguments are an empty Bundle, and the fragment reads none, since initArgs is
            // empty.
            UserLocalAccountListFragment fragment = new UserLocalAccountListFragment();
            Bundle bundle = new Bundle();

            fragment.setArguments(bundle);

            return fragment;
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

        public Builder() {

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

    private void actFromDetailPage() {
        presenter.updateUserList();
    }


    @Override
    public void showUserDetailUi() {

        // Fills the header from the detail presenter's current user, using the same name, type and
        // round-avatar rules as the rows.
        UserBean userBean = mUserDetailPresenter.getUserBean();

        mNameTv.setText(userBean.getUserName());
        mUserTypeTv.setText(userBean.getUserType() == 1 ? R.string.user_Owner:R.string.user_Tenant);
        new ImageBuilder()
                .setRoundedCircle()
                .display(mAvatarIv, userBean.getAvatar());

    }

    @Override
    public void showLoadingUserDetailUi() {

    }

    @Override
    public void showEmptyUserDetailUi() {

    }

    @Override
    public void showFailUserDetailUi() {

    }


    @Override
    public void showLoginArgUi(UserServerInterface.UserLoginArg userLoginArg) {

    }

    @Override
    public void showLoginFailUi(UserServerInterface.UserLoginArg userLoginArg) {

    }

    @Override
    public void showLoginSuccUi(UserServerInterface.UserLoginArg userLoginArg, UserBean userBean) {

        // Saves the logged-in user as the current one, registers for push, then reports RESULT_OK
        // and closes the host activity so the caller can react to the switch.
        AppConfiguration.getInstance().setUserLoginBean(userBean).commitSave();

        //登录成功
        AppJpushManager.registerJpushManager();
        //通知
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Asks for confirmation first. The position is captured now, and deletion happens in
     * deleteAccount1 only when the dialog invokes the listener.
     */
    private void deleteAccount(final int adapterPosition) {
        String message = getString(R.string.ful_detail_confirm_delete);
        presenter.showDialogWithCancel(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserLocalAccountListFragment.this.deleteAccount1(adapterPosition);
            }
        });

    }

    private void deleteAccount1(int adapterPosition) {

        // Looks the user up by position before the list refresh, deletes it by id, then reloads
        // the list so the row disappears.
        UserBean userBean = presenter.getUserLoginBean8Position(adapterPosition);
        presenter.deleteAccount(userBean.getUserId());
        presenter.updateUserList();
    }

}
