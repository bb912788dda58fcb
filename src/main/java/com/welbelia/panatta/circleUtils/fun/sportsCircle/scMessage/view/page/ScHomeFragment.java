/*
 * Shows the sports circle home page: a header with the user's avatar, nickname and background
 * image, a paged list of circle messages, and a banner that counts new notices. All loading goes
 * through sub-presenters reached from SportsCircleHomePresenter. Results come back through the
 * SportsCircleHomeView callbacks, which switch a ViewAnimator between the list, loading, empty and
 * fail screens or show and hide the banner. New notices are fetched again on every onResume and
 * whenever the local broadcast sent by notifyHomePersonNewMessage arrives. The nested Builder
 * creates the fragment with empty arguments and reports its page tag.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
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
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.UserInfoBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter.ScMessageHomeMultiListPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter.SportsCircleHomePresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.adapter.ScMessageHomeListAdapter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageBaseFragment;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageFragmentBuilder;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.SportsCircleHomeView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.ScMessageNoticeListDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean.NoticeInfoBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * 体育圈展示主页
 */
public class ScHomeFragment extends ScMessageBaseFragment<SportsCircleHomeView, SportsCircleHomePresenter> implements SportsCircleHomeView {

    /**
     * The one action string used both to send the broadcast and, in setFilterAction, to match it,
     * so the two must stay equal.
     */
    private static final String NOTIFY_HOME_NEW_MESSAGE_PERSON_INFO = "notifyHomePersonNewMessage";

    /**
     * Static entry point for other screens; it needs only a Context, not a live instance of this
     * fragment, because delivery goes through a local broadcast.
     */
    public static void notifyHomePersonNewMessage(Context context, long messageId) {
        sendNewMessageBroadcast(context, messageId, NOTIFY_HOME_NEW_MESSAGE_PERSON_INFO);
    }

    private static void sendNewMessageBroadcast(Context context, long messageId, String action) {
        // Uses the application context so the LocalBroadcastManager lookup does not depend on the
        // caller's Activity; the broadcast stays inside this process.
        Context currContext = context.getApplicationContext();
        Intent intent = new Intent(action);
        intent.putExtra("messageId", messageId);
        LocalBroadcastManager.getInstance(currContext).sendBroadcast(intent);
    }

    @Override
    protected void setFilterAction(IntentFilter filter) {
        // Adds the notice action to the filter passed in; matching intents are then handed to
        // setReceiverAction by the action string.
        filter.addAction(NOTIFY_HOME_NEW_MESSAGE_PERSON_INFO);
    }

    @Override
    protected void setReceiverAction(String action, Intent intent) {
        // Switching on a String compares with equals, so the constant must be identical to the one
        // used when sending.
        switch (action) {
            case NOTIFY_HOME_NEW_MESSAGE_PERSON_INFO:
                // The broadcast's messageId extra is not read; any match re-queries the new-notice
                // count for the current user. If nobody is logged in, the exception is only
                // printed and nothing is fetched.
                try {
                    UserInterface user = getUser_2();
                    presenter.getScMessageNewNoticePresenter().getNewNoticeNews(user);
                } catch (UserNotLoginException e) {
                    e.printStackTrace();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Holds the simple class name, "ScHomeFragment"; Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = ScHomeFragment.class.getSimpleName();
    /* Widget */
    /**
     * 工具栏
     **/
    AppBarLayout mAppBarLayout;
    LinearLayout mUserAvatarLy;
    ImageView mUserAvatarImg;
    TextView mUserNameTv;
    ImageView mUserBgImg;

    RecyclerView mScRecyclerView;
    ViewAnimator mViewAnimator;
    LinearLayout mEmptyLy;
    TextView mFailTv;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 查看新消息
     **/
    LinearLayout mNewNoticeLy;
    ImageView mNewNoticeUserAvatarImg;
    TextView mNewNoticeCntTv;
    /* Field */
    /**
     * adapter
     **/
    private ScMessageHomeListAdapter mScMessageHomeListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's onCreateView is still called, but its return value is dropped in favour
        // of this fragment's own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sc_message_home_fragment_list, container, false);

        return view;
    }

    @NonNull
    @Override
    public SportsCircleHomePresenter createPresenter() {
        return new SportsCircleHomePresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so dataAction and the helpers it calls must not touch any view
        // field.
        super.onAttach(activity);
        //逻辑处理
        dataAction();
    }

    /**
     * Calls initArgs and then reqDatas; both currently have empty bodies.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // By this point getView() returns the layout from onCreateView, which findViews in
        // uiAction needs. Note that uiAction already starts the first-page and user-info requests
        // on sub-presenters before presenter.init() is called.
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        presenter.init();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Every widget field is assigned here; until onViewCreated runs, they are all null and no
     * callback may use them.
     */
    private void findViews(View view) {
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.sc_home_app_bar);
        mUserAvatarLy = (LinearLayout) view.findViewById(R.id.sc_home_user_avatar_ly);
        mUserAvatarImg = (ImageView) view.findViewById(R.id.sc_home_user_avatar_img);
        mUserNameTv = (TextView) view.findViewById(R.id.sc_home_user_name_tv);
        mUserBgImg = (ImageView) view.findViewById(R.id.sc_home_bg_img);

        mNewNoticeLy = (LinearLayout) view.findViewById(R.id.new_message_ll_sc_home);
        mNewNoticeUserAvatarImg = (ImageView) view.findViewById(R.id.notice_info_user_avatar_img_sc_home);
        mNewNoticeCntTv = (TextView) view.findViewById(R.id.notice_info_cnt_sc_home);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_coach_sports_circle_fragment_list);
        mScRecyclerView = (RecyclerView) view.findViewById(R.id.CourseRv_coach_sports_circle_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_coach_sports_circle_fragment);
        mEmptyLy = (LinearLayout) view.findViewById(R.id.emptyTv_coach_sports_circle_fragment_ly);
        mFailTv = (TextView) view.findViewById(R.id.failTv_coach_sports_circle_fragment);
    }

    private void initUI() {
        // Listeners are attached before the first request, so the refresh and retry hooks already
        // exist when a result comes back.
        initViews();
        setOnInteractListener();
        // Sets the circle type to "all" before reLoadFirstPage, so the first page is requested
        // with that filter.
        presenter.getScMessageHomeMultiListPresenter().setAllCircleType();
        presenter.getScMessageHomeMultiListPresenter().reLoadFirstPage();
        // The header is loaded by its own request, separate from the list.
        getUserBaseInfo();
    }

    private void getUserBaseInfo() {
        try {
            UserInterface user = getUser_2();
            String userToken = user.getUserToken();
            String userId = user.getUserId();
            // The third argument is passed unchanged to the user-info presenter.
            presenter.getScMessageUserInfoPresenter().getUserBaseInfo(userToken, userId, 1);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // The same manager is read by the scroll listener to decide when to load the next page.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mScRecyclerView.setLayoutManager(mLinearLayoutManager);
        mScRecyclerView.setNestedScrollingEnabled(true);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // Toolbar setup is posted 200 ms later on a Handler bound to the current thread's looper.
        // When it runs, the fragment may already be detached, so isAdded() is checked first;
        // getString and getResources would fail without it.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                getToolBarManager().init().setTitle(getString(R.string.sc_home_top_title));
                getToolBarManager().showToolBarView();
                getToolBarManager().showScAddImg(true);
                getToolBarManager().clickScAddImg(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startEditor();
                    }
                });
                // When the resource flag is false, the toolbar's navigation icon is cleared, so no
                // back arrow shows on this page.
                if (!getResources().getBoolean(R.bool.sc_message_bool_IsShowBackBtnInScHomeFragment)) {
                    getToolBarManager().getToolbar().setNavigationIcon(null);
                }
            }
        };
        new Handler().postDelayed(runnable, 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page. checkRefresh lets the list presenter decide whether to
        // reload, and the notice count is requested again so the banner stays current.
        presenter.getScMessageHomeMultiListPresenter().checkRefresh();
        try {
            UserInterface user = getUser_2();
            presenter.getScMessageNewNoticePresenter().getNewNoticeNews(user);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    private void setOnInteractListener() {
        mUserBgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits a single true only if all three permissions are granted. The
                // background dialog opens only in that case, and errors are ignored.
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    createAlertDialog();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        });
        // The offset is 0 when the app bar is fully expanded and negative while it collapses. For
        // example, at -40 pull-to-refresh is disabled, so a downward drag expands the bar instead
        // of starting a refresh.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // 仅在顶部完全展开时允许下拉刷新
                if (offset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getScMessageHomeMultiListPresenter().reLoadFirstPage();
            }
        });
        mScRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only on downward scrolls (dy > 0) once the last item is on screen.
                // Example: 5 children visible, first visible at 15, 20 items in total, so 5 + 15
                // >= 20 and the next page is requested. This can be true on several scroll events
                // in a row while the end is visible.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    presenter.getScMessageHomeMultiListPresenter().loadNextPage();
                }
            }
        });
        // Tapping the empty or fail screen retries by reloading from the first page.
        mEmptyLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getScMessageHomeMultiListPresenter().reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getScMessageHomeMultiListPresenter().reLoadFirstPage();
            }
        });
    }


    private void createAlertDialog() {
        // 首先创建AlertDialog对象
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.sc_message_change_bg_dialog, null);

        TextView scPickCodeTxt = (TextView) dialog.findViewById(R.id.change_bg_img_sc_message_dialog_Tv);

        // The dialog is built with an empty title and the custom view, whose one text entry starts
        // the image picker.
        final AlertDialog mInputPickCodeAlertDialog = new AlertDialog.Builder(getActivity()).setTitle("").setView(dialog).create();
        scPickCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started first and the dialog is dismissed afterwards. The null and
                // isShowing checks let a repeated tap pass without error.
                updateUserBgImg();
                if (mInputPickCodeAlertDialog != null && mInputPickCodeAlertDialog.isShowing()) {
                    mInputPickCodeAlertDialog.dismiss();
                }
            }
        });
        mInputPickCodeAlertDialog.show();
    }

    private void updateUserBgImg() {
        ImageModule.SingleImgPicker picker = new ImageModule.SingleImgPicker() {
            @Override
            public void onSingleImgPickSucc(Uri uri) {
                // Decodes the file at uri.getPath(). If it cannot be read as an image, the result
                // is null and the failure toast replaces the upload.
                BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(uri.getPath());
                if (drawable == null) {
                    uploadBgImgFail();
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encodes the picked image as JPEG at quality 100 in memory, whatever the
                // source format, and uploads those bytes.
                drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] fileBytes = baos.toByteArray();
                Log.i("image", "" + fileBytes.length);

                uploadBgImg(fileBytes);
            }
        };
        // The builder calls both setSingleChooseAndCutMode and setSingleChooseMode; which one wins
        // is decided inside ImageModule.
        ImageModule
                .getInstance()
                .createSingleImgPickerBuilder(getActivity(), picker)
                .setSelectCount(1)
                .setSingleChooseAndCutMode()
                .setSingleChooseMode()
                .setShowCamera(true)
                .startPick();
    }

    private void uploadBgImg(byte[] fileBytes) {
        try {
            UserInterface user = getUser_2();
            String userToken = user.getUserToken();
            // The file name is the user's name for the current language, then the current
            // millisecond time, then ".jpg". For example, name "Li" at 1700000000000 gives
            // "Li1700000000000.jpg".
            String fileName = user.getUserName8LanguageMode(getLanguageModel()) + System.currentTimeMillis() + ".jpg";
            presenter.getUpdateBgImgPresenter().uploadBgImg(userToken, fileBytes, fileName);
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadBgImgFail() {
        // Called directly when decoding fails, and as a view callback from the upload presenter.
        Toast.Short(getActivity(), R.string.sc_message_upload_img_fail_toast);
    }

    @Override
    public void uploadBgImgSucc() {
        // After a successful upload, the user info is fetched again so the header shows the new
        // background from the server.
        getUserBaseInfo();
    }

    @Override
    public void showUserBaseInfo(UserInfoBean userInfoBean) {
        String userAvator = userInfoBean.getUserAvator();
        String sUserNSBackgroundImage = userInfoBean.getSUserNSBackgroundImage();
        // The avatar falls back to the default head image while loading, on failure and for an
        // empty URI, and is cropped to a circle. The background image has no placeholder.
        new ImageBuilder()
                .animate()
                .setImageResOnLoading(R.drawable.default_head_image)
                .setImageResOnFail(R.drawable.default_head_image)
                .setImageResForEmptyUri(R.drawable.default_head_image)
                .setRoundedCircle()
                .display(mUserAvatarImg, userAvator);
        new ImageBuilder()
                .animate()
                .display(mUserBgImg, sUserNSBackgroundImage);
        mUserNameTv.setText(userInfoBean.getUserNickName());
        // The avatar opens the user's own message list, but only after user info has loaded once,
        // because that is when the click listener is attached.
        mUserAvatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyScList();
            }
        });
    }

    @Override
    public void showFailUserBaseInfo() {

    }

    @Override
    public void showScMessageListUi() {
        // Child indexes follow the ViewAnimator's children in the layout: 0 list, 1 loading, 2
        // empty, 3 fail.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is created once and reads its data from the list presenter. Later calls only
        // notify it, so the list presenter must already hold the updated data.
        if (mScMessageHomeListAdapter != null && mScRecyclerView.getAdapter() != null) {
            mScMessageHomeListAdapter.notifyDataSetChanged();
        } else {
            ScMessageHomeMultiListPresenter scMessageHomeMultiListPresenter = presenter.getScMessageHomeMultiListPresenter();
            /** 初始化adapter **/
            mScMessageHomeListAdapter = new ScMessageHomeListAdapter(getContext(), scMessageHomeMultiListPresenter, mLayoutInflater);
            mScRecyclerView.setAdapter(mScMessageHomeListAdapter);
        }
    }

    @Override
    public void showLoadingScMessageListUi(boolean showDialog, boolean isRefresh, boolean isLoadMore) {
        // The loading screen replaces the list only when showDialog is set. When isRefresh is
        // false, any running pull-to-refresh spinner is stopped.
        if (showDialog) {
            mViewAnimator.setDisplayedChild(1);

        }
        if (!isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyScMessageListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailScMessageListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedScMessageUiAction(ScMessageBean scMessageBean) {
        // click one message, start detail page
        startDetail(scMessageBean);
    }

    @Override
    public void changeDoLikeUiAction(ScMessageBean scMessageBean, boolean doLike) {
        long messageId = scMessageBean.getMessageId();
        presenter.getScDoLikeEditorPresenter().uploadEditedScDoLike(messageId, doLike);
    }

    @Override
    public void showSelectedMessageImageUiAction(ArrayList<String> messagePictures, int position) {
        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), messagePictures, position);
    }

    @Override
    public void showUserPcUiAction(String userId) {
        startUserScList(userId);
    }

    @Override
    public void showNewNoticeUi() {
        // A null bean leaves the banner as it is. A count of 0 or less hides it.
        NoticeInfoBean noticeInfoBean = presenter.getScMessageNewNoticePresenter().getNoticeInfoBean();
        if (noticeInfoBean != null) {
            long userNoticeInfoCount = noticeInfoBean.getUserNoticeInfoCount();
            if (userNoticeInfoCount > 0) {
                mNewNoticeLy.setVisibility(View.VISIBLE);
                String string = getString(R.string.sc_home_new_notice_cnt_string);
                String format;
                // Counts above 99 are capped for display. For example, 150 shows as "99+" and 7
                // shows as "7", each put into the format string from resources.
                if (userNoticeInfoCount > 99) {
                    format = String.format(string, "99+");
                } else {
                    format = String.format(string, String.valueOf(userNoticeInfoCount));
                }
                mNewNoticeCntTv.setText(format);
                new ImageBuilder()
                        .setRoundedCircle()
                        .setImageResOnLoading(R.drawable.default_head_image)
                        .setImageResOnFail(R.drawable.default_head_image)
                        .setImageResForEmptyUri(R.drawable.default_head_image)
                        .display(mNewNoticeUserAvatarImg, noticeInfoBean.getLastUpdateNoticeUserAvator());
                mNewNoticeLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the banner and stores the current time as a string in the shared
                        // notice cache, then opens the notice list for the logged-in user. If no
                        // user is logged in, nothing opens, but the banner stays hidden.
                        mNewNoticeLy.setVisibility(View.GONE);
                        /**记录 当前的通知详情页 时间 **/
                        ScMessageNoticeListDataManager.sScMessageNoticeDataModel.mScMessageNoticeMultiPageCache.setPreNoticeInfoCurrentTime(new DateTime().toString());
                        try {
                            UserInterface user = getUser_2();
                            startUserScNoticeList(user.getUserId());
                        } catch (UserNotLoginException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                mNewNoticeLy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoadingNewNoticeUi() {
        // Loading, empty and failed notice requests all hide the banner; it shows only through
        // showNewNoticeUi with a positive count.
        mNewNoticeLy.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyNewNoticeUi() {
        mNewNoticeLy.setVisibility(View.GONE);
    }

    @Override
    public void showFailNewNoticeUi() {
        mNewNoticeLy.setVisibility(View.GONE);
    }

    /* Logic */
    private void initArgs() {
    }

    private void reqDatas() {
    }


    /**
     * 伴生对象
     **/
    public static class Builder extends ScMessageFragmentBuilder<ScHomeFragment> implements Parcelable {

        public Builder() {

        }

        protected Builder(Parcel in) {
        }

        @Override
        public ScHomeFragment create() {
            ScHomeFragment fragment = new ScHomeFragment();
            // Every fragment starts with an empty arguments Bundle, so later code can call
            // getArguments() without getting null.
            fragment.setArguments(new Bundle());
            return fragment;

        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Required by Parcelable; each Builder rebuilt from a Parcel goes through the Parcel
         * constructor.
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
