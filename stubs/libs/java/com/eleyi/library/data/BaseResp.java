/*
 * Stand-in for the eleyi lock SDK's BaseResp (com.eleyi.library): a lock's answer, ack 0 = done.
 */
package com.eleyi.library.data;

public class BaseResp {
    public int ack = -1;
}
