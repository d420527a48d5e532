/*
 * Renders a list of knowledge entries as one horizontal strip inside a vlayout DelegateAdapter:
 * the adapter reports a single row, and each bind inflates one card per list entry into that row's
 * LinearLayout. For each entry, its type picks the source object: "2" reads the video, "3" the
 * topic, and anything else the post. That source supplies the card's id, image, title, author and
 * tags. Taps on the header and on cards log a statistic event and then navigate by Router path.
 * Taps on an author avatar navigate by the author's certification type.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.TagsBean;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.ToothKnowledgeModel;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.UserBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ToothKnowledgeAdapter extends DelegateAdapter.Adapter<ToothKnowledgeAdapter.KnowledgeHolder> {
    private Context context;
    private LayoutHelper mLayoutHelper;
    /**
     * Stored as the caller's list itself, so changes to it appear only when this adapter is bound
     * again.
     */
    private List<ToothKnowledgeModel> itemList;

    public ToothKnowledgeAdapter(Context context, LayoutHelper layoutHelper, List<ToothKnowledgeModel> list) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.itemList = list;
    }

    /**
     * Rebuilds every card from scratch on each bind, so no per-card state survives a rebind. Each
     * entry's type must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    @Override
    public void onBindViewHolder(final ToothKnowledgeAdapter.KnowledgeHolder holder, final int position) {
        // The header tap logs "knowledge_more" and opens the knowledge list route; the listener is
        // replaced on every bind.
        holder.band_title_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                StatisticModel model = FenberexStatisticHelper.getStatisticModel().setEventFlag("1")
                        .setEventName("item_level_one:knowledge_more").setExtParams().build();
                FenberexStatistic.getInstance().track(model);
                new Router("/app/orcal_knowledge").build().navigation(context);
            }
        });
        // A recycled holder still carries the cards from its previous bind, and without this they
        // would pile up after the new ones.
        holder.band_ll.removeAllViews();
        // Loops over the whole list inside the single row that getItemCount reports, so the strip
        // grows with the list.
        for (int i = 0; i < itemList.size(); i++) {
            String type = itemList.get(i).type;
            // A final copy lets the click listeners read the type after the loop variable has
            // moved on.
            final String post_type = type;
            // A fresh card is inflated for every entry, so listeners and visibility set below
            // never leak between entries.
            View view = LayoutInflater.from(context).inflate(R.layout.tooth_knowledge_item, null);
            LinearLayout llHead = view.findViewById(R.id.llHead);
            SyTextView txtDuration = view.findViewById(R.id.duration1);
            ImageView imgPlay = view.findViewById(R.id.videoPlay1);
            ImageView videoIcon = view.findViewById(R.id.videoIcon);
            SyTextView title = view.findViewById(R.id.item_title1);
            ImageView userHeadView = view.findViewById(R.id.userHead);
            SyTextView userNameView = view.findViewById(R.id.userName);
            SyTextView playCountsView = view.findViewById(R.id.play_counts_view);
            SyTextView tagView = view.findViewById(R.id.tag);

            String itemTitle = "";
            String imgUrl = "";
            UserBean userBeanData = null;
            List<TagsBean> tagList = null;
            // Declared final but left unset, so each switch branch must assign it exactly once
            // before the listener captures it.
            final String finalPostID;
            switch (type) {
                case "2":
                    finalPostID = itemList.get(i).video.post_id;
                    imgUrl = itemList.get(i).video.post_video_img;
                    itemTitle = itemList.get(i).video.title;
                    userBeanData = itemList.get(i).video.user;
                    tagList = itemList.get(i).video.tags;
                    break;
                // Topics fill only id, image and title, so userBeanData and tagList stay null, and
                // the tag and author blocks below are skipped.
                case "3":
                    finalPostID = itemList.get(i).topic.topic_id;
                    imgUrl = itemList.get(i).topic.img;
                    itemTitle = itemList.get(i).topic.title;
                    break;
                // Any type other than "2" or "3", including "1", is read from the post object,
                // which then must not be null.
                case "1":
                default:
                    finalPostID = itemList.get(i).post.post_id;
                    imgUrl = itemList.get(i).post.display_img;
                    itemTitle = itemList.get(i).post.raw_title;
                    userBeanData = itemList.get(i).post.user;
                    tagList = itemList.get(i).post.tags;
                    break;
            }
            final UserBean finalUserBean = userBeanData;
            // The card tap logs "knowledge_post" with the chosen id, then opens the video detail
            // page for type "2" or the content page for every other type, topics included.
            view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // post_num is the row position passed to this bind, not the loop index i of
                    // the tapped card.
                    StatisticModel model = FenberexStatisticHelper.getStatisticModel().setEventFlag("1")
                            .setEventName("item_level_one:knowledge_post")
                            .setExtParams("post_id", finalPostID, "post_num", String.valueOf(position)).build();
                    FenberexStatistic.getInstance().track(model);
                    if ("2".equals(post_type)) {
                        new Router("/app/video_detail").build()
                                .withString("post_id", finalPostID).navigation(context);
                    } else {
                        new Router("/app/beauty_content_new").build().withString("post_id", finalPostID)
                                .withString("from", "diary_model").withString("from_action", "diary.singledDiary").navigation(context);
                    }
                }
            });

            if ("2".equals(post_type)) {//视频帖子
                txtDuration.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.VISIBLE);
                txtDuration.setText(itemList.get(i).video.videoDuration);
                playCountsView.setText(itemList.get(i).video.view_cnt_str);
            } else {
                // Topics have no author, so the head area is hidden. Videos and posts keep it.
                if ("3".equals(post_type)) {//话题
                    llHead.setVisibility(View.GONE);
                }
                txtDuration.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
            }

            title.setText(itemTitle);
            Tools.displayRadius(context, imgUrl, imgPlay, 5);
            // The first tag names the chip. Video tags carry their text in tag_name, while post
            // tags use name.
            if (tagList != null && tagList.size() > 0) {
                tagView.setText("2".equals(post_type) ? tagList.get(0).tag_name : tagList.get(0).name);
            }
            // The avatar, name and avatar tap are set only when both the user and the avatar
            // object exist. Otherwise those views keep whatever the inflated layout gives them.
            if (userBeanData != null && userBeanData.avatar != null) {
                Tools.displayImageHead(context, userBeanData.avatar.u, userHeadView);

                userNameView.setText(userBeanData.user_name);
                userHeadView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Certification type "2" opens the hospital page and "3" the doctor page,
                        // both keyed by certified_id. Concatenating with "" turns a null id into
                        // the text "null".
                        if ("2".equals(finalUserBean.certified_type)) {
                            new Router("/app/web_hos_doc").build().withString("hospital_id", finalUserBean.certified_id + "").navigation(context);
                        } else if ("3".equals(finalUserBean.certified_type)) {
                            new Router("/app/web_hos_doc").build().withString("doctor_id", finalUserBean.certified_id + "").navigation(context);
                        } else {
                            // For the profile route an empty or null certified_id becomes "", so
                            // type_id is never null. For example, a certified_id of null with
                            // certified_type "1" sends type_id "".
                            String unite_id;
                            if (TextUtils.isEmpty(finalUserBean.certified_id)) {
                                unite_id = "";
                            } else {
                                unite_id = finalUserBean.certified_id;
                            }
                            new Router("/app/user_profile").build()
                                    .withString("type", finalUserBean.certified_type)
                                    .withString("uid", finalUserBean.uid + "")
                                    .withString("type_id", unite_id).navigation(context);
                        }
                    }
                });
            }
            // The card is attached only after every view and listener on it has been set up.
            holder.band_ll.addView(view);
        }
    }

    /**
     * Returns the helper passed to the constructor, which vlayout uses to place this adapter's
     * single row.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * A count of one makes vlayout create a single holder, and that holder hosts all the cards.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Inflates the strip container attached to the parent without adding it, as RecyclerView
     * requires.
     */
    @Override
    public KnowledgeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KnowledgeHolder(LayoutInflater.from(context)
                .inflate(R.layout.tooth_knowledge_adapter, parent, false));
    }

    /**
     * Caches the strip's views, looked up once per holder. band_ll receives the cards, and
     * band_title_rl is the header that takes a tap.
     */
    static class KnowledgeHolder extends RecyclerView.ViewHolder {
        HorizontalScrollView horizontal_band;
        LinearLayout band_ll;
        RelativeLayout band_title_rl;

        public KnowledgeHolder(View itemView) {
            super(itemView);
            horizontal_band = itemView.findViewById(R.id.horizontal_band);
            band_ll = itemView.findViewById(R.id.band_ll);
            band_title_rl = itemView.findViewById(R.id.band_title_rl);
        }
    }
}
