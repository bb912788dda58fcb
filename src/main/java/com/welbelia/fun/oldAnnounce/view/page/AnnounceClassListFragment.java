/*
 * Shows the announce class list page. onAttach creates analytics and QR-code presenters next to
 * the main presenter and sends the category-home-enter tracker event. onViewCreated finds the
 * views, sets the title and list layout, and requests both the class list and the QR-code list.
 * Presenter callbacks switch a ViewAnimator between the list (child 0), loading (child 1) and
 * empty or failure (child 2). The adapter reads rows from the presenter, not from the list passed
 * in. Tapping a class that has notices opens its item list. The QR icon appears only when the
 * module type is not 1 and the QR list is non-empty.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.presenter.AnnounceClassListPresenter;
import com.welbelia.AnnounceModule.presenter.AnnounceQrCodePresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceClassListView;
import com.welbelia.AnnounceModule.view.inter.AnnounceQrCodeView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.userDataTracker.presenter.EstateInfoGAPresenter;
import com.welbelia.utils.widget.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

public class AnnounceClassListFragment extends AnnounceBaseFragment<AnnounceClassListView, AnnounceClassListPresenter> implements AnnounceClassListView<UserInterface>, AnnounceQrCodeView<UserInterface> {
    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = AnnounceClassListFragment.class.getSimpleName();

    /**
     * These views are assigned by findView during onViewCreated, not by the ButterKnife.bind call
     * in onCreateView.
     */
    RecyclerView mEstateInfoClassList;

    ViewAnimator mViewAnimator;

    LinearLayout mEmptyLinearLayout;

    /**
     * Created in onAttach and detached in onDetach, so it exists only while the fragment is
     * attached.
     */
    private EstateInfoGAPresenter mEstateInfoGAPresenter;
    private AnnounceQrCodePresenter mQrCodePresenter;

    @Override
    public AnnounceClassListPresenter createPresenter() {
        return new AnnounceClassListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();

        //googleAnalyze
        mEstateInfoGAPresenter = new EstateInfoGAPresenter(AnnounceMvpModule.getInstance().getEstateCode());
        mEstateInfoGAPresenter.attachView(this);
        mEstateInfoGAPresenter.sendEstateInfoTracker_EstateInfoCategoryHomeEnter();

        //显示QrCode功能
        mQrCodePresenter = new AnnounceQrCodePresenter();
        // Attached here so that mQrCodePresenter already exists when uiAction requests the QR-code
        // list.
        mQrCodePresenter.attachView(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        //googleAnalyze
        mEstateInfoGAPresenter.detachView(false);
        mQrCodePresenter.detachView(false);
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.announce_fragment_class_list,container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, so the title bar is renewed and this fragment registered before
        // initViews sets the title.
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        initUI();
        // The two requests are independent, and their results arrive through the show…Ui callbacks
        // below in whichever order they complete.
        presenter.getAnnounceClassList();
        mQrCodePresenter.getGetOCSignQRCodeList();
    }

    private void initUI() {
        // getView() returns the view just built in onCreateView, because onViewCreated runs after
        // it is set.
        findView(getView());
        initViews();
        setOnInteractListener();
    }

    private void findView(View v) {
        mEstateInfoClassList = (RecyclerView) v.findViewById(R.id.estate_info_class_rv_fragment_announce_class_list);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.mViewAnimator_announce_fragment_class_list);
        mEmptyLinearLayout = (LinearLayout) v.findViewById(R.id.empty_ll_announce_fragment_class_list);
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            // Type 1 selects the estate-info title and any other type the owners title. init also
            // calls renew again, so all actions start hidden.
            getToolBarManager().init().setTitle(AnnounceMvpModule.getInstance().getType() == 1 ? R.string.hkUtils_home_title_estate_info : R.string.Incorporated_Owners);
        }
        mEstateInfoClassList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEstateInfoClassList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    private void setOnInteractListener() {
        // Tapping the empty or failure view re-requests only the class list. The QR-code list is
        // not fetched again.
        mEmptyLinearLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                presenter.getAnnounceClassList();
            }
        });
    }

    @Override
    public void showPageLoadingUi() {
        // Child index 1 is the loading view.
        mViewAnimator.setDisplayedChild(1);

    }

    @Override
    public void showAnnounceClassListUi(ArrayList<AnnounceClassListBean> announceClassListBeenList) {
        // A new adapter is created on every call, and it reads its count and rows from the
        // presenter, so the presenter must already hold the data when it calls this.
        mViewAnimator.setDisplayedChild(0);
        AnnounceClassListAdapter adapter = new AnnounceClassListAdapter();
        mEstateInfoClassList.setAdapter(adapter);
    }

    @Override
    public void showEmptyAnnounceClassListUi() {
        // The empty and failure cases share child 2, so both get the same tap-to-retry view.
        mViewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showFailAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showAnnounceQrCodeUi(final ArrayList<AnnounceClassListBean> announceClassListBeen) {
        //類型為1時不顯示QrCode功能
        if (AnnounceMvpModule.getInstance().getType() == 1){
            return;
        }

        // An empty list hides the icon. Otherwise the icon is shown, and its click opens the QR
        // page with the list captured at this moment.
        if(announceClassListBeen.size() == 0){
            getToolBarManager().showQrCodeIv(false);
        }else{
            getToolBarManager().showQrCodeIv(true);
            getToolBarManager().clickQrCodeIv(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                        getContainerView().showAnnounceQrCodePage(getActivity(), announceClassListBeen);
                }
            });
        }

    }

    @Override
    public void showEmptyAnnounceQrCodeUi() {
        // Both the empty and failure results hide the icon, whatever the module type.
        getToolBarManager().showQrCodeIv(false);

    }

    @Override
    public void showFailAnnounceQrCodeUi() {
        getToolBarManager().showQrCodeIv(false);

    }

    private void initArgs() {
    }


    /**
     * An inner, non-static class because it reads the fragment's presenter for its count and rows.
     */
    public class AnnounceClassListAdapter extends RecyclerView.Adapter<AnnounceClassListAdapter.AnnounceClassListHolder> {

        @Override
        public AnnounceClassListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.announce_item_class, parent, false);
            // Each holder gets its own listener, which looks up the bean by position when the
            // click happens.
            final ClassListClickListener clickListener = new ClassListClickListener(){
                @Override
                public void onClick(int position) {
                    AnnounceClassListBean bean = presenter.getAnnounceClassBean(position);
                    // Classes with a notice count of zero do nothing when tapped. For example, a
                    // count of 0 is ignored and a count of 3 opens the item list.
                    if (bean.getNoticeCounts() > 0){
                        new AnnounceItemListFragment
                                .Builder(getActivity(), bean.getNoticeClassName(), bean.getNoticeClassId(), 1)
                                .display();
                    }
                }
            };

            return new AnnounceClassListHolder(view, clickListener);
        }

        @Override
        public void onBindViewHolder(AnnounceClassListHolder holder, int position) {
            // The position is passed along so bindTo can alternate row backgrounds.
            holder.bindTo(position,presenter.getAnnounceClassBean(position));
        }

        @Override
        public int getItemCount() {
            return presenter.getAnnounceClassListCount();
        }


        public class AnnounceClassListHolder extends RecyclerView.ViewHolder {
            TextView mEstateClassName;
            TextView mEstateCount;

            public AnnounceClassListHolder(View itemView, ClassListClickListener listener) {
                super(itemView);
                mEstateClassName = (TextView)itemView.findViewById(R.id.announceClassNameTv_favourite_item_class_list);
                mEstateCount = (TextView)itemView.findViewById(R.id.announceCountTv_favourite_item_class_list);
                bindListener(itemView, listener);

            }

            public void bindTo(int position, AnnounceClassListBean bean) {
                mEstateClassName.setText(bean.getNoticeClassName());
                long announceNum = bean.getNoticeCounts();
                // The long count is turned into a string so that it is displayed as text.
                mEstateCount.setText(""+announceNum);
                int drawableId = R.drawable.announce_shape_gray_box_bg;
                // A count of 0 keeps the gray box, and any positive count switches to the default
                // box.
                if (announceNum > 0){
                    drawableId = R.drawable.announce_shape_default_box_bg;
                }
                mEstateCount.setBackgroundResource(drawableId);

                int backgroundColor = 0;
                // Even rows (0, 2, …) use the platform white and odd rows use the app's own white
                // colour resource. Both are resolved through getColor below.
                if (position % 2 == 0){
                    backgroundColor = android.R.color.white;
                }else{
                    backgroundColor = R.color.white;
                }
                itemView.setBackgroundColor(getActivity().getResources().getColor(backgroundColor));
            }

            private void bindListener(View itemView, final ClassListClickListener listener){
                itemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than captured at bind
                        // time, so it follows later changes to the list.
                        listener.onClick(getAdapterPosition());
                    }
                });

            }
        }
    }


    /**
     * Callback from a row holder back to logic built in the adapter, carrying the clicked adapter
     * position.
     */
    public interface ClassListClickListener{
        void onClick(int position);
    }

    public static class Builder extends AnnounceFragmentBuilder<AnnounceClassListFragment>{
        public Builder(Context context) {
            super(context);
        }

        @Override
        public AnnounceClassListFragment create() {
            AnnounceClassListFragment fragment = new AnnounceClassListFragment();
            // An empty Bundle is set as the arguments, since this page reads none.
            fragment.setArguments(new Bundle());
            return fragment;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
