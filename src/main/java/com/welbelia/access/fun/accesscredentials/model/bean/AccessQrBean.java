package com.welbelia.access.fun.accesscredentials.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * The access QR code the server issued. ResultType 2 means the user has no valid credential, so
 * there is no code. RandomKey identifies the issued code.
 */
public class AccessQrBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    private String QRCode;
    private String RandomKey;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getQRCode() {
        return QRCode;
    }

    public String getRandomKey() {
        return RandomKey;
    }
}
