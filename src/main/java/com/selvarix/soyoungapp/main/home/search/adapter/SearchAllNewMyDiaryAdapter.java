/*
 * Binds diary cards into a vlayout section placed by the caller's LayoutHelper. Each card's width
 * is half the screen width after a fixed margin, computed once in the constructor.
 * onBindViewHolder sizes the picture and text areas, shows the before image only when there is
 * one, and fills the after image, avatar, first item tag, user name and view count. It attaches
 * three click handlers: the tag opens its topic, the avatar opens a hospital, doctor or user page
 * by certified_type, and the card logs statistics and opens the diary page. Which statistics are
 * sent depends on the hosting context's exact class and on the public fields trackPrefix, tabNum
 * and content.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class SearchAllNewMyDiaryAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private int itemWidth;
    private List<DiaryListModelNew> diaries;
    private LayoutHelper layoutHelper;
    /**
     * Tracking inputs set by callers. An empty trackPrefix skips the feed key events, and tabNum
     * and content must both be non-empty for the diary tab event to be sent.
     */
    public String trackPrefix = "";
    public String tabNum="";
    public String content="";
    public SearchAllNewMyDiaryAdapter(Context context, List<DiaryListModelNew> diaries, LayoutHelper layoutHelper) {
        this.context = context;
        this.diaries = diaries;
        // Two cards share the screen width minus 45dp. If 45dp converts to 135px on a 1080px-wide
        // screen, itemWidth is (1080 - 135) / 2 = 472.
        itemWidth = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 45.0f)) / 2;
        this.layoutHelper = layoutHelper;
    }

    private SearchAllLisener listener;

    public void setListener(SearchAllLisener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    private boolean diaryFlag;
    public void setDiaryFlag(boolean diaryFlag) {
        this.diaryFlag = diaryFlag;
    }

    private String keyword;

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving 0 rows.
        return diaries == null ? 0 : diaries.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A failure anywhere below jumps to the catch, which blanks the row rather than
            // leaving half-bound content.
            try {
                final DiaryListModelNew diary = diaries.get(position);

                // 动态代码修改宽高，项目尺寸修改
                LinearLayout.LayoutParams picRLltorelParam = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                // The picture area is a square, itemWidth by itemWidth.
                viewHolder.picLayout.setLayoutParams(picRLltorelParam);

                // The before image is 65/165 of the card width, using integer division: with
                // itemWidth 472 it is 30680 / 165 = 185px.
                int modelWitdh = (itemWidth * 65) / 165;
                RelativeLayout.LayoutParams beforParam = new RelativeLayout.LayoutParams(modelWitdh, modelWitdh);
                // The before image sits in the bottom-right corner of the picture area, over the
                // after image.
                beforParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                beforParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                viewHolder.beforePicView.setLayoutParams(beforParam);

                // The text block matches the card width so the title and name line up under the
                // picture.
                LinearLayout.LayoutParams textLParam = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.textLayout.setLayoutParams(textLParam);


                // The before image is shown only when the middle image has a non-empty url;
                // otherwise it is hidden so a recycled card does not keep an old image.
                if (diary.getMiddle() != null && diary.getMiddle().getImg() != null && !TextUtils.isEmpty(diary.getMiddle().getImg().getU_n())) {
                    if (viewHolder.beforePicView.getVisibility() != View.VISIBLE) {
                        viewHolder.beforePicView.setVisibility(View.VISIBLE);
                    }
                    Tools.displayRadius(context, diary.getMiddle().getImg().getU_n(), viewHolder.beforePicView, 5);
                } else {
                    if (viewHolder.beforePicView.getVisibility() != View.GONE) {
                        viewHolder.beforePicView.setVisibility(View.GONE);
                    }
                }
                // Top image, avatar and end data must be non-null. A null here throws into the
                // catch below, which clears the row's images, texts and click listeners.
                Tools.displayRadius(context, diary.getTop().getImg().getU_n(), viewHolder.afterPicView, 5);
                Tools.displayImageHead(context, diary.getAvatar().getU(), viewHolder.avatarView);
                // With no items the title is just "#"; otherwise it is "#" followed by the first
                // item's name.
                String item = "";
                if (diary.getItem() != null && diary.getItem().size() > 0) {
                    item = diary.getItem().get(0).getItem_name();
                }
                viewHolder.titleView.setText("#" + item);
                viewHolder.titleView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Does nothing when the diary has no items.
                        if (diary.getItem() == null || diary.getItem().isEmpty()) {
                            return;
                        }
                        CommonItem findItem = diary.getItem().get(0);
                        // Opens the topic given by the first item's tag type, tag id and item id.
                        AdapterData.openTopic(context, findItem.getTag_type(), findItem.getTag_id(), findItem.getItem_id());
                    }
                });
                viewHolder.nameView.setText(diary.getUser_name());
                // The view count comes from the end data and is formatted by
                // NumberUtils.formatWanCount before display.
                viewHolder.viewCountView.setText(NumberUtils.formatWanCount(diary.getEnd().getView_cnt()));
                viewHolder.avatarView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // "2" opens the hospital page, but only when the context's class is
                        // exactly MainActivity; in any other context the tap does nothing. "3"
                        // opens the doctor page, and any other value opens the user profile.
                        if ("2".equals(diary.certified_type)) {
                            if (!context.getClass().equals(MainActivity.class)) {
                                return;
                            }
                            new Router("/app/hospital_detail").build().withString("hospital_id", diary.getEnd().getHospital_id() + "").navigation(context);
                        } else if ("3".equals(diary.certified_type)) {
                            new Router("/app/doctor_profile").build().withString("doctor_id", diary.getEnd().getDoctor_id() + "").navigation(context);
                        } else {
                            // A missing certified id is sent as empty text, and uid is
                            // concatenated into a string for the route.
                            String certified_id = TextUtils.isEmpty(diary.getCertified_id()) ? "" : diary.getCertified_id();
                            new Router("/app/user_profile").build().withString("type", diary.certified_type).withString("uid", "" + diary.getUid()).withString("type_id", certified_id).navigation(context);
                        }
                    }
                });

                // position is the bind-time position and is logged one-based, so row 0 is reported
                // as feed1 or group_num "1".
                viewHolder.itemView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        String key;
                        // When CanClick.check() is false: in MainActivity with trackPrefix "x",
                        // row 2 posts "x.feed3"; in any other context it posts "home.feed3". When
                        // check() is true, trackPrefix itself is the key. An empty trackPrefix
                        // skips the branches that use it.
                        if (!CanClick.check()) {
                            if (context.getClass().equals(MainActivity.class)) {
                                if (!TextUtils.isEmpty(trackPrefix)) {
                                    key = trackPrefix+".feed" + (position + 1);
                                    TongJiUtils.postTongji(key, "group", diary.getGroup_id());
                                }
                            }else{
                                key = "home.feed" + (position + 1);
                                TongJiUtils.postTongji(key, "group", diary.getGroup_id());

                            }

                        } else {
                            if (!TextUtils.isEmpty(trackPrefix)) {
                                key = trackPrefix ;
                                TongJiUtils.postTongji(key, "group", diary.getGroup_id());
                            }
                        }

                        // The class comparison is exact, so subclasses of SearchIndexActivity take
                        // the else branch.
                        if (context.getClass().equals(SearchIndexActivity.class)) {
                            final FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                            builder.setStatus("1").setFromAction("search_result:composite_diary").setFromActionExt(
                                    "group_id", diary.getGroup_id(),
                                    "group_num", String.valueOf(position+1),
                                    "exposure_ext", diary.ext
                            );
                            FenberexStatistic.getInstance().track(builder.build());

                            TongJiUtils.postTongji("search.composite.dairy");
                        }else{
                            if(!TextUtils.isEmpty(tabNum) && !TextUtils.isEmpty(content)){

                                StatisticModel statisticModel=FenberexStatisticHelper.createBuilder()
                                        .setStatus("1")
                                        .setFromAction("home:diary_tab_feed")
                                        .setFromActionExt("content", content
                                                , "post_id", diary.getGroup_id()
                                               , "post_num",String.valueOf( (position + 1))
                                                ,"tab_num",tabNum
                                               ,"exposure_ext",diary.ext

                                        )
                                        .build();
                                FenberexStatistic.getInstance().track(statisticModel);
                            }
                        }
                        // The diary page opens after whichever statistics branch ran, passing
                        // group_id and the diary's exposure_ext, with isEditModel false.
                        Postcard postcard = new Router("/app/diary_model").build()
                                .withBoolean("isEditModel", false)
                                .withString("group_id", diary.getGroup_id());
                        postcard.withString("exposure_ext", diary.ext);
                        postcard.navigation(context);

                    }
                });
            } catch (Exception e) {
                // The holder may be recycled from another diary, so its images, texts and
                // listeners are cleared instead of showing the previous card's data.
                viewHolder.afterPicView.setImageDrawable(null);
                viewHolder.avatarView.setImageDrawable(null);
                viewHolder.titleView.setText("");
                viewHolder.nameView.setText("");
                viewHolder.viewCountView.setText("");
                viewHolder.titleView.setOnClickListener(null);
                viewHolder.avatarView.setOnClickListener(null);
                viewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the layout's root params apply inside
        // the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_my_diary_item, parent, false));
    }

    /**
     * Holds the card's views, looked up once per inflated layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout picLayout;
        ImageView beforePicView;
        ImageView afterPicView;
        LinearLayout textLayout;
        SyTextView titleView;
        ImageView avatarView;
        SyTextView nameView;
        SyTextView viewCountView;

        public ViewHolder(View itemView) {
            super(itemView);
            picLayout = itemView.findViewById(R.id.pic_rl);
            afterPicView = itemView.findViewById(R.id.after_pic);
            beforePicView = itemView.findViewById(R.id.before_pic);
            textLayout = itemView.findViewById(R.id.text_ll);
            titleView = itemView.findViewById(R.id.item_title);
            avatarView = itemView.findViewById(R.id.head);
            nameView = itemView.findViewById(R.id.name);
            viewCountView = itemView.findViewById(R.id.view_cnt);
        }
    }

}
