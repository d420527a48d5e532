/*
 * Shows one library of quick reply templates as an expandable list of named groups, and hands the
 * tapped reply text back to the hosting activity. newInstance stores the type string, onCreate
 * copies it into argType, and fetchData, an override of the base class, sends it with refreshFlag.
 * Responses fill groups, the same list the adapter reads, so notifyDataSetChanged redraws them.
 * Group clicks record the expanded state in each group's isexpand, which getGroupView uses to
 * choose the arrow.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.model.msg.QuickPubulcModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.QuickReplyRequest;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyFragment extends LazyLoadBaseFragment {

    private PublicQuickAdapter adapter;

    private String argType;

    private RelativeLayout contentLayout;

    /**
     * Group backgrounds cycle through these six drawables by position.
     */
    private int[] bgDrawables = new int[]{
            R.drawable.quick_reply_bg1,
            R.drawable.quick_reply_bg2,
            R.drawable.quick_reply_bg3,
            R.drawable.quick_reply_bg4,
            R.drawable.quick_reply_bg5,
            R.drawable.quick_reply_bg6
    };

    /**
     * Never changed in this class, so it is always "0" and each successful response clears groups
     * before adding.
     */
    private String refreshFlag = "0";

    /**
     * Shared with the adapter by reference: the adapter is built around this same list, so adding
     * here and notifying redraws without handing over a new list.
     */
    private List<QuickPubulcModel.DataBean> groups = new ArrayList<>();

    public static QuickReplyFragment newInstance(String isPersonStr) {
        // The type string goes under "param1", which onCreate reads back into argType; the
        // arguments bundle is kept by the framework if the fragment is recreated.
        QuickReplyFragment fragment = new QuickReplyFragment();
        Bundle args = new Bundle();
        args.putString("param1", isPersonStr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty public constructor is needed because the framework recreates fragments through it.
     */
    public QuickReplyFragment() {
    }

    @Override
    public void fetchData() {
        onLoading();
        sendRequest(new QuickReplyRequest(argType, refreshFlag, new HttpResponse.Listener<QuickPubulcModel>() {
            @Override
            public void onResponse(HttpResponse<QuickPubulcModel> response) {
                onLoadingSucc();

                // A missing or failed response shows the no-data view rather than an error with
                // retry.
                if (response == null || !response.isSuccess() || response.result == null) {
                    onLoadNodata(R.drawable.error_no_order_circle, getString(R.string.nodate_quick_reply));
                    return;
                }

                QuickPubulcModel data = response.result;

                if ("0".equals(refreshFlag)) {
                    groups.clear();
                }

                // An empty or null data list shows the same no-data view.
                if (data.data == null || data.data.size() <= 0) {
                    onLoadNodata(R.drawable.error_no_order_circle, getString(R.string.nodate_quick_reply));
                    return;
                }

                groups.addAll(data.data);

                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    protected int getContentID() {
        return R.id.expListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // argType stays null if no arguments were set, e.g. when the fragment is created without
        // newInstance.
        if (getArguments() != null) {
            argType = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_quick, container, false);
        ExpandableListView expListView = (ExpandableListView) rootView.findViewById(R.id.expListView);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rlContent);
        adapter = new PublicQuickAdapter(groups);
        expListView.setGroupIndicator(null);

        expListView.setAdapter(adapter);
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The listener runs before the list changes state, so an expanded group is about
                // to collapse and gets "0", while a collapsed one gets "1". Returning false lets
                // the list perform the expansion itself.
                if (parent.isGroupExpanded(groupPosition)){
                    groups.get(groupPosition).isexpand = "0";
                }else {
                    groups.get(groupPosition).isexpand = "1";
                }
                return false;
            }
        });
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The reply text is returned as "quick_reply" with RESULT_OK and the hosting
                // activity is closed.
                String content = groups.get(groupPosition).child.get(childPosition).content;

                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("quick_reply",content));
                getActivity().finish();
                return false;
            }
        });

        return rootView;
    }

    public class PublicQuickAdapter extends BaseExpandableListAdapter {

        private List<QuickPubulcModel.DataBean> groups;

        public PublicQuickAdapter(List<QuickPubulcModel.DataBean> data) {
            groups = data;
        }

        /**
         * getChild and getGroup return null and every id is 0; the views read groups directly by
         * position instead.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;

            // Rows are recycled: a view is inflated and its holder tagged only when convertView is
            // null, otherwise the tagged holder is reused.
            if(null == convertView){
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_quick_child,null);
                holder = new ChildHolder();
                holder.contentView = (SyTextView) convertView.findViewById(R.id.tvContent);
                convertView.setTag(holder);
            }else {
                holder = (ChildHolder) convertView.getTag();
            }

            holder.contentView.setText(groups.get(groupPosition).child.get(childPosition).content);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null group counts as having no children; for any other group the size of its child
            // list is returned.
            return groups.get(groupPosition) == null ? 0 : groups.get(groupPosition).child.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            if(null == convertView){
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_quick_group,null);
                holder = new GroupHolder();
                holder.bg = convertView.findViewById(R.id.bg);
                holder.divider = convertView.findViewById(R.id.view1);
                holder.titleView = (SyTextView) convertView.findViewById(R.id.tvTitle);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.ivArrow);
                convertView.setTag(holder);
            }else {
                holder = (GroupHolder) convertView.getTag();
            }

            // e.g. group 7 gives 7 % 6 = 1, the second drawable.
            holder.bg.setBackgroundResource(bgDrawables[groupPosition%bgDrawables.length]);
            // isexpand "1" shows the down arrow; anything else, including null, shows the up
            // arrow.
            if ("1".equals(groups.get(groupPosition).isexpand)){
                holder.arrowView.setImageResource(R.drawable.black_down_arrow);
            }else {
                holder.arrowView.setImageResource(R.drawable.green_up_arrow);
            }
            holder.titleView.setText(groups.get(groupPosition).name);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Holds a group row's views, looked up once when the row is inflated.
     */
    private class GroupHolder{
        View bg;
        View divider;
        SyTextView titleView;
        ImageView arrowView;
    }

    private class ChildHolder{
        SyTextView contentView;
    }
}
