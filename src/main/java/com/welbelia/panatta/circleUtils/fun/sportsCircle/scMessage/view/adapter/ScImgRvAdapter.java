/*
 * Binds a list of ImageBean items to image cells in a RecyclerView, one ImageView per item, and
 * reports taps to an optional listener with the tapped bean and its index. The image mode chosen
 * at construction decides how each cell looks. Mode CIRCLE_IMAGE draws a fixed-size round picture
 * with a head placeholder. Any other mode draws the bean's Ys URL, or its plain URL when that one
 * is null or empty. The array constructors build the bean list through
 * ImageBean.createImageBeanList and always use mode 0.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ImageBean;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

public class ScImgRvAdapter extends RecyclerView.Adapter {
	/**
	 * Mode value compared with mImageType in onBindViewHolder; only the four-argument constructor
	 * can select it.
	 */
	public static int CIRCLE_IMAGE = 1;

	private Context                             mContext;
	private final ArrayList<ImageBean>          mImageBeans;
	private       onImageListRvItemClickListener mListener;
	private int mImageType;

	public ScImgRvAdapter(
			Context mContext,
			ArrayList<ImageBean> imageBeans,
			onImageListRvItemClickListener listener,
			int imageType
	) {
		this.mContext = mContext;
		mImageBeans = imageBeans;
		mListener = listener;
		mImageType = imageType;

	}


	public ScImgRvAdapter(
			Context context,
			String[] msMessageImageStr8ysSet,
			onImageListRvItemClickListener listener
	) {
		this(context, ImageBean.createImageBeanList(msMessageImageStr8ysSet), listener, 0);
	}

	public ScImgRvAdapter(
			Context context,
			String[] messageImageStr8ysSet,
			String[] msMessageImageStr,
			onImageListRvItemClickListener listener
	) {
		this(context, ImageBean.createImageBeanList(messageImageStr8ysSet, msMessageImageStr), listener, 0);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		NmMessageImgHolder imageHolder = (NmMessageImgHolder) holder;
		final ImageBean bean = mImageBeans.get(position);
		String imageYsUrl = bean.getImageYsUrl();

		// Round mode resizes the cell to 90 by 90 pixels, centres the image without scaling, and
		// uses the head placeholder while loading, on failure and for an empty URL.
		if (CIRCLE_IMAGE == mImageType) {
			final ImageView imageView = imageHolder.mNmMessageImg;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(90,90);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			new ImageBuilder()
					.setImageResOnLoading(R.drawable.default_head_image)
					.setImageResOnFail(R.drawable.default_head_image)
					.setImageResForEmptyUri(R.drawable.default_head_image)
					.setRoundedCircle()
					.display(imageView, imageYsUrl);

		} else if (imageYsUrl != null && !imageYsUrl.isEmpty()) {
			// A non-empty Ys URL is shown; when it is null or empty the next branch falls back to
			// getImageUrl, so a bean with an empty Ys URL but a set plain URL still shows the
			// plain one.
			new ImageBuilder()
					.setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
					.setImageResOnFail(R.drawable.loading_bg_cn_1_1)
					.setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
					.display(imageHolder.mNmMessageImg, imageYsUrl);
		} else {
			new ImageBuilder()
					.setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
					.setImageResOnFail(R.drawable.loading_bg_cn_1_1)
					.setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
					.display(imageHolder.mNmMessageImg, bean.getImageUrl());
		}

		// The listener is replaced on each bind, so a reused cell reports the position it was last
		// bound to; with no listener set, the tap does nothing.
		imageHolder.mNmMessageImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onImageItemClick(mImageBeans.get(position), position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mImageBeans.size();
	}

	private static class NmMessageImgHolder extends RecyclerView.ViewHolder {
		private final ImageView mNmMessageImg;

		private static NmMessageImgHolder newNmMessageImgHolder(ViewGroup parent, Context context) {
			return new NmMessageImgHolder(
					context, LayoutInflater.from(context)
					.inflate(R.layout.sc_message_item_detail_rv_img, parent, false)
			);
		}

		public NmMessageImgHolder(Context context, View view) {
			super(view);
			mNmMessageImg = (ImageView) view.findViewById(R.id.item_nm_detail_img);
		}
	}

	public interface onImageListRvItemClickListener {
		void onImageItemClick(ImageBean bean, int position);
	}
}
