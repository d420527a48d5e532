/*
 * Shows a bottom panel over a translucent backdrop that lists AntCheckLater options passed in as a
 * JSON array and lets the user pick one. The activity and its inner AntCheckAdapter share the same
 * mList, so the click handler rewrites each item's check flag and then asks the adapter to rebind.
 * The OK button and the back key both run onFinish, which slides the panel down and returns result
 * code 125 with the picked position under "num". Tapping the backdrop finishes at once without
 * setting a result.
 */
package com.selvarix.soyoungapp.ui.yuehui;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.AntCheckLater;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/ant_check_later_num")
public class AntCheckLaterNumActivity extends BaseActivity {
    /**
     * Owned here and handed by reference to the adapter; it is filled from the intent before the
     * adapter is built.
     */
    private List<AntCheckLater> mList = new ArrayList<>();
    private RecyclerView recyclerView;
    private Animation animShow, animHide;
    private RelativeLayout rlMain, rlPanel;
    private AntCheckAdapter mAdapter;
    private SyTextView okBtn;

    /**
     * Position of the picked row, or -1 while no row has been tapped; sent back under "num".
     */
    private int resultNum = -1;

    @Override
    protected int getContentID() {
        return R.id.rlPanel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ant_check_later_num);
        setSwipeBackEnable(false);
        // Order matters: the list must be filled and both animations built before initView, which
        // gives mList to the adapter and attaches animShow to the panel.
        getintentData();
        initAnims();
        initView();
        getData();
    }

    private View.OnClickListener getCloseClick() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onFinish();
            }
        };
    }

    private void getData() {
    }

    private void getintentData() {
        // The extra is parsed as a JSON array; when it is absent or parsing yields null, the list
        // stays empty and the panel shows no rows.
        if (getIntent().hasExtra("antDataSource")) {
            List<AntCheckLater> tempList = JSON.parseArray(getIntent().getStringExtra("antDataSource"), AntCheckLater.class);
            if (tempList != null) {
                mList.addAll(tempList);
            }
        }
    }

    private void initAnims() {
        // Both animations move only vertically, measured in the panel's own height: animShow
        // starts one full height below and ends in place, so the panel slides up, and animHide
        // does the reverse. Each runs 300 ms.
        animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        animShow.setDuration(300);
        animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        animHide.setDuration(300);
    }

    private void initView() {
        // Translucent black window background behind the panel.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4C000000));

        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        rlPanel = (RelativeLayout) findViewById(R.id.rlPanel);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mAdapter = new AntCheckAdapter(context, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);

        okBtn = (SyTextView) findViewById(R.id.ok);

        // An attached animation with no start time plays when the panel is first drawn.
        rlPanel.setAnimation(animShow);
        // Closes immediately, skipping the slide-out and leaving the result unset.
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int position) {
                // Single choice: every flag is cleared, then only the tapped row is marked. With
                // three rows and a tap on row 2, the flags become "0","0","1" and resultNum
                // becomes 2; the full rebind refreshes every row's icon.
                for (AntCheckLater bean : mList) {
                    bean.check = "0";
                }
                mList.get(position).check = "1";
                resultNum = position;
                mAdapter.notifyDataSetChanged();
            }
        });

        okBtn.setOnClickListener(getCloseClick());
    }

    /**
     * The result is set only when animHide ends, right before finish; if setting up the animation
     * throws, the same result is sent and the activity finishes at once.
     */
    private void onFinish() {
        try {
            animHide.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    setResult(125, new Intent().putExtra("num", resultNum));
                    finish();
                }
            });
            rlPanel.clearAnimation();
            rlPanel.setAnimation(animHide);
            rlPanel.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(125, new Intent().putExtra("num", resultNum));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        rlPanel.clearAnimation();
        rlPanel.setAnimation(animHide);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onFinish instead of super, so the slide-out and result run in place of
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds each AntCheckLater to a row showing a check icon, a price and count hint, and a date
     * line. It reads the same list object the activity mutates, so changes appear after a notify
     * call.
     */
    public class AntCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<AntCheckLater> mItems;
        private Context context;
        private OnItemClickListener mOnItemClickListener = null;

        public AntCheckAdapter(Context context, List<AntCheckLater> mItems) {
            this.context = context;
            this.mItems = mItems;
        }

        private void setItemView(AntHolder holder, final int position) {
            final AntCheckLater bean = mItems.get(position);

            // Only the exact string "1" counts as checked; any other value, null included, shows
            // the unchecked icon.
            if ("1".equals(bean.check)) {
                holder.ivCheck.setImageResource(R.drawable.ant_check);
            } else {
                holder.ivCheck.setImageResource(R.drawable.ant_un_check);
            }

            // Both strings come from format resources: price and num fill the hint, and txt fills
            // the date.
            String hint = String.format(getString(R.string.ant_hint_format), bean.price, bean.num);
            String date = String.format(getString(R.string.ant_date_format), bean.txt);

            holder.ant_hint.setText(hint);
            holder.ant_date.setText(date);


            // bean's flag is read at tap time, so tapping the row that is already checked does
            // nothing.
            holder.rlMain.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View view) {
                    if (mOnItemClickListener != null) {
                        // getItemViewType isn't overridden here, so the base adapter supplies 0 as
                        // the first argument.
                        if (!"1".equals(bean.check))
                            mOnItemClickListener.onItemClick(getItemViewType(position), position);
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            setItemView((AntHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, so viewType is ignored.
            View view = LayoutInflater.from(context).inflate(R.layout.ant_check_adapter, parent, false);
            return new AntHolder(view);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        class AntHolder extends RecyclerView.ViewHolder {
            SyTextView ant_hint;
            SyTextView ant_date;
            ImageView ivCheck;
            RelativeLayout rlMain;

            AntHolder(View itemView) {
                super(itemView);
                rlMain = itemView.findViewById(R.id.rlMain);
                ant_hint = itemView.findViewById(R.id.ant_hint);
                ant_date = itemView.findViewById(R.id.ant_date);
                ivCheck = itemView.findViewById(R.id.ivCheck);
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int type, int position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view named by the context's simple class name, with the current user key
        // and no page parameters, then hands it to the statistics tracker.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
