package com.welbelia.utils.serverrequest;

/**
 * One named argument of a request descriptor. The value is a String, a number, a boolean or a
 * byte[]; HttpRequestSender sends it as text (byte[] as base64).
 */
public class RequestArg {

    private final String name;
    private final Object value;

    public RequestArg(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
