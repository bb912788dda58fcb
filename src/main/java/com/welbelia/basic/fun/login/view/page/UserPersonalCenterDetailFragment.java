/*
 * User center detail page that is created with a coach user id and asks UserDetailPresenter to
 * load the user detail once its view exists. Builder stores the id in the fragment arguments under
 * ARG_CoachUserId, and it can travel in a Parcel as a single string. The lifecycle mirrors the
 * login page: onAttach runs the empty argument step, onCreateView inflates and binds, and
 * onViewCreated runs the UI setup before the presenter request. Every presenter callback and UI
 * step is empty, so the page shows only the inflated layout.
 */
package com.welbelia.basic.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.login.presenter.UserDetailPresenter;
import com.welbelia.basic.fun.login.view.base.UserBaseFragment;
import com.welbelia.basic.fun.login.view.base.UserFragmentBuilder;
import com.welbelia.basic.fun.login.view.inter.UserDetailView;
import com.welbelia.kwah.solaria.R;

/**
 *  用户中心详情页
 */
public class UserPersonalCenterDetailFragment extends UserBaseFragment<UserDetailView, UserDetailPresenter> implements UserDetailView {

    public static final String PAGE_TAG = UserPersonalCenterDetailFragment.class.getSimpleName();                    //页面标签
    /**
     * The Bundle key that Builder.create uses for the coach user id; any code reading the argument
     * must use this constant.
     */
    public static final String ARG_CoachUserId = "ARG_QrCodeType";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, because the fragment manager adds the
        // returned view itself.
        View parent = inflater.inflate(R.layout.user_activity_main,container,false);
        ButterKnife.bind(this,parent);
        return parent;
    }

    @Override
    public UserDetailPresenter createPresenter() {
        return new UserDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * uiAction runs before updateUserDetail, so any results the presenter delivers through the
     * show callbacks find the views already set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        presenter.updateUserDetail();
    }

    void uiAction() {
        View parentView = getView();
        findViews(parentView);
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this,rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * The argument written by Builder.create is not read here, so the coach user id currently has
     * no effect on the page.
     */
    private void initArgs() {

    }

    private void initViews() {
    }

    private void setOnInteractListener() {
    }

    /**
     * The loading, loaded, empty and failed callbacks have empty bodies, so no state change from
     * the presenter appears on screen.
     */
    @Override
    public void showLoadingUserDetailUi() {

    }

    @Override
    public void showUserDetailUi() {

    }

    @Override
    public void showEmptyUserDetailUi() {

    }

    @Override
    public void showFailUserDetailUi() {

    }

    public static class Builder extends UserFragmentBuilder<UserPersonalCenterDetailFragment> implements Parcelable{

        /**
         * The coach user id, which may be null; it goes into the arguments and into a Parcel
         * unchanged.
         */
        private String mCoachUserId;

        public Builder(Context context, String coachUserId) {
            super(context);
            mCoachUserId = coachUserId;
        }

        /**
         * A null id is stored as a null String under ARG_CoachUserId rather than being left out.
         */
        @Override
        public UserPersonalCenterDetailFragment create() {
            UserPersonalCenterDetailFragment fragment = new UserPersonalCenterDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CoachUserId,mCoachUserId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the single string that the Parcel constructor reads back; the two must stay in
         * step if fields are added.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mCoachUserId);
        }

        protected Builder(Parcel in) {
            mCoachUserId = in.readString();
        }

        /**
         * Parcelable requires this CREATOR, and it rebuilds the Builder through the Parcel
         * constructor, which restores only mCoachUserId.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
