/*
 * Shows one user's sports-circle message list under a collapsible header with that user's avatar,
 * name and background image, and lets the signed-in owner replace the background. The visited user
 * id travels from Builder.create() through the fragment arguments into mVisitUserId in onAttach,
 * and from there into the list presenter and the header request. The main presenter feeds the list
 * and switches a ViewAnimator between list, loading, empty and failure children 0 to 3. Three
 * extra presenters load the header, upload a new background and send likes; they are created and
 * attached in onViewCreated and detached in onDestroyView, so their calls only work between those
 * two points.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.ScDoLikeServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter.ScDoLikeEditorPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter.ScDoLikeEditorView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.UserInfoBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter.ScMessageMultiListPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter.ScMessageUpdateBgImgPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter.ScMessageUserInfoPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.adapter.ScMessageListAdapter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageBaseFragment;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageFragmentBuilder;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageMultiListView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageUpdateBgImgView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageUserInfoView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.ByteArrayOutputStream;

import rx.functions.Action1;

public class ScMessageMultiListFragment extends ScMessageBaseFragment<ScMessageMultiListView, ScMessageMultiListPresenter>
        implements ScMessageMultiListView, ScMessageUserInfoView, ScMessageUpdateBgImgView, ScDoLikeEditorView {

    /**
     * Returned by Builder.getPageTag().
     */
    public static final String PAGE_TAG = ScMessageMultiListFragment.class.getSimpleName();
    /**
     * Argument key shared by Builder.create(), which writes the visited user id, and
     * onAttach(Context), which reads it back.
     */
    public static final String ARG_VisitUserId = "ARG_VisitUserId";

    AppBarLayout mAppBarLayout;

    LinearLayout mUserAvatarLy;
    //头像
    ImageView mUserAvatarImg;
    //用户名
    TextView mUserNameTv;
    //背景图
    ImageView mUserBgImg;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    ViewAnimator mViewAnimator;
    //空页面
    LinearLayout mEmptyLy;
    //加载失败页面
    TextView mFailTv;

    private ScMessageListAdapter mScMessageListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private LayoutInflater mLayoutInflater;
    private ScMessageUserInfoPresenter mScMessageUserInfoPresenter;
    private ScMessageUpdateBgImgPresenter mUpdateBgImgPresenter;

    /**
     * Id of the user whose circle is shown; it stays null if the fragment was created without
     * arguments. It is compared with the signed-in user's id to decide whether the notice list and
     * background change are offered.
     */
    private String mVisitUserId;
    private ScDoLikeEditorPresenter mScDoLikeEditorPresenter;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // When there are no arguments, mVisitUserId stays null. The equality checks against the
        // signed-in id then fail, so the notice list and background change stay off.
        final Bundle arg = getArguments();
        if (arg != null) {
            mVisitUserId = arg.getString(ARG_VisitUserId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View root = inflater.inflate(R.layout.sc_message_fragment_list, container, false);
        return root;
    }

    /**
     * Reads mVisitUserId, so it builds a presenter for the right user only if it runs after
     * onAttach(Context) has read the argument.
     */
    @Override
    public ScMessageMultiListPresenter createPresenter() {
        return new ScMessageMultiListPresenter(mVisitUserId);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        //数据处理
        dataAction();
    }

    //数据处理
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScMessageUserInfoPresenter = new ScMessageUserInfoPresenter();
        mUpdateBgImgPresenter = new ScMessageUpdateBgImgPresenter();
        mScMessageUserInfoPresenter.attachView(this);
        mUpdateBgImgPresenter.attachView(this);
        // Each new view gets fresh presenters attached to this fragment, and onDestroyView
        // detaches them again. Their callbacks therefore reach views from the current layout only.
        mScDoLikeEditorPresenter = new ScDoLikeEditorPresenter(null);
        mScDoLikeEditorPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        // All three presenters created in onViewCreated are detached here, before the base class
        // tears down the view.
        mScMessageUserInfoPresenter.detachView(false);
        mUpdateBgImgPresenter.detachView(false);
        mScDoLikeEditorPresenter.detachView(false);
        super.onDestroyView();
    }

    //UI逻辑处理
    void uiAction() {
        // findViews must run first: initUI and the listeners it installs read the view fields it
        // fills. Loading only starts after the list presenter has been told whose circle it
        // serves.
        findViews(getView());
        initUI();
        getUserBaseInfo();
        presenter.setOthersCircleType(mVisitUserId);
        presenter.reLoadFirstPage();
    }

    /**
     * If no user is signed in, the exception is only printed and no request is made. The header
     * then keeps its layout defaults.
     */
    private void getUserBaseInfo() {
        try {
            final UserInterface user = getUser_2();
            final String token = user.getUserToken();
            mScMessageUserInfoPresenter.getUserBaseInfo(token, mVisitUserId, 1);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, right after uiAction has started loading. The
        // presenter decides whether a reload is needed.
        presenter.checkRefresh();
    }

    private void findViews(View root) {
        mAppBarLayout = (AppBarLayout) root.findViewById(R.id.sc_home_app_bar);
        mUserAvatarLy = (LinearLayout) root.findViewById(R.id.sc_home_user_avatar_ly);
        mUserAvatarImg = (ImageView) root.findViewById(R.id.sc_home_user_avatar_img);
        mUserNameTv = (TextView) root.findViewById(R.id.sc_home_user_name_tv);
        mUserBgImg = (ImageView) root.findViewById(R.id.sc_home_bg_img);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.SwipeRefreshLayout_sc_message_fragment_list);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.list_rv_sc_message_fragment_list);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_sc_message_fragment_list);

        mEmptyLy = (LinearLayout) root.findViewById(R.id.emptyTv_sc_message_fragment_list_ly);
        mFailTv = (TextView) root.findViewById(R.id.failTv_sc_message_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // This title is temporary: showUserBaseInfo replaces it with the visited user's nickname
        // once the header data arrives.
        getToolBarManager().setTitle(R.string.sc_message_title);
        try {
            final UserInterface user = getUser_2();
            final String userId = user.getUserId();
            // The notice-list button appears only when the signed-in user views their own circle.
            // A signed-out user gets the default title without the button.
            if (userId.equals(mVisitUserId)) {
                //展示评论的消息
                getToolBarManager().showNoticeList(true);
                getToolBarManager().clickNoticeList(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //like or comment
                        startUserScNoticeList(user.getUserId());
                    }
                });
            } else {
                getToolBarManager().showNoticeList(false);
            }
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling lets list drags collapse and expand the AppBarLayout above it.
        mRecyclerView.setNestedScrollingEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        //下拉刷新
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it is
                // collapsed. Pull-to-refresh is therefore live only with the header fully open, so
                // a downward drag first expands the header instead of starting a refresh.
                if (verticalOffset >= 0) {
                    // Enabling SwipeRefreshLayout only when on top of list
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. The end is reached when first visible
                // position plus visible child count covers the item count. For example, first
                // visible 15 with 5 children on screen and 20 items gives 20 >= 20, so the next
                // page is requested. Each further scroll event at the end calls loadNextPage
                // again.
                if (dy > 0) {
                    final int visibleItemCount = mLinearLayoutManager.getChildCount();
                    final int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    final int totalCount = visibleItemCount + firstVisibleItemPosition;
                    final int count = mLinearLayoutManager.getItemCount();
                    if (totalCount >= count) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // Tapping the empty or failure page restarts loading from the first page.
        mEmptyLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reLoadFirstPage();
            }
        });
        mUserBgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更改背景图
                RxPermissions.getInstance(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            try {
                                final UserInterface user = getUser_2();
                                final String userId = user.getUserId();
                                // Even with permissions granted, only the owner of the visited
                                // circle gets the change-background dialog. Taps by other users do
                                // nothing.
                                if (userId.equals(mVisitUserId)) {
                                    createAlertDialog();
                                }
                            } catch (UserNotLoginException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
            }
        });
    }

    //***********************************Presenter***************************/
    @Override
    public void showScMessageListUi() {
        // Child 0 is the list. The adapter gets the presenter itself, so it reads items from the
        // presenter, and later updates only need notifyDataSetChanged.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is rebuilt when none exists yet or when the RecyclerView has none, as
        // happens with a new view after onDestroyView. Otherwise the existing adapter is refreshed
        // in place.
        if (mScMessageListAdapter == null || mRecyclerView.getAdapter() == null) {
            mScMessageListAdapter = new ScMessageListAdapter(getActivity(), presenter, mLayoutInflater);
            mRecyclerView.setAdapter(mScMessageListAdapter);
        } else {
            mScMessageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingScMessageListUi(boolean mIsLoading, boolean mIsRefresh, boolean mIsLoadMore) {
        // Child 1, the loading page, is shown only when mIsLoading is true. When not refreshing,
        // the pull-to-refresh spinner is stopped so it does not keep turning after a refresh ends.
        if (mIsLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!mIsRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyScMessageListUi() {
        // Child 2 is the empty page with its tap-to-reload layout.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailScMessageListUi() {
        // Child 3 is the failure text with its tap-to-reload handler.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedScMessageUiAction(ScMessageBean data) {
        startDetail(data);
    }

    @Override
    public void changeDoLikeUiAction(ScMessageBean data, boolean isLike) {
        // The change goes to the like presenter, not the list presenter. Its success callback
        // uploadScDoLikeSucc redraws the list.
        final long messageId = data.getMessageId();
        mScDoLikeEditorPresenter.uploadEditedScDoLike(messageId, isLike);
    }


    //UpdateBgImg
    private void createAlertDialog() {
        // The dialog body comes from a layout, and its text view is the only action. Tapping it
        // starts the image picker and then closes the dialog.
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final View changeBgImgLayout = layoutInflater.inflate(R.layout.sc_message_change_bg_dialog, null);
        final TextView changeImgTv = (TextView) changeBgImgLayout.findViewById(R.id.change_bg_img_sc_message_dialog_Tv);
        final AlertDialog mInputPickCodeAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setView(changeBgImgLayout)
                .create();
        changeImgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserBgImg();
                // The dialog is dismissed after updateUserBgImg returns, so the picker has already
                // been started when the dialog closes.
                if (mInputPickCodeAlertDialog != null && mInputPickCodeAlertDialog.isShowing()) {
                    mInputPickCodeAlertDialog.dismiss();
                }
            }
        });
        mInputPickCodeAlertDialog.show();
    }

    private void updateUserBgImg() {
        final ImageModule.SingleImgPicker imgPicker = new ImageModule.SingleImgPicker() {
            @Override
            public void onSingleImgPickSucc(Uri uri) {
                // The picked image is decoded from the file path of the returned Uri. If nothing
                // can be decoded, the same failure toast as a failed upload is shown and nothing
                // is sent.
                final BitmapDrawable bitmap = (BitmapDrawable) BitmapDrawable.createFromPath(uri.getPath());
                if (bitmap == null || bitmap.getBitmap() == null) {
                    uploadBgImgFail();
                    return;
                }
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The image is re-encoded as JPEG at quality 100 into memory. Those bytes, not the
                // original file, are what uploadBgImg sends.
                bitmap.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
                byte[] datas = out.toByteArray();
                Log.i("image", datas.length + "");
                uploadBgImg(datas);
            }
        };
        final ImageModule imageModule = ImageModule.getInstance();
        imageModule.createSingleImgPickerBuilder(getActivity(), imgPicker)
                .setSelectCount(1)
                .setSingleChooseAndCutMode()
                .setSingleChooseMode()
                .setShowCamera(true)
                .startPick();
    }

    private void uploadBgImg(byte[] datas) {
        try {
            final UserInterface user = getUser_2();
            final String userToken = user.getUserToken();
            final String userName = user.getUserName8LanguageMode(getLanguageModel());
            // The remote file name is the user's display name for the current language plus the
            // current time in milliseconds. For example, name "runner" at 123456789 ms gives
            // "runner123456789.jpg", so repeated uploads by one user get different names.
            final String cosFileName = userName + System.currentTimeMillis() + ".jpg";
            // If no user is signed in, the exception is only printed and the bytes are dropped
            // without a toast.
            mUpdateBgImgPresenter.uploadBgImg(userToken, datas, cosFileName);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadBgImgFail() {
        // Shared by failed uploads and by images that cannot be decoded.
        Toast.Short(getActivity(), getString(R.string.sc_message_upload_img_fail_toast));
    }

    @Override
    public void uploadBgImgSucc() {
        // After a successful upload, the header is fetched again so the new background image is
        // loaded from the server data.
        getUserBaseInfo();
    }

    //***********************************UserInfo***************************/

    @Override
    public void showFailUserBaseInfo() {
        Toast.Short(getActivity(), getString(R.string.sc_message_toast_fail_to_get_other_user_info));
    }

    @Override
    public void showUserBaseInfo(UserInfoBean data) {
        // The avatar is drawn as a circle with the default head image while loading, on failure
        // and for an empty address. The background gets no placeholder.
        final String userAvatar = data.getUserAvator();
        final String bgImage = data.getSUserNSBackgroundImage();
        //头像
        new ImageBuilder().animate().setRoundedCircle()
                .setImageResOnLoading(R.drawable.default_head_image)
                .setImageResOnFail(R.drawable.default_head_image)
                .setImageResForEmptyUri(R.drawable.default_head_image)
                .display(mUserAvatarImg, userAvatar);
        //背景图
        new ImageBuilder().animate().display(mUserBgImg, bgImage);
        final String userNickName = data.getUserNickName();
        mUserNameTv.setText(userNickName);
        // Overrides the fixed title set in initViews, so after a header load, including one after
        // a background upload, the toolbar shows the visited user's nickname.
        getToolBarManager().setTitle(userNickName);
    }

    //***********************************of DoLike***************************/
    @Override
    public void showScDoLikeModificationUi(ScDoLikeServerInterface.UploadScDoLikeArg mUploadScDoLikeArg) {
    }

    @Override
    public void uploadScDoLikeSucc(long messageId, boolean isLike) {
        // After a like is stored, the whole list is redrawn, and child 0 is selected again. A
        // failed like leaves the list unchanged.
        showScMessageListUi();
    }

    @Override
    public void uploadScDoLikeFail(long messageId, boolean isLike) {
    }

    private void initArgs() {
    }

    /**
     * Packs the visited user id so a page can be described, passed around as a Parcelable and
     * later turned into a fragment. writeToParcel and the Parcel constructor handle the one string
     * field in the same order.
     */
    public static class Builder extends ScMessageFragmentBuilder<ScMessageMultiListFragment>
            implements Parcelable {

        private String mVisitUserId;

        public Builder(Context context, String visitUserId) {
            super(context);
            mVisitUserId = visitUserId;
        }

        @Override
        public ScMessageMultiListFragment create() {
            final ScMessageMultiListFragment fragment = new ScMessageMultiListFragment();
            final Bundle arg = new Bundle();

            arg.putString(ARG_VisitUserId, mVisitUserId);
            fragment.setArguments(arg);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Zero because the parcel holds only a string and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mVisitUserId);
        }

        protected Builder(Parcel in) {
            this.mVisitUserId = in.readString();
        }

        /**
         * Used by Android to rebuild a Builder from a parcel. createFromParcel goes through the
         * Parcel constructor, which restores only mVisitUserId.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
}
