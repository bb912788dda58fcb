/*
 * Lists the owner form values that both HandoverAppointmentRecord and the locally cached
 * HoaOwnerInfoCacheBean can supply, so code filling or reading the form depends only on these
 * getters. It has read methods only; each implementer decides how the values are stored and
 * converted.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

public interface HoaOwnerInfoCacheObjInterface {

    /** 戶主姓名 */
    public String getOwnerName();

    /** 聯繫電話 */
    public String getTel1();
    public String getTel2();
    /** 聯繫郵箱 */
    public String getEmail1();
    public String getEmail2();

    // 授權他人
    public boolean isAuthOther();
    // 被授權人姓名
    public String getAuthName();
    // 被授權人身分證/護照號碼
    public String getAuthIdCard();
    // 被授權人聯繫電話
    public String getAuthTel();
    // 被授權人郵箱
    public String getAuthEmail();

    // 免費停車位
    public boolean isNeedFreePark();

    // 車牌號碼
    public String getFreeParkCarNo();

    // 接駁車
    public boolean isNeedShuttleBus();

    // 接駁車　集合地點
    public String getShuttleBusAddress();

    // 接駁車　到達時間
    public String getShuttleBusArrivalTime();

    // 接駁車　人數
    public long getShuttleBusPeopleCnt();

    // 備註
    public String getComment();

    /**
     * 移除眼镜的方式
     */
    public int getRemovalOfGlassesWay();

    /**
     * handoverFeederVehicleBeanList中的id
     */
    public int getHandoverFeederVehicleId();
}
