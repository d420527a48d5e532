/*
 * Shows one album of a hospital's official pictures and chooses the adapter and layout by album
 * id. newInstance stores the album and hospital ids as arguments, and onCreate reads them back.
 * onCreateView inflates the layout and runs initView, which picks the adapter and the default
 * empty-state text. The owner then calls setContentData with the fetched items, which fills the
 * list once or shows the empty state.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.widget.HosPicItemDecoration;

import java.util.List;

public class HospitalOfficialPictureFragment extends BaseFragment {


    private String albumId;
    private String hospitalId;

    public RecyclerView recyclerView;
    private HospitalOfficialPictureBaseAdapter adapter;


    private LinearLayout emptyLl;
    private SyTextView emptyTv;
    private View bottomView;

    /**
     * onCreate calls getArguments() with no null check, so create the fragment through this
     * factory. The keys here must match the ones read there.
     */
    public static HospitalOfficialPictureFragment newInstance(String albumId, String hospitalId) {
        HospitalOfficialPictureFragment fragment = new HospitalOfficialPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("albumId", albumId);
        bundle.putString("hospital_id", hospitalId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumId = getArguments().getString("albumId");
        hospitalId = getArguments().getString("hospital_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital_offical_picture, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.official_recycler_view);
        // Album ids "12" and "7" get a two-column grid of images and videos, "4" a two-column grid
        // with HospitalStarPhotoAdapter, and "1" and "2" vertical lists. Any other id leaves
        // adapter null.
        if ("12".equals(albumId) || "7".equals(albumId)) {
            adapter = new HospitalOfficialPictureAdapter(context);
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new HosPicItemDecoration(SystemUtils.dp2px(context, 5)));
        } else if ("4".equals(albumId)) {
            adapter = new HospitalStarPhotoAdapter(context);
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new HosPicItemDecoration(SystemUtils.dp2px(context, 5)));
        } else if ("1".equals(albumId)){
            adapter = new HospitalQualificationAdapter(context);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
        }else if ("2".equals(albumId)){
            adapter = new HospitalHonorDisplayAdapter(context);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        recyclerView.setAdapter(adapter);

        RelativeLayout.LayoutParams recyclerViewLp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // The cast needs the recycler view's parent in fragment_hospital_offical_picture to be a
        // RelativeLayout.
        recyclerViewLp.topMargin = SystemUtils.dp2px(context, 0);

        emptyLl = (LinearLayout) view.findViewById(R.id.official_picture_empty_ll);
        emptyTv = (SyTextView) view.findViewById(R.id.official_picture_empty_tv);
        bottomView = view.findViewById(R.id.bottom_view);

        String string = "";
        // Sets the default empty-state text for each album id. Any other id leaves it empty, and
        // setContentData replaces it when given a non-empty msg.
        switch (albumId) {
            case "12":
            case "7":
                string = "这家机构还没有上传案例图片哦～";

                break;
            case "4":
                string = "这家机构还没有上传合作明星呐～";
                break;
            case "1":
                string = "这家机构还没有上传执业资格照片哦～";
                break;
            case "2":
                string = "这家机构还没有上传获奖照片哦～";
                break;
            default:
                break;
        }
        emptyTv.setText(string);
    }

    /**
     * Call only after onCreateView, since this uses the views found in initView. Non-empty data
     * goes into the adapter only while the adapter has no items, so a second call with data keeps
     * the first items but still shows the list. Null or empty data shows the empty state, with msg
     * as its text when msg is non-empty. bottomView is visible exactly when the empty state is.
     */
    public void setContentData(List<HospitalOfficialPictureItemBean> data, String msg) {
        if (data != null && data.size() > 0) {
            // adapter is null for album ids that initView does not handle, and then non-empty data
            // changes nothing.
            if (adapter != null) {
                if (adapter.getItemCount() == 0) {
                    adapter.setmContentData(data);
                    adapter.notifyDataSetChanged();
                }
                emptyLl.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                emptyTv.setText(msg);
            }
            emptyLl.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
