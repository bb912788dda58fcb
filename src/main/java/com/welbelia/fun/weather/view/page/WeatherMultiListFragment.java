/*
 * Shows the weather page as a list fed by WeatherDetailPresenter. onViewCreated sets up the list
 * and the retry tap, attaches this fragment as the presenter's view and asks for an update. The
 * presenter then calls the show*Ui methods, which switch a ViewAnimator between its loading, list,
 * empty and failure children. Every success-like callback goes through showWeatherUi, which copies
 * the presenter's current weather and warning items into mItems; the adapter reads only that copy.
 * The Builder creates the fragment with an empty argument Bundle and carries no state through its
 * Parcel.
 */
package com.welbelia.fun.weather.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.weather.impl.R;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.fun.weather.presenter.WeatherDetailPresenter;
import com.welbelia.fun.weather.view.base.WeatherBaseFragment;
import com.welbelia.fun.weather.view.base.WeatherFragmentBuilder;
import com.welbelia.fun.weather.view.inter.WeatherDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * The weather page: the current weather first, then each warning in force. A tap opens that
 * item's detail.
 */
public class WeatherMultiListFragment extends WeatherBaseFragment implements WeatherDetailView {

    /**
     * Returned by Builder.getPageTag as the tag of this page.
     */
    public static final String PAGE_TAG = WeatherMultiListFragment.class.getSimpleName();

    /**
     * Child indexes for ViewAnimator.setDisplayedChild. They must match the order of the
     * animator's children in weather_fragment_list, or the wrong view is shown.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_LIST = 1;
    private static final int CHILD_EMPTY = 2;
    private static final int CHILD_FAIL = 3;

    /**
     * Created with the fragment, attached in onViewCreated and detached in onDestroyView. It
     * therefore spans one view's lifetime at a time.
     */
    private final WeatherDetailPresenter mPresenter = new WeatherDetailPresenter();
    /**
     * The adapter's data. It is replaced only in showWeatherUi, which also notifies the adapter,
     * so the two stay in step.
     */
    private final ArrayList<WeatherBean.Item> mItems = new ArrayList<>();
    private ViewAnimator mViewAnimator;
    private RecyclerView mListRv;
    private TextView mFailTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.weather_fragment_list, container, false);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_weather_fragment_list);
        mListRv = (RecyclerView) root.findViewById(R.id.list_rv_weather_fragment_list);
        mFailTv = (TextView) root.findViewById(R.id.failTv_weather_fragment_list);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.weather_title);
        mListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must be set before the presenter is attached. showWeatherUi calls
        // getAdapter().notifyDataSetChanged(), which would throw on a null adapter.
        mListRv.setAdapter(new ItemAdapter());
        // The failure text doubles as a retry button. The debounced listener keeps a quick double
        // tap from starting two updates.
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mPresenter.updateWeatherDetail();
            }
        });
        // Attaching comes before updateWeatherDetail so that the presenter has a view to call back
        // with the loading and result states.
        mPresenter.attachView(this);
        mPresenter.updateWeatherDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so a recreated view attaches again cleanly.
        mPresenter.detachView(false);
    }

    @Override
    public void showCurrentWeatherUi() {
        showWeatherUi();
    }

    @Override
    public void showEmptyWeatherDetailUi(String msg) {
        // msg is not displayed. The list is rebuilt, and showWeatherUi chooses the empty or fail
        // child when no items remain.
        showWeatherUi();
    }

    @Override
    public void showLoadingWeatherDetailUi() {
        mViewAnimator.setDisplayedChild(CHILD_LOADING);
    }

    @Override
    public void showFailWeatherDetailUi() {
        mViewAnimator.setDisplayedChild(CHILD_FAIL);
    }

    @Override
    public void showWeatherWarningUi() {
        showWeatherUi();
    }

    @Override
    public void showWeatherUi() {
        // Cleared and refilled, not reassigned, because the adapter reads this same list instance.
        mItems.clear();
        mItems.addAll(collectItems(mPresenter));
        if (mItems.isEmpty()) {
            // With no items: if the current weather succeeded, CHILD_EMPTY (2) is shown; if it
            // failed, CHILD_FAIL (3) is shown, even when the warning request returned nothing.
            mViewAnimator.setDisplayedChild(mPresenter.isCurrentWeatherSucc() ? CHILD_EMPTY : CHILD_FAIL);
        } else {
            mViewAnimator.setDisplayedChild(CHILD_LIST);
        }
        mListRv.getAdapter().notifyDataSetChanged();
    }

    /**
     * The current weather (if any) followed by the warnings; the index into this list is the
     * weather index of the detail page.
     */
    static ArrayList<WeatherBean.Item> collectItems(WeatherDetailPresenter presenter) {
        // Null beans are skipped. For example, one current item and two warnings give a list of
        // size 3: index 0 is the current weather and indexes 1 and 2 are the warnings.
        ArrayList<WeatherBean.Item> items = new ArrayList<>();
        if (presenter.getCurrentWeatherBean() != null) {
            items.addAll(presenter.getCurrentWeatherBean().getItem());
        }
        if (presenter.getWeatherWarningBean() != null) {
            items.addAll(presenter.getWeatherWarningBean().getItem());
        }
        return items;
    }

    /**
     * Holds the three row views, looked up once per inflated row.
     */
    class ItemVh extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView titleTv;
        TextView valueTv;

        ItemVh(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iconIv_weather_item_list);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv_weather_item_list);
            valueTv = (TextView) itemView.findViewById(R.id.valueTv_weather_item_list);
        }
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemVh> {

        @Override
        public ItemVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemVh holder, int position) {
            WeatherBean.Item item = mItems.get(position);
            holder.titleTv.setText(item.getTitle());
            // The value line is blank when there is no air temperature. Otherwise the temperature
            // and humidity are formatted into weather_temperature_humidity.
            holder.valueTv.setText(item.getAirTemperature() == null ? ""
                    : getString(R.string.weather_temperature_humidity, item.getAirTemperature(), item.getHumidity()));
            // A bundled icon found by the item's name takes priority. Otherwise the image is
            // loaded from item.getImage(), with a transparent placeholder.
            if (item.getLocalIconByName(getActivity()) != null) {
                holder.iconIv.setImageDrawable(item.getLocalIconByName(getActivity()));
            } else {
                new ImageBuilder().setDefaultImageRes(android.R.color.transparent).display(holder.iconIv, item.getImage());
            }
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The position is read at click time, not bind time, so it matches the row's
                    // current place in mItems. It is passed as a string index to the detail page.
                    // During a pending adapter update RecyclerView can report NO_POSITION (-1),
                    // which would be sent as "-1".
                    new WeatherDetailFragment.Builder(getActivity(), String.valueOf(holder.getAdapterPosition())).display();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Builds this page for WeatherFragmentBuilder. It has no fields, so nothing needs to survive
     * parcelling.
     */
    public static class Builder extends WeatherFragmentBuilder<WeatherMultiListFragment> implements Parcelable {

        public Builder() {
        }

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public WeatherMultiListFragment create() {
            WeatherMultiListFragment fragment = new WeatherMultiListFragment();
            // The Bundle is empty but non-null, so getArguments() on the new fragment never
            // returns null.
            fragment.setArguments(new Bundle());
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
        }

        /**
         * Required by Parcelable. writeToParcel writes nothing and the Parcel constructor reads
         * nothing, so the two stay in step.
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
