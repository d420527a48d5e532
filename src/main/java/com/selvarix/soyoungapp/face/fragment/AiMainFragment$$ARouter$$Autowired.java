/*
 * Fills an AiMainFragment's mOriginalPath and from fields from the "path" and "from" keys of its
 * argument bundle whenever ARouter injects it.
 */
package com.selvarix.soyoungapp.face.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AiMainFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looked up on each injection, although both fields below are plain strings read straight
        // from the bundle.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AiMainFragment substitute = (AiMainFragment)target;
        substitute.mOriginalPath = substitute.getArguments().getString("path");
        substitute.from = substitute.getArguments().getString("from");
    }
}
