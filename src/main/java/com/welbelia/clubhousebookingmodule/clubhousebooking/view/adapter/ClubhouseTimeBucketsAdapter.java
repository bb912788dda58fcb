/*
 * Lists the bookable time slots as checkbox rows. The rows are read straight from the presenter's
 * session list on every call, so the adapter keeps no copy of its own. Each row's checked state
 * comes from the presenter by position, and its icon and text colour depend on the slot's book
 * type. clear empties that shared presenter list.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseBookingPresenter;
import com.welbelia.utils.adapter.ViewHolder;

/**
 * getCount, getItem and clear all go through the presenter's list, so any change the presenter
 * makes there is seen the next time the list view asks.
 */
public class ClubhouseTimeBucketsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts true and is not changed anywhere in this class; when false, each row's checkbox is
     * disabled, loses its listener and gets a white background.
     */
    boolean checkBoxIsEnable = true;

    /**
     * The presenter is the data source, so it must be set before the list view calls getCount.
     */
    public ClubhouseTimeBucketsAdapter(Context context, ClubHouseBookingPresenter mClubHouseBookingPresenter) {
        this.context = context;
        this.mClubHouseBookingPresenter=mClubHouseBookingPresenter;
    }


    @Override
    public int getCount() {
        return mClubHouseBookingPresenter.getBookSessionBeen().size();
    }

    @Override
    public AvailableBookSessionBean getItem(int position) {
        // Only an empty list gives null; for a non-empty list the position is passed straight to
        // get.
        if(mClubHouseBookingPresenter.getBookSessionBeen().size()>0){
            return mClubHouseBookingPresenter.getBookSessionBeen().get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ClubHouseBookingPresenter mClubHouseBookingPresenter;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = ViewHolder.get(context, LayoutInflater.from(context), convertView, parent, R.layout.chb_item_time_bucket, position);
        final  AvailableBookSessionBean lBookSessionBean=getItem(position);
        // This is only reached when the list is empty, in which case the inflated row is returned
        // without any data bound to it.
        if(lBookSessionBean==null){
            return  holder.getConvertView();
        }


        CheckBox timebucketTv = holder.getView(R.id.timebucketTv_chb_item_time_bucket);
        ImageView itemLay = holder.getView(R.id.timeBucketIv_chb_item_time_bucket);
        timebucketTv.setEnabled(checkBoxIsEnable);
        holder.setText(R.id.timebucketTv_chb_item_time_bucket, lBookSessionBean.getTimeBucket());

        // The checked state is read from the presenter rather than stored here;
        // setNormalImageAndText later colours the text from this state, so it must be set first.
        timebucketTv.setChecked(mClubHouseBookingPresenter.isSelected8position(position));

        // Recolours the text when the box is toggled. Checked gives the selected colour. Unchecked
        // gives the can-not-select colour for book types 1 to 5, so a type-3 slot turns that
        // colour, while types such as 0 or -1 go back to the normal colour.
        timebucketTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    compoundButton.setTextColor(context.getResources().getColor(R.color.chb_booking_slot_selected));
                }else{
                    int bookType=lBookSessionBean.getBookType();
                    // book types 1-5 cannot be selected
                    if(bookType==1||bookType==2||bookType==3||bookType==4||bookType==5){
                        compoundButton.setTextColor(context.getResources().getColor(R.color.chb_booking_slot_canNotSelected));
                    }else{
                        compoundButton.setTextColor(context.getResources().getColor(R.color.chb_booking_slot_normal));
                    }
                }
            }
        });





        // Placed after the listener is attached so that, in disabled mode, it removes that
        // listener again.
        if (checkBoxIsEnable == false) {
            timebucketTv.setOnCheckedChangeListener(null);
            timebucketTv.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Types 0 and -1 show no icon and colour the text by checked state. Type 3 uses the second
        // booked background and type 4 the third. Types 1, 2, 5 and every other value use the
        // first background. All of these except 0 and -1 make the text black.
        switch (lBookSessionBean.getBookType()) {

            case 0:
                setNormalImageAndText(itemLay, timebucketTv);
                break;
            case 1:
                setImageLockAndWeekText(itemLay, timebucketTv);
                break;

            case 3:
                setImageCleanAndWeekText(itemLay, timebucketTv);
                break;
            case 4:
                setImageFixAndWeekText(itemLay, timebucketTv);
                break;


            case 2:
                setImageLockAndWeekText(itemLay, timebucketTv);
                break;
            case 5:
                setImageLockAndWeekText(itemLay, timebucketTv);
                break;
            case -1:
                setNormalImageAndText(itemLay, timebucketTv);
                break;


            default:
                setImageLockAndWeekText(itemLay, timebucketTv);
                break;
        }

        return holder.getConvertView();
    }


    //-----------------------1.用图片表示------------------------
    private void setImageCleanAndWeekText(ImageView itemLay, CheckBox timebucketTv) {
        itemLay.setVisibility(View.VISIBLE);
        itemLay.setBackgroundResource(R.drawable.facility_detail_booked_bg_2);
        timebucketTv.setTextColor(context.getResources().getColor(android.R.color.black));
    }

    /**
     * The icon is hidden, and the text colour follows the checked state set just before, matching
     * the colours the listener uses.
     */
    private void setNormalImageAndText(ImageView itemLay, CheckBox timebucketTV) {
        itemLay.setVisibility(View.GONE);
        if(timebucketTV.isChecked()){
            timebucketTV.setTextColor(context.getResources().getColor(R.color.chb_booking_slot_selected));
        }else{
            timebucketTV.setTextColor(context.getResources().getColor(R.color.chb_booking_slot_normal));
        }

    }




    private void setImageFixAndWeekText(ImageView itemLay, CheckBox timebucketTv) {
        itemLay.setVisibility(View.VISIBLE);
        itemLay.setBackgroundResource(R.drawable.facility_detail_booked_bg_3);
        timebucketTv.setTextColor(context.getResources().getColor(android.R.color.black));
    }

    private void setImageLockAndWeekText(ImageView itemLay, CheckBox timebucketTv) {
        itemLay.setVisibility(View.VISIBLE);
        itemLay.setBackgroundResource(R.drawable.facility_detail_booked_bg_1);
        timebucketTv.setTextColor(context.getResources().getColor(android.R.color.black));
    }
    //-----------------------用图片表示 -end------------------------

    public void clear() {
        // Empties the presenter's own list, which the adapter shares; no notifyDataSetChanged is
        // called here, so the list view shows the change only when it is next refreshed.
        mClubHouseBookingPresenter.getBookSessionBeen().clear();
    }
}
