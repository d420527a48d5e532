/*
 * Lists style effects, one row each, showing a name and a trimmed description followed by a pink
 * "了解详情" link. onCreateViewHolder and onBindViewHolder only delegate to createHolder and
 * bindHolder. Tapping the link routes either to an in-app URI or to the common web page, then
 * reports the click with the row's position and name. setItems swaps the list and rebinds every
 * visible row.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.BeautyProjectBeanItem;
import com.selvarix.soyoungapp.face.utils.AiStyleStatisticUtils;

import java.util.List;

public class AiEffectStyleAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    List<BeautyProjectBeanItem> items;
    private Context context;

    public AiEffectStyleAdapter(Context context, List<BeautyProjectBeanItem> items) {
        this.items = items;
        this.context = context;
    }

    public AiEffectStyleHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ai_style_effect, parent, false);
        return new AiEffectStyleHolder(itemView);
    }

    public void bindHolder(AiEffectStyleHolder holder, final int position) {
        final BeautyProjectBeanItem item = items.get(position);
        holder.nameView.setText(item.name);

        // A null or empty description becomes "", so the appended link then stands alone on the
        // line.
        holder.descView.setText(TextUtils.isEmpty(item.desc) ? "" : item.desc.trim());

        // 给描述文本设置点击跳转到详情页
        SpannableString clickableSpan = new SpannableString("了解详情");
        // The span covers the whole link text, from 0 to its length. It is exclusive at both ends,
        // so text added next to it does not inherit the click.
        clickableSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A row without a link still shows the link text, but a tap on it does nothing and
                // no click is reported.
                if (!TextUtils.isEmpty(item.link)) {

                    // Links starting with "app.fenberex" are routed as in-app URIs. Anything else
                    // opens in the common web page, passed as the "url" extra.
                    Postcard postcard = item.link.startsWith("app.fenberex")
                            ? new Router(Uri.parse(item.link)).build()
                            : new Router("/app/web_common").build().withString("url", item.link);
                    // Navigation starts from the adapter's context, not from the tapped widget.
                    postcard.navigation(context);

                    // The reported position is the one captured when this row was bound.
                    AiStyleStatisticUtils.reportMoreDetailsClick(FenberexStatisticHelper.createBuilder(), position, item.name);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base styling is applied first, then the colour is overridden and the
                // underline removed, so the link shows as plain pink text.
                super.updateDrawState(ds);
                ds.setColor(ResUtils.getColor(R.color.color_pink));
                ds.setUnderlineText(false);
            }
        }, 0, clickableSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This runs after setText, so the link always follows the description. A rebind calls
        // setText again, which replaces any link appended earlier.
        holder.descView.append(clickableSpan);
        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpan and
        // the link would not respond.
        holder.descView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Stores the caller's list reference as given, then notifyDataSetChanged redraws every visible
     * row.
     */
    public void setItems(List<BeautyProjectBeanItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AiEffectStyleHolder
        // instances.
        bindHolder((AiEffectStyleAdapter.AiEffectStyleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class AiEffectStyleHolder extends RecyclerView.ViewHolder {
        TextView nameView; // 风格名称
        TextView descView; // 风格描述


        public AiEffectStyleHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.face_item);
            descView = itemView.findViewById(R.id.face_item_desc);
        }
    }

}
