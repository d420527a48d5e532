/*
 * Data-binding adapters that set text on SyTextView and fill TagFlowLayout widgets from lists.
 * Each list binder inflates one TextView per entry from a tag layout. Only baike items open a page
 * when tapped: their item id is appended to the item detail path and shown in WebCommonActivity. A
 * null or empty list leaves the layout's current adapter and click listener untouched.
 */
package com.selvarix.soyoungapp.common.bindingcollectionadapter;

import android.databinding.BindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.flowlayout.FlowLayout;
import com.fenberex.common.widget.flowlayout.TagAdapter;
import com.fenberex.common.widget.flowlayout.TagFlowLayout;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemSearchVideoEntity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

import java.util.List;

/**
 * FlowLayout Adapter
 */
public class FlowLayoutBindingAdapter {
    @BindingAdapter(value = "textHighlight")
    public static void bindTextHighlight(SyTextView textView, String text) {
         // Delegates to SyTextUtils.setTextWithEmoticons with the view's own context, unlike the
         // plain setText binders below.
         SyTextUtils.setTextWithEmoticons(textView.getContext(),textView,text);
    }

    @BindingAdapter(value = "setText")
    public static void setText(SyTextView textView, String text) {
        textView.setText(text);
    }

    @BindingAdapter(value = "summary")
    public static void bindSummary(SyTextView textView, String summary) {
        textView.setText(summary);
    }

    /**
     * requireAll false lets this binder run even when itemsFlow is unset; list then arrives null
     * and nothing changes.
     */
    @BindingAdapter(value = {"itemsFlow"}, requireAll = false)
    public static void bindItemsFlow(final TagFlowLayout tagFlowLayout, final List<ItemBaikeLikeEntity> list) {
        if (null != list && list.size() != 0) {
             // The inflater is taken once per bind and captured by getView, so every tag view
             // reuses it.
             final LayoutInflater mInflater = LayoutInflater.from(tagFlowLayout.getContext());
             tagFlowLayout.setAdapter(new TagAdapter<ItemBaikeLikeEntity>(list) {
                @Override
                public View getView(FlowLayout parent, int position, ItemBaikeLikeEntity itemBaikeLikeEntity) {
                    // Inflated with the parent for layout params but not attached, leaving
                    // attachment to whoever receives the returned view.
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tag, parent,
                            false);
                    tv.setText(itemBaikeLikeEntity.getName());
                    return tv;
                }
             });
             tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                 @Override
                 public boolean onTagClick(View view, int position, FlowLayout parent) {
                     if (list.size() > 0) {
                         // For item_id 123, the URL is the main URL built for
                         // "/item/detail?item_id=" followed by 123. position indexes the captured
                         // list, which is the list bound when this listener was set.
                         String url = AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + list.get(position).item_id;
                         WebCommonActivity.startWebViewActivity(parent.getContext(), url);
                     }
                     // Returns false even after opening the page, so the tap is never reported as
                     // consumed.
                     return false;
                 }
             });
        }
    }

    @BindingAdapter(value = {"itemsVideoFlow"})
    public static void bindItemsVideoFlow(TagFlowLayout tagFlowLayout, final List<ItemSearchVideoEntity.TagsBean> list) {
         if (null != list && list.size() != 0) {
             final LayoutInflater mInflater = LayoutInflater.from(tagFlowLayout.getContext());
             tagFlowLayout.setAdapter(new TagAdapter<ItemSearchVideoEntity.TagsBean>(list) {
                 @Override
                 public View getView(FlowLayout parent, int position, ItemSearchVideoEntity.TagsBean itemBaikeLikeEntity) {
                     TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_video, parent,
                             false);
                     // Shows tag_name only. These video tags have no tap action, because the
                     // listener below always returns false.
                     tv.setText(itemBaikeLikeEntity.tag_name);
                     return tv;
                 }
             });
             tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                 @Override
                 public boolean onTagClick(View view, int position, FlowLayout parent) {
                     return false;
                 }
             });
         }
    }

    @BindingAdapter(value = "itemsExpertFlow")
    public static void bindItemsExpertFlow(TagFlowLayout tagFlowLayout, final List<String> list) {
       if (null != list && list.size() != 0) {
              final LayoutInflater mInflater = LayoutInflater.from(tagFlowLayout.getContext());
              tagFlowLayout.setAdapter(new TagAdapter<String>(list) {
                  @Override
                  public View getView(FlowLayout parent, int position, String text) {
                      // Expert strings reuse the video tag layout item_tag_video rather than
                      // item_tag.
                      TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_video, parent,
                              false);
                      tv.setText(text);
                      return tv;
                  }
              });

           tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
               @Override
               public boolean onTagClick(View view, int position, FlowLayout parent) {
                   return false;
               }
           });
       }
    }
}
