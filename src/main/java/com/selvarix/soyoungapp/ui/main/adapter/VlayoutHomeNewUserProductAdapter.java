/*
 * Supplies one row to a vlayout DelegateAdapter that shows a header link and a vertical stack of
 * product cards taken from a single NewUserTopic. onCreateLayoutHelper returns the constructor's
 * helper unchanged, so the host decides where the row sits. Each bind empties the card container,
 * then inflates, fills and adds one card per product. The header link and the last card's arrow
 * both open the topic's url in the common web page, and each card opens a product page by its pid.
 * Each handler navigates only when CanClick.isFastClick returns false.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ImgCover;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.NewUserTopic;
import com.selvarix.soyoungapp.utils.Tools;

public class VlayoutHomeNewUserProductAdapter extends DelegateAdapter.Adapter{
    private Context context;
    private LayoutHelper mLayoutHelper;
    /**
     * Source of every shown value and of all three click targets; it is read at bind time and
     * again inside the click callbacks, so the list it holds is looked up when a card is tapped.
     */
    private NewUserTopic new_user_topic;

    public VlayoutHomeNewUserProductAdapter(Context context, LayoutHelper mLayoutHelper, NewUserTopic new_user_topic){
        this.context = context;
        this.mLayoutHelper =mLayoutHelper;
        this.new_user_topic = new_user_topic;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewholder(LayoutInflater.from(context).
                inflate(R.layout.main_new_user_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewholder myViewholder= (MyViewholder) holder;
        // setOnClickListener replaces any listener from an earlier bind, so a rebound holder never
        // keeps two.
        myViewholder.top_more.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if(!CanClick.isFastClick()){
                    new Router("/app/web_common")
                            .build()
                            .withString("url", new_user_topic.url)
                            .navigation(context);
                }
            }
        });
        // The holder can be bound again, for example after a data refresh; without clearing, cards
        // from the earlier bind would stay and the addView index i would no longer match the
        // product index.
        myViewholder.ll_product.removeAllViews();
        for (int i=0;i<new_user_topic.product.size();i++){
            // Inflated with no parent, so the card's root layout params from XML are dropped and
            // the LinearLayout gives it default params on addView.
            View view = LayoutInflater.from(context).inflate(R.layout.yuehui_public_item_product, null);
            RelativeLayout rl_context = (RelativeLayout) view.findViewById(R.id.rl_context);
            ImageView img= (ImageView) view.findViewById(R.id.img);
            SyTextView title= (SyTextView) view.findViewById(R.id.title);
            SyTextView address= (SyTextView) view.findViewById(R.id.address);
            SyTextView price= (SyTextView) view.findViewById(R.id.price);
            SyTextView price1= (SyTextView) view.findViewById(R.id.price1);
            ImageView hasmore= (ImageView) view.findViewById(R.id.hasmore);


            ImgCover img_cover=new_user_topic.product.get(i).getImg_cover();
            // The cover is optional; without it the freshly inflated ImageView keeps its layout
            // default and nothing is loaded.
            if (img_cover!=null) {
                Tools.displayRadius(context, img_cover.getU(), img, 3);
            }
            title.setText(new_user_topic.product.get(i).getTitle());
            address.setText(new_user_topic.product.get(i).getHospital_name());
            // Concatenating with an empty string makes the price a String before setText; passing
            // an int directly would select the resource-id overload instead of showing the number.
            price.setText(""+new_user_topic.product.get(i).getPrice_online());
            price1.setText(  "￥"+  new_user_topic.product.get(i).getPrice_origin());
            price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 删除线
            // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing has to
            // be switched back on after the strike-through is set.
            price1.getPaint().setAntiAlias(true);

            myViewholder.ll_product.addView(view, i);

            // Only the final card shows the arrow: with 3 products, i == 2 is visible and i == 0
            // and 1 are gone; a single product shows it on its only card. An empty list adds no
            // cards and leaves only the header link.
            if (i==new_user_topic.product.size()-1){
                hasmore.setVisibility(View.VISIBLE);
            }else{
                hasmore.setVisibility(View.GONE);
            }
            hasmore.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if(!CanClick.isFastClick()){
                        new Router("/app/web_common")
                                .build()
                                .withString("url", new_user_topic.url)
                                .navigation(context);
                    }
                }
            });

            // A final copy lets the anonymous listener capture the loop index; the product is
            // fetched by that index at tap time, not at bind time.
            final int finalI = i;
            rl_context.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if(!CanClick.isFastClick()){
                        new Router("/app/yue_huinfo_new")
                                .build()
                                .withString("pid", ""+new_user_topic.product.get(finalI).getPid())
                                .navigation(context);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The whole block is one adapter item; products are child views inside it, not separate
        // items.
        return 1;
    }

    /**
     * Caches only the container and the header link; the card views are rebuilt on every bind.
     */
    class MyViewholder extends RecyclerView.ViewHolder{
        LinearLayout ll_product;
        SyTextView top_more;

        public MyViewholder(View itemView) {
            super(itemView);
            ll_product= (LinearLayout) itemView.findViewById(R.id.ll_product);
            top_more= (SyTextView) itemView.findViewById(R.id.top_more);
        }
    }
}
