/*
 * Copies the "Router_PageName" string extra from a GuidancePageActivity's launching intent into
 * its mRouter_PageName field when ARouter injects into that activity.
 */
package com.welbelia.basic.fun.main.view.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuidancePageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject receives any object other than a
    // GuidancePageActivity.
    GuidancePageActivity substitute = (GuidancePageActivity)target;
    // When the intent has no such extra, getStringExtra returns null and the field is set to null.
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");
  }
}
