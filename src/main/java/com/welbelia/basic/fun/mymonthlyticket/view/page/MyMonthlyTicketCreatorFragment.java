/*
 * Builds the page for creating a monthly ticket: a Builder puts the ticket id into the fragment's
 * arguments, and onViewCreated reads it back to make a presenter. The fragment attaches itself to
 * that presenter, binds views and sets the toolbar title. It then asks the presenter to fill the
 * editor, and the presenter answers through the show callbacks. Presenter and view bindings live
 * from onViewCreated until onDestroyView.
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

import butterknife.ButterKnife;

import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketServerInterface;
import com.welbelia.basic.fun.mymonthlyticket.model.bean.ResultBean;
import com.welbelia.basic.fun.mymonthlyticket.presenter.MyMonthlyTicketCreatorPresenter;
import com.welbelia.basic.fun.mymonthlyticket.view.base.MyMonthlyTicketBaseFragment;
import com.welbelia.basic.fun.mymonthlyticket.view.base.MyMonthlyTicketBaseFragmentBuilder;
import com.welbelia.basic.fun.mymonthlyticket.view.inter.MyMonthlyTicketCreatorView;
import com.welbelia.kwah.solaria.R;

public class MyMonthlyTicketCreatorFragment extends MyMonthlyTicketBaseFragment implements MyMonthlyTicketCreatorView {


    /**
     * The simple class name; Builder.getPageTag returns it so callers can identify this page.
     */
    public static final String PAGE_TAG = MyMonthlyTicketCreatorFragment.class.getSimpleName();


    /**
     * Created and attached in onViewCreated, detached in onDestroyView; null before the first
     * onViewCreated.
     */
    private MyMonthlyTicketCreatorPresenter mMyMonthlyTicketCreatorPresenter;



    /**
     * Holds the ticket id until create() copies it into the new fragment's argument bundle.
     */
    public static class Builder extends MyMonthlyTicketBaseFragmentBuilder<MyMonthlyTicketCreatorFragment> implements Parcelable {

        private String mMyMonthlyTicketId;

        public Builder(Context context, String myMonthlyTicketId) {
            super(context);
            mMyMonthlyTicketId = myMonthlyTicketId;
        }

        /**
         * With a single null argument this resolves to the Parcel constructor, whose body is
         * empty, so the id stays null and create() stores a null id.
         */
        public static Builder newAdditionInstance() {
            return new MyMonthlyTicketCreatorFragment.Builder(null);
        }

        @Override
        public MyMonthlyTicketCreatorFragment create() {
            final MyMonthlyTicketCreatorFragment fragment = new MyMonthlyTicketCreatorFragment();
            Bundle args = new Bundle();
            // The key must match the one read in onViewCreated, or the presenter receives a null
            // id.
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
        }

        protected Builder(Parcel in) {
        }

        public static final Creator<MyMonthlyTicketCreatorFragment.Builder> CREATOR = new Creator<MyMonthlyTicketCreatorFragment.Builder>() {
            @Override
            public MyMonthlyTicketCreatorFragment.Builder createFromParcel(Parcel source) {
                return new MyMonthlyTicketCreatorFragment.Builder(source);
            }

            @Override
            public MyMonthlyTicketCreatorFragment.Builder[] newArray(int size) {
                return new MyMonthlyTicketCreatorFragment.Builder[size];
            }
        };

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists; it only reaches initArgs, whose body is empty.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mymonthlyticket_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        // Requires the fragment to come from Builder.create(); without arguments getArguments()
        // returns null and this line throws.
        String myMonthlyTicketId = args.getString("ARG_MyMonthlyTicketId");
        mMyMonthlyTicketCreatorPresenter = new MyMonthlyTicketCreatorPresenter(myMonthlyTicketId);
        // Attaching before updateMyMonthlyTicketEditor lets the presenter reach this view when it
        // pushes the editor state.
        mMyMonthlyTicketCreatorPresenter.attachView(this);
        // Binds views and sets the title before the presenter can call any show method that would
        // use them.
        uiAction();
        mMyMonthlyTicketCreatorPresenter.updateMyMonthlyTicketEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaches after unbinding; the false argument is passed through to the presenter
        // unchanged.
        mMyMonthlyTicketCreatorPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here only because uiAction is called from onViewCreated, after
        // onCreateView returned the layout.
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
        getToolBarManager().setTitle("New MyMonthlyTicket");
    }

    private void initArgs() {
    }


    private void setOnInteractListener() {
    }

    @Override
    public void showMyMonthlyTicketEditorUI(MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg defaultMyMonthlyTicket) {
    }

    @Override
    public void showUploadEditedMyMonthlyTicketSuccUi(MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg editedMyMonthlyTicketArg, ResultBean resultBean) {
    }

    @Override
    public void showUploadEditedMyMonthlyTicketFailUi(MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg editedMyMonthlyTicketArg) {
    }
}
