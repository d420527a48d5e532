/*
 * Bottom-sheet dialog offering to share an order. share stores a YuehuiOrderinfo and shows the
 * dialog. onCreate inflates the layout, sizes the window to full screen width and 220dp high at
 * the bottom with an animation style, and wires the buttons. The close and left buttons dismiss
 * the dialog. The right button copies share fields from the stored info into a ShareNewModel,
 * hides several platforms and opens ShareInfoActivity. The right button reads info, so the dialog
 * must be opened through share rather than a bare show.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.density.ScreenUtils;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.selvarix.soyoungapp.ui.main.yuehui.model.YuehuiOrderinfo;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {
    /**
     * The Activity passed to the constructor; used to inflate the layout, convert dp and start the
     * share screen.
     */
    private Context context;
    private ImageView shareClose;
    private SyTextView shareBtnLeft,shareBtnRight;
    private RelativeLayout rlShare;
    /**
     * Set only by share; null until then.
     */
    private YuehuiOrderinfo info;
    /**
     * The only public constructor; every path ends in the three-argument constructor with the
     * fullscreen dialog style.
     */
    public ShareDialog(Activity activity) {
        this(activity, R.style.Dialog_Fullscreen);
    }
    private ShareDialog(Activity activity,int style) {
        this(activity,style,0);
    }

    private ShareDialog(Activity activity, int style,int i1){
        super(activity,style);
        // Runs at construction, so gravity and cancel behaviour are set before the first show.
        init(activity);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's XML layout size is not used; the window size set
        // below decides the dialog's size.
        View view = LayoutInflater.from(context).inflate(R.layout.yuehuiinfo_success_share_pop, null);
        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Removing the decor view's padding lets the content reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Width matches the screen; height is a fixed 220dp converted to pixels.
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = DensityUtils.dp2px(context,220.0f);

        window.setGravity(Gravity.BOTTOM);
        // Applies the animation style for the window appearing and disappearing.
        window.setWindowAnimations(R.style.dialog_animation);

        // The content goes onto the window directly, and the attributes are applied after it.
        window.setContentView(view);
        window.setAttributes(lp);
        rlShare = (RelativeLayout) view.findViewById(R.id.rlShare);
        shareClose = (ImageView) view.findViewById(R.id.shareClose);
        shareBtnLeft = (SyTextView) view.findViewById(R.id.shareBtnLeft);
        shareBtnRight = (SyTextView) view.findViewById(R.id.shareBtnRight);
        shareClose.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissing only while showing avoids acting on a window that is already closed.
                if(isShowing()){
                    dismiss();
                }
            }
        });
        // The left button behaves like the close icon and only dismisses.
        shareBtnLeft.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if(isShowing()){
                    dismiss();
                }
            }
        });
        shareBtnRight.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Each tap builds a fresh model from whatever info share last stored.
                ShareNewModel shareNewModel=new ShareNewModel();
                shareNewModel.content= info.share_content;
                shareNewModel.imgurl=info.share_img;
                shareNewModel.shareTitle=info.share_title;
                shareNewModel.titleUrl=info.share_url;
                // The WeChat text reuses the share title.
                shareNewModel.wxStr=info.share_title;
                shareNewModel.post_id=info.pid;
                shareNewModel.post_imgUrl=info.share_img;
                shareNewModel.price_online=info.price_online;
                shareNewModel.shareType= 5;
                shareNewModel.bgClockRes= R.color.transparent;
                // These five platforms are listed as hidden for the share screen.
                List<PlatformModel.Platform> hidePlatform=new ArrayList<>();
                hidePlatform.add(PlatformModel.Platform.QQ);
                hidePlatform.add(PlatformModel.Platform.Copy);
                hidePlatform.add(PlatformModel.Platform.QZone);
                hidePlatform.add(PlatformModel.Platform.SyChat);
                hidePlatform.add(PlatformModel.Platform.SinaWeibo);

                shareNewModel.hidePlatform=hidePlatform;

                shareNewModel.title="分享给好友，大家一起领红包";
                // Hides the cancel option on the share screen.
                shareNewModel.hideCancel=true;
                shareNewModel.height=160;
                // Opens the share screen; this dialog stays open behind it.
                ShareInfoActivity.start(context,shareNewModel);

            }
        });
    }
    private void init(Context context) {
        this.context = context;
        // Anchors the window to the bottom; onCreate sets this again with the final size.
        getWindow().setGravity(Gravity.BOTTOM);
        // Back press and touches outside both close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    /**
     * Stores the order before show, so onCreate and the right button see it; a later call replaces
     * it.
     */
    public void share(YuehuiOrderinfo info){
        this.info=info;
        show();
    }
}
