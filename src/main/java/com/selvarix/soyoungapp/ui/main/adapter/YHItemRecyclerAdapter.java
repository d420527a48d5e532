/*
 * Binds icon entries into a RecyclerView and routes taps through ARouter, always in icon-block
 * mode. onCreateViewHolder inflates the shared row layout, and ViewHolder caches its child views.
 * onBindViewHolder hides the function-text view and calls setLLIconViewData, which fills the
 * titles and image and attaches setOnClick. Each accepted tap first reports the title and 1-based
 * position to the optional IYHitemRecycleadapter, then builds a postcard from the item type and
 * navigates. txtColor colours the titles and also decides the extra flags for the sixth item.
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

public class YHItemRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, loading images, reading the all-item string and navigating.
     */
    private Context context;
    /**
     * Held by reference; after changing the list, the caller must notify the adapter before
     * RecyclerView rebinds rows.
     */
    private List<YHIconInfoBean> list;
    private boolean expand = false;
    /**
     * Must be six or eight hex digits without the hash, because every bind prefixes it with # and
     * passes it to Color.parseColor.
     */
    private String txtColor = "";//字体颜色

    private String icontype;

    public YHItemRecyclerAdapter(Context context, List<YHIconInfoBean> list, String color,
                                 String icontype) {
        super();
        this.context = context;
        this.list = list;
        this.txtColor = color;
        this.icontype=icontype;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * RecyclerView calls this raw-typed overload. The cast holds because onCreateViewHolder only
     * creates this class's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder,position);
    }

    /**
     * Sets both visibilities on every bind, so the row always shows the icon block whatever state
     * the layout starts in.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ll_icon.setVisibility(View.VISIBLE);
        holder.founction_icon.setVisibility(View.GONE);
        setLLIconViewData(holder,list.get(position),position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params but leaves
        // attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.yh_item_adapter, parent,false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's children once per created holder, so binds avoid repeated findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        SyTextView title, title2,founction_icon;
        ImageView bg;
        LinearLayout ll_icon;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_icon= (LinearLayout) itemView.findViewById(R.id.ll_icon);
            bg = (ImageView) itemView.findViewById(R.id.icon);
            title = (SyTextView) itemView
                    .findViewById(R.id.title);
            title2 = (SyTextView) itemView
                    .findViewById(R.id.title2);
            founction_icon= (SyTextView) itemView
                    .findViewById(R.id.founction_icon);
        }
    }

    /**
     * An empty title hides title. An empty title2 is INVISIBLE while expand is false and GONE when
     * it is true. With txtColor 777777, for example, titles are drawn in #777777. The click
     * listener goes on the image only.
     */
    public  void setLLIconViewData(ViewHolder mViewHolder, YHIconInfoBean home, int position){
        if (TextUtils.isEmpty(home.getTitle())) {
            mViewHolder.title.setVisibility(View.GONE);
        } else {
            mViewHolder.title.setVisibility(View.VISIBLE);
            mViewHolder.title.setText(home.getTitle());
        }
        mViewHolder.title.setTextColor(Color.parseColor("#" + txtColor));
        if (TextUtils.isEmpty(home.getTitle2())) {
            if (!expand) {
                mViewHolder.title2.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.title2.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.title2.setVisibility(View.VISIBLE);
            mViewHolder.title2.setText(home.getTitle2());
        }
        // 避免复用 item 背景
        if (!"333333".equals(txtColor)) {
            mViewHolder.bg.setBackgroundDrawable(null);
        }
        if("allicon".equals(home.getType())){
            mViewHolder.bg.setImageResource(R.drawable.yuehui_all_icon);
        }else {
            Tools.displayGif(context, home.getImg(), mViewHolder.bg);
        }
        setOnClick(mViewHolder.bg,home,position);
    }
    /**
     * Each bind replaces the image's listener, so the captured info and position always belong to
     * the latest bound item.
     */
    public void setOnClick(View view,final YHIconInfoBean info,final int position){
        view.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (CanClick.isFastClick()){
                    return;
                }
                // Runs for every tap that passes the fast-click check, before the type is
                // examined, so unknown types are still reported. Position 0 is sent as "1".
                if (iyHitemRecycleadapter!=null){
                    iyHitemRecycleadapter.getPointInformation(info.getTitle(),String.valueOf(position+1));
                }
                Postcard postcard = null;
                if ("1".equals(info.getType())) {
                    postcard = new Router("/app/special").build();
                    // icon_id comes from getIcon_id, while tag and typecon come from getTypecon.
                    // level must parse as an int, or the tap throws NumberFormatException.
                    postcard.withString("tag", info.getTypecon()).withString("icon_id", info.getIcon_id()).withString("typecon", info.getTypecon()).withInt("level", Integer.parseInt(info.level)).withString("icontype", icontype).withString("tagsearch","goods.choice.tagsearch" + (position+1)).withString("order","goods.choice.search"+info.getOrder());

                    if(!TextUtils.isEmpty(info.getIcon_id())){
                        postcard.withString("AdPos", "10002");
                    }

                } else if ("2".equals(info.getType())) {
                    postcard = new Router("/app/medical_beauty_project").build();
                    postcard.withInt("level", Integer.parseInt(info.level)).withString("icontype", icontype).withString("order", "goods.choice.search" + info.getOrder()).withString("AdPos", "10001");
                    // Each level has its own key: 1 uses menu1_id, 2 uses menu2_id and 3 uses
                    // item_id. Other levels add no id.
                    if ("1".equals(info.level)) {
                        postcard.withString("menu1_id",info.getTypecon());
                    }else if("2".equals(info.level)){
                        postcard.withString("menu2_id",info.getTypecon());
                    }else if("3".equals(info.level)){
                        postcard.withString("item_id",info.getTypecon());
                    }

                } else if ("3".equals(info.getType())) {
                    postcard = new Router("/app/web_common").build().withString("url", info.getTypecon());
                }else if ("4".equals(info.getType())) {
                    postcard = new Router("/app/medical_beauty_project")
                            .build()
                            .withString("effect_id",info.getTypecon()).withString("icontype",icontype);
                }else if("allicon".equals(info.getType())) {
                    // allicon gets the resource title here, but the later title extra overwrites
                    // it with the item's own title.
                    postcard = new Router("/app/medical_beauty_project").build().withString("title",context.getResources().getString(R.string.all_item_product)).withString("AdPos", "10001");
                }

                // Only icontype 101 logs a statistics event and sets from_action; for example,
                // position 0 logs goods.choice.tag1.
                if (postcard!=null){
                    if ("101".equals(icontype)) {
                        TongJiUtils.onEvent("goods.choice.tag" + (position + 1));
                        postcard.withString("from_action", "goods.choice.tag");
                    }
                    postcard.withString("title", info.getTitle());

                    //兼容痕日泰
                    if ("777777".equals(txtColor) && position == 5) {
                        postcard.withBoolean("iconcity",true);
                        postcard.withBoolean("hanritai",true);
                    }
                    postcard.navigation(context);
                }
            }
        });
    }

    /**
     * Optional; a null listener only skips the tap report, and navigation still happens.
     */
    public void setIyHitemRecycleadapter(IYHitemRecycleadapter iyHitemRecycleadapter) {
        this.iyHitemRecycleadapter = iyHitemRecycleadapter;
    }

    private  IYHitemRecycleadapter iyHitemRecycleadapter;
}
