package com.welbelia.utils.widget.multiImageView.model;

import com.welbelia.utils.serverrequest.HttpRequestable;

/**
 * The request shapes of picture uploads.
 */
public class MultiImageInterfaces {

    /**
     * A request that uploads one picture file: subclasses name the server method and put the file
     * name and bytes (getImageFileName, getImageFileBytes) into their arguments.
     */
    public abstract static class UploadImageRequestable implements HttpRequestable {

        private final String mImageFileName;
        private final byte[] mImageFileBytes;

        public UploadImageRequestable(String imageFileName, byte[] imageFileBytes) {
            mImageFileName = imageFileName;
            mImageFileBytes = imageFileBytes;
        }

        public String getImageFileName() {
            return mImageFileName;
        }

        public byte[] getImageFileBytes() {
            return mImageFileBytes;
        }
    }
}
