package com.welbelia.fun.getOtherInfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.fun.getOtherInfo.view.base.GetOtherInfoTitleBarManager;

/**
 * The info, record and path-adviser methods return GetOtherInfoTitleBarManager, while the save
 * methods return this interface, so a call chain changes type depending on which setter comes
 * first.
 */
public interface GetOtherInfoTitleBarView extends CaBaseTitleBarView<GetOtherInfoTitleBarView> {



    /**
     * 是否显示“信息”
     *
     * @param isShow
     * @return
     */
    GetOtherInfoTitleBarManager showInfoIv(boolean isShow);


    /**
     * 是否显示“记录”图标
     *
     * @param isShow
     * @return
     */
    GetOtherInfoTitleBarManager showRecordIv(boolean isShow);


    /**
     * 是否显示“路径建议”图标
     *
     * @param isShow
     * @return
     */
    GetOtherInfoTitleBarManager showPathAdviserIv(boolean isShow);


    /**
     * “信息”点击事件
     *
     * @param listener
     * @return
     */
    GetOtherInfoTitleBarManager clickInfo(View.OnClickListener listener);


    /**
     * “记录”图标点击事件
     *
     * @param listener
     * @return
     */
    GetOtherInfoTitleBarManager clickRecord(View.OnClickListener listener);


    /**
     * “路径建议”图标点击事件
     *
     * @param listener
     * @return
     */
    GetOtherInfoTitleBarManager clickPathAdviser(View.OnClickListener listener);




    /**
     * 是否显示“保存”
     *
     * @param isShow
     * @return
     */
    GetOtherInfoTitleBarView showSave(boolean isShow);

    /**
     * “保存”点击事件
     *
     * @param listener
     * @return
     */
    GetOtherInfoTitleBarView clickSave(View.OnClickListener listener);

}
