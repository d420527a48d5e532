/*
 * Bottom panel that lets the user pick one option from a list passed in as JSON and returns the
 * chosen index. onCreate loads the list, then builds the animations, then the views, because the
 * adapter shares antList and the panel starts with the enter animation. A row tap makes that item
 * the only one whose check string is "1" and records checkedIndex. The back key and the OK button
 * both play the exit slide and then finish with result code 125 and the index in the num extra; a
 * tap on the outer layout finishes without setting that result.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.ui.main.yuehui.model.AntCheckLater;

import java.util.ArrayList;
import java.util.List;

public class AntCheckLaterNumActivity extends BaseActivity {

    private RelativeLayout mainLayout, panelLayout;
    private RecyclerView recyclerView;
    private SyTextView okButton;

    private AntCheckLaterAdapter adapter;

    private Animation enterAnimation;
    private Animation exitAnimation;

    private List<AntCheckLater> antList = new ArrayList<>();
    /**
     * Stays -1 until a row is picked, so confirming without a choice returns -1.
     */
    private int checkedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ant_check_later_num);
        // With swipe-back off, the panel only closes through the back key, the OK button or the
        // outer tap.
        setSwipeBackEnable(false);

        loadDataSource();
        initAnimations();
        initViews();
        initPlaceholder();
    }

    private void initPlaceholder() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports a page view on every resume, with the entry number and no page parameters.
        statisticBuilder
                .setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void loadDataSource() {
        // A missing extra or a parse that yields null leaves antList empty, and the panel then
        // shows no rows.
        if (getIntent().hasExtra("antDataSource")) {
            String postString = getIntent().getStringExtra("antDataSource");
            List<AntCheckLater> list = JSON.parseArray(postString, AntCheckLater.class);
            if (list != null) {
                antList.addAll(list);
            }
        }
    }
    @Override
    protected int getContentID() {
        return R.id.rlPanel;
    }
    private void initViews() {
        // ARGB color with alpha 0x4c, that is 76 of 255 or about 30%, giving a translucent black
        // backdrop behind the panel.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4c000000));
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        panelLayout = (RelativeLayout) findViewById(R.id.rlPanel);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter holds antList itself, so flag changes made by the listener show up after
        // notifyDataSetChanged.
        adapter = new AntCheckLaterAdapter(context, antList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        okButton = (SyTextView) findViewById(R.id.ok);

        // Attached before the first draw, so the panel slides in when it first appears.
        panelLayout.setAnimation(enterAnimation);

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setItemListener(new OnItemCheckListener() {
            @Override
            public void onItemChecked(int viewType, int position) {

                // Every flag is reset before one is set, which keeps at most one item at "1"; the
                // full refresh then redraws every row's check image.
                for (AntCheckLater ant : antList) {
                    ant.check = "0";
                }
                antList.get(position).check = "1";
                checkedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        okButton.setOnClickListener(createOkClickListener());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same animated exit as OK, so the chosen index is returned in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithResult();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private View.OnClickListener createOkClickListener() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                exitWithResult();
            }
        };
    }

    private void exitWithResult() {
        try {
            // Setting the result and finishing wait for onAnimationEnd; the panel is hidden while
            // the exit animation is attached to it.
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setResult(125, new Intent().putExtra("num", checkedIndex));
                    finish();
                }
            });

            panelLayout.clearAnimation();
            panelLayout.setAnimation(exitAnimation);
            panelLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(125, new Intent().putExtra("num", checkedIndex));
            finish();
        }
    }

    private void initAnimations() {
        // Enter slides the panel up from one full own height below its place to its place; exit
        // does the reverse; both take 300 ms.
        enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        enterAnimation.setDuration(300);
        exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        exitAnimation.setDuration(300);
    }

    @Override
    protected void onDestroy() {
        // Detaches any animation still running on the panel before the base teardown.
        panelLayout.clearAnimation();
        panelLayout.setAnimation(exitAnimation);
        super.onDestroy();
    }

    public interface OnItemCheckListener {
        void onItemChecked(int viewType, int position);
    }

    /**
     * Row views; root is looked up inside the row, not in the activity layout.
     */
    class AntCheckLaterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        SyTextView hintText;
        SyTextView dateText;
        ImageView checkImage;

        AntCheckLaterViewHolder(View itemView) {
            super(itemView);

            root = (RelativeLayout) itemView.findViewById(R.id.rlMain);
            hintText = (SyTextView) itemView.findViewById(R.id.ant_hint);
            dateText = (SyTextView) itemView.findViewById(R.id.ant_date);
            checkImage = (ImageView) itemView.findViewById(R.id.ivCheck);
        }
    }

    public class AntCheckLaterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<AntCheckLater> items;

        private OnItemCheckListener itemListener = null;

        public AntCheckLaterAdapter(Context context, List<AntCheckLater> items) {
            this.context = context;
            this.items = items;
        }

        public void setItemListener(OnItemCheckListener listener) {
            this.itemListener = listener;

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.ant_check_adapter, parent, false);
            return new AntCheckLaterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            AntCheckLaterViewHolder holder = (AntCheckLaterViewHolder) viewHolder;
            bindItem(holder, index);

        }

        /**
         * The checked image comes only from the item's check string, so each row reflects antList
         * after a refresh.
         */
        private void bindItem(AntCheckLaterViewHolder holder, final int position) {
            final AntCheckLater item = items.get(position);
            if ("1".equals(item.check)) {
                holder.checkImage.setImageResource(R.drawable.ant_check);
            } else {
                holder.checkImage.setImageResource(R.drawable.ant_un_check);
            }
            // The hint fills price and then num into its format string; the date line uses txt.
            String hint = String.format(getString(R.string.ant_hint_format), item.price, item.num);
            String date = String.format(getString(R.string.ant_date_format), item.txt);

            holder.hintText.setText(hint);
            holder.dateText.setText(date);

            holder.root.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Tapping the row that is already checked does nothing. The view type passed
                    // on is 0, since this adapter keeps the default getItemViewType, and position
                    // is the one captured when the row was bound.
                    if (AntCheckLaterAdapter.this.itemListener != null && !"1".equals(item.check)) {
                        AntCheckLaterAdapter.this.itemListener.onItemChecked
                                (AntCheckLaterAdapter
                                        .this.getItemViewType(position), position);
                    }
                }
            });
        }
    }
}
