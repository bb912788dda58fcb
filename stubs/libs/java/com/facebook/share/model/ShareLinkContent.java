/*
 * Stand-in for the Facebook SDK's ShareLinkContent (com.facebook.share.model): the link a person would share. The
 * stand-in ShareDialog shares nothing, so the builder keeps none of what it is given.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    private ShareLinkContent() {
    }

    public static final class Builder {

        public Builder setContentTitle(String contentTitle) {
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
