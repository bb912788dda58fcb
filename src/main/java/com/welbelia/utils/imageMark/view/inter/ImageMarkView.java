package com.welbelia.utils.imageMark.view.inter;

import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;

import rx.Observable;

/**
 * A page on which pictures can be opened in the mark editor (see ImageMarkActivity).
 */
public interface ImageMarkView {

    /** Opens the picture at this local path in the mark editor. */
    void startImageMark(String localBitmapPath);

    Observable<ImageMarkResultObj> createImageMarkResultObservable();
}
