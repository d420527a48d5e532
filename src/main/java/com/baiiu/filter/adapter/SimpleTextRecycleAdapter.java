/*
 * Base RecyclerView adapter that renders each list item into a FilterCheckedTextView inflated from
 * one row layout, with subclasses supplying the label through provideText. Binding marks the row
 * whose position equals selectPosition as selected and forwards taps, with the item and its
 * position, to an optional right-item listener. initCheckedTextView is an empty hook run before
 * each bind so subclasses can style the view.
 */
package com.baiiu.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baiiu.filter.R;
import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.List;

public abstract class SimpleTextRecycleAdapter<T> extends BaseBaseRecycleAdapter<T> {
  private final LayoutInflater inflater;

  protected void initCheckedTextView(FilterCheckedTextView v) {

  }

  public SimpleTextRecycleAdapter(List<T> list, Context context) {
    super(list, context);
    inflater = LayoutInflater.from(context);
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    // The hook runs before text and selection are set, so anything it changes on those two
    // properties is overwritten by the lines below.
    initCheckedTextView(holder.checkedTextView);
    final T item = list.get(position);
    holder.checkedTextView.setText(provideText(item));
    holder.checkedTextView.setSelected(selectPosition == position);

    holder.checkedTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still receives taps; with no listener the tap does nothing.
        if (onRightItemClickListener != null) onRightItemClickListener.onRightItemClick(item, position);
      }
    });
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself.
    return new ViewHolder(inflater.inflate(R.layout.lv_item_filter_recycle, parent, false));
  }

  public abstract String provideText(T item);

  //---------------------extra---------------------

  public OnRightItemClickListener onRightItemClickListener;


  //监听点击
  public void setOnRightItemClickListener(OnRightItemClickListener clickListener) {
    onRightItemClickListener = clickListener;
  }

  public interface OnRightItemClickListener<T> {
    void onRightItemClick(T t, int position);
  }
}
