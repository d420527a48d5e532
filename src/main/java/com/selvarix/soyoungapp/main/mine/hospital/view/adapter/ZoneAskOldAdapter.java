/*
 * A vlayout section adapter that shows a Q&A block as a header row, one row per ItemQaEntity and,
 * when qaBean.has_more is "1", a footer row. setData must run before the list is laid out, because
 * getItemCount returns 0 while qaBean is null. Positions map as 0 for the header, 1..items.size()
 * for entries (list index position - 1) and items.size() + 1 for the footer. Header and footer
 * clicks open CommonListActivity in TYPE_QA mode with zoneId and type. Entry taps go to a content
 * page through openDiary.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemQaEntity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.QaBean;
import com.selvarix.soyoungapp.main.mine.hospital.view.ViewHolderFooter;
import com.selvarix.soyoungapp.main.mine.hospital.view.ViewHolderHeader;
import com.selvarix.soyoungapp.ui.yuehui.adapter.PicsImgsAdapter;
import com.selvarix.soyoungapp.ui.yuehui.adapter.ReplyImgsAdapter;
import com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 问答
 */
public class ZoneAskOldAdapter extends DelegateAdapter.Adapter{

    /**
     * View-type keys returned by getItemViewType and switched on in onCreateViewHolder; their
     * values only need to differ from each other.
     */
    private static final int STATE_HEADER = 10;
    private static final int STATE_ITEM = 11;
    private static final int STATE_FOOTER = 12;

    private Context context;
    private LayoutHelper layoutHelper;
    private QaBean qaBean;
    /**
     * After setData this is the same list object as qaBean.list, which onBindViewHolder reads, so
     * rows added by appendData are seen through both references.
     */
    public List<ItemQaEntity> items;
    /**
     * Only bindHeader reads this; turning it off hides the header view, but position 0 is still
     * counted as the header row.
     */
    private boolean showHeader = true;
    /**
     * Passed, with zoneId, in the Bundle that opens the full list from the header or footer.
     */
    private int type;
    private String zoneId;

    /**
     * Opens the content page for the entry's post_id with request code 111; context must be an
     * Activity because of the cast.
     */
    private void openDiary(ItemQaEntity item, Object v) throws Exception {
        new Router("/app/beauty_content_new").build()
                .withString("post_id", item.post_id)
                .withString("from", "diary_model")
                .withString("from_action", "diary.singledDiary")
                .navigation((Activity) context, 111);
    }

    /**
     * Non-static inner class so the constructor can use the adapter's context to convert 5dp into
     * pixels.
     */
    class QaViewHolder extends RecyclerView.ViewHolder {
        LinearLayout qaLayout;
        LinearLayout answerLayout;
        SyTextView askText;
        SyTextView answerText;
        RecyclerView replyImgs;
        RecyclerView postImgs;
        View divider;

        public QaViewHolder(View itemView) {
            super(itemView);
            qaLayout = (LinearLayout) itemView.findViewById(R.id.item_qa_ll);
            answerLayout = (LinearLayout) itemView.findViewById(R.id.answer_ll);
            askText = (SyTextView) itemView.findViewById(R.id.ask);
            answerText = (SyTextView) itemView.findViewById(R.id.answer);
            postImgs = (RecyclerView) itemView.findViewById(R.id.post_imgs);
            replyImgs = (RecyclerView) itemView.findViewById(R.id.reply_imgs);
            divider = itemView.findViewById(R.id.devide_line);
            // Decorations are added once, when the holder is created, so rebinding a recycled
            // holder does not stack extra spacing; 3 matches the 3-span grids set in bindQaItem.
            replyImgs.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2px(context, 5.0F), false));
            postImgs.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2px(context, 5.0F), false));
        }
    }

    public ZoneAskOldAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    private void bindHeader(ViewHolderHeader headerViewHolder, int position) {
        if (showHeader) {
            headerViewHolder.header.setVisibility(View.VISIBLE);
            headerViewHolder.headerTitle.setText("问答");
            // This is the same has_more test that decides whether getItemCount adds a footer row.
            if (qaBean != null && "1".equals(qaBean.has_more)) {
                headerViewHolder.lookMore.setVisibility(View.VISIBLE);
            }else {
                headerViewHolder.lookMore.setVisibility(View.GONE);
            }
        }else {
            headerViewHolder.header.setVisibility(View.GONE);
        }

        // The listener is attached even when the header is hidden; a GONE view gets no taps.
        headerViewHolder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", zoneId);
                bundle.putInt("type", type);
                CommonListActivity.open(context, bundle, CommonListActivity.TYPE_QA);
            }
        });
    }

    /**
     * i is the zero-based index into items (position 1 gives i = 0), so only the first entry hides
     * its top divider.
     */
    private void bindQaItem(final QaViewHolder qaViewHolder, int i, final ItemQaEntity itemQaEntity) {
        if (i == 0) {
            qaViewHolder.divider.setVisibility(View.GONE);
        }else {
            qaViewHolder.divider.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(itemQaEntity.summary)) {
            // The pattern strips every whitespace character, including spaces between words: "a
            // b\n c" becomes "abc".
            qaViewHolder.askText.setText(itemQaEntity.summary.replaceAll("\\s*", ""));
        } else {
            qaViewHolder.askText.setText("");
        }

        // Only the first reply is shown. After whitespace is removed, "&nbsp;" entities are
        // removed as well.
        if (itemQaEntity.reply != null && itemQaEntity.reply.size() > 0) {
            qaViewHolder.answerLayout.setVisibility(View.VISIBLE);
            qaViewHolder.answerText.setText(itemQaEntity.reply.get(0).reply_content.replaceAll("\\s*",
                    "").replace("&nbsp;", ""));

            // Reply images come from the first reply only and are laid out in a 3-column grid.
            if (itemQaEntity.reply.get(0).img != null && itemQaEntity.reply.get(0).img.size() > 0) {
                ReplyImgsAdapter replyImgsAdapter = new ReplyImgsAdapter(context, itemQaEntity.reply.get(0).img);
                qaViewHolder.replyImgs.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
                qaViewHolder.replyImgs.setAdapter(replyImgsAdapter);
            } else {
                // Clearing the adapter removes images left from an earlier entry when this holder
                // is recycled.
                qaViewHolder.replyImgs.setAdapter(null);
            }
        }else {
            qaViewHolder.answerLayout.setVisibility(View.GONE);
        }

        // throttleFirst lets the first tap through and drops further taps for 900 ms, which stops
        // the page from being opened twice.
        RxView.clicks(qaViewHolder.qaLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(v -> {
            openDiary(itemQaEntity, v);
        });

        // itemQaEntity.post must be non-null; only its image list is checked for null or empty.
        if (itemQaEntity.post.getImgs() != null && itemQaEntity.post.getImgs().size() > 0) {
            PicsImgsAdapter postImgsAdapter = new PicsImgsAdapter(context, itemQaEntity.post.getImgs());
            qaViewHolder.postImgs.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
            qaViewHolder.postImgs.setAdapter(postImgsAdapter);
        } else {
            qaViewHolder.postImgs.setAdapter(null);
        }
    }

    /**
     * setData must have run first, since items is only assigned there; no notify call is made
     * here, so the caller must refresh the adapter.
     */
    public void appendData(QaBean data) {
        items.addAll(data.list);
    }

    public void setData(QaBean data, String zoneId, int type) {
        // Both fields take the same list, so items and qaBean.list stay in step.
        qaBean = data;
        this.items = data.list;
        this.zoneId = zoneId;
        this.type = type;
    }
    /**
     * footer
     */
    public void bindFooter(ViewHolderFooter footerViewHolder, int position) {
        // The text is set but both it and the row are hidden, so the footer row takes a position
        // without showing anything; its click handler opens the same list as the header.
        footerViewHolder.moreDes.setText("查看全部问答");
        footerViewHolder.moreDes.setVisibility(View.GONE);
        footerViewHolder.itemLayout.setVisibility(View.GONE);
        footerViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", zoneId);
                bundle.putInt("type", type);
                CommonListActivity.open(context, bundle, CommonListActivity.TYPE_QA);
            }
        });
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public int getItemCount() {
        // Example: 3 entries with has_more "1" gives 5 rows (header, 3 entries, footer); any other
        // has_more gives 4.
        if (qaBean == null) return 0;
        return "1".equals(qaBean.has_more) ? items.size() + 2 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries, position 0 is the header, 1–3 are entries and 4 is the footer; position
        // 4 is only requested when getItemCount counted the footer.
        if (position == 0) {
            return STATE_HEADER;
        }else if (position == items.size() + 1) {
            return STATE_FOOTER;
        }else {
            return STATE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == STATE_ITEM) {
            QaViewHolder qaViewHolder = (QaViewHolder)holder;
            // Subtracts the header row to get the list index.
            int p = position - 1;
            bindQaItem(qaViewHolder, p, qaBean.list.get(p));
        }else if (getItemViewType(position) == STATE_HEADER){
            bindHeader((ViewHolderHeader) holder, position);
        }else {
            bindFooter((ViewHolderFooter) holder, position);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor, which decides how vlayout places this
        // section.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == STATE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_more_header_2, parent, false);
            return new ViewHolderHeader(view);
        }else if (viewType == STATE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_more_footer_old, parent, false);
            return new ViewHolderFooter(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qa_layout, parent, false);
            return new QaViewHolder(view);
        }
    }
}
