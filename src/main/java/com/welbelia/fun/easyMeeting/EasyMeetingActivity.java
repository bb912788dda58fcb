/*
 * Shows meeting rooms and room orders in one activity. Its mode (list or detail, of rooms or of
 * orders) comes from an intent extra set by the static start methods. load picks the server method
 * and page title for the mode and builds a JSON request. It sends that request through request,
 * which adds client and language fields and wraps it in a ModelSource observable; order modes
 * first obtain the user from showUserLoginUiAction and add its id and token. Results land in
 * mItems, and a ViewAnimator switches between loading, list, empty, failure and detail children;
 * list rows open a new instance of the activity in a detail mode.
 */
package com.welbelia.fun.easyMeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Meeting rooms ("easy meeting"): the rooms, a room's detail, my room orders and an order's
 * detail, as the app's routes /easyMeeting/... open them.
 */
public class EasyMeetingActivity extends AppBaseActivity {

    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final int MODE_ROOM_LIST = 0;
    private static final int MODE_ROOM_DETAIL = 1;
    private static final int MODE_ORDER_LIST = 2;
    private static final int MODE_ORDER_DETAIL = 3;

    /**
     * These indices must match the order of the ViewAnimator's children in em_activity_main:
     * loading, list, empty, failure, detail.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_LIST = 1;
    private static final int CHILD_EMPTY = 2;
    private static final int CHILD_FAIL = 3;
    private static final int CHILD_DETAIL = 4;

    /**
     * List modes pass id 0, which load still sends as the Id property.
     */
    public static void start(Activity activity) {
        start(activity, MODE_ROOM_LIST, 0);
    }

    public static void startRoomDetail(Activity activity, long meetingRoomId) {
        start(activity, MODE_ROOM_DETAIL, meetingRoomId);
    }

    public static void startOrderList(Activity activity) {
        start(activity, MODE_ORDER_LIST, 0);
    }

    public static void startOrderDetail(Activity activity, long ordersId, long meetingRoomId) {
        start(activity, MODE_ORDER_DETAIL, ordersId);
    }

    /**
     * Each call starts a new activity. The id travels in EXTRA_ID and is read again on every load,
     * so a retry asks for the same item.
     */
    private static void start(Activity activity, int mode, long id) {
        Intent intent = new Intent(activity, EasyMeetingActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    /**
     * A room or an order: list rows use Id, Title and Subtitle; the detail adds Content.
     */
    public static class EmItemBean {
        /**
         * Gson fills these by field name, so the capitalized names are the JSON keys; a key
         * missing from the response leaves null, or 0 for Id.
         */
        private long Id;
        private String Title;
        private String Subtitle;
        private String Content;

        public long getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getSubtitle() {
            return Subtitle;
        }

        public String getContent() {
            return Content;
        }
    }

    /**
     * Sends the whole request as one JsonData argument holding the serialized JSON, under the
     * given server method name.
     */
    static class EmRequest implements HttpRequestableV2 {
        private final String mMethodName;
        private final JsonObject mJson;

        EmRequest(String methodName, JsonObject json) {
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getMethodDescription() {
            return mMethodName + "(string JsonData)";
        }

        @Override
        public String getTypeTag() {
            return "StateCode: int, StateMsg: string, Data";
        }
    }

    /**
     * Adds ClientType and Language to the caller's JSON object itself, then wraps it in a
     * ModelSource built from the EmModule settings with the shared error-code pre-handler.
     * EmModule.init must have run first, or the context and server option are null. parseFun
     * converts the string that ModelSource hands it into T.
     */
    private static <T> Observable<T> request(String methodName, JsonObject json, Func1<String, T> parseFun) {
        EmModule module = EmModule.getInstance();
        json.addProperty("ClientType", 2);
        // Picks one of three language codes from the module's current language mode, which is read
        // on every request, so changeLanguageMode takes effect on the next one.
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(),
                Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1)));
        return new ModelSource<>(module.getContext(), module.getBgServerOption(), new EmRequest(methodName, json), parseFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .Observable();
    }

    /**
     * Read once in onCreate from EXTRA_MODE; a missing extra means the room list.
     */
    private int mMode;
    private ViewAnimator mViewAnimator;
    private RecyclerView mListRv;
    private TextView mTitleTv;
    private TextView mPageTitleTv;
    private TextView mSubtitleTv;
    private TextView mContentTv;
    /**
     * Holds the list rows, or in detail modes a single element; it is replaced only after a
     * successful load, so a failure leaves the old contents.
     */
    private final ArrayList<EmItemBean> mItems = new ArrayList<>();
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_em_activity_main);
        toolbar.setNavigationIcon(R.drawable.pub_ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPageTitleTv = (TextView) findViewById(R.id.pageTitleTv_em_activity_main);
        mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_em_activity_main);
        mListRv = (RecyclerView) findViewById(R.id.list_rv_em_activity_main);
        mTitleTv = (TextView) findViewById(R.id.titleTv_em_activity_main);
        mSubtitleTv = (TextView) findViewById(R.id.subtitleTv_em_activity_main);
        mContentTv = (TextView) findViewById(R.id.contentTv_em_activity_main);
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(new RowAdapter());
        // Tapping the failure text reruns the same load for the same mode and id.
        findViewById(R.id.failTv_em_activity_main).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                load();
            }
        });
        mMode = getIntent().getIntExtra(EXTRA_MODE, MODE_ROOM_LIST);
        load();
    }

    private void load() {
        // Cancelling the previous request keeps an earlier attempt's result from arriving after
        // this one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mViewAnimator.setDisplayedChild(CHILD_LOADING);
        final long id = getIntent().getLongExtra(EXTRA_ID, 0);
        final String method;
        // Room and order lists parse the response as an array; both detail modes parse a single
        // object.
        final boolean isList = mMode == MODE_ROOM_LIST || mMode == MODE_ORDER_LIST;
        final boolean needUser = mMode == MODE_ORDER_LIST || mMode == MODE_ORDER_DETAIL;
        // The default branch serves MODE_ROOM_LIST and also any unknown mode value.
        switch (mMode) {
            case MODE_ROOM_DETAIL:
                method = "GetMeetingRoomDetail";
                mPageTitleTv.setText(R.string.em_room_detail_title);
                break;
            case MODE_ORDER_LIST:
                method = "GetMeetingRoomOrdersList";
                mPageTitleTv.setText(R.string.em_order_list_title);
                break;
            case MODE_ORDER_DETAIL:
                method = "GetMeetingRoomOrdersDetail";
                mPageTitleTv.setText(R.string.em_order_detail_title);
                break;
            default:
                method = "GetMeetingRoomList";
                mPageTitleTv.setText(R.string.em_room_list_title);
                break;
        }
        // Order modes chain the request after the observable from showUserLoginUiAction and send
        // that user's UserId and UserToken. Room modes start from just(null), so the user check
        // below adds neither field.
        Observable<UserInterface> userObservable = needUser ? showUserLoginUiAction() : Observable.<UserInterface>just(null);
        mSubscription = userObservable.flatMap(new Func1<UserInterface, Observable<List<EmItemBean>>>() {
            @Override
            public Observable<List<EmItemBean>> call(UserInterface user) {
                JsonObject json = new JsonObject();
                json.addProperty("Id", id);
                if (user != null) {
                    json.addProperty("UserId", user.getUserId());
                    json.addProperty("UserToken", user.getUserToken());
                }
                return request(method, json, new Func1<String, List<EmItemBean>>() {
                    @Override
                    public List<EmItemBean> call(String s) {
                        // Wrapping a detail object in a one-element list lets the success callback
                        // handle both shapes, reading item 0 in detail modes.
                        if (isList) {
                            return new Gson().fromJson(s, new TypeToken<List<EmItemBean>>() {}.getType());
                        }
                        List<EmItemBean> one = new ArrayList<>();
                        one.add(new Gson().fromJson(s, EmItemBean.class));
                        return one;
                    }
                });
            }
        }).subscribe(new Action1<List<EmItemBean>>() {
            @Override
            public void call(List<EmItemBean> list) {
                mItems.clear();
                mItems.addAll(list);
                // An empty array from a list mode shows the empty child.
                if (mItems.isEmpty()) {
                    mViewAnimator.setDisplayedChild(CHILD_EMPTY);
                } else if (isList) {
                    mViewAnimator.setDisplayedChild(CHILD_LIST);
                    // Needed because mItems was refilled in place and the adapter reads it
                    // directly.
                    mListRv.getAdapter().notifyDataSetChanged();
                } else {
                    EmItemBean item = mItems.get(0);
                    mViewAnimator.setDisplayedChild(CHILD_DETAIL);
                    mTitleTv.setText(item.getTitle());
                    mSubtitleTv.setText(item.getSubtitle());
                    mContentTv.setText(item.getContent());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // NoSuchElementException counts as no data and shows the empty child without a
                // message.
                if (throwable instanceof NoSuchElementException) {
                    mViewAnimator.setDisplayedChild(CHILD_EMPTY);
                    return;
                }
                mViewAnimator.setDisplayedChild(CHILD_FAIL);
                if (throwable instanceof ErrorCodeException) {
                    showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                } else {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the callbacks from touching the views of a destroyed activity.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    class RowVh extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView subtitleTv;

        RowVh(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv_em_item_list);
            subtitleTv = (TextView) itemView.findViewById(R.id.subtitleTv_em_item_list);
        }
    }

    class RowAdapter extends RecyclerView.Adapter<RowVh> {
        @Override
        public RowVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.em_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RowVh holder, int position) {
            // A new listener is set on each bind and captures the bean for this position, so a
            // recycled holder opens the right item.
            final EmItemBean item = mItems.get(position);
            holder.titleTv.setText(item.getTitle());
            holder.subtitleTv.setText(item.getSubtitle());
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // In the order list a row opens that order's detail, passing 0 for the room
                    // id; in any other mode it opens the room detail for the row's id.
                    if (mMode == MODE_ORDER_LIST) {
                        startOrderDetail(EasyMeetingActivity.this, item.getId(), 0L);
                    } else {
                        startRoomDetail(EasyMeetingActivity.this, item.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
