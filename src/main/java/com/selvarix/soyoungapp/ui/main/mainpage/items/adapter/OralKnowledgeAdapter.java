/*
 * Lists oral-knowledge feed entries of three kinds: posts, videos and topics. getItemViewType
 * turns each entry's type into a view type, splitting type-1 posts into 11 and 12 by image style.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sends the entry to post,
 * video or topic. Each of these fills the views and attaches a click that opens a screen through
 * Router and records a statistics event. setData replaces the list and addData appends to it; both
 * are followed by a full refresh.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.OralKnowledgeBean;
import com.selvarix.soyoungapp.ui.main.mainpage.net.OralKnowledgeUrls;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;

public class OralKnowledgeAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Held by reference. addData appends to this same object, so the list last passed to the
     * constructor or setData is changed in place.
     */
    private ArrayList<OralKnowledgeBean.List> list;
    private LayoutInflater inflater;
    private OralKnowledgeBean.TopTag topTag;
    /**
     * One builder is reused for every click. Each click overwrites its from-action, extension
     * values and status before building an event.
     */
    private FenberexStatistic.Builder statisticBuilder;

    public OralKnowledgeAdapter(Context context, LayoutHelper layoutHelper, OralKnowledgeBean.TopTag topTag, ArrayList<OralKnowledgeBean.List> list) {
        this.context = context;
        this.topTag = topTag;
        this.layoutHelper = layoutHelper;
        this.list = list;
        inflater = LayoutInflater.from(context);
        statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    }

    public void setData(ArrayList<OralKnowledgeBean.List> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list rather than replacing it, then refreshes every row.
     */
    public void addData(ArrayList<OralKnowledgeBean.List> list) {

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 11, 12 or 2 falls through to the topic layout. onBindViewHolder
        // binds only 2, 3, 11 and 12, so a row of any other type is inflated but left unfilled.
        if (viewType == 11) {
            View view = inflater.inflate(R.layout.oral_knowledge_small_post_item, parent, false);
            return new ViewHolderPost(view);
        } else if (viewType == 12) {
            View view = inflater.inflate(R.layout.oral_knowledge_large_post_item, parent, false);
            return new ViewHolderPost(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.oral_knowledge_video_item, parent, false);
            return new ViewHolderVideo(view);
        } else {
            View view = inflater.inflate(R.layout.oral_knowledge_topic_item, parent, false);
            return new ViewHolderTopic(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // This is the value from getItemViewType, not the raw entry type, so a post arrives here
        // as 11 or 12.
        int type = getItemViewType(position);
        final OralKnowledgeBean.List item = list.get(position);
        switch (type) {
            case 2: //视频
                video(item, holder, position);
                break;
            case 3: //话题专题
                topic(item, holder, position);
                break;
            case 11:
            case 12:
                post(item, holder, type, position);
                break;
        }

    }

    private void post(final OralKnowledgeBean.List item, RecyclerView.ViewHolder holder, int type, final int position) {
        final OralKnowledgeBean.Post post = item.getPost();
        final ViewHolderPost vHolder = (ViewHolderPost) holder;
        // Small posts (11) get 5-pixel rounded corners; large posts (12) keep 0, which means
        // square corners.
        int roundPixels = 0; //圆角像素
        if (type == 11) {
            roundPixels = 5;
        }
        Tools.displayRadius(context, post.getDisplay_img(), vHolder.oralImage, roundPixels);
        vHolder.title.setText(post.getTitle());
        Tools.displayImageHead(context, post.getUser().getAvatar().getU(), vHolder.headImage);
        vHolder.nickname.setText(post.getUser().getUser_name());
        // Reads as the view count followed by 人已观看 ("people have watched"); for example, a count
        // of 120 gives "120人已观看".
        vHolder.watch_times.setText(post.getView_cnt() + "人已观看");
        // Only the first tag is shown. With no tags or a null tag list, the label is hidden rather
        // than left showing a recycled row's text.
        if (post.getTags() != null && post.getTags().size() > 0) {
            vHolder.label.setVisibility(View.VISIBLE);
            vHolder.label.setText(post.getTags().get(0).getName());
        } else {
            vHolder.label.setVisibility(View.GONE);
        }
        vHolder.postRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Router("/app/beauty_content_new").build().withString("post_id", post.getPost_id()).withString("from", "diary_model").withString("from_action", "diary.singledDiary").navigation(context);
                // post_num is 1-based. position + 1 is added as ints before the string is
                // appended, so position 0 yields "1", not "01".
                statisticBuilder.setFromAction("oral_cavity_knowledge_list:tab_post").setFromActionExt("tab_num", topTag.getTab_num() + "", "post_id", item.getPost().getPost_id(), "post_num", position + 1 + "").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    private void topic(final OralKnowledgeBean.List item, RecyclerView.ViewHolder holder, final int position) {
        final OralKnowledgeBean.Topic topic = item.getTopic();
        ViewHolderTopic vHolder = (ViewHolderTopic) holder;
        Tools.displayImage(context, topic.getImg(), vHolder.poster);
        vHolder.poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the topic page address by appending the topic id to the base constant
                // from OralKnowledgeUrls.
                String url = OralKnowledgeUrls.ORAL_KNOWLEDGE_TOPIC + topic.getTopic_id();
                new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", "1").withString("url", url).navigation(context);
                // A topic entry may carry no post, so post_id falls back to an empty string. The
                // action name is the same one post clicks use.
                statisticBuilder.setFromAction("oral_cavity_knowledge_list:tab_post").setFromActionExt("tab_num", topTag.getTab_num() + "", "post_id", item.getPost() != null ? item.getPost().getPost_id() : "", "post_num", position + 1 + "").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    private void video(final OralKnowledgeBean.List item, RecyclerView.ViewHolder holder, final int position) {
        final OralKnowledgeBean.Video video = item.getVideo();
        ViewHolderVideo vHolder = (ViewHolderVideo) holder;
        vHolder.title.setText(video.getTitle());
        Tools.displayImageHead(context, video.getUser().getAvatar().getU(), vHolder.headImage);
        vHolder.nickname.setText(video.getUser().getUser_name());
        vHolder.playCount.setText(video.getView_cnt() + video.getView_cnt_str());
        // Follows the same first-tag rule as posts, but videos read getTag_name instead of
        // getName.
        if (video.getTags() != null && video.getTags().size() > 0) {
            vHolder.label.setVisibility(View.VISIBLE);
            vHolder.label.setText(video.getTags().get(0).getTag_name());
        } else {
            vHolder.label.setVisibility(View.GONE);
        }

        // The player is set up with the stream address, and its thumbnail view gets the cover
        // image, so a picture shows before playback.
        vHolder.oralVideo.setUp(video.getPost_video_url(), 1, "");
        Tools.displayImage(context, video.getPost_video_img(), vHolder.oralVideo.thumbImageView);
        // Tapping the row opens video detail by post id. The event records the same tab number and
        // 1-based position that posts record.
        vHolder.largeRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new Router("/app/video_detail").build().withString("post_id", video.getPost_id()).navigation(context);
                statisticBuilder.setFromAction("oral_cavity_knowledge_list:tab_post").setFromActionExt("tab_num", topTag.getTab_num() + "", "post_id", video.getPost_id(), "post_num", position + 1 + "").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

    }


    @Override
    public int getItemViewType(int position) {
        // For example, a type-1 entry with img_style "2" returns 12 (the large layout). Any other
        // style, including null, returns 11. Other types, such as 2 and 3, pass through unchanged.
        int type = list.get(position).getType();
        if (type == 1) {//帖子按图片样式区分
            if ("2".equals(list.get(position).getPost().getImg_style())) {
                return 12;
            } else {
                return 11;
            }

        } else {
            return type;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views for a video row; the click is attached to largeRootLayout.
     */
    class ViewHolderVideo extends RecyclerView.ViewHolder {

        private LinearLayout largeRootLayout;
        private ImageView oralImage;
        private JZVideoPlayerStandard oralVideo;
        private TextView title;
        private ImageView headImage;
        private SyTextView nickname;
        private SyTextView playCount;
        private SyTextView label;

        public ViewHolderVideo(View itemView) {
            super(itemView);
            largeRootLayout = (LinearLayout) itemView.findViewById(R.id.large_root_layout);
            oralImage = (ImageView) itemView.findViewById(R.id.oral_image);
            oralVideo = (JZVideoPlayerStandard) itemView.findViewById(R.id.oral_video);
            title = (TextView) itemView.findViewById(R.id.title);
            headImage = (ImageView) itemView.findViewById(R.id.head_image);
            nickname = (SyTextView) itemView.findViewById(R.id.nickname);
            playCount = (SyTextView) itemView.findViewById(R.id.play_count);
            label = (SyTextView) itemView.findViewById(R.id.label);
        }
    }

    /**
     * Used by both post layouts, so the small and large layouts must share these view ids.
     */
    class ViewHolderPost extends RecyclerView.ViewHolder {
        private LinearLayout postRootLayout;
        private ImageView oralImage;
        private TextView title;
        private ImageView headImage;
        private TextView nickname;
        private TextView watch_times;
        private TextView label;

        public ViewHolderPost(View itemView) {
            super(itemView);
            postRootLayout = (LinearLayout) itemView.findViewById(R.id.post_root_layout);
            oralImage = (ImageView) itemView.findViewById(R.id.oral_image);
            title = (TextView) itemView.findViewById(R.id.title);
            headImage = (ImageView) itemView.findViewById(R.id.head_image);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            watch_times = (TextView) itemView.findViewById(R.id.watch_times);
            label = (TextView) itemView.findViewById(R.id.label);
            watch_times = (TextView) itemView.findViewById(R.id.watch_times);
            watch_times = (TextView) itemView.findViewById(R.id.watch_times);
        }
    }

    /**
     * Topic rows show only a poster image, which also carries the click.
     */
    class ViewHolderTopic extends RecyclerView.ViewHolder {
        private ImageView poster;

        public ViewHolderTopic(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.poster);
        }
    }

}
