/*
 * Binds the owner's list of HoaParkingPlaceBean to rows showing floor and space number. Each row
 * also has a floor-plan icon, shown when SysRes.isNotNAstring accepts the bean's plan value; a tap
 * opens that one image in ImageModule's preview at original size. The list is kept by reference,
 * not copied, so the caller's later changes appear after a notify call.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaParkingPlaceBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner's car parking spaces on the handover form: floor and space number; a tap on the plan
 * icon shows the space's floor plan.
 */
public class CarParkingSpaceInfoListAdapter extends RecyclerView.Adapter<CarParkingSpaceInfoListAdapter.ViewHolder> {
    private final Activity mActivity;
    private final LayoutInflater mLayoutInflater;
    /**
     * May be null, which getItemCount treats as zero rows, so onBindViewHolder is never reached
     * with a null list.
     */
    private final List<HoaParkingPlaceBean> mHoaParkingPlaceBeans;

    public CarParkingSpaceInfoListAdapter(Activity activity, LayoutInflater layoutInflater, List<HoaParkingPlaceBean> hoaParkingPlaceBeans) {
        mActivity = activity;
        mLayoutInflater = layoutInflater;
        mHoaParkingPlaceBeans = hoaParkingPlaceBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.hoa_creator_owner_info_item_parking_space, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HoaParkingPlaceBean bean = mHoaParkingPlaceBeans.get(position);
        holder.mFloorTv.setText(bean.getCarParkingFloor());
        holder.mSpaceNoTv.setText(bean.getSpaceNo());
        final String floorPlan = bean.getCarParkingSpaceFloorPlan();
        // The icon is hidden (GONE) when the plan value does not pass SysRes.isNotNAstring.
        boolean hasFloorPlan = SysRes.isNotNAstring(floorPlan);
        SysRes.setVisibleOrGone(holder.mFloorPlanIv, hasFloorPlan);
        // A new listener is set on every bind, even when the icon is hidden. Holders are recycled,
        // so each listener replaces the one from the row this holder showed before, and it
        // captures only this row's floorPlan.
        holder.mFloorPlanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> pathList = new ArrayList<>();
                pathList.add(floorPlan);
                // The preview list holds a single path, so index 0 opens it.
                ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(mActivity, pathList, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which shows as an empty list.
        return mHoaParkingPlaceBeans == null ? 0 : mHoaParkingPlaceBeans.size();
    }

    /**
     * Looks up the three row views once, when the holder is created, so binding does no view
     * searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mFloorTv;
        final TextView mSpaceNoTv;
        final ImageView mFloorPlanIv;

        ViewHolder(View itemView) {
            super(itemView);
            mFloorTv = (TextView) itemView.findViewById(R.id.floorTv_hoa_item_parking_space);
            mSpaceNoTv = (TextView) itemView.findViewById(R.id.spaceNoTv_hoa_item_parking_space);
            mFloorPlanIv = (ImageView) itemView.findViewById(R.id.floorPlanIv_hoa_item_parking_space);
        }
    }
}
