package com.welbelia.utils.serverrequest;

/**
 * MutiPageRequester for descriptors that also describe their server method.
 */
public abstract class MultiPageRequesterV2 extends MutiPageRequester implements HttpRequestableV2 {

    public MultiPageRequesterV2(int page, String dtNow) {
        super(page, dtNow);
    }
}
