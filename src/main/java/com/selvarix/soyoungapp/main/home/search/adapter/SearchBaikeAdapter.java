/*
 * Renders encyclopedia-style search results as a vlayout DelegateAdapter section, choosing one of
 * two data-bound card layouts per item from its info_type. onCreateViewHolder inflates the binding
 * that matches the view type, and onBindViewHolder pushes the ItemBaikeEntity into that binding.
 * The bind step also wires the card click to a statistic followed by onIndexSelected on the
 * SearchAllLisener. When an item's footer text is non-empty, the footer click hands the tag
 * "wiki_arr" to the same listener.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAll1Binding;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAll2Binding;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchBaikeAdapter extends DelegateAdapter.Adapter {
    /**
     * This initial empty list is replaced by the constructor argument.
     */
    private List<ItemBaikeEntity> items = new ArrayList<>();
    private String keyword;
    private SearchAllLisener listener;
    private boolean showMore = false;
    Context context;
    /**
     * Created once from the context and reused for every binding inflation.
     */
    LayoutInflater inflater;
    private LayoutHelper layoutHelper;

    public SearchBaikeAdapter(Context context, List<ItemBaikeEntity> items, LayoutHelper layoutHelper) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutHelper=layoutHelper;
    }

    public void setListener(SearchAllLisener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An info_type of "1" selects layout 1; any other value, including null, selects layout 2.
     */
    @Override
    public int getItemViewType(int position) {
        String info_type = items.get(position).info_type;
        if ("1".equals(info_type)) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listeners below capture entity and the bind-time position, so a click reports the
        // position the item had when it was last bound.
        final ItemBaikeEntity entity = items.get(position);
        View itemView;
        if (holder instanceof Baike1Holder) {
            ((Baike1Holder) holder).bind(entity);
            itemView = ((Baike1Holder) holder).getRootView();
            // Both branches send the same statistic: the canon_project event with the entity name
            // and a 1-based serial number, so position 0 is sent as "1". They then report the
            // index to the listener if one is set.
            itemView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                    builder.setStatus("1").setFromAction("search_result:canon_project").setFromActionExt("content", entity.name, "serial_num", (position + 1) + "");
                    FenberexStatistic.getInstance().track(builder.build());
                    if (listener != null) {
                        listener.onIndexSelected(position);
                    }
                }
            });
        } else {
            ((Baike2Holder) holder).bind(entity);
            itemView = ((Baike2Holder) holder).getRootView();
            itemView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                    builder.setStatus("1").setFromAction("search_result:canon_project").setFromActionExt("content", entity.name, "serial_num", (position + 1) + "");
                    FenberexStatistic.getInstance().track(builder.build());
                    if (listener != null) {
                        listener.onIndexSelected(position);
                    }
                }
            });
        }
        // The footer click is attached only when the item's footer text, read through get(), is
        // non-empty.
        if (!TextUtils.isEmpty(items.get(position).fooferString.get())) {
            if (holder instanceof Baike1Holder) {
                ((Baike1Holder) holder).getFooter().setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (listener != null) {
                            listener.onTagSelected("wiki_arr");
                        }
                    }
                });
            } else if (holder instanceof Baike2Holder) {
                ((Baike2Holder) holder).getFooter().setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (listener != null) {
                            listener.onTagSelected("wiki_arr");
                        }
                    }
                });
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType and maps to the first binding layout; every other
        // type maps to the second.
        if (viewType == 1) {
            // The binding is inflated here, and the holder constructor retrieves it again from its
            // root view through DataBindingUtil.bind.
            return new Baike1Holder(ItemBaikeSearcheAll1Binding.inflate(inflater).getRoot());
        } else {
            return new Baike2Holder(ItemBaikeSearcheAll2Binding.inflate(inflater).getRoot());
        }
    }


    /**
     * Holder for layout 1; its footer is the binding's listFooter view.
     */
    static class Baike1Holder extends RecyclerView.ViewHolder {
        final ItemBaikeSearcheAll1Binding binding;

        public Baike1Holder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind returns the binding already attached to this root rather than
            // inflating anything new.
            binding = DataBindingUtil.bind(itemView);
        }

        public View getRootView() {
            return binding.getRoot();
        }

        public void bind(@NonNull ItemBaikeEntity item) {
            binding.setEntity(item);
        }

        public View getFooter() {
            return binding.listFooter;
        }
    }

    /**
     * Holder for layout 2; the same as Baike1Holder except that its footer is the seachItemFooter
     * view.
     */
    static class Baike2Holder extends RecyclerView.ViewHolder {
        final ItemBaikeSearcheAll2Binding binding;

        public Baike2Holder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public View getRootView() {
            return binding.getRoot();
        }

        public void bind(@NonNull ItemBaikeEntity item) {
            binding.setEntity(item);
        }

        public View getFooter() {
            return binding.seachItemFooter;
        }
    }
}
