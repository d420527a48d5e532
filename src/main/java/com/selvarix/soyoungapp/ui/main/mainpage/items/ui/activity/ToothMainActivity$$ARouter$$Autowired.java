/*
 * Generated ARouter injector for ToothMainActivity: inject casts the target to that activity,
 * fetches the serialization service and copies the "channel_id" intent extra into mSeq, which
 * becomes null when the extra is absent.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 自动装配参数获取类.
 * 由 @Autowired 生成
 * 注意不要混淆该类.
 *
 */
public class ToothMainActivity$$ARouter$$Autowired implements ISyringe {
    //用来对获取的值进行序列化、反序列化
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService =  ARouter.getInstance().navigation(SerializationService.class);
        ToothMainActivity substitute = (ToothMainActivity)target;
        substitute.mSeq = substitute.getIntent().getStringExtra("channel_id");

    }
}
