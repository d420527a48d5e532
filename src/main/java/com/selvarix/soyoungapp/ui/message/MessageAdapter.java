/*
 * Binds MessageModel rows into message_list_item, either for a private-message list (isMsg true)
 * or for a notice list. For each row it decides between a numeric DragBadgeView and a dot
 * ImageView. It shows the content text for private messages and a two-colour title for other
 * types. It also sets the row background, which of two time views is visible, and a qualification
 * icon. isMsg and isUp are fixed by the constructor, while setNotify can change isNotify between
 * binds. Because the same views are recycled, every bind resets each view it might have changed
 * earlier.
 */
package com.selvarix.soyoungapp.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.DragBadgeView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * Implements the constants interface so the MessageType_ codes can be used unqualified.
 */
public class MessageAdapter extends BaseAdapter implements MessageConstantInterface {
    private List<MessageModel> list;
    private Context context;
    /**
     * When isUp is true, the dot is hidden after all other badge logic. When isNotify is true,
     * pinned rows lose their highlight.
     */
    private boolean isUp = false;
    private boolean isMsg = false;
    private boolean isNotify= false;

    /**
     * This form leaves isUp false, so the dot logic applies unchanged.
     */
    public MessageAdapter(List<MessageModel> list, Context cxt,
            boolean isMsg) {
        this.list = list;
        context = cxt;
        this.isMsg = isMsg;
    }

    public MessageAdapter(List<MessageModel> list, Context cxt,
            boolean isMsg, boolean isUp) {
        this.list = list;
        context = cxt;
        this.isMsg = isMsg;
        this.isUp = isUp;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.message_list_item, null);
            holder = new ViewHolder();
            holder.rlItem=(RelativeLayout) convertView.findViewById(R.id.rlItem);
            holder.name = (SyTextView) convertView.findViewById(R.id.name);// 昵称
            holder.title = (SyTextView) convertView.findViewById(R.id.title);// 帖子标题
            holder.time = (SyTextView) convertView.findViewById(R.id.time);// 时间
            holder.content = (SyTextView) convertView.findViewById(R.id.content);// 消息内容
            holder.head = (ImageView) convertView.findViewById(R.id.head);
            holder.msg_num = (DragBadgeView) convertView.findViewById(R.id.msg_num);
            // The badge gradient is the same for every row, so it is set once when the row is
            // inflated.
            holder.msg_num.setShader(ResUtils.getColor(R.color.col_ff3b7d), ResUtils.getColor(R.color.col_ff585f));
            holder.notice_num = (ImageView) convertView.findViewById(R.id.notice_num);
            holder.top_view = convertView.findViewById(R.id.top_view);
            holder.messageTime = (SyTextView) convertView.findViewById(R.id.message_time);
            holder.identifyImg = (ImageView) convertView.findViewById(R.id.message_img_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row but the first shows top_view above it, so the first row has no gap at the top
        // of the list.
        if (position != 0) {
            holder.top_view.setVisibility(View.VISIBLE);
        } else {
            holder.top_view.setVisibility(View.GONE);
        }
        MessageModel model = list.get(position);

        // In message mode, content is a single line ending in an ellipsis. In notice mode, the dot
        // starts visible and the badge hidden, and the unread-count block below then refines both.
        if (isMsg) {
            holder.content.setSingleLine();
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            holder.notice_num.setVisibility(View.VISIBLE);
            holder.msg_num.setVisibility(View.GONE);
        }

        // Resets the selector because a recycled row may carry the flat #FAF9F9 tint set below.
        convertView.setBackgroundResource(R.drawable.msg_item_selector);

        // With unread items, private messages show a numeric badge. Like, up-reply and set-essential
        // notices show a dot instead. Comment replies and post replies show no dot and tint the row #FAF9F9.
        if (list.get(position).getNum() > 0) {

            if (list.get(position).isPrivateMsg()) {
                holder.msg_num.setText(list.get(position).getNum() + "");
                holder.msg_num.setVisibility(View.VISIBLE);
                holder.notice_num.setVisibility(View.GONE);

            } else {
                holder.msg_num.setVisibility(View.GONE);
                // Example: a non-private row of type "6" with count 2 matches none of these codes,
                // so it shows neither badge nor dot.
                if (MessageType_Like.equalsIgnoreCase(list.get(position).getType())
                        || MessageType_CommentReply.equalsIgnoreCase(list.get(position).getType())
                        || MessageType_ReplyPost.equalsIgnoreCase(list.get(position).getType())
                        || MessageType_UpReply.equalsIgnoreCase(list.get(position).getType())
                        || MessageType_SetEssential.equalsIgnoreCase(list.get(position).getType())) {
                    holder.notice_num.setVisibility(View.VISIBLE);
                    if (MessageType_ReplyPost.equalsIgnoreCase(list.get(position).getType()) || MessageType_CommentReply.equalsIgnoreCase(list.get(position).getType())) {
                        holder.notice_num.setVisibility(View.GONE);
                        convertView.setBackgroundColor(Color.parseColor("#FAF9F9"));
                    }
                } else {
                    holder.notice_num.setVisibility(View.GONE);
                }
            }

        } else {
            // A count of zero or less shows neither badge nor dot, with the plain selector
            // background.
            convertView.setBackgroundResource(R.drawable.msg_item_selector);

            holder.msg_num.setVisibility(View.GONE);
            holder.notice_num.setVisibility(View.GONE);
        }

        // Private messages show the content view and hide the title; all other rows do the
        // reverse, though the title text is still built below for every row.
        if (list.get(position).isPrivateMsg()) {
            holder.title.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);

        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
        }

        holder.name.setText(list.get(position).getName());
        String tt = "";

        String con = list.get(position).getContent();

        // MessageType_AnswerApply and empty content show the title alone. Otherwise the title becomes a grey
        // #777777 prefix before dark #333333 content. For example, title "Ann" with content "hi"
        // gives "Ann:hi", with spans [0,4) and [4,6).
        if (TextUtils.isEmpty(con) || MessageType_AnswerApply.equals(list.get(position).getType())) {
            // The plain title is used without spans, so its colour comes from the layout.
            tt = list.get(position).getTitle();
            holder.title.setText(tt);

        } else {
            String prefix = list.get(position).getTitle() + ":";
            tt = prefix + con;
            SpannableString span = new SpannableString(tt);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0, prefix.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), prefix.length(),
                    tt.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(span);
        }


        // The same time goes into both time views; the qualification check at the end decides
        // which one is visible.
        holder.time.setText(list.get(position).getTime());
        holder.messageTime.setText(list.get(position).getTime());
        String msg =list.get(position).getContent();
        // FaceConversionUtil turns the content into a spannable sized to the content view's text
        // size, so emoji images match the text. Empty content clears the view so recycled text
        // does not linger.
        if (!TextUtils.isEmpty(msg)) {
            SpannableString span = FaceConversionUtil.getInstance().toHtmlSpannable(context,holder.content.getTextSize(),
                    msg);
            holder.content.setText(span);
        } else {
            holder.content.setText("");
        }
        Tools.displayImageHead(context, list.get(position).getHeadUrl(), holder.head);
        // Overrides the dot choice above, so with isUp set no row shows the dot.
        if (isUp) {
            holder.notice_num.setVisibility(View.GONE);
        }
        // In message mode without isNotify, rows whose is_top is "1" get the common_bg tint on
        // rlItem; every other row is reset to white.
        if (isMsg && !isNotify && !TextUtils.isEmpty(model.is_top) && "1".equals(model.is_top)) {
            holder.rlItem.setBackgroundColor(ContextCompat.getColor(context,R.color.common_bg));
        } else {
            holder.rlItem.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }
        // An icon resource of 0 means the qualification has no icon. When an icon exists, the
        // normal time turns INVISIBLE, which keeps its space, and messageTime is shown beside the
        // icon instead.
        if (isMsg && !TextUtils.isEmpty(model.qualification) && AdapterData.getCertificateIcon(model.qualification) != 0) {
            holder.time.setVisibility(View.INVISIBLE);
            holder.messageTime.setVisibility(View.VISIBLE);
            holder.identifyImg.setVisibility(View.VISIBLE);
            holder.identifyImg.setBackgroundResource(AdapterData.getCertificateIcon(model.qualification));
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.messageTime.setVisibility(View.GONE);
            holder.identifyImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Swaps the list without redrawing; the caller must notify.
     */
    public void setList(List<MessageModel> list) {
        this.list = list;
    }

    /**
     * Takes effect on the next bind; it does not call notifyDataSetChanged itself.
     */
    public void setNotify(boolean isNotify) {
        this.isNotify=	isNotify;
    }


    static class ViewHolder {
        RelativeLayout rlItem;
        SyTextView name;
        SyTextView title;
        SyTextView time;// 时间
        SyTextView content;// 消息内容
        ImageView head;// 头像
        DragBadgeView msg_num;
        ImageView notice_num;
        View top_view;
        SyTextView messageTime; // 会话时间
        ImageView identifyImg;  // 认证标签
    }
}
