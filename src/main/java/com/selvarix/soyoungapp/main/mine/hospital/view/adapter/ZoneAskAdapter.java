/*
 * Shows a question-and-answer section inside a vlayout DelegateAdapter: a header row, one row per
 * ItemQaEntity, and a footer row when the QaBean's has_more is "1". setData must run before
 * anything shows, since getItemCount returns 0 while qaBean is null. View types 10, 11 and 12 mark
 * the header, a question row and the footer; onCreateViewHolder and onBindViewHolder both branch
 * on them. Question rows are bound with their list index, which is the adapter position minus one.
 * Tapping the header or footer opens CommonListActivity for TYPE_QA with the stored listId and
 * listType, and tapping a question opens its post.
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

public class ZoneAskAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * After setData this is the same list as qaBean.list. getItemViewType reads it here, while
     * onBindViewHolder reads qaBean.list.
     */
    public List<ItemQaEntity> items;
    private LayoutHelper layoutHelper;
    private boolean showHeader = true;
    private QaBean qaBean;
    private String listId;
    private int listType;

    public ZoneAskAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * context must be an Activity for this cast, and the page is started for a result with request
     * code 111. Declaring throws Exception lets this method serve as the RxJava Consumer in
     * bindQa.
     */
    private void openPostDetail(ItemQaEntity itemQaEntity, Object object) throws Exception {
        new Router("/app/beauty_content_new")
                .build()
                .withString("post_id",itemQaEntity.post_id)
                .withString("from", "diary_model")
                .withString("from_action","diary.singledDiary")
                .navigation((Activity) context, 111);
    }

    private void bindHeader(ViewHolderHeader holder, int position) {

        // The more link shows only when has_more is "1", which matches the extra footer row
        // counted in getItemCount.
        if (showHeader) {
            holder.header.setVisibility(View.VISIBLE);
            holder.headerTitle.setText("问答");
            if (qaBean != null && "1".equals(qaBean.has_more)) {
                holder.lookMore.setVisibility(View.VISIBLE);
            } else {
                holder.lookMore.setVisibility(View.GONE);
            }
        } else {
            holder.header.setVisibility(View.GONE);
        }

        // The click handler is set whether or not the header is visible.
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listId);
                bundle.putInt("type", listType);
                CommonListActivity.open(context, bundle, CommonListActivity.TYPE_QA);
            }
        });
    }


    private void bindQa(QaViewHolder holder, int position, ItemQaEntity itemQaEntity) {
        // position here is the list index, so only the first question hides its top line.
        if(position == 0){
            holder.divideLine.setVisibility(View.GONE);
        }else{
            holder.divideLine.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(itemQaEntity.summary)){
            // The pattern removes all whitespace, including line breaks, so "a b" followed by a
            // newline and "c" shows as "abc".
            holder.askText.setText(itemQaEntity.summary.replaceAll("\\s*", ""));
        } else {
            holder.askText.setText("");
        }

        if (itemQaEntity.reply != null && itemQaEntity.reply.size() > 0) {
            holder.answerLayout.setVisibility(View.VISIBLE);
            // Only the first reply is shown. Whitespace is stripped before "&nbsp;" entities are
            // removed. reply_content must be non-null.
            holder.answerText.setText(itemQaEntity.reply.get(0).reply_content.replaceAll("\\s*", "").replace("&nbsp;",""));
            // The first reply's images go in a 3-column grid. Without images the adapter is
            // cleared, so a recycled row does not show another question's pictures.
            if (itemQaEntity.reply.get(0).img != null && itemQaEntity.reply.get(0).img.size() > 0) {
                ReplyImgsAdapter picsAdapter = new ReplyImgsAdapter(context, itemQaEntity.reply.get(0).img);
                holder.replyImgs.setLayoutManager(new GridLayoutManager(
                        context, 3, GridLayoutManager.VERTICAL, false));
                holder.replyImgs.setAdapter(picsAdapter);
            } else {
                holder.replyImgs.setAdapter(null);
            }
        } else {
            holder.answerLayout.setVisibility(View.GONE);
        }

        // Ignore repeated clicks within 900 ms
        RxView.clicks(holder.itemLayout)
                .throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(object -> openPostDetail(itemQaEntity, object));

        // post must be non-null. Its images get the same grid treatment and are cleared when
        // absent.
        if (itemQaEntity.post.getImgs() != null && itemQaEntity.post.getImgs().size() > 0) {
            PicsImgsAdapter picsAdapter = new PicsImgsAdapter(context, itemQaEntity.post.getImgs());
            holder.postImgs.setLayoutManager(new GridLayoutManager(
                    context, 3, GridLayoutManager.VERTICAL, false));
            holder.postImgs.setAdapter(picsAdapter);
        } else {
            holder.postImgs.setAdapter(null);
        }
    }

    /**
     * qaBean must be non-null, and items points to qaBean.list itself, not a copy.
     */
    public void setData(QaBean qaBean, String listId, int listType) {
        this.qaBean = qaBean;
        this.items = qaBean.list;
        this.listId = listId;
        this.listType = listType;
    }

    /**
     * Both the text and the whole footer layout are hidden on each bind, so the footer row shows
     * nothing; the header's click handler opens the same list.
     */
    public void bindFooter(ViewHolderFooter holder, int position) {
        holder.moreDes.setText("查看全部问答");
        holder.moreDes.setVisibility(View.GONE);
        holder.itemLayout.setVisibility(View.GONE);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listId);
                bundle.putInt("type", listType);
                CommonListActivity.open(context, bundle, CommonListActivity.TYPE_QA);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the header plus every question, and one more for the footer when has_more is "1".
        // Three questions give 5 with more and 4 without.
        if(qaBean == null) return 0;
        if ("1".equals(qaBean.has_more)) {
            return items.size() + 2;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, items.size() + 1 is the footer, and everything between is a
        // question. With three questions, positions 1 to 3 are questions and 4 is the footer,
        // which only exists when getItemCount counted it.
        if(position == 0){
            return 10;
        } else if (position == items.size() + 1) {
            return 12;
        }else {
            return 11;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 11) {
            ZoneAskAdapter.QaViewHolder viewHolderCarousel = (ZoneAskAdapter.QaViewHolder) holder;
            // Shifts past the header, so adapter position 1 binds list index 0.
            int listPosition = position - 1;
            bindQa(viewHolderCarousel,listPosition,qaBean.list.get(listPosition));
        }else if(getItemViewType(position) == 10){
            ViewHolderHeader holderHeader = (ViewHolderHeader) holder;
            bindHeader(holderHeader,position);
        } else {
            ViewHolderFooter holderFooter = (ViewHolderFooter) holder;
            bindFooter(holderFooter, position);
        }
    }
    /**
     * vlayout uses the helper passed to the constructor.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_more_header_2, parent, false);
            ViewHolderHeader holderHeader = new ViewHolderHeader(v);
            return holderHeader;
        }  else if (viewType == 12) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_more_footer, parent, false);
            ViewHolderFooter holderFooter = new ViewHolderFooter(v);
            return holderFooter;
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qa_layout, parent, false);
            return new ZoneAskAdapter.QaViewHolder(v);
        }
    }



    /**
     * An inner class rather than a static one, so its constructor can read the adapter's context
     * for dip2px. The grid decorations are added in the constructor, once per holder, because
     * adding them on each bind would stack spacing on recycled rows.
     */
    class QaViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        LinearLayout answerLayout;
        SyTextView askText;
        SyTextView answerText;
        RecyclerView postImgs;
        RecyclerView replyImgs;
        View divideLine;

        public QaViewHolder(View v) {
            super(v);
            itemLayout = (LinearLayout) v.findViewById(R.id.item_qa_ll);
            answerLayout = (LinearLayout) v.findViewById(R.id.answer_ll);
            askText = v.findViewById(R.id.ask);
            answerText = v.findViewById(R.id.answer);
            postImgs = v.findViewById(R.id.post_imgs);
            replyImgs = v.findViewById(R.id.reply_imgs);
            divideLine = v.findViewById(R.id.devide_line);
            // Reply and post images go in a 3-column grid with 5dp spacing.
            replyImgs.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2px(context, 5), false));
            postImgs.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2px(context, 5), false));
        }
    }
}
