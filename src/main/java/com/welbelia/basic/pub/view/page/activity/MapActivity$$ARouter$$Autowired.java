/*
 * Fills MapActivity's routed fields from its launching Intent: the page-name marker, the address
 * name and detail, and the latitude and longitude, each read as a String extra under its own key.
 * ARouter's inject call at the start of MapActivity.onCreate runs this, and an absent key leaves
 * its field null.
 */
package com.welbelia.basic.pub.view.page.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MapActivity substitute = (MapActivity)target;
    substitute.mRouter_PageName = substitute.getIntent().getStringExtra("Router_PageName");

    substitute.mAddressName = substitute.getIntent().getStringExtra("addressName");

    substitute.longitude = substitute.getIntent().getStringExtra("longitude");

    substitute.latitude = substitute.getIntent().getStringExtra("latitude");

    substitute.mAddressDetail = substitute.getIntent().getStringExtra("addressDetail");

  }
}
