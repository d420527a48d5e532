/*
 * Binds Post entries into discover-feed cards with a rounded image, an emoji-aware summary, and
 * view, comment and like counters. The counter texts and the counts are handed to a shared
 * PostAdapterImgLogic, created on the first bind and then kept. A tap on the like counter posts
 * statistics, then needs login, a network connection and a not-yet-liked post. It then raises the
 * count locally, animates the counter and submits the favorite. A tap on the comment counter,
 * throttled, opens either the video screen or the post content screen. A card tap is wired only if
 * an OnmItemClickListener was set before binding.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DiscoverItemPostAdapter extends RecyclerView.Adapter<DiscoverItemPostAdapter.DiscoverVH> {
    private Context mContext;
    private List<Post> mContentData;
    private String post_num;
    private String content = "";
    private String tab_num = "";
    /**
     * Null until the first bind creates it; every later bind reuses the same instance.
     */
    private PostAdapterImgLogic postAdapterImgLogic;

    public DiscoverItemPostAdapter(Context context, String post_num, String content, String tab_num, List<Post> data) {
        this.mContentData = data;
        this.mContext = context;
        this.post_num = post_num;
        this.content = content;
        this.tab_num = tab_num;
    }

    /**
     * Typed as the doctor adapter's interface so the same listener can be given to every discover
     * adapter.
     */
    private DiscoverItemDocAdapter.FocusOnListener focusOnListener = null;

    public void setFocusOnListener(DiscoverItemDocAdapter.FocusOnListener focusOnListener) {
        this.focusOnListener = focusOnListener;
    }

    /**
     * The holder keeps the counters so the like handler can change text, tag and drawable on the
     * bound views.
     */
    public static class DiscoverVH extends RecyclerView.ViewHolder {
        private ImageView contentImg;
        private SyTextView desc;
        private SyTextView liuLan;
        private SyTextView pingLun;
        private SyTextView like_cnt;
        private LinearLayout linearLayout;

        public DiscoverVH(View itemView) {
            super(itemView);
            contentImg = (ImageView) itemView.findViewById(R.id.discover_post_item_item_circle_img);
            desc = (SyTextView) itemView.findViewById(R.id.discover_post_item_item_circle_desc);
            liuLan = (SyTextView) itemView.findViewById(R.id.view_cnt);
            pingLun = (SyTextView) itemView.findViewById(R.id.comment_cnt);
            like_cnt = (SyTextView) itemView.findViewById(R.id.like_cnt);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.discover_post_item_item_out_ll);
        }
    }

    @Override
    public DiscoverVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.discover_feed_post_item_item, null);
        DiscoverVH docVH = new DiscoverVH(inflate);
        return docVH;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero cards.
        return mContentData == null ? 0 : mContentData.size();
    }

    @Override
    public void onBindViewHolder(final DiscoverVH holder, final int position) {
        final Post model = mContentData.get(position);
        // Loads pgc_img into the card image with a corner radius of 5.
        Tools.displayRadius(mContext, model.pgc_img, holder.contentImg, 5);
        // Converts the summary's markup and emoji codes to spans sized to the description's
        // current text size.
        SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(mContext,holder.desc.getTextSize(),model.getSummary());
        holder.desc.setText(spannableString);
        // Each counter's format string gets its raw count here; the same counts are passed again
        // to setPostComment below.
        holder.liuLan.setText(String.format(mContext.getString(R.string.discover_post_item_scan), model.getView_cnt()));
        holder.pingLun.setText(String.format(mContext.getString(R.string.discover_post_item_discuss), model.getComment_cnt()));
        holder.like_cnt.setText(String.format(mContext.getString(R.string.discover_post_item_zan), model.getUp_cnt()));
        // The tag records the liked state on the view itself: "1" when is_favor is 1, otherwise
        // null.
        holder.like_cnt.setTag(model.getIs_favor() == 1 ? "1" : null);
        // Checked at bind time, so rows bound before setOnitemclickListener is called get no card
        // click until they are bound again.
        if (onitemclickListener != null) {
            holder.linearLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The listener is called first, and the statistic is posted after it, with
                    // type "3" and the 1-based row number.
                    onitemclickListener.onItemClick(model.getPost_id());
                    StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setEventFlag("1")
                            .setFromAction("discover:tab_feed")
                            .setFromActionExt("post_id", model.getPost_id(), "post_num", post_num, "type", "3",
                                    "content", content, "tab_num", tab_num, "branch_num", String.valueOf(position + 1))
                            .build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                }
            });
        }

        if (postAdapterImgLogic == null) {
            postAdapterImgLogic = new PostAdapterLogicImpl();
        }
        // Strips every 答案 from the comment count before passing it; for example "12答案" becomes
        // "12".
        postAdapterImgLogic.setPostComment(mContext, PostCommonType.POST_COMMON_TYPE, model.getView_cnt(), model.getUp_cnt(), model.getComment_cnt().replace("答案",""), holder.liuLan, holder.like_cnt, holder.pingLun);

        holder.like_cnt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                //统计
                TongJiUtils.onEvent("home.like");
                // The click is counted before the login and network checks, so refused taps are
                // still recorded.
                StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setEventFlag("0")
                        .setFromAction("home:like")
                        .setFromActionExt("feed_num", String.valueOf(position + 1), "post_id", model.getPost_id())
                        .build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                // The context must be an Activity for this cast; when not logged in, the like
                // stops here.
                if (!Tools.isLogin((Activity) mContext)) {
                    return;
                }
                if (!SystemUtils.checkNetwork((Activity) mContext)) {
                    ToastUtils.showShortToast(mContext, R.string.network_isnot_available);
                    return;
                }
                // A second tap on an already liked card only shows the has_collected toast.
                if ("1".equals(holder.like_cnt.getTag())) {
                    ToastUtils.showShortToast(mContext, R.string.has_collected);
                    return;
                }
                // The tag and is_favor are set before the request so quick repeat taps hit the
                // check above.
                holder.like_cnt.setTag("1");
                model.setIs_favor(1);
                // up_cnt must be a plain integer string or parseInt throws; "41" becomes "42".
                int upCount = Integer.parseInt(model.getUp_cnt());
                upCount++;
                String num = upCount + "";
                model.setUp_cnt(num);
                postAdapterImgLogic.setPostCommonUp(mContext, num, holder.like_cnt);
                holder.like_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked_content, 0, 0, 0);
                // Grows the counter from 1.0 to 1.4 times its size around its centre over 500 ms.
                ScaleAnimation animation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                holder.like_cnt.startAnimation(animation);
                // The favorite is sent after the local count and icon have already changed, with
                // the fixed type "7".
                Tools.addPostFavorites(mContext, model.getPost_id(), "7");
            }
        });

        // throttleFirst lets the first tap in each 500 ms window through and drops the rest.
        RxView.clicks(holder.pingLun)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setEventFlag("1")
                            .setFromAction("discover:tab_feed")
                            .setFromActionExt("post_id", model.getPost_id(), "post_num", post_num, "type", "3",
                                    "content", content, "tab_num", tab_num, "branch_num", String.valueOf(position + 1))
                            .build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                    // Opens the video screen only when both mode and post_video_yn are "1"; any
                    // other combination opens the content screen.
                    if ("1".equals(model.mode) && "1".equals(model.post_video_yn)) {
                        PostVideoActivity.start(mContext, model.getPost_id(), model.post_video_img);
                    } else {
                        // Navigates with the Activity and request code 111, asking the screen to
                        // scroll to the bottom.
                        new Router("/app/beauty_content_new").build()
                                .withString("post_id", model.getPost_id())
                                .withString("from", "diary_model")
                                .withBoolean("scrolltobottom", true)
                                .navigation((Activity) mContext, 111);
                    }
                });

    }


    public interface FocusOnListener {
        void clickFocusOn();
    }


    /**
     * Set through setOnitemclickListener; onBindViewHolder reads it when each row is bound.
     */
    private OnmItemClickListener onitemclickListener;

    public void setOnitemclickListener(OnmItemClickListener onitemclickListener) {
        this.onitemclickListener = onitemclickListener;
    }

    public interface OnmItemClickListener {
        void onItemClick(String id);
    }

}
