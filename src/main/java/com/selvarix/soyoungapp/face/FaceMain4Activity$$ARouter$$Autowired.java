/*
 * Copies the "path" and "from" intent extras into FaceMain4Activity's mOriginalPath and from
 * fields when ARouter injects the activity.
 */
package com.selvarix.soyoungapp.face;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FaceMain4Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is a FaceMain4Activity; any other object throws ClassCastException.
    FaceMain4Activity substitute = (FaceMain4Activity)target;
    substitute.mOriginalPath = substitute.getIntent().getStringExtra("path");
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
