package com.welbelia.fun.givingGift.giftactivity.model.bean;

import java.io.Serializable;

/**
 * One picture of a gift activity or pick-up place (full size and thumbnail address).
 */
public class ImageListBean implements Serializable {

    private String ImageUrl;
    private String ThumbnailUrl;
    private int Sort;

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getSort() {
        return Sort;
    }
}
