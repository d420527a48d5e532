/*
 * Shows a list of Post objects in rows inflated from mylike_list_item. Each row has a normal
 * layout and a simple layout. Tools.isSimpleModel decides which one is visible, but both sets of
 * text views are filled on every bind. The title gets icon prefixes from the post's top and marrow
 * flags. The image strip is rebuilt for each bind, and a tap opens either the video page or the
 * content page through the router. Any exception during binding hides the row instead of showing
 * partial data.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.content.Context;
import android.text.Spannable;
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
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ZonePostAdapter extends BaseAdapter {
    /**
     * The initial list is replaced by the constructor argument. A null argument makes getCount
     * throw.
     */
    List<Post> list = new ArrayList<>();
    Context context;
    LayoutInflater inflater;


    public ZonePostAdapter(Context context, List<Post> list) {
        super();
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // All binding runs inside this try. An exception is printed and the view is returned
        // hidden, so no half-bound row is shown.
        try {
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();// 利用ViewHolder重用当前view中的组件（性能更优）
            } else {
                // Fresh rows are inflated with a null root and keep their holder in the tag for
                // reuse.
                convertView = inflater.inflate(R.layout.mylike_list_item, null);
                holder = new ViewHolder();
                holder.rl_bottom = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
                holder.s_rl_bottom = (RelativeLayout) convertView.findViewById(R.id.s_rl_bottom);
                holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                holder.normal_layout = (LinearLayout) convertView.findViewById(R.id.normal_layout);
                holder.simple_layout = (RelativeLayout) convertView.findViewById(R.id.simple_layout);
                holder.title = (SyTextView) convertView.findViewById(R.id.title);
                holder.imgs = (LinearLayout) convertView.findViewById(R.id.imgs);
                holder.content = (SyTextView) convertView.findViewById(R.id.content);
                holder.userName = (SyTextView) convertView.findViewById(R.id.user_name);
                holder.commentTime = (SyTextView) convertView.findViewById(R.id.comment_time);
                holder.commentCount = (SyTextView) convertView.findViewById(R.id.comment_count);
                holder.view_cnt = (SyTextView) convertView.findViewById(R.id.view_cnt);
                holder.s_title =(SyTextView) convertView.findViewById(R.id.s_title);
                holder.s_userName = (SyTextView) convertView.findViewById(R.id.s_user_name);
                holder.s_commentTime = (SyTextView) convertView.findViewById(R.id.s_comment_time);
                holder.s_commentCount = (SyTextView) convertView.findViewById(R.id.s_comment_cnt);
                holder.s_view_cnt = (SyTextView) convertView.findViewById(R.id.s_view_cnt);
                holder.head = (ImageView) convertView.findViewById(R.id.head);
                convertView.setTag(holder);
            }
            // p is captured by the click listener below, so the tap goes to this bind's post.
            Post p = list.get(position);
            // The avatar is only loaded in simple mode. Anonymous posts ("1") show a fixed icon.
            // Otherwise the avatar URL is used, or null when the post has no avatar.
            if (Tools.isSimpleModel(context)) {
                holder.simple_layout.setVisibility(View.VISIBLE);
                holder.normal_layout.setVisibility(View.GONE);
                if ("1".equals(list.get(position).getAnonymous()))
                    holder.head.setImageResource(R.drawable.icon_anonymity);
                else
                    Tools.displayImageHead(context, p.getAvatar() == null ? null : p.getAvatar().getU(), holder.head);
            } else {
                holder.simple_layout.setVisibility(View.GONE);
                holder.normal_layout.setVisibility(View.VISIBLE);
            }

            // A reused row still holds the previous post's images, so the strip is emptied before
            // adding this post's.
            holder.imgs.removeAllViews();
            if (list.get(position).getImgs() != null && list.get(position).getImgs().size() > 0) {
                for (Avatar path : list.get(position).getImgs()) {
                    ImageView image = (ImageView) inflater.inflate(R.layout.imageview, holder.imgs, false);
                    // getH() is read as a ratio times 100. Height is always 100dp. If the ratio h
                    // is below 1, width is h * w, otherwise w / h, truncated to whole dp. For
                    // example, w = 300 with getH() = 50 gives h = 0.5 and width 150dp, and getH()
                    // = 200 gives h = 2.0 and again 150dp.
                    int w = path.getW();
                    float h = path.getH() / 100f;
                    int width, height;
                    if (h < 1.0) {
                        height = SystemUtils.dp2px(context, 100.0F);
                        width = SystemUtils.dp2px(context, (float) (int) (h * w));
                    } else {
                        height = SystemUtils.dp2px(context, 100.0F);
                        width = SystemUtils.dp2px(context, (float) (int) (w / h));
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    image.setLayoutParams(params);
                    Tools.displayImage(context, path.getU(), image);
                    // The LinearLayout params passed to addView are the ones the strip keeps. The
                    // rightMargin of 10 is in pixels, not dp.
                    LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(width, height);
                    LP.rightMargin = 10;
                    holder.imgs.addView(image, LP);
                }
            }
            // The summary is converted using the content view's text size, so the result is sized
            // to that text.
            SpannableString spannable = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.content.getTextSize(), list.get(position).getSummary());
            if ("1".equals(list.get(position).getAnonymous()))
                holder.userName.setText(R.string.anonymity_name);
            else
                holder.userName.setText(list.get(position).getUser_name());
            holder.content.setText(spannable);
            holder.commentTime.setText(list.get(position).getTrans_time());
            holder.commentCount.setText(list.get(position).getComment_cnt());
            holder.view_cnt.setText(list.get(position).getView_cnt());
            SpannableString span = null;
            // Each of marrow_yn and top_yn is matched as "0" or "1", ignoring case. If the pair
            // fits none of the four branches, neither title view is updated, and a reused row
            // keeps its old title.
            if ("0".equalsIgnoreCase(list.get(position).getMarrow_yn())
                    && "0".equalsIgnoreCase(list.get(position).getTop_yn())) {
                span = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.s_title.getTextSize(), list.get(position).getTitle());
                holder.s_title.setText(span);
                holder.title.setText(span);
            } else if ("0".equalsIgnoreCase(list.get(position).getMarrow_yn())
                    && "1".equalsIgnoreCase(list.get(position).getTop_yn())) {
                // The leading "a" is a placeholder: the ImageSpan replaces character 0 with the
                // top icon, and character 1 keeps a space before the title.
                span = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.s_title.getTextSize(), "a " + list.get(position).getTitle());
                ImageSpan span1 = new ImageSpan(context,
                        R.drawable.topimg, ImageSpan.ALIGN_BASELINE);
                span.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(" ", 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.s_title.setText(span);
                holder.title.setText(span);
            } else if ("1".equalsIgnoreCase(list.get(position).getMarrow_yn())
                    && "0".equalsIgnoreCase(list.get(position).getTop_yn())) {
                span = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.s_title.getTextSize(), "a " + list.get(position).getTitle());
                ImageSpan span1 = new ImageSpan(context,
                        R.drawable.hotimg, ImageSpan.ALIGN_BASELINE);
                span.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(" ", 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.s_title.setText(span);
                holder.title.setText(span);
            } else if ("1".equalsIgnoreCase(list.get(position).getMarrow_yn())
                    && "1".equalsIgnoreCase(list.get(position).getTop_yn())) {
                // "a a" gives two placeholders. Index 0 gets the top icon, index 1 stays a space
                // and index 2 gets the hot icon, with the title starting right after it, for
                // example [top] [hot]Title.
                span = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.s_title.getTextSize(), "a a" + list.get(position).getTitle());
                ImageSpan span1 = new ImageSpan(context,
                        R.drawable.hotimg, ImageSpan.ALIGN_BASELINE);
                ImageSpan span2 = new ImageSpan(context,
                        R.drawable.topimg, ImageSpan.ALIGN_BASELINE);
                span.setSpan(span2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(span1, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.s_title.setText(span);
                holder.title.setText(span);
            }

            // Top posts show only the title row. The images, bottom bars, content and head are
            // hidden, and every other post shows them again, which undoes the hiding on reused
            // rows.
            if ("1".equalsIgnoreCase(list.get(position).getTop_yn())) {
                holder.imgs.setVisibility(View.GONE);
                holder.rl_bottom.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                holder.s_rl_bottom.setVisibility(View.GONE);
                holder.head.setVisibility(View.GONE);
            } else {
                holder.imgs.setVisibility(View.VISIBLE);
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.s_rl_bottom.setVisibility(View.VISIBLE);
                holder.head.setVisibility(View.VISIBLE);
            }

            // The s_-prefixed views repeat the name, time, comment count and view count set on
            // their unprefixed counterparts above.
            if ("1".equals(list.get(position).getAnonymous()))
                holder.s_userName.setText(R.string.anonymity_name);
            else
                holder.s_userName.setText(list.get(position).getUser_name());
            holder.s_commentTime.setText(list.get(position).getTrans_time());
            holder.s_commentCount.setText(list.get(position).getComment_cnt());
            holder.s_view_cnt.setText(list.get(position).getView_cnt());
            // The listener is replaced on every bind, so it always refers to the post bound last.
            holder.ll_main.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    //跳转
                    if ("1".equals(p.mode) && "1".equals(p.post_video_yn)) {
                        PostVideoActivity.start(context, p.getPost_id(), p.post_video_img);
                        return;
                    }
                    // Every other post opens the content route with its post_id.
                    new Router("/app/beauty_content_new").build()
                            .withString("post_id",p.getPost_id())
                            .navigation(context);
                }

            });
            // Made visible explicitly because a reused row may have been set INVISIBLE by an
            // earlier failed bind.
            convertView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            // If inflation itself failed, convertView is still null and null is returned.
            if (convertView != null) convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's views so that reuse skips the findViewById calls. Every field is assigned
     * once when the row is inflated.
     */
    static class ViewHolder {
        public SyTextView commentCount;
        public SyTextView commentTime;
        public SyTextView content;
        public ImageView head;
        public LinearLayout ll_main;
        public LinearLayout imgs;
        public LinearLayout normal_layout;
        public RelativeLayout rl_bottom;
        public RelativeLayout s_rl_bottom;
        public RelativeLayout simple_layout;
        public SyTextView title;
        public SyTextView userName;
        public SyTextView view_cnt;

        public SyTextView s_userName;
        public SyTextView s_commentCount;
        public SyTextView s_commentTime;
        public SyTextView s_view_cnt;
        public SyTextView s_title;

    }

}
