/*
 * Fills a single vlayout header row with one tappable "# name" label per tag of the content model,
 * laid out in a horizontal scroll view. onBindViewHolder stores the holder in a field and rebuilds
 * the labels from scratch; tapping a label stores that tag's id and name in static fields of Tools
 * and hands the tag to AdapterData.tagToTurn.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.CustomHScrollView;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyTagModel;
import com.selvarix.soyoungapp.utils.AdapterData;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class VlayoutPostVideoContentHeadAdapter extends DelegateAdapter.Adapter {
    private BeautyContentModel contentModel;
    private Context context;
    /**
     * The last holder bound; bindTags reads its views, so it must be set before bindTags runs.
     */
    private MainViewHolder viewHolder;
    private LayoutHelper layoutHelper;
    private boolean isInitialized = false;
    /**
     * tagIds and tagNames are parallel lists indexed by tag position, matching each label's view
     * id.
     */
    private List<String> tagIds = new ArrayList<>();
    private List<String> tagNames = new ArrayList<>();
    /**
     * Set to false when a finger goes down on any label; nothing in this class sets it back.
     */
    private boolean touchEnabled = true;

    public VlayoutPostVideoContentHeadAdapter(Context context, BeautyContentModel contentModel, LayoutHelper layoutHelper) {
        super();
        this.context = context;
        this.contentModel = contentModel;
        this.layoutHelper = layoutHelper;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_post_video_content_head,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            viewHolder = (MainViewHolder) holder;
            bindTags(contentModel.getTag());
    }

    /**
     * 为每个标签添加可点击的话题视图，无标签时隐藏
     */
    private void bindTags(List<BeautyTagModel> tag_list) {

        if (tag_list != null && tag_list.size() != 0) {
            viewHolder.scrollView.setVisibility(View.VISIBLE);
                // Views and both lists are cleared together on every bind, so positions and view
                // ids stay aligned and labels are not added twice.
                viewHolder.tagsLayout.removeAllViews();
                tagIds.clear();
                tagNames.clear();
                for (int i = 0; i < tag_list.size(); i++) {
                    final BeautyTagModel item = tag_list.get(i);
                    final SyTextView tv = new SyTextView(context);
                    LinearLayout.LayoutParams lp;
                    // The view id is the tag's index, which the click handler uses to look up
                    // tagIds and tagNames.
                    tv.setId(i);
                    tagIds.add(item.getId());
                    tagNames.add(item.getName());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    tv.setText("# " + item.getName());
                    tv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: the first label has no left margin, every other label
                    // 15 on each side.
                    lp.setMargins(i == 0 ? 0: 15, 0, 15, 0);
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(lp);
                    tv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                touchEnabled = false;
                            }
                            // Returning false leaves the touch unconsumed, so the click listener
                            // below still receives the tap.
                            return false;
                        }
                    });
                    tv.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // With tags A and B, tapping B (id 1) stores tagIds[1] and
                            // tagNames[1], then navigates with B's own type, id and team id.
                            Tools.BEAUTY_FILTER = tagIds.get(v.getId());
                            Tools.BEAUTY_FILTER_NAME = tagNames.get(v.getId());
                            AdapterData.tagToTurn(context,item.getType(),item.getId(),item.getTeam_related_id());
                        }
                    });
                    viewHolder.tagsLayout.addView(tv);
                }
        }else {
            viewHolder.scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row: the header.
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder{

        LinearLayout tagsLayout;
        CustomHScrollView scrollView;
        public MainViewHolder(View itemView){
            super(itemView);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.tags_layout);
            scrollView = (CustomHScrollView) itemView.findViewById(R.id.myscrollview);
        }
    }
}
