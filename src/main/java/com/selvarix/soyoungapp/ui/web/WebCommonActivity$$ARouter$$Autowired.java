/*
 * Fills the autowired fields of a WebCommonActivity from its launching intent's extras when
 * ARouter injects it. Primitive extras fall back to the field's current value when absent, while
 * String extras become null when absent.
 */
package com.selvarix.soyoungapp.ui.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebCommonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebCommonActivity substitute = (WebCommonActivity)target;
    // The current field value is passed as the default, so a missing "goto_type" leaves it
    // unchanged rather than zeroing it.
    substitute.goto_type = substitute.getIntent().getIntExtra("goto_type", substitute.goto_type);

    substitute.from_QrCode = substitute.getIntent().getBooleanExtra("from_QrCode", substitute.from_QrCode);

    substitute.info = substitute.getIntent().getStringExtra("info");

    substitute.isPK = substitute.getIntent().getBooleanExtra("isPK", substitute.isPK);

    substitute.mTitle = substitute.getIntent().getStringExtra("title");

    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.from_action = substitute.getIntent().getStringExtra("from_action");

    // This reads the same "from_action" key as the line above, so router_from_action and
    // from_action always end up equal.
    substitute.router_from_action = substitute.getIntent().getStringExtra("from_action");

    substitute.push_id = substitute.getIntent().getStringExtra("push_id");

    substitute.from_action_view = substitute.getIntent().getBooleanExtra("from_action_view", substitute.from_action_view);

    substitute.original_uri = substitute.getIntent().getStringExtra("original_uri");

  }
}
