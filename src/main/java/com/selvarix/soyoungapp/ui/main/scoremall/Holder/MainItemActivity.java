/*
 * Wraps the activity list item: the constructor inflates the layout and finds its views, and
 * setData shows the bean's background drawable in the title image, skipping a repeat of the same
 * bean instance.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.Holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ActivityBean;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallBaseBean;

public class MainItemActivity{
    private ImageView activityTitle;
    private View top;
    private View bottom;
    private View bottomLine;

    private ActivityBean activityBean;

    private final View mContentView;

    public MainItemActivity(Context context) {
        mContentView=View.inflate(context, R.layout.list_item_activity,null);

        activityTitle= (ImageView) mContentView.findViewById(R.id.tv_main_activity_title);
        top=mContentView.findViewById(R.id.list_item_activity_top);
        bottom=mContentView.findViewById(R.id.list_item_activity_bottom);
        bottomLine=mContentView.findViewById(R.id.list_item_activity_bottom_line);
    }

    private void init() {
        // getBg is used as a drawable resource id, so it must name a valid resource.
        activityTitle.setImageResource(activityBean.getBg());
    }

    public View getView() {
        return mContentView;
    }

    public void setData(ScoreMallBaseBean baseBean) {
        ActivityBean temp=(ActivityBean)baseBean;
        // Compares by reference only; an equal but different instance still sets the image again.
        if (this.activityBean==temp){
            return;
        }

        this.activityBean = temp;

        init();

    }
}
