/*
 * Binds search suggestion rows in a pop-up list under a web search box. getView fills a recycled
 * or newly inflated row: it colours the first match of the typed text in the suggestion, picks the
 * icon by the row's type code, and sets or hides the right-hand text. Rows marked as recommended
 * then override the icon and text, and genRelate adds tappable chips for related queries. A chip
 * tap writes the chosen query into the row model and passes that model to the
 * SearchSuggestCallBack. setInputText should be called with the current input before the list
 * redraws, since each bind reads it.
 */
package com.selvarix.soyoungapp.ui.web;

import android.content.Context;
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

import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchSuggestCallBack;
import com.selvarix.soyoungapp.main.home.search.view.DynamicViewGroup;
import com.selvarix.soyoungapp.model.SearchLinkPageListModel;

import java.util.List;

public class WebInputPopAdapter extends BaseAdapter {
    Context context;
    List<SearchLinkPageListModel> list;
    /**
     * Text the user has typed; an empty value matches at index 0 and gives a zero-length
     * highlight.
     */
    private String mInputTxt = "";
    /**
     * Optional; while null, tapping a related chip does nothing.
     */
    private SearchSuggestCallBack callBack;

    public void setCallBack(SearchSuggestCallBack callBack) {
        this.callBack = callBack;
    }

    public WebInputPopAdapter(Context context, List<SearchLinkPageListModel> list) {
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


    public void setInputText(String txt) {
        this.mInputTxt = txt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView, so every branch below must set both text and
        // visibility or values from an earlier row stay on screen.
        View item = null;
        ViewHolder holder;
        if (convertView == null) {
            item = LayoutInflater.from(context).inflate(R.layout.web_serach_input_pop_item, null);
            holder = new ViewHolder();
            holder.imageView = item.findViewById(R.id.web_search_iv);
            holder.textView = item.findViewById(R.id.web_search_stv);
            holder.textRight = item.findViewById(R.id.web_search_right_stv);
            holder.relateLl = item.findViewById(R.id.relate_ll);
            holder.relateLl.setGravity(11);
            holder.relateLl.setMaxLineNum(1);
            item.setTag(holder);
        } else {//如果有缓存，就 直接使用
            holder = (ViewHolder) convertView.getTag();
            item = convertView;
        }
        final SearchLinkPageListModel tmp = list.get(position);
        /**显示名字**/
        String feedName = tmp.search;
        if (!TextUtils.isEmpty(feedName)) {
            // Only the first occurrence is coloured; for suggestion "nose job" and input "nose",
            // start is 0 and end is 4, and no span is added when the input is not found (start
            // -1).
            int start = feedName.indexOf(mInputTxt);
            int textLength = mInputTxt.length();
            int end = start + textLength;
            SpannableString spannableString = new SpannableString(tmp.search);
            if (start >= 0 && end >= 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.point_color));
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.textView.setText(spannableString);
        } else {
            holder.textView.setText(feedName);
        }
        /**显示左图**/
        if ("1".equals(tmp.type)) {
            holder.imageView.setImageResource(R.drawable.search_icon_product);
        } else if ("2".equals(tmp.type)) {
            holder.imageView.setImageResource(R.drawable.search_icon_doc);
        } else if ("3".equals(tmp.type)) {
            holder.imageView.setImageResource(R.drawable.search_icon_hos);
        } else if ("4".equals(tmp.type)){
            holder.imageView.setImageResource(R.drawable.search_icon_baike);

        }else {
            holder.imageView.setImageResource(R.drawable.search_show_keywords_icon);
            holder.textRight.setText("");
        }

        /**显示右字**/
        if ("3".equals(tmp.type)) {
            holder.textRight.setVisibility(View.VISIBLE);
            /**如果distance有值，就显示距离**/
            if (tmp.hospital != null && !TextUtils.isEmpty(tmp.hospital.distance)) {
                String distance = tmp.hospital.distance;
                // Any value containing "m" (which includes "km") is shown as given.
                if (distance.contains("m") || distance.contains("km")) {//已经包含单位了。
                    holder.textRight.setText(distance);
                } else {
                    int meter = 0;
                    try {
                        // A value that is not an integer is reported to CrashReport and leaves
                        // meter at 0, which hides the text.
                        meter = Integer.parseInt(distance);
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }
                    // Distance is shown only for a positive value while the location helper has a
                    // location. "2500" becomes "2.5KM" by float division, and "800" becomes
                    // "800m".
                    if (meter > 0 && !TextUtils.isEmpty(LocationHelper.getInstance().location)) {
                        StringBuffer sb = new StringBuffer();
                        if (meter >= 1000) {
                            float km = (float) meter / (float) 1000;
                            sb.append(String.valueOf(km)).append("KM");
                        } else {
                            sb.append(distance).append("m");
                        }
                        holder.textRight.setText(sb.toString());
                    } else {
                        holder.textRight.setVisibility(View.GONE);
                        holder.textRight.setText("");
                    }
                }
            } else {
                holder.textRight.setText("");
                holder.textRight.setVisibility(View.GONE);
            }
        } else if ("5".equals(tmp.type)) {
            int total = 0;
            try {
                if (!TextUtils.isEmpty(tmp.total_result)) {
                    total = Integer.parseInt(tmp.total_result);
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }

            // Counts under 100 and unparsable values (left at 0) hide the text; "120" shows as
            // "约120个结果", "about 120 results".
            if (total >= 100) {
                holder.textRight.setVisibility(View.VISIBLE);
                holder.textRight.setText("约" + tmp.total_result + "个结果");
            } else {
                holder.textRight.setVisibility(View.GONE);
                holder.textRight.setText("");
            }
        } else {
            holder.textRight.setVisibility(View.GONE);
            holder.textRight.setText("");
        }
        /**如果是推荐的sug**/
        if (tmp.isSug) {
            holder.textRight.setVisibility(View.VISIBLE);
            holder.textRight.setText(tmp.title);
            String sugTitle = "相关日记";
            if ("1".equals(tmp.type)) {
                sugTitle = "\"相关项目";
                holder.imageView.setImageResource(R.drawable.icon_search_riji);
            } else if ("2".equals(tmp.type)) {
                sugTitle = "\"相关日记";
                holder.imageView.setImageResource(R.drawable.icon_search_project);
            } else if ("3".equals(tmp.type)) {
                sugTitle = "\"相关内容";
                holder.imageView.setImageResource(R.drawable.icon_search_tiezi);
            }

            if (!TextUtils.isEmpty(feedName)) {
                String titleFeedName = "搜索\"" + feedName + sugTitle;
                int index = feedName.indexOf(mInputTxt);
                // The highlight is shifted past the three-character prefix 搜索" that is put in
                // front of the name; for name "nose" and input "no", index is 0, start 3 and end
                // 5.
                int start = ("搜索\"").length() + index;
                int textLength = mInputTxt.length();
                int end = start + textLength;
                SpannableString spannableString = new SpannableString(titleFeedName);
                if (index >= 0 && end >= 0) {
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.point_color));
                    spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.textView.setText(spannableString);
            } else {
                holder.textView.setText(feedName);
            }
        }
        // Called last, so related chips, when present, hide the right text chosen above.
        genRelate(holder, tmp);
        return item;
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView imageView;
        SyTextView textView;
        SyTextView textRight;
        DynamicViewGroup relateLl;
    }
    /**
     * A null relate list hides the chip group; an empty one hides it too and forces the right text
     * visible.
     */
    private void genRelate(ViewHolder holder, final SearchLinkPageListModel tmp) {
        if (tmp.relate == null) {
            holder.relateLl.setVisibility(View.GONE);
            return;
        }
        if (tmp.relate.size() > 0) {
            holder.textRight.setVisibility(View.GONE);
            holder.textRight.setText("");
            // Clears chips left from the row's previous use before adding new ones.
            holder.relateLl.removeAllViews();
            holder.relateLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < tmp.relate.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.search_input_pop_list_round_textview, null);
                final SyTextView suggestView = view.findViewById(R.id.suggest);
                suggestView.setText(tmp.relate.get(i).name);
                // The chip's index is kept as a string tag and parsed back on tap to pick its
                // relate entry.
                suggestView.setTag("" + i);
                suggestView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callBack) {
                            // Overwrites the row model's search text with the chip's query and
                            // sets realteType to "1" before handing the model on, so this list
                            // item keeps the changed text afterwards.
                            tmp.search = tmp.relate.get(Integer.valueOf(suggestView.getTag().toString())).query;
                            tmp.realteType = "1";
                            LifeStatisticUtil.trackSearchRecommend(FenberexStatisticHelper.getStatisticModel(), tmp.relate.get(Integer.valueOf(suggestView.getTag().toString())).name
                                    , tmp.relate.get(Integer.valueOf(suggestView.getTag().toString())).type);
                            callBack.onSuggestBack(tmp);
                        }
                    }
                });
                suggestView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                holder.relateLl.addView(view);
            }
        } else {
            holder.relateLl.setVisibility(View.GONE);
            holder.textRight.setVisibility(View.VISIBLE);
        }
    }
}
