/*
 * Backs a ListView of posts. getView inflates one row layout that holds both a normal and a simple
 * variant, caches its child views in a ViewHolder stored as the view tag, and fills both variants
 * from the Post at that position. Tools.isSimpleModel picks which variant is visible on each bind.
 * Post type, anonymity and the marrow and top flags choose the tag icon, the name shown, the
 * title's leading icons and which sections are hidden. Unless the adapter is read-only, tapping a
 * row opens the post content page with the post id. The caller's list is kept as given, so the
 * count and items follow any change made to it.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class OtherAdapter extends BaseAdapter {

    Context context;
    /**
     * This initial list is replaced by the list passed to either constructor; that list object
     * itself is kept, not copied.
     */
    List<Post> posts = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Holds the current row's formatted time between the two places it is shown, and is
     * overwritten on every getView call.
     */
    String transTime;
    /**
     * When true, rows get no click listener and so never open the post page; only the
     * three-argument constructor sets it.
     */
    boolean readOnly = false;

    public OtherAdapter(Context context, List<Post> posts) {
        this.posts = posts;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public OtherAdapter(Context context, List<Post> posts, boolean readOnly) {
        this.readOnly = readOnly;
        this.posts = posts;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Reuses convertView when it is given, otherwise inflates a fresh row and finds every child
     * once. All binding sits in one try, so any exception is printed and the row is returned only
     * as far as it was filled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        try {
            if (convertView != null) {
                vh = (ViewHolder) convertView.getTag();
            } else {
                // Inflated without a parent, so the root's layout attributes in the XML are not
                // applied here and the ListView supplies its own.
                convertView = inflater.inflate(R.layout.mylike_list_item, null);
                vh = new ViewHolder();

                vh.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_layout);
                vh.simpleLayout = (RelativeLayout) convertView.findViewById(R.id.simple_layout);

                vh.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
                vh.simpleBottomLayout = (RelativeLayout) convertView.findViewById(R.id.s_rl_bottom);
                vh.tagIcon = (ImageView) convertView.findViewById(R.id.tag);
                vh.title = (SyTextView) convertView.findViewById(R.id.title);
                vh.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imgs);
                vh.mainLayout = (LinearLayout) convertView.findViewById(R.id.ll_main);
                vh.content = (SyTextView) convertView.findViewById(R.id.content);
                vh.userName = (SyTextView) convertView.findViewById(R.id.user_name);
                vh.commentTime = (SyTextView) convertView.findViewById(R.id.comment_time);
                vh.commentCount = (SyTextView) convertView.findViewById(R.id.comment_count);
                vh.viewCount = (SyTextView) convertView.findViewById(R.id.view_cnt);

                vh.simpleTitle = (SyTextView) convertView.findViewById(R.id.s_title);
                vh.simpleUserName = (SyTextView) convertView.findViewById(R.id.s_user_name);
                vh.simpleCommentTime = (SyTextView) convertView.findViewById(R.id.s_comment_time);
                vh.simpleCommentCount = (SyTextView) convertView.findViewById(R.id.s_comment_cnt);
                vh.simpleViewCount = (SyTextView) convertView.findViewById(R.id.s_view_cnt);

                vh.head = (ImageView) convertView.findViewById(R.id.head);
                // Storing the holder as the tag lets later calls skip the findViewById lookups
                // above.
                convertView.setTag(vh);
            }
            final Post post = posts.get(position);
            // Both layouts exist in every row, so visibility must be set on every bind, because a
            // recycled row may have been shown in the other mode.
            if (Tools.isSimpleModel(context)) {
                vh.simpleLayout.setVisibility(View.VISIBLE);
                vh.normalLayout.setVisibility(View.GONE);
                // The avatar is only loaded in simple mode. An anonymous post, flagged by "1",
                // shows the fixed anonymity icon instead.
                if ("1".equals(post.getAnonymous()))
                    vh.head.setImageResource(R.drawable.icon_anonymity);
                else
                    Tools.displayImageHead(context, post.getAvatar().getU(), vh.head);
            } else {
                vh.simpleLayout.setVisibility(View.GONE);
                vh.normalLayout.setVisibility(View.VISIBLE);
            }
            String postType = post.getPost_type();
            // Types 1, 4 and 5 share the diary icon, and a type outside 1 to 5 sets no background
            // here.
            if ("1".equalsIgnoreCase(postType) || "4".equalsIgnoreCase(postType) || "5".equalsIgnoreCase(postType)) {
                vh.tagIcon.setBackgroundResource(R.drawable.diary);
            } else if ("2".equalsIgnoreCase(postType)) {
                vh.tagIcon.setBackgroundResource(R.drawable.topic);
            } else if ("3".equalsIgnoreCase(postType)) {
                vh.tagIcon.setBackgroundResource(R.drawable.question);
            }
            // Cleared first because a recycled row still holds the previous post's images.
            vh.imagesLayout.removeAllViews();
            for (int i = 0; i < post.getImgs().size(); i++) {
                ImageView imageView = (ImageView) inflater.inflate(
                        R.layout.imageview, vh.imagesLayout, false);

                LinearLayout.LayoutParams layoutparams;
                int width = post.getImgs().get(i).getW();
                // Every image is drawn 100dp tall, and the stored height divided by 100 acts as a
                // width factor. Example: W 300 and H 50 give a factor of 0.5 and a width of 300 *
                // 0.5 = 150dp. H 200 gives a factor of 2 and a width of 300 / 2 = 150dp. The int
                // cast truncates before the dp conversion.
                float height = post.getImgs().get(i).getH() / 100f;
                int h;
                int w;
                if (height < 1) {
                    h = SystemUtils.dip2px(context, 100);
                    w = SystemUtils.dip2px(context, (int) (width * height));
                } else {
                    h = SystemUtils.dip2px(context, 100);
                    w = SystemUtils.dip2px(context, (int) (width / height));
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                imageView.setLayoutParams(lp);
                Tools.displayImage(context,
                        post.getImgs().get(i).getU(), imageView);
                // addView applies these LinearLayout params, with a 10px right margin, in place of
                // the RelativeLayout params set above.
                layoutparams = new LinearLayout.LayoutParams(w, h);
                layoutparams.rightMargin = 10;
                vh.imagesLayout.addView(imageView, layoutparams);
            }
            // The summary is converted with the content view's text size so that inline content is
            // scaled to that view.
            SpannableString ss = FaceConversionUtil.getInstance().toHtmlSpannable(context, vh.content.getTextSize(), post.getSummary());
            transTime = post.getTrans_time();
            vh.content.setText(ss);
            if ("1".equals(post.getAnonymous()))
                vh.userName.setText(R.string.anonymity_name);
            else
                vh.userName.setText(post.getUser_name());
            vh.commentTime.setText(transTime);
            vh.commentCount.setText(post.getComment_cnt());

            vh.viewCount.setText(post.getView_cnt());
            SpannableString spannableString;
            String marrow_yn = post.getMarrow_yn();
            String top_yn = post.getTop_yn();


            // Each marrow or top flag adds a leading icon: the title is prefixed with placeholder
            // characters and ImageSpans are laid over them. With one flag set, the prefix is "a "
            // with the icon over index 0 and the space at index 1 as a gap. Flag values other than
            // "0" or "1" fall to the plain-title branch.
            if ("0".equalsIgnoreCase(marrow_yn) && "0".equalsIgnoreCase(top_yn)) {
                spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, vh.title.getTextSize(), post.getTitle());
                vh.simpleTitle.setText(spannableString);
                vh.title.setText(spannableString);
            } else if ("0".equalsIgnoreCase(marrow_yn) && "1".equalsIgnoreCase(top_yn)) {
                spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, vh.simpleTitle.getTextSize(), "a " + post.getTitle());
                spannableString.setSpan(new ImageSpan(context, R.drawable.topimg, ImageSpan.ALIGN_BASELINE), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(" ", 1, 2,
                        spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.simpleTitle.setText(spannableString);
                vh.title.setText(spannableString);
            } else if ("1".equalsIgnoreCase(marrow_yn) && "0".equalsIgnoreCase(top_yn)) {
                spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, vh.simpleTitle.getTextSize(), "a " + post.getTitle());
                ImageSpan imgSpan2 = new ImageSpan(context, R.drawable.hotimg, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imgSpan2, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(" ", 1, 2,
                        spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.simpleTitle.setText(spannableString);
                vh.title.setText(spannableString);
            } else if ("1".equalsIgnoreCase(marrow_yn) && "1".equalsIgnoreCase(top_yn)) {
                // With both flags set, the top icon covers index 0, the space at index 1 separates
                // the two icons, and the hot icon at index 2 sits directly before the title text.
                spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, vh.simpleTitle.getTextSize(), "a a" + post.getTitle());
                ImageSpan imgSpan = new ImageSpan(context, R.drawable.hotimg, ImageSpan.ALIGN_BASELINE);
                ImageSpan imgSpan1 = new ImageSpan(context, R.drawable.topimg, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imgSpan1, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(imgSpan, 2, 3,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.simpleTitle.setText(spannableString);
                vh.title.setText(spannableString);
            } else {
                spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, vh.simpleTitle.getTextSize(), post.getTitle());
                vh.simpleTitle.setText(spannableString);
                vh.title.setText(spannableString);
            }

            // A top post is shown as a title-only row, with images, content, tag icon, avatar and
            // both bottom bars hidden. The else branch restores them because rows are recycled.
            if ("1".equalsIgnoreCase(top_yn)) {
                vh.imagesLayout.setVisibility(View.GONE);
                vh.bottomLayout.setVisibility(View.GONE);
                vh.content.setVisibility(View.GONE);
                vh.tagIcon.setVisibility(View.GONE);
                vh.simpleBottomLayout.setVisibility(View.GONE);
                vh.head.setVisibility(View.GONE);
            } else {
                vh.imagesLayout.setVisibility(View.VISIBLE);
                vh.bottomLayout.setVisibility(View.VISIBLE);
                vh.content.setVisibility(View.VISIBLE);
                vh.tagIcon.setVisibility(View.VISIBLE);
                vh.simpleBottomLayout.setVisibility(View.VISIBLE);
                vh.head.setVisibility(View.VISIBLE);
            }

            if ("1".equals(post.getAnonymous()))
                vh.simpleUserName.setText(R.string.anonymity_name);
            else
                vh.simpleUserName.setText(post.getUser_name());

            // The listener captures this row's post, so each bind replaces it with one for the
            // current post.
            if (!readOnly) {
                vh.mainLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/beauty_content_new").build().withString("post_id", post.getPost_id()).navigation(context);
                    }
                });
            }
            // The simple bottom bar repeats the time and counts shown in the normal layout.
            vh.simpleCommentTime.setText(transTime);
            vh.simpleCommentCount.setText(post.getComment_cnt());
            vh.simpleViewCount.setText(post.getView_cnt());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the views of both layout variants for one row. The fields are filled once at inflation
     * and read on every later bind.
     */
    static class ViewHolder {
        public LinearLayout normalLayout;
        public RelativeLayout simpleLayout;
        RelativeLayout bottomLayout;
        RelativeLayout simpleBottomLayout;
        public ImageView tagIcon;
        public SyTextView title;
        LinearLayout imagesLayout;
        LinearLayout mainLayout;
        public SyTextView content;
        SyTextView userName;
        SyTextView commentTime;
        SyTextView commentCount;
        SyTextView viewCount;
        SyTextView simpleTitle;
        SyTextView simpleUserName;
        SyTextView simpleCommentTime;
        SyTextView simpleCommentCount;
        SyTextView simpleViewCount;
        public ImageView head;
    }
}
