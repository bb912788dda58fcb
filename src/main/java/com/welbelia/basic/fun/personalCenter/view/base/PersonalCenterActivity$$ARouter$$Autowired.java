/*
 * Copies the "Router_PageName" intent extra into a PersonalCenterActivity's public
 * mRouter_PageName when ARouter injects it, and that value decides which page the activity shows.
 */
package com.welbelia.basic.fun.personalCenter.view.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalCenterActivity substitute = (PersonalCenterActivity)target;
    // When the extra is absent the field is null, which the activity treats like an empty name and
    // falls back to the GOTO tag.
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
  }
}
