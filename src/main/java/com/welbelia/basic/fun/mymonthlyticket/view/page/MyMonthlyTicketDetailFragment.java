/*
 * Builds the page that shows one monthly ticket's details. A Builder puts the ticket id into the
 * fragment arguments and can also write that id to a Parcel and read it back. In onViewCreated the
 * id goes to a new detail presenter, the fragment attaches to it, binds its views and then asks it
 * to load the detail. The presenter reports loading, empty, fail or loaded states through the show
 * callbacks.
 */
package com.welbelia.basic.fun.mymonthlyticket.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.basic.fun.mymonthlyticket.presenter.MyMonthlyTicketDetailPresenter;
import com.welbelia.basic.fun.mymonthlyticket.view.base.MyMonthlyTicketBaseFragment;
import com.welbelia.basic.fun.mymonthlyticket.view.base.MyMonthlyTicketBaseFragmentBuilder;
import com.welbelia.basic.fun.mymonthlyticket.view.inter.MyMonthlyTicketDetailView;
import com.welbelia.kwah.solaria.R;

public class MyMonthlyTicketDetailFragment extends MyMonthlyTicketBaseFragment implements MyMonthlyTicketDetailView {


    /**
     * The simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = MyMonthlyTicketDetailFragment.class.getSimpleName();


    /**
     * Exists from onViewCreated until onDestroyView detaches it.
     */
    private MyMonthlyTicketDetailPresenter mMyMonthlyTicketDetailPresenter;

    /**
     * Filled by ButterKnife.bind in findViews from the detail layout and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.iconIv_mymonthlyticket_fragment_detail)
    ImageView mIconIv;
    @Bind(R.id.titleTv_mymonthlyticket_fragment_detail)
    TextView mTitleTv;
    @Bind(R.id.emptyTv_mymonthlyticket_fragment_detail)
    TextView mEmptyTv;
    @Bind(R.id.failTv_mymonthlyticket_fragment_detail)
    TextView mFailTv;
    /**
     * Present in the layout and bound, though no shown method switches its child.
     */
    @Bind(R.id.viewAnimator_mymonthlyticket_fragment_detail)
    ViewAnimator mViewAnimator;



    public static class Builder extends MyMonthlyTicketBaseFragmentBuilder<MyMonthlyTicketDetailFragment> implements Parcelable {

        private String mMyMonthlyTicketId;

        /**
         * Stores the id for create(); the context goes to the base builder.
         */
        public Builder(Context context, String myMonthlyTicketId) {
            super(context);
            mMyMonthlyTicketId = myMonthlyTicketId;
        }


        @Override
        public MyMonthlyTicketDetailFragment create() {
            final MyMonthlyTicketDetailFragment fragment = new MyMonthlyTicketDetailFragment();
            Bundle args = new Bundle();
            // Same key that onViewCreated reads; the two must stay equal.
            args.putString("ARG_MyMonthlyTicketId", mMyMonthlyTicketId);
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id is the only state written, and the Parcel constructor reads exactly this one
            // string back in the same order.
            dest.writeString(this.mMyMonthlyTicketId);
        }

        protected Builder(Parcel in) {
            this.mMyMonthlyTicketId = in.readString();
        }

        /**
         * Lets a Builder survive being passed in a Bundle or Intent with its ticket id intact.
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before the view exists; initArgs has an empty body, so no state changes here.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout holding the five ids bound by this fragment's view binder.
        return inflater.inflate(R.layout.mymonthlyticket_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        // Requires arguments from Builder.create(); otherwise getArguments() is null and this
        // throws.
        String myMonthlyTicketId = args.getString("ARG_MyMonthlyTicketId");
        mMyMonthlyTicketDetailPresenter = new MyMonthlyTicketDetailPresenter(myMonthlyTicketId);
        // Attached before updateMyMonthlyTicketDetail so the presenter's show callbacks reach this
        // fragment.
        mMyMonthlyTicketDetailPresenter.attachView(this);
        // Views are bound before the update request, so the show methods can use the bound fields.
        uiAction();
        mMyMonthlyTicketDetailPresenter.updateMyMonthlyTicketDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached while the bound views still exist, then the fields are nulled by unbind.
        mMyMonthlyTicketDetailPresenter.detachView(false);
        ButterKnife.unbind(this);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is valid because this runs from onViewCreated, after onCreateView returned the
        // inflated view.
        findViews(getView());
        initUI();
    }


    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar manager is supplied by the base fragment.
        getToolBarManager().setTitle("MyMonthlyTicket Detail");
    }

    private void initArgs() {
    }


    private void setOnInteractListener() {
    }

    @Override
    public void showMyMonthlyTicketDetailUi() {
    }

    @Override
    public void showLoadingMyMonthlyTicketDetailUi() {
    }

    @Override
    public void showEmptyMyMonthlyTicketDetailUi() {
    }

    @Override
    public void showFailMyMonthlyTicketDetailUi() {
    }
}
