/*
 * Feeds a message list for a presenter: the item count and each row's ScMessageBean come from
 * ScMessageHomeMultiListPresenter by position, and taps go back to it. A row shows the poster's
 * round avatar, nickname, formatted post time, text or top title, a three-column image grid driven
 * by a nested ScImgRvAdapter, and like and comment counts. Taps on the avatar, nickname, row, like
 * box and single images call presenter methods directly. An up-touch on the grid's empty area is
 * pushed into an Rx stream built in the constructor, which passes only the last position to
 * go2Detail after 200 ms without new taps.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ImageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter.ScMessageHomeMultiListPresenter;
import com.welbelia.panatta.circleUtils.helper.Helper_Date;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ScMessageHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context                                                  mContext;
	private RecyclerView.OnItemTouchListener                         mOnItemTouchListener;
	private ScMessageHomeMultiListPresenter mScMessageMultiListPresenter;
	/**
	 * Subscriber of the throttled stream, set while the constructor subscribes; grid touch
	 * listeners push row positions into it.
	 */
	private Subscriber<? super Integer> mSubscriber;

	public ScMessageHomeListAdapter(Context mContext, ScMessageHomeMultiListPresenter scMessageMultiListPresenter, LayoutInflater layoutInflater) {
		this.mContext = mContext;
		mScMessageMultiListPresenter = scMessageMultiListPresenter;
		mLayoutInflater = layoutInflater;
		// Subscribing here runs the OnSubscribe at once, so mSubscriber is set before any row
		// binds. throttleWithTimeout emits a value only after 200 ms with no newer one: up-touches
		// for row 4 at 0 ms and 120 ms give a single go2Detail(4) about 200 ms after the second,
		// delivered on the main thread.
		Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				mSubscriber = subscriber;
			}
		})
				.throttleWithTimeout(200, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Integer>() {
					@Override
					public void call(Integer integer) {
						go2Detail(integer);
					}
				});
	}

	private final LayoutInflater mLayoutInflater;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return ScMessageVh.newHolder(mLayoutInflater, parent);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The presenter may return null for a position; then the row is left unbound.
		final ScMessageBean scMessageBean8Position = mScMessageMultiListPresenter.getScMessageBean8Position(position);
		if (scMessageBean8Position == null) {
			return;
		}
		final ScMessageVh vh = (ScMessageVh) holder;

		final String userAvatar = scMessageBean8Position.getUserAvatar();
		new ImageBuilder()
				.animate()
				.setImageResOnLoading(R.drawable.default_head_image)
				.setImageResOnFail(R.drawable.default_head_image)
				.setImageResForEmptyUri(R.drawable.default_head_image)
				.setRoundedCircle()
				.display(vh.mUserAvatorIv, userAvatar);
		vh.mUserNickNameTv.setText(scMessageBean8Position.getUserNickName());
		vh.mPostTimeTv.setText(Helper_Date.generateTimeTip4Style_of_time_001(scMessageBean8Position.getPostTime()));

		// Each bind sets a fresh three-column grid layout and turns off nested scrolling, so the
		// grid moves with the outer list instead of scrolling by itself.
		vh.mMessageImageListRv.setLayoutManager(new GridLayoutManager(mContext, 3));
		vh.mMessageImageListRv.setNestedScrollingEnabled(false);

		String messageContent = scMessageBean8Position.getMessageContent();
		// The text view stays visible for a top message even with empty content, and then shows
		// getTopTitle instead of the content; other messages with empty content hide it.
		boolean showContent = !TextUtils.isEmpty(messageContent)||scMessageBean8Position.isTop();
		SysRes.setVisibleOrGone(vh.mMessageContentTv,showContent);
		if (scMessageBean8Position.isTop()){
			vh.mMessageContentTv.setText(scMessageBean8Position.getTopTitle(mContext));
		}else {
			vh.mMessageContentTv.setText(messageContent);
		}

		ScImgRvAdapter.onImageListRvItemClickListener imageListener = new ScImgRvAdapter.onImageListRvItemClickListener() {
			@Override
			public void onImageItemClick(ImageBean bean, int imagePosition) {
				// Passes the row's bound position and the image index inside the grid; for
				// example, the third image of row 2 gives selectImage(2, 2).
				mScMessageMultiListPresenter.selectImage(position, imagePosition);
			}
		};
		final ScImgRvAdapter adapter =
				new ScImgRvAdapter(
						mContext,
						scMessageBean8Position.getMessageImageStrListYS(),
						imageListener
				);
		vh.mMessageImageListRv.setAdapter(adapter);

		vh.mLikeCb.setChecked(scMessageBean8Position.isLike());
		// A count of zero or less shows no text rather than "0"; the comment count below follows
		// the same rule.
		if (scMessageBean8Position.getLikeCount() > 0) {
			vh.mLikeCb.setText("" + scMessageBean8Position.getLikeCount());
		} else {
			vh.mLikeCb.setText("");
		}

		if (scMessageBean8Position.getCommentCount() > 0) {
			vh.mCommentCountTv.setText("" + scMessageBean8Position.getCommentCount());
		} else {
			vh.mCommentCountTv.setText("");
		}

		View.OnClickListener ownerClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mScMessageMultiListPresenter.selectMessageOwner(position);
			}
		};
		vh.mUserAvatorIv.setOnClickListener(ownerClickListener);
		vh.mUserNickNameTv.setOnClickListener(ownerClickListener);

		// Each grid keeps its own listener (in a tag), which is detached before the one for the
		// current position is attached, so a reused grid holds one listener.
		RecyclerView.OnItemTouchListener gridListener = (RecyclerView.OnItemTouchListener) vh.mMessageImageListRv.getTag(R.id.MessageImageList_rv_nm_message_item);
		if (gridListener != null) {
			vh.mMessageImageListRv.removeOnItemTouchListener(gridListener);
		}
		mOnItemTouchListener = createImageRvListener(position);
		vh.mMessageImageListRv.setTag(R.id.MessageImageList_rv_nm_message_item, mOnItemTouchListener);
		vh.mMessageImageListRv.addOnItemTouchListener(mOnItemTouchListener);
		vh.mLikeCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the holder's current adapter position at tap time, unlike the other
				// handlers, which keep the position from this bind.
				mScMessageMultiListPresenter.changeDoLike(holder.getAdapterPosition());
			}
		});

		vh.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				go2Detail(position);
			}
		});
	}

	/**
	 * Shared by the row click and the throttled grid stream, so both open the same message through
	 * selectScMessage.
	 */
	private void go2Detail(int position){
		mScMessageMultiListPresenter.selectScMessage(position);
	}

	@Override
	public int getItemCount() {
		// The adapter keeps no list of its own; the count always comes from the presenter.
		return mScMessageMultiListPresenter.getScMessageBeanListCount();
	}

	/**
	 * Holds the row's views, looked up once when the row layout is inflated.
	 */
	static class ScMessageVh extends RecyclerView.ViewHolder {
		ImageView mUserAvatorIv;
		TextView  mUserNickNameTv;
		ImageView mDeleteMessageTv;
		TextView  mPostTimeTv;
		TextView  mMessageContentTv;
		RecyclerView mMessageImageListRv;
		CheckBox  mLikeCb;
		TextView  mCommentCountTv;

		private static ScMessageVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
			ScMessageVh hold = new ScMessageVh(
					layoutInflater.inflate(R.layout.sc_message_item_message_list, parent, false)
			);
			return hold;
		}

		public ScMessageVh(View view) {
			super(view);
			mUserAvatorIv = (ImageView) view.findViewById(R.id.item_sports_circle_home_user_avatar_img);
			mUserNickNameTv = (TextView) view.findViewById(R.id.UserNickName_tv_nm_message_item);
			mDeleteMessageTv = (ImageView) view.findViewById(R.id.delete_tv_nm_message_item);
			mPostTimeTv = (TextView) view.findViewById(R.id.PostTime_tv_nm_message_item);
			mMessageContentTv = (TextView) view.findViewById(R.id.MessageContent_tv_nm_message_item);
			mMessageImageListRv = (RecyclerView) view.findViewById(R.id.MessageImageList_rv_nm_message_item);
			mLikeCb = (CheckBox) view.findViewById(R.id.Like_cb_my_neighbourhood_item);
			mCommentCountTv = (TextView) view.findViewById(R.id.CommentCount_tv_nm_message_item);
		}
	}


    /* ================================= 方法类 ================================ */

	// A tap on the empty area of the image grid opens the message detail
	public RecyclerView.OnItemTouchListener createImageRvListener(final int position) {
		return new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				// Only the finger-up event is checked, and findChildViewUnder returning null means
				// it landed outside every image cell.
				if (e.getAction() == MotionEvent.ACTION_UP) {
					View view = rv.findChildViewUnder(e.getX(), e.getY());
					if (view == null) {
						// The position goes through the throttled stream rather than straight to
						// go2Detail, so repeated up-touches collapse into one call.
						if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
							mSubscriber.onNext(position);
						}
					}
				}
				// Returning false never takes over the gesture, so taps on image cells still reach
				// their own click listeners.
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {

			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

			}
		};
	}
}
