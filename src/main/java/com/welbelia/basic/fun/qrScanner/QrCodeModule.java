/*
 * Process-wide holder of what the QR scanner's requests need: context, background server option,
 * language, estate and whether the app is on the owner side. getInstance creates the single
 * instance lazily with double-checked locking. Until init runs, every getter returns null or
 * false.
 */
package com.welbelia.basic.fun.qrScanner;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 二维码扫描模块
 */
public class QrCodeModule {
    private static QrCodeModule sQrCodeModule;
    private Context mContext;
    private Locale mLanguageMode;
    private EstateInterface mEstate;
    private ServerOption mBgServerOption;
    private boolean mIsOwnerSide;

    public static QrCodeModule getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads from both creating one.
        if (sQrCodeModule == null)
            synchronized (QrCodeModule.class) {
                if (sQrCodeModule == null)
                    sQrCodeModule = new QrCodeModule();
            }
        return sQrCodeModule;
    }

    /**
     * Each call replaces all five values; none is checked for null.
     */
    public void init(Context context, ServerOption serverOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = serverOption;
        this.mEstate = estate;
        this.mLanguageMode = languageMode;
        this.mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
