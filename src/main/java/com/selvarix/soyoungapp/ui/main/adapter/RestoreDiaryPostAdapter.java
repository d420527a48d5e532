/*
 * Binds Post records into ListView rows and recycles each row through a ViewHolder stored as the
 * view's tag. Every row holds two layouts, a normal one and a simple one. getView fills both on
 * each bind, and Tools.isSimpleModel decides which one is visible. Thumbnails are rebuilt from the
 * post's image list on every bind. A click on the row opens either a video screen or a routed
 * content page for that post, and any exception during binding is printed while the row view is
 * still returned.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class RestoreDiaryPostAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The empty initial list is replaced by the constructor's argument, so the adapter reads the
     * caller's list directly and sees changes to it once the caller notifies the adapter.
     */
    List<Post> list = new ArrayList<Post>();
    /**
     * Shared across getView calls: each bind overwrites it with the current row's formatted create
     * date before both time views read it.
     */
    String simpleTime;

    public RestoreDiaryPostAdapter(Context context, List<Post> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id belongs to a slot rather than to a post and
        // shifts when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        try {
            // A row is inflated only when no recycled view is offered; otherwise the holder saved
            // by setTag is reused, which is why every view below is set again for each position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mylike_list_item, null);
                holder = new ViewHolder();
                holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                holder.normal_layout = (LinearLayout) convertView.findViewById(R.id.normal_layout);
                holder.simple_layout = (RelativeLayout) convertView.findViewById(R.id.simple_layout);
                holder.tag = (ImageView) convertView.findViewById(R.id.tag);
                holder.title = (SyTextView) convertView.findViewById(R.id.title);
                holder.imgs = (LinearLayout) convertView.findViewById(R.id.imgs);
                holder.content = (SyTextView) convertView.findViewById(R.id.content);
                holder.userName = (SyTextView) convertView.findViewById(R.id.user_name);
                holder.commentTime = (SyTextView) convertView.findViewById(R.id.comment_time);
                holder.commentCount = (SyTextView) convertView.findViewById(R.id.comment_count);
                holder.view_cnt = (SyTextView) convertView.findViewById(R.id.view_cnt);
                holder.s_title = (SyTextView) convertView.findViewById(R.id.s_title);
                holder.s_userName = (SyTextView) convertView.findViewById(R.id.s_user_name);
                holder.s_commentTime = (SyTextView) convertView.findViewById(R.id.s_comment_time);
                holder.s_commentCount = (SyTextView) convertView.findViewById(R.id.s_comment_cnt);
                holder.s_view_cnt = (SyTextView) convertView.findViewById(R.id.s_view_cnt);
                holder.head=(ImageView)convertView.findViewById(R.id.head);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Post post = list.get(position);
            // In simple mode the head view is filled here only; a post whose anonymous flag is "1"
            // shows a fixed icon instead of the author's avatar, and in normal mode the head view
            // is not touched.
            if (Tools.isSimpleModel(context)) {//简易模式
                holder.simple_layout.setVisibility(View.VISIBLE);
                holder.normal_layout.setVisibility(View.GONE);
                if ("1".equals(list.get(position).getAnonymous())) {
                    holder.head.setImageResource(R.drawable.icon_anonymity);
                }else {
                    Tools.displayImageHead(context, list.get(position).getAvatar().getU(), holder.head);
                }
            } else {
                holder.simple_layout.setVisibility(View.GONE);
                holder.normal_layout.setVisibility(View.VISIBLE);
            }
            // Post types "1", "4" and "5" share the diary tag, "2" gets the topic tag and "3" the
            // question tag; for any other value the tag background is not set in this call.
            if ("1".equalsIgnoreCase(list.get(position).getPost_type()) || "4".equalsIgnoreCase(list.get(position).getPost_type()) || "5".equalsIgnoreCase(list.get(position).getPost_type())) {
                holder.tag.setBackgroundResource(R.drawable.diary);
            } else if ("2".equalsIgnoreCase(list.get(position).getPost_type())) {
                holder.tag.setBackgroundResource(R.drawable.topic);
            } else if ("3".equalsIgnoreCase(list.get(position).getPost_type())) {
                holder.tag.setBackgroundResource(R.drawable.question);
            }
            // Cleared first because a recycled row still holds the thumbnails of the post it
            // showed before.
            holder.imgs.removeAllViews();
            LinearLayout.LayoutParams params = null;
            for (Avatar avatar : list.get(position).getImgs()) {
                ImageView imageView = (ImageView) inflater.inflate(R.layout.imageview, holder.imgs, false);
                int imgWidth;
                int imgHeight;

                // Every thumbnail is 100 dp high, and its width is the image's w scaled by ratio =
                // h / 100. For example, w = 80 and h = 50 give ratio 0.5 and a width of 40 dp by
                // multiplication, while w = 200 and h = 400 give ratio 4 and a width of 50 dp by
                // division. The int cast drops any fraction before the dp conversion.
                imgWidth = avatar.getW();
                float ratio = avatar.getH() / 100f;
                if (ratio < 1) {
                    imgHeight = SystemUtils.dip2px(context, 100);
                    imgWidth = SystemUtils.dip2px(context, (int) (imgWidth * ratio));
                } else {
                    imgHeight = SystemUtils.dip2px(context, 100);
                    imgWidth = SystemUtils.dip2px(context, (int) (imgWidth / ratio));
                }

                // These parameters are replaced by the LinearLayout parameters passed to addView
                // below, which also put a 10 px right margin after each thumbnail.
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));

                String url = avatar.getU();

                Tools.displayImage(context, url, imageView);
                params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                params.rightMargin = 10;
                holder.imgs.addView(imageView, params);
            }
            // FaceConversionUtil turns the summary into a spannable at the content view's own text
            // size, so the converted parts match the surrounding text.
            SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.content.getTextSize(), list.get(position).getSummary());
            simpleTime = TimeFormatUtils.formatTime(list.get(position).getCreate_date());

            // The normal and simple user-name views follow the same rule: an anonymous flag of "1"
            // shows the anonymity string, and any other value shows the post's user name.
            if ("1".equals(list.get(position).getAnonymous())) {
                holder.userName.setText(R.string.anonymity_name);
            } else {
                holder.userName.setText(list.get(position).getUser_name());
            }
            holder.content.setText(spannableString);
            holder.commentTime.setText(simpleTime);
            holder.commentCount.setText(list.get(position).getComment_cnt());
            holder.view_cnt.setText(list.get(position).getView_cnt());
            holder.s_title.setText(list.get(position).getTitle());
            holder.title.setText(list.get(position).getTitle());
            if ("1".equals(list.get(position).getAnonymous())) {
                holder.s_userName.setText(R.string.anonymity_name);
            } else {
                holder.s_userName.setText(list.get(position).getUser_name());
            }
            holder.s_commentTime.setText(simpleTime);
            holder.s_commentCount.setText(list.get(position).getComment_cnt());
            holder.s_view_cnt.setText(list.get(position).getView_cnt());

            // The listener is set again on each bind so that it captures this position's post, not
            // the one a recycled row showed before.
            holder.ll_main.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Only a post whose mode and post_video_yn are both "1" opens
                    // PostVideoActivity with its id and video image; every other post is routed to
                    // the content page with its post_id.
                    if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
                        PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
                    } else {
                        new Router("/app/beauty_content_new").build().withString("post_id", post.getPost_id()).navigation(context);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the views of both layouts: the s_ fields are written for the simple layout, the
     * others for the normal layout, and head is written only in simple mode.
     */
    static class ViewHolder {
        public LinearLayout ll_main;
        public ImageView tag;
        public SyTextView title;
        public SyTextView content;
        public SyTextView view_cnt;
        public LinearLayout imgs;
        public SyTextView userName;
        public SyTextView commentTime;
        public SyTextView commentCount;
        public RelativeLayout simple_layout;
        public LinearLayout normal_layout;
        public SyTextView s_commentTime;
        public SyTextView s_commentCount;
        public SyTextView s_userName;
        public ImageView head;
        public SyTextView s_title;
        public SyTextView s_view_cnt;
    }

}
