/*
 * Builds and shows a result dialog from the luck_dialog layout: an image loaded from url, two
 * lines of text, and a background chosen by isLuck. The created dialog is kept in a static field,
 * and the dialog's button dismisses whatever that field holds.
 */
package com.selvarix.soyoungapp.ui.main.scoremall;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.common.listener.BaseOnClickListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

public class LuckDialog {
    /**
     * Overwritten by every create call, so it holds only the latest dialog; a button dismisses
     * whichever dialog this field holds at the moment of the click.
     */
    public static AlertDialog dialog;
    public static void create(Context context,String url,String content,String detail,boolean isLuck){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.luck_dialog,null);
        ImageView mImg = view.findViewById(R.id.luck_dialog_img);
        TextView mContent = view.findViewById(R.id.luck_dialog_content);
        TextView mDetail = view.findViewById(R.id.luck_dialog_detail);
        Button mBtn = view.findViewById(R.id.luck_dialog_btn);
        LinearLayout mLinearLayout = view.findViewById(R.id.luck_dialog_ll);
        // isLuck true picks luck_dialog_bg_luck, and false picks luck_dialog_bg_unluck.
        mLinearLayout.setBackgroundResource(isLuck?R.drawable.luck_dialog_bg_luck:R.drawable.luck_dialog_bg_unluck);
        Tools.displayRadius(context,url,mImg,15);
        mContent.setText(content);
        mDetail.setText(detail);
        mBtn.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        });
        builder.setView(view);
        // Assigned before show, so the field is already set by the time the button can be clicked.
        dialog = builder.create();
        dialog.show();
    }
}
