/*
 * A like button view: an icon and a count text, inflated in a horizontal or vertical layout and
 * configured from XML attributes. The count text's tag, "1" or "0", holds the liked state.
 * updateLikeImage sets it from server data, and the click methods read it so that a like is sent
 * only from the unliked state. requestFavorite sends the like and, on success, shows the new count
 * through a PostAdapterLogicImpl and may show a task toast. The listener set with setZanListener
 * is told right after the request is sent, not when it succeeds.
 */
package com.fenberex.component_data.zan;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

/**
 * 赞
 */

public class SyZanView extends FrameLayout {

    public ZanImageView likeImage;//点赞图标
    public SyTextView likeCntText;//点赞数
    /**
     * The value 1 selects the vertical layout; any other value, including the default -1 when the
     * attribute is absent, selects the horizontal one.
     */
    private int orientation;
    /**
     * Big style swaps in larger icons and, unless textSize is set, a d_15 count size. White style
     * forces white count text, and a white icon when unliked.
     */
    private boolean useBigStyle, useWhiteStyle;
    /**
     * Count text size in sp from use_text_size; 0 keeps the layout's size and lets big style apply
     * its own.
     */
    private int textSize;
    /**
     * Set through setmPostCollect; collection icons then replace the like icons in updateLikeImage
     * and onLikeClick.
     */
    private boolean postCollect;
    private Context context;
    /**
     * Created lazily by setLikeCount or showLikeUp.
     */
    private PostAdapterImgLogic postAdapterLogic;
    private zanListener zanListener;//点赞监听

    public SyZanView(Context context) {
        this(context, null);
    }

    public SyZanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyZanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SyZanView);
        orientation = ta.getInt(R.styleable.SyZanView_orientation, -1);
        useBigStyle = ta.getBoolean(R.styleable.SyZanView_use_big_style, false);
        useWhiteStyle = ta.getBoolean(R.styleable.SyZanView_use_white_style, false);
        textSize = ta.getInteger(R.styleable.SyZanView_use_text_size, 0);
        // Recycle only after every attribute has been read, because the TypedArray can't be used
        // once recycled.
        ta.recycle();

        if (orientation == 1) {
            initVerticalView();
        } else {
            initHorizontalView();
        }
    }

    private void initHorizontalView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.syzan_content, this);
        likeImage = (ZanImageView) view.findViewById(R.id.like_cnt_img);
        likeCntText = (SyTextView) view.findViewById(R.id.like_cnt);
        // Only the horizontal layout applies use_text_size at this point.
        if (textSize != 0) {
            likeCntText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        // Inflating with this view as root has already attached the layout's children, so the
        // count is normally non-zero and addView is skipped.
        if (getChildCount() == 0) {
            addView(view);
        }
    }

    private void initVerticalView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.syzan_content_vertical, this);
        likeImage = (ZanImageView) view.findViewById(R.id.like_cnt_img);
        likeCntText = (SyTextView) view.findViewById(R.id.like_cnt);

        if (getChildCount() == 0) {
            addView(view);
        }
    }

    /**
     * 播放点赞动画
     */
    public void playZanAnimation() {
        likeImage.playLikedAnimation();
    }

    /**
     * Offline callers get a toast and nothing is sent. count is not sent; it is only shown on
     * success. On failure only a toast appears, and the icon and tag the caller already switched
     * are left as they are.
     */
    public void requestFavorite(final Context context, String id, String tn, String tl, final boolean showMission, final String count) {
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortToast(context, R.string.network_break);
            return;
        }

        PostsFavoritesRequest request = new PostsFavoritesRequest(id, tn, tl, new HttpResponse.Listener<ResponseDataModel>() {
            @Override
            public void onResponse(HttpResponse<ResponseDataModel> response) {
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.network_weak);
                } else {
                    // The displayed format of count comes from
                    // PostAdapterLogicImpl.setPostCommonUp.
                    showLikeUp(count);
                    if (likeCntText != null) {
                        likeCntText.setTextColor(ResUtils.getColor(useWhiteStyle ? R.color.white : R.color.color_333333));
                    }
                    // Both click methods pass true, so each successful like from a click is
                    // followed by a task toast built from result.mission_status.
                    if (showMission) {
                        TaskToastUtils.showToast(context, response.result.mission_status,
                                "");
                    }
                }
            }
        });
        HttpManager.send(request);
    }

    /**
     * Shorthand for updateLikeImage with ivSize 1, which gives the gray unliked icon.
     */
    public void updateLikeState(String isLike) {
        updateLikeImage(isLike, 1);
    }

    /**
     * Only the exact string "1" counts as liked; null, empty, "0" or any other value takes the
     * unliked branch. ivSize matters only when neither collect nor big style is on: 1 gives
     * my_like_gray, 2 gives my_like, and other values leave the icon unchanged.
     */
    public void updateLikeImage(String isLike, int ivSize) {
        if (!TextUtils.isEmpty(isLike) && "1".equals(isLike)) {

            if (postCollect) {
                likeImage.setImageResource(R.drawable.like_post_collect_red);
            } else if (useBigStyle) {
                likeImage.setImageResource(R.drawable.liked_content_big);
                if (textSize == 0) {
                    // getDimensionPixelOffset returns whole pixels, so the unit must be PX rather
                    // than SP.
                    likeCntText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.d_15));
                }
            } else {
                likeImage.setImageResource(R.drawable.liked_content);
            }
            likeCntText.setTextColor(ResUtils.getColor(R.color.color_333333));
            // The click methods read this tag to decide whether a like may still be sent.
            likeCntText.setTag("1");
            // White style overrides the dark colour just set.
            if (useWhiteStyle) {
                likeCntText.setTextColor(ResUtils.getColor(R.color.white));
            }
        } else {
            if (postCollect) {
                likeImage.setImageResource(R.drawable.like_post_collect_gray);
            } else if (useBigStyle) {
                if (textSize == 0) {
                    likeCntText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.d_15));
                }
                likeImage.setImageResource(R.drawable.my_like_gray_big);
            } else {
                switch (ivSize) {
                    case 1:
                        likeImage.setImageResource(R.drawable.my_like_gray);
                        break;
                    case 2:
                        likeImage.setImageResource(R.drawable.my_like);
                        break;
                }
            }
            likeCntText.setTextColor(ResUtils.getColor(R.color.col_777777));
            likeCntText.setTag("0");
            if (useWhiteStyle) {
                // White style replaces whichever unliked icon was chosen above, including the
                // collect and big ones.
                likeImage.setImageResource(R.drawable.my_like_white_post);
                likeCntText.setTextColor(ResUtils.getColor(R.color.white));
            }
        }
    }

    /**
     * The tag and icon switch before the request is sent, so a second tap finds "1" and only
     * replays the liked animation. A null tag, as when updateLikeImage was never called, also
     * takes the else branch and sends nothing.
     */
    public void onLikeClick(String tid, String count, String tn) {
        if ("0".equals(likeCntText.getTag())) {
            likeCntText.setTag("1");
            if (postCollect) {
                likeImage.setImageResource(R.drawable.like_post_collect_red);
            } else if (useBigStyle) {
                likeImage.setImageResource(R.drawable.liked_content_big);
            } else {
                likeImage.setImageResource(R.drawable.liked_content);
            }
            likeImage.playLikeAnimation();
            // tl is sent empty.
            requestFavorite(context, tid, tn, "", true, count);
            if (zanListener != null) {
                zanListener.onZan();
            }
        }else{
            likeImage.playLikedAnimation();
        }
    }

    /**
     * A null or empty likeCnt leaves the text untouched. "0" clears the text, so zero is never
     * shown, and other values go through NumberUtils.formatWanCount.
     */
    public void setLikeCount(String likeCnt, boolean hideZero) {
        if (postAdapterLogic == null) {
            postAdapterLogic = new PostAdapterLogicImpl();
        }
        if (likeCntText != null && !TextUtils.isEmpty(likeCnt)) {
            // Any non-empty value makes the count visible again if it was hidden.
            if (likeCntText.getVisibility() != View.VISIBLE) {
                likeCntText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(likeCnt) && !"0".equals(likeCnt)) {
                likeCntText.setText(NumberUtils.formatWanCount(likeCnt));
            } else {
                likeCntText.setText("");
            }
        }
    }

    public void showLikeUp(String like) {
        if (postAdapterLogic == null) {
            postAdapterLogic = new PostAdapterLogicImpl();
        }
        // An empty value leaves the current count as it is.
        if (likeCntText != null && !TextUtils.isEmpty(like)) {
            postAdapterLogic.setPostCommonUp(context, like, likeCntText);
        }
    }

    /**
     * 点赞，不播放动画
     */
    public void onLikeClickWithoutAnimation(String tid, String count, String tn) {
        // Same state check as onLikeClick, with no animation.
        if ("0".equals(likeCntText.getTag())) {
            likeCntText.setTag("1");
            if (useBigStyle) {
                likeImage.setImageResource(R.drawable.liked_content_big);
            } else {
                likeImage.setImageResource(R.drawable.liked_content);
            }
            requestFavorite(context, tid, tn, "", true, count);
            if (zanListener != null) {
                zanListener.onZan();
            }
        }
    }

    /**
     * Shows an item as liked with the given count when the like was already sent elsewhere (for
     * example from the detail screen): no request and no animation.
     */
    public void onLikeClickWithoutRequest(String tid, String count, String tn) {
        // The tag is set without being checked, so calling this on an item already liked only
        // refreshes its icon and count.
        likeCntText.setTag("1");
        if (useBigStyle) {
            likeImage.setImageResource(R.drawable.liked_content_big);
        } else {
            likeImage.setImageResource(R.drawable.liked_content);
        }
        showLikeUp(count);
    }

    public void setLikeCntTextColor(int color) {
        likeCntText.setTextColor(color);
    }

    public void setZanListener(zanListener zanListener) {
        this.zanListener = zanListener;
    }

    /**
     * Call this before updateLikeImage or a click, since only those read the flag.
     */
    public void setmPostCollect(boolean mPostCollect) {
        this.postCollect = mPostCollect;
        if (orientation != 1) {
            if (likeCntText != null) {
                // The cast requires likeCntText to sit inside a LinearLayout. The params are
                // changed in place, so the new gravity shows on the next layout pass.
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) likeCntText.getLayoutParams();
                layoutParams.gravity = Gravity.START;
            }
        }
    }

    /**
     * onZan fires right after the request is sent, before any response arrives.
     */
    public interface zanListener {
        void onZan();
    }

}
