/*
 * Binds each like entry to a round avatar image in a `RecyclerView`, taking the item count and
 * beans from `ScDoLikeListPresenter`. A tap on an avatar passes the holder's current position to
 * the presenter's `selectScDoLike`.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.presenter.ScDoLikeListPresenter;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class ScDoLikeAdapter extends
        RecyclerView.Adapter {

    private Context mContext;

    /**
     * Source of the item count and of the bean for each position.
     */
    private final ScDoLikeListPresenter mPresenter;

    public ScDoLikeAdapter(Context context, ScDoLikeListPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so the cast in `onBindViewHolder` always matches.
        return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final NmMessageImgHolder messageImgHolder = (NmMessageImgHolder) holder;

        //头像
        final String iv_nb_detail_dolike_item = mPresenter.getScDoLikeBean8Position(position).getDoLikeUserAvator();
        // The default head image covers loading, failure and an empty avatar URI; the image is
        // cropped to a circle.
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.default_head_image)
                .setImageResOnFail(R.drawable.default_head_image)
                .setImageResForEmptyUri(R.drawable.default_head_image)
                .setRoundedCircle()
                .display(
                        messageImgHolder.mNmMessageImg,
                        iv_nb_detail_dolike_item
                );


        messageImgHolder.mNmMessageImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //执行点击操作
                        mPresenter.selectScDoLike(holder.getAdapterPosition());
                    }
                }
        );

    }


    @Override
    public int getItemCount() {
        // Must agree with the presenter's item lookup, or binding asks for positions it cannot
        // supply.
        return mPresenter.getScDoLikeListSize();
    }

    private static class NmMessageImgHolder
            extends RecyclerView.ViewHolder {

        private final ImageView mNmMessageImg;

        private static NmMessageImgHolder newNmMessageImgHolder(
                ViewGroup parent,
                Context context
        ) {
            // `attachToRoot` is false because the `RecyclerView` attaches the item view itself.
            return new NmMessageImgHolder(LayoutInflater.from(context)
                    .inflate(R.layout.sc_message_item_detail_dolike_img,
                            parent, false));
        }

        public NmMessageImgHolder(View itemView) {
            super(itemView);
            mNmMessageImg =
                    (ImageView) itemView.findViewById(R.id.iv_nb_detail_dolike_item);
        }
    }
}
