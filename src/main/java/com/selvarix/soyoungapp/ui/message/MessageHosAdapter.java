package com.selvarix.soyoungapp.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.DragBadgeView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageHosAdapter extends BaseAdapter {
    private Context context;
    private List<MessageModel> list;
    private boolean isMsg = false;
    private String defaultName = "";

    public MessageHosAdapter(List<MessageModel> list, Context context, boolean isMsg) {
        this.list = list;
        this.context = context;
        this.isMsg = isMsg;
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
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.message_list_hos_item, null);
            holder=new ViewHolder();
            holder.name= (SyTextView) convertView.findViewById(R.id.name);
            holder.title= (SyTextView) convertView.findViewById(R.id.title);
            holder.time= (SyTextView) convertView.findViewById(R.id.time);
            holder.content= (SyTextView) convertView.findViewById(R.id.content);
            holder.head= (ImageView) convertView.findViewById(R.id.head);
            holder.msg_num= (DragBadgeView) convertView.findViewById(R.id.msg_num);
            holder.msg_num.setShader(ResUtils.getColor(R.color.col_ff3b7d), ResUtils.getColor(R.color.col_ff585f));
            holder.notice_num= (ImageView) convertView.findViewById(R.id.notice_num);
            holder.top_view = convertView.findViewById(R.id.top_view);
            holder.fromUser = convertView.findViewById(R.id.fromUser);
            holder.userInfo = convertView.findViewById(R.id.userInfo);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        final MessageModel model=list.get(position);


        if(isMsg){
            holder.content.setSingleLine();
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            holder.notice_num.setVisibility(View.VISIBLE);
            holder.msg_num.setVisibility(View.GONE);
        }
        if(model.getNum()>0){
            if(model.isPrivateMsg()){
                holder.msg_num.setText(""+model.getNum());
                holder.msg_num.setVisibility(View.VISIBLE);
                holder.notice_num.setVisibility(View.GONE);
            }else {
                holder.msg_num.setVisibility(View.GONE);
                if("1".equalsIgnoreCase(model.getType())||"2".equalsIgnoreCase(model.getType())||"3".equalsIgnoreCase(model.getType())||"4".equalsIgnoreCase(model.getType())||"5".equalsIgnoreCase(model.getType())){
                    holder.notice_num.setVisibility(View.VISIBLE);
                }else{
                    holder.notice_num.setVisibility(View.GONE);
                }
            }
        }else{
            holder.msg_num.setVisibility(View.GONE);
            holder.notice_num.setVisibility(View.GONE);
        }
        if(model.isPrivateMsg()){
            holder.title.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
        }else {
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
        }

        holder.name.setText(model.getName());
        holder.name.setTextColor(ContextCompat.getColor(context, R.color.topbar_title));
        //添加表情

		String content = model.getContent();
		if (TextUtils.isEmpty(content)) {
			String tmp = model.getTitle();
            holder.title.setText(tmp);
		} else {
            String src_tmp = model.getTitle() + ":";
            String tmp = src_tmp + content;
            SpannableString spannableString = new SpannableString(tmp);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#b8b8b8")), 0, src_tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), src_tmp.length(), tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(spannableString);
        }

        holder.time.setText(model.getTime());
        String tmp = model.getContent();
        if (!TextUtils.isEmpty(tmp)) {
            SpannableString spannable = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.content.getTextSize(),tmp);
            holder.content.setText(spannable);
        } else {
            holder.content.setText("");
        }
        convertView.setBackgroundResource(R.drawable.msg_item_selector);
        Tools.displayImageHead(context, model.getHeadUrl(), holder.head);
        if(!TextUtils.isEmpty(FlagSpUtils.getCertifiedIdType2Or7(context))){
            if(model.getReal()!=null&&!TextUtils.isEmpty(model.getReal().user_name)){
                holder.fromUser.setVisibility(View.VISIBLE);
                holder.fromUser.setText(model.getReal().user_name);
            }else{
                if(TextUtils.isEmpty(defaultName)){
                    holder.fromUser.setVisibility(View.GONE);
                }else{
                    holder.fromUser.setVisibility(View.VISIBLE);
                    holder.fromUser.setText(defaultName);
                }

            }
        }
        holder.userInfo.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                EventBus.getDefault().post("doc_not_get_unread");
                new Router("/app/user_info_by_msg")
                        .build()
                        .withString("fid", model.getUserId())
                        .withString("mark_uid", model.getReal()!=null&&!TextUtils.isEmpty(model.getReal().host_uid)?model.getReal().host_uid: UserDataSource.getInstance().getUid())
                        .withString("xy_token_fid", model.getUid_xy_token())
                        .withString("user_name", model.getName())
                        .navigation(context);
            }
        });
        return convertView;
    }

    static class ViewHolder{
        SyTextView name;
        SyTextView title;
        SyTextView time;
        SyTextView content;
        ImageView head;
        DragBadgeView msg_num;
        ImageView notice_num;
        View top_view;
        SyTextView fromUser;
        SyTextView userInfo;
    }

    public void setList(List<MessageModel> list) {
        this.list = list;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }
}
