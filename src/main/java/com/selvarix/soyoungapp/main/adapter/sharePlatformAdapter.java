/*
 * Lists share targets in a RecyclerView, each row showing a PlatformModel's title and an icon
 * chosen from its type. A tap on a row's container reports the row position to the
 * OnShareClickListener set through setShareClickListener; the adapter does no sharing itself. The
 * list passed in is kept as given, so the item count follows its size.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.PlatformModel;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class sharePlatformAdapter extends RecyclerView.Adapter {
    private List<PlatformModel> platforms;
    private Context context;
    private OnShareClickListener shareListener;

    public sharePlatformAdapter(Context context, List<PlatformModel> models) {
        this.context = context;
        this.platforms = models;
    }

    public interface OnShareClickListener{
        /**
         * position is the index into the models list given to the constructor.
         */
        void onShareClick(int position);
    }

    public void setShareClickListener(OnShareClickListener listener) {
        this.shareListener = listener;
    }
    @Override
    public int getItemCount() {
        return this.platforms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlatformViewHolder((MyViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlatformViewHolder(parent, viewType);
    }

    public MyViewHolder createPlatformViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.share_platform_layout, parent, false));
    }

    public void bindPlatformViewHolder(MyViewHolder holder, final int position) {
        holder.titleView.setText(this.platforms.get(position).title);
        // Each listed type maps to one bundled drawable; a type with no case here sets no icon.
        switch (this.platforms.get(position).type) {
            case WechatMoments:
                holder.icon.setImageResource(R.drawable.ssdk_oks_classic_wechatmoments);
                break;
            case Wechat:
                holder.icon.setImageResource(R.drawable.ssdk_oks_classic_wechat);
                break;
            case QZone:
                holder.icon.setImageResource(R.drawable.ssdk_oks_classic_qzone);
                break;
            case QQ:
                holder.icon.setImageResource(R.drawable.ssdk_oks_classic_qq);
                break;
            case SinaWeibo:
                holder.icon.setImageResource(R.drawable.ssdk_oks_classic_sinaweibo);
                break;
            case FacebookMessenger:
                holder.icon.setImageResource(R.drawable.ssdk_oks_classic_facebook);
                break;
            case Copy:
                holder.icon.setImageResource(R.drawable.ssd_copy_icon);
                break;
            case SyChat:
                holder.icon.setImageResource(R.drawable.xinyang_msg_new);
                break;
            case FENBEREX_MAGA:
                holder.icon.setImageResource(R.drawable.soyong_maga_share_icon);
                break;
            case COMPLAINT:
                holder.icon.setImageResource(R.drawable.share_complaint);
                break;
            case SyEdit:
                holder.icon.setImageResource(R.drawable.share_edit);
                break;
        }
        // Reports the position captured at bind time; a tap does nothing while no listener is set.
        holder.container.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (shareListener != null) {
                    shareListener.onShareClick(position);
                }
            }
        });
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; it caches the icon,
     * title and clickable container views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        SyTextView titleView;
        LinearLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.platform_pic);
            this.titleView = (SyTextView) itemView.findViewById(R.id.platform_title);
            this.container = (LinearLayout) itemView.findViewById(R.id.main_ll);
        }
    }


}
