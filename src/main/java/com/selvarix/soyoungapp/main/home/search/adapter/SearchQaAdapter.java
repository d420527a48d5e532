/*
 * Shows question-and-answer search results in a RecyclerView, with one inflated row per
 * ItemQaModel. onCreateViewHolder inflates the row, and ViewHolder looks up its child views once.
 * onBindViewHolder hands each row to bindItem, which fills in the title, first tag, first answer
 * image, video mark, answer text or audio length, answer count and like state. bindItem also
 * attaches throttled click handlers that post a statistics event and route to answer detail or
 * login. updateItems replaces the list for page 1 or lower and appends for later pages, then
 * redraws every row; getItemCount reads that same list, so it must be non-null once the adapter is
 * attached.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.EllipsizedTextView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemQaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchQaAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows being shown; starts as the caller's list, which updateItems may clear, replace or
     * append to, so the caller's list object changes too.
     */
    private List<ItemQaModel> items;
    private String searchKeyword;

    public SearchQaAdapter(Context context, List<ItemQaModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createQaViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because the adapter has a single view type and every holder comes from
        // createQaViewHolder.
        bindItem((ViewHolder) holder, position);
    }


    @NonNull
    public ViewHolder createQaViewHolder(@NonNull ViewGroup parent, int position) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while parent
        // still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_search_qa_item, parent, false));
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        // Both question_info and answer_info, plus their content strings, must be non-null,
        // because replaceAll is called on the contents directly.
        ItemQaModel item = items.get(position);
        ItemQaModel.QuestionInfoBean question_info = item.getQuestion_info();
        ItemQaModel.AnswerInfoBean answerInfoBean = item.getAnswer_info();

        String title = question_info.getContent();
        // Newlines are stripped so the title renders as one run of text, and emoticon codes are
        // turned into images.
        SyTextUtils.setTextWithEmoticons(context, holder.titleText, title.replaceAll("\n", ""));
        List<ItemQaModel.QuestionInfoBean.TagsBean> tags = question_info.getTags();
        // Only the first tag is shown; the tag view is hidden when the list is null or empty, or
        // when the first name is empty.
        if (tags != null && tags.size() > 0 && !TextUtils.isEmpty(tags.get(0).getName())) {
            // Recycled holders keep the previous row's visibility, so each branch sets its own
            // state; the check skips redundant setVisibility calls.
            if (holder.symptomText.getVisibility() != View.VISIBLE) {
                holder.symptomText.setVisibility(View.VISIBLE);
            }
            holder.symptomText.setText(tags.get(0).getName());
        } else {
            if (holder.symptomText.getVisibility() != View.GONE) {
                holder.symptomText.setVisibility(View.GONE);
            }
        }

        List<ItemQaModel.AnswerInfoBean.ImgsBean> imgsList = answerInfoBean.getImgs();
        if (imgsList != null && imgsList.size() > 0) {
            if (holder.imgLayout.getVisibility() != View.VISIBLE) {
                holder.imgLayout.setVisibility(View.VISIBLE);
            }
            String imgUrl = imgsList.get(0).getU();
            // Loads only the first image, centre-cropped and then rounded with the d_4 radius; the
            // default image shows while loading and on failure.
            GlideApp.with(context).load(imgUrl)
                    .placeholder(R.drawable.default_load_img)
                    .error(R.drawable.default_load_img)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(context
                            .getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                    .into(holder.contentImage);

            String isvideo = answerInfoBean.getIs_video();
            // An is_video value of exactly "1" shows the video mark on the image; any other value,
            // including null or empty, hides it.
            if (!TextUtils.isEmpty(isvideo) && "1".equals(isvideo)) {
                if (holder.videoFlag.getVisibility() != View.VISIBLE) {
                    holder.videoFlag.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.videoFlag.getVisibility() != View.GONE) {
                    holder.videoFlag.setVisibility(View.GONE);
                }
            }
        } else {
            if (holder.imgLayout.getVisibility() != View.GONE) {
                holder.imgLayout.setVisibility(View.GONE);
            }
        }

        String content = answerInfoBean.getContent();
        SyTextUtils.setTextWithEmoticons(context, holder.contentText, content.replaceAll("\n", ""));
        // An audio answer with a non-empty duration overrides the image branch above: it hides the
        // image block and text body and shows only the duration.
        if (answerInfoBean != null && answerInfoBean.getAudio() != null && !TextUtils.isEmpty(answerInfoBean.getAudio().getDuration())) {
            if (holder.audioText.getVisibility() != View.VISIBLE) {
                holder.audioText.setVisibility(View.VISIBLE);
            }
            holder.imgLayout.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.GONE);
            holder.audioText.setText(answerInfoBean.getAudio().getDuration());
        } else {
            if (holder.audioText.getVisibility() != View.GONE) {
                holder.audioText.setVisibility(View.GONE);
            }
            // The text body is made visible again because a recycled holder may have hidden it for
            // an audio row.
            holder.contentText.setVisibility(View.VISIBLE);
        }

        // Every bind subscribes a new click stream on the row; throttleFirst passes the first
        // click and drops any others within 900 ms. post_num is 1-based, so position 0 logs "1".
        RxView.clicks(holder.rootLayout).throttleFirst(900L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                    builder.setEventFlag("1").setEventName("search_result:qa_qalist").setEventParams("post_id", answerInfoBean.getPost_id(), "post_num", "" + (position + 1));
                    FenberexStatistic.getInstance().postEvent(builder.build());
                    new Router("/app/answer_detail").build().withString("answerId", answerInfoBean.getPost_id()).navigation(context);
                });

        holder.commentCount.setText(question_info.getAnswer_cnt());
        // Tapping the answer count opens the same answer detail, but with scrolltobottom set to
        // true.
        RxView.clicks(holder.commentCount).throttleFirst(900L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    new Router("/app/answer_detail").build().withBoolean("scrolltobottom", true).withString("answerId", answerInfoBean.getPost_id()).navigation(context);
                });

        holder.likeView.updateLikeState(answerInfoBean.getIs_favor());
        holder.likeView.showLikeUp(answerInfoBean.getUp_cnt());
        RxView.clicks(holder.likeView).throttleFirst(900L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    String uid = UserDataSource.getInstance().getUid();
                    // An empty uid or "0" counts as logged out: the login screen slides up from
                    // the bottom, and the post id is stored in Constant.orderType.
                    if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                        new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(context);
                        Constant.orderType = answerInfoBean.getPost_id();
                    } else {
                        // Only an is_favor of "0" leads to a like; the model is updated first,
                        // e.g. up_cnt "12" becomes "13", so a rebind shows the new state. Anything
                        // else just replays the liked animation and never unlikes.
                        if ("0".equals(answerInfoBean.getIs_favor())) {
                            answerInfoBean.setIs_favor("1");
                            int likeNum = NumberUtils.stringToInt(answerInfoBean.getUp_cnt()) + 1;
                            answerInfoBean.setUp_cnt(likeNum + "");
                            holder.likeView.onLikeClick(answerInfoBean.getPost_id(), likeNum + "", "7");
                        } else {
                            holder.likeView.likeImage.playLikedAnimation();
                        }
                    }
                });
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and reused on every bind.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private RelativeLayout imgLayout;
        private SyImageView videoFlag;
        private EllipsizedTextView titleText;
        private SyTextView symptomText;
        private EllipsizedTextView contentText;
        private SyImageView contentImage;
        private SyTextView commentCount;
        private SyZanView likeView;
        private SyTextView audioText;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            imgLayout = itemView.findViewById(R.id.search_qa_item_content_img_layout);
            videoFlag = itemView.findViewById(R.id.search_qa_item_content_video_flag_img);
            titleText = itemView.findViewById(R.id.search_qa_item_title);
            symptomText = itemView.findViewById(R.id.search_qa_item_symptom);
            contentText = itemView.findViewById(R.id.search_qa_item_content);
            contentImage = itemView.findViewById(R.id.search_qa_item_content_img);

            commentCount = itemView.findViewById(R.id.comment_cnt);
            likeView = itemView.findViewById(R.id.like_cnt_layout);
            audioText = itemView.findViewById(R.id.audio);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * For page 1 or lower, the current list is cleared before the reference is swapped, so
     * newItems must be a different list object or it would be emptied too. For later pages,
     * newItems must be non-null for addAll.
     */
    public void updateItems(List<ItemQaModel> newItems, int pageNum) {
        //如果是第一页，之前存在数据则清空
        if (pageNum <= 1) {
            if (items != null && items.size() > 0) {
                items.clear();
            }
            items = newItems;
        } else {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(newItems);
        }

        // Redraws all rows, since appended and replaced ranges are not reported separately.
        notifyDataSetChanged();
    }
}
