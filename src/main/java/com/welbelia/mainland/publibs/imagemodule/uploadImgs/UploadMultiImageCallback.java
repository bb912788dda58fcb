package com.welbelia.mainland.publibs.imagemodule.uploadImgs;

import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

/**
 * Makes the request that uploads one picture (ImageModule.uploadMutilImages calls it once per
 * picture).
 */
public interface UploadMultiImageCallback {

    /**
     * @param fileName         the picture's file name
     * @param compressedBitmap the picture, as JPEG
     */
    MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] compressedBitmap);
}
