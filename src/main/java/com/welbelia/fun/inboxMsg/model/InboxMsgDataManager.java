/*
 * Reads inbox messages page by page through ModelSource and keeps each page in a map ordered by
 * page number, so list views can take the messages in order, by position, or as a count. It also
 * fetches the unread count and runs mark-read and delete calls. mIsNeedRefresh is set when the
 * unread count changes or an operation succeeds, and cleared when a page is stored. Callers read
 * that flag to decide whether to reload. Every request reads InboxMsgModule, so init there must
 * run first.
 */
package com.welbelia.fun.inboxMsg.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The inbox data: the pages of messages read so far and the unread message count, kept in the one
 * shared instance sInboxMsgDataModel.
 */
public class InboxMsgDataManager {

    /**
     * The one shared instance through which callers reach the stored pages and flags.
     */
    public static InboxMsgDataManager sInboxMsgDataModel = new InboxMsgDataManager();

    /**
     * Result of mark read and delete: ResultType 1 is success.
     */
    public static class OperationResult {
        /**
         * Gson fills these by field name, so the names must match the server's JSON keys exactly.
         */
        private int ResultType;
        private String ResultMessage;

        public int getResultType() {
            return ResultType;
        }

        public String getResultMessage() {
            return ResultMessage;
        }
    }

    /**
     * A TreeMap keyed by page number, so values come out in ascending page order whatever order
     * the pages arrived in. Reading a page again replaces its entry.
     */
    private final TreeMap<Integer, ArrayList<InboxMsgBean>> mPages = new TreeMap<>();
    /**
     * Set only through setReachEnd, and cleared by clearInboxMsgList.
     */
    private boolean mIsReachEnd;
    private long mUnReadMsgCount;
    /**
     * Raised when the unread count changes or an operation succeeds; lowered when a page is
     * stored.
     */
    private boolean mIsNeedRefresh;

    public long getUnReadMsgCount() {
        return mUnReadMsgCount;
    }

    public boolean isNeedRefresh() {
        return mIsNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        mIsNeedRefresh = needRefresh;
    }

    public boolean isReachEnd() {
        return mIsReachEnd;
    }

    public void setReachEnd(boolean reachEnd) {
        mIsReachEnd = reachEnd;
    }

    /**
     * The unread count and mIsNeedRefresh are left as they are.
     */
    public void clearInboxMsgList() {
        mPages.clear();
        mIsReachEnd = false;
    }

    /**
     * The last page read; null while none has been read.
     */
    public Integer getLatestPage() {
        return mPages.isEmpty() ? null : mPages.lastKey();
    }

    public int getNextPage() {
        Integer latest = getLatestPage();
        // For example, pages 1 and 2 stored gives 3, none gives 1, and pages 1 and 3 gives 4.
        return latest == null ? 1 : latest + 1;
    }

    /**
     * Builds a new list on each call in page order; the message beans themselves are shared with
     * the map.
     */
    public ArrayList<InboxMsgBean> getInboxMsgBeanList() {
        ArrayList<InboxMsgBean> all = new ArrayList<>();
        for (ArrayList<InboxMsgBean> page : mPages.values()) {
            all.addAll(page);
        }
        return all;
    }

    /**
     * Walks the pages, subtracting each page's size. With pages of 10 and 4 messages, position 12
     * becomes 2 on page two; position 14 or more returns null.
     */
    public InboxMsgBean getInboxMsgBean8Position(int position) {
        if (position < 0) {
            return null;
        }
        for (ArrayList<InboxMsgBean> page : mPages.values()) {
            if (position < page.size()) {
                return page.get(position);
            }
            position -= page.size();
        }
        return null;
    }

    /**
     * Recounts on every call rather than caching the total.
     */
    public int getInboxMsgBeanListCount() {
        int count = 0;
        for (ArrayList<InboxMsgBean> page : mPages.values()) {
            count += page.size();
        }
        return count;
    }

    /**
     * One page (1-based) of the user's messages, kept here; an empty page comes out as
     * NoSuchElementException.
     */
    public Observable<ArrayList<InboxMsgBean>> getInboxMsgListObservable(final int page, UserInterface user, String appMerchantId) {
        // getBgServerOption is read when this method is called, so it throws here, before any
        // subscription, if init has not run.
        return new ModelSource<>(InboxMsgModule.getInstance().getContext(), InboxMsgModule.getInstance().getBgServerOption()
                , new InboxMsgServerInterface.GetInboxMsgList(page, user, appMerchantId)
                , new Func1<String, ArrayList<InboxMsgBean>>() {
            @Override
            public ArrayList<InboxMsgBean> call(String s) {
                // The server text is parsed as a JSON array of InboxMsgBean.
                return new Gson().fromJson(s, new TypeToken<ArrayList<InboxMsgBean>>() {
                }.getType());
            }
        })
                .setIsDataValidFun(new Func1<ArrayList<InboxMsgBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<InboxMsgBean> list) {
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<ArrayList<InboxMsgBean>>() {
                    @Override
                    public void call(ArrayList<InboxMsgBean> list) {
                        // Runs for each list emitted, storing it under its own page number so a
                        // reread replaces the older copy. The stored data is now current, so the
                        // refresh flag is lowered.
                        mPages.put(page, list);
                        mIsNeedRefresh = false;
                    }
                });
    }

    /**
     * The number of unread messages, kept here for getUnReadMsgCount.
     */
    public Observable<Long> getUnReadMsgCountObservable(UserInterface user) {
        return new ModelSource<>(InboxMsgModule.getInstance().getContext(), InboxMsgModule.getInstance().getBgServerOption()
                , new InboxMsgServerInterface.GetUnReadMsgCount(user)
                , new Func1<String, Long>() {
            @Override
            public Long call(String s) {
                JsonObject json = new Gson().fromJson(s, JsonObject.class);
                // A missing UnReadMsgCount key gives null, which the validity check below rejects.
                return json == null || !json.has("UnReadMsgCount") ? null : json.get("UnReadMsgCount").getAsLong();
            }
        })
                .setIsDataValidFun(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long count) {
                        return count != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long count) {
                        // count is unboxed for the comparison. For example, stored 0 and server 3
                        // raises the refresh flag, while server 0 leaves it untouched.
                        if (count != mUnReadMsgCount) {
                            mIsNeedRefresh = true;
                        }
                        mUnReadMsgCount = count;
                    }
                });
    }

    /**
     * Marks the messages (ids comma separated) read.
     */
    public Observable<OperationResult> markReadInboxMsgObservable(UserInterface user, String targetIdList) {
        return operation(InboxMsgServerInterface.InboxMsgOperation.newMarkReadInstance(user, targetIdList));
    }

    /**
     * Deletes the messages (ids comma separated).
     */
    public Observable<OperationResult> deleteInboxMsgObservable(UserInterface user, String targetIdList) {
        return operation(InboxMsgServerInterface.InboxMsgOperation.newDeleteInstance(user, targetIdList));
    }

    /**
     * Mark-read and delete share this path and differ only in the requester.
     */
    private Observable<OperationResult> operation(InboxMsgServerInterface.InboxMsgOperation requester) {
        return new ModelSource<>(InboxMsgModule.getInstance().getContext(), InboxMsgModule.getInstance().getBgServerOption()
                , requester
                , new Func1<String, OperationResult>() {
            @Override
            public OperationResult call(String s) {
                // Gson fills ResultType and ResultMessage by field name.
                return new Gson().fromJson(s, OperationResult.class);
            }
        })
                .setIsDataValidFun(new Func1<OperationResult, Boolean>() {
                    @Override
                    public Boolean call(OperationResult result) {
                        return result != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<OperationResult>() {
                    @Override
                    public void call(OperationResult result) {
                        // Only ResultType 1 raises the refresh flag; any other value leaves the
                        // stored pages marked as they were.
                        if (result.getResultType() == 1) {
                            mIsNeedRefresh = true;
                        }
                    }
                });
    }
}
