/*
 * Shows a list of photo entries as ViewPager pages, each inflated from one layout with a zoomable
 * PhotoView, a title row that opens the post detail route, and a view/like/comment counters row.
 * instantiateItem builds and binds each page, loads its image through Glide, and wires throttled
 * click handlers. A like marks every list entry sharing the post_id as liked in place, then two
 * seconds later refreshes the count and calls notifyDataSetChanged. Because getItemPosition
 * returns POSITION_NONE, that refresh rebuilds every page from the updated list. setPrimaryItem
 * records the current page's PhotoView, which getPrimaryItem hands to DragViewPager.
 */
package com.selvarix.soyoungapp.ui.main.personimageshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.fenberex.arouter.Router;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.imagework.GlideRequest;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.todddavies.components.progressbar.ProgressWheel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseObservable;
import com.selvarix.soyoungapp.beauty.showpic.DragViewPager;
import com.selvarix.soyoungapp.model.PersonPhotoMode;
import com.selvarix.soyoungapp.ui.main.adapter.PersonImageAdapterLogicImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements DragViewPager.Adapter so the drag pager can ask for the PhotoView of the page on
 * screen.
 */
public class PersonSamplePagerAdapter extends PagerAdapter implements DragViewPager.Adapter {
    Context context;
    private String url;//图片地址
    private PhotoView mPhotoView;
    /**
     * The constructor stores the caller's list reference without copying it, so like updates
     * written into its entries are visible to the caller too.
     */
    private List<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> list = new ArrayList<>();
    private boolean flag = false;
    /**
     * Sent as arg1 of the Message broadcast after a like.
     */
    private int mainPoaition = 0;
    PostAdapterImgLogic postAdapterImgLogic;

    public PersonSamplePagerAdapter(Context context, int mainPoaition, List<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> list) {
        this.context = context;
        this.list = list;
        this.mainPoaition = mainPoaition;
        // Default counter-binding logic; setPostCommon can replace it.
        postAdapterImgLogic = new PersonImageAdapterLogicImpl();


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the inflated views themselves, matching the identity check in
        // isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager destroy and recreate every page on notifyDataSetChanged, which is how
        // the delayed like refresh redraws counts.
        return POSITION_NONE;
    }

    @Override
    public PhotoView getPrimaryItem() {
        // Holds null until setPrimaryItem has run once.
        return mPhotoView;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so layout params are supplied later in addView.
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_person_imgshow_item, null);
        try {
            contentView.setTag(Integer.valueOf(position));
            final SyZanView likeLayout;
            LinearLayout describeLayout;
            SyTextView describeText;
            SyTextView viewCnt;
            RelativeLayout buttonLayout;
            ProgressWheel progressWheel;
            PhotoView photoView;
            SyTextView commentCnt;
            progressWheel = contentView.findViewById(R.id.pb);
            photoView = contentView.findViewById(R.id.photo_view);
            describeLayout = contentView.findViewById(R.id.ll_describe);//描述view
            describeText = contentView.findViewById(R.id.describe_text);
            viewCnt = contentView.findViewById(R.id.view_cnt);
            likeLayout = contentView.findViewById(R.id.like_cnt_layout);
            buttonLayout = contentView.findViewById(R.id.button);//按钮布局
            mUpdatePosition = position;
            commentCnt = contentView.findViewById(R.id.comment_cnt);

            // Sizes the photo to the full screen width and height reported by SystemUtils.
            photoView.setLayoutParams(new FrameLayout.LayoutParams(SystemUtils.getScreenWidth(context), SystemUtils.getScreenHeight(context)));
            photoView.setMaximumScale(10);

            // An out-of-range position throws here; the outer catch still attaches the bare view.
            final PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean bean = list.get(position);
            //适配浏览、点赞、评论、收藏按钮
            postAdapterImgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE,
                    bean.view_cnt,
                    bean.up_cnt, bean.comment_cnt,
                    viewCnt,
                    likeLayout.likeCntText,
                    commentCnt);
            describeText.setText(bean.title);
//跳转到详情
            RxView.clicks(describeText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    new Router("/app/beauty_content_new").
                            build().
                            withString("post_id", bean.post_id).withInt("personposition", position).
                            navigation(context);
                }
            });

            // A photo without a post_id shows no title row, so its detail link cannot be tapped.
            if (TextUtils.isEmpty(bean.post_id)) {
                describeLayout.setVisibility(View.GONE);
            } else {
                describeLayout.setVisibility(View.VISIBLE);
            }


            // Hidden only when all three counts are empty; for example view_cnt "12" with the
            // other two empty still shows the row.
            if (TextUtils.isEmpty(bean.view_cnt) && TextUtils.isEmpty(bean.up_cnt) && TextUtils.isEmpty(bean.comment_cnt)) {
                buttonLayout.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
            }

            likeLayout.updateLikeState(bean.is_favorite);
            likeLayout.showLikeUp(bean.up_cnt);
            likeLayout.setLikeCntTextColor(Color.WHITE);

            //评论、跳转到详情页、并到评论位置
            RxView.clicks(commentCnt).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    new Router("/app/beauty_content_new").
                            build().
                            withString("post_id", bean.post_id).withBoolean("scrolltobottom", true).
                            navigation((Activity) context, 10065);
                }
            });


            // Like taps are throttled to one per 900 ms and act only after the login check passes.
            RxView.clicks(likeLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
                if (Tools.isLogin((Activity) context)) {
                    {
                        // Only the exact string "0" counts as not liked; any other value,
                        // including null, just replays the liked animation.
                        if ("0".equals(bean.is_favorite)) {
                            likeLayout.likeImage.setImageResource(R.drawable.liked_content);
                            likeLayout.likeImage.playLikeAnimation();
                            // mark every entry of the same post as liked and bump its count
                            for (int i = 0; i < list.size(); i++) {
                                // bean is itself one of the list entries, so it is updated by this
                                // loop and bean.up_cnt already holds the new count when the
                                // delayed refresh reads it. Entries already marked "1" are
                                // skipped, so no count is bumped twice; for example up_cnt "41"
                                // becomes "42".
                                if (bean.post_id.equals(list.get(i).post_id) && "0".equals(list.get(i).is_favorite)) {
                                    list.get(i).is_favorite = "1";
                                    if (!TextUtils.isEmpty(list.get(i).up_cnt)) {
                                        int mUpCount = Integer.parseInt(list.get(i).up_cnt);
                                        list.get(i).up_cnt = "" + (mUpCount + 1);

                                    }
                                }

                            }
                            // The refresh runs 2000 ms later, so the rebuild triggered by
                            // notifyDataSetChanged does not replace this view while its like
                            // animation is still playing.
                            likeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    postAdapterImgLogic.setPostCommonUp(context, bean.up_cnt, likeLayout.likeCntText);
                                    notifyDataSetChanged();
                                }
                            }, 2000);
                            // The like is sent at once, independent of the delayed visual refresh.
                            Tools.addPostFavorites(context, bean.post_id, "7");

                            // Tells EventBus subscribers which post was liked.
                            EventBus.getDefault().post(new BaseEventMessage<>("1001", bean.post_id));
                            // Carries the outer position in arg1 and the post_id in obj to
                            // BaseObservable's listeners.
                            Message message = new Message();
                            message.arg1 = mainPoaition;
                            message.obj = bean.post_id;

                            BaseObservable.getBaseObservable().nitifyInformation(message);
                        } else {
                            likeLayout.likeImage.playLikedAnimation();
                        }

                    }


                }

            });


            progressWheel.setVisibility(View.GONE);
            url = bean.image_url;
            GlideRequest<Drawable> request = null;
            if (!url.startsWith("http")) {
                request = GlideApp.with(context).load(new File(url));
            } else {
                request = GlideApp.with(context).load(url);
            }
            request.into(photoView);
            try {
                // The view was inflated without a parent, so it has no layout params of its own.
                container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                // A failed addView is only logged; the view is still returned.
                e.printStackTrace();
            }
            try {
                // The tap listener does nothing, and the long-click listener returns false so a
                // long press is not consumed.
                photoView.setOnViewTapListener(new OnViewTapListener() {

                    @Override
                    public void onViewTap(View view, float x, float y) {
                    }
                });
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Attaches the page when binding failed before the normal addView, so the returned
            // object is still in the container.
            if (contentView.getParent() == null) {
                container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        return contentView;

    }

    private int mUpdatePosition=0;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by reference to the object returned from instantiateItem.
        return view == object;
    }

    public void setMengCengFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * The delayed like refresh reads this field when it runs, so a replacement also affects
     * refreshes already scheduled.
     */
    public void setPostCommon(PostAdapterImgLogic postCommon) {
        this.postAdapterImgLogic = postCommon;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        //在此处记录了当前View，所以在需要的地方mPagerAdapter.getPrimaryItem()一下就可以了。
        mPhotoView = object == null ? null : (PhotoView) ((View) object).findViewById(R.id.photo_view);
    }
}
