package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

/**
 * The view for the foa record details. The overtime flag arrives as a String, not a boolean, and
 * decides whether evaluation or statistics follows.
 */
public interface FoaResultRecordView extends
        HkBadAuthorityHandlerView
        , UserBadAuthorityView<UserInterface>
        , FoaUserView {
    /**
     * 设置界面显示的数据, 并确定fragment是否为可点击按钮, 以此确定下一步显示的界面是"foa评价"界面还是"类型统计"界面
     *
     * @param isOvertimeLl 是否超时
     * @param visitTime 巡检时间
     * @param timeUsed 巡检消耗的时间
     * @param userPhone 巡检主要负责人手机
     * @param userName 巡检主要负责人字样
     * @param address 巡检地点
     */
    void setFoaRecordInfoUi(String isOvertimeLl, String visitTime, String timeUsed, String userPhone, String userName, String address);
}
