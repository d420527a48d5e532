/*
 * Turns a list of DiscoverData entries into one section of a vlayout DelegateAdapter feed that
 * mixes eight kinds of rows. Each entry's type picks a view type: onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder sends the holder to a gen*View method. Most of
 * those methods fill a title and a new horizontal nested RecyclerView, while the post, event and
 * game rows bind directly. setData must run before the list lays out, because getItemViewType and
 * every bind method index the data list by position. The public tab fields are read at bind and
 * click time for statistics and for the nested adapters.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.DiscoverCircleBean;
import com.selvarix.soyoungapp.menuui.project.bean.DiscoverGameBean;
import com.selvarix.soyoungapp.menuui.project.bean.Doctor;
import com.selvarix.soyoungapp.model.DarenListModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.zone.DiscoverData;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.ui.main.zone.DiscoverKepuActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.userinfo.bean.Event_List;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The parent DelegateAdapter lays this section out with the LayoutHelper supplied by the caller,
 * so this class only decides row types and their content.
 */
public class VlayoutDiscoverFeedAdapter extends DelegateAdapter.Adapter {

    /**
     * Feed流支持类型
     */
    private static final int TYPE_POST = 1;
    /**
     * The constants are matched against the DiscoverData.type value that getItemViewType returns;
     * a value outside 1 to 8 gets no holder from onCreateViewHolder.
     */
    private static final int TYPE_CIRCLE = 2;
    private static final int TYPE_PGC = 3;
    private static final int TYPE_DAREN = 4;
    private static final int TYPE_DOCTOR = 5;
    private static final int TYPE_HOS = 6;
    private static final int TYPE_HUODONG = 7;
    private static final int TYPE_GAME = 8;

    /**
     * Used for string resources, nested item adapters, image loading and every Router navigation;
     * inflation uses the parent's context instead.
     */
    private Context context;
    private LayoutHelper mLayoutHelper;
    private PostAdapterImgLogic postAdapterImgLogic;
    /**
     * mTypeName and mType are filled by setTongjiParams and reach post rows only when mPageFrom is
     * 3.
     */
    private String mTypeName;
    private String mType;

    /**
     * These public fields are read each time a row binds or is clicked, not copied at
     * construction, so changing them affects rows bound afterward. With the defaults, a click on
     * the event row at position 0 logs the key "circle.hot.feed1".
     */
    public int tabNum = 1;//tab的num
    public String tabName = "热门";//tab的名称
    public String tabEnglish = "circle.hot";//tab的英文名称

    private List<DiscoverData> data;
    /**
     * Kept separate from data.size(): setData keeps the two in step, but setCount can change it
     * alone, and every bind method indexes data by position, so count must not exceed the list
     * size.
     */
    private int count = 0;
    //页面来源，为3时帖子带统计参数
    private int mPageFrom = 0;

    /**
     * mPageFrom stays 0, so post rows are bound with -1 and no statistics parameters.
     */
    public VlayoutDiscoverFeedAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        mLayoutHelper = layoutHelper;
    }

    /**
     * Only a pageFrom of 3 changes behavior: post rows then carry the values from setTongjiParams.
     */
    public VlayoutDiscoverFeedAdapter(Context context, LayoutHelper layoutHelper, int pageFrom) {
        this.context = context;
        mLayoutHelper = layoutHelper;
        mPageFrom = pageFrom;
    }

    /**
     * Returns the same helper instance given to the constructor each time it is called.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the eight constants.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_POST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_home_post_item, parent, false);
            holder = new PostViewHolder(view, context);
        } else if (viewType == TYPE_CIRCLE) {
            // Circle, PGC, daren, doctor and hospital rows share this one layout, so their holders
            // look up identical view ids and differ only in class.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_feed_doc_item, parent, false);
            holder = new CircleViewHolder(view);
        } else if (viewType == TYPE_PGC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_feed_doc_item, parent, false);
            holder = new ZhuanchangViewHolder(view);
        } else if (viewType == TYPE_DAREN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_feed_doc_item, parent, false);
            holder = new DarenViewHolder(view);
        } else if (viewType == TYPE_DOCTOR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_feed_doc_item, parent, false);
            holder = new DocViewHolder(view);
        } else if (viewType == TYPE_HOS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_feed_doc_item, parent, false);
            holder = new HosViewHolder(view);
        } else if (viewType == TYPE_HUODONG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_home_huodong_item, parent, false);
            holder = new HuodongViewHolder(view);
        } else if (viewType == TYPE_GAME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_img_item, parent, false);
            holder = new GameViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routing by holder class works because each view type creates a distinct holder class in
        // onCreateViewHolder.
        if (holder instanceof PostViewHolder) {
            // An author with institution_type "2" gets mode 2; anything else gets 1, including a
            // null post or null user.
            if (data.get(position).post != null && data.get(position).post.user != null && "2".equals(data.get(position).post.user.institution_type)) {
                ((PostViewHolder) holder).setHospitalOrLiving(2);
            } else {
                ((PostViewHolder) holder).setHospitalOrLiving(1);
            }
            // setTongjiParams must have run before binding, or null names are passed with page
            // flag 3; other pages pass -1 and no parameters.
            if (mPageFrom == 3) {
                ((PostViewHolder) holder).setTongjiParams(mTypeName, mType);
                ((PostViewHolder) holder).genPostView((PostViewHolder) holder, position, data.get(position).post, 3);
            } else {
                ((PostViewHolder) holder).genPostView((PostViewHolder) holder, position, data.get(position).post, -1);
            }
        } else if (holder instanceof CircleViewHolder) {
            genCircleView((CircleViewHolder) holder, position);
        } else if (holder instanceof ZhuanchangViewHolder) {
            genZhuanchangView((ZhuanchangViewHolder) holder, position);
        } else if (holder instanceof DarenViewHolder) {
            genDarenView((DarenViewHolder) holder, position);
        } else if (holder instanceof DocViewHolder) {
            genDocView((DocViewHolder) holder, position);
        } else if (holder instanceof HosViewHolder) {
            genHosView((HosViewHolder) holder, position);
        } else if (holder instanceof HuodongViewHolder) {
            genHuodongView((HuodongViewHolder) holder, position);
        } else if (holder instanceof GameViewHolder) {
            genGameView((GameViewHolder) holder, position);
        }
    }

    /**
     * Builds a fresh DiscoverItemCircleAdapter on every bind, passing the 1-based row number as a
     * string (position 0 becomes "1") along with the current tab name and number.
     */
    private void genCircleView(CircleViewHolder circleHolder, int position) {
        List<DiscoverCircleBean> circlelist = data.get(position).circlelist;
        // The divider is hidden only on the first row of this section; every later row shows it.
        circleHolder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        circleHolder.title.setText(context.getString(R.string.discover_circle_item_title));
        DiscoverItemCircleAdapter todayBuyAdapter = new DiscoverItemCircleAdapter(context, String.valueOf(position + 1), tabName, String.valueOf(tabNum), circlelist);
        // When the nested adapter calls clickFocusOn, only its own rows redraw; this outer feed is
        // not notified.
        todayBuyAdapter.setFocusOnListener(new DiscoverItemDocAdapter.FocusOnListener() {
            @Override
            public void clickFocusOn() {
                todayBuyAdapter.notifyDataSetChanged();
            }
        });
        // A new layout manager and adapter are set on every bind, so a recycled holder never keeps
        // the previous entry's list.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        circleHolder.recyclerView.setLayoutManager(linearLayoutManager2);
        circleHolder.recyclerView.setAdapter(todayBuyAdapter);
        circleHolder.topRl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/all_zone_list").build().navigation(context);
            }
        });

    }


    /**
     * The entry's event and its image are dereferenced without checks, so a type-7 entry must
     * carry both.
     */
    private void genHuodongView(final HuodongViewHolder discoverHuodongViewHolder, final int position) {
        final Event_List event = data.get(position).event;
        discoverHuodongViewHolder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The header is made visible on every bind, since a recycled view may have had it hidden
        // elsewhere.
        discoverHuodongViewHolder.top_title_rl.setVisibility(View.VISIBLE);
        discoverHuodongViewHolder.title.setText(event.show_title);
        discoverHuodongViewHolder.top_title_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The header opens the zone event list with a fixed tag_id, whatever event this
                // row shows.
                new Router("/app/zone_event").build().withString("tag_id", "974").navigation(context);
            }
        });
        Tools.displayRadius(context, event.getImg().getUrl(), discoverHuodongViewHolder.imgPgc, R.drawable.placeholder_bg, 5);

        discoverHuodongViewHolder.imgPgc.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap records two events before navigating: a TongJiUtils event of type "2" and
                // a FenberexStatistic "discover:tab_feed" model where post_num and branch_num both
                // equal position + 1. For position 4 with the default tab, the TongJiUtils key is
                // "circle.hot.feed5". The from_action passed on also ends in that same 1-based
                // number.
                TongJiUtils.onEvent(tabEnglish + ".feed" + (position + 1), "2", event.getEvent_id(), true);
                StatisticModel statisticModel = FenberexStatisticHelper.builder().setVersion("1").setAction("discover:tab_feed").setParams("post_id", event.getEvent_id(), "post_num", String.valueOf(position + 1),
                        "type", "2", "content", tabName, "tab_num", tabNum + "", "branch_num", String.valueOf(position + 1)).build();
                FenberexStatistic.getInstance().track(statisticModel);
                new Router("/app/web_event_detail").build()
                        .withString("event_id", event.getEvent_id())
                        .withString("from_action", "circle.activity.details" + (position + 1)).navigation(context);
            }
        });
        // The tag label text is fixed, but a tap passes this event's id as tag_id with tag_type
        // "5" to the zone redirector.
        discoverHuodongViewHolder.event_tag.setText("热门活动");
        discoverHuodongViewHolder.event_tag.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/zone_redirector").build().withString("tag_id", event.getEvent_id()).withString("tag_type", "5").navigation(context);
            }
        });
        // Status "1" shows ongoing, "2" not yet started and "3" ended; any other value leaves the
        // status text and background that the recycled view already had.
        String statusValue = event.getStatus();
        if ("1".equalsIgnoreCase(statusValue)) {
            discoverHuodongViewHolder.status.setText(R.string.starting_text);
            discoverHuodongViewHolder.status.setBackgroundResource(R.drawable.event_status_going);
        } else if ("3".equalsIgnoreCase(statusValue)) {
            discoverHuodongViewHolder.status.setText(R.string.end_text);
            discoverHuodongViewHolder.status.setBackgroundResource(R.drawable.event_status_over);
        } else if ("2".equalsIgnoreCase(statusValue)) {
            discoverHuodongViewHolder.status.setText(R.string.will_start_text);
            discoverHuodongViewHolder.status.setBackgroundResource(R.drawable.event_status_notbegin);
        }
        // The sign-up count from getTotal is substituted into the signups_text_new format string.
        discoverHuodongViewHolder.mans.setText(String.format(context.getString(R.string.signups_text_new), event.getTotal()));

    }


    /**
     * Uses the same pattern as genCircleView, with DiscoverItemDRAdapter and the daren list; the
     * header opens the daren list route.
     */
    private void genDarenView(DarenViewHolder DarenHolder, int position) {
        List<DarenListModel> darenlist = data.get(position).darenlist;
        DarenHolder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        DarenHolder.title.setText(context.getString(R.string.discover_dr_item_title));
        DiscoverItemDRAdapter todayBuyAdapter = new DiscoverItemDRAdapter(context, String.valueOf(position + 1), tabName, String.valueOf(tabNum), darenlist);
        todayBuyAdapter.setFocusOnListener(new DiscoverItemDocAdapter.FocusOnListener() {
            @Override
            public void clickFocusOn() {
                todayBuyAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        DarenHolder.recyclerView.setLayoutManager(linearLayoutManager2);
        DarenHolder.recyclerView.setAdapter(todayBuyAdapter);
        DarenHolder.topRl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/daren_list").build().navigation(context);
            }
        });
    }

    /**
     * Uses the same pattern as genCircleView, with the doctor list. The header click goes through
     * RxView with throttleFirst(900 ms), so only the first tap in each 900 ms window navigates,
     * which avoids opening the page twice.
     */
    private void genDocView(DocViewHolder DocHolder, int position) {
        List<Doctor> doclist = data.get(position).doclist;
        DocHolder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        DocHolder.title.setText(context.getString(R.string.discover_doc_item_title));
        DiscoverItemDocAdapter docadapter = new DiscoverItemDocAdapter(context, String.valueOf(position + 1), tabName, String.valueOf(tabNum), doclist);
        docadapter.setFocusOnListener(new DiscoverItemDocAdapter.FocusOnListener() {
            @Override
            public void clickFocusOn() {
                docadapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        DocHolder.recyclerView.setLayoutManager(linearLayoutManager2);
        DocHolder.recyclerView.setAdapter(docadapter);
        RxView.clicks(DocHolder.topRl)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> new Router("/app/doctor_hos_list").build()
                        .withString("type", "Constant.Filter_DOC")
                        .withInt("type", 2)
                        .withString("flag", "doc")
                        .withBoolean("visible_flag", true)
                        .navigation(context));

    }

    /**
     * Uses the same pattern as genDocView for hospitals: a throttled header opens the
     * doctor/hospital list with the int type 3 instead of 2.
     */
    private void genHosView(HosViewHolder HosHolder, int position) {
        List<RemarkHosModel> hoslist = data.get(position).hoslist;
        HosHolder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        HosHolder.title.setText(context.getString(R.string.discover_hos_item_title));
        DiscoverItemHosAdapter hosadapter = new DiscoverItemHosAdapter(context, String.valueOf(position + 1), tabName, String.valueOf(tabNum), hoslist);
        hosadapter.setFocusOnListener(new DiscoverItemDocAdapter.FocusOnListener() {
            @Override
            public void clickFocusOn() {
                hosadapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        HosHolder.recyclerView.setLayoutManager(linearLayoutManager2);
        HosHolder.recyclerView.setAdapter(hosadapter);
        RxView.clicks(HosHolder.topRl)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> new Router("/app/doctor_hos_list").build()
                        .withInt("type", 3)
                        .withBoolean("visible_flag", true)
                        .navigation(context));

    }

    /**
     * Unlike the other nested rows, the title comes from the entry's own tag_name rather than a
     * string resource. The same tag id and name go to DiscoverKepuActivity when the header is
     * tapped.
     */
    private void genZhuanchangView(ZhuanchangViewHolder zhuanchangHolder, int position) {
        List<Post> pgclist = data.get(position).pgclist;
        final String tag_name = data.get(position).tag_name;
        final String tag_id = data.get(position).tag_id;
        zhuanchangHolder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        zhuanchangHolder.title.setText(tag_name);
        DiscoverItemPostAdapter pgcadapter = new DiscoverItemPostAdapter(context, String.valueOf(position + 1), tabName, String.valueOf(tabNum), pgclist);
        pgcadapter.setFocusOnListener(new DiscoverItemDocAdapter.FocusOnListener() {
            @Override
            public void clickFocusOn() {
                pgcadapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        zhuanchangHolder.recyclerView.setLayoutManager(linearLayoutManager2);
        zhuanchangHolder.recyclerView.setAdapter(pgcadapter);
        RxView.clicks(zhuanchangHolder.topRl)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> DiscoverKepuActivity.startKePuActivity(context, 2, tag_id, tag_name));
        // A tap on an item opens that post's detail page by the post_id the nested adapter
        // reports, marked as coming from "diary_model".
        pgcadapter.setOnitemclickListener(new DiscoverItemPostAdapter.OnmItemClickListener() {
            @Override
            public void onItemClick(String post_id) {
                new Router("/app/beauty_content_new")
                        .build()
                        .withString("post_id", post_id).withString("from", "diary_model")
                        .navigation(context);
            }
        });

    }


    /**
     * The entry's games object is read without a null check, so a type-8 entry must carry it.
     */
    private void genGameView(GameViewHolder gameHolder, int position) {
        final DiscoverGameBean games = data.get(position).games;
        gameHolder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        Tools.displayImage(context, games.img, gameHolder.simpleDraweeView);
        gameHolder.title.setText(games.title);
        // The tap is throttled like the doctor header. It logs type "7" with the game URL in the
        // post_id slot and the same 1-based position numbers as the event row, then opens that URL
        // in the web view activity.
        RxView.clicks(gameHolder.simpleDraweeView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            TongJiUtils.onEvent(tabEnglish + ".feed" + (position + 1), "7", games.url, true);
            StatisticModel statisticModel = FenberexStatisticHelper.builder().setVersion("1").setAction("discover:tab_feed").setParams("post_id", games.url, "post_num", String.valueOf(position + 1),
                    "type", "7", "content", tabName, "tab_num", tabNum + "", "branch_num", String.valueOf(position + 1)).build();
            FenberexStatistic.getInstance().track(statisticModel);
            WebCommonActivity.startWebViewActivity(context, games.url);
        });

    }



    /**
     * A null list gives count 0, so RecyclerView asks for no rows even though data stays null.
     * Nothing is notified here, so the caller must refresh the adapter.
     */
    public void setData(List<DiscoverData> data) {
        this.data = data;
        count = data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Returns the entry's own type field, which onCreateViewHolder matches against the TYPE
     * constants; -1 for an empty list matches none of them.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.size() > 0) {
            return data.get(position).type;
        } else {
            return -1;
        }
    }

    /**
     * Changes only the reported row count; data is untouched, so the value must stay within
     * data.size() to keep the positions valid.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Holds the four views of discover_feed_doc_item: the divider, the title, the nested
     * horizontal list and the header row that takes clicks.
     */
    class CircleViewHolder extends RecyclerView.ViewHolder {
        private View top_divider;
        private TextView title;
        private RecyclerView recyclerView;
        private RelativeLayout topRl;

        public CircleViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            title = itemView.findViewById(R.id.discover_doc_item_title);
            recyclerView = itemView.findViewById(R.id.discover_doc_item_recycle);
            topRl = itemView.findViewById(R.id.discover_doc_item_title_rl);

        }

    }

    /**
     * Holds the views of main_home_huodong_item that genHuodongView fills: image, tag label,
     * status badge, sign-up count and the title header.
     */
    class HuodongViewHolder extends RecyclerView.ViewHolder {
        private View top_divider;
        private ImageView imgPgc;
        private RelativeLayout bottom_info;
        private SyTextView event_tag;
        private SyTextView status;
        private SyTextView mans;
        private RelativeLayout top_title_rl;
        private SyTextView title;


        public HuodongViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            imgPgc = (ImageView) itemView.findViewById(R.id.imgPgc);
            bottom_info = (RelativeLayout) itemView.findViewById(R.id.bottom_info);
            event_tag = (SyTextView) itemView.findViewById(R.id.event_tag);
            status = (SyTextView) itemView.findViewById(R.id.status);
            mans = (SyTextView) itemView.findViewById(R.id.mans);
            top_title_rl = (RelativeLayout) itemView.findViewById(R.id.top_title_rl);
            title = (SyTextView) itemView.findViewById(R.id.title);

        }

    }

    /**
     * Has the same ids as CircleViewHolder; the separate class lets onBindViewHolder send it to
     * genDarenView.
     */
    class DarenViewHolder extends RecyclerView.ViewHolder {
        private View top_divider;
        private TextView title;
        private RecyclerView recyclerView;
        private RelativeLayout topRl;

        public DarenViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            title = itemView.findViewById(R.id.discover_doc_item_title);
            recyclerView = itemView.findViewById(R.id.discover_doc_item_recycle);
            topRl = itemView.findViewById(R.id.discover_doc_item_title_rl);

        }

    }

    /**
     * Has the same ids as CircleViewHolder; the separate class lets onBindViewHolder send it to
     * genDocView.
     */
    class DocViewHolder extends RecyclerView.ViewHolder {
        private View top_divider;
        private TextView title;
        private RecyclerView recyclerView;
        private RelativeLayout topRl;

        public DocViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            title = itemView.findViewById(R.id.discover_doc_item_title);
            recyclerView = itemView.findViewById(R.id.discover_doc_item_recycle);
            topRl = itemView.findViewById(R.id.discover_doc_item_title_rl);

        }

    }

    /**
     * Has the same ids as CircleViewHolder; the separate class lets onBindViewHolder send it to
     * genHosView.
     */
    class HosViewHolder extends RecyclerView.ViewHolder {
        private View top_divider;
        private TextView title;
        private RecyclerView recyclerView;
        private RelativeLayout topRl;

        public HosViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            title = itemView.findViewById(R.id.discover_doc_item_title);
            recyclerView = itemView.findViewById(R.id.discover_doc_item_recycle);
            topRl = itemView.findViewById(R.id.discover_doc_item_title_rl);

        }

    }

    /**
     * Has the same ids as CircleViewHolder; the separate class lets onBindViewHolder send it to
     * genZhuanchangView.
     */
    class ZhuanchangViewHolder extends RecyclerView.ViewHolder {
        private View top_divider;
        private TextView title;
        private RecyclerView recyclerView;
        private RelativeLayout topRl;

        public ZhuanchangViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            title = itemView.findViewById(R.id.discover_doc_item_title);
            recyclerView = itemView.findViewById(R.id.discover_doc_item_recycle);
            topRl = itemView.findViewById(R.id.discover_doc_item_title_rl);

        }

    }

    /**
     * Holds the divider, the image and the caption of discover_img_item for the game row.
     */
    class GameViewHolder extends RecyclerView.ViewHolder {
        private View top_divider;
        ImageView simpleDraweeView;
        SyTextView title;

        public GameViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            simpleDraweeView = itemView.findViewById(R.id.discover_item_img);
            title = itemView.findViewById(R.id.discover_img_item_tv);

        }

    }

    /**
     * Clears the flow layout first, so calling it again replaces the labels rather than adding
     * more. It then adds one 12sp label per item, in list order. An empty list leaves the layout
     * empty, and the list must not be null.
     */
    public void genBtn(List<CommonItem> items, FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        int length = items.size();
        for (int i = 0; i < length; i++) {
            final CommonItem item = items.get(i);
            SyTextView textView = new SyTextView(context);
            textView.setText(item.getItem_name());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the 10 px gaps and the 10 px right padding below
            // look different on different screen densities.
            params.setMargins(10, 10, 10, 10);//4个参数按顺序分别是左上右下
            textView.setLayoutParams(params);
            textView.setPadding(0, 0, 10, 0);
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // A tap passes the item's tag type, tag id and item id to
                    // AdapterData.openTopic.
                    AdapterData.openTopic(context, item.getTag_type(), item.getTag_id(), item.getItem_id());
                }
            });
            flowLayout.addView(textView);
        }
    }

    /**
     * Builds tag labels the same way genBtn builds its labels (clear, then one 12sp label per
     * tag), but a tap is routed by the tag's type.
     */
    public void genTags(List<Tag> tags, FlowLayout flowLayout, boolean isTrunAllZone) {
        flowLayout.removeAllViews();
        int length = tags.size();
        for (int i = 0; i < length; i++) {
            final Tag tag = tags.get(i);
            SyTextView textView = new SyTextView(context);
            textView.setText(tag.getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);//4个参数按顺序分别是左上右下
            textView.setLayoutParams(params);
            textView.setPadding(0, 0, 10, 0);
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Types "1", "9" and "10" open a topic below. Any other type goes to the
                    // all-zone list when isTrunAllZone is true, which drops the tag's own id.
                    // Otherwise it goes to the zone redirector with the tag's id and type: for
                    // example, type "5" with isTrunAllZone false gives tag_type "5".
                    if (!"1".equals(tag.getType())&&!"9".equals(tag.getType())&&!"10".equals(tag.getType())){
                        (isTrunAllZone ? new Router("/app/all_zone_list").build()
                                : new Router("/app/zone_redirector").build()
                                .withString("tag_id", tag.getId())
                                .withString("tag_type", tag.getType())).navigation(context);
                    }else {
                        // These three types pass the team-related id as the last argument, where
                        // genBtn passes an item id.
                        AdapterData.openTopic(context,tag.getType(),tag.getId(),tag.getTeam_related_id());
                    }
                }
            });
            flowLayout.addView(textView);
        }
    }

    /**
     * The stored names take effect only for post rows bound after this call, and only when
     * mPageFrom is 3; rows already on screen keep the values they were bound with.
     */
    public void setTongjiParams(String typeName, String type) {
        this.mTypeName = typeName;
        this.mType = type;
    }
}
