/*
 * Lists diaries for the profile shown by the hosting UserProfileActivity, paged from the server,
 * and pauses inline video rows as they scroll away. onAttach casts the host and requests page 0,
 * and onCreateView builds the views and calls setupAndReset to attach the adapter, layout manager,
 * divider and scroll listener. Each successful response fills diaryList, which the adapter shares
 * by reference, switches between header text and an empty view, and advances page while has_more
 * is 1. Scrolling to the last row while idle requests the next page, and every scroll event checks
 * the attached video players. The fragment registers on the default EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.divider.HorizontalDividerItemDecoration;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.TextViewUtils;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.EmptyEvent;
import com.selvarix.soyoungapp.main.mine.userinfo.adapter.TabsDiarysAdapter;
import com.selvarix.soyoungapp.net.GetRecoverfallRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabsDiarysFragment extends BaseFragment implements ResettableFragment {

    /**
     * Supplies the uid, intentType and mCertified_id that shape each request. The cast in onAttach
     * throws if the host activity is not a UserProfileActivity.
     */
    private UserProfileActivity profileActivity;
    private RecyclerView recyclerView;
    private TabsDiarysAdapter adapter;
    private LinearLayout loadingView;
    private RelativeLayout emptyView;
    private TextView emptyText;
    private LinearLayoutManager layoutManager;
    /**
     * True allows a scroll-triggered request. The trigger sets it false, and only a successful
     * response sets it back.
     */
    private boolean isLoading=true;
    /**
     * Handed to the adapter through setPageMode in setupAndReset.
     */
    private int listMode=1;

    /**
     * Raised to true whenever an EmptyEvent is delivered.
     */
    public boolean refreshNeeded = false;

    private int page=0;
    /**
     * Sent to the server as a string, so it is kept as text rather than an int.
     */
    private String pageSize = "20";
    private int hasMore = 1;
    private List<DiaryListModelNew> diaryList= new ArrayList<>();

    @Override
    protected int getContentID() {
        // Reports the recycler view's id to BaseFragment through this override.
        return R.id.recyclerView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        profileActivity=(UserProfileActivity) getActivity();

        // Resets to the first page and starts loading as soon as the host activity is known.
        page=0;
        loadDiaries(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the unregister call in onDestroy. EventBus requires a @Subscribe method on
        // the class, and onEventMainThread provides it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_diarys, null);
        recyclerView= (RecyclerView) view.findViewById(R.id.recyclerView);
        // Lets the RecyclerView skip a full relayout when adapter contents change, because its own
        // size does not depend on them.
        recyclerView.setHasFixedSize(true);
        loadingView= (LinearLayout) view.findViewById(R.id.loading);
        emptyView = (RelativeLayout)view.findViewById(R.id.rlLiveEmpty);
        emptyText=(TextView)view.findViewById(R.id.textView);

        loadingView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Retries the current page, which a failed response leaves unchanged.
                loadDiaries(page);
            }
        });
        setupAndReset();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void loadDiaries(int pager){
        // Storing pager lets the response callback tell whether this was a first-page load that
        // must clear the list.
        page=pager;
        int type= profileActivity.intentType;
        String certified_id = "";
        String diary_type = "";
        String selfOnly = "";
        String uid=profileActivity.intentUid;
        // intentType picks the filter. Type 1 sets selfOnly only when the viewed uid matches the
        // signed-in uid, ignoring case. Type 2 sends mCertified_id as certified_id, and type 3
        // sends that same field as diary_type. Any other type leaves all three filters as empty
        // strings.
        switch (type){
            case 1:
                if(UserDataSource.getInstance().getUid().equalsIgnoreCase(profileActivity.intentUid)){
                    selfOnly = "1";
                }
                break;
            case 2:
                certified_id=profileActivity.mCertified_id;
                selfOnly = "1";
                break;
            case 3:
                diary_type=profileActivity.mCertified_id;
                selfOnly = "1";
                break;
        }

        GetRecoverfallRequest dataRequest=new GetRecoverfallRequest(pager+"", pageSize,"", uid, certified_id, diary_type,selfOnly, new HttpResponse.Listener<DiaryListResponseModel>() {
            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                loadingView.setVisibility(View.GONE);
                if (response != null && response.isSuccess()) {
                    // Clearing on page 0 before appending makes a reload from the first page
                    // replace the rows instead of duplicating them.
                    if(page==0){
                        diaryList.clear();
                    }
                    DiaryListResponseModel responseModel=response.result;
                    hasMore = responseModel.getHas_more();
                    adapter.setLoadingState(hasMore);
                    List<DiaryListModelNew> list=responseModel.getList();
                    diaryList.addAll(list);
                    // Reopens the scroll trigger. After a failed scroll-triggered request it stays
                    // false, so only a click on the loading view retries.
                    isLoading=true;

                    if(diaryList.size()<1){
                        emptyView.setVisibility(View.VISIBLE);

                        // Another user's profile shows a plain message. On one's own profile the
                        // message is styled, and the empty view becomes a shortcut to the
                        // new-diary route with isGoWriteDiary set.
                        if(!UserDataSource.getInstance().getUid().equalsIgnoreCase(profileActivity.intentUid)){
                            emptyText.setText(R.string.person_no_diary_other);
                        } else {
                            emptyText.setText(R.string.person_no_diary_self);
                            emptyText.setTextColor(ResUtils.getColor(R.color.topbar_btn));
                            TextViewUtils.applyStyle(emptyText);

                            emptyView.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    new Router("/app/new_diary")
                                            .build()
                                            .withBoolean("isGoWriteDiary", true)
                                            .navigation(context);
                                }
                            });
                        }
                    }else{
                        emptyView.setVisibility(View.GONE);
                        // The header text comes from total_title only when at least one diary is
                        // listed.
                        adapter.setHeaderText(responseModel.getTotal_title());
                    }
                    adapter.notifyDataSetChanged();

                    // Advanced after the list is updated. Example: page 2 with has_more 1 makes
                    // the next request ask for page 3, while has_more 0 keeps page at 2 and the
                    // scroll trigger stops.
                    page= hasMore == 1 ? page + 1 : page;

                    if(diaryList!=null&&diaryList.size()!=0){
                        recyclerView.setEnabled(true);
                    }else{
                        recyclerView.setEnabled(false);
                    }

                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
        sendRequest(dataRequest);
    }

    @Override
    public void setupAndReset() {
        adapter=new TabsDiarysAdapter(profileActivity, diaryList);
        adapter.setPageMode(listMode);

        layoutManager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds a divider between rows in the common background color, sized by the dp_10 dimension
        // resource.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(profileActivity).color(getResources().getColor(R.color.common_bg)).sizeResId(R.dimen.dp_10).build());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
               // Requires an idle stop with the last visible position equal to the adapter count
               // minus one. For example, 21 items need position 20. isLoading is cleared before
               // the request so a second idle event cannot send a duplicate.
               if(isLoading && hasMore == 1&&newState == RecyclerView.SCROLL_STATE_IDLE&&layoutManager!=null&&(layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount())) {
                   LogUtils.debug("==========recyclerFooter:::");
                   isLoading = false;
                   loadDiaries(page);
               }
           }

           @Override
           public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
               super.onScrolled(recyclerView, dx, dy);
               // Passes the first completely visible position so that row's player is skipped
               // while the other attached rows are checked.
               pauseOffscreenVideos(recyclerView, layoutManager.findFirstCompletelyVisibleItemPosition());
           }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // playingVideo holds the last player that pauseOffscreenVideos examined, and it stays null
        // if no scroll has reached a video row.
        if(playingVideo!=null){
            playingVideo.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent event) {
        refreshNeeded = true;
    }


    /**
     * Last player examined by pauseOffscreenVideos, overwritten on each matching row and released
     * in onDestroy.
     */
    JZVideoPlayerStandard playingVideo;

    /**
     * Walks the attached child views by index. Null children are skipped, as are rows without a
     * videoPlay view and the child whose adapter position equals firstVisibleItem. Any exception
     * is printed and swallowed, so scrolling continues.
     */
    public void pauseOffscreenVideos(RecyclerView rView, int firstVisibleItem){
        try{
            int i =0;
            while(rView != null && i < rView.getChildCount()){
                if(rView.getChildAt(i) == null || rView.getChildAt(i).findViewById(R.id.videoPlay) == null || rView.getChildAdapterPosition(rView.getChildAt(i)) == firstVisibleItem){
                    i++;
                    continue;
                }


                playingVideo = (JZVideoPlayerStandard) rView.getChildAt(i).findViewById(R.id.videoPlay);
                Rect r = new Rect();
                // Fills r with the part of the player that is visible, in the player's own
                // coordinates.
                playingVideo.getLocalVisibleRect(r);
                int h = playingVideo.getHeight();
                //if playing video is off screen, pause it
                if (r.top > 200 || r.bottom < h/2) {
                    // Only a player whose currentState equals 3 is released, and others are left
                    // as they are.
                    if (playingVideo.currentState == 3)
                        playingVideo.release();
                }

                i++;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
