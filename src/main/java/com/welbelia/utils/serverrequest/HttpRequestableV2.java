package com.welbelia.utils.serverrequest;

/**
 * A request descriptor that also describes the server method (free text, not sent).
 */
public interface HttpRequestableV2 extends HttpRequestable {

    String getMethodDescription();
}
