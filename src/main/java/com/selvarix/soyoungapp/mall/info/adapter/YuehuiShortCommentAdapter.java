/*
 * Binds product short reviews into list rows, showing at most two rows however many comments the
 * list holds. bindItem fills one row from its ShopBottomShortCommentModel: the author, rating,
 * score summary, text, a video or up to three pictures, and the shop reply. It also wires
 * throttled click handlers that route to the detail or profile screens and update the like state
 * locally. The lineCounts map lives across binds and stores each comment's measured line count by
 * product_comment_id. After the first measurement, a rebind can decide at once whether to show the
 * "全文" toggle without waiting for layout.
 */
package com.selvarix.soyoungapp.mall.info.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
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

public class YuehuiShortCommentAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference rather than copied, so changes to it show on the next
     * bind.
     */
    private List<ShopBottomShortCommentModel> comments = new ArrayList<>();
    private Context context;
    private int itemWidth;
    private PostAdapterImgLogic postLogic;
    /**
     * Maps product_comment_id to the line count measured on the first draw of that comment's text;
     * a missing or zero entry makes bindItem measure again.
     */
    private ArrayMap<String,Integer> lineCounts = new ArrayMap<>();
    public YuehuiShortCommentAdapter(Context context,List<ShopBottomShortCommentModel> comments){
        this.context=context;
        this.comments=comments;
        // The constructor casts context to Activity, so it needs an Activity context. With a
        // 1080px display at density 3, this gives (1080 - 105) / 2 = 487.
        itemWidth=(SystemUtils.getDisplayWidth((Activity) context)-SystemUtils.dip2px(context,35))/2;
        // Used in bindItem to fill the view, like and comment count views from the model's count
        // strings.
        postLogic = new PersonYuehuiBottomShortCommentAdapterLogicImpl();

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yuehui_bottom_short_list_item, parent, false);
        ShortCommentViewHolder mHolder=new ShortCommentViewHolder(view);
        return mHolder;
    }
    //绑定数据
    public void bindItem(final ShortCommentViewHolder holder, final int position) {
        // Any exception thrown while binding, such as an unparsable manyi_val, is only printed,
        // and the rest of this row's binding is skipped.
        try {
            // The item is captured as final so the click and pre-draw callbacks below act on this
            // row's model.
            final ShopBottomShortCommentModel item=comments.get(position);

            final List<Img> shareImgs=item.imgs;
            Tools.displayImageHead(context, item.user_info.avatar.getU(), holder.userHead);
            holder.userName.setText(item.user_info.user_name);
            AdapterData.setCertificateIcon(context, holder.levelIcon,item.user_info.getCertified_type(),item.user_info.getLevel(),item.user_info.getDaren_level());
            float rating;
            // A missing satisfaction value shows as a full 5.0 rating; a non-numeric one throws
            // and lands in the outer catch.
            if(!TextUtils.isEmpty(item.manyi_val)){
                rating=Float.parseFloat(item.manyi_val);
            }else {
                rating=5.0f;
            }
            holder.ratingBarView.setRating(rating);
            // Each non-empty score adds a label, its value and two spaces. With only fuwu_val
            // "4.5", the text is "服务:4.5  ". With no scores at all, the buffer stays empty and the
            // line is hidden.
            StringBuffer stringBuffer=new StringBuffer();
            if(!TextUtils.isEmpty(item.huanjing_val)){
                stringBuffer.append("环境:");
                stringBuffer.append(item.huanjing_val);
                stringBuffer.append("  ");
            }
            if(!TextUtils.isEmpty(item.zhuanye_val)){
                stringBuffer.append("专业度:");
                stringBuffer.append(item.zhuanye_val);
                stringBuffer.append("  ");
            }
            if(!TextUtils.isEmpty(item.fuwu_val)){
                stringBuffer.append("服务:");
                stringBuffer.append(item.fuwu_val);
                stringBuffer.append("  ");
            }
            if(!TextUtils.isEmpty(item.xiaoguo_val)){
                stringBuffer.append("效果:");
                stringBuffer.append(item.xiaoguo_val);
                stringBuffer.append("  ");
            }
            if(!TextUtils.isEmpty(stringBuffer)){
                holder.storesDetails.setText(stringBuffer.toString());
                holder.storesDetails.setVisibility(View.VISIBLE);
            }else {
                holder.storesDetails.setVisibility(View.GONE);
            }

            // The logo view is only loaded when a logo URL exists; otherwise it keeps whatever
            // image a recycled row last set.
            if(!TextUtils.isEmpty(item.logo)) {
                Tools.displayImage(context, item.logo, holder.usefulIcon);
            }
            if (TextUtils.isEmpty(item.content)) {
                holder.content.setText(context.getResources().getString(R.string.short_comment_details_no_content));
            } else {
                // Newlines become <br> before the HTML and emoji conversion, because HTML parsing
                // would otherwise fold them into spaces.
                holder.content.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.content.getTextSize(), item.content.replaceAll("\n", "<br>")));
            }
            // An empty or "0" post_id hides the like area; the row click below also ignores "0".
            if (TextUtils.isEmpty(item.post_id)||"0".equals(item.post_id)) {
                holder.likeLayout.setVisibility(View.GONE);
            } else {
                holder.likeLayout.setVisibility(View.VISIBLE);
            }
            holder.timeText.setText(item.create_date_str);
            holder.likeCountLayout.updateLikeState(item.is_favor);
            postLogic.setPostComment(context, PostCommonType.POST_YUEHUI_SHORT_TYPE,item.view_cnt,item.up_cnt,item.comment_cnt,holder.viewCount,holder.likeCountLayout.likeCntText,holder.commentCount);
            //判断是视屏还是多图
            if(!TextUtils.isEmpty(item.video_url)){
                holder.imgListView.setVisibility(View.GONE);
                holder.videoPlay.setVisibility(View.VISIBLE);
                // The video box is the screen width minus 35dp, and half that tall. At density 3
                // on a 1080px screen, it is 1080 - 105 = 975 wide and 487 high.
                int viewWidth=SystemUtils.getDisplayWidth(context)-SystemUtils.dip2px(context, 35);
                int viewHeight = viewWidth / 2;
                holder.videoPlay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
                holder.videoPlay.setPadding(SystemUtils.dip2px(context,15), 0, SystemUtils.dip2px(context,15), SystemUtils.dip2px(context,10));
                holder.videoPlay.setUp(item.video_url,1,"","");
                Tools.displayImage(context, item.video_img, holder.videoPlay.thumbImageView);
            }else {
                holder.videoPlay.setVisibility(View.GONE);
                if(shareImgs!=null && shareImgs.size()>0){
                    // At most the first three pictures go into the thumbnail list, so 5 images
                    // give 3 thumbnails. The adapter still receives the full image list alongside
                    // them.
                    int count=shareImgs.size() >= 3 ? 3:shareImgs.size();
                    ArrayList<String> imgs=new ArrayList<>();
                    for (int i = 0; i <count ; i++) {
                        imgs.add(shareImgs.get(i).getU_y());
                    }
                    YuehuiShortCommentPicsImgsAdapter picsListAdapter=new YuehuiShortCommentPicsImgsAdapter(context,shareImgs,imgs);
                    holder.imgListView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
                    holder.imgListView.setAdapter(picsListAdapter);

                    // Rows are recycled, so the spacing decoration is added only once per
                    // RecyclerView; adding it on every bind would stack the gaps.
                    if (holder.imgListView.getItemDecorationCount() == 0) {
                        holder.imgListView.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2px(context,10), false));
                    }
                    holder.imgListView.setNestedScrollingEnabled(false);
                    holder.imgListView.setVisibility(View.VISIBLE);

                }else {
                    holder.imgListView.setVisibility(View.GONE);
                }
            }
            if(TextUtils.isEmpty(item.reply_content)){
                holder.bottomLayout.setVisibility(View.GONE);
            }else {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.bottomReply.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.bottomReply.getTextSize(), item.reply_content.replaceAll("\n", "<br>")));
            }
            // The property line comes from SpuUtils on productProp and is hidden when that yields
            // nothing.
            String title= SpuUtils.getSpuProperty(item.productProp);
            if(!TextUtils.isEmpty(title)){
                holder.title.setText(title);
                holder.title.setVisibility(View.VISIBLE);
            }else {
                holder.title.setVisibility(View.GONE);
            }
            //添加文字行数大于6 的收起
            if( ! (lineCounts.size()==0||lineCounts.get(item.product_comment_id)==null ||lineCounts.get(item.product_comment_id)==0)){
                // More than 6 lines collapses the text to 6 and shows the toggle. The label is
                // reset to "全文" so a recycled row never starts expanded.
                if(lineCounts.get(item.product_comment_id)>6){
                    holder.contentShow.setVisibility(View.VISIBLE);
                    holder.contentShow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The toggle's current label decides the direction: "全文" expands to 15
                            // lines and switches the label to "收起", and anything else collapses
                            // back to 6.
                            if("全文".equals(String.valueOf(holder.contentShow.getText()))){
                                holder.contentShow.setText("收起");
                                holder.content.setMaxLines(15);
                            }else {
                                holder.content.setMaxLines(6);
                                holder.contentShow.setText("全文");
                            }
                        }
                    });
                    holder.contentShow.setText("全文");
                    holder.content.setMaxLines(6);
                }else {
                    holder.contentShow.setVisibility(View.GONE);
                    holder.content.setMaxLines(6);
                }
            } else {
                //处理添加文字行数大于6 的收起
                holder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the measurement runs once per
                        // bind. Returning true lets that frame draw.
                        holder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        int linecount=holder.content.getLineCount();
                        // Storing the count lets later binds of the same comment skip this
                        // measurement.
                        lineCounts.put(item.product_comment_id,linecount);

                        if(linecount>6){
                            holder.content.setMaxLines(6);
                            holder.contentShow.setText("全文");
                            holder.contentShow.setVisibility(View.VISIBLE);
                            holder.contentShow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if("全文".equals(String.valueOf(holder.contentShow.getText()))){
                                        holder.contentShow.setText("收起");
                                        holder.content.setMaxLines(15);
                                    }else {
                                        holder.content.setMaxLines(6);
                                        holder.contentShow.setText("全文");
                                    }
                                }
                            });
                        }else {
                            holder.contentShow.setVisibility(View.GONE);
                            holder.content.setMaxLines(6);
                        }
                        return true;
                    }
                });
            }
            // throttleFirst passes only the first click in each 500 ms window, which stops double
            // taps from opening two screens.
            RxView.clicks(holder.mainLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if("0".equals(item.post_id)){
                        return;
                    }
                    Router router = new Router("/app/short_comment_details");
                    router.build().withString("product_comment_id",item.product_comment_id).navigation(context);
                }
            });
            RxView.clicks(holder.likeCountLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Nothing happens for a logged-out user. For an unliked item, is_favor and
                    // up_cnt are updated locally before the request, so "12" becomes 13 and 13 is
                    // shown.
                    if(Tools.isLogin((Activity) context)){
                        if("0".equals(item.is_favor)){
                            item.is_favor="1";
                            int count= NumberUtils.parseInt(item.up_cnt)+1;
                            item.up_cnt=""+count;
                            holder.likeCountLayout.onLikeClick(item.post_id,count+"","7");
                        }else {
                            // An item that is already liked only replays the animation; the count
                            // is not changed.
                            holder.likeCountLayout.playZanAnimation();
                        }
                    }
                }
            });
            RxView.clicks(holder.commentCount).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Router router = new Router("/app/short_comment_details");
                    // This handler reads the list by position when clicked rather than using the
                    // captured item, and opens the same detail screen with is_reply set.
                    router.build().withString("product_comment_id",comments.get(position).product_comment_id)
                            .withBoolean("is_reply",true)
                            .navigation(context);
                }
            });
            //头像点击
            RxView.clicks(holder.userHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The profile route gets the author's certified type, uid and certified id,
                    // all read from the list at click time.
                    new Router("/app/user_profile").build()
                            .withString("type", comments.get(position).user_info.getCertified_type())
                            .withString("uid", comments.get(position).user_info.getUid() + "")
                            .withString("type_id", comments.get(position).user_info.getCertified_id())
                            .navigation(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // The row count is capped at two, so 5 comments give 2 rows and 1 comment gives 1.
        return comments.size()>2? 2:comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates ShortCommentViewHolder.
        bindItem((ShortCommentViewHolder) holder, position);
    }
}
