/*
 * Shows up to two short customer reviews as stacked rows inside a vertical LinearLayout.
 * showComments stores the caller's Handler and list, then starts a background thread that inflates
 * one row layout per review and looks up its child views. For each row it posts a task to that
 * Handler. The task fills the row from the review, measures the text once to decide whether a
 * full-text toggle is needed, wires throttled click handlers for navigation and liking, and
 * appends the row. Rows are added after earlier ones rather than replacing them.
 */
package com.selvarix.soyoungapp.mall.info.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import cn.jzvd.JZVideoPlayerStandard;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;
import com.selvarix.soyoungapp.ui.main.adapter.PersonYuehuiBottomShortCommentAdapterLogicImpl;
import com.selvarix.soyoungapp.ui.yuehui.adapter.YuehuiShortCommentPicsImgsAdapter;
import com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration;
import com.selvarix.soyoungapp.utils.SpuUtils;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Desc:FenberexSayLinearLayout
 */
public class YueHuiProductFenberexSayLinearLayout extends LinearLayout {

    /**
     * Handler supplied by showComments; every row is bound and added through it, so it must
     * deliver to the thread that owns this layout, since Android views may only be changed there.
     */
    private Handler handler;
    /**
     * Latest list passed to showComments; MyRunnable copies this reference when it is created, so
     * a later call does not change the list an earlier run reads.
     */
    private List<ShopBottomShortCommentModel> comments;
    private Context context;
    /**
     * Upper bound on rows built per showComments call; it is private and only assigned here, so at
     * most two rows are added per call.
     */
    private int maxChild = 2;
    /**
     * Created once from the constructor's context and used on the background thread to inflate
     * each row.
     */
    private LayoutInflater inflater;


    public YueHuiProductFenberexSayLinearLayout(Context context) {

        // Delegates with null attributes so both constructors share the vertical setup.
        this(context, null);

    }

    public YueHuiProductFenberexSayLinearLayout(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

        // Vertical so each appended review row stacks below the previous one.
        this.setOrientation(VERTICAL);

        this.context = context;

        inflater = LayoutInflater.from(context);

    }


    /**
     * Returns at once; rows appear later, one per task the background thread posts to handler.
     * Existing children are not removed, so calling this twice appends a second batch of up to two
     * rows. comments must not be null, because the thread calls size() outside its try block.
     */
    public void showComments(Handler handler, List<ShopBottomShortCommentModel> comments) {

        final PostAdapterImgLogic postAdapterImgLogic = new PersonYuehuiBottomShortCommentAdapterLogicImpl();

        final ArrayMap<String, Integer> lineCount = new ArrayMap<>();


        this.handler = handler;

        this.comments = comments;

        // Built after both fields are assigned so its own comments field captures this call's
        // list.
        Runnable r = new MyRunnable();

        // A new thread is started for each call, and no reference to it is kept.
        new Thread(r).start();

    }


    /**
     * Reports the row cap used by MyRunnable; with the field fixed at 2 this returns 2.
     */
    public int getMaxChild() {

        return maxChild;
    }

    /**
     * Background task that inflates each row and locates its views off the UI thread, then hands
     * the binding and addView to handler so view state is only changed through it.
     */
    private class MyRunnable implements Runnable {

        private final List<ShopBottomShortCommentModel> comments = YueHuiProductFenberexSayLinearLayout.this.comments;

        @Override
        public void run() {

            // Shared by every posted row of this run to fill the view, like and comment count
            // texts.
            final PostAdapterImgLogic postAdapterImgLogic = new PersonYuehuiBottomShortCommentAdapterLogicImpl();

            // Measured line counts keyed by product_comment_id, created fresh for each run and
            // shared by its posted rows; a missing key or a value of 0 means not yet measured.
            final ArrayMap<String, Integer> lineCount = new ArrayMap<>();

            // Takes the smaller of list size and maxChild: 5 comments give 2 rows, 1 gives 1, and
            // an empty list gives none.
            int simpleSize = comments.size() >= maxChild ? maxChild : comments.size();

            for (int i = 0; i < simpleSize; i++) {

                // Catches failures from inflating, view lookup and posting only; the posted code
                // runs later on the handler's thread, outside this try.
                try {

                    // Inflated without a parent, so the root's XML layout params are dropped and
                    // addView later gives the row this LinearLayout's defaults, full width and
                    // wrapped height for a vertical layout.
                    final View view = inflater.inflate(R.layout.yuehui_bottom_short_list_item, null);

                    final View topDivider = view.findViewById(R.id.top_divider);

                    final RatingBar ratingbarView = (RatingBar) view.findViewById(R.id.ratingbar_view);

                    final ImageView userHead = (ImageView) view.findViewById(R.id.user_head);

                    final ImageView userIl = (ImageView) view.findViewById(R.id.userful_iv);

                    final RecyclerView rcImgeView = (RecyclerView) view.findViewById(R.id.img_list_view);

                    final SyTextView timeTv = (SyTextView) view.findViewById(R.id.time_sv);

                    final SyTextView title = (SyTextView) view.findViewById(R.id.title);

                    final SyTextView content = (SyTextView) view.findViewById(R.id.content);

                    final SyTextView storesDetailsSv = (SyTextView) view.findViewById(R.id.stores_details_sv);

                    final SyTextView userName = (SyTextView) view.findViewById(R.id.user_name);

                    final SyTextView padding = (SyTextView) view.findViewById(R.id.padding);

                    final JZVideoPlayerStandard mVideo = (JZVideoPlayerStandard) view.findViewById(R.id.videoPlay);

                    final SyTextView comment = (SyTextView) view.findViewById(R.id.comment_cnt);

                    final SyTextView view_cnt = (SyTextView) view.findViewById(R.id.view_cnt);

                    final SyTextView autograph = (SyTextView) view.findViewById(R.id.content_show);

                    final LinearLayout rl_bottom = (LinearLayout) view.findViewById(R.id.rl_bottom);

                    final LinearLayout rl = (LinearLayout) view.findViewById(R.id.reply_layout);

                    final SyTextView bottomReply = (SyTextView) view.findViewById(R.id.bottom_reply);

                    final LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);

                    final LinearLayout coment_like_rl = (LinearLayout) view.findViewById(R.id.coment_like_rl);

                    final SyZanView likeCount = (SyZanView) view.findViewById(R.id.like_cnt_layout);

                    final SyImageView mLevelIv = (SyImageView) view.findViewById(R.id.iv_level);

                    final ImageView mTriIcon = (ImageView) view.findViewById(R.id.tri_icon);

                    // Final copy of the loop counter for the posted task; the task reads the list
                    // entry by this index when it runs, not now.
                    final int index = i;

                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            // Reads the list captured when this showComments call started; that
                            // list must keep its items and order until every posted row has
                            // run.
                            final ShopBottomShortCommentModel shopBottomShortCommentModel = comments.get(index);

                            final int position = index;

                            List<Img> image = shopBottomShortCommentModel.imgs;

                            // Assumes user_info and its avatar are present; a missing one throws
                            // inside the posted task.
                            Tools.displayImageHead(context, shopBottomShortCommentModel.user_info.avatar.getU(), userHead);

                            userName.setText(shopBottomShortCommentModel.user_info.user_name);

                            AdapterData.setCertificateIcon(context, mLevelIv, shopBottomShortCommentModel.user_info.getCertified_type(), shopBottomShortCommentModel.user_info.getLevel(), shopBottomShortCommentModel.user_info.getDaren_level());

                            // Defaults to a full 5 when manyi_val is empty; a non-empty value must
                            // parse as a float or parseFloat throws.
                            float mark = 5;

                            if (!TextUtils.isEmpty(shopBottomShortCommentModel.manyi_val)) {

                                mark = Float.parseFloat(shopBottomShortCommentModel.manyi_val);

                            }

                            ratingbarView.setRating(mark);

                            // Builds a one-line summary of the four sub-scores (environment,
                            // professionalism, service, effect), skipping empty ones; e.g.
                            // huanjing_val "5" and fuwu_val "4" give "环境:5  服务:4  " with trailing
                            // spaces.
                            StringBuffer stringBuffer = new StringBuffer();

                            if (!TextUtils.isEmpty(shopBottomShortCommentModel.huanjing_val)) {

                                stringBuffer.append("环境:");

                                stringBuffer.append(shopBottomShortCommentModel.huanjing_val);

                                stringBuffer.append("  ");

                            }

                            if (!TextUtils.isEmpty(shopBottomShortCommentModel.zhuanye_val)) {

                                stringBuffer.append("专业度:");

                                stringBuffer.append(shopBottomShortCommentModel.zhuanye_val);

                                stringBuffer.append("  ");

                            }

                            if (!TextUtils.isEmpty(shopBottomShortCommentModel.fuwu_val)) {

                                stringBuffer.append("服务:");

                                stringBuffer.append(shopBottomShortCommentModel.fuwu_val);

                                stringBuffer.append("  ");

                            }

                            if (!TextUtils.isEmpty(shopBottomShortCommentModel.xiaoguo_val)) {

                                stringBuffer.append("效果:");

                                stringBuffer.append(shopBottomShortCommentModel.xiaoguo_val);

                                stringBuffer.append("  ");

                            }

                            // Hidden when all four sub-scores are empty, so no blank line is left.
                            if (!TextUtils.isEmpty(stringBuffer)) {

                                storesDetailsSv.setText(stringBuffer.toString());

                                storesDetailsSv.setVisibility(View.VISIBLE);

                            } else {

                                storesDetailsSv.setVisibility(View.GONE);

                            }

                            // When logo is empty the image view is left as the layout defines it.
                            if (!TextUtils.isEmpty(shopBottomShortCommentModel.logo)) {

                                Tools.displayImage(YueHuiProductFenberexSayLinearLayout.this.context, shopBottomShortCommentModel.logo, userIl);

                            }

                            // An empty review shows a fixed placeholder string; otherwise newlines
                            // become <br> so the HTML-to-spannable conversion keeps the line
                            // breaks.
                            if (TextUtils.isEmpty(shopBottomShortCommentModel.content)) {

                                content.setText(YueHuiProductFenberexSayLinearLayout.this.context.getResources().getString(R.string.short_comment_details_no_content));

                            } else {

                                content.setText(FaceConversionUtil.getInstance().toHtmlSpannable(YueHuiProductFenberexSayLinearLayout.this.context, content.getTextSize(), shopBottomShortCommentModel.content.replaceAll("\n", "<br>")));

                            }


                            // The like and comment area shows only for a real post id, meaning
                            // non-empty and not "0".
                            if (!TextUtils.isEmpty(shopBottomShortCommentModel.post_id) && !"0".equals(shopBottomShortCommentModel.post_id)) {

                                coment_like_rl.setVisibility(View.VISIBLE);

                            } else {

                                coment_like_rl.setVisibility(View.GONE);

                            }


                            timeTv.setText(shopBottomShortCommentModel.create_date_str);


                            likeCount.updateLikeState(shopBottomShortCommentModel.is_favor);


                            // Passes the three raw counts together with the three text views that
                            // show them; likeCount.likeCntText is the like view's own label.
                            postAdapterImgLogic.setPostComment(YueHuiProductFenberexSayLinearLayout.this.context, PostCommonType.POST_YUEHUI_SHORT_TYPE,

                                    shopBottomShortCommentModel.view_cnt, shopBottomShortCommentModel.up_cnt, shopBottomShortCommentModel.comment_cnt, view_cnt, likeCount.likeCntText, comment);


                            // A video takes precedence: when video_url is set the image grid is
                            // hidden even if imgs has entries.
                            if (!TextUtils.isEmpty(shopBottomShortCommentModel.video_url)) {

                                rcImgeView.setVisibility(View.GONE);

                                mVideo.setVisibility(View.VISIBLE);

                                // Player height is half the display width after removing 35dp;
                                // e.g. 1080px wide at density 3 gives (1080 - 105) / 2 = 487px.
                                int mWidth = (SystemUtils.getDisplayWidth(YueHuiProductFenberexSayLinearLayout.this.context) - SystemUtils.dip2px(YueHuiProductFenberexSayLinearLayout.this.context, 35.0F)) / 2;

                                mVideo.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mWidth));

                                // 15dp horizontal and 10dp bottom padding inset the player within
                                // its full-width slot.
                                mVideo.setPadding(SystemUtils.dip2px(YueHuiProductFenberexSayLinearLayout.this.context, 15.0F), 0, SystemUtils.dip2px(YueHuiProductFenberexSayLinearLayout.this.context, 15.0F), SystemUtils.dip2px(YueHuiProductFenberexSayLinearLayout.this.context, 10.0F));

                                mVideo.setUp(shopBottomShortCommentModel.video_url, 1, "", "");

                                // The thumbnail comes from video_img and fills the player's
                                // thumbnail view.
                                Tools.displayImage(YueHuiProductFenberexSayLinearLayout.this.context, shopBottomShortCommentModel.video_img, mVideo.thumbImageView);

                            } else {

                                mVideo.setVisibility(View.GONE);

                                // The grid shows at most three images; e.g. 5 images give 3 URLs,
                                // 2 images give 2.
                                if (image != null && image.size() > 0) {

                                    int imageSize = 3;

                                    if (image.size() >= 3) {

                                        imageSize = 3;

                                    } else {

                                        imageSize = image.size();

                                    }

                                    ArrayList<String> imgUrlsList = new ArrayList<>();

                                    for (int imgPsition = 0; imgPsition < imageSize; imgPsition++) {

                                        // Collects getU_y of each shown image; the adapter also
                                        // receives the full image list alongside these URLs.
                                        imgUrlsList.add(image.get(imgPsition).getU_y());

                                    }

                                    YuehuiShortCommentPicsImgsAdapter yuehuiShortCommentPicsImgsAdapter = new YuehuiShortCommentPicsImgsAdapter(context, image, imgUrlsList);

                                    rcImgeView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));

                                    rcImgeView.setAdapter(yuehuiShortCommentPicsImgsAdapter);

                                    // Added once per row because each row view is freshly
                                    // inflated; adding it again to the same RecyclerView would
                                    // stack the spacing.
                                    rcImgeView.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2px(context, 10.0F), false));

                                    // Nested scrolling is off so the grid does not scroll on its
                                    // own inside the row.
                                    rcImgeView.setNestedScrollingEnabled(false);

                                    rcImgeView.setVisibility(View.VISIBLE);

                                } else {

                                    rcImgeView.setVisibility(View.GONE);

                                }

                            }

                            // The shop reply block shows only when reply_content is non-empty,
                            // using the same <br> conversion as the review text.
                            if (TextUtils.isEmpty(shopBottomShortCommentModel.reply_content)) {

                                rl_bottom.setVisibility(View.GONE);

                            } else {

                                rl_bottom.setVisibility(View.VISIBLE);

                                bottomReply.setText(FaceConversionUtil.getInstance().toHtmlSpannable(YueHuiProductFenberexSayLinearLayout.this.context, bottomReply.getTextSize(), shopBottomShortCommentModel.reply_content.replaceAll("\n", "<br>")));

                            }


                            // The product property line hides when SpuUtils yields an empty
                            // string.
                            String productPropStr = SpuUtils.getSpuProperty(shopBottomShortCommentModel.productProp);

                            if (!TextUtils.isEmpty(productPropStr)) {

                                title.setText(productPropStr);

                                title.setVisibility(View.VISIBLE);

                            } else {

                                title.setVisibility(View.GONE);

                            }

                            // Line count already measured for this comment: reuse it instead of waiting for a draw pass
                            if (lineCount.size() != 0 && lineCount.get(shopBottomShortCommentModel.product_comment_id) != null && lineCount.get(shopBottomShortCommentModel.product_comment_id) != 0) {

                                int lineCount1 = lineCount.get(shopBottomShortCommentModel.product_comment_id);

                                // More than six lines shows the toggle, and the content is limited
                                // by the toggle's current label: 6 lines while it reads 全文 (full
                                // text) and 15 while it reads 收起 (collapse).
                                if (lineCount1 > 6) {

                                    autograph.setVisibility(View.VISIBLE);

                                    autograph.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The label text itself holds the expand state:
                                            // tapping flips it and switches between fifteen and
                                            // six lines.
                                            if ("全文".equals(String.valueOf(autograph.getText()))) {

                                                autograph.setText("收起");

                                                content.setMaxLines(15);

                                            } else {

                                                content.setMaxLines(6);

                                                autograph.setText("全文");

                                            }

                                        }
                                    });

                                    content.setMaxLines("全文".equals(String.valueOf(autograph.getText())) ? 6 : 15);

                                } else {

                                    autograph.setVisibility(View.GONE);

                                    content.setMaxLines(6);

                                }

                            } else {

                                // Not measured yet, and the line count is only known after layout,
                                // so it is read just before the first draw.
                                ViewTreeObserver vto = content.getViewTreeObserver();

                                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                                    @Override
                                    public boolean onPreDraw() {

                                        // Removed first so the measurement runs once, not on every
                                        // later draw.
                                        content.getViewTreeObserver().removeOnPreDrawListener(this);

                                        int text = content.getLineCount();

                                        // Stored under the comment id so another row with the same
                                        // id in this run reuses it instead of measuring; a stored
                                        // 0 still counts as unmeasured.
                                        lineCount.put(shopBottomShortCommentModel.product_comment_id, text);

                                        // Same six-line rule as the cached branch, but here the
                                        // content starts at six lines regardless of the toggle's
                                        // label.
                                        if (text > 6) {

                                            content.setMaxLines(6);

                                            autograph.setVisibility(View.VISIBLE);

                                            autograph.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if ("全文".equals(String.valueOf(autograph.getText()))) {

                                                        autograph.setText("收起");

                                                        content.setMaxLines(15);

                                                    } else {

                                                        content.setMaxLines(6);

                                                        autograph.setText("全文");

                                                    }

                                                }
                                            });

                                        } else {

                                            autograph.setVisibility(View.GONE);

                                            content.setMaxLines(6);

                                        }

                                        // Returning true lets this frame draw with the new
                                        // maxLines.
                                        return true;

                                    }

                                });

                            }


                            // throttleFirst keeps the first tap in each 500ms window and drops the
                            // rest, so a quick double tap opens the page once.
                            RxView.clicks(ll_main).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {

                                @Override
                                public void accept(Object o) throws Exception {

                                    // Only a post_id of exactly "0" stops navigation here; the
                                    // details page is keyed by product_comment_id, not post_id.
                                    if ("0".equals(shopBottomShortCommentModel.post_id)) {

                                        return;

                                    }

                                    new Router("/app/short_comment_details").build().withString("product_comment_id", shopBottomShortCommentModel.product_comment_id).navigation(context);

                                }

                            });

                            RxView.clicks(likeCount).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {

                                @Override
                                public void accept(Object o) throws Exception {

                                    // context is cast to Activity, so this layout must be created
                                    // with an Activity context; when isLogin returns false the tap
                                    // does nothing further.
                                    if (Tools.isLogin((Activity) context)) {

                                        // Only an is_favor of exactly "0" counts as not liked; any
                                        // other value, null included, just replays the animation.
                                        if ("0".equals(shopBottomShortCommentModel.is_favor)) {

                                            shopBottomShortCommentModel.is_favor = "1";

                                            // The model is updated before onLikeClick so later
                                            // taps see the liked state; e.g. up_cnt "12" becomes
                                            // "13" and is passed on as the new count.
                                            int like_i = NumberUtils.toInt(shopBottomShortCommentModel.up_cnt) + 1;

                                            shopBottomShortCommentModel.up_cnt = like_i + "";

                                            likeCount.onLikeClick(shopBottomShortCommentModel.post_id, like_i + "", "7");

                                        } else {

                                            likeCount.playZanAnimation();

                                        }

                                    }

                                }

                            });

                            // Opens the same details page as a row tap but with is_reply set, and
                            // without the post_id check.
                            RxView.clicks(comment).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {

                                @Override
                                public void accept(Object o) throws Exception {

                                    // Reads the list captured for this showComments call at tap
                                    // time.
                                    new Router("/app/short_comment_details").build().withString("product_comment_id", comments.get(position).product_comment_id).withBoolean("is_reply", true).navigation(context);

                                }

                            });

                            RxView.clicks(userHead).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {

                                @Override
                                public void accept(Object o) throws Exception {

                                    // Reads the user by position from the captured list at tap
                                    // time, passing certified type, uid and certified id.
                                    new Router("/app/user_profile").build().withString("type", comments.get(position).user_info.getCertified_type()).withString("uid", comments.get(position).user_info.getUid() + "").withString("type_id", comments.get(position).user_info.getCertified_id()).navigation(context);

                                }

                            });

                            // Appended last, after all binding, so rows arrive in post order; with
                            // one handler thread that matches list order.
                            YueHuiProductFenberexSayLinearLayout.this.addView(view);

                        }

                    });

                } catch (Exception e) {

                    // A failing row is skipped and the loop continues with the next index.
                    e.printStackTrace();

                }

            }

        }

    }


}
