/*
 * Renders the body of a content page as a list of mixed blocks inside a vlayout DelegateAdapter
 * section, one row per entry of content.getContent_new(). getItemViewType checks each entry's
 * fields in a fixed priority order to pick one of eleven row kinds. onCreateViewHolder inflates
 * the matching layout into a holder class, and onBindViewHolder sends each holder to its bind
 * method according to that class. The bind methods fill views from the shared BeautyContentModel,
 * load images through Tools and Glide, and wire taps to Router routes, activities, statistics
 * events or the two listener interfaces. Plain text and inline images are built as fresh child
 * views on every bind, and audio rows record their players in audioViews by position.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.audio.model.Song;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.util.view.TextViewUtils;
import com.fenberex.common.utils.TimeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.post_custom.CustomPostAudio;
import com.fenberex.common.widget.post_custom.IPostAudioPlay;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.menuui.project.bean.DiscoverCircleBean;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.model.ContentNewModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.JcVideoPointUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;
import com.selvarix.soyoungapp.widget.htmltextview.URLImageParser;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VlayoutBeautyContentContentAdapter extends DelegateAdapter.Adapter {

    /**
     * Receives taps on inline images built in bindContent. It stays null until setClickImgListener
     * is called; until then a tap is only counted for statistics.
     */
    private ClickImgListener clickImgListener = null;
    private Context context;
    private BeautyContentModel content;
    private LayoutHelper layoutHelper;
    /**
     * Maps an adapter position to the audio player bound there. bindAudio adds or overwrites the
     * entry each time an audio row is bound, so callers can reach the player for a given row
     * index.
     */
    public ArrayMap<Long, CustomPostAudio> audioViews = new ArrayMap<>();
    /**
     * Target of the audio player callbacks wired in bindAudio. Each callback checks it for null
     * and does nothing when it is unset.
     */
    private AudioControlListener audioControlListener;

    /**
     * Keeps the model whose getContent_new() list drives the item count and every binding, and the
     * layout helper handed back to vlayout from onCreateLayoutHelper. The list must not be null,
     * because getItemCount calls size() on it directly.
     */
    public VlayoutBeautyContentContentAdapter(Context context, BeautyContentModel contents, LayoutHelper layoutHelper) {
        audioControlListener = null;
        this.context = context;
        content = contents;
        this.layoutHelper = layoutHelper;
    }

    /**
     * 全角字符转半角
     */
    public static String toHalfWidth(String source) {
        // Maps full-width forms to ASCII. The ideographic space U+3000 (12288) becomes a normal
        // space, and code points 65281 to 65374 (U+FF01 to U+FF5E) are shifted down by 65248 onto
        // 33 to 126. For example, full-width 'Ａ' (65313) becomes 65, which is 'A'. Both range
        // bounds are exclusive, so 65280 and 65375 are left as they are. A null source throws when
        // toCharArray is called.
        char c[] = source.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space is handled on its own because it lies outside the shifted
            // block; continue skips the range test for it.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Callback for a tap on an image that bindContent created, giving the image URL and the view
     * that was tapped.
     */
    public interface ClickImgListener {
        void onImageClick(String path, View view);
    }

    /**
     * Callback set for the audio rows. Every method that takes a position receives the adapter
     * position of the row that raised the event.
     */
    public interface AudioControlListener {
        void onAudioClick();

        void onSeek(SeekBar seekBar, int position);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, int position);

        /**
         * Called when a player starts a song. It receives the row position as index and the
         * progress value stored on that row's audio bean at that moment.
         */
        void onSongChanged(Song song, int index, int progress);
    }

    public void setClickImgListener(ClickImgListener clickImgListener) {
        this.clickImgListener = clickImgListener;
    }

    @Override
    public int getItemCount() {
        return content.getContent_new().size();
    }

    @Override
    public int getItemViewType(int position) {

        if ("9".equals(content.getContent_new().get(position).type)) {
            return 11;
        }
        if ("1".equals(content.getContent_new().get(position).video_yn)) {
            return 1;
        }
        // A product without a hospital name falls through to the later tests, and ends as type 10
        // if nothing else matches.
        if (content.getContent_new().get(position).getProduct() != null && content.getContent_new().get(position).getProduct().getHospital_name() != null) {
            return 2;
        }
        if (content.getContent_new().get(position).getDiary() != null && content.getContent_new().get(position).getDiary().getUser_name() != null) {
            return 3;
        }
        if (content.getContent_new().get(position).doctor != null) {
            return 4;
        }
        if (content.getContent_new().get(position).hospital != null) {
            return 5;
        }
        if (content.getContent_new().get(position).post != null) {
            return 6;
        }
        if (content.getContent_new().get(position).circle != null) {
            return 7;
        }
        if(content.getContent_new().get(position).live != null){
            return 8;
        }
        if (content.getContent_new().get(position).topic != null) {
            return 9;
        }
        return 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 11) {
            viewHolder = new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_insert_audio_item, parent, false));
        } else if (viewType == 1) {
            viewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vlayout_beauty_content_video, parent, false));
        } else if (viewType == 2) {
            viewHolder = new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_insert_product_item, parent, false));
        } else if (viewType == 3) {
            viewHolder = new DiaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_insert_diary_item, parent, false));
        } else if (viewType == 4) {
            viewHolder = new DocViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_insert_doc_item, parent, false));
        } else if (viewType == 5) {
            viewHolder = new HosViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_insert_hos_item, parent, false));
        } else if (viewType == 6) {
            viewHolder = new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_insert_post_item, parent, false));
        } else if (viewType == 7) {
            viewHolder = new CircleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_insert_quanzi_item, parent, false));
        } else if (viewType == 8) {
            viewHolder = new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_insert_live_item, parent, false));
        }else if (viewType == 9) {
            viewHolder = new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_insert_zhuanchang_item, parent, false));
        } else {
            viewHolder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vlayout_beauty_content_video, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AudioViewHolder) {
            VlayoutBeautyContentContentAdapter.this.bindAudio((AudioViewHolder) holder, position);
        } else if (holder instanceof VideoViewHolder) {
            VlayoutBeautyContentContentAdapter.this.bindVideo((VideoViewHolder) holder, position);
        } else if (holder instanceof ProductViewHolder) {
            VlayoutBeautyContentContentAdapter.this.bindProduct((ProductViewHolder) holder, position);
        } else if (holder instanceof DiaryViewHolder) {
            VlayoutBeautyContentContentAdapter.this.bindDiary((DiaryViewHolder) holder, position);
        } else if (holder instanceof DocViewHolder) {
            VlayoutBeautyContentContentAdapter.this.bindDoc((DocViewHolder) holder, position);
        } else if (holder instanceof HosViewHolder) {
            VlayoutBeautyContentContentAdapter.this.bindHos((HosViewHolder) holder, position);
        } else if (holder instanceof PostViewHolder) {
            VlayoutBeautyContentContentAdapter.this.bindPost((PostViewHolder) holder, position);
        } else if (holder instanceof CircleViewHolder) {
            VlayoutBeautyContentContentAdapter.this.bindCircle((CircleViewHolder) holder, position);
        } else if (holder instanceof LiveViewHolder) {
            VlayoutBeautyContentContentAdapter.this.bindLive((LiveViewHolder) holder, position);
        } else if (holder instanceof TopicViewHolder) {
            bindTopic((TopicViewHolder) holder, position);
        }
        else {
            VlayoutBeautyContentContentAdapter.this.bindContent((ContentViewHolder) holder, position);
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    /**
     * Holder for view type 10 and unknown types. It shares the video layout, so both fields
     * resolve, but only contentLayout is used to host the generated text and image views.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        JZVideoPlayerStandard videoView;
        LinearLayout contentLayout;

        public ContentViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            contentLayout = itemView.findViewById(R.id.content_layout_ll);
        }
    }

    /**
     * Holder for audio rows (type 11): a caption and the custom audio player that bindAudio
     * configures.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {

        SyTextView audioText;
        CustomPostAudio audioView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            audioText = itemView.findViewById(R.id.audio_text);
            audioView = itemView.findViewById(R.id.audio_view);
        }
    }

    /**
     * Holder for video rows (type 1), built on the same layout and ids as ContentViewHolder.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        JZVideoPlayerStandard videoView;
        LinearLayout contentLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            contentLayout = itemView.findViewById(R.id.content_layout_ll);
        }
    }

    /**
     * Holder for product cards: cover image, sale badge, current price, struck-through original
     * price and title.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView image;
        ImageView salesFlag;
        SyTextView price;
        SyTextView costPrice;
        SyTextView name;

        public ProductViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            image = itemView.findViewById(R.id.img_top);
            salesFlag = itemView.findViewById(R.id.sales_flag);
            price = itemView.findViewById(R.id.price);
            costPrice = itemView.findViewById(R.id.cost_price);
            name = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Holder for diary cards: author row, summary, and either a two-image row or an inline video
     * player.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout normalLayout;
        ImageView userHead;
        SyTextView userName;
        ImageView levelIcon;
        SyTextView shareText;
        ImageView imgLeft;
        ImageView imgRight;
        LinearLayout imgLayout;
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        JZVideoPlayerStandard videoPlayer;
        ImageView videoIcon;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            normalLayout = itemView.findViewById(R.id.normal_layout);
            userHead = itemView.findViewById(R.id.user_head);
            userName = itemView.findViewById(R.id.user_name);
            levelIcon = itemView.findViewById(R.id.iv_level);
            shareText = itemView.findViewById(R.id.share_text);
            imgLeft = itemView.findViewById(R.id.img_left);
            imgRight = itemView.findViewById(R.id.img_right);
            imgLayout = itemView.findViewById(R.id.img_ll);
            leftLayout = itemView.findViewById(R.id.rl_left);
            rightLayout = itemView.findViewById(R.id.rl_right);
            videoPlayer = itemView.findViewById(R.id.videoPlay);
            videoIcon = itemView.findViewById(R.id.iv_video);
        }
    }

    /**
     * Holder for doctor cards. nameCnImg carries only the trailing certification badge, while
     * nameCn holds the name text.
     */
    class DocViewHolder extends RecyclerView.ViewHolder {

        ImageView userHead;
        LinearLayout mainLayout;
        SyTextView nameCn;
        SyTextView nameCnImg;
        SyTextView zizhi;
        SyTextView hospitalName;
        SimpleEvaluateStarView ratingBar;

        public DocViewHolder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            mainLayout = itemView.findViewById(R.id.rl_main);
            nameCn = itemView.findViewById(R.id.name_cn);
            nameCnImg = itemView.findViewById(R.id.name_cn_img);
            zizhi = itemView.findViewById(R.id.zizhi);
            hospitalName = itemView.findViewById(R.id.hospital_name);
            ratingBar = itemView.findViewById(R.id.ratingbar);

        }
    }

    /**
     * Holder for hospital cards, with appointment and case counts shown under the name.
     */
    class HosViewHolder extends RecyclerView.ViewHolder {

        ImageView userHead;
        LinearLayout mainLayout;
        SyTextView nameCn;
        SyTextView nameCnImg;
        SimpleEvaluateStarView ratingBar;
        SyTextView appointmentText;
        SyTextView caseText;

        public HosViewHolder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            mainLayout = itemView.findViewById(R.id.rl_main);
            nameCn = itemView.findViewById(R.id.name_cn);
            nameCnImg = itemView.findViewById(R.id.name_cn_img);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            appointmentText = itemView.findViewById(R.id.yuyue);
            caseText = itemView.findViewById(R.id.anli);

        }
    }

    /**
     * Holder for post cards. It holds a single picture, a row of three tiles and a video player,
     * of which bindPost shows at most one.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {

        LinearLayout normalLayout;
        ImageView userHead;
        SyTextView userName;
        ImageView levelIcon;
        SyTextView shareText;
        SyTextView titleText;
        ImageView multiPic1;
        ImageView multiPic2;
        ImageView multiPic3;
        ImageView singlePic;
        LinearLayout multiPics;
        JZVideoPlayerStandard videoPlayer;
        ImageView videoIcon;

        public PostViewHolder(View itemView) {
            super(itemView);
            normalLayout = itemView.findViewById(R.id.normal_layout);
            userHead = itemView.findViewById(R.id.user_head);
            userName = itemView.findViewById(R.id.user_name);
            levelIcon = itemView.findViewById(R.id.iv_level);
            shareText = itemView.findViewById(R.id.share_text);
            titleText = itemView.findViewById(R.id.title_text);
            multiPic1 = itemView.findViewById(R.id.multi_pic1);
            multiPic2 = itemView.findViewById(R.id.multi_pic2);
            multiPic3 = itemView.findViewById(R.id.multi_pic3);
            singlePic = itemView.findViewById(R.id.single_pic);
            multiPics = itemView.findViewById(R.id.multi_pics);
            videoPlayer = itemView.findViewById(R.id.videoPlay);
            videoIcon = itemView.findViewById(R.id.iv_video);
        }
    }

    /**
     * Holder for circle cards: name, optional intro and image.
     */
    class CircleViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        SyTextView name;
        SyTextView summary;
        ImageView image;

        public CircleViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            name = itemView.findViewById(R.id.name);
            summary = itemView.findViewById(R.id.summary);
            image = itemView.findViewById(R.id.img_top);
        }
    }
    /**
     * Holder for live-stream cards: cover, host name and title, location, viewer count, live or
     * replay icon, tag and stream title.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        SyTextView userName;
        SyTextView userTitle;
        SyTextView city;
        SyTextView viewCount;
        ImageView liveIcon;
        SyTextView tag;
        SyTextView shareText;

        public LiveViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_top);
            userName = itemView.findViewById(R.id.user_name);
            userTitle = itemView.findViewById(R.id.user_title);
            city = itemView.findViewById(R.id.city);
            viewCount = itemView.findViewById(R.id.view_cnt);
            liveIcon = itemView.findViewById(R.id.live_replay);
            tag = itemView.findViewById(R.id.tag);
            shareText = itemView.findViewById(R.id.share_text);
        }
    }

    /**
     * Holder for a topic banner, a single image that opens a web page.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public TopicViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_top);
        }
    }

    /**
     * Builds the row from scratch on each bind. It clears what a previous binding added and
     * rewrites the entry's HTML. It then adds either one text view (img_yn "0") or one image
     * followed by an optional caption (img_yn "1"). Any other img_yn value, or empty HTML, leaves
     * the row with no children.
     */
    private void bindContent(ContentViewHolder holder, final int position) {

        // The shared layout includes a video player that this kind of row does not use.
        holder.videoView.setVisibility(View.GONE);
        // WebViews from an earlier binding are removed and destroyed before the rest are cleared,
        // so a recycled holder releases their loaded pages. The loop runs from the last child down
        // so that removals do not shift the indices still to be visited.
        for (int c = holder.contentLayout.getChildCount() - 1; c >= 0; c--) {
            View child = holder.contentLayout.getChildAt(c);
            if (child instanceof WebView) {
                holder.contentLayout.removeViewAt(c);
                ((WebView) child).destroy();
            }
        }
        // Drops the remaining text, image and frame views so the new children are not appended
        // after old ones.
        holder.contentLayout.removeAllViews();

        // img_yn selects the parse path below: "0" for text, "1" for an image.
        final String is_small = content.getContent_new().get(position).img_yn;
        String img_str = content.getContent_new().get(position).img_str;

        // The caption shown under an image is cleaned the same way as the text HTML.
        if (!TextUtils.isEmpty(img_str)) {
            img_str = cleanHtml(img_str);
        }

        String html = content.getContent_new().get(position).getHtml();

        // 将 [xx:name] 形式的表情替换为 gif 图片标签
        Matcher m = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE).matcher(html);
        // The matcher keeps scanning the original string, so the img tags inserted by replace are
        // never matched again. Only tokens with a colon are treated as emoticons. The name runs
        // from index 2 to just before the closing bracket, so "[:smile]" (length 8) gives
        // substring(2, 7) = "smile" and a smile.gif tag sized to 24dp in pixels. String.replace
        // swaps every copy of the token at once.
        while (m.find()) {
            String s = m.group();
            if (s.contains(":")) {
                html = html.replace(s, "<img src=\"http://static.example/assets/editor/plugins/emoticons/images/" + s.substring(2, s.length() - 1) + ".gif\" style=\"width:" + SystemUtils.dip2px(context, 24.0F) + "; height:" + SystemUtils.dip2px(context, 24.0F) + ";\"/>");
            }
        }

        // HTML that already has inline font-size paragraphs keeps its p tags. Everything else has
        // them stripped and its newlines turned into br tags.
        if (!TextUtils.isEmpty(html) && !html.contains("<p style='font-size")) {
            html = cleanHtml(html);
        }

        if (!TextUtils.isEmpty(html)){
            if ("0".equals(is_small)){ // 纯文本字段解析
                // The text view is styled in code rather than in XML: 17sp text, the title colour
                // and 10px of extra line spacing.
                SyTextView textView = new SyTextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(context.getResources().getColor(R.color.topbar_title));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                textView.setLineSpacing(10.0F, 1.0F);

                // When the previous entry also has real HTML (non-empty and not "{}"), the top
                // padding is dropped so that entry's 10dp bottom padding alone separates the two.
                // Otherwise 10dp is added on top as well.
                if (position > 0 && !TextUtils.isEmpty(content.getContent_new().get(position - 1).getHtml())
                        && !"{}".equals(content.getContent_new().get(position - 1).getHtml())) {
                    textView.setPadding(SystemUtils.dip2px(context, 15.0F), 0, SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F));
                } else {
                    textView.setPadding(SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F), SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F));
                }

                // URLImageParser supplies drawables for img tags, including the emoticon tags
                // inserted above, and the movement method set below makes anchor spans respond to
                // taps.
                Spanned spanned = Html.fromHtml(html, new URLImageParser(context, textView), null);
                textView.setText(spanned);
                textView.setLinkTextColor(context.getResources().getColor(R.color.topbar_btn));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.contentLayout.addView(textView);
                //纯图文字段解析
            }else if("1".equals(is_small)){
                // The image path reads the entry's raw HTML again, not the emoticon-rewritten and
                // cleaned copy, and expects a single img tag whose style lists width before
                // height.
                String html1 = content.getContent_new().get(position).getHtml();
                // Every marker is checked for first, so each indexOf used in the substring calls
                // below finds a match.
                if(html1.contains("src=") && html1.contains("\" style=\"width") && html1.contains("width:") && html1.contains("; height")
                        && html1.contains("height:") && (html1.contains(";\"/>") || html1.contains(";\" />"))){
                    // Worked example: for <img src="a.jpg" style="width:300px; height:600px;"/>,
                    // the +5 skips src=" and yields a.jpg. The +6 skips width: and yields 300px,
                    // and the +7 below skips height: and yields 600px.
                    String imgUrl = html1.substring(html1.indexOf("src=") + 5, html1.indexOf("\" style=\"width"));
                    String width = html1.substring(html1.indexOf("width:") + 6, html1.indexOf("; height"));

                    // The closing form without a space is used when present; the spaced form ';"
                    // />' is used only when the first is absent.
                    int i = html1.indexOf(";\"/>");
                    String height = "";
                    if (i == -1) {
                        height = html1.substring(html1.indexOf("height:") + 7, html1.indexOf(";\" />"));
                    } else {
                        height = html1.substring(html1.indexOf("height:") + 7, html1.indexOf(";\"/>"));
                    }

                    // Units are stripped so the values can be parsed as integers. A value such as
                    // "50%" fails to parse, and the catch below then skips the image.
                    width = width.replace("px", "");
                    height = height.replace("px", "");
                    if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                        try {
                            // Sizes are taken as dp and converted to pixels. If the width is wider
                            // than the screen, it becomes the screen width minus 30dp, and the
                            // height is scaled from the original numbers by integer division. With
                            // width 400, height 600, density 3 and a 1080px screen, 1200 > 1080,
                            // so the width is 990 and the height is 600 * 990 / 400 = 1485.
                            int widthi = SystemUtils.dip2px(context, Integer.parseInt(width));
                            int heighti = SystemUtils.dip2px(context, Integer.parseInt(height));
                            // Tools.getScreenWidth is given the context cast to Activity; with any
                            // other context the cast throws and the catch below drops the image.
                            if (widthi > Tools.getScreenWidth((Activity) context)) {
                                widthi = Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 30.0F);
                                heighti = Integer.parseInt(height) * widthi / Integer.parseInt(width);
                            }
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(widthi, heighti);
                            // Same spacing rule as the text view, applied as margins: no top
                            // margin when the previous entry has real HTML.
                            if (position > 0 && !TextUtils.isEmpty(content.getContent_new().get(position - 1).getHtml()) && !"{}".equals(content.getContent_new().get(position - 1).getHtml())) {
                                param.setMargins(SystemUtils.dip2px(context, 15.0F), 0, SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F));
                            } else {
                                param.setMargins(SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F), SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F));
                            }
                            // Images narrower than the row are centred horizontally.
                            param.gravity = Gravity.CENTER_HORIZONTAL;

                            // 超长图片用 WebView 加载
                            if (heighti > 2048) {
                                // The 2048 threshold is compared against the scaled pixel height.
                                // The WebView loads the image URL itself as a page at the computed
                                // size, and it is destroyed at the start of the next bind of this
                                // holder.
                                WebView webView = new WebView(context);
                                WebSettings webSettings = webView.getSettings();
                                //Set web view settings
                                webSettings.setJavaScriptEnabled(false);
                                webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                                webSettings.setAllowFileAccess(false);
                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                webSettings.setSupportZoom(false);
                                webSettings.setBuiltInZoomControls(true);
                                webSettings.setUseWideViewPort(true);
                                webSettings.setSupportMultipleWindows(true); //设置支持多窗口
                                webSettings.setAppCacheEnabled(true); //设置应用缓存
                                webSettings.setDomStorageEnabled(true); //设置dom_storage缓存
                                webSettings.setGeolocationEnabled(true); //设置定位
                                webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
                                // Appends a marker to the default user agent for requests made by
                                // this WebView.
                                webSettings.setUserAgentString(webSettings.getUserAgentString() + "," + "Example-Android");
                                webSettings.setLoadWithOverviewMode(true); //设置webview加载的页面的模式.
                                webSettings.setDatabaseEnabled(true);
                                webSettings.setCacheMode(1);
                                webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                                // App cache and database storage are placed in directories
                                // obtained from Context.getDir.
                                String cacheDirPath = context.getDir("appcache", 0).getPath();
                                webSettings.setAppCachePath(cacheDirPath);
                                String databasePath = context.getDir("databases", 0).getPath();
                                webSettings.setDatabasePath(databasePath);

                                webView.setLayoutParams(param);
                                webView.loadUrl(imgUrl);
                                holder.contentLayout.addView(webView);
                            } else {
                                // Shorter images use an ImageView cropped to the computed size.
                                // GIF URLs go through loadGif so the animation is started; all
                                // others go through Tools.displayImage.
                                ImageView imageView = new ImageView(context);
                                imageView.setLayoutParams(param);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                if (imgUrl.endsWith(".gif")) {
                                    loadGif(imgUrl, imageView);
                                } else {
                                    Tools.displayImage(context, imgUrl, imageView);
                                }
                                // Each tap is counted under diary.lightbox and then, if a listener
                                // is set, passed on with this image's URL.
                                imageView.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View view) {
                                        TongJiUtils.onEvent("diary.lightbox");
                                        if (clickImgListener != null) {
                                            clickImgListener.onImageClick(imgUrl, view);
                                        }
                                    }
                                });

                                // Only the post's author sees the cover overlay. When the viewer's
                                // uid equals the post uid and this entry is flagged as the cover
                                // image, the image and a 50dp overlay icon are stacked in a
                                // FrameLayout that takes the image's layout params.
                                if (content.getPost().getUid().equals(UserDataSource.getInstance().getUid())) {
                                    if ("1".equals(content.getContent_new().get(position).is_cover_image)) {
                                        ImageView overImageView = new ImageView(context);
                                        overImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        Tools.displayOverImage(context, Constant.drawableUriPrefix + "2131233385", overImageView, null, SystemUtils.dip2px(context, 50.0F), SystemUtils.dip2px(context, 50.0F));
                                        FrameLayout layout = new FrameLayout(context);
                                        layout.setLayoutParams(param);
                                        layout.addView(imageView);
                                        layout.addView(overImageView);
                                        holder.contentLayout.addView(layout);
                                    } else {
                                        holder.contentLayout.addView(imageView);
                                    }
                                } else {
                                    holder.contentLayout.addView(imageView);
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // The caption is added whenever img_str is non-empty, even when the img tag could
                // not be parsed or sized.
                if (!TextUtils.isEmpty(img_str)) {
                    SyTextView textView = new SyTextView(context);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    textView.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5.0F));
                    textView.setPadding(SystemUtils.dip2px(context, 15.0F), 0, SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F));
                    textView.setLineSpacing(10.0F, 1.0F);
                    // The leading icon gets bounds from its minimum size. FaceConversionUtil turns
                    // emoticon codes in the caption into images scaled to the 13sp text size.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.hear_img);
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    textView.getCompoundDrawables()[0].setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, textView.getTextSize(), img_str));
                    holder.contentLayout.addView(textView);
                }
            }
        }

    }

    /**
     * Removes p tags and turns newlines into br tags. Triple newlines are replaced before single
     * ones so that a paragraph gap becomes one break: "a\n\n\nb\nc" gives "a<br>b<br>c", whereas
     * the opposite order would give three breaks. Null or empty input is returned unchanged.
     */
    private String cleanHtml(String html) {
        String s = html;
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return s.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("\n\n\n", "<br>").replaceAll("\n", "<br>");
    }

    private void loadGif(String imgUrl, ImageView imageView) {
        // Loads an animated image with Glide, caching both source and decoded data on disk and
        // showing the default placeholder while loading. dontAnimate turns off the transition so
        // the GIF is shown directly.
        GlideApp.with(context)
                .load(imgUrl)
                .dontAnimate()
                .placeholder(R.drawable.default_load_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The resource is cast to a GifDrawable and started if it is not already
                        // running. Returning false lets Glide still set it into the ImageView.
                        return playGif((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    private boolean playGif(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        if (!gifDrawable.isRunning()) {
                            gifDrawable.start();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * The row height is two thirds of the window width, computed as width / 3 * 2 with integer
     * division: 1080px gives 720, and 1081 also gives 720. The clip URL comes from this entry's
     * raw_video, while the thumbnail and duration come from the post, so every video row of one
     * post shares them.
     */
    private void bindVideo(final VideoViewHolder holder, final int position) {
        holder.videoView.setVisibility(View.VISIBLE);
        final String videoPath = content.getPost().post_video_img;

        ViewGroup.LayoutParams vLp = new ViewGroup.LayoutParams(SystemUtils.getWindowWidth(context), SystemUtils.getWindowWidth(context) / 3 * 2);
        holder.itemView.setLayoutParams(vLp);
        holder.itemView.setPadding(SystemUtils.dip2px(context, 15.0F), 0, SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.videoView.setPadding(0, 0, 0, SystemUtils.dip2px(context, 10.0F));
        holder.videoView.setUp(content.getContent_new().get(position).raw_video, 1, "", content.getPost().videoDuration);
        Tools.displayImage(context, videoPath, holder.videoView.thumbImageView);
        holder.videoView.setLayoutParams(param);

        // Each player event is reported under the point name diary_info:play_video through
        // JcVideoPointUtils.
        JcVideoPointMode model = new JcVideoPointMode();
        model.pointName = "diary_info:play_video";
        holder.videoView.setJzUserAction(new JZUserAction() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                JcVideoPointUtils.jcPointDo(context, model, type);
            }
        });
    }

    /**
     * Binds the caption, duration and URL of an audio entry and forwards the player's events to
     * audioControlListener with this row's position. When the entry has no audio bean, nothing is
     * set.
     */
    private void bindAudio(final AudioViewHolder holder, final int position) {
        final ListBean.AnswerInfoBean.AudioBean audioBean = content.getContent_new().get(position).audio;
        if (audioBean != null) {
            // A row gets 15dp of top space when it is first or directly follows another audio row
            // (type "9"). Otherwise the padding is cleared, which also resets a recycled holder.
            if (position == 0 || "9".equals(content.getContent_new().get(position - 1).type)) {
                holder.itemView.setPadding(0, SystemUtils.dip2px(context, 15.0F), 0, 0);
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }

            holder.audioText.setText(audioBean.getText());
            // The duration string is shown as it is and is also parsed by TimeUtils to give the
            // player's length.
            holder.audioView.setTotalText(audioBean.getDuration());
            holder.audioView.setDuration(TimeUtils.parseDuration(audioBean.getDuration()));
            holder.audioView.setAudioUrl(audioBean.getUrl());

            // Registering by position lets code outside the adapter reach the player for a row;
            // binding the same position again replaces the entry.
            audioViews.put((long) position, holder.audioView);

            holder.audioView.setAudioControl(new IPostAudioPlay() {
                @Override
                public void onPlayClick() {
                    if (audioControlListener != null) {
                        audioControlListener.onAudioClick();
                    }
                }

                @Override
                public void onSeekBarTouched(SeekBar seekBar) {
                    if (audioControlListener != null) {
                        audioControlListener.onSeek(seekBar, position);
                    }
                }

                @Override
                public void onSeekBarProgress(SeekBar seekBar, int progress, boolean fromUser) {
                    if (audioControlListener != null) {
                        audioControlListener.onProgressChanged(seekBar, progress, fromUser, position);
                    }
                }

                @Override
                public void onSongPlay(Song song) {
                    if (audioControlListener != null) {
                        // Progress is read from the bean when the song starts, not when the row
                        // was bound, so updates stored on the bean in between are passed on.
                        audioControlListener.onSongChanged(song, position, content.getContent_new().get(position).audio.getProgress());
                    }
                }
            });

        }

    }

    /**
     * Fills a product card and opens the product page on tap. A fast repeated tap is dropped
     * through CanClick before any event is tracked.
     */
    private void bindProduct(ProductViewHolder holder, int position) {
        final ProductInfo info = content.getContent_new().get(position).getProduct();

        holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (CanClick.isFastClick()) {
                    return;
                }

                // The post counts as a diary when its group_id is non-empty and not "0". For
                // example, group_id "123" gives from "0" and the event diary_info:product, while
                // "0" or empty gives from "1" and post_info:product.
                String from = !"0".equals(content.getPost().getGroup_id()) && !TextUtils.isEmpty(content.getPost().getGroup_id()) ? "0" : "1";
                StatisticModel model = FenberexStatisticHelper.createBuilder().setType("1").setEventName("1".equals(from) ? "post_info:product" : "diary_info:product").setParams(new String[]{"product_id", info.getPid()}).build();
                FenberexStatistic.getInstance().track(model);

                // Navigation passes the product id and a fixed from_action to the product route.
                new Router("/app/yue_huinfo_new").build()
                        .withString("pid", info.getPid() + "")
                        .withString("from_action","content.relativion.banner")
                        .navigation(context);
            }
        });

        // The cover is loaded inside a try, so a missing cover object only logs a stack trace
        // instead of stopping the bind.
        try {
            if (!TextUtils.isEmpty(info.getImg_cover().getU())) {
                Tools.displayRadius(context, info.getImg_cover().getU(), holder.image, 3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // special_yn 1 shows the sale badge with the special price; any other value hides the
        // badge and shows the online price.
        if (info.getSpecial_yn() == 1) {
            holder.salesFlag.setVisibility(View.VISIBLE);
            holder.price.setText(info.getPrice_special() + "");
        } else {
            holder.salesFlag.setVisibility(View.GONE);
            holder.price.setText(info.getPrice_online() + "");
        }

        // setFlags replaces every paint flag, so anti-aliasing has to be turned back on afterwards.
        holder.costPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.costPrice.getPaint().setAntiAlias(true);
        // The original price is formatted through the yuan string resource.
        holder.costPrice.setText(String.format(context.getResources().getString(R.string.yuan), info.getPrice_origin() + ""));

        // The title is converted to half-width characters before it is displayed.
        holder.name.setText(toHalfWidth(info.getTitle()));
    }

    /**
     * Fills a diary card: the author row, then either the diary's top video or up to two images,
     * with the top image on the left and the middle one on the right.
     */
    private void bindDiary(DiaryViewHolder holder, int position) {
        final DiaryListModelNew info = content.getContent_new().get(position).getDiary();
        // Each image is as tall as half of the display width minus 35dp. At 1080px and density 3
        // this is (1080 - 105) / 2 = 487px.
        int widthSacle = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35.0F)) / 2;

        Avatar avatar = info.getAvatar();
        if (null != avatar) {
            if (null != avatar.getU()) {
                Tools.displayImageHead(context, avatar.getU(), holder.userHead);
                // Avatar taps route by certified_type. "2" opens the hospital page and "3" the
                // doctor page, both using ids from the diary's end entry. Any other type opens the
                // user profile with the certified id, or an empty type_id when there is none.
                holder.userHead.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if ("2".equals(info.certified_type)) {
                            HospitalDetailActivity.start(context, String.valueOf(info.getEnd().getHospital_id()), "");
                        } else if ("3".equals(info.certified_type)) {
                            DoctorProfileActivity.launch(context, info.getEnd().getDoctor_id(), "");
                        } else {
                            String typeId = "";
                            if (TextUtils.isEmpty(info.getCertified_id())) {
                                typeId = "";
                            } else {
                                typeId = info.getCertified_id();
                            }
                            new Router("/app/user_profile").build()
                                    .withString("type", info.certified_type)
                                    .withString("uid", info.getUid() + "")
                                    .withString("type_id", typeId)
                                    .navigation(context);
                        }
                    }
                });
            }
        }
        holder.userName.setText(info.getUser_name());
        AdapterData.setCertificateIcon(context, holder.levelIcon, info.certified_type, info.user_level, info.daren_level);

        // Taps on the card open the diary view in read mode for this group; fast repeated taps are
        // dropped.
        holder.normalLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (CanClick.isFastClick()) {
                    return;
                }
                new Router("/app/diary_model").build()
                        .withBoolean("isEditModel", false)
                        .withString("group_id", info.getGroup_id())
                        .navigation(context);
            }
        });

        // When the top entry is a video, the image row is hidden and the player is shown at full
        // width. Its height is display width * 175 / 345, so 1080px gives 547px.
        if ("1".equals(info.getTop().post_video_yn)) {
            holder.imgLayout.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            int videoWidht = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 30.0F);
            int videoHeight = SystemUtils.getDisplayWidth((Activity) context) * 175 / 345;
            holder.videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
            holder.videoPlayer.setPadding(SystemUtils.dip2px(context, 15.0F), 0, SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 10.0F));
            holder.videoPlayer.setUp(info.getTop().post_video_url, 1, "", info.getTop().videoDuration);
            Tools.displayImage(context, info.getTop().post_video_img, holder.videoPlayer.thumbImageView);

            DiaryImgModel model = info.getTop();
            // The summary comes from the top entry. When it is empty the text view is hidden, so
            // no stale text remains from a recycled row.
            if (model != null && !TextUtils.isEmpty(info.getTop().getSummary())) {
                holder.shareText.setVisibility(View.VISIBLE);
                CharSequence html = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), model.getSummary());
                holder.shareText.setText(html);
            } else {
                holder.shareText.setVisibility(View.GONE);
            }

        } else {
            holder.imgLayout.setVisibility(View.VISIBLE);
            // The small video icon here follows the diary group's own video flag, not the top
            // entry's.
            holder.videoIcon.setVisibility("1".equals(info.group_video_yn) ? View.VISIBLE : View.GONE);
            holder.videoPlayer.setVisibility(View.GONE);

            // Both images get the same height from widthSacle, while their widths fill their
            // halves of the row.
            holder.imgLeft.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, widthSacle));
            holder.imgRight.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, widthSacle));
            boolean hasImgLeft = false;
            boolean hasImgRight = false;

            DiaryImgModel diaryImgModel = info.getTop();
            // A missing or empty left image falls back to the placeholder; hasImgLeft and
            // hasImgRight record which sides loaded.
            if (diaryImgModel != null && diaryImgModel.getImg() != null && !TextUtils.isEmpty(diaryImgModel.getImg().getU_n())) {
                hasImgLeft = true;
                holder.leftLayout.setVisibility(View.VISIBLE);
                Tools.displayRadius(context, diaryImgModel.getImg().getU_n(), holder.imgLeft, 5);
            } else {
                holder.imgLeft.setImageResource(R.drawable.zhanweitu);
            }

            if (diaryImgModel != null && !TextUtils.isEmpty(diaryImgModel.getSummary())) {
                holder.shareText.setVisibility(View.VISIBLE);
                CharSequence html = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), diaryImgModel.getSummary());
                holder.shareText.setText(html);
            } else {
                holder.shareText.setVisibility(View.GONE);
            }

            DiaryImgModel diaryImgModelRight = info.getMiddle();
            if (diaryImgModelRight != null && diaryImgModelRight.getImg() != null && !TextUtils.isEmpty(diaryImgModelRight.getImg().getU_n())) {
                hasImgRight = true;
                Tools.displayRadius(context, diaryImgModelRight.getImg().getU_n(), holder.imgRight, 5);
            } else {
                holder.imgRight.setImageResource(R.drawable.zhanweitu);
            }

            // With neither image present the whole row is hidden, so placeholders appear only
            // beside one real image.
            if (!hasImgLeft && !hasImgRight) {
                holder.imgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills a doctor card with name, rating, badge, hospital, qualification and avatar, and opens
     * the doctor profile on tap.
     */
    private void bindDoc(DocViewHolder holder, final int position) {
        final RemarkDocModel model = content.getContent_new().get(position).doctor;

        holder.nameCn.setText(model.getName_cn());
        String score = model.getDianping_average_score();
        // An empty or null score is shown as 0.
        holder.ratingBar.setScore(!TextUtils.isEmpty(score) ? Float.parseFloat(score) : 0.0F);

        // At most one badge is drawn after the name: the cloud badge when cloud_yn is "1",
        // otherwise the certified badge when certified is "1", otherwise none. Clearing it in the
        // other cases keeps a recycled view from showing an old badge.
        if ("1".equals(model.getCertified()) || "1".equals(model.cloud_yn)) {
            Drawable drawable;
            if ("1".equals(model.cloud_yn)) {
                drawable = context.getResources().getDrawable(R.drawable.yun_dochos_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.nameCnImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yun_dochos_icon, 0);
            } else if ("1".equals(model.getCertified())) {
                drawable = context.getResources().getDrawable(R.drawable.certificed_hos_doc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.nameCnImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.certificed_hos_doc, 0);
            } else {
                holder.nameCnImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            holder.nameCnImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.hospitalName.setText(model.getHospital_name());
        holder.zizhi.setText(model.getZizhi());

        Tools.displayImageHead(context, model.getAvatar().getU(), holder.userHead, R.drawable.doc_default_head);
        holder.mainLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/doctor_profile").build()
                        .withString("doctor_id", model.getDoctor_id())
                        .navigation(context);
            }
        });
    }

    /**
     * Fills a hospital card with rating, name, badge, appointment and case counts and avatar, and
     * opens the hospital page on tap.
     */
    private void bindHos(HosViewHolder holder, final int position) {
        final RemarkHosModel model = content.getContent_new().get(position).hospital;
        String score = model.getDianping_average_score();
        holder.ratingBar.setScore(!TextUtils.isEmpty(score) ? Float.parseFloat(score) : 0.0F);
        holder.nameCn.setText(model.getName_cn());

        final String hospital_pid_cnt = model.getHospital_pid_cnt();
        final String calendar_group_cnt = model.getCalendar_group_cnt();
        // Both counts default to "0" when missing, empty or the literal string "null"; a
        // hospital_pid_cnt of "null" therefore shows as "0预约".
        String productCount = "0";
        String caseTract = "0";
        if (!TextUtils.isEmpty(hospital_pid_cnt) && !"null".equals(hospital_pid_cnt)) {
            productCount = model.getHospital_pid_cnt();
        }

        if (!TextUtils.isEmpty(calendar_group_cnt) && !"null".equals(calendar_group_cnt)) {
            caseTract = model.getCalendar_group_cnt();
        }

        holder.appointmentText.setText(productCount + "预约");
        holder.caseText.setText(caseTract + "案例");

        // Same badge rule as bindDoc: the cloud badge first, then the certified badge, otherwise
        // cleared.
        if ("1".equals(model.getCertified()) || "1".equals(model.cloud_yn)) {
            if ("1".equals(model.cloud_yn)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.yun_dochos_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.nameCnImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yun_dochos_icon, 0);
            } else if ("1".equals(model.getCertified())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.certificed_hos_doc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.nameCnImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.certificed_hos_doc, 0);
            } else {
                holder.nameCnImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            holder.nameCnImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        Tools.displayImageHead(context, model.getAvatar().getU(), holder.userHead, R.drawable.hos_default_head);
        holder.mainLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                HospitalDetailActivity.start(context, model.getHospital_id(), "");
            }
        });
    }

    /**
     * Fills a post card with the author row, at most one media block (single picture, three tiles
     * or video), title and summary. Taps on the card go through jumpPost.
     */
    private void bindPost(PostViewHolder holder, final int position) {
        final Post post = content.getContent_new().get(position).post;
        Avatar avatar = post.user.getAvatar();
        if (null != avatar) {
            if (null != avatar.getU()) {
                Tools.displayImageHead(context, avatar.getU(), holder.userHead);
                // Avatar taps route by the author's certified type. "2" opens the hospital page
                // and "3" the doctor profile, both keyed by the author's uid. Other types open the
                // user profile with the post's certified id, or an empty type_id when there is
                // none.
                holder.userHead.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if ("2".equals(post.user.getCertified_type())) {
                            HospitalDetailActivity.start(context, String.valueOf(post.user.getUid()), "");
                        } else if ("3".equals(post.user.getCertified_type())) {
                            new Router("/app/doctor_profile").build()
                                    .withString("doctor_id", post.user.getUid() + "")
                                    .navigation(context);
                        } else {
                            String typeId = "";
                            if (TextUtils.isEmpty(post.getCertified_id())) {
                                typeId = "";
                            } else {
                                typeId = post.getCertified_id();
                            }
                            new Router("/app/user_profile").build()
                                    .withString("type", post.user.getCertified_type())
                                    .withString("uid", post.getUid() + "")
                                    .withString("type_id", typeId)
                                    .navigation(context);
                        }
                    }
                });
            }
        }
        holder.userName.setText(post.user.getUser_name());
        AdapterData.setCertificateIcon(context, holder.levelIcon, post.user.getCertified_type(), post.user.getLevel(), post.user.daren_level);

        // throttleFirst lets the first tap through and drops further taps for 900ms, so a double
        // tap opens the post only once.
        RxView.clicks(holder.normalLayout)
                .throttleFirst(900L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    jumpPost(post,o);
                });

        if (post.getImgs() != null && post.getImgs().size() > 0) {
            // One or two images show only the first as a single picture; three or more show the
            // first three as tiles.
            if (post.getImgs().size() == 1 || post.getImgs().size() == 2) {
                holder.singlePic.setVisibility(View.VISIBLE);
                holder.multiPics.setVisibility(View.GONE);
                Tools.displayRadius(context, post.getImgs().get(0).getU(), holder.singlePic, 5);
            } else {
                holder.singlePic.setVisibility(View.GONE);
                holder.multiPics.setVisibility(View.VISIBLE);
                // The tile side is (display width - 42dp) / 3, which at 1080px and density 3 is
                // (1080 - 126) / 3 = 318px. The first tile has no margin and the next two have a
                // 6dp left margin.
                int tileSide = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 42.0F)) / 3;
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(tileSide, tileSide);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(tileSide, tileSide);
                param1.setMargins(0, 0, 0, 0);
                holder.multiPic1.setLayoutParams(param1);
                param2.setMargins(SystemUtils.dip2px(context, 6.0F), 0, 0, 0);
                holder.multiPic2.setLayoutParams(param2);
                holder.multiPic3.setLayoutParams(param2);
                Tools.displayRadius(context, post.getImgs().get(0).getU(), holder.multiPic1, 5);
                Tools.displayRadius(context, post.getImgs().get(1).getU(), holder.multiPic2, 5);
                Tools.displayRadius(context, post.getImgs().get(2).getU(), holder.multiPic3, 5);
            }
        } else {
            holder.singlePic.setVisibility(View.GONE);
            holder.multiPics.setVisibility(View.GONE);
        }

        // A video overrides the pictures chosen above. Both picture blocks are hidden, and the
        // player takes a height of (display width - 30dp) * 175 / 345, which is 990 * 175 / 345 =
        // 502px at 1080px and density 3.
        if ("1".equals(post.post_video_yn)) {
            holder.singlePic.setVisibility(View.GONE);
            holder.multiPics.setVisibility(View.GONE);

            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            int videoHeight = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 30.0F)) * 175 / 345;
            holder.videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
            holder.videoPlayer.setPadding(0, 0, 0, SystemUtils.dip2px(context, 10.0F));
            holder.videoPlayer.setUp(post.post_video_url, 1, "", post.videoDuration);
            Tools.displayImage(context, post.post_video_img, holder.videoPlayer.thumbImageView);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.GONE);
        }

        // Title and summary are hidden when empty. Otherwise their emoticon codes are turned into
        // images sized to each view's text size.
        if (!TextUtils.isEmpty(post.getTitle())) {
            holder.titleText.setVisibility(View.VISIBLE);

            TextViewUtils.applyTitleStyle(holder.titleText);

            SpannableString html = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.titleText.getTextSize(), post.getTitle());
            holder.titleText.setText(html);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(post.getSummary())) {
            holder.shareText.setVisibility(View.VISIBLE);
            SpannableString html = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), post.getSummary());
            holder.shareText.setText(html);
        } else {
            holder.shareText.setVisibility(View.GONE);
        }

    }

    /**
     * Fills a circle card with its name, optional intro and image, and opens the circle through
     * the zone route using its tag id and type.
     */
    private void bindCircle(CircleViewHolder holder, int position) {
        final DiscoverCircleBean circle = content.getContent_new().get(position).circle;
        holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                new Router("/app/zone_redirector").build()
                        .withString("tag_id", circle.tag_id)
                        .withString("tag_type", circle.tag_type)
                        .navigation(context);
            }
        });
        holder.name.setText(circle.tag_name);
        if (!TextUtils.isEmpty(circle.intro)) {
            holder.summary.setVisibility(View.VISIBLE);
            SpannableString s = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.summary.getTextSize(), circle.intro);
            holder.summary.setText(s);
        } else {
            holder.summary.setVisibility(View.GONE);
        }
        // The circle image is loaded through the same head-image loader used for avatars.
        Tools.displayImageHead(context, circle.img_url, holder.image);
    }

    /**
     * Fills a live-stream card and opens the live room on tap.
     */
    private void bindLive(LiveViewHolder holder, int position) {
        final LiveContentModel live = content.getContent_new().get(position).live;
        // Without a cover URL, the placeholder drawable is shown through a res: URI built from its
        // resource id.
        if (!TextUtils.isEmpty(live.cover_img)) {
            Tools.displayImage(context, live.cover_img, holder.cover, R.drawable.placeholder_bg);
        } else {
            holder.cover.setImageURI(
                    new Uri.Builder().scheme("res")
                            .path(String.valueOf(R.drawable.placeholder_bg))
                            .build());
        }

        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // The creator of a stream that is still live (status "1") gets a toast telling
                // them to continue on the device that started it, and is not taken to the room.
                if (UserDataSource.getInstance().getUid().equals(live.create_uid) && "1".equals(live.status)) {
                    ToastUtils.showShortToast(context, "请使用原开播设备继续直播");
                    return;
                }
                new Router("/app/live_details").build()
                        .withString("hx_room_id", live.hx_room_id)
                        .withString("zhibo_id", live.zhibo_id)
                        .navigation(context);
            }
        });

        // The host's qualification line is hidden when empty.
        holder.userName.setText(live.create_user_info.user_name);
        if (!TextUtils.isEmpty(live.create_user_info.zizhi)) {
            holder.userTitle.setVisibility(View.VISIBLE);
            holder.userTitle.setText(live.create_user_info.zizhi);
        } else {
            holder.userTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(live.province_name) || !TextUtils.isEmpty(live.city_name)) {
            // The location is province plus city, the city alone when the province is empty, or a
            // fixed fallback text when both are empty.
            holder.city.setText(TextUtils.isEmpty(live.province_name) ? live.city_name : live.province_name + live.city_name);
        } else {
            holder.city.setText("在火星");
        }

        // Status "1" means the stream is live: the count reads as viewers now and the live icon is
        // used. Any other status reads as total views and uses the replay icon.
        holder.viewCount.setText("1".equals(live.status) ? live.user_cnt + "人在看" : live.user_cnt + "人看过");

        holder.liveIcon.setImageResource("1".equals(live.status) ? R.drawable.diary_live_icon : R.drawable.diary_reply_icon);

        holder.shareText.setText(live.title);

        // The item tag is hidden when it is empty.
        if (!TextUtils.isEmpty(live.item_name)) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(live.item_name);
        } else {
            holder.tag.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the topic image through Tools.displayGif and opens the topic's URL in the shared web
     * page route on tap.
     */
    private void bindTopic(TopicViewHolder holder, int position) {
        final Img topic = content.getContent_new().get(position).topic;
        Tools.displayGif(context, topic.getImg_url(), holder.image);
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_common").build()
                        .withString("url", topic.getUrl())
                        .navigation(context);
            }
        });
    }

    /**
     * Opens a post. Posts in mode "1" that are videos go to PostVideoActivity with their id and
     * cover image. All others go to the content page route with from set to diary_model. It is
     * called from the throttled click subscription in bindPost.
     */
    private void jumpPost(Post post, Object o) throws Exception {
        if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
            PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
        } else {
            new Router("/app/beauty_content_new").build()
                    .withString("post_id", post.getPost_id())
                    .withString("from", "diary_model")
                    .withString("from_action", "")
                    .navigation(context);
        }

    }

}
