/*
 * Renders a BeautyContentModel's content list as one vlayout item whose children are built on each
 * bind. onBindViewHolder walks getContent_new() in order and adds one child view per entry to the
 * holder's root LinearLayout. Audio, video, and text or image entries each have their own builder,
 * and entries that carry a product, diary, doctor, hospital, post, circle, live or topic are
 * skipped. Text and image entries come from HTML fragments that are stripped or parsed by plain
 * string search, with image sizes read from inline style. Audio views are kept in audioViewMap by
 * entry index and pass play and seek events to an AudioControlListener, while image taps go to a
 * ClickImgListener.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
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
import android.widget.SeekBar;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenberex.common.audio.model.Song;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.TimeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.post_custom.CustomPostAudio;
import com.fenberex.common.widget.post_custom.IPostAudioPlay;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.module_ask.bean.ListBean;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.ui.main.model.ContentNewModel;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * A delegate adapter with exactly one item, so the whole content body is a single RecyclerView row
 * and the LayoutHelper given at construction decides its placement.
 */
public class VlayoutAnswerDetailContentAdapter extends DelegateAdapter.Adapter {

    /**
     * 音频播放控制的回调
     */
    public interface AudioControlListener {

        /**
         * Called when the user taps an audio view, before any song-specific callback.
         */
        void onAudioClick();

        /**
         * position is the entry's index in getContent_new(), and progress is that entry's audio
         * progress read from the model at the moment of the call.
         */
        void onSongPlay(Song song, int position, int progress);

        /**
         * Passes along the CustomPostAudio that owns the seek bar, so the host can act on the view
         * that started seeking.
         */
        void onSeekStart(CustomPostAudio customPostAudio, SeekBar seekBar, int position);

        /**
         * The boolean is passed through unchanged from IPostAudioPlay.onSeekProgress.
         */
        void onSeekProgress(CustomPostAudio customPostAudio, SeekBar seekBar, int progress, boolean b, int position);
    }
    /**
     * Receives the parsed image URL and the tapped view when a content image is clicked.
     */
    public interface ClickImgListener{
        void onImageClick(String url, View view);
    }

    private Context context;
    private BeautyContentModel beautyContent;
    private LayoutHelper layoutHelper;
    /**
     * Maps an entry's index in getContent_new(), widened to long, to the audio view built for it.
     * It is cleared and refilled on every bind, so the views it holds belong to the latest bind
     * only.
     */
    public ArrayMap<Long, CustomPostAudio> audioViewMap = new ArrayMap<>();
    /**
     * Read at event time rather than bind time, so setting it after binding still takes effect.
     * While it is null, audio events are dropped.
     */
    private AudioControlListener audioControlListener = null;
    private ClickImgListener clickImgListener = null;

    public VlayoutAnswerDetailContentAdapter(Context context, BeautyContentModel beautyContent, LayoutHelper layoutHelper) {
        this.context = context;
        this.beautyContent = beautyContent;
        this.layoutHelper = layoutHelper;
    }

    public void setAudioControlListener(AudioControlListener audioControlListener) {
        this.audioControlListener = audioControlListener;
    }

    public void setClickImgListener(ClickImgListener clickImgListener){
        this.clickImgListener = clickImgListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every bind replaces the children of this layout, so one shared layout serves the single
        // item.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_answerdetail_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((MainViewHolder) holder).rootLayout.removeAllViews();
        View view = null;
        // Cleared together with the children so the map never points at audio views that were just
        // removed.
        audioViewMap.clear();
        for (int i = 0; i < beautyContent.getContent_new().size(); i++) {
            // Type "9" is tested before video_yn, so an entry marked as both audio and video
            // becomes an audio view.
            if ("9".equals(beautyContent.getContent_new().get(i).type)) {
                //如果是音频
                view = createAudioView(i);
                ((MainViewHolder) holder).rootLayout.addView(view);
            } else if ("1".equals(beautyContent.getContent_new().get(i).video_yn)) { //1 有视频
                view = createVideoView(i);
                ((MainViewHolder) holder).rootLayout.addView(view);
            } else {
                // If any card field is set, no view is added for that entry. Product and diary
                // count only when their hospital or user name is present, while the other fields
                // count as soon as they are non-null.
                if (beautyContent.getContent_new().get(i).getProduct() != null && beautyContent.getContent_new().get(i).getProduct().getHospital_name() != null
                        ||
                        beautyContent.getContent_new().get(i).getDiary() != null &&
                                beautyContent.getContent_new().get(i).getDiary().getUser_name() != null

                        ||
                        beautyContent.getContent_new().get(i).doctor != null

                        ||
                        beautyContent.getContent_new().get(i).hospital != null

                        ||
                        beautyContent.getContent_new().get(i).post != null

                        ||
                        beautyContent.getContent_new().get(i).circle != null
                        ||
                        beautyContent.getContent_new().get(i).live != null

                        ||
                        beautyContent.getContent_new().get(i).topic != null
                        ) {
                    // 商品、日记、医生等卡片内容在此不展示，直接跳过
                } else {
                    // 文字或图片
                    view = buildContentView(i);
                    ((MainViewHolder) holder).rootLayout.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists because getItemCount is always 1.
        return 0;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Strips paragraph tags and turns newlines into <br>. The triple newline is replaced before
     * single newlines, so for example "<p>a\n\n\nb\nc</p>" becomes "a<br>b<br>c", while "\n\n"
     * becomes "<br><br>". Null or empty input is returned unchanged.
     */
    private String formatHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        return html.replaceAll("<p>", "")
                .replaceAll("</p>", "")
                .replaceAll("\n\n\n", "<br>")
                .replaceAll("\n", "<br>");

    }

    /**
     * 创建 文字布局 文字 或者 图片
     *
     * @param position 内容的位置
     * @return 创建的布局
     */
    private View buildContentView(int position) {
        // Reuses the video layout but hides its player, so only content_layout_ll holds the built
        // text, image, or caption views.
        View view = LayoutInflater.from(context).inflate(R.layout.vlayout_beauty_content_video, null, false);
        JZVideoPlayerStandard videoPlayerStandard = (JZVideoPlayerStandard) view.findViewById(R.id.video_view);
        LinearLayout layoutContent = (LinearLayout) view.findViewById(R.id.content_layout_ll);
        videoPlayerStandard.setVisibility(View.GONE);
        layoutContent.removeAllViews();
        // "0" means the entry is text and "1" means it is an image. Any other value adds nothing
        // beyond the empty container.
        String isImg = beautyContent.getContent_new().get(position).img_yn;
        // img_str is the image caption, shown below the image only when img_yn is "1".
        String desc = beautyContent.getContent_new().get(position).img_str;
        if (!TextUtils.isEmpty(desc)) {
            desc = formatHtml(desc);
        }

        String html = beautyContent.getContent_new().get(position).getHtml();
        // Fragments that already carry an inline font-size style are kept as they are. All other
        // fragments are flattened by formatHtml.
        if (!TextUtils.isEmpty(html) && !html.contains("<p style='font-size")) {
            html = formatHtml(html);
        }

        // An entry with empty html produces an empty container even when it has a caption.
        if (!TextUtils.isEmpty(html)) {
            if ("0".equals(isImg)) {// 文字
                SyTextView textView = new SyTextView(context);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(linearParams);
                textView.setTextColor(context.getResources().getColor(R.color.topbar_title));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setLineSpacing(10, 1);
                int paddingBottom = 0;
                int paddingTop = 0;
                int paddingLeft = SystemUtils.dip2px(context, 15);
                int paddingRight = SystemUtils.dip2px(context, 15);
                // The top padding depends on the previous entry: 0 if that entry has real html
                // (not empty and not "{}"), otherwise 10dp. The first entry always gets 10dp.
                if (position > 0) {
                    if (!TextUtils.isEmpty(beautyContent.getContent_new().get(position - 1).getHtml()) &&
                            !"{}".equals(beautyContent.getContent_new().get(position - 1).getHtml())) {
                        paddingTop = 0;
                    } else {
                        paddingTop = SystemUtils.dip2px(context, 10);
                    }
                } else {
                    paddingTop = SystemUtils.dip2px(context, 10);
                }
                paddingBottom = SystemUtils.dip2px(context, 10);
                textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                // FaceConversionUtil turns the html into a spannable sized to the view's text
                // size. LinkMovementMethod then makes its links clickable.
                textView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, textView.getTextSize(), html));
                textView.setLinkTextColor(context.getResources().getColor(R.color.topbar_btn));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                layoutContent.addView(textView);
            } else if ("1".equals(isImg)) {// 图片
                // The raw html is re-read here, because parsing relies on quotes and style text
                // that formatHtml does not remove.
                String imgHtml = beautyContent.getContent_new().get(position).getHtml();


                // Only tags containing both src= and " style="width, with width before height, are
                // parsed; others add no image.
                if (imgHtml.contains("src=") && imgHtml.contains("\" style=\"width")
                        && imgHtml.indexOf("width:") < imgHtml.indexOf("; height")) {

                    // The +5 skips src=" including its opening quote. For example, in src="a.jpg"
                    // style="width:300px; height:200px;"/> the URL is a.jpg.
                    final String imgUrl = imgHtml.substring(imgHtml.indexOf("src=") + 5,
                            imgHtml.indexOf("\" style=\"width"));

                    // The +6 skips "width:", so the example yields "300px", and "px" is removed
                    // below to give "300".
                    String width = imgHtml.substring(imgHtml.indexOf("width:") + 6, imgHtml.indexOf("; height"));
                    String height = "";

                    // The height ends at either ;"/> or ;" /> depending on whether the tag has a
                    // space before the slash. A tag matching neither form leaves the height empty,
                    // so no image is added.
                    if (imgHtml.indexOf(";\"/>") == -1 && imgHtml.indexOf(";\" />") != -1) {
                        // The +7 skips "height:". In the example this yields "200px", which later
                        // becomes "200".
                        height = imgHtml.substring(imgHtml.indexOf("height:") + 7, imgHtml.indexOf(";\" />"));

                    } else if (imgHtml.indexOf(";\"/>") != -1) {
                        height = imgHtml.substring(imgHtml.indexOf("height:") + 7, imgHtml.indexOf(";\"/>"));
                    }

                    width = width.replace("px", "");
                    height = height.replace("px", "");
                    LinearLayout.LayoutParams contentParams;

                    // A non-numeric width or height makes parseInt throw, and the empty catch
                    // below then adds no image for this entry.
                    if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                        try {
                            // The parsed values are treated as dp and converted to pixels before
                            // being compared with the screen width.
                            int width_result = SystemUtils.dip2px(context, Integer.parseInt(width));
                            int height_result = SystemUtils.dip2px(context, Integer.parseInt(height));
                            // An image wider than the screen is narrowed to screen width minus
                            // 30dp, keeping its parsed aspect ratio. For example, if dip2px turns
                            // 600 into 1800 on a 1080px screen, the width becomes 1080 minus 30dp,
                            // and the height is 400 × that width / 600.
                            if (width_result > Tools.getScreenWidth((Activity) context)) {
                                width_result = Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 30);
                                height_result = Integer.parseInt(height) * width_result / Integer.parseInt(width);
                            }
                            contentParams = new LinearLayout.LayoutParams(width_result, height_result);
                            // 判断第一条内容
                            if (position > 0) {
                                if (!TextUtils.isEmpty(beautyContent.getContent_new().get(position - 1).getHtml())
                                        && !"{}".equals(beautyContent.getContent_new().get(position - 1).getHtml())) {
                                    contentParams.setMargins(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                                } else {
                                    contentParams.setMargins(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                                }
                            } else {
                                contentParams.setMargins(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                            }

                            contentParams.gravity = Gravity.CENTER_HORIZONTAL;
                            // 过高的图片用 WebView 展示
                            if (height_result > 2048) {
                                WebView webView = new WebView(context);
                                WebSettings webSettings = webView.getSettings();
                                webSettings.setJavaScriptEnabled(true);//JS交互
                                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
                                webSettings.setAllowFileAccess(false);
                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                webSettings.setSupportZoom(false);
                                webSettings.setBuiltInZoomControls(true);
                                webSettings.setUseWideViewPort(true); // 关键点
                                webSettings.setSupportMultipleWindows(true);
                                webSettings.setAppCacheEnabled(true);// 应用可以有缓存
                                webSettings.setDomStorageEnabled(true);// 开启 DOM 存储
                                webSettings.setGeolocationEnabled(true);
                                webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
                                webSettings.setUserAgentString(webSettings.getUserAgentString() + ",FenbeRex-Android"); //加入个性化 User Agent
                                webSettings.setLoadWithOverviewMode(true);
                                webSettings.setDatabaseEnabled(true);
                                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

                                // getDir with mode 0 creates or opens private app directories for
                                // the WebView's app cache and database storage.
                                webSettings.setAppCachePath(context.getDir("appcache", 0).getPath());
                                // 设置数据库缓存路径
                                webSettings.setDatabasePath(context.getDir("databases", 0).getPath());

                                webView.setLayoutParams(contentParams);
                                // Only http or https URLs are loaded. For any other scheme the
                                // WebView is still added but stays blank.
                                if (isWebUrl(imgUrl)) {
                                    webView.loadUrl(imgUrl);
                                }
                                layoutContent.addView(webView);
                            } else {
                                ImageView imageView = new ImageView(context);
                                imageView.setLayoutParams(contentParams);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                // GIFs go through loadGif so their animation is started. Every
                                // other format uses Tools.displayImage.
                                if (imgUrl.endsWith(".gif")) {
                                    loadGif(imgUrl, imageView);
                                } else {
                                    Tools.displayImage(context, imgUrl, imageView);
                                }
                                // The statistics event is sent on every tap, even when no
                                // ClickImgListener is set.
                                imageView.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View v) {
                                        // 统计事件
                                        TongJiUtils.onEvent("diary.lightbox");
                                        if (clickImgListener != null){
                                            clickImgListener.onImageClick(imgUrl, v);
                                        }
                                    }
                                });

                                // The cover badge is shown only to the post's author, meaning the
                                // post uid equals the current user's uid, and only on the entry
                                // flagged as the cover image. The badge is a 50dp overlay stacked
                                // on the image in a FrameLayout.
                                if (beautyContent.getPost().getUid().equals(UserDataSource.getInstance().getUid())
                                        && "1".equals(beautyContent.getContent_new().get(position).is_cover_image)) {
                                    // 封面图
                                    ImageView coverImgView = new ImageView(context);
                                    coverImgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                                    Tools.displayOverImage(context, com.fenberex.component_data.Constant.drawableUriPrefix + R.drawable.shequ_xcfm, coverImgView, null,
                                            SystemUtils.dip2px(context, 50), SystemUtils.dip2px(context, 50));
                                    FrameLayout frameLayout = new FrameLayout(context);
                                    frameLayout.setLayoutParams(contentParams);
                                    frameLayout.addView(imageView);
                                    frameLayout.addView(coverImgView);
                                    layoutContent.addView(frameLayout);
                                } else {
                                    layoutContent.addView(imageView);
                                }
                            }

                        } catch (Exception e) {
                        }

                    }
                }
                // The caption is added after the image attempt, so it still shows when the image
                // could not be parsed.
                if (!TextUtils.isEmpty(desc)) {
                    SyTextView descTextView = new SyTextView(context);
                    LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    descTextView.setLayoutParams(descParams);
                    descTextView.setGravity(Gravity.CENTER_VERTICAL);
                    descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    descTextView.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
                    descTextView.setPadding(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                    descTextView.setLineSpacing(10, 1);
                    // The heart drawable is placed left of the caption, and its bounds are then
                    // reset to its minimum size.
                    Drawable layoutDrawable = context.getResources().getDrawable(R.drawable.hear_img);
                    descTextView.setCompoundDrawablesWithIntrinsicBounds(layoutDrawable, null, null, null);
                    descTextView.getCompoundDrawables()[0].setBounds(0, 0, layoutDrawable.getMinimumWidth(), layoutDrawable.getMinimumHeight());
                    descTextView.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, descTextView.getTextSize(), desc));
                    layoutContent.addView(descTextView);
                }
            }

        }
        return view;
    }

    /**
     * The check ignores case and surrounding whitespace. A string with no scheme parses to a null
     * scheme and returns false.
     */
    private boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Caches all variants on disk and skips the crossfade animation, showing the placeholder until
     * the GIF arrives.
     */
    private void loadGif(String url, ImageView imageView) {
        GlideApp.with(context).load(url).dontAnimate().placeholder(R.drawable.default_load_img).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure itself, so the placeholder is left
                // in the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The cast assumes a .gif URL decodes to a GifDrawable. The drawable is started
                // only if it is not already running, and returning false lets Glide still set it
                // on the view.
                GifDrawable gifDrawable = (GifDrawable) resource;
                if (!gifDrawable.isRunning()) {
                    gifDrawable.start();
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * 创建音频 布局
     *
     * @param position 内容的位置
     * @return 创建的布局
     */
    private View createAudioView(final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.diary_insert_audio_item, null, false);

        SyTextView textView = (SyTextView) view.findViewById(R.id.audio_text);
        final CustomPostAudio audioView = (CustomPostAudio) view.findViewById(R.id.audio_view);
        ListBean.AnswerInfoBean.AudioBean audioBean = beautyContent.getContent_new().get(position).audio;
        // Without audio data the inflated layout is returned blank and no entry is added to
        // audioViewMap.
        if (audioBean != null) {

            // Audio gets 15dp top padding when it is the first entry or directly follows another
            // audio entry. After any other entry it gets none.
            if (position == 0 || "9".equals(beautyContent.getContent_new().get(position - 1).type)) {
                view.setPadding(0, SystemUtils.dip2px(context, 15), 0, 0);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
            textView.setText(audioBean.getText());
            // The duration string is used twice: as shown text, and parsed by TimeUtils into the
            // value CustomPostAudio plays against.
            audioView.setTotalText(audioBean.getDuration());
            audioView.setDuration(TimeUtils.parseDuration(audioBean.getDuration()));
            audioView.setAudioUrl(audioBean.getUrl());
            // initState is called after the URL and duration are set, so the view starts from
            // those values.
            audioView.initState();
            audioViewMap.put((long) position, audioView);
            // The callbacks capture position and audioView, adding them to each event so the host
            // can tell which entry fired it.
            audioView.setAudioControl(new IPostAudioPlay() {
                @Override
                public void onAudioClick() {
                    if (audioControlListener != null) {
                        audioControlListener.onAudioClick();
                    }
                }

                @Override
                public void onSongPlay(Song song) {
                    if (audioControlListener != null) {
                        audioControlListener.onSongPlay(song, position, beautyContent.getContent_new().get(position).audio.getProgress());
                    }
                }

                @Override
                public void onSeekStart(SeekBar seekBar) {
                    if (audioControlListener != null) {
                        audioControlListener.onSeekStart(audioView, seekBar, position);
                    }
                }

                @Override
                public void onSeekProgress(SeekBar seekBar, int progress, boolean b) {
                    if (audioControlListener != null) {
                        audioControlListener.onSeekProgress(audioView, seekBar, progress, b, position);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Builds a video entry. The player is shown, the cover image comes from the post's
     * post_video_img, and the duration comes from the post's videoDuration.
     */
    private View createVideoView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.vlayout_beauty_content_video, null, false);
        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) view.findViewById(R.id.video_view);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.content_layout_ll);
        videoPlayer.setVisibility(View.VISIBLE);

        String imgUrl = beautyContent.getPost().post_video_img;
        String videoInfo = formatHtml(beautyContent.getContent_new().get(position).getHtml());
        videoInfo.trim();
        // The URL is the text between the first and second double quotes of the formatted html.
        // Html with no double quote yields one piece, so str[1] throws.
        String[] str = videoInfo.split("\"");
        String videoUrl = str[1];
        // The item is full display width and two thirds as tall, with integer division. For
        // example, 1080 wide gives (1080/3)*2 = 720 high.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SystemUtils.getDisplayWidth(context), (SystemUtils.getDisplayWidth(context)/3)*2);
        view.setLayoutParams(params);
        view.setPadding(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));

        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        videoPlayer.setPadding(0, 0, 0, SystemUtils.dip2px(context, 10));
        // The empty string is the player title. The second argument is handed to
        // JZVideoPlayerStandard.setUp as given.
        videoPlayer.setUp(videoUrl, 1, "", beautyContent.getPost().videoDuration);
        Tools.displayImage(context, imgUrl, videoPlayer.thumbImageView);
        videoPlayer.setLayoutParams(videoParams);
        return view;
    }

    /**
     * Holds only root_view, the LinearLayout that onBindViewHolder empties and refills with one
     * child per content entry.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;

        public MainViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_view);
        }
    }
}
