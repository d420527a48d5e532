/*
 * Screen reached through the router at /app/second_floor that shows an image passed in as an
 * extra, with two buttons and a tappable image. toActivity packs the img, target and url_type
 * extras, initView reads them back and binds the views, and setListener attaches throttled click
 * streams to those views, so the views must be bound before setListener runs. Both buttons route
 * to /face/face_index. The image opens target in a web page only when url_type is "1".
 */
package com.selvarix.soyoungapp.ui.main.mainpage.second;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Route(path = "/app/second_floor")
public class SecondFloorActivity extends BaseActivity {
    SyTextView takePhoto;
    SyTextView pickPicture;
    private String url_type;
    private String target;
    ImageView imageView;

    public static void toActivity(Context context, String img, String target, String url_type) {
        new Router("/app/second_floor")
                .build()
                .withString("img", img)
                .withString("target", target)
                .withString("url_type",url_type)
                .navigation(context);
    }

    @Override
    protected void initView() {
        String img = getIntent().getStringExtra("img");
        target = getIntent().getStringExtra("target");
        url_type = getIntent().getStringExtra("url_type");
        imageView = (ImageView) findViewById(R.id.second_floor_img);
        takePhoto = (SyTextView) findViewById(R.id.second_floor_take_photo);
        pickPicture = (SyTextView) findViewById(R.id.second_floor_picture);
        Tools.displayImage(SecondFloorActivity.this,img,imageView);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_second_floor;
    }

    @Override
    protected void setListener() {
        // throttleFirst lets through only the first click in each 500 ms window, so a quick double
        // tap opens one face page, not two.
        RxView.clicks(takePhoto)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //跳转到颜值测试
                        new Router("/face/face_index")
                                .build()
                                .navigation(context);
                    }
                });
        RxView.clicks(pickPicture)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //跳转到颜值测试
                        new Router("/face/face_index")
                                .build()
                                .navigation(context);
                    }
                });
        // A tap is ignored for any url_type other than "1", including null when the extra was
        // never passed.
        RxView.clicks(imageView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if ("1".equals(url_type)){
                            WebCommonActivity.startWebViewActivity(SecondFloorActivity.this, target);
                        }
                    }
                });
    }
}
