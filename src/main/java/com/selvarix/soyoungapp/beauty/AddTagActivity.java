/*
 * Shows the list of tags received in the "tag" extra and lets the user add more. The top-right
 * button opens AddTagSearchActivity for a result, and the returned "id:name" string becomes a new
 * TagModel appended to the list. Leaving by the top-left button, the back key or a right swipe
 * returns the current list in the "tag" extra with RESULT_OK. Touches on the layout and the list
 * go through a GestureDetector, and onFling is its only callback that does anything.
 */
package com.selvarix.soyoungapp.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.model.TagModel;
import com.fenberex.component_data.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    Context context;
    TopBar topBar;
    LinearLayout layout;
    ListView listView;
    TagListAdapter adapter;
    TagModel newTag;
    private GestureDetector gestureDetector;
    /**
     * onCreate replaces this with the list from the intent, and that object is the one that gets
     * extended and sent back.
     */
    List<TagModel> tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_tag);
        // The caller must supply the "tag" list, because initViews calls tags.size() right after
        // this.
        tags = getIntent().getParcelableArrayListExtra("tag");
        context = this;
        gestureDetector = new GestureDetector(this);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page by class name, with the shared entry_num, each time the screen returns
        // to the foreground.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController
                .getInstance().entry_num).setPageParams();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    public void initViews() {

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(R.drawable.new_top_left_btn);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("tag", (ArrayList) tags);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        topBar.setRightImg(getResources().getDrawable(R.drawable.tag_add));
        topBar.setRightClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                Intent intent = new Intent(context, AddTagSearchActivity.class);
                // Request code 100 is the one onActivityResult matches to read the picked tag.
                startActivityForResult(intent,100);
            }
        });
        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setOnTouchListener(this);
        // Being long-clickable makes the layout take the touch-down, so it keeps getting the move
        // and up events the detector needs to see a fling.
        layout.setLongClickable(true);
        listView = (ListView) findViewById(R.id.tag_list);

        adapter = new TagListAdapter(context, tags,0);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(this);
        setTitle(tags.size());
    }

    public void initData() {
    }

    public void setTitle(int size) {
        // The count is passed as a string into the add_tag_title format resource.
        topBar.setTitle(String.format(context.getResources().getString(R.string.add_tag_title), "" + size));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // A search screen closed without setResult, for example by a swipe, comes back cancelled
        // and is ignored here.
        if(resultCode == Activity.RESULT_OK){
            switch(requestCode){
                case 100:
                        newTag = new TagModel();
                        // This expects the search screen's id:name format: "12:nose" gives id 12
                        // and name nose. With more colons, only the first two parts are used.
                        newTag.setTag_id(intent.getStringExtra("tag").split(":")[0]);
                        newTag.setTag_name(intent.getStringExtra("tag").split(":")[1]);
                        tags.add(newTag);
                        adapter.notifyDataSetChanged();
                        setTitle(tags.size());
                    break;
                default:

            }
        }
    }
    @Override
    public boolean onDown(MotionEvent arg0) {

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // A right swipe means more than 100 px to the right, less than 100 px of vertical drift
        // and any nonzero speed. A touch-down at (50,300) lifted at (200,340) moves 150 across and
        // 40 down, so the list is returned. A 150 px swipe to the left is not accepted.
        if ((e2.getX() - e1.getX() > 100) && Math.abs(velocityX) > 0
                && Math.abs(e1.getY() - e2.getY()) < 100) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("tag", (ArrayList) tags);
            setResult(Activity.RESULT_OK, intent);
            finish();
            // Only this exit sets the slide-out animation; the button and back-key exits use the
            // default.
            overridePendingTransition(0, R.anim.out_to_left);

        }

        return false;
    }
    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Each touch goes to the detector, and when it reports false the touched view still
        // handles the event itself.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = false;
        // Only the first back press is handled here. Repeats from a held key, and all other keys,
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("tag", (ArrayList) tags);
            setResult(Activity.RESULT_OK, intent);
            finish();
            ret = true;
        } else {

            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
