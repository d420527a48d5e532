/*
 * Copies the "current_item" int extra from the launching intent into the activity's mCurrentItem
 * field when inject is called.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicSquareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicSquareActivity substitute = (TopicSquareActivity)target;
    // If the extra is absent, getIntExtra returns the field's existing value, so mCurrentItem is
    // left unchanged.
    substitute.mCurrentItem = substitute.getIntent().getIntExtra("current_item", substitute.mCurrentItem);
  }
}
