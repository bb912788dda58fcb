/*
 * Shows the detail page of one sports-circle message: the poster's avatar, nickname, post time,
 * text and image grid, plus a like list, a paged comment list and a comment input box. The nested
 * Builder puts the message id into the fragment's arguments, and createPresenter hands that id to
 * the presenter as a string. Once the view exists, onViewCreated finds the views, wires the
 * listeners and asks the presenter to load the message. The presenter then calls back into the
 * show methods, which switch ViewAnimator children and create or refresh adapters that read their
 * rows from the presenter's sub-presenters. Refreshes, scrolling to the bottom, keyboard hiding,
 * typing and clicks are all forwarded to the presenter.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter.ScCommentMultiListPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.adapter.ScCommentAdapter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.model.bean.ScDoLikeBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter.ScDoLikeListPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.adapter.ScDoLikeAdapter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ImageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter.ScMessageInfoPresenter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.adapter.ScImgRvAdapter;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageBaseFragment;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageFragmentBuilder;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScContainerView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageInfoDialogView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.widget.CustomNestedScrollView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.widget.HsaGridLayoutManager;
import com.welbelia.panatta.circleUtils.helper.Helper_Date;
import com.welbelia.utils.helper.SoftKeyboard;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

/**
 * The presenter field used throughout is inherited from the base class, and createPresenter is the
 * override through which that presenter is built.
 */
public class ScMessageInfoFragment extends ScMessageBaseFragment<ScMessageInfoDialogView, ScMessageInfoPresenter> implements ScMessageInfoDialogView {

    /**
     * Vertical layout manager for the comment list; it is assigned in initViews4Comment.
     */
    private LinearLayoutManager mLinearLayoutManager;

    private LayoutInflater mLayoutInflater;

    // 点赞列表适配器
    private ScDoLikeAdapter mScDoLikeListAdapter;

    // 评论列表适配器
    private ScCommentAdapter mScCommentListAdapter;

    /**
     * The simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = ScMessageInfoFragment.class.getSimpleName();


    /**
     * These view references stay null until findViews runs from onViewCreated, so the show methods
     * rely on the view having been created first.
     */
    CustomNestedScrollView mNestedScrollView;

    CheckBox mLikeCb;                                   // 点赞

    TextView mCommentCountTv;                           // 评论

    EditText mComment2SendEt;                             // 评论输入框

    TextView mSendTv;                         // 发送 TextView

    ImageView mUserAvatarIv;                     // 用户头像

    TextView mUserNickNameTv;                  // 用户昵称

    /**
     * This is an ImageView; showScMessageDetailUi makes it visible only when the message belongs
     * to the logged-in user.
     */
    ImageView mDeleteMessageTv;               // 删除

    TextView mPostTimeTv;           // 发表时间

    TextView mMessageContentTv;             // 消息内容

    RecyclerView mMessageImageListRv;         // 图片列表


    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mDoLikeRecyclerView;

    /**
     * Child 0 holds the like grid; child 1 is shown for both the empty and the failed like list.
     */
    ViewAnimator mDoLikeViewAnimator;

    TextView mDoLikeEmptyTv;

    RecyclerView mRecyclerView;

    /**
     * Children used by the comment callbacks: 0 is the list, 1 is loading, 2 is empty and 3 is
     * failed.
     */
    ViewAnimator mViewAnimator;

    TextView mEmptyTv;

    TextView mFailTv;

    /**
     * Created in setOnInteractListener4Comment; onDestroyView clears its callback and drops this
     * reference.
     */
    private SoftKeyboard mSoftKeyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sc_message_fragment_detail, container, false);
    }

    @Override
    public ScMessageInfoPresenter createPresenter() {
        // The arguments must already be set, as Builder.create does; getLong returns 0 if the key
        // is absent.
        Bundle arguments = getArguments();
        long messageId = arguments.getLong(Builder.ARG_MessageId);
        // The long id is turned into a string by concatenation, so 42 becomes "42".
        return new ScMessageInfoPresenter(messageId + "");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are found and wired before the first load, so the presenter's callbacks find
        // them ready.
        uiAction();

        presenter.updateScMessageInfo();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mNestedScrollView = (CustomNestedScrollView) view.findViewById(R.id.sv_sc_message_fragment_detail);
        mLikeCb = (CheckBox) view.findViewById(R.id.nm_detail_img_favourite);
        mCommentCountTv = (TextView) view.findViewById(R.id.nm_detail_tv_comment);
        mComment2SendEt = (EditText) view.findViewById(R.id.nm_detail_comment_post_et);
        mSendTv = (TextView) view.findViewById(R.id.nm_detail_comment_add_emotion);
        mUserAvatarIv = (ImageView) view.findViewById(R.id.UserAvatarIv_sc_message_fragment_detail);
        mUserNickNameTv = (TextView) view.findViewById(R.id.UserNickName_tv_sc_message_fragment_detail);
        mDeleteMessageTv = (ImageView) view.findViewById(R.id.delete_tv_sc_message_fragment_detail);
        mPostTimeTv = (TextView) view.findViewById(R.id.PostTime_tv_sc_message_fragment_detail);
        mMessageContentTv = (TextView) view.findViewById(R.id.MessageContent_tv_sc_message_fragment_detail);
        mMessageImageListRv = (RecyclerView) view.findViewById(R.id.MessageImageList_rv_sc_message_fragment_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_sc_message_fragment_info);
        mDoLikeRecyclerView = (RecyclerView) view.findViewById(R.id.nm_detail_favourite_rv);
        mDoLikeViewAnimator = (ViewAnimator) view.findViewById(R.id.doLikeViewAnimator_sc_message_fragment_info);
        mDoLikeEmptyTv = (TextView) view.findViewById(R.id.noDoLike_tv_nbs_detail);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_sc_message_fragment_info);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_sc_message_fragment_info);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_sc_message_fragment_info);
        mFailTv = (TextView) view.findViewById(R.id.failTv_sc_message_fragment_info);
    }

    /**
     * 初始化页面
     */
    private void initUI() {
        // Each view is configured before the listeners that act on it are attached.
        initViews();
        initViews4Comment();
        initViews4DoLike();
        setOnInteractListener();
        setOnInteractListener4Comment();
        setOnInteractListener4DoLike();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.sc_message_title);
    }

    private void setOnInteractListener() {
        // Pull-to-refresh repeats the same message load that onViewCreated starts.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updateScMessageInfo();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());

        // Reaching the end of the outer scroll view asks the comment sub-presenter for its next
        // page. The inner lists have nested scrolling turned off, so only this outer view scrolls.
        mNestedScrollView.setBottomListener(new CustomNestedScrollView.BottomListener() {


            @Override
            public void onReachEnd() {
                presenter.getScCommentMultiListPresenter().loadNextPage();
            }
        });

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClick();
            }
        });
    }

    @Override
    public void showScMessageDetailUi(ScMessageBean scMessageBean) {
        // A null bean is ignored, and whatever the page already shows stays in place.
        if (scMessageBean == null) {
            return;
        }
        try {
            // getUser_2 throws UserNotLoginException when nobody is logged in. In that case the
            // delete button's visibility is not touched, and the rest of the page is still filled.
            final UserInterface user = getUser_2();
            boolean isMyMsg = scMessageBean.getUserId().equals(user.getUserId());
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift between own and others' messages.
            mDeleteMessageTv.setVisibility(isMyMsg ? View.VISIBLE : View.INVISIBLE);
            if (isMyMsg) {
                mDeleteMessageTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteConfirm(user);
                    }
                });
            }
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        // The same default head image covers loading, failure and an empty URI, and the avatar is
        // cropped to a circle.
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.default_head_image)
                .setImageResOnFail(R.drawable.default_head_image)
                .setImageResForEmptyUri(R.drawable.default_head_image)
                .setRoundedCircle()
                .display(mUserAvatarIv, scMessageBean.getUserAvatar());
        mUserNickNameTv.setText(scMessageBean.getUserNickName());
        mPostTimeTv.setText(Helper_Date.generateTimeTip4Style_of_time_001(scMessageBean.getPostTime()));
        // A new three-column grid manager is set on every call. Nested scrolling is turned off so
        // that the outer scroll view handles the gestures.
        mMessageImageListRv.setLayoutManager(new HsaGridLayoutManager(getActivity(), 3));
        mMessageImageListRv.setNestedScrollingEnabled(false);
        String messageContent = scMessageBean.getMessageContent();
        // The text row shows when there is text or the message is pinned. For example, a pinned
        // message with empty content still shows, using getTopTitle as its text.
        boolean rlayoutMessageContentVisible = (!TextUtils.isEmpty(messageContent)) || scMessageBean.isTop() ;
        SysRes.setVisibleOrGone(mMessageContentTv, rlayoutMessageContentVisible);
        if (scMessageBean.isTop()) {
            mMessageContentTv.setText(scMessageBean.getTopTitle(getActivity()));
        } else {
            mMessageContentTv.setText(messageContent);
        }
        // A tap on an image passes only its position to the detail sub-presenter.
        ScImgRvAdapter.onImageListRvItemClickListener listener = new ScImgRvAdapter.onImageListRvItemClickListener() {
            @Override
            public void onImageItemClick(ImageBean ImageBean, int selectImagePos) {
                presenter.getScMessageDetailPresenter().selectImage(selectImagePos);
            }
        };
        ScImgRvAdapter adapter = new ScImgRvAdapter(getActivity(), scMessageBean.getMessageImageStrListYS(), listener);
        mMessageImageListRv.setAdapter(adapter);
        boolean isLike = scMessageBean.isLike();
        mLikeCb.setChecked(isLike);
        // This sets a fixed string resource, not a number taken from the bean.
        mCommentCountTv.setText(R.string.sc_message_comment_string);
        View.OnClickListener ownerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getScMessageDetailPresenter().selectMessageOwner();
            }
        };
        // Tapping either the avatar or the nickname opens the message owner through the same
        // listener.
        mUserAvatarIv.setOnClickListener(ownerClickListener);
        mUserNickNameTv.setOnClickListener(ownerClickListener);
    }

    /**
     * The loading, failure and empty states of the message itself change nothing on screen.
     */
    @Override
    public void showLoadingScMessageDetailUi() {

    }

    @Override
    public void showFailScMessageDetailUi() {

    }

    @Override
    public void showEmptyScMessageDetailUi() {

    }

    /**
     * On confirm, the logged-in user's token goes to the delete sub-presenter. Cancel has no
     * listener, so it only dismisses the dialog.
     */
    private void showDeleteConfirm(final UserInterface user) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.sc_message_detail_delte_confirm_text).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.getScMessageDeleteMessagePresenter().deleteScMessageById(user.getUserToken());
            }
        }).setNegativeButton(R.string.util_text_cancel, null).create().show();
    }

    /*
        状态：点赞
    */
    private void initViews4DoLike() {
        // Likers are laid out six to a row.
        mDoLikeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        mDoLikeRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener4DoLike() {
        mLikeCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox click listener runs after the box has toggled, so isChecked is the
                // new state the user asked for. The box itself is passed along as well.
                presenter.changeDoLike(mLikeCb.isChecked(), mLikeCb);
            }
        });
        // Tapping the empty or failure text of the like list reloads that list.
        mDoLikeEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getScDoLikeMultiListPresenter().updateScDoLikeList();
            }
        });
    }

    @Override
    public void showLoadingScDoLikeListUi() {
        //  不显示进度
    }

    @Override
    public void showUserPcUiAction(String userId) {
        // Opens the given user's own message list through the base class.
        startUserScList(userId);
    }

    @Override
    public void showScDoLikeListUi() {
        mDoLikeViewAnimator.setDisplayedChild(0);

        // The existing adapter is only refreshed while it is still attached. After the view is
        // recreated, the new RecyclerView has no adapter, so a fresh one bound to the like
        // sub-presenter is created even though the field is non-null.
        if (null != mScDoLikeListAdapter && null != mDoLikeRecyclerView.getAdapter()) {
            mScDoLikeListAdapter.notifyDataSetChanged();
        } else {
            ScDoLikeListPresenter scDoLikeMultiListPresenter = presenter.getScDoLikeMultiListPresenter();
            mScDoLikeListAdapter = new ScDoLikeAdapter(getActivity(), scDoLikeMultiListPresenter);
            mDoLikeRecyclerView.setAdapter(mScDoLikeListAdapter);
        }
    }

    @Override
    public void showEmptyScDoLikeListUi() {
        // The empty and failure states share child 1.
        mDoLikeViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showFailScDoLikeListUi() {
        mDoLikeViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showSelectedScDoLikeUiAction(ScDoLikeBean scDoLikeBean) {
        // Selecting a liker opens that user's page.
        showUserPcUiAction(scDoLikeBean.getDoLikeUserId());
    }

    /*
        状态：评论列表
    */
    private void initViews4Comment() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener4Comment() {
        // The empty text and the failure text both retry the first comment page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getScCommentMultiListPresenter().reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getScCommentMultiListPresenter().reLoadFirstPage();
            }
        });

        // SoftKeyboard watches the activity's container view found by
        // ScContainerView.mContainerResID and uses the InputMethodManager to track keyboard
        // visibility.
        ViewGroup rootHolder = (ViewGroup) getActivity().findViewById(ScContainerView.mContainerResID);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mSoftKeyboard = new SoftKeyboard(rootHolder, imm);
        mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                // When the keyboard hides and the trimmed input is empty, the presenter restores
                // its reply state. For example, choosing to reply and then dismissing the keyboard
                // without typing gives up that reply, while typed text keeps it.
                if (TextUtils.isEmpty(getComment2Send())) {
                    presenter.recoveryReplyMessageState();
                }
            }

            @Override
            public void onSoftKeyboardShow() {

            }
        });

        mComment2SendEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is enabled only for non-blank text, so input of just "   " disables it.
                String trimString = editable.toString().trim();
                boolean enabledSend = !trimString.isEmpty();
                mSendTv.setEnabled(enabledSend);
            }
        });

    }

    @Override
    public void onDestroyView() {
        if (mSoftKeyboard != null) {
            // The callback is cleared so that keyboard changes after the view is gone do not reach
            // this fragment's presenter or views.
            mSoftKeyboard.setSoftKeyboardCallback(null);
            mSoftKeyboard = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showLoadingScCommentListUi(boolean isFirstPage, boolean isRefresh, boolean isEmpty) {
        // Only the first page switches to the loading child; later pages keep the list visible
        // below. The refresh spinner is stopped whenever this is not a refresh.
        if (isFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showScCommentListUi() {
        mViewAnimator.setDisplayedChild(0);

        // This uses the same reuse rule as the like list: refresh the attached adapter, or else
        // bind a new one to the comment sub-presenter.
        if (null != mScCommentListAdapter && null != mRecyclerView.getAdapter()) {
            mScCommentListAdapter.notifyDataSetChanged();
        } else {
            ScCommentMultiListPresenter scCommentMultiListPresenter = presenter.getScCommentMultiListPresenter();
            mScCommentListAdapter = new ScCommentAdapter(getActivity(), scCommentMultiListPresenter);
            mRecyclerView.setAdapter(mScCommentListAdapter);
        }
    }

    @Override
    public void showEmptyScCommentListUi() {
        mViewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showFailScCommentListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedScCommentUiAction(ScCommentBean ScCommentBean) {
        // The presenter's dealClick handles the selection of a comment.
        presenter.dealClick();
    }

    void sendClick() {
        // The trimmed text goes to the presenter, and then the keyboard is hidden.
        if (mComment2SendEt.getText() != null) {
            presenter.addComment(getComment2Send());
            SysRes.showSoftInputOrNot(mComment2SendEt, false);
        }
    }

    private String getComment2Send() {
        // Leading and trailing whitespace is removed, so "  hi " becomes "hi".
        return mComment2SendEt.getText().toString().trim();
    }

    @Override
    public void showReplyCommentUiAction(String editTextHint, String editTextText, boolean show2) {
        // show2 decides whether the keyboard is shown or hidden. Because setText fires
        // afterTextChanged, the send button's enabled state follows the new text.
        SysRes.showSoftInputOrNot(mComment2SendEt, show2);
        mComment2SendEt.setHint(editTextHint);
        mComment2SendEt.setText(editTextText);
    }

    /*
        删除数据
    */
    @Override
    public void showDeleteScMessageSuccUi(String msg) {
        // All cached data in both shared message data models is dropped before the hosting
        // activity is closed.
        ScMessageDataManager.sScMessageDataModel.destroyAllCache();
        ScMessageDataManager.sScMessageHomeDataModel.destroyAllCache();
        getActivity().finish();
    }

    @Override
    public void showFailDeleteScMessageUi() {
    }

    @Override
    public void showEmptyDeleteScMessageUi() {
    }

    @Override
    public void showLoadingDeleteScMessageUi() {
    }

    private void initArgs() {
    }

    /**
     * The Builder is Parcelable so it can travel in a Bundle or Intent. Only the message id is
     * written out; the context given to the constructor is not kept.
     */
    public static class Builder extends ScMessageFragmentBuilder<ScMessageInfoFragment> implements Parcelable {


        public static final String ARG_MessageId = "ARG_MessageId"; //messageId
        private long mMessageId;

        public Builder(Context context, long messageId) {
            super(context);
            mMessageId = messageId;
        }

        @Override
        public ScMessageInfoFragment create() {
            // Each call creates a new fragment whose arguments carry only the message id.
            ScMessageInfoFragment fragment = new ScMessageInfoFragment();
            Bundle args = new Bundle();

            args.putLong(ARG_MessageId, mMessageId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel holds a single long, which the Parcel constructor reads back in the same
            // order.
            dest.writeLong(mMessageId);
        }

        /**
         * Java inserts an implicit super() call here, so the base builder needs a no-argument
         * constructor. The context passed in through the other constructor is not restored.
         */
        protected Builder(Parcel in) {
            mMessageId = in.readLong();
        }

        /**
         * Parcelable requires this static CREATOR, and it rebuilds Builder objects through the
         * Parcel constructor.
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
