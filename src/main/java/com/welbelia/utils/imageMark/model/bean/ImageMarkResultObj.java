package com.welbelia.utils.imageMark.model.bean;

/**
 * The outcome of marking up a picture. The marks are saved into the picture's own file, so the
 * result carries nothing more than its arrival.
 */
public class ImageMarkResultObj {
}
