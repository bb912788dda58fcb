/*
 * CaBaseWebview subclass with pass-through constructors and one deprecated, empty method exposed
 * to page JavaScript.
 */
package com.welbelia.basic.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.welbelia.utils.view.CaBaseWebview;

public class CaHkWebview extends CaBaseWebview {
    public CaHkWebview(Context context) {
        super(context);
    }

    public CaHkWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @JavascriptInterface
    @Deprecated
    public void openLazy(){


    }
}
