/*
 * Fills AiResultActivity's routed fields from the Intent that launched it. The result entity goes
 * through the SerializationService that ARouter looks up, parsed from a string extra. The three
 * path and source strings are read directly from their extras. It has to run before the activity
 * reads any of these fields, which is why onCreate calls ARouter inject first.
 */
package com.selvarix.soyoungapp.face;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvarix.soyoungapp.face.bean.AiResultEntity;

public class AiResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The lookup runs on every inject call and gives null when no SerializationService
    // implementation is registered, which leads to the log branch below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AiResultActivity substitute = (AiResultActivity)target;
    // The app's SerializationService (com.fenberex.arouter.JsonServiceImpl) reads the entity from a
    // JSON string extra; with no such string aiResultBean is null, and the activity reads a
    // Serializable extra instead.
    if (null != serializationService) {
      substitute.aiResultBean = (AiResultEntity) serializationService.parseObject(substitute.getIntent().getStringExtra("aiResultBean"), new TypeWrapper<AiResultEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'aiResultBean' in class 'AiResultActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    // The extra key "path" is stored in mOriginalPath, not in a field named path, so the key and
    // the field name differ here only.
    substitute.mOriginalPath = substitute.getIntent().getStringExtra("path");
    substitute.aiPath = substitute.getIntent().getStringExtra("aiPath");
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
