/*
 * Builds one home-page row as a single DelegateAdapter section, placed by the LayoutHelper given
 * to the constructor. The row holds five shortcut icons and an optional product band. The
 * constructor stores the menu ids, names and AdditionalModel, and derives a product type code from
 * the model's title. onBindViewHolder wires each icon click to an analytics event, a tracking
 * record and a Router navigation built from those stored values. It then shows no band, one or two
 * fixed product cards, or a horizontal list, depending on the size of additional.list.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.AdditionalModel;
import com.selvarix.soyoungapp.utils.Tools;

public class VlayoutItemToolsAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Holder most recently passed to onBindViewHolder. Each bind replaces it, and the click
     * handlers read the other fields, not this one.
     */
    private MainViewHolder holder;
    private LayoutHelper mLayoutHelper;
    private String item_name;
    private String menu1_id;
    private String tag_id;
    private AdditionalModel additional;
    /**
     * Product type code. It stays "0" unless the constructor finds one of its keywords in
     * additional.ui_title. Both the all_brand handler and the product-detail navigation read it.
     */
    private String type = "0";
    /**
     * When non-empty, the hospital and doctor lists filter by this id instead of menu1_id.
     */
    private String product_menu2_id;
    /**
     * Inserted into every legacy event name; for example "2" gives "home.project2.hospital".
     */
    private String project_index;

    public VlayoutItemToolsAdapter(Context context, AdditionalModel additional, String menu1_id, String product_menu2_id, String item_name, String tag_id, String project_index, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.additional = additional;
        this.menu1_id = menu1_id;
        this.item_name = item_name;
        this.tag_id = tag_id;
        this.project_index = project_index;
        this.product_menu2_id = product_menu2_id;
        // The keywords are checked in order, so a title containing both "仪器" and "材料" gets "1". A
        // null model or an empty title leaves type at "0", and so does a title with none of the
        // keywords.
        if (additional != null && !TextUtils.isEmpty(additional.ui_title)){
            if (additional.ui_title.contains("仪器")){
                type = "1";
            }else if (additional.ui_title.contains("材料")){
                type = "4";
            }else if (additional.ui_title.contains("药品")){
                type = "2";
            }else {
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The whole row is one RecyclerView item, so position is never used and the content comes
        // only from the stored fields.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a MainViewHolder.
        this.holder = (MainViewHolder) holder;
        this.holder.hos.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Each shortcut logs a legacy event string and a structured
                // "item_level_one:navigation" record. serial_num runs 1 to 5 in the icon order
                // hos, doc, diary, circle, ask.
                TongJiUtils.onEvent("home.project" + project_index + ".hospital");
                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder()
                        .setFlag("1")
                        .setEventName("item_level_one:navigation")
                        .setParams("serial_num", "1", "content", "医院")
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                // filter_2 is a query-string fragment passed on as it is. With product_menu2_id
                // empty and menu1_id "12" it becomes "&menu1_id=12"; otherwise it is "&menu2_id="
                // followed by the second-level id.
                String filter_2 = "";
                if (TextUtils.isEmpty(product_menu2_id)) {
                    filter_2 = "&menu1_id=" + menu1_id;
                } else {
                    filter_2 = "&menu2_id=" + product_menu2_id;
                }
                // The hospital and doctor shortcuts open the same route. They differ only in the
                // int type (3 here, 2 for doctors) and in their tracking values.
                new Router("/app/doctor_hos_list")
                        .build()
                        .withInt("type", 3)
                        .withString("item_name", item_name)
                        .withString("filter_2", filter_2)
                        .withString("search_yn", "1")
                        .withString("split_wz", "1")
                        .navigation(context);
            }
        });

        this.holder.doc.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("home.project" + project_index + ".doctor");
                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder()
                        .setFlag("1")
                        .setEventName("item_level_one:navigation")
                        .setParams("serial_num", "2", "content", "医生")
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                // Same filter rule as the hospital shortcut: product_menu2_id wins whenever it is
                // non-empty.
                String filter_2 = "";
                if (TextUtils.isEmpty(product_menu2_id)) {
                    filter_2 = "&menu1_id=" + menu1_id;
                } else {
                    filter_2 = "&menu2_id=" + product_menu2_id;
                }
                new Router("/app/doctor_hos_list")
                        .build()
                        .withInt("type", 2)
                        .withString("item_name", item_name)
                        .withString("filter_2", filter_2)
                        .withString("search_yn", "1")
                        .withString("split_wz", "1")
                        .navigation(context);
            }
        });

        this.holder.diary.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("home.project" + project_index + ".dairy");
                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder()
                        .setFlag("1")
                        .setEventName("item_level_one:navigation")
                        .setParams("serial_num", "3", "content", "日记")
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                // The diary screen always receives menu1_id as item_id, even when product_menu2_id
                // is set.
                new Router("/app/read_diary")
                        .build()
                        .withString("item_id", menu1_id)
                        .withString("item_name", item_name)
                        .navigation(context);
            }
        });

        this.holder.circle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("home.project" + project_index + ".clickJump");
                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder()
                        .setFlag("1")
                        .setEventName("item_level_one:navigation")
                        .setParams("serial_num", "4", "content", "圈子")
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                // The topic and question screens are keyed by tag_id instead of the menu ids.
                new Router("/app/discover_topic")
                        .build()
                        .withString("tag_id", tag_id)
                        .navigation(context);
            }
        });

        this.holder.ask.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("home.project" + project_index + ".qa");
                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder()
                        .setFlag("1")
                        .setEventName("item_level_one:navigation")
                        .setParams("serial_num", "5", "content", "问答")
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                new Router("/app/zone_ask")
                        .build()
                        .withString("tag_id", tag_id)
                        .withString("item_name", item_name)
                        .withBoolean("main", true)
                        .navigation(context);
            }
        });


        // The band title and product area appear only when the model has at least one entry.
        // Otherwise the else branch hides all three containers, so a rebound view keeps no earlier
        // content.
        if (additional != null && additional.list != null && additional.list.size() > 0) {
            this.holder.band_title_rl.setVisibility(View.VISIBLE);
            this.holder.title_name.setText(additional.ui_title);
            this.holder.all_brand.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The stored code is remapped for the second-level screen: "1" becomes "2",
                    // "2" becomes "1", and "4" becomes "3". A type of "0" matches no branch, so
                    // the tap does nothing.
                    if ("1".equals(type)) {
                        new Router("/app/project_second")
                                .build()
                                .withString("id", additional.ui_id)
                                .withString("title", item_name)
                                .withString("type", "2")
                                .navigation(context);
                    } else if ("2".equals(type)) {
                        new Router("/app/project_second")
                                .build()
                                .withString("id", additional.ui_id)
                                .withString("title", item_name)
                                .withString("type", "1")
                                .navigation(context);
                    } else if ("4".equals(type)) {
                        new Router("/app/project_second")
                                .build()
                                .withString("id", additional.ui_id)
                                .withString("title", item_name)
                                .withString("type", "3")
                                .navigation(context);
                    }
                }
            });
            // One or two entries fill the fixed card layout, and three or more switch to the
            // scrolling list. With one entry the second card is hidden and only index 0 is read.
            if (additional.list.size() == 1) {
                this.holder.horizontal_band.setVisibility(View.GONE);
                this.holder.material_ll.setVisibility(View.VISIBLE);
                this.holder.material2.setVisibility(View.GONE);
                Tools.displayImage(context, additional.list.get(0).img, this.holder.material_pic1);
                this.holder.material_title1.setText(additional.list.get(0).name);
                this.holder.material_sub1.setText(additional.list.get(0).summary);
                this.holder.material1.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The URL is the main base URL for the product-detail path with the
                        // entry's item_product_id appended. The "type" extra carries the stored
                        // code, not the remapped one used by all_brand.
                        new Router("/app/web_common")
                                .build()
                                .withBoolean("isPK", true)
                                .withString("type", type)
                                .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + additional.list.get(0).item_product_id)
                                .navigation(context);
                    }
                });
            } else if (additional.list.size() == 2) {
                // Both cards are shown and bound from entries 0 and 1, each opening its own
                // product's detail page.
                this.holder.horizontal_band.setVisibility(View.GONE);
                this.holder.material_ll.setVisibility(View.VISIBLE);
                this.holder.material2.setVisibility(View.VISIBLE);
                Tools.displayImage(context, additional.list.get(0).img, this.holder.material_pic1);
                Tools.displayImage(context, additional.list.get(1).img, this.holder.material_pic2);
                this.holder.material_title1.setText(additional.list.get(0).name);
                this.holder.material_title2.setText(additional.list.get(1).name);
                this.holder.material_sub1.setText(additional.list.get(0).summary);
                this.holder.material_sub2.setText(additional.list.get(1).summary);
                this.holder.material1.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/web_common")
                                .build()
                                .withBoolean("isPK", true)
                                .withString("type", type)
                                .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + additional.list.get(0).item_product_id)
                                .navigation(context);
                    }
                });

                this.holder.material2.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/web_common")
                                .build()
                                .withBoolean("isPK", true)
                                .withString("type", type)
                                .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + additional.list.get(1).item_product_id)
                                .navigation(context);
                    }
                });
            } else {
                // A new ItemFirstToolsAdapter and a horizontal LinearLayoutManager are created on
                // every bind. The adapter receives the whole list and the stored type code.
                this.holder.horizontal_band.setVisibility(View.VISIBLE);
                this.holder.material_ll.setVisibility(View.GONE);
                ItemFirstToolsAdapter adapter = new ItemFirstToolsAdapter(context, additional.list, type);
                this.holder.horizontal_band.setAdapter(adapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                this.holder.horizontal_band.setLayoutManager(linearLayoutManager);
            }
        } else {
            this.holder.band_title_rl.setVisibility(View.GONE);
            this.holder.horizontal_band.setVisibility(View.GONE);
            this.holder.material_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper supplied by the caller, so the enclosing layout decides where and how
        // this section is placed.
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, because RecyclerView adds the view itself.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_item_tools, parent, false));
    }

    /**
     * Looks up every view of the tools layout once per inflated row, so binding does no repeated
     * findViewById calls.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView hos;
        ImageView doc;
        ImageView diary;
        ImageView circle;
        ImageView ask;
        RecyclerView horizontal_band;
        SyTextView all_brand;
        RelativeLayout band_title_rl;
        SyTextView title_name;
        LinearLayout material_ll;
        RelativeLayout material1;
        RelativeLayout material2;
        ImageView material_pic1;
        ImageView material_pic2;
        SyTextView material_title1;
        SyTextView material_title2;
        SyTextView material_sub1;
        SyTextView material_sub2;

        public MainViewHolder(View itemView) {
            super(itemView);
            this.hos = itemView.findViewById(R.id.hos);
            this.doc = itemView.findViewById(R.id.doc);
            this.diary = itemView.findViewById(R.id.diary);
            this.circle = itemView.findViewById(R.id.circle);
            this.ask = itemView.findViewById(R.id.ask);
            this.horizontal_band = itemView.findViewById(R.id.horizontal_band);
            this.all_brand = itemView.findViewById(R.id.all_brand);
            this.band_title_rl = itemView.findViewById(R.id.band_title_rl);
            this.title_name = itemView.findViewById(R.id.title_name);
            this.material_ll = itemView.findViewById(R.id.material_ll);
            this.material1 = itemView.findViewById(R.id.material1);
            this.material2 = itemView.findViewById(R.id.material2);
            this.material_pic1 = itemView.findViewById(R.id.material_pic1);
            this.material_pic2 = itemView.findViewById(R.id.material_pic2);
            this.material_title1 = itemView.findViewById(R.id.material_title1);
            this.material_title2 = itemView.findViewById(R.id.material_title2);
            this.material_sub1 = itemView.findViewById(R.id.material_sub1);
            this.material_sub2 = itemView.findViewById(R.id.material_sub2);
        }
    }
}
