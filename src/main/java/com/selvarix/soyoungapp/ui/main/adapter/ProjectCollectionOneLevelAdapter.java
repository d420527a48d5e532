/*
 * ListView adapter with one row per DiaryListModelNew, showing the avatar, the user name and a
 * divider. getView inflates a row only when no recycled view is given and caches its child views
 * in a ViewHolder kept in the view's tag. Tapping the avatar opens a hospital, doctor or user
 * profile page through Router, chosen by certified_type. genBtn and genTags each fill a FlowLayout
 * with clickable tag texts that open a topic through AdapterData.openTopic. The constructor casts
 * the context to Activity, so it must be one.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ProjectCollectionOneLevelAdapter extends BaseAdapter {

    /**
     * Used for inflating, resources, tag views and navigation. It must be an Activity because of
     * the cast in the constructor.
     */
    Context context;

    public ProjectCollectionOneLevelAdapter(Context context, List<DiaryListModelNew> list) {
        this.context = context;
        this.list = list;
        // Half of the screen width after taking off 35dp. For example, a 1080 px screen at density
        // 3 gives (1080 - 105) / 2 = 487, using integer division.
        width = (SystemUtils.getScreenWidth((Activity) context) - SystemUtils.dp2px(context, 35)) / 2;
    }

    /**
     * Clears the layout, then adds one 12sp text view per item. Each listener captures its own
     * final item, so a tap opens that item's topic with its tag type, tag id and item id.
     */
    public void genBtn(List<CommonItem> lists, FlowLayout ll_tags) {
        ll_tags.removeAllViews();
        for (int i = 0, len = lists.size(); i < len; i++) {
            final CommonItem item = lists.get(i);
            SyTextView tagView;
            tagView = new SyTextView(context);
            tagView.setText(item.getItem_name());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins and setPadding take raw pixels, so these 10s do not scale with screen
            // density.
            layoutParams.setMargins(10, 10, 10, 10);
            tagView.setLayoutParams(layoutParams);
            tagView.setPadding(0, 0, 10, 0);
            tagView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    AdapterData.openTopic(context, item.getTag_type(), item.getTag_id(), item.getItem_id());
                }
            });
            ll_tags.addView(tagView);
        }
    }

    /**
     * Same layout and styling as genBtn, but the click passes the tag's type, tag id and team
     * related id.
     */
    public void genTags(List<Tag> lists, FlowLayout ll_tags) {
        ll_tags.removeAllViews();
        for (int i = 0, len = lists.size(); i < len; i++) {
            final Tag tag = lists.get(i);
            SyTextView tagView;
            tagView = new SyTextView(context);

            tagView.setText(tag.getName());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            tagView.setLayoutParams(layoutParams);
            tagView.setPadding(0, 0, 10, 0);
            tagView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    AdapterData.openTopic(context, tag.getType(), tag.getTag_id(), tag.getTeam_related_id());
                }
            });

            ll_tags.addView(tagView);
        }
    }

    /**
     * May be null; getCount then reports 0 rows.
     */
    List<DiaryListModelNew> list;//数据源

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Position must be from 0 to getCount() - 1, or list.get throws.
        return list.get(position);
    }

    private boolean showFocused = false;
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        // Any exception while binding is printed, and the view is returned as far as it was bound.
        try {
            if (view != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.activity_project_collection_onelevel_item, null);
                viewHolder = new ViewHolder();


                viewHolder.user_head = (ImageView) view.findViewById(R.id.user_head);
                viewHolder.user_name = (SyTextView) view.findViewById(R.id.user_name);
                viewHolder.iv_level = (ImageView) view.findViewById(R.id.iv_level);
                viewHolder.iv_certificed = (ImageView) view.findViewById(R.id.iv_certificed);
                viewHolder.top_divider = view.findViewById(R.id.top_divider);
                viewHolder.normal_layout = (LinearLayout) view.findViewById(R.id.normal_layout);
                // Stores the holder so that recycled rows skip findViewById. Only six holder
                // fields are looked up here.
                view.setTag(viewHolder);
            }

            final DiaryListModelNew item = list.get(position);
            // Only the first row hides its divider.
            viewHolder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            //头像
            Avatar avatar = item.getAvatar();
            String head = null;
            if (avatar != null) {
                head = avatar.getU();
            }

            // When there is no avatar or no URL, neither the image nor the click listener on
            // user_head is set in this call.
            if (head != null) {
                Tools.displayImage(context, head, viewHolder.user_head);
                viewHolder.user_head.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // "2" opens the hospital detail and "3" the doctor profile, each with an
                        // id from getEnd(). Any other value, null included, opens the user
                        // profile. Calling equals on the literal keeps a null certified_type from
                        // throwing.
                        if ("2".equals(item.certified_type)) {
                            // 首页推荐统计
                            if (context.getClass().equals(MainActivity.class)) {
                                TongJiUtils.onEvent("hospital.shouye.tuijian");
                            }
                            new Router("/app/hospital_detail").build()
                                    .withString("hospital_id", item.getEnd().getHospital_id()+"")
                                    .navigation(context);
                        } else if ("3".equals(item.certified_type)){
                            new Router("/app/doctor_profile").build()
                                    .withString("doctor_id", item.getEnd().getDoctor_id()+"")
                                    .navigation(context);
                        }else {

                            // A null or empty certified id is sent as an empty string rather than
                            // null.
                            String certifiedId = "";
                            if (!TextUtils.isEmpty(item.getCertified_id())) {
                                certifiedId = item.getCertified_id();
                            }
                            Postcard build = new Router("/app/user_profile").build()
                                    .withString("type", item.certified_type)
                                    .withString("uid", item.getUid()+"")
                                    .withString("type_id", certifiedId);
                            build.navigation(context);
                        }
                    }
                });
            }
            //姓名
            viewHolder.user_name.setText(item.getUser_name());

            //等级
            viewHolder.iv_level.setImageResource(0);
            viewHolder.iv_level.setVisibility(View.GONE);
            viewHolder.iv_certificed.setImageResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    static class ViewHolder {
        ImageView user_head;
        SyTextView user_name;
        ImageView iv_level;
        ImageView iv_certificed;
        LinearLayout img_ll;
        View top_divider;
        SyTextView padding;
        LinearLayout ll_tags;
        LinearLayout normal_layout;
    }

    private int width;
}
