/*
 * Fills each row of a notification list from a list of MessageModel items, inflating a row layout
 * once and reusing it through a ViewHolder stored in the view's tag. For each position, getView
 * decides whether to show a section header based on how time_type changes between neighbouring
 * items. It then binds the avatar, name, time, "look" label and unread marker. Like,
 * comment-reply, reply-post and send-post items get a two-colour title. setList swaps the backing
 * list that getCount and getView read.
 */
package com.selvarix.soyoungapp.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * 通知的适配器
 */
public class MessageNotifyAdapter extends BaseAdapter implements MessageConstantInterface {
    private List<MessageModel> list;
    private Context context;


    public MessageNotifyAdapter(List<MessageModel> list, Context context) {
        super();
        this.list = list;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_notify_list_item, null);

            holder = new ViewHolder();
            holder.tvFlag = (TextView) convertView.findViewById(R.id.tv_flag);
            // Saves the inflated top padding once, because later rows zero it on recycled views
            // and row 0 needs the original value back.
            holder.flagPaddingTop = holder.tvFlag.getPaddingTop();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.ivNotify = (ImageView) convertView.findViewById(R.id.iv_notify);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first row always shows a header: "0" reads 以往 and "1" reads 最新; any other value
        // keeps whatever text the recycled view already had.
        if (position == 0) {
            holder.tvFlag.setVisibility(View.VISIBLE);
            holder.tvFlag.setPadding(holder.tvFlag.getPaddingLeft(), holder.flagPaddingTop, holder.tvFlag.getPaddingRight(), holder.tvFlag.getPaddingBottom());
            if ("0".equals(list.get(position).getTime_type())) {
                holder.tvFlag.setText("以往");
            } else if ("1".equals(list.get(position).getTime_type())) {
                holder.tvFlag.setText("最新");
            }
        } else {
            // Later rows show a header only where time_type differs from the previous item and is
            // "0", so 以往 appears once at the boundary, without top padding. For time types
            // 1,1,0,0, row 0 shows 最新, row 2 shows 以往, and rows 1 and 3 show none. The previous
            // item's time_type must be non-null here.
            if (!list.get(position - 1).getTime_type().equals(list.get(position).getTime_type()) && "0".equals(list.get(position).getTime_type())) {
                holder.tvFlag.setVisibility(View.VISIBLE);
                holder.tvFlag.setText("以往");
                holder.tvFlag.setPadding(holder.tvFlag.getPaddingLeft(), 0, holder.tvFlag.getPaddingRight(), holder.tvFlag.getPaddingBottom());
            } else {
                holder.tvFlag.setVisibility(View.GONE);
            }
        }

        Tools.displayImageHead(context, list.get(position).getHeadUrl(), holder.ivHead);
        holder.tvName.setText(list.get(position).getName());
        // The look label is shown only when is_look is exactly "1".
        holder.tvLook.setVisibility("1".equals(list.get(position).getIs_look()) ? View.VISIBLE : View.GONE);
        holder.tvTime.setText(list.get(position).getTime());

        //是否显示已读
        if (list.get(position).isRead()) {
            holder.ivNotify.setVisibility(View.GONE);
        } else {
            holder.ivNotify.setVisibility(View.VISIBLE);
        }

        String content = list.get(position).display_content;
        // Like, comment reply, reply post and send post messages show the title and content in two
        // colours.
        if (MessageType_Like.equalsIgnoreCase(list.get(position).getType()) || MessageType_CommentReply.equalsIgnoreCase(list.get(position).getType())
                || MessageType_ReplyPost.equalsIgnoreCase(list.get(position).getType()) || MessageType_SendPost.equalsIgnoreCase(list.get(position).getType())) {

            // A colon joins title and content only when content exists. For example, title "Tom"
            // and content "hi" give "Tom:hi", coloured grey over 0–3 and dark over 3–6. With empty
            // content the second span covers an empty range.
            if (!TextUtils.isEmpty(content)) {
                content = ":" + content;
            }
            String title = list.get(position).getTitle();
            String full = TextUtils.isEmpty(content) ? title : title + content;
            SpannableString string = new SpannableString(full);
            ForegroundColorSpan span_1 = new ForegroundColorSpan(Color.parseColor("#777777"));
            string.setSpan(span_1, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span_2 = new ForegroundColorSpan(Color.parseColor("#333333"));
            string.setSpan(span_2, title.length(), full.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(string);
        } else {
            String title = list.get(position).getTitle();
            holder.tvTitle.setText(title);
        }

        return convertView;
    }

    /**
     * Only replaces the reference; getCount and getView read the new list on their next call.
     */
    public void setList(List<MessageModel> list) {
        this.list = list;
    }


    /**
     * Per-row cache of the child views, plus the flag's top padding as first inflated.
     */
    static class ViewHolder {
        TextView tvFlag;
        TextView tvName;
        TextView tvTitle;
        TextView tvTime;
        TextView tvLook;
        ImageView ivHead;
        ImageView ivNotify;
        int flagPaddingTop;
    }
}
