/*
 * A link span that opens the /app/chat route with fixed fid, sendUid and userName extras, and
 * draws its text in the color_2cc7c5 color without an underline.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenberex.arouter.Router;
import com.selvarix.soyoungapp.R;

public class OrderDetiaClickSpan extends ClickableSpan {

    Context context;

    public OrderDetiaClickSpan(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        new Router("/app/chat").build().withString("fid", "1de51774340361696d18903a14af56e9").withString("sendUid", "165878")
                .withString("userName","示例客服")
                .navigation(context);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the default link look; the stored context supplies the color here and the
        // navigation target in onClick.
        ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
        ds.setUnderlineText(false);
    }
}
