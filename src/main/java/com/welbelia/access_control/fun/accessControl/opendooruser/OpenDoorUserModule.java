/*
 * Lazily created, process-wide holder of settings shared inside the open-door user module:
 * context, background server option, estate and an owner-side flag. Every field starts unset, so
 * init must run before the getters return anything other than null or false. The language is not
 * stored but read from BaseAppConfiguration on each call.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 开门用户模块对象，用于存储模块内使用到的一些通用的数据（包括serveroption，language，estate）
 */
public class OpenDoorUserModule {

   private static OpenDoorUserModule sOpenDoorUserModule;
   private ServerOption mBgServerOption;
   private EstateInterface mEstate;
   private Context mContext;
   private boolean mIsOwnerSide;

   /**
    * The outer null check skips locking once the instance exists; the inner one stops two threads
    * that both saw null from each creating an instance.
    */
   public static OpenDoorUserModule getInstance() {
      if (sOpenDoorUserModule == null) {
         synchronized (OpenDoorUserModule.class) {
            if (sOpenDoorUserModule == null) {
               sOpenDoorUserModule = new OpenDoorUserModule();
            }
         }
      }
      return sOpenDoorUserModule;
   }

   /**
    * Replaces all four settings in one call, and a later call overwrites earlier values; setEstate
    * changes the estate alone.
    */
   public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
      mContext = context;
      mBgServerOption = serverOption;
      mEstate = estate;
      mIsOwnerSide = isOwnerSide;
   }

   public void setEstate(EstateInterface estate) {
      mEstate = estate;
   }

   /**
    * 析构该模块的所有缓存使用
    */
   public void destroyAllCache() {
      OpenDoorUserDataManager.destroyAllCache();
   }

   /**
    * 获取上下文对象
    */
   public Context getContext() {
      return mContext;
   }

   /**
    * 获取后台服务器请求的site
    */
   public ServerOption getBgServerOption() {
      return mBgServerOption;
   }

   /**
    * 获取全局的语言模式
    */
   public Locale getLanguageMode() {
      return BaseAppConfiguration.getInstance().getLanguageMode();
   }

   /**
    * 获取当前社区小区对象
    */
   public EstateInterface getEstate() {
      return mEstate;
   }

   public boolean isOwnerSide() {
      return mIsOwnerSide;
   }
}
