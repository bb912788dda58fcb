/*
 * A compound linear layout that shows the current weather (temperature, humidity and icon) and a
 * grid of warning icons, with five columns once initWeatherIconListViews has run. Both parts are
 * filled from a WeatherDetailPresenter that the constructors create and attach, and that is
 * detached when the view leaves the window. updateWeatherDetail asks the presenter to refresh, and
 * three of the WeatherDetailView callbacks redraw everything through showWeatherUi. Tapping the
 * weather area opens the weather list page. Tapping the current icon or a warning icon opens that
 * item's HTML description through the host context, which must implement WebOpenView, and then
 * notifies an optional extra listener.
 */
package com.welbelia.fun.weather.view.page;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseLinearLayout;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.fun.weather.impl.R;
import com.welbelia.fun.weather.impl.WeatherActivity;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.fun.weather.presenter.WeatherDetailPresenter;
import com.welbelia.fun.weather.view.inter.WeatherDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class WeatherWrapperCv extends CaBaseLinearLayout implements WeatherDetailView {

    TextView mTip;
    TextView mTemperatureTv;
    ImageView mCurrentWeatherIcon;
    TextView mHumidityTv;
    LinearLayout mWeatherLl;
    RecyclerView mRecyclerView;

    private LayoutInflater mLayoutInflater;
    /**
     * An optional listener that runs after an icon has opened its description. It may be null.
     */
    private OnDebouncedClickListener mOnWeatherItemClickListener;

    private WeatherDetailPresenter mWeatherDetailPresenter;
    private WeatherItemListAdapter mWeatherItemListAdapter;
    LinearLayout mCurrentWeatherLl;

    /**
     * An instance created in code looks up its children right away, because onFinishInflate is
     * called only for views inflated from XML.
     */
    public WeatherWrapperCv(Context context) {
        super(context);
        initializeViews(context);
        findView();
    }

    /**
     * An instance inflated from XML looks up its children later, in onFinishInflate.
     */
    public WeatherWrapperCv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //noinspection ConstantConditions
        mLayoutInflater.inflate(R.layout.weather_layout_weather_wrapper_cv, this);
        // Each view gets its own presenter, attached before any public method can run.
        mWeatherDetailPresenter = new WeatherDetailPresenter();
        mWeatherDetailPresenter.attachView(this);
    }

    /**
     * The child view fields are looked up here, or in the single-argument constructor, and stay
     * null until then.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
    }

    private void findView() {
        mTip = (TextView) findViewById(R.id.tip_weather_layout_weather_wrapper_cv);
        mTemperatureTv = (TextView) findViewById(R.id.temperatureTv_weather_layout_weather_wrapper_cv);
        mCurrentWeatherIcon = (ImageView) findViewById(R.id.CurrentWeatherIcon_weather_layout_weather_wrapper_cv);
        mHumidityTv = (TextView) findViewById(R.id.humidityTv_weather_layout_weather_wrapper_cv);
        mWeatherLl = (LinearLayout) findViewById(R.id.weatherLl_weather_layout_weather_wrapper_cv);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_rv_weather_layout_weather_wrapper_cv);
        mCurrentWeatherLl = (LinearLayout) findViewById(R.id.CurrentWeatherLl_weather_layout_weather_wrapper_cv);
        // The weather area opens the weather page (the current weather and the warnings in force).
        mWeatherLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext is this view's context. If it is not an Activity, ABuilder adds
                // FLAG_ACTIVITY_NEW_TASK.
                WeatherActivity.startWeatherListPage(getContext());
            }
        });
    }

    public void updateWeatherDetail() {
        mWeatherDetailPresenter.updateWeatherDetail();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the attachView call in initializeViews.
        mWeatherDetailPresenter.detachView(false);
    }

    public void setOnWeatherItemClickListener(OnDebouncedClickListener onWeatherItemClickListener) {
        mOnWeatherItemClickListener = onWeatherItemClickListener;
    }

    @Override
    public void showCurrentWeatherUi() {
        showWeatherUi();
    }


    @Override
    public void showEmptyWeatherDetailUi(String msg) {
        // msg is not displayed; the view redraws from whatever data the presenter currently holds.
        showWeatherUi();
    }

    /**
     * The loading and failure callbacks leave the UI unchanged. A failure shows only through the
     * tip computed in showWeatherUi.
     */
    @Override
    public void showLoadingWeatherDetailUi() {

    }

    @Override
    public void showFailWeatherDetailUi() {

    }

    @Override
    public void showWeatherWarningUi() {
        showWeatherUi();
    }

    public void initWeatherIconListViews() {
        // The RecyclerView cannot lay out any items until it has a layout manager, so this must
        // run before items are expected to show.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Binds warning items as icon cells. It keeps the caller's list reference, so setWeatherBeans
     * must be followed by notifyDataSetChanged.
     */
    public class WeatherItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<WeatherBean.Item> mWeatherBeans;

        WeatherItemListAdapter(ArrayList<WeatherBean.Item> weatherBeans) {
            mWeatherBeans = weatherBeans;
        }

        void setWeatherBeans(ArrayList<WeatherBean.Item> weatherBeans) {
            mWeatherBeans = weatherBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return WeatherItemVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            WeatherItemVh vh = (WeatherItemVh) holder;
            final WeatherBean.Item weatherBean = getItem(position);
            // A drawable bundled with the app and found from the item takes priority. Otherwise
            // the image is loaded from getImage, with a transparent placeholder.
            Drawable localIcon = weatherBean.getLocalIconByName(getContext());
            if (localIcon == null) {
                new ImageBuilder()
                        .setDefaultImageRes(android.R.color.transparent)
                        .display(vh.mIv, weatherBean.getImage());
            } else {
                vh.mIv.setImageDrawable(localIcon);
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time because the bound position can be
                    // stale after the data changes. NO_POSITION means the holder has left the
                    // adapter, so the click is ignored.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final WeatherBean.Item item = getItem(position);
                    getWebOpenView().openHtmlContent(item.getDescription(), item.getTitle());
                    if (null != mOnWeatherItemClickListener) {
                        mOnWeatherItemClickListener.onClick(v);
                    }
                }
            });
        }

        WeatherBean.Item getItem(int position) {
            return mWeatherBeans.get(position);
        }

        @Override
        public int getItemCount() {
            return mWeatherBeans.size();
        }
    }

    public static class WeatherItemVh extends RecyclerView.ViewHolder {

        ImageView mIv;

        private static WeatherItemVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // Passing false for attachToRoot leaves adding the item view to the RecyclerView.
            View itemView = layoutInflater.inflate(R.layout.weather_item_icon, parent, false);
            return new WeatherItemVh(itemView);
        }

        public WeatherItemVh(View view) {
            super(view);
            mIv = (ImageView) view.findViewById(R.id.iconIv_weather_item_icon);
        }
    }

    /**
     * Rebuilds both parts from the beans the presenter holds. When there is no current bean, the
     * current area is INVISIBLE, which keeps its space. The first item supplies the values: for
     * example, temperature 28 and humidity 80 become "28℃" and "80%".
     */
    public void showWeatherUi() {
        WeatherBean currentWeatherBean = mWeatherDetailPresenter.getCurrentWeatherBean();
        mCurrentWeatherLl.setVisibility(currentWeatherBean != null ? VISIBLE : INVISIBLE);
        if (currentWeatherBean != null) {
            // Any exception, such as an empty item list, silently ends the current-weather block.
            // Fields already set keep their new values.
            try {
                final WeatherBean.Item item = currentWeatherBean.getItem().get(0);
                String temperature = item.getAirTemperature() + "℃";
                mTemperatureTv.setText(temperature);
                String humidity = item.getHumidity() + "%";
                mHumidityTv.setText(humidity);
                Drawable localIcon = item.getLocalIconByName(getContext());
                if (localIcon == null) {
                    new ImageBuilder()
                            .setDefaultImageRes(android.R.color.transparent)
                            .display(mCurrentWeatherIcon, item.getImage());
                } else {
                    mCurrentWeatherIcon.setImageDrawable(localIcon);
                }

                mCurrentWeatherIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getWebOpenView().openHtmlContent(item.getDescription(), item.getTitle());
                        if (null != mOnWeatherItemClickListener) {
                            mOnWeatherItemClickListener.onClick(v);
                        }
                    }
                });
            } catch (Exception ignore) {
            }
        }
        // Each call builds a new list, which stays empty when there is no warning bean.
        ArrayList<WeatherBean.Item> weatherBeans = new ArrayList<>();
        WeatherBean weatherWarningBean = mWeatherDetailPresenter.getWeatherWarningBean();
        if (weatherWarningBean != null) {
            weatherBeans.addAll(weatherWarningBean.getItem());
        }
        // The adapter is created once. Later calls swap its list and notify it.
        if (mWeatherItemListAdapter == null) {
            mWeatherItemListAdapter = new WeatherItemListAdapter(weatherBeans);
            mRecyclerView.setAdapter(mWeatherItemListAdapter);
        } else {
            mWeatherItemListAdapter.setWeatherBeans(weatherBeans);
            mWeatherItemListAdapter.notifyDataSetChanged();
        }
        // isShowTip is true when either fetch failed. For example, if the current weather
        // succeeded but the warnings failed, it is true; only when both succeed is it false.
        boolean isShowTip = !mWeatherDetailPresenter.isCurrentWeatherSucc()
                || !mWeatherDetailPresenter.isGetWeatherWarningSucc();
        SysRes.setVisibleOrGone(mTip, isShowTip);
    }

    private WebOpenView getWebOpenView()  {
        // A host context that does not implement WebOpenView makes the cast throw, and that is
        // rethrown as a RuntimeException with an explanatory message.
        try {
            return (WebOpenView)(getContext());
        } catch (Exception e) {
            throw new RuntimeException("WeatherWrapperCv所在的Activity必須繼承com.cardapp.Module.moduleImpl.view.inter.WebOpenView。"
                    + "一般而言，會最終轉移到項目中的AppBaseActivity進行實現");
        }
    }
}
