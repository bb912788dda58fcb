/*
 * Builds the module's requests as RxJava Observables over ModelSource, each against the background
 * server option from AnnounceMvpModule. Two static caches are filled through doOnNext: one for the
 * class list and details, one for the list pages. The class-list, detail and list calls take their
 * requester, parse function and error-code function from the caller. The sign-in, signer-info,
 * submit and e-mail calls build their own requester, parse the JSON with Gson, use the default
 * error-code pre-handler and cache nothing. The detail and list calls check the cache first and
 * emit a hit at once through Observable.just. The destroy methods swap in fresh caches instead of
 * clearing the old ones.
 */
package com.welbelia.AnnounceModule.model;

import android.content.Context;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.model.bean.AnnounceInterface;
import com.welbelia.AnnounceModule.model.bean.AnnounceItemListBean;
import com.welbelia.AnnounceModule.model.bean.AnnounceSignerInfoBean;
import com.welbelia.AnnounceModule.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Data sources of the notice module. The class list and the notice details are kept in the
 * announce data cache, the pages of the notice list being read in the item list cache; both live
 * until they are destroyed.
 */
public class AnnounceDataManager {

    /**
     * Static, so the caches outlive any one page; the destroy methods replace these instances, so
     * code still holding an old one keeps the old data.
     */
    private static AnnounceDataCache sAnnounceDataCache = new AnnounceDataCache();
    private static AnnounceItemListCache sAnnounceItemListCache = new AnnounceItemListCache();

    /**
     * 公告分类列表与公告详情的缓存
     */
    public static class AnnounceDataCache {
        /**
         * The last class list emitted, kept by reference; null after clearAnnounceClassBeenList.
         */
        private ArrayList<AnnounceClassListBean> mAnnounceClassBeenList;
        /**
         * Details by notice id; a detail whose id is already present replaces the earlier one.
         */
        private final Map<Long, AnnounceInterface> mAnnounceMap = new HashMap<>();

        public void setAnnounceClassBeenList(ArrayList<AnnounceClassListBean> announceClassBeenList) {
            mAnnounceClassBeenList = announceClassBeenList;
        }

        public void clearAnnounceClassBeenList() {
            mAnnounceClassBeenList = null;
        }

        public AnnounceInterface getAnnounce(long noticeId) {
            return mAnnounceMap.get(noticeId);
        }

        public void putAnnounce(AnnounceInterface announce) {
            // Keys on getNoticeId(), so announce must not be null.
            mAnnounceMap.put(announce.getNoticeId(), announce);
        }
    }

    /**
     * 公告列表的分页缓存: the pages read so far, by page number (1-based).
     */
    public static class AnnounceItemListCache {
        /**
         * The TreeMap keeps pages in ascending page order, and every position, count and merge
         * method below relies on that order.
         */
        private final TreeMap<Integer, ArrayList<AnnounceItemListBean>> mPages = new TreeMap<>();
        /**
         * Changed only by setReachEnd; false on a new cache and kept until set again or the cache
         * is destroyed.
         */
        private boolean mIsReachEnd;

        /**
         * Counts items, not pages, so a cache that holds only empty pages also counts as empty.
         */
        public boolean isEmpty() {
            return getAnnounceItemBeanListCount() == 0;
        }

        public boolean isReachEnd() {
            return mIsReachEnd;
        }

        public void setReachEnd(boolean reachEnd) {
            mIsReachEnd = reachEnd;
        }

        /**
         * The last page read; null while no page has been read.
         */
        public Integer getLatestPage() {
            // The highest page number stored, not the number of pages: with pages 1 and 3 stored
            // it is 3.
            return mPages.isEmpty() ? null : mPages.lastKey();
        }

        public int getNextPage() {
            Integer latest = getLatestPage();
            // Follows the highest page: with nothing read it gives 1, with pages 1 and 2 read it
            // gives 3.
            return latest == null ? 1 : latest + 1;
        }

        public void setPage(int page, ArrayList<AnnounceItemListBean> list) {
            // Overwrites any page already stored under that number; the list is kept by reference.
            mPages.put(page, list);
        }

        public ArrayList<AnnounceItemListBean> getPage(int page) {
            return mPages.get(page);
        }

        /**
         * The page that holds the notice; null when no page read holds it.
         */
        public Integer getPage8NoticeId(long noticeId) {
            // Scans pages in ascending order, so a notice that appears on two pages is reported on
            // the lower one.
            for (Map.Entry<Integer, ArrayList<AnnounceItemListBean>> e : mPages.entrySet()) {
                for (AnnounceItemListBean bean : e.getValue()) {
                    if (bean.getNoticeId() == noticeId) {
                        return e.getKey();
                    }
                }
            }
            return null;
        }

        /**
         * position counts across all pages in page order; null outside the list.
         */
        public AnnounceItemListBean getAnnounceItemBean8Position(int position) {
            // Negative positions are rejected here because in the loop they would be less than
            // every page size and reach page.get with a negative index.
            if (position < 0) {
                return null;
            }
            // Subtracts each page's size until position falls inside a page. With pages of 3 and 2
            // items, position 4 skips the first page (4 - 3 = 1) and returns the second item of
            // the second page. Position 5 runs past both pages and gives null.
            for (ArrayList<AnnounceItemListBean> page : mPages.values()) {
                if (position < page.size()) {
                    return page.get(position);
                }
                position -= page.size();
            }
            return null;
        }

        public int getAnnounceItemBeanListCount() {
            int count = 0;
            for (ArrayList<AnnounceItemListBean> page : mPages.values()) {
                count += page.size();
            }
            return count;
        }

        public ArrayList<AnnounceItemListBean> getAnnounceItemBeanList() {
            // A new list on each call, so changes to it do not reach the cache; the beans in it
            // are shared.
            ArrayList<AnnounceItemListBean> all = new ArrayList<>();
            for (ArrayList<AnnounceItemListBean> page : mPages.values()) {
                all.addAll(page);
            }
            return all;
        }
    }

    public static AnnounceDataCache getAnnounceDataCache() {
        return sAnnounceDataCache;
    }

    /**
     * The class-list and detail observables look up this cache only when they emit, so a request
     * that finishes after this call stores its result in the new cache.
     */
    public static void destroyAnnounceDataCache() {
        sAnnounceDataCache = new AnnounceDataCache();
    }

    public static AnnounceItemListCache getAnnounceItemListCache() {
        return sAnnounceItemListCache;
    }

    /**
     * GetAnnounceItemList captures the cache when it is called, so a request still running at this
     * point stores its page in the replaced cache, not in the new one.
     */
    public static void destroyAnnounceItemListCache() {
        sAnnounceItemListCache = new AnnounceItemListCache();
    }

    /**
     * Null before init or after the context is collected; it goes to ModelSource as is.
     */
    private static Context getContext() {
        return AnnounceMvpModule.getInstance().getContext();
    }

    /**
     * 公告分类列表. requester is an AnnounceServerInterface(V2).GetNoticeClassList; an empty list
     * comes out as NoSuchElementException.
     */
    public static Observable<ArrayList<AnnounceClassListBean>> GetAnnounceClassList(Object requester
            , Func1<String, ArrayList<AnnounceClassListBean>> strResultParseFunc
            , Func1<String, Observable<String>> preHandleErrorCodeFunc) {
        // The cast throws ClassCastException unless requester implements HttpRequestable;
        // getBgServerOption throws IllegalStateException before init.
        return new ModelSource<>(getContext(), AnnounceMvpModule.getInstance().getBgServerOption()
                , (HttpRequestable) requester
                , strResultParseFunc)
                .setIsDataValidFun(new Func1<ArrayList<AnnounceClassListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<AnnounceClassListBean> list) {
                        // Both null and empty count as invalid, so an empty class list is treated
                        // as no data.
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(preHandleErrorCodeFunc)
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<ArrayList<AnnounceClassListBean>>() {
                    @Override
                    public void call(ArrayList<AnnounceClassListBean> list) {
                        // Runs for each emitted list before subscribers get it, replacing the
                        // stored class list.
                        getAnnounceDataCache().setAnnounceClassBeenList(list);
                    }
                });
    }

    /**
     * 公告详情. With isCheck a notice already read is given from the cache without a request.
     */
    public static Observable<AnnounceInterface> GetAnnounceItem(Context context
            , long noticeId
            , boolean isCheck
            , HttpRequestable requester
            , Func1<String, AnnounceInterface> strResultParseFunc
            , Func1<String, Observable<String>> preHandleErrorCodeFunc) {
        // Without isCheck the cache is skipped, but doOnNext still stores the fresh result over
        // any cached detail.
        if (isCheck) {
            AnnounceInterface cached = getAnnounceDataCache().getAnnounce(noticeId);
            if (cached != null) {
                return Observable.just(cached);
            }
        }
        // Uses the context passed in, not the module's, unlike the other requests here.
        return new ModelSource<>(context, AnnounceMvpModule.getInstance().getBgServerOption()
                , requester
                , strResultParseFunc)
                .setIsDataValidFun(new Func1<AnnounceInterface, Boolean>() {
                    @Override
                    public Boolean call(AnnounceInterface announce) {
                        return announce != null;
                    }
                })
                .setPreHandleErrorcodeFunc(preHandleErrorCodeFunc)
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<AnnounceInterface>() {
                    @Override
                    public void call(AnnounceInterface announce) {
                        getAnnounceDataCache().putAnnounce(announce);
                    }
                });
    }

    /**
     * One page (1-based) of a class's notices, kept in the item list cache. A page already read is
     * given from the cache unless reload. An empty page comes out as NoSuchElementException.
     */
    public static Observable<ArrayList<AnnounceItemListBean>> GetAnnounceItemList(final int page
            , boolean reload
            , MutiPageRequester requester
            , Func1<String, ArrayList<AnnounceItemListBean>> strResultParseFunc
            , Func1<String, Observable<String>> preHandleErrorCodeFunc) {
        final AnnounceItemListCache cache = getAnnounceItemListCache();
        // A cache hit emits the stored list with no request; reload forces a request whose result
        // overwrites only this page.
        if (!reload && cache.getPage(page) != null) {
            return Observable.just(cache.getPage(page));
        }
        // The page is set on the caller's requester before the request is built, so the request
        // sends this page; the requester keeps that page afterwards.
        requester.setPage(page);
        return new ModelSource<>(getContext(), AnnounceMvpModule.getInstance().getBgServerOption()
                , requester
                , strResultParseFunc)
                .setIsDataValidFun(new Func1<ArrayList<AnnounceItemListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<AnnounceItemListBean> list) {
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(preHandleErrorCodeFunc)
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<ArrayList<AnnounceItemListBean>>() {
                    @Override
                    public void call(ArrayList<AnnounceItemListBean> list) {
                        // Stores the list under the page that was asked for, in the cache captured
                        // when the method was called.
                        cache.setPage(page, list);
                    }
                });
    }

    /**
     * 签到大会二维码列表
     */
    public static Observable<ArrayList<AnnounceClassListBean>> GetOCSignQRCodeListObservable(AnnounceServerInterfaceV2.GetOCSignQRCodeListArg arg) {
        // Not cached: each call makes a new request, and a new Gson parses its result.
        return new ModelSource<>(getContext(), AnnounceMvpModule.getInstance().getBgServerOption()
                , new AnnounceServerInterfaceV2.GetOCSignQRCodeList(arg)
                , new Func1<String, ArrayList<AnnounceClassListBean>>() {
            @Override
            public ArrayList<AnnounceClassListBean> call(String s) {
                // The anonymous TypeToken subclass carries the generic ArrayList type, so Gson
                // builds AnnounceClassListBean elements.
                return new Gson().fromJson(s, new TypeToken<ArrayList<AnnounceClassListBean>>() {
                }.getType());
            }
        })
                .setIsDataValidFun(new Func1<ArrayList<AnnounceClassListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<AnnounceClassListBean> list) {
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 签到人信息
     */
    public static Observable<AnnounceSignerInfoBean> GetOCSignRecordDetailsObservable(AnnounceServerInterfaceV2.GetOCSignRecordDetailsArg arg) {
        return new ModelSource<>(getContext(), AnnounceMvpModule.getInstance().getBgServerOption()
                , new AnnounceServerInterfaceV2.GetOCSignRecordDetails(arg)
                , new Func1<String, AnnounceSignerInfoBean>() {
            @Override
            public AnnounceSignerInfoBean call(String s) {
                return new Gson().fromJson(s, AnnounceSignerInfoBean.class);
            }
        })
                .setIsDataValidFun(new Func1<AnnounceSignerInfoBean, Boolean>() {
                    @Override
                    public Boolean call(AnnounceSignerInfoBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 確認簽到
     */
    public static Observable<ResultBean> SubmitOCSignObservable(AnnounceServerInterfaceV2.SubmitOCSignArg arg) {
        return new ModelSource<>(getContext(), AnnounceMvpModule.getInstance().getBgServerOption()
                , new AnnounceServerInterfaceV2.SubmitOCSign(arg)
                , new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        // Only null fails validity, so a ResultBean whose ResultType reports
                        // failure still reaches subscribers, and they must read the type.
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 以電郵發送公告
     */
    public static Observable<ResultBean> SendEmailForNoticeObservable(AnnounceServerInterface.SendEmailForNoticeArg arg) {
        // Uses the old-style requester; its arguments read the user set on arg, and the module's
        // language and estate, when the request is made.
        return new ModelSource<>(getContext(), AnnounceMvpModule.getInstance().getBgServerOption()
                , new AnnounceServerInterface.SendEmailForNotice(arg)
                , new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
