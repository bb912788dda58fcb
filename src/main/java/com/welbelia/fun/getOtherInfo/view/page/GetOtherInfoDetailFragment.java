/*
 * Shows HTML detail content from GetOtherInfoDetailPresenter in an AppPageWebview, and a
 * ViewAnimator switches among the content, loading, empty and failure panels. Builder stores an
 * integer type in the arguments, and initViews reads it to choose the toolbar title and request
 * data. The presenter lives from onViewCreated to onDestroyView. The web view exposes a JavaScript
 * object for enlarging images and sends link clicks to WebViewActivity. Back presses first step
 * back through web history.
 */
package com.welbelia.fun.getOtherInfo.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.page.activity.WebViewActivity;
import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.welbelia.fun.getOtherInfo.presenter.GetOtherInfoDetailPresenter;
import com.welbelia.fun.getOtherInfo.view.base.GetOtherInfoBaseFragment;
import com.welbelia.fun.getOtherInfo.view.base.GetOtherInfoBaseFragmentBuilder;
import com.welbelia.fun.getOtherInfo.view.inter.GetOtherInfoDetailView;
import com.welbelia.kwah.solaria.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;

import java.util.ArrayList;

public class GetOtherInfoDetailFragment extends GetOtherInfoBaseFragment implements GetOtherInfoDetailView {

    /**
     * Returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = GetOtherInfoDetailFragment.class.getSimpleName();


    /**
     * Bound by ButterKnife in findViews, so it is null until uiAction has run.
     */
    @Bind(R.id.viewAnimator_getWeb_url_fragment)
    ViewAnimator mViewAnimator;

    /**
     * A new instance is created for each view creation in onViewCreated.
     */
    private GetOtherInfoDetailPresenter mGetOtherInfoDetailPresenter;



    // 本地变量
    private AppPageWebview mAppPageWebviewX5;
    /**
     * Argument key under which Builder.create stores the type.
     */
    private static final String ARG_Type = "ARG_Type";

    public GetOtherInfoDetailFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument setup runs at attach time, before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.get_web_url_fragment, viewGroup, false);
        // Looked up by hand here rather than through ButterKnife, because initViews needs it.
        mAppPageWebviewX5 = (AppPageWebview) view.findViewById(R.id.dialog_with_webView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be created before uiAction, because initViews calls updateGetOtherInfoDetail on it.
        mGetOtherInfoDetailPresenter = new GetOtherInfoDetailPresenter();
        mGetOtherInfoDetailPresenter.attachView(this);


        // getView() is non-null here since onCreateView has already returned the view.
        this.uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated. A recreated view gets a fresh presenter.
        mGetOtherInfoDetailPresenter.detachView(false);
    }

    /**
     * 初始化部分参数
     */
    void dataAction() {
        initArgs();
    }

    /**
     * 处理初始化之后的页面
     */
    void uiAction() {

        // Binding must come before initUI, because the show methods use mViewAnimator.
        findViews(getView());

        initUI();
    }



    /**
     * 绑定视图
     *
     * @param view
     */
    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }


    /**
     * 主要写view展示、获取参数
     */
    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void initArgs() {

    }

    /**
     * 进行一些view相关的处理
     */
    private void initViews() {
        // Expects arguments set by Builder.create. If the key is missing, getInt yields 0, which
        // takes the default branch and leaves the title unchanged.
        final int type = getArguments().getInt(ARG_Type);
        switch (type) {
            // 100 selects the payment description title and 101 the refunds title.
            case 100:

                getToolBarManager().setTitle(R.string.chb_payment_description);
                break;
            case 101:
                getToolBarManager().setTitle(R.string.chb_refunds_description);
                break;
            default:
                break;
        }

        /**
         * 页面请求数据更新
         */
        mGetOtherInfoDetailPresenter.updateGetOtherInfoDetail(getArguments().getInt(ARG_Type));

        // Registered as "jsCallJavaObj", the same name the script in setWebImageClick calls
        // through window.jsCallJavaObj. @JavascriptInterface is what exposes the method to page
        // scripts.
        mAppPageWebviewX5.getWebView().addJavascriptInterface(new JsCallJavaObj() {
            @Override
            @JavascriptInterface
            public void showBigImg(String imageUrl) {
                // An empty or null src is ignored.
                if (TextUtils.isEmpty(imageUrl)) return;
                final ArrayList<String> imgUrlList = new ArrayList<>();
                imgUrlList.add(imageUrl);
                // Previews a one-element list, starting at index 0.
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imgUrlList, 0);
            }
        }, "jsCallJavaObj");

        // Every link navigation is sent to WebViewActivity, and returning true stops this web view
        // from loading the URL itself.
        mAppPageWebviewX5.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebViewActivity.start(getContext(), url);
                return true;
            }
        });
    }

    /**
     * 对外交互监听
     */
    private void setOnInteractListener() {
    }


    @Override
    public boolean onBackPressed() {
        // If goBack returns false, the language setup is re-initialised, the activity is finished
        // and false is returned. Otherwise the press counts as handled.
        if (!mAppPageWebviewX5.goBack()) {
            AppConfiguration.initLanguage();
            getActivity().finish();
            return false;
        }
        return true;
    }

    @Override
    public void showGetOtherInfoDetailUi() {
        // The indexes 0 to 3 assume the layout's ViewAnimator children are ordered content,
        // loading, empty, failure.
        mViewAnimator.setDisplayedChild(0);
        // Reads the bean held by the presenter, so this should only be called after the presenter
        // has loaded it.
        mAppPageWebviewX5.loadHtmlContent(mGetOtherInfoDetailPresenter.getGetOtherInfoBean().getContent());
    }

    @Override
    public void showLoadingGetOtherInfoDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyGetOtherInfoDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailGetOtherInfoDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * 实现网页中的图片可以进行点击查看大图
     *
     * @param webView
     */
    public static void setWebImageClick(WebView webView) {
        // Gives each img element loaded at the time of the call an onclick that passes its src to
        // showBigImg. This only works after the page has loaded and jsCallJavaObj is registered.
        webView.loadUrl("javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);" +
                "}" +
                "}" +
                "})()");
    }

    /**
     * 供网页调用的查看大图接口
     */
    public interface JsCallJavaObj {
        /**
         * Called from page JavaScript with the clicked image's URL.
         */
        void showBigImg(String imageUrl);
    }


    /**
     * Parcelable so the builder can be passed in a Parcel. Only the type survives parcelling.
     */
    public static class Builder extends GetOtherInfoBaseFragmentBuilder<GetOtherInfoDetailFragment> implements Parcelable {

        /**
         * Stays 0 unless set, and 0 falls to the default branch in initViews.
         */
        private int mType = 0;


        public Builder(Context context, int type) {
            super(context);
            this.mType = type;
        }

        @Override
        public GetOtherInfoDetailFragment create() {

            final GetOtherInfoDetailFragment fragment = new GetOtherInfoDetailFragment();

            final Bundle bundle = new Bundle();
            // This is the only argument the fragment reads back, in initViews.
            bundle.putInt(ARG_Type, mType);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only mType, and the Parcel constructor reads it back in the same order.
            dest.writeInt(this.mType);
        }

        protected Builder(Parcel in) {
            this.mType = in.readInt();

        }

        /**
         * Android requires this static CREATOR field to rebuild Parcelable instances.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }
    }

}
