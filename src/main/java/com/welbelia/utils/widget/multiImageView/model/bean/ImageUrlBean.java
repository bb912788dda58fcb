package com.welbelia.utils.widget.multiImageView.model.bean;

import java.io.Serializable;

/**
 * One picture of a list the server sends: {"ImageUrl": "..."}.
 */
public class ImageUrlBean implements Serializable {

    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }
}
