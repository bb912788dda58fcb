package com.welbelia.fun.interestclass.registerrecord.view.inter;

import android.content.Intent;

/**
 * 该模块下的fragment基类接口
 */

public interface RegisterRecordBaseView {


    /**
     * 若返回false,则代表该返回操作失败，即子fragment并没消费到返回事件
     * 主要用于当某些回退事件，child无法控制,
     * 需要返给parent处理的,使用;可能需要这个parent销毁等操作,单单在共有基类实现比较方便
     **/
    boolean onBackPressed();


    //调用此处是用来接收在使用容器init的其他Activity启动结果后的回调
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
