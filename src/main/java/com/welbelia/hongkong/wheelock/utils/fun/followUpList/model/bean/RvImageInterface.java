/*
 * Gives image views low- and high-resolution URLs for any remark image type.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import java.io.Serializable;

/**
 * 这个接口是为了将重复内容封装在内的
 */
public interface RvImageInterface extends Serializable {
    String getLowImageUrl();

    String getHighImageUrl();
}
