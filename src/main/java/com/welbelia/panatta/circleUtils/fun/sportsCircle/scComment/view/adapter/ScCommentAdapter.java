/*
 * Binds each comment row of a RecyclerView to the bean the presenter returns for that position. It
 * loads the commenter's avatar as a round image, with a default head picture while loading, on
 * failure and for an empty address. It then fills the nickname, the reminded user's name, the
 * content and a formatted time tip. Both the item count and the data come from the presenter, so
 * the adapter keeps no list of its own, and the presenter's data must change before the adapter is
 * notified. A row click goes to selectScComment, and an avatar or nickname click goes to
 * selectCommentOwner, each with the holder's current adapter position.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter.ScCommentMultiListPresenter;
import com.welbelia.panatta.circleUtils.helper.Helper_Date;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class ScCommentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Serves as both the data source and the receiver of every click in the list.
     */
    private final ScCommentMultiListPresenter mPresenter;

    public ScCommentAdapter(Context context, ScCommentMultiListPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row uses the same holder and layout.
        return NmMessageCommentItemHolder.newNmMessageCommentItemHolder(parent, mContext);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position){
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        NmMessageCommentItemHolder nmMessageCommentItemHolder = (NmMessageCommentItemHolder) holder;
        ScCommentBean scCommentBean = mPresenter.getScCommentBean8Position(position);

        // 设置用户图标
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.default_head_image)
                .setImageResOnFail(R.drawable.default_head_image)
                .setImageResForEmptyUri(R.drawable.default_head_image)
                .setRoundedCircle()
                .display(nmMessageCommentItemHolder.mUserHeadImg, scCommentBean.getCommentUserAvator());

        // 设置用户昵称
        nmMessageCommentItemHolder.mUserNameTv.setText(scCommentBean.getCommentUserNickName());
        nmMessageCommentItemHolder.mCommentNickName.setText(scCommentBean.getRemindedUserName());

        // 设置评论内容
        nmMessageCommentItemHolder.mCommentContentTv.setText(scCommentBean.getCommentContent());

        // 设置评论时间戳
        String timeTip = Helper_Date.generateTimeTip4Style_of_time_003(scCommentBean.getCommentTime());
        nmMessageCommentItemHolder.mCommentPastTimeTv.setText(timeTip);

        // 点击选择留言条目
        nmMessageCommentItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens instead of being captured at bind
                // time, so inserts or removals since binding still select the right item; during a
                // removal it can be RecyclerView.NO_POSITION (-1).
                mPresenter.selectScComment(holder.getAdapterPosition());
            }
        });

        // 点击用户信息
        View.OnClickListener selectOwnerListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mPresenter.selectCommentOwner(holder.getAdapterPosition());
            }
        };

        // The avatar and the nickname share one listener, so both open the comment owner.
        nmMessageCommentItemHolder.mUserHeadImg.setOnClickListener(selectOwnerListener);

        nmMessageCommentItemHolder.mUserNameTv.setOnClickListener(selectOwnerListener);
    }


    // 有颜色的文字
    @SuppressWarnings("deprecation")
    private Spanned getColorText(ScCommentBean scCommentBean) {
        // Builds three colored font runs: the reply label plus a space in grey, the reminded
        // user's name in blue, and then a full-width colon followed by the content in dark grey.
        // For example, with name Bob and content hi, the text reads as the label, a space, Bob,
        // then ：hi.
        String replyFont = "<font color='#a6a6a6'>";
        // This single closing tag ends all three font runs.
        String replyTextFont = "</font>";
        String replyKeyNameFont = "<font color='#2082e6'>";
        String replyContentFont = "<font color='#323232'>";
        String replyText = mContext.getResources().getString(R.string.sc_message_list_item_replay)+" ";
        String replyKeyName = scCommentBean.getRemindedUserName();
        String replyContent = "：" + scCommentBean.getCommentContent();
        return Html.fromHtml(replyFont + replyText + replyTextFont + replyKeyNameFont + replyKeyName + replyTextFont
                + replyContentFont + replyContent + replyTextFont);
    }

    @Override
    public int getItemCount() {
        // Reads the count straight from the presenter, so it always matches what
        // getScCommentBean8Position can serve.
        return mPresenter.getScCommentBeanListCount();
    }

    /**
     * Looks each child view up once per inflated row, so rebinding reuses the cached references.
     */
    private static class NmMessageCommentItemHolder extends RecyclerView.ViewHolder{
        private final ImageView mUserHeadImg;
        private final TextView mUserNameTv;
        private final TextView mCommentContentTv; // 内容
        private final TextView mCommentPastTimeTv; // 时间
        private final TextView mCommentTitle; //回复
        private final TextView mCommentNickName; //昵称

        private static NmMessageCommentItemHolder newNmMessageCommentItemHolder(ViewGroup parent, Context context){
            // attachToRoot is false because RecyclerView attaches rows itself; the parent still
            // supplies the layout params.
            return new NmMessageCommentItemHolder(LayoutInflater.from(context).inflate(R.layout.sc_message_item_detail_comment_list, parent, false));
        }

        //ViewHolder缓存界面控件
        public NmMessageCommentItemHolder(View viewItem){
            super(viewItem);
            mUserHeadImg = (ImageView) viewItem.findViewById(R.id.item_user_head_img);
            mUserNameTv = (TextView) viewItem.findViewById(R.id.user_name_tv);
            mCommentContentTv = (TextView) viewItem.findViewById(R.id.comment_content_tv);
            mCommentPastTimeTv = (TextView) viewItem.findViewById(R.id.comment_past_time_tv);
            mCommentTitle = (TextView) viewItem.findViewById(R.id.comment_title_tv);
            mCommentNickName = (TextView) viewItem.findViewById(R.id.comment_nickname_tv);
        }
    }
}
