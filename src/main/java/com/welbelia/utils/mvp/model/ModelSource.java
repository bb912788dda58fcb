package com.welbelia.utils.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.HttpRequestSender;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;

import java.io.IOException;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One request and what to do with its answer, as an rx Observable of the parsed result.
 * <p>
 * The mode is a set of flags:
 * <ul>
 * <li>{@link #MODE_MEMORY} (1): the memory cache (setMemoryFun's reader), when it holds valid
 * data, answers before the default creator, and instead of a server that cannot be reached;</li>
 * <li>{@link #MODE_DISK} (2): answer from the copy saved on disk when there is one, and save
 * each result there (needs the serializer of setDefaultCreator; without it nothing is saved);</li>
 * <li>{@link #MODE_DEFAULT} (4): the data comes from the default creator (setDefaultCreator)
 * instead of the server, when one is set.</li>
 * </ul>
 * Otherwise the request is sent to the server: the before-hook runs, the answer goes through
 * the pre-handler (which maps failure statuses to ErrorCodeException) and the parse function,
 * then the after-hook. Data that fails the data-valid check ends in NoSuchElementException;
 * every result is written to the memory cache. A server that cannot be reached gives
 * {@link NetworkException}; an answer that cannot be parsed ServerResultFormatException.
 * The work runs on an io thread and the result arrives on the main thread.
 */
public class ModelSource<T> {

    private static final String TAG = ModelSource.class.getSimpleName();
    private static final String DISK_CACHE_PREFERENCES = "ModelSourceDiskCache";

    private static final int MODE_MEMORY = 1;
    private static final int MODE_DISK = 2;
    private static final int MODE_DEFAULT = 4;

    /**
     * The server could not be reached (no backend set, connection refused, timeout, not HTTP 200).
     */
    public static class NetworkException extends Exception {
        public NetworkException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final Context mContext;
    private final ServerOption mServerOption;
    private final HttpRequestable mRequestable;
    private final Func1<String, T> mParseFun;

    private Func1<T, Boolean> mIsDataValidFun;
    private Func1<String, Observable<String>> mPreHandleErrorcodeFunc;
    private boolean mLogRequest;
    private boolean mLogResponse;
    private int mMode = 0;
    private Func1<HttpRequestable, T> mMemoryReadFun;
    private Action1<T> mMemoryWriteFun;
    private Func1<HttpRequestable, Observable<T>> mDefaultCreator;
    private Func1<T, String> mSerializer;
    private boolean mBeforeHookOnMainThread;
    private Action1<HttpRequestable> mBeforeHook;
    private boolean mAfterHookOnMainThread;
    private Action1<T> mAfterHook;
    private boolean mThrowOutNetworkException = true;
    private boolean mIgnoreNetworkFail = false;

    public ModelSource(Context context, ServerOption serverOption, HttpRequestable requestable, Func1<String, T> parseFun) {
        mContext = context;
        mServerOption = serverOption;
        mRequestable = requestable;
        mParseFun = parseFun;
    }

    /**
     * false for a result means "no data": the Observable ends in NoSuchElementException.
     */
    public ModelSource<T> setIsDataValidFun(Func1<T, Boolean> isDataValidFun) {
        mIsDataValidFun = isDataValidFun;
        return this;
    }

    /**
     * Runs on the raw answer before parsing (ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).
     */
    public ModelSource<T> setPreHandleErrorcodeFunc(Func1<String, Observable<String>> preHandleErrorcodeFunc) {
        mPreHandleErrorcodeFunc = preHandleErrorcodeFunc;
        return this;
    }

    /**
     * Whether the request and the answer are written to the log.
     */
    public ModelSource<T> setLogMode(boolean logRequest, boolean logResponse) {
        mLogRequest = logRequest;
        mLogResponse = logResponse;
        return this;
    }

    /**
     * The flags of the class comment.
     */
    public ModelSource<T> setMode(int mode) {
        mMode = mode;
        return this;
    }

    /**
     * The memory cache: readFun gives the cached data for the request (null when none),
     * writeFun stores a result.
     */
    @SuppressWarnings("unchecked")
    public <R extends HttpRequestable> ModelSource<T> setMemoryFun(Func1<R, T> readFun, Action1<T> writeFun) {
        mMemoryReadFun = (Func1<HttpRequestable, T>) (Func1<?, T>) readFun;
        mMemoryWriteFun = writeFun;
        return this;
    }

    /**
     * creator gives the data when the mode has MODE_DEFAULT; serializer turns a result into the
     * text the parse function reads back (for the disk copy).
     */
    @SuppressWarnings("unchecked")
    public <R extends HttpRequestable> ModelSource<T> setDefaultCreator(Func1<R, Observable<T>> creator, Func1<T, String> serializer) {
        mDefaultCreator = (Func1<HttpRequestable, Observable<T>>) (Func1<?, Observable<T>>) creator;
        mSerializer = serializer;
        return this;
    }

    /**
     * Runs just before the request is sent (on the main thread when onMainThread).
     */
    @SuppressWarnings("unchecked")
    public <R extends HttpRequestable> ModelSource<T> setBeforeHook4Network(boolean onMainThread, Action1<R> hook) {
        mBeforeHookOnMainThread = onMainThread;
        mBeforeHook = (Action1<HttpRequestable>) (Action1<?>) hook;
        return this;
    }

    /**
     * Runs with the parsed answer of the server (on the main thread when onMainThread).
     */
    public ModelSource<T> setAfterHook4Network(boolean onMainThread, Action1<T> hook) {
        mAfterHookOnMainThread = onMainThread;
        mAfterHook = hook;
        return this;
    }

    /**
     * false: a server that cannot be reached ends the Observable with the underlying IOException
     * instead of NetworkException.
     */
    public ModelSource<T> setIfThrowOutNetworkException(boolean throwOutNetworkException) {
        mThrowOutNetworkException = throwOutNetworkException;
        return this;
    }

    /**
     * true: a server that cannot be reached ends the Observable without data and without error.
     */
    public ModelSource<T> setIfIgnoreNetworkFail(boolean ignoreNetworkFail) {
        mIgnoreNetworkFail = ignoreNetworkFail;
        return this;
    }

    public Observable<T> Observable() {
        return rx.Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return load();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<T> load() {
        boolean fromCreator = (mMode & MODE_DEFAULT) != 0 && mDefaultCreator != null;
        T memory = (mMode & MODE_MEMORY) != 0 && mMemoryReadFun != null ? mMemoryReadFun.call(mRequestable) : null;
        final T cached = memory != null && isValid(memory) ? memory : null;
        if (cached != null && fromCreator) {
            return rx.Observable.just(cached);
        }
        if ((mMode & MODE_DISK) != 0 && mSerializer != null) {
            String saved = readDisk();
            if (saved != null) {
                T restored;
                try {
                    restored = mParseFun.call(saved);
                } catch (RuntimeException e) {
                    Log.w(TAG, "cannot parse the saved copy of " + methodName() + ": " + e);
                    restored = null;
                }
                if (restored != null && isValid(restored)) {
                    writeMemory(restored);
                    return rx.Observable.just(restored);
                }
            }
        }
        Observable<T> source;
        if (fromCreator) {
            source = mDefaultCreator.call(mRequestable);
        } else {
            source = network();
            if (cached != null) {
                source = source.onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
                    @Override
                    public Observable<T> call(Throwable e) {
                        return e instanceof NetworkException || e instanceof IOException
                                ? rx.Observable.just(cached) : rx.Observable.<T>error(e);
                    }
                });
            }
        }
        return source.flatMap(new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(T data) {
                if (!isValid(data)) {
                    return rx.Observable.error(new NoSuchElementException("no valid data from " + methodName()));
                }
                writeMemory(data);
                writeDisk(data);
                return rx.Observable.just(data);
            }
        });
    }

    private Observable<T> network() {
        if (mRequestable == null) {
            return rx.Observable.error(new NoSuchElementException("no request to send"));
        }
        Observable<HttpRequestable> start = rx.Observable.just(mRequestable);
        if (mBeforeHook != null) {
            start = mBeforeHookOnMainThread
                    ? start.observeOn(AndroidSchedulers.mainThread()).doOnNext(mBeforeHook).observeOn(Schedulers.io())
                    : start.doOnNext(mBeforeHook);
        }
        Observable<String> answer = start.flatMap(new Func1<HttpRequestable, Observable<String>>() {
            @Override
            public Observable<String> call(HttpRequestable requestable) {
                if (mLogRequest) {
                    Log.d(TAG, "request " + methodName() + " to " + mServerOption + ": "
                            + HttpRequestSender.createRequestBody(mServerOption, requestable));
                }
                try {
                    String raw = HttpRequestSender.send(mServerOption, requestable);
                    if (mLogResponse) {
                        Log.d(TAG, "answer " + methodName() + ": " + raw);
                    }
                    return rx.Observable.just(raw);
                } catch (IOException e) {
                    Log.w(TAG, "request " + methodName() + " failed: " + e);
                    if (mIgnoreNetworkFail) {
                        return rx.Observable.empty();
                    }
                    if (!mThrowOutNetworkException) {
                        return rx.Observable.error(e);
                    }
                    return rx.Observable.error(new NetworkException("cannot reach the server for " + methodName(), e));
                }
            }
        });
        if (mPreHandleErrorcodeFunc != null) {
            answer = answer.flatMap(mPreHandleErrorcodeFunc);
        }
        Observable<T> parsed = answer.flatMap(new Func1<String, Observable<T>>() {
            @Override
            public Observable<T> call(String data) {
                try {
                    return rx.Observable.just(mParseFun.call(data));
                } catch (RuntimeException e) {
                    return rx.Observable.error(new ServerResultFormatException("cannot parse the answer of " + methodName() + ": " + data, e));
                }
            }
        });
        if (mAfterHook != null) {
            parsed = mAfterHookOnMainThread
                    ? parsed.observeOn(AndroidSchedulers.mainThread()).doOnNext(mAfterHook).observeOn(Schedulers.io())
                    : parsed.doOnNext(mAfterHook);
        }
        return parsed;
    }

    private boolean isValid(T data) {
        if (mIsDataValidFun == null) {
            return true;
        }
        Boolean valid = mIsDataValidFun.call(data);
        return valid != null && valid;
    }

    private void writeMemory(T data) {
        if (mMemoryWriteFun != null) {
            mMemoryWriteFun.call(data);
        }
    }

    private String methodName() {
        return mRequestable == null ? "(no request)" : mRequestable.getMethodName();
    }

    /**
     * The disk copy's key: the server method and its arguments.
     */
    private String diskKey() {
        return mRequestable == null ? "(no request)"
                : HttpRequestSender.createRequestBody(mServerOption, mRequestable).toString();
    }

    private String readDisk() {
        if (mContext == null) {
            return null;
        }
        return diskCache().getString(diskKey(), null);
    }

    private void writeDisk(T data) {
        if ((mMode & MODE_DISK) == 0 || mSerializer == null || mContext == null) {
            return;
        }
        diskCache().edit().putString(diskKey(), mSerializer.call(data)).apply();
    }

    private SharedPreferences diskCache() {
        return mContext.getSharedPreferences(DISK_CACHE_PREFERENCES, Context.MODE_PRIVATE);
    }
}
