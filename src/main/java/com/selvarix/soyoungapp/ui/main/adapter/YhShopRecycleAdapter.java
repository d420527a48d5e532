/*
 * Shows a row of shortcut icons, each with one or two captions, and turns a tap on an icon into a
 * router navigation. onCreateViewHolder inflates one layout per cell, and onBindViewHolder fills
 * it through setLLIconViewData, which attaches the click handler built by setOnClick. A tap first
 * reports the title and one-based position to the optional IYHitemRecycleadapter. It then picks a
 * route and its extras from the item's type and level strings, and tells the optional
 * IYHItemAdapter on some routes. txtColor and icontype, fixed at construction, are shared by
 * binding and clicks: txtColor sets the caption color and gates the background and some extras,
 * and icontype gates statistics and extras.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.yh.YHIconInfoBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class YhShopRecycleAdapter extends RecyclerView.Adapter {
    private List<YHIconInfoBean> list;
    private Context context;
    private boolean expand = false;
    private IYHitemRecycleadapter iyHitemRecycleadapter;
    private IYHItemAdapter iyhItemAdapter;
    private String txtColor = "";
    private String icontype;

    public YhShopRecycleAdapter(Context context, List<YHIconInfoBean> list, String color, String icontype) {
        this.context = context;
        this.list = list;
        this.txtColor = color;
        this.icontype = icontype;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A recycled holder may still carry another state, so each bind first makes ll_icon
        // visible and hides founction_icon before filling in the data.
        viewHolder.ll_icon.setVisibility(View.VISIBLE);
        viewHolder.founction_icon.setVisibility(View.GONE);
        setLLIconViewData(viewHolder, list.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yh_item_adapter, parent, false);
        return new ViewHolder(view);
    }

    public void setIyHitemRecycleadapter(IYHitemRecycleadapter iyHitemRecycleadapter) {
        this.iyHitemRecycleadapter = iyHitemRecycleadapter;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView title;
        SyTextView title2;
        ImageView bg;
        LinearLayout ll_icon;
        SyTextView founction_icon;


        public ViewHolder(View view) {
            super(view);

            ll_icon = view.findViewById(R.id.ll_icon);

            bg = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            title2 = view.findViewById(R.id.title2);
            founction_icon = view.findViewById(R.id.founction_icon);
        }
    }

    /**
     * Fills one cell from yhInfo and wires its icon click; position is passed on so a click can
     * report a one-based index.
     */
    public void setLLIconViewData(ViewHolder holder, final YHIconInfoBean yhInfo, final int position) {

        if (TextUtils.isEmpty(yhInfo.getTitle())) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(yhInfo.getTitle());
        }
        // txtColor is prefixed with "#" and parsed, so it must be hex color digits such as
        // "333333"; any other value makes Color.parseColor throw IllegalArgumentException during
        // binding.
        holder.title.setTextColor(Color.parseColor("#" + txtColor));

        // When expand is false, an empty second caption becomes INVISIBLE and keeps its layout
        // space; when expand is true it becomes GONE and frees that space.
        if (TextUtils.isEmpty(yhInfo.getTitle2())) {
            if (!expand) {
                holder.title2.setVisibility(View.INVISIBLE);
            } else {
                holder.title2.setVisibility(View.GONE);
            }
        } else {
            holder.title2.setVisibility(View.VISIBLE);
            holder.title2.setText(yhInfo.getTitle2());
        }

        // Only the "333333" color keeps the icon's layout background; every other color clears it.
        if (!"333333".equals(txtColor)) holder.bg.setBackgroundDrawable(null);

        // "allicon" items use the bundled all-items drawable instead of loading img.
        if ("allicon".equals(yhInfo.getType())) {
            holder.bg.setImageResource(R.drawable.yuehui_all_icon);
        } else {
            Tools.displayGif(context, yhInfo.getImg(), holder.bg);
        }

        setOnClick(holder.bg, yhInfo, position);
    }


    /**
     * Replaces the view's click listener. The handler uses the info and position captured here,
     * but reads the adapter's listener fields only at tap time, so listeners set after binding
     * still apply.
     */
    public void setOnClick(View view, final YHIconInfoBean info, final int position) {
        view.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // Rapid repeat taps are dropped before any callback, statistic or navigation
                // happens.
                if (CanClick.isFastDoubleClick()) return;
                if (iyHitemRecycleadapter != null) {
                    iyHitemRecycleadapter.getPointInformation(info.getTitle(), String.valueOf(position + 1));
                }
                if ("101".equals(icontype)) {
                    TongJiUtils.onEvent("goods.choice.tag" + (position + 1));
                }
                Postcard router = null;
                if ("allicon".equals(info.getType())) {
                    if (iyhItemAdapter != null) {
                        iyhItemAdapter.onClick(1, context.getResources().getString(R.string.all_item_product), "1");
                    }
                    router = new Router("/app/medical_beauty_project").build().withString("title", context.getResources().getString(R.string.all_item_product))
                            .withString("AdPos", "10001");
                } else {
                    // The type "1" and type "2" paths call Integer.parseInt on level, so level
                    // must be an integer string there or the tap throws NumberFormatException. For
                    // example, position 2 sends "tagsearch" as "goods.choice.tagsearch3".
                    if ("1".equals(info.getType())) {
                        if (iyhItemAdapter != null) {
                            iyhItemAdapter.onClick(Integer.parseInt(info.level), info.getTitle(), String.valueOf(position + 1));
                        }
                        router = new Router("/app/special").build().withString("tag", info.getTypecon()).withString("icon_id", info.getIcon_id()).withString("typecon", info.getTypecon()).withInt("level",Integer.parseInt(info.level)).withString("icontype", icontype).withString("tagsearch", "goods.choice.tagsearch" + (position + 1)).withString("order", "goods.choice.search" + info.getOrder());
                        // AdPos is added only when icon_id is non-empty.
                        if (!TextUtils.isEmpty(info.getIcon_id())) {
                            router.withString("AdPos", "10002");
                        }
                    } else if ("2".equals(info.getType())) {
                        // Levels "1" and "2" open the project list, and any other level opens the
                        // second-level item page. The id extra then follows the level: "1" gives
                        // menu1_id, "2" gives menu2_id, "3" gives item_id, and any other level
                        // adds no id.
                        if ("1".equals(info.level) || "2".equals(info.level)) {
                            router = new Router("/app/medical_beauty_project").build().withInt("level", Integer.parseInt(info.level)).withString("icontype",icontype).withString("order", "goods.choice.search" + info.getOrder()).withString("AdPos", "10001");
                        } else {
                            router = new Router("/app/main_page_item_second").build();
                        }
                        if ("1".equals(info.level)) {
                            router.withString("menu1_id", info.getTypecon());
                        } else if ("2".equals(info.level)) {
                            router.withString("menu2_id", info.getTypecon());
                        } else if ("3".equals(info.level)) {
                            router.withString("item_id", info.getTypecon());
                        }
                        if (iyhItemAdapter != null) {
                            iyhItemAdapter.onClick(Integer.parseInt(info.level), info.getTitle(), String.valueOf(position + 1));
                        }
                    } else if ("3".equals(info.getType())) {
                        router = new Router("/app/web_common").build().withString("url", info.getTypecon());
                    } else if ("4".equals(info.getType())) {
                        router = new Router("/app/medical_beauty_project").build().withString("effect_id", info.getTypecon()).withString("icontype", icontype);
                    }

                    // A type outside "1" to "4" leaves router null, so the tap ends here, after
                    // the earlier callback and statistic.
                    if (router == null) {
                        return;
                    }
                    if("101".equals(icontype)){
                        router.withString("from_action","goods.choice.tag");
                    }
                    router.withString("title", info.getTitle());
                    // Both flags are added only for the sixth cell, position 5, and only when
                    // txtColor is "777777".
                    if("777777".equals(txtColor) && position==5){
                        router.withBoolean("iconcity", true);
                        router.withBoolean("hanritai", true);
                    }
                }
                // The "allicon" branch reaches this line with only its own title and AdPos,
                // skipping the shared extras added in the other branch.
                router.navigation(context);
            }
        });
    }

    /**
     * Registers the listener that receives level, title and position on project taps; null turns
     * those calls off.
     */
    public void setOnLisener(IYHItemAdapter onLisener) {
       this.iyhItemAdapter=onLisener;
    }
}
