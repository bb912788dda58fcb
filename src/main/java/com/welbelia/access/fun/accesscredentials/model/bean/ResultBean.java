package com.welbelia.access.fun.accesscredentials.model.bean;

/**
 * Result of an access operation (open-door record upload, network locker opening). Same shape as
 * the open-door user module's result: ResultType 1 is success.
 */
public class ResultBean extends com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.ResultBean {
}
