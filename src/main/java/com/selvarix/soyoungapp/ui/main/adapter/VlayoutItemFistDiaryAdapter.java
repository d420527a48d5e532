/*
 * Shows up to four diary cards for a project page. Each card has a before/after picture pair, the
 * author's avatar and name, the first tagged item name and a formatted view count. On every bind
 * the recycled card is cleared first, then resized from the width given to the constructor, then
 * filled in. Tapping the avatar opens a hospital, doctor or user profile depending on the diary's
 * certified_type. Tapping anywhere else on the card records two statistics events and opens the
 * diary page for its group_id.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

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
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class VlayoutItemFistDiaryAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper mLayoutHelper;
    private Context context;
    /**
     * The list is used as given, without copying. getItemCount and onBindViewHolder read it every
     * time they run.
     */
    private List<DiaryListModelNew> group;
    /**
     * The side length of the square picture area, also used as the width of the text block below
     * it.
     */
    private int width;
    /**
     * Used only to build the click event name, for example "home.project" + project_index +
     * ".dairy" + n.
     */
    private String project_index;

    public VlayoutItemFistDiaryAdapter(Context context,int width, LayoutHelper layoutHelper, String project_index, List<DiaryListModelNew> group) {
        super();
        this.context = context;
        mLayoutHelper = layoutHelper;
        this.group = group;
        this.width=width;
        this.project_index=project_index;
    }

    @Override
    public int getItemCount() {
        // Caps the card count at four. A list of 6 diaries gives 4 cards, a list of 2 gives 2, and
        // an empty list gives no cards.
        return group.size() < 4 ? group.size() : 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MainViewHolder mainHolder = (MainViewHolder) holder;

        final DiaryListModelNew model = group.get(position);
        // Recycled holders still hold the previous diary's images, text and listeners, so
        // everything is reset before the new data is applied.
        mainHolder.before_pic.setImageDrawable(null);
        mainHolder.after_pic.setImageDrawable(null);
        mainHolder.head.setImageDrawable(null);
        mainHolder.item_title.setText("");
        mainHolder.name.setText("");
        mainHolder.view_cnt.setText("");
        mainHolder.head.setOnClickListener(null);
        mainHolder.itemView.setOnClickListener(null);
        // Any exception below (for example a null middle, top, avatar or end part) stops binding
        // this card silently; the card was cleared above, so no earlier diary's content remains.
        try {
            //前后图模式
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width);
            mainHolder.pic_rl.setLayoutParams(linearParams);
            // Integer arithmetic: a width of 330 gives 330*65/165 = 130 pixels for the smaller
            // before picture.
            int width_small_pic = width * 65 / 165;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width_small_pic, width_small_pic);
            // Pins the smaller before picture to the bottom-right corner of pic_rl, which requires
            // pic_rl to be a RelativeLayout.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mainHolder.before_pic.setLayoutParams(lp);
            LinearLayout.LayoutParams linearParams_text = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainHolder.text_ll.setLayoutParams(linearParams_text);
            Tools.displayRadius(context, model.getMiddle().getImg().getU_n(), mainHolder.before_pic, 5);
            Tools.displayRadius(context, model.getTop().getImg().getU_n(), mainHolder.after_pic, 5);

            Tools.displayImageHead(context, model.getAvatar().getU(), mainHolder.head);
            // When the diary has no items, the title becomes just "#".
            String item_title = model.getItem() != null && model.getItem().size() > 0 ? model.getItem().get(0).getItem_name() : "";
            mainHolder.item_title.setText("#" + item_title);
            mainHolder.name.setText(model.getUser_name());
            mainHolder.view_cnt.setText(NumberUtils.formatCount(model.getEnd().getView_cnt()));

            mainHolder.head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Postcard postCard;
                    // Type "2" opens the hospital page only when the context's class is exactly
                    // MainActivity; for any other context, including a subclass, the tap does
                    // nothing.
                    if ("2".equals(model.certified_type)) {
                        if(!context.getClass().equals(MainActivity.class)){
                            return;
                        }

                        postCard = new Router("/app/hospital_detail").build()
                                .withString("hospital_id", model.getEnd().getHospital_id() + "");
                    } else if ("3".equals(model.certified_type)) {
                        postCard = new Router("/app/doctor_profile").build()
                                .withString("doctor_id", model.getEnd().getDoctor_id() + "");
                    } else {
                        // An empty or null certified id is sent as "" so the route always receives
                        // a type_id extra.
                        String type_id = TextUtils.isEmpty(model.getCertified_id())?"":model.getCertified_id();
                        postCard =new Router("/app/user_profile").build()
                                .withString("type", model.certified_type)
                                .withString("uid", model.getUid() + "")
                                .withString("type_id", type_id);
                    }

                    postCard.navigation(context);

                }
            });

            mainHolder.itemView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Taps that CanClick counts as too fast are ignored, so repeated taps do not
                    // open the diary page more than once.
                    if (!CanClick.isFastClick()) {
                        // position is zero-based, so the first card reports "dairy1" and
                        // "serial_num" 1.
                        TongJiUtils.onEvent("home.project"+ project_index+".dairy" + (position + 1));
                        StatisticModel statisticModel = FenberexStatisticHelper.newStatisticModel().setIsClick("1").setFromAction("item_level_one:diary")
                                .setFromActionExt("serial_num", String.valueOf(position + 1),"group_id",model.getGroup_id()).build();
                        FenberexStatistic.getInstance().track(statisticModel);
                        new Router("/app/diary_model").build()
                                .withBoolean("isEditModel", false)
                                .withString("group_id", model.getGroup_id())
                                .navigation(context);
                    }
                }
            });


        } catch (Exception e) {

        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_item_diary, parent, false));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout pic_rl;
        ImageView after_pic, before_pic;
        LinearLayout text_ll;
        SyTextView item_title;
        ImageView head;
        SyTextView name, view_cnt;


        public MainViewHolder(View itemView) {
            super(itemView);
            pic_rl = (RelativeLayout) itemView.findViewById(R.id.pic_rl);
            after_pic = (ImageView) itemView.findViewById(R.id.after_pic);
            before_pic = (ImageView) itemView.findViewById(R.id.before_pic);
            text_ll = (LinearLayout) itemView.findViewById(R.id.text_ll);

            item_title = (SyTextView) itemView.findViewById(R.id.item_title);
            head = (ImageView) itemView.findViewById(R.id.head);
            name = (SyTextView) itemView.findViewById(R.id.name);
            view_cnt = (SyTextView) itemView.findViewById(R.id.view_cnt);


        }
    }


}
