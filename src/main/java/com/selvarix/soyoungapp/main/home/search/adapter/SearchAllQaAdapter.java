/*
 * Renders question-and-answer search results as one section of a vlayout DelegateAdapter list,
 * with one card per ItemQaModel laid out by the LayoutHelper the caller passes in.
 * onBindViewHolder fills each card from the item's question part and answer part. It calls
 * bindHeader so that the first card carries the section header and the last card carries the
 * footer. Clicks on the card, the comment count and the like view are throttled, then routed to
 * the answer-detail screen or to the like flow. The header's "more" link hands the tag
 * "question_arr" to the SearchAllLisener given through setListener, and showMore plus the
 * "search_gray_level" preference decide whether that link appears and which text it uses.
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 搜索中的问答相关内容作为一个adapter处理。
 */

public class SearchAllQaAdapter extends DelegateAdapter.Adapter  {

    /**
     * Used for inflation, resources, image loading and router navigation.
     */
    private Context context;
    /**
     * Read on every bind; getItemCount returns its size, and the header and footer positions are
     * computed against that size.
     */
    private List<ItemQaModel> items;
    private String keyword;
    private SearchAllLisener listener;
    /**
     * When true, bindHeader shows the header's "more" link; the link stays hidden until
     * setShowMore(true) is called.
     */
    private boolean showMore = false;
    /**
     * Returned unchanged from onCreateLayoutHelper, so the caller decides how this section is
     * arranged inside the DelegateAdapter.
     */
    private LayoutHelper layoutHelper;


    public SearchAllQaAdapter(Context context, List<ItemQaModel> items, LayoutHelper layoutHelper) {
            this.context = context;
            this.items = items;
            this.layoutHelper=layoutHelper;
    }

        /**
         * Caches the views of one search_qa_list_item card, so lookups happen once at creation and
         * each bind only updates the cached views.
         */
        protected class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout rootLayout;
            private RelativeLayout imageLayout;
            private SyImageView videoFlag;
            private EllipsizedTextView titleText;
            private SyTextView symptomText;
            private EllipsizedTextView contentText;
            private SyImageView contentImage;
            private RelativeLayout headerLayout;
            private View footerView;
            private RelativeLayout questionLayout;
            private SyTextView headerTitle, headerMore;
            private SyZanView likeView;
            private SyTextView commentCount;
            private SyTextView audioText;
            private int rootPaddingTop;



            public ViewHolder(View convertView) {
                super(convertView);

                rootLayout = convertView.findViewById(R.id.root_layout);
                rootLayout.setBackground(null);
                // The XML top padding is captured before any bind changes it, so onBindViewHolder
                // can restore it when a holder that was used at position 0 is recycled to another
                // position.
                rootPaddingTop = rootLayout.getPaddingTop();

                // content images
                imageLayout = convertView.findViewById(R.id.search_qa_item_content_img_layout);
                videoFlag = convertView.findViewById(R.id.search_qa_item_content_video_flag_img);

                // content text
                titleText = convertView.findViewById(R.id.search_qa_item_title);
                symptomText = convertView.findViewById(R.id.search_qa_item_symptom);
                contentText = convertView.findViewById(R.id.search_qa_item_content);

                // content images
                contentImage = convertView.findViewById(R.id.search_qa_item_content_img);

                headerLayout = convertView.findViewById(R.id.seach_item_header);
                headerTitle = convertView.findViewById(R.id.list_header);
                headerMore = convertView.findViewById(R.id.list_header_more);
                footerView = convertView.findViewById(R.id.list_footer_top);

                questionLayout = convertView.findViewById(R.id.question_layout);
                audioText=convertView.findViewById(R.id.audio);

                likeView = convertView.findViewById(R.id.like_cnt_layout);
                commentCount = convertView.findViewById(R.id.comment_cnt);
            }
        }


       /**
        * Asks the listener to switch to the question tab, and does nothing when no listener has
        * been set.
        */
       private void onQuestionListClick(View v) {
            if (listener != null) {
                listener.onTagSelected("question_arr");
            }
        }

        /**
         * The header shows only at position 0 and the footer only at position total - 1, so with a
         * single item both show on the same card. For the link text, any non-empty level other
         * than "0" selects the all_txt string and anything else selects "更多问答": a preference value
         * of "2" gives all_txt, while the default "0" gives "更多问答".
         */
        private void bindHeader(final ViewHolder holder, final int position, final int total, String level) {
            if (position == 0) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerTitle.setText("问答");

                if (showMore) {
                    // Visibility is changed only when it differs from the target, here and in the
                    // other branch.
                    if (holder.headerMore.getVisibility() != View.VISIBLE) {
                        holder.headerMore.setVisibility(View.VISIBLE);
                    }

                      if (!TextUtils.isEmpty(level) && !"0".equals(level)) {
                          holder.headerMore.setText(context.getResources().getString(R.string.all_txt));
                      } else {
                          holder.headerMore.setText("更多问答");
                      }

                    holder.headerMore.setOnClickListener(this::onQuestionListClick);

                } else {
                    if (holder.headerMore.getVisibility() != View.GONE) {
                        holder.headerMore.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.headerLayout.setVisibility(View.GONE);
            }

            // Recycled cards can arrive with the footer visible, so every card that is not last
            // sets it to GONE explicitly.
            if (position == total - 1) {
                holder.footerView.setVisibility(View.VISIBLE);
            } else {
                holder.footerView.setVisibility(View.GONE);
            }
        }


        /**
         * Runs from the throttled card click. It records a statistic with the post id and the
         * 1-based position, then opens the answer detail route for that post id. The throws
         * Exception clause lets it be called from the RxJava Consumer lambda.
         */
        private void openAnswerDetail(final ItemQaModel.AnswerInfoBean answer_info, final int position, Object v) throws Exception {
            FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
            builder.setStatus("1").setFromAction("search_result:composite_qa")
                    .setFromActionExt("post_id", answer_info.getPost_id(),"post_num",position+1+"");
            FenberexStatistic.getInstance().track(builder.build());
            new Router("/app/answer_detail")
                    .build()
                    .withString("answerId", answer_info.getPost_id())
                    .navigation(context);
        }


        /**
         * An empty uid or "0" counts as logged out; in that case the login route opens with a
         * slide-in animation and the post id is stored in Constant.orderType. An answer whose
         * is_favor is "0" becomes liked and its count rises locally before the like view is
         * notified, so up_cnt "12" becomes "13". An answer that is already liked only replays the
         * animation.
         */
        private void onLikeClick(final ItemQaModel.AnswerInfoBean answer_info, final ViewHolder holder, Object v) throws Exception {
            String uid = UserDataSource.getInstance().getUid();
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom,0).build().navigation(context);
                Constant.orderType = answer_info.getPost_id();
            } else {
                if ("0".equals(answer_info.getIs_favor())) { // 未收藏
                    // Changing the model itself means a later rebind reads the new is_favor and
                    // up_cnt back, so the card keeps its liked state after it scrolls out and
                    // back.
                    answer_info.setIs_favor("1");
                    int count = NumberUtils.toInt(answer_info.getUp_cnt()) + 1;
                    answer_info.setUp_cnt(count + "");
                    holder.likeView.onLikeClick(answer_info.getPost_id(), count + "", "7");
                } else {
                    holder.likeView.likeImage.playLikedAnimation();
                }
            }
        }

        /**
         * Comment-count target: opens the same detail route with scrolltobottom set, and records
         * no statistic.
         */
        private void openAnswerDetailScrolled(final ItemQaModel.AnswerInfoBean answer_info, Object v) throws Exception {
            new Router("/app/answer_detail")
                    .build()
                    .withBoolean("scrolltobottom", true)
                    .withString("answerId", answer_info.getPost_id())
                    .navigation(context);
        }

    /**
     * Records the composite_qa_more event before asking the listener, if there is one, for the
     * question tab.
     */
    private void onMoreQuestionsClick(Object v) throws Exception {
           FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
            builder.setStatus("1").setFromAction("search_result:composite_qa_more");
            FenberexStatistic.getInstance().track(builder.build());

            if (listener != null) {
                listener.onTagSelected("question_arr");
            }
        }

        @NonNull
        public ViewHolder createQaViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent supplies layout params, but attachToRoot is false because RecyclerView
            // attaches the view itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_qa_list_item, parent, false));
        }


        public void setListener(SearchAllLisener listener) {
            this.listener = listener;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
            // The binding code below reads fields of question_info and answer_info directly, so
            // each item needs both parts.
            final ItemQaModel item = items.get(i);
            final ItemQaModel.QuestionInfoBean question_info = item.getQuestion_info();
            final ItemQaModel.AnswerInfoBean answer_info = item.getAnswer_info();

            ViewHolder qaHolder=(SearchAllQaAdapter.ViewHolder)holder;
            // Read from app preferences on every bind, with "0" as the default; it only changes
            // the header link text.
            String level =AppPreferencesHelper.getString("search_gray_level", "0");
            bindHeader(qaHolder,i, items.size(),level);

            // The first card gets zero top padding and every other card gets the captured
            // rootPaddingTop back, so a holder recycled from position 0 does not keep the zero.
            if (i == 0) {
                qaHolder.rootLayout.setPadding(qaHolder.rootLayout.getPaddingLeft(), 0,
                        qaHolder.rootLayout.getPaddingRight(), qaHolder.rootLayout.getPaddingBottom());
            } else {
                qaHolder.rootLayout.setPadding(qaHolder.rootLayout.getPaddingLeft(), qaHolder.rootPaddingTop,
                        qaHolder.rootLayout.getPaddingRight(), qaHolder.rootLayout.getPaddingBottom());
            }

            String title = question_info.getContent();
            // Line breaks are removed so the question shows as a single run of text, and
            // SyTextUtils renders any emoticons in it.
            SyTextUtils.setTextWithEmoticons(context, qaHolder.titleText, title.replaceAll("\n", ""));

            List<ItemQaModel.QuestionInfoBean.TagsBean> tags = question_info.getTags();
            // Only the first tag is shown, and only when its name is non-empty; otherwise the
            // symptom label is hidden.
            if (tags != null && tags.size() > 0 && !TextUtils.isEmpty(tags.get(0).getName())) {
                if (qaHolder.symptomText.getVisibility() != View.VISIBLE) {
                    qaHolder.symptomText.setVisibility(View.VISIBLE);
                }
                qaHolder.symptomText.setText(tags.get(0).getName());
            } else {
                if (qaHolder.symptomText.getVisibility() != View.GONE) {
                    qaHolder.symptomText.setVisibility(View.GONE);
                }
            }

            String commentCnt = question_info.getAnswer_cnt();
            // A null value, an empty string or the literal text "null" all show as 0, so a server
            // value of "null" displays "0".
            if (TextUtils.isEmpty(commentCnt) || "null".equals(commentCnt)) {
                commentCnt = "0";
            }
            qaHolder.commentCount.setText(commentCnt);

            String content = answer_info.getContent();
            List<ItemQaModel.AnswerInfoBean.ImgsBean> imgs = answer_info.getImgs();
            // Only the first image is loaded. It is center-cropped, then rounded with d_4 corners,
            // and default_load_img serves as both placeholder and error image.
            if (imgs != null && imgs.size() > 0) {
                if (qaHolder.imageLayout.getVisibility() != View.VISIBLE) {
                    qaHolder.imageLayout.setVisibility(View.VISIBLE);
                }

                String imageUrl = imgs.get(0).getU();
                GlideApp.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.default_load_img)
                        .error(R.drawable.default_load_img)
                        .transforms(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)})
                        .into(qaHolder.contentImage);

                String isVideo = answer_info.getIs_video();
                // The video flag shows only when is_video is exactly "1".
                if (!TextUtils.isEmpty(isVideo) && "1".equals(isVideo)) {
                    if (qaHolder.videoFlag.getVisibility() != View.VISIBLE) {
                        qaHolder.videoFlag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (qaHolder.videoFlag.getVisibility() != View.GONE) {
                        qaHolder.videoFlag.setVisibility(View.GONE);
                    }
                }

            } else {
                if (qaHolder.imageLayout.getVisibility() != View.GONE) {
                    qaHolder.imageLayout.setVisibility(View.GONE);
                }
            }
            // The answer text is set even for audio answers; the audio branch below hides it.
            SyTextUtils.setTextWithEmoticons(context, qaHolder.contentText, content.replaceAll("\n", ""));

           // An answer with a non-empty audio duration shows the duration and hides both the image
           // block and the answer text, overriding the image visibility chosen above. Otherwise
           // the audio label is hidden and the answer text is made visible again, because a
           // recycled holder may have hidden it.
           if(answer_info!=null&&answer_info.getAudio()!=null&&!TextUtils.isEmpty(answer_info.getAudio().getDuration())){
               if (qaHolder.audioText.getVisibility() != View.VISIBLE) {
                   qaHolder.audioText.setVisibility(View.VISIBLE);
               }
               qaHolder.imageLayout.setVisibility(View.GONE);
               qaHolder.contentText.setVisibility(View.GONE);
               qaHolder.audioText.setText(answer_info.getAudio().getDuration());
           }else{
               if (qaHolder.audioText.getVisibility() != View.GONE) {
                   qaHolder.audioText.setVisibility(View.GONE);
               }
               qaHolder.contentText.setVisibility(View.VISIBLE);
           }

            // Each click stream uses throttleFirst with 900 ms: the first click passes and further
            // clicks within 900 ms are dropped, so one tap cannot open the same screen twice.
            RxView.clicks(qaHolder.rootLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                openAnswerDetail(answer_info, i, v);
            });

            // Routes to onMoreQuestionsClick, which records its statistic before notifying the
            // listener.
            RxView.clicks(qaHolder.headerMore).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                onMoreQuestionsClick(v);
            });

            RxView.clicks(qaHolder.commentCount).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                openAnswerDetailScrolled(answer_info, v);
            });


            // Both values come from the model that onLikeClick updates, so a rebind reflects likes
            // made on this card.
            qaHolder.likeView.updateLikeState(answer_info.getIs_favor());
            qaHolder.likeView.showLikeUp(answer_info.getUp_cnt());

            RxView.clicks(qaHolder.likeView).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
                onLikeClick(answer_info, qaHolder, v);
            });
            // The tags mark the view as a QA result and carry its post id plus the same 1-based
            // position used in the click statistic.
            qaHolder.itemView.setTag(R.id.search_allqa_type_id,true);
           qaHolder.itemView.setTag(R.id.not_upload,true);
            qaHolder.itemView.setTag(R.id.post_id, answer_info.getPost_id());
            qaHolder.itemView.setTag(R.id.post_num, i+1+"");
        }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Gives back the LayoutHelper supplied to the constructor.
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createQaViewHolder(parent, viewType);
    }
}
