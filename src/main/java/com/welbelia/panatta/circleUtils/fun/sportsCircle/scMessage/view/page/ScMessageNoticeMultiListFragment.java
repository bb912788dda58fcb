/*
 * Shows a paged list of the signed-in user's notices, with the presenter holding the list data and
 * choosing which state to show, and this fragment acting as its view. The presenter is built with
 * the current user. After the view is created, the fragment finds its views, sets up the toolbar
 * and list, and asks for the first page. The presenter then calls the show*Ui methods, which
 * switch the ViewAnimator child and refresh the adapter. Pull-to-refresh, tapping the empty or
 * fail text and clearing the list all reload the first page, and scrolling down to the end loads
 * the next one.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageBaseFragment;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base.ScMessageFragmentBuilder;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageNoticeMultiListView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.model.bean.UserNoticeInfoListBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.userNoticeInfo.presenter.ScMessageNoticeMultiListPresenter;
import com.welbelia.panatta.circleUtils.helper.Helper_Date;
import com.welbelia.utils.imageUtils.ImageBuilder;

/**
 * des:消息--通知--一种消息类别的列表
 */
public class ScMessageNoticeMultiListFragment extends ScMessageBaseFragment<ScMessageNoticeMultiListView, ScMessageNoticeMultiListPresenter> implements ScMessageNoticeMultiListView {

	/**
	 * Simple class name, returned by Builder.getPageTag.
	 */
	public final static String PAGE_TAG = ScMessageNoticeMultiListFragment.class.getSimpleName();
	
	/**
	 * These view fields are assigned in findViews and stay null until onViewCreated has run.
	 */
	ViewAnimator mViewAnimator;
	SwipeRefreshLayout mSwipeRefreshLayout;
	RecyclerView mRecyclerView;
	TextView mEmptyTv;
	TextView mFailTv;
	
	private LayoutInflater mLayoutInflater;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * Created on the first list display and reused after that.
	 */
	private ScMessageNoticeListAdapter mScMessageNoticeListAdapter;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must contain the swipe layout, recycler, animator and the empty and fail text
		// views looked up in findViews.
		return inflater.inflate(R.layout.sc_notice_fragment_list, container, false);
	}

	@Override
	public ScMessageNoticeMultiListPresenter createPresenter() {
		  // If getUser_2 throws UserNotLoginException, the stack trace is printed and the
		  // presenter is built with a null user.
		  UserInterface mUser = null;
		  try {
			  mUser = getUser_2();
		  } catch (UserNotLoginException e) {
			  e.printStackTrace();
		  }
		return new ScMessageNoticeMultiListPresenter(mUser);
	  }

	  @Override
	  public void onAttach(Activity activity) {
		  super.onAttach(activity);
		  // Runs before any view exists, so this path must not touch the view fields.
		  dataAction();
	  }

	  void dataAction() {
		  initArgs();
	  }

	  private void initArgs(){

	  }

	  @Override
	  public void onViewCreated(View view, Bundle savedInstanceState) {
		  super.onViewCreated(view, savedInstanceState);
		  uiAction();
	  }

	  void uiAction() {
		  // findViews must run first because initUI and the listeners dereference the fields it
		  // sets; the first page is requested last, once the listeners are in place.
		  findViews(getView());
		  initUI();
		  presenter.reLoadFirstPage();
	  }

	@Override
	public void onResume() {
		super.onResume();
		// Called on every resume, including the return from the detail screen; the presenter
		// decides whether anything reloads.
		presenter.checkRefresh();
	}

	private void findViews(View view) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_notice_fragment_list);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_notice_fragment_list);
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_notice_fragment_list);
		mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_notice_fragment_list);
		mFailTv = (TextView) view.findViewById(R.id.failTv_notice_fragment_list);
	}

	private void initUI(){
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// The toolbar's clear action opens a confirmation dialog rather than clearing at once.
		getToolBarManager().init().setTitle(R.string.sc_message_list_notice_list_title);
		getToolBarManager().showEmptyNoticeList(true);
		getToolBarManager().clickEmptyNoticeList(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  showAlertDialog();
			  }
		});

		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLinearLayoutManager);

		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
		// Kept for the adapter, which inflates every row with it.
		mLayoutInflater = LayoutInflater.from(getActivity());
	}

	private void setOnInteractListener() {
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				presenter.reLoadFirstPage();
			}
		});

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only downward scrolls are checked, so scrolling back up never requests a page.
				if (dy > 0) {
					int totalItemCount = mLinearLayoutManager.getItemCount();
					int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
					int visible = mLinearLayoutManager.getChildCount();
					// Requests the next page once the visible rows reach the end of the list. For
					// example, with 20 items, first visible 14 and 6 rows on screen, 14 + 6 >= 20
					// triggers loadNextPage.
					if (visible + firstVisibleItemPosition >= totalItemCount) {
						presenter.loadNextPage();
					}
				}
			}
		});

		// The empty and failure texts both act as a retry by reloading the first page.
		mEmptyTv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				presenter.reLoadFirstPage();
			}
		});

		mFailTv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				presenter.reLoadFirstPage();
			}
		});
	}

	@Override
	public void showScMessageNoticeListUi() {
		// Child 0 is the list state; the toolbar clear action is enabled here and disabled by the
		// loading, empty and fail states.
		mViewAnimator.setDisplayedChild(0);
		getToolBarManager().showEmptyNoticeList(true);
		// The adapter reads its rows from the presenter, so once it is attached a data-change
		// notice is enough; a new one is made only when none is set.
		if(mScMessageNoticeListAdapter != null && mRecyclerView.getAdapter() != null){
			mScMessageNoticeListAdapter.notifyDataSetChanged();
		}else{
			mScMessageNoticeListAdapter = new ScMessageNoticeListAdapter();
			mRecyclerView.setAdapter(mScMessageNoticeListAdapter);
		}
	}

	@Override
	public void showLoadingScMessageNoticeListUi(boolean withMask, boolean isRefreshing, boolean isLoadingMore) {
		getToolBarManager().showEmptyNoticeList(false);
		if(withMask){
			// With withMask false the current child stays, so the list remains visible while more
			// rows load.
			mViewAnimator.setDisplayedChild(1);
		}
		// The pull-to-refresh spinner is stopped unless this load is itself a refresh; when
		// isRefreshing is true it is left as is.
		if(!isRefreshing){
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void showEmptyScMessageNoticeListUi() {
		getToolBarManager().showEmptyNoticeList(false);
		mViewAnimator.setDisplayedChild(2);
	}

	@Override
	public void showFailScMessageNoticeListUi() {
		getToolBarManager().showEmptyNoticeList(false);
		mViewAnimator.setDisplayedChild(3);
	}

	@Override
	public void showSelectedScMessageNoticeUiAction(UserNoticeInfoListBean noticeBean) {
		// The detail opens first; the read request is sent only if a user is obtained, otherwise
		// the trace is printed and no request goes out.
		startDetail(noticeBean.getPointId());
		// 通知详情打开后 设置该消息为已读
		UserInterface mUser = null;
		try {
			mUser = getUser_2();
		} catch (UserNotLoginException e) {
			e.printStackTrace();
		}
		if (mUser != null) {
			presenter.getScMessageDoNoticeReadPresenter()
					.doNoticeReaded(mUser.getUserToken(), noticeBean.getUserNoticeInfoId());
		}
	}

	private void showAlertDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.sc_message_notice_list_empty_confirm_title)
				.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// If getUser_2 throws, the presenter is never called, so nothing is
							// sent and the dialog simply closes.
							UserInterface mUser = getUser_2();
							presenter.getScMessageEmptyNoticeListPresenter()
									.emptyNoticeList(mUser.getUserToken());
						} catch (UserNotLoginException e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton(R.string.util_text_cancel, null).create().show();
	}

	@Override
	public void emptyNoticeListLoading() {
	}

	@Override
	public void emptyNoticeListFail() {
	}

	@Override
	public void emptyNoticeListSucc() {
		// After the server clears the list, the reload lets the presenter show the resulting empty
		// or list state.
		presenter.reLoadFirstPage();
	}

	@Override
	public void doReadLoading() {

	}

	@Override
	public void doReadSucc() {
		/* 不做处理 */
	}

	@Override
	public void doReadFail() {

	}

	/**
	 * 列表适配器
	 */
	public class ScMessageNoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return ScMessageNoticeVh.newHolder(mLayoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

			final ScMessageNoticeVh scMessageNoticeVh = (ScMessageNoticeVh) holder;
			// The adapter keeps no list of its own; each row's bean is fetched from the presenter
			// by position.
			final UserNoticeInfoListBean scMessageNoticeBean = presenter.getScMessageNoticeBean8Position(position);

			// The default head image covers the loading, empty-URI and failure cases, so a row
			// never shows a blank avatar.
			new ImageBuilder()
					.setRoundedCircle()
					.setImageResOnLoading(R.drawable.default_head_image)
					.setImageResForEmptyUri(R.drawable.default_head_image)
					.setImageResOnFail(R.drawable.default_head_image)
					.display(scMessageNoticeVh.mUserAvatarImg, scMessageNoticeBean.getAvator());
			scMessageNoticeVh.mUserNameTv.setText(scMessageNoticeBean.getNickName());
			scMessageNoticeVh.mContentTv.setText(scMessageNoticeBean.getNoticeContent());
			scMessageNoticeVh.mTimeTv.setText(Helper_Date.Date_Transform_ToDateTime(scMessageNoticeBean.getNoticeAddTime()));
			// The unread marker is shown only for notices not yet read.
			scMessageNoticeVh.mIsReadImg.setVisibility(scMessageNoticeBean.isRead()?View.GONE:View.VISIBLE);

			scMessageNoticeVh.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition gives the row's current position, which can differ from
					// the position captured at bind time after the list changes; the bean used
					// below is still the one captured at bind.
					presenter.selectScMessageNotice(scMessageNoticeVh.getAdapterPosition());
					// Marking the local bean read and redrawing hides the unread marker at once,
					// without waiting for the server reply.
					scMessageNoticeBean.setReaded();
					notifyDataSetChanged();
				}
			});

		}

		@Override
		public int getItemCount() {
			// Taken from the presenter, so after notifyDataSetChanged the count matches whatever
			// list the presenter now holds.
			return presenter.getScMessageNoticeBeanListCount();
		}
	}

	public static class ScMessageNoticeVh extends RecyclerView.ViewHolder {

		TextView mUserNameTv;
		TextView mContentTv;
		TextView mTimeTv;
		ImageView mUserAvatarImg;

		ImageView mIsReadImg;

		/**
		 * Inflated against the parent for layout params but not attached, because the RecyclerView
		 * attaches rows itself.
		 */
		private static ScMessageNoticeVh newHolder(LayoutInflater inflater, ViewGroup parent) {
			View view = inflater.inflate(R.layout.sc_message_notice_list_item, parent, false);
			return new ScMessageNoticeVh(view);
		}

		public ScMessageNoticeVh(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			mUserNameTv = (TextView) itemView.findViewById(R.id.name_tv_sc_message_notice_list_item);
			mContentTv = (TextView) itemView.findViewById(R.id.content_tv_sc_message_notice_list_item);
			mTimeTv = (TextView) itemView.findViewById(R.id.title_tv_sc_message_notice_list_item);
			mUserAvatarImg = (ImageView) itemView.findViewById(R.id.user_avatar_sc_message_notice_list_item);
			mIsReadImg = (ImageView) itemView.findViewById(R.id.isRead_img_sc_message_notice_list_item);
		}
	}

	public static class Builder extends ScMessageFragmentBuilder<ScMessageNoticeMultiListFragment> implements Parcelable {

		public Builder(Context context){
			super(context);
		}

		public Builder() {
		}

		@Override
		public ScMessageNoticeMultiListFragment create() {
			// The fragment receives an empty Bundle, so it is created with no parameters.
			ScMessageNoticeMultiListFragment scMessageNoticeMultiListFragment = new ScMessageNoticeMultiListFragment();
			Bundle args = new Bundle();
			scMessageNoticeMultiListFragment.setArguments(args);
			return scMessageNoticeMultiListFragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		/**
		 * Nothing is read from the parcel, matching writeToParcel, which writes nothing; an
		 * unparceled Builder carries no state, and create needs none.
		 */
		protected Builder(Parcel in) {
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Rebuilds a Builder through the Parcel constructor, so one can be passed inside Bundles
		 * or Intents.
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
