/*
 * Base builder for this module's fragments that fixes where they are placed: getContainerResID
 * supplies the container id from the host activity's layout to FragmentBuilder.
 */
package com.welbelia.fun.getOtherInfo.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 本模块跳转Fragment的辅助类。
 */

public abstract class GetOtherInfoBaseFragmentBuilder<T extends Fragment> extends
        FragmentBuilder<T> {

    public GetOtherInfoBaseFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Constructor for subclasses; unlike the public one, it passes no Context to FragmentBuilder.
     */
    protected GetOtherInfoBaseFragmentBuilder() {
    }

    /**
     * 返回承载Fragment的容器id（即activity布局文件中的容器id）
     */
    @Override
    protected int getContainerResID() {
        return R.id.containerFl_getOtherInfo_activity_main;
    }
}
