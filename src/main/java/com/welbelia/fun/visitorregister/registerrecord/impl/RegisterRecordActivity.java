/*
 * Hosts three visitor-registration pages in one activity, chosen in onCreate by the page tag in
 * the starting Intent. The registration form is shown through a fragment builder, while the pass
 * of one record and the list of saved visitors are built directly as views in the container. The
 * pass and list pages run the same chain: show a loading dialog, get the logged-in user, fetch
 * from the server through ModelSource, then fill the container, with mRequestFailAction taking any
 * failure. Picking a saved visitor starts this activity again in select mode and returns the
 * choice as the activity result.
 */
package com.welbelia.fun.visitorregister.registerrecord.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordCreatorFragment;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host of the visitor registration: the registration form (home page), the pass of a
 * registration (its QR code, date, time and visitors) and the picker of a saved visitor.
 */
public class RegisterRecordActivity extends AppBaseActivity implements CaBaseContainerView {

    /**
     * Id of the view group that showDetailUi and showVisitorSelectUi fill with their views.
     */
    public static final int mContainerResID = R.id.containerFl_visitor_register_activity_main;

    /**
     * Intent extra keys: the page tag picks the page in onCreate, the builder extra carries the
     * form's parcelable fragment builder, and the key id names the record whose pass is shown.
     */
    private static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    private static final String EXTRA_FragmentBuilder = "EXTRA_FragmentBuilder";
    private static final String EXTRA_KeyId = "EXTRA_KeyId";
    /**
     * Page tags matched in onCreate; any other tag, or none at all, falls through to the
     * registration form.
     */
    private static final String PAGE_TAG_DETAIL = "RegisterRecordDetail";
    private static final String PAGE_TAG_SELECT = "VisitorSelect";

    /**
     * Set in onCreate right after the layout is inflated, so it is null before that and every page
     * using it must run after onCreate.
     */
    private TitleBarManager mToolBarManager;

    /**
     * Opens the visitor registration form.
     */
    public static void startRegisterRecordHomePage(Context context, String registerRecordId) {
        Intent intent = new Intent(context, RegisterRecordActivity.class);
        // Starting an activity from a non-activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK; an activity context keeps the new screen in the caller's task.
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PAGE_TAG, RegisterRecordCreatorFragment.PAGE_TAG);
        // The builder travels as a parcelable extra and is read back in onCreate with
        // getParcelableExtra.
        intent.putExtra(EXTRA_FragmentBuilder, new RegisterRecordCreatorFragment.Builder(context, registerRecordId));
        context.startActivity(intent);
    }

    /**
     * Opens the pass of one registration.
     */
    public static void startRegisterRecordDetailPage(Context context, String keyId) {
        Intent intent = new Intent(context, RegisterRecordActivity.class);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PAGE_TAG, PAGE_TAG_DETAIL);
        // Only the key id is passed; the record itself is fetched from the server in showDetailUi.
        intent.putExtra(EXTRA_KeyId, keyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitor_register_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_visitor_register_title_bar);
        mToolBarManager = new TitleBarManager(toolbar);
        // init hides the submit button and sets the back icon; the title stays empty until a page
        // sets its own.
        mToolBarManager.init().setTitle("");
        // Toolbar back goes through onBackPressed, so it pops the fragment stack exactly like the
        // system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Detail and select build their views directly without a fragment; every other tag opens
        // the form.
        if (PAGE_TAG_DETAIL.equals(getIntent().getStringExtra(EXTRA_PAGE_TAG))) {
            showDetailUi(getIntent().getStringExtra(EXTRA_KeyId));
        } else if (PAGE_TAG_SELECT.equals(getIntent().getStringExtra(EXTRA_PAGE_TAG))) {
            showVisitorSelectUi();
        } else {
            // A missing builder extra falls back to a new-addition builder, so the form still
            // opens with no record id; setContext(this) binds the builder to this activity before
            // clearFragmentStack and display.
            RegisterRecordCreatorFragment.Builder builder = getIntent().getParcelableExtra(EXTRA_FragmentBuilder);
            if (builder == null) builder = RegisterRecordCreatorFragment.Builder.newAdditionInstance();
            builder.setContext(this).clearFragmentStack().display();
        }
    }

    @Override
    public void onBackPressed() {
        pageBack();
    }

    @Override
    public void pageBack() {
        // With at most one fragment on the back stack, popping would leave an empty screen, so the
        // activity closes instead; the detail and select pages add no fragment, so their count is
        // 0 and back finishes them.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Pages reach the toolbar only through the RegisterRecordTitleBarView interface, not the
     * Toolbar itself.
     */
    public RegisterRecordTitleBarView getRegisterRecordToolBarView() {
        return mToolBarManager;
    }

    /**
     * Shows the pass of the registration keyId; isNewRecord is true right after it was submitted.
     */
    public void showRegisterRecordDetailPage(Activity activity, Fragment fragment, String keyId, boolean isNewRecord) {
        // Starts a new instance of this activity in detail mode rather than replacing a fragment
        // in this one.
        startRegisterRecordDetailPage(activity, keyId);
    }

    /**
     * Opens the list of the user's saved visitors; the one tapped comes back with RESULT_OK as the
     * parcelable "VisitorManagementBean" of the "Bundle" extra (back gives no result).
     */
    public <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Activity activity, T fragment) {
        // No NEW_TASK flag is set because an activity always starts it here.
        Intent intent = new Intent(activity, RegisterRecordActivity.class);
        intent.putExtra(EXTRA_PAGE_TAG, PAGE_TAG_SELECT);
        // RxActivityResult delivers the result to the given fragment's observable; the select page
        // sets that result in its row click handler.
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    private void showVisitorSelectUi() {
        // Shows a loading dialog, waits for the login step, then requests the saved visitors; each
        // outcome closes the dialog, in the success handler or in mRequestFailAction.
        mToolBarManager.setTitle(R.string.visitor_select_title);
        final ViewGroup container = (ViewGroup) findViewById(mContainerResID);
        final RegisterRecordModule module = RegisterRecordModule.getInstance();
        showLoadingDialog(true);
        showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<VisitorManagementBean>>>() {
                    @Override
                    public Observable<List<VisitorManagementBean>> call(UserInterface user) {
                        // ModelSource sends the request and converts the raw response string with
                        // the given function; the shared error-code pre-handler is attached before
                        // Observable() builds the stream.
                        return new ModelSource<List<VisitorManagementBean>>(module.getContext(), module.getBgServerOption(),
                                new RegisterRecordServerInterface.GetVisitorManagementList(user),
                                new Func1<String, List<VisitorManagementBean>>() {
                                    @Override
                                    public List<VisitorManagementBean> call(String s) {
                                        // The TypeToken keeps the List element type, which Gson
                                        // cannot read from a class literal because of generic
                                        // erasure.
                                        return new Gson().fromJson(s, new TypeToken<List<VisitorManagementBean>>() {
                                        }.getType());
                                    }
                                })
                                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<List<VisitorManagementBean>>createPreHandleErrorcodeFunc())
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<VisitorManagementBean>>() {
                    @Override
                    public void call(List<VisitorManagementBean> visitors) {
                        dismissLoadingDialog();
                        // A null or empty list shows only the empty message in the detail text
                        // view and adds nothing to the container.
                        if (visitors == null || visitors.isEmpty()) {
                            TextView info = (TextView) findViewById(R.id.detailTv_visitor_register_activity_main);
                            info.setText(R.string.visitor_select_empty);
                            info.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Rows go into a vertical LinearLayout wrapped in one ScrollView, since a
                        // ScrollView holds a single child and the rows alone would not scroll.
                        LinearLayout list = new LinearLayout(RegisterRecordActivity.this);
                        list.setOrientation(LinearLayout.VERTICAL);
                        for (final VisitorManagementBean visitor : visitors) {
                            // Each row uses the platform two-line item: the name on top, and below
                            // it the ID number and phone separated by two spaces.
                            View row = LayoutInflater.from(RegisterRecordActivity.this)
                                    .inflate(android.R.layout.simple_list_item_2, list, false);
                            ((TextView) row.findViewById(android.R.id.text1)).setText(visitor.getUserName());
                            ((TextView) row.findViewById(android.R.id.text2)).setText(visitor.getIDNumber() + "  " + visitor.getTelPhone());
                            // Each listener captures its own final loop variable, so a click
                            // returns the visitor that row shows.
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("VisitorManagementBean", visitor);
                                    // setResult comes before finish so the caller receives
                                    // RESULT_OK with the visitor.
                                    setResult(RESULT_OK, new Intent().putExtra("Bundle", bundle));
                                    finish();
                                }
                            });
                            list.addView(row);
                        }
                        ScrollView scroll = new ScrollView(RegisterRecordActivity.this);
                        scroll.addView(list);
                        container.addView(scroll);
                    }
                }, mRequestFailAction);
    }

    private void showDetailUi(final String keyId) {
        // Same loading and login chain as the select page, but the response is kept as a raw
        // JsonObject and read field by field through str.
        mToolBarManager.setTitle(R.string.visitor_record_main_register);
        final ViewGroup container = (ViewGroup) findViewById(mContainerResID);
        final RegisterRecordModule module = RegisterRecordModule.getInstance();
        showLoadingDialog(true);
        showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<JsonObject>>() {
                    @Override
                    public Observable<JsonObject> call(UserInterface user) {
                        return new ModelSource<JsonObject>(module.getContext(), module.getBgServerOption(),
                                new RegisterRecordServerInterface.GetRegisterRecordDetail(user, keyId),
                                new Func1<String, JsonObject>() {
                                    @Override
                                    public JsonObject call(String s) {
                                        // getAsJsonObject throws IllegalStateException when the
                                        // body is valid JSON but not an object, such as an array.
                                        return new JsonParser().parse(s).getAsJsonObject();
                                    }
                                })
                                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<JsonObject>createPreHandleErrorcodeFunc())
                                .Observable();
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject record) {
                        dismissLoadingDialog();
                        // Inflated with the container as parent but not attached, so the
                        // container's layout params apply; the QR image is drawn from QRCodeStr,
                        // which is an empty string when the field is missing.
                        View pass = LayoutInflater.from(RegisterRecordActivity.this)
                                .inflate(R.layout.visitor_register_dialog_show_qrcode_larger, container, false);
                        ((ImageView) pass.findViewById(R.id.qr_code_larger_iv))
                                .setImageBitmap(QrHelper.createQrBitmap(str(record, "QRCodeStr")));
                        // The dismiss area closes the whole activity, since this page has no
                        // fragment to pop.
                        pass.findViewById(R.id.dismiss_ll_dialog_time_select).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        // Clearing first keeps exactly one pass in the container.
                        container.removeAllViews();
                        container.addView(pass);
                        // The text under the pass reads date, start and end time, then the visitor
                        // names on a new line; for example start "09:00" and end "11:00" give
                        // "<date> 09:00 - 11:00", and a missing field leaves a blank in its place.
                        TextView info = (TextView) findViewById(R.id.detailTv_visitor_register_activity_main);
                        info.setText(str(record, "VisitorDate") + " " + str(record, "VisitorStartTime")
                                + " - " + str(record, "VisitorEndTime") + "\n" + str(record, "VisitorNames"));
                        info.setVisibility(View.VISIBLE);
                    }
                }, mRequestFailAction);
    }

    /**
     * A failed request of the pass or the saved visitors: the app's usual failure message.
     */
    private final Action1<Throwable> mRequestFailAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Initialized at construction, before onCreate, so it is ready when the chains
            // subscribe. The dialog closes before any message; common failures end here when
            // ModelSourceExceptionUtils returns true, a server error code shows the server's state
            // message, and anything else shows the generic failed-to-get-data text.
            dismissLoadingDialog();
            if (ModelSourceExceptionUtils.dealCommonException(throwable, RegisterRecordActivity.this)) return;
            if (throwable instanceof ErrorCodeException) {
                showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
            } else {
                showInfo(R.string.util_toast_failed_get_data);
            }
        }
    };

    /**
     * Reads a field as text, giving "" when the key is missing or JSON null so the pass never
     * shows "null"; for example {"VisitorNames":null} gives "".
     */
    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * The title bar: title, and a submit button on the right (manager, save and share have no
     * button in this bar).
     */
    private class TitleBarManager implements RegisterRecordTitleBarView {
        /**
         * The title and submit views are found inside the toolbar once, in the constructor, and
         * reused for every later call.
         */
        private final Toolbar mToolbar;
        private final TextView mTitleTv;
        private final TextView mSubmitTv;

        TitleBarManager(Toolbar toolbar) {
            mToolbar = toolbar;
            mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_visitor_register_title_bar);
            mSubmitTv = (TextView) toolbar.findViewById(R.id.submitTv_visitor_register_title_bar);
        }

        @Override
        public RegisterRecordTitleBarView init() {
            // Same as renew, but returns this so setTitle can chain on it in onCreate.
            renew();
            return this;
        }

        @Override
        public void renew() {
            // Restores the back icon and hides submit, so a page that showed the submit button
            // must show it again after any renew.
            mToolbar.setNavigationIcon(R.drawable.pub_back);
            showSubmit(false);
        }

        @Override
        public RegisterRecordTitleBarView setTitle(int titleResId) {
            // Resolves the text through the outer activity's getString.
            return setTitle(getString(titleResId));
        }

        @Override
        public RegisterRecordTitleBarView setTitle(String title) {
            mTitleTv.setText(title);
            return this;
        }

        @Override
        public RegisterRecordTitleBarView clickTitle(View.OnClickListener onClickListener) {
            mTitleTv.setOnClickListener(onClickListener);
            return this;
        }

        /**
         * These three ignore the flag and only return this, so chained calls still work.
         */
        @Override
        public RegisterRecordTitleBarView showManager(boolean isShow) {
            return this;
        }

        @Override
        public RegisterRecordTitleBarView showSave(boolean isShow) {
            return this;
        }

        @Override
        public RegisterRecordTitleBarView showShare(boolean isShow) {
            return this;
        }

        @Override
        public RegisterRecordTitleBarView showSubmit(boolean isShow) {
            // GONE rather than INVISIBLE, so a hidden submit button takes no space in the bar.
            mSubmitTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }

        @Override
        public RegisterRecordTitleBarView clickSubmit(View.OnClickListener listener) {
            mSubmitTv.setOnClickListener(listener);
            return this;
        }

        @Override
        public TextView getSubmitBtn() {
            return mSubmitTv;
        }

        @Override
        public void showToolBarView() {
            // Shows or hides the whole toolbar, title and buttons together.
            mToolbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void dismissToolBarView() {
            mToolbar.setVisibility(View.GONE);
        }

        @Override
        public Toolbar getToolbar() {
            return mToolbar;
        }

        @Override
        public TextView getTitleView() {
            return mTitleTv;
        }
    }
}
