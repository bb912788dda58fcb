package com.welbelia.access_control.fun.accessControl.model.bean;

/**
 * A prize (or no prize) drawn for opening a door.
 */
public class RewardBean {
}
