/*
 * Binds a flat list of booking records to rows of the work_yuyue_adapter layout. getView reuses
 * rows through a tag-held ViewHolder, fills in the order id, cover image, title, prices and
 * notices from the model, and then hands the flag view to updateStatus. Product type "4" marks a
 * hospital item, which switches the image, the labels and the price fields. Because rows are
 * recycled, each optional view has its visibility set on every bind.
 */
package com.selvarix.soyoungapp.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class WorkYuyueAdapter extends BaseAdapter{
    
      
  
    /**
     * Booking rows. This stays null after the text-only constructor until setModels is called, and
     * getCount reports 0 while it is null.
     */
    List<MyYuyueModel> mModels;  
      
    Context mContext;  

    /**
     * Fixed flag text; when non-empty it overrides the status logic in updateStatus for every row.
     */
    String mText;
  
    /**
     * Leaves mModels null, so no rows appear until setModels supplies a list.
     */
    public WorkYuyueAdapter(Context mContext,String totext) {  
        this.mContext=mContext;  
        this.mText = totext;
    }

    public WorkYuyueAdapter(Context mContext, List<MyYuyueModel> balconyModels) {
        this.mModels = balconyModels;
        this.mContext = mContext;
    }

    /**
     * Shows mText if it is set. Otherwise the flag appears only when has_group and
     * appointment_status are both non-empty and appointment_status is "2": has_group "0" picks
     * stutas_already_not in pink, and any other value picks stutas_already in grey. Every other
     * path hides the flag, so a recycled row keeps no stale label.
     */
    private void updateStatus(SyTextView flag, MyYuyueModel model) {
        if (!TextUtils.isEmpty(mText)) {
            flag.setVisibility(View.VISIBLE);
            flag.setText(mText);
        } else {
            String statsu = model.has_group;
            if (!TextUtils.isEmpty(statsu) && !TextUtils.isEmpty(model.appointment_status)) {
                if ("2".equals(model.appointment_status)) {
                    int id;
                    if ("0".equals(statsu)) {
                        id = R.string.stutas_already_not;
                        flag.setTextColor(Color.parseColor("#ff8ea3"));
                    } else {
                        flag.setTextColor(Color.parseColor("#777777"));
                        id = R.string.stutas_already;
                    }
                    flag.setVisibility(View.VISIBLE);
                    flag.setText(id);
                } else {
                    flag.setVisibility(View.GONE);
                }
            } else {
                flag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only swaps the list reference; call notifyDataSetChanged afterwards for the list view to
     * redraw.
     */
    public void setModels(List<MyYuyueModel> models) {
        this.mModels = models;
    }

    public boolean isHospitalItem(MyYuyueModel model) {
        return "4".equals(model.product_type);
    }
      
    @Override  
    public int getCount() {  
        return mModels==null?0:mModels.size();
    }  
  
    @Override  
    public Object getItem(int position) {  
        // Needs a non-null list and a position below getCount().
        return mModels.get(position);
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        ViewHolder holder;  
        // The first use inflates the row and caches its child views in a holder stored as the tag;
        // recycled rows fetch the holder back instead of looking the views up again.
        if(convertView==null)
        {  
            convertView=LayoutInflater.from(mContext).inflate(R.layout.work_yuyue_adapter,null);  
            holder=new ViewHolder();
            holder.divider = convertView.findViewById(R.id.view1);
            holder.image= (ImageView) convertView.findViewById(R.id.img);
            holder.orderId = (SyTextView) convertView.findViewById(R.id.tvOrderId);
            holder.flag = (SyTextView) convertView.findViewById(R.id.iv_flag);
            holder.title= (SyTextView) convertView.findViewById(R.id.tv_title);
            holder.price= (SyTextView) convertView.findViewById(R.id.price);
            holder.num = (SyTextView) convertView.findViewById(R.id.tvNum);
            holder.notice= (SyTextView) convertView.findViewById(R.id.str_notice);
            holder.noticeValue= (SyTextView) convertView.findViewById(R.id.str_notice_value);
            holder.status= (SyTextView) convertView.findViewById(R.id.str_status);
            holder.deposit = (SyTextView) convertView.findViewById(R.id.dingjin);
            convertView.setTag(holder);
        }  
        else
        {  
            holder= (ViewHolder) convertView.getTag();
        }  
        MyYuyueModel model = mModels.get(position);
        // The divider separates rows, so row 0 hides it and every other row shows it again in case
        // the view was recycled from row 0.
        if(position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.orderId.setText(model.order_id);
        if (isHospitalItem(model)) {
            Tools.displayImage(mContext, model.hospital_img_cover, holder.image);
            holder.deposit.setText("消费金额：");
        } else {
            Tools.displayImage(mContext, model.img_cover, holder.image);
            holder.deposit.setText(R.string.dingjin_total);
        }
        holder.title.setText(model.title);
        // Hospital rows show price_online as the price and price_deposit as the paid amount; other
        // rows show price_deposit as the price and the model's own notice text.
        if (isHospitalItem(model)) {
            holder.price.setText(String.format(mContext.getString(R.string.yuan), model.price_online));
            holder.notice.setText("实付金额：");
            holder.noticeValue.setText("￥" + model.price_deposit);
            holder.noticeValue.setVisibility(View.VISIBLE);
        } else {
            holder.noticeValue.setVisibility(View.GONE);
            holder.price.setText(String.format(mContext.getString(R.string.yuan), model.price_deposit));
            holder.notice.setText(model.str_notice);
        }
        holder.status.setVisibility(TextUtils.isEmpty(model.str_status) ? View.GONE : View.VISIBLE);
        holder.status.setText(model.str_status);
        // The quantity line appears only for non-hospital rows with a non-empty amount, prefixed
        // by the myyuyue_num string.
        if (isHospitalItem(model) || TextUtils.isEmpty(model.amount)) {
            holder.num.setVisibility(View.GONE);
        } else {
            holder.num.setText(String.format("%s%s",mContext.getResources().getString(R.string.myyuyue_num),model.amount));
            holder.num.setVisibility(View.VISIBLE);
        }
        updateStatus(holder.flag, model);
        return convertView;  
    }  
    
    /**
     * Cached child views of one row, filled once at inflation.
     */
    static class ViewHolder{
    	ImageView image;
    	SyTextView orderId;
    	SyTextView title;
        SyTextView price;
        SyTextView status;
        SyTextView num;
        SyTextView notice;
        SyTextView flag;
        SyTextView noticeValue;
        View divider;
        SyTextView deposit;
    }  
}
