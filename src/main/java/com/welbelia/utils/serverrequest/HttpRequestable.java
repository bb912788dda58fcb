package com.welbelia.utils.serverrequest;

/**
 * A request descriptor: the server method to call and its named arguments.
 */
public interface HttpRequestable {

    String getMethodName();

    /**
     * Free text about the call (often a description of the answer's fields); not sent.
     */
    String getTypeTag();

    RequestArg[] getHttpRequestArgs();
}
