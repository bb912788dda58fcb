package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Answer of a visitor registration: ResultType 1 is success; KeyId names the new record and
 * QRCodeStr is the text of the visitors' QR pass.
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private String KeyId;
    private String QRCodeStr;
    private int ResultType;
    private String ResultMessage;

    public String getKeyId() {
        return KeyId;
    }

    public String getQRCodeStr() {
        return QRCodeStr;
    }

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }
}
