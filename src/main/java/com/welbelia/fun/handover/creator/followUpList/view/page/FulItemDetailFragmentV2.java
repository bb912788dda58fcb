/*
 * Shows one FulItem taken from the fragment's arguments: its picture when the item is of picture
 * type, its content text, one line joining the work-tray class with its issue classes, and a list
 * of after-repair remarks, each stamped with its time. The nested Builder puts the item into a new
 * fragment's arguments under ARG_FulItem. Because the Builder is Parcelable, it can itself be
 * passed inside an Intent extra, and it writes and reads the item as a Serializable.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

/**
 * One item of a matter as submitted: its picture, text, work tray and issues, and the remarks the
 * staff wrote after the repair.
 */
public class FulItemDetailFragmentV2 extends FulBaseFragment {
    public static final String PAGE_TAG = FulItemDetailFragmentV2.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_item_detail_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set before the null check, so the toolbar shows it even when there is no
        // item.
        getToolBarManager().setTitle(R.string.handover_title_Item_Details);
        FulItem fulItem = getFulItem();
        ImageView picIv = (ImageView) view.findViewById(R.id.picIv_ful_item_detail_v2);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv_ful_item_detail_v2);
        TextView workTrayTv = (TextView) view.findViewById(R.id.workTrayTv_ful_item_detail_v2);
        TextView remarkTv = (TextView) view.findViewById(R.id.remarkTv_ful_item_detail_v2);
        // With no item, the method returns and the views keep whatever the layout gives them; they
        // are looked up but never filled.
        if (fulItem == null) {
            return;
        }
        // Non-picture items hide the image view as GONE, so it takes no space, and the image
        // loader is never called for them.
        SysRes.setVisibleOrGone(picIv, fulItem.isPictureItemType());
        if (fulItem.isPictureItemType()) {
            new ImageBuilder().display(picIv, fulItem.getImageUrl());
        }
        contentTv.setText(fulItem.getContentStr());
        String workTray = fulItem.getWorkTrayMalfunctionClassName();
        String issues = fulItem.getIssueMalfunctionClassNameList();
        // TextUtils.isEmpty treats null as empty. For example, work tray "Door" with issues
        // "Scratch, Dent" gives "Door / Scratch, Dent", and with no issues gives just "Door".
        workTrayTv.setText(TextUtils.isEmpty(issues) ? workTray : workTray + " / " + issues);
        StringBuilder remarks = new StringBuilder();
        // A null remark list leaves the remark text empty.
        if (fulItem.getAfterMalfunctionImageRemark() != null) {
            for (FulItem.AfterMalfunctionImageRemark remark : fulItem.getAfterMalfunctionImageRemark()) {
                // A newline goes only between entries, so two remarks give two lines with no
                // leading blank line.
                if (remarks.length() > 0) {
                    remarks.append("\n");
                }
                // Each line is the add time in yyyy/MM/dd HH:mm form, two spaces, then the remark
                // text.
                remarks.append(remark.getAddTime().toString("yyyy/MM/dd HH:mm")).append("  ").append(remark.getRemark());
            }
        }
        remarkTv.setText(remarks.toString());
    }

    /**
     * Builds the detail page for one item and carries that item across a Parcel.
     */
    public static class Builder extends FulFragmentBuilder<FulItemDetailFragmentV2> implements Parcelable {
        private FulItem mFulItem;

        public Builder(Context context, FulItem fulItem) {
            super(context);
            mFulItem = fulItem;
        }

        @Override
        public FulItemDetailFragmentV2 create() {
            FulItemDetailFragmentV2 fragment = new FulItemDetailFragmentV2();
            Bundle bundle = new Bundle();
            // putSerializable needs FulItem to be Serializable, the same form that writeToParcel
            // uses below.
            bundle.putSerializable(ARG_FulItem, mFulItem);
            fragment.setArguments(bundle);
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
            // Only the item is written, so anything the first constructor handed to super is not
            // part of the parcel.
            dest.writeSerializable(mFulItem);
        }

        protected Builder(Parcel in) {
            // The read must mirror writeToParcel: one Serializable, cast back to FulItem.
            mFulItem = (FulItem) in.readSerializable();
        }

        /**
         * Android reads a Parcelable back through this static CREATOR field, which must keep this
         * exact name.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
