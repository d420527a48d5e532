/*
 * Injects routing extras into an AiMainActivity: it looks up the serialization service, then
 * copies the intent's "path" and "from" string extras into the activity's public fields.
 */
package com.selvarix.soyoungapp.face;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AiMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws if target is not an AiMainActivity.
    AiMainActivity substitute = (AiMainActivity)target;
    substitute.mOriginalPath = substitute.getIntent().getStringExtra("path");
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
