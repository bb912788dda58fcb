/*
 * Shows one weather item in a ViewAnimator that switches between loading, detail, empty and
 * failure children. The page owns a presenter, starts both weather requests when its view is made,
 * and detaches when the view is destroyed. Every presenter callback except loading and failure
 * ends in showWeatherUi. That method rebuilds the combined item list from the presenter's stored
 * state and draws the item at the index taken from the arguments, so the page settles correctly
 * whichever answer comes last.
 */
package com.welbelia.fun.weather.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

import java.util.ArrayList;

/**
 * One weather item (the current weather or a warning) with its description. The weather index is
 * the item's place in the weather page's list: the current weather first, then the warnings.
 */
public class WeatherDetailFragment extends WeatherBaseFragment implements WeatherDetailView {

    public static final String PAGE_TAG = WeatherDetailFragment.class.getSimpleName();
    public static final String ARG_WeatherIndex = "ARG_WeatherIndex";

    /**
     * Positions of the animator's children; they must follow the child order in the layout.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_DETAIL = 1;
    private static final int CHILD_EMPTY = 2;
    private static final int CHILD_FAIL = 3;

    private final WeatherDetailPresenter mPresenter = new WeatherDetailPresenter();
    private ViewAnimator mViewAnimator;
    private ImageView mIconIv;
    private TextView mTitleTv;
    private TextView mValueTv;
    private WebView mDescriptionWv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.weather_fragment_detail, container, false);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_weather_fragment_detail);
        mIconIv = (ImageView) root.findViewById(R.id.iconIv_weather_fragment_detail);
        mTitleTv = (TextView) root.findViewById(R.id.titleTv_weather_fragment_detail);
        mValueTv = (TextView) root.findViewById(R.id.valueTv_weather_fragment_detail);
        mDescriptionWv = (WebView) root.findViewById(R.id.descriptionWv_weather_fragment_detail);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs super first, because the base fragment fetches the title bar there.
        getToolBarManager().setTitle(R.string.weather_title);
        mPresenter.attachView(this);
        mPresenter.updateWeatherDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both requests, so no callback reaches the views being torn down.
        mPresenter.detachView(false);
    }

    /**
     * A missing or non-numeric index gives 0. For example, "2" gives 2, while "x" or null makes
     * parseInt throw and falls back to 0, the first item.
     */
    private int getWeatherIndex() {
        try {
            return Integer.parseInt(getArguments().getString(ARG_WeatherIndex));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void showCurrentWeatherUi() {
        showWeatherUi();
    }

    @Override
    public void showEmptyWeatherDetailUi(String msg) {
        showWeatherUi();
    }

    @Override
    public void showLoadingWeatherDetailUi() {
        mViewAnimator.setDisplayedChild(CHILD_LOADING);
    }

    @Override
    public void showFailWeatherDetailUi() {
        // On a current-weather failure, the presenter calls showWeatherUi right after this, which
        // may replace it with a warning's detail.
        mViewAnimator.setDisplayedChild(CHILD_FAIL);
    }

    @Override
    public void showWeatherWarningUi() {
        showWeatherUi();
    }

    @Override
    public void showWeatherUi() {
        ArrayList<WeatherBean.Item> items = WeatherMultiListFragment.collectItems(mPresenter);
        int index = getWeatherIndex();
        // Handles an index outside the list. For example, index 1 with only the current weather
        // listed shows empty if that request succeeded and failure otherwise; the same happens
        // while the warnings are still missing.
        if (index < 0 || index >= items.size()) {
            mViewAnimator.setDisplayedChild(mPresenter.isCurrentWeatherSucc() ? CHILD_EMPTY : CHILD_FAIL);
            return;
        }
        WeatherBean.Item item = items.get(index);
        mViewAnimator.setDisplayedChild(CHILD_DETAIL);
        mTitleTv.setText(item.getTitle());
        // The temperature line is blank when the item has no air temperature.
        mValueTv.setText(item.getAirTemperature() == null ? ""
                : getString(R.string.weather_temperature_humidity, item.getAirTemperature(), item.getHumidity()));
        // A drawable bundled with the app wins; otherwise the remote image is loaded with a
        // transparent default.
        if (item.getLocalIconByName(getActivity()) != null) {
            mIconIv.setImageDrawable(item.getLocalIconByName(getActivity()));
        } else {
            new ImageBuilder().setDefaultImageRes(android.R.color.transparent).display(mIconIv, item.getImage());
        }
        // The description is HTML; a null one loads an empty page.
        mDescriptionWv.loadData(item.getDescription() == null ? "" : item.getDescription(), "text/html; charset=UTF-8", null);
    }

    /**
     * Parcelable builder that carries only the index string; create puts it into the fragment's
     * arguments, which is where getWeatherIndex reads it.
     */
    public static class Builder extends WeatherFragmentBuilder<WeatherDetailFragment> implements Parcelable {

        private String mWeatherIndex;

        public Builder(Context context, String weatherIndex) {
            super(context);
            mWeatherIndex = weatherIndex;
        }

        /**
         * Rebuilt from a Parcel with the index alone; the superclass no-argument constructor runs,
         * so no context is restored.
         */
        protected Builder(Parcel in) {
            mWeatherIndex = in.readString();
        }

        @Override
        public WeatherDetailFragment create() {
            WeatherDetailFragment fragment = new WeatherDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_WeatherIndex, mWeatherIndex);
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
            dest.writeString(mWeatherIndex);
        }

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
