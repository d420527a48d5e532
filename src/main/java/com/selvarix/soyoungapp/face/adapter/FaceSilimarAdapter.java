/*
 * Renders similar-face search results on top of BaseQuickAdapter. Each row shows a large similar
 * image, the poster's name, avatar and level badge, a cloud of feature tags, a project title, a
 * horizontal strip of related post images and a similarity rate. BaseQuickAdapter builds a
 * MainViewHolder through createBaseViewHolder and binds rows through convert, which forwards to
 * bindItem. Tapping the large image opens a post or a diary group depending on image_type, and
 * tapping the user area opens the user's profile. The feature, project and image-strip sections
 * are hidden when their data is missing.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.flowlayout.FlowLayout;
import com.fenberex.common.widget.flowlayout.TagAdapter;
import com.fenberex.common.widget.flowlayout.TagFlowLayout;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.ai_search.AiSearchSimilarItemBean;

import java.util.List;

public class FaceSilimarAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * 8 dp converted to pixels once, at construction, and reused for every large image.
     */
    private int cornerRadius;

    public FaceSilimarAdapter(Context context, List<AiSearchSimilarItemBean> list) {
        super(R.layout.item_similar_layout, list);
        this.context = context;
        this.cornerRadius = SizeUtils.dp2px(8.0f);
    }


    protected void bindItem(MainViewHolder holder, final AiSearchSimilarItemBean item) {
        if (item.big_img != null) {
            ImageWorker.loadRoundedWithDefault(context, item.big_img.img, holder.similarAvatar, cornerRadius);
            holder.similarAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // image_type "2" opens a post by post_id and "1" opens a diary group by
                    // group_id. Any other value leaves the tap with no effect.
                    if ("2".equals(item.big_img.image_type)) {
                        new Router("/app/beauty_content_new").build()
                                .withString("post_id", item.big_img.post_id)
                                .navigation(context);
                    } else if ("1".equals(item.big_img.image_type)) {
                        new Router("/app/diary_model").build()
                                .withString("group_id", item.big_img.group_id)
                                .navigation(context);
                    }
                }
            });
        } else {
            // Holders are recycled, so both the image and the click handler are cleared. Otherwise
            // a row without a big image would keep the previous row's picture and click target.
            holder.similarAvatar.setImageDrawable(null);
            holder.similarAvatar.setOnClickListener(null);
        }

        if (item.user != null) {
            holder.userName.setText(item.user.username);
            ImageWorker.loadImageWithDefault(context, item.user.avatar.getU(), holder.userAvatar);
            // An empty level or "-1" hides the badge. Any other value looks up the drawable named
            // "level" + level, so level "3" loads "level3".
            if (TextUtils.isEmpty(item.user.level) || "-1".equals(item.user.level)) {
                holder.userLevel.setVisibility(View.GONE);
            } else {
                Resources resources = context.getResources();
                String pkgName = context.getPackageName();
                String drawableName = "level" + item.user.level;
                int resId = resources.getIdentifier(drawableName, "drawable", pkgName);
                holder.userLevel.setVisibility(View.VISIBLE);
                holder.userLevel.setImageResource(resId);
            }
            // The profile route reads item.user.uid at click time from the item captured during
            // binding.
            holder.userContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router("/app/user_profile").build().withString("uid", item.user.uid).navigation(context);
                }
            });
        }

        // A new TagAdapter is created from this item's feature list on every bind. Each tag
        // inflates its own TextView from ai_search_iten_feature.
        if (item.feature != null && item.feature.size() > 0) {
            holder.featureTitle.setVisibility(View.VISIBLE);
            holder.featureLayout.setVisibility(View.VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(context);
            holder.featureLayout.setAdapter(new TagAdapter<String>(item.feature) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    return createView(parent, position, s);
                }

                public View createView(FlowLayout parent, int position, String item) {
                    TextView itemTxt = (TextView) inflater.inflate(R.layout.ai_search_iten_feature, parent, false);
                    itemTxt.setText(item);
                    return itemTxt;
                }
            });
        } else {
            holder.featureTitle.setVisibility(View.GONE);
            holder.featureLayout.setVisibility(View.GONE);
        }

        // The project label and its text are shown together, and only when the item has a
        // non-empty title.
        if (item.item != null && !TextUtils.isEmpty(item.item.title)) {
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemText.setVisibility(View.VISIBLE);
            holder.itemText.setText(item.item.title);
        } else {
            holder.itemTitle.setVisibility(View.GONE);
            holder.itemText.setVisibility(View.GONE);
        }

        if (item.post != null && item.post.size() > 0) {
            holder.similarImages.setVisibility(View.VISIBLE);
            // A new layout manager and a new FaceSimilarImgAdapter are created on every bind for
            // this row's posts. The strip itself shows at most five images.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.similarImages.setLayoutManager(linearLayoutManager);
            FaceSimilarImgAdapter imgAdapter = new FaceSimilarImgAdapter(context, item.post);
            holder.similarImages.setAdapter(imgAdapter);
            // Nested scrolling is turned off so the inner horizontal strip does not dispatch
            // nested scroll events to the outer list.
            holder.similarImages.setNestedScrollingEnabled(false);
        } else {
            holder.similarImages.setVisibility(View.GONE);
        }
        // The rate text is shown exactly as received, with no formatting.
        holder.similarPresent.setText(item.rate);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both casts match what this adapter sets up: createBaseViewHolder builds MainViewHolder,
        // and the constructor takes a list of AiSearchSimilarItemBean.
        bindItem((MainViewHolder) helper, (AiSearchSimilarItemBean) item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new MainViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // Reports no rows when getData returns null.
        if (getData() == null) return 0;
        return getData().size();
    }

    class MainViewHolder extends BaseViewHolder {

        private ImageView similarAvatar; // 相似图

        private RelativeLayout userContainer;  // 用户头像区域容器
        private CircularImage userAvatar; // 头像
        private SyTextView userName;  // 名字
        private ImageView userLevel; // 等级

        private SyTextView featureTitle; // 特征标题
        private TagFlowLayout featureLayout; // 特征

        private SyTextView itemTitle; // 项目标题
        private SyTextView itemText; // 项目内容

        private RecyclerView similarImages; // 相似图横向列表

        private SyTextView similarPresent; // 相似度


        public MainViewHolder(View itemView) {
            super(itemView);
            similarAvatar = itemView.findViewById(R.id.similar_avator);
            userContainer = itemView.findViewById(R.id.user_rl);
            userAvatar = itemView.findViewById(R.id.user_avator);
            userName = itemView.findViewById(R.id.user_name);
            userLevel = itemView.findViewById(R.id.user_level);
            featureTitle = itemView.findViewById(R.id.feature_title);
            featureLayout = itemView.findViewById(R.id.feature_flowlayout);
            itemTitle = itemView.findViewById(R.id.item_title);
            itemText = itemView.findViewById(R.id.item_flowlayout);
            similarImages = itemView.findViewById(R.id.similar_img_recycleview);
            similarPresent = itemView.findViewById(R.id.similar_present);
        }
    }


}
