/*
 * Copies the Router_PageName intent extra into a ContactUsActivity's mRouter_PageName field when
 * ARouter injection runs on that activity.
 */
package com.welbelia.basic.fun.contactUs.view.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactUsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactUsActivity substitute = (ContactUsActivity)target;
    // getStringExtra gives null when the intent carries no Router_PageName extra, so the field can
    // be null afterwards.
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
  }
}
