/*
 * A DialogPreference subclass that adds no behaviour and only passes the two- and three-argument
 * constructors through, so it can be inflated from preference XML.
 */
package com.welbelia.basic.fun.settings.view.widget;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class SettingDialogPreference extends DialogPreference {
    public SettingDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
