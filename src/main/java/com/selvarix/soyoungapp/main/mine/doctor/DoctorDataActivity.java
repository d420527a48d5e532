/*
 * Shows a doctor's details through a bound bean and a three-column photo grid. onCreate binds an
 * empty DoctorDataBean and attaches an adapter that shares the photos list, then requests the data
 * by the "doctor_id" extra. A successful response is copied into the bound bean and the photo list
 * is refilled so the grid updates; the photo section is hidden when there are no photos.
 */
package com.selvarix.soyoungapp.main.mine.doctor;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.EntityUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityDoctorDataBinding;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorDataBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorPhotoEntity;
import com.selvarix.soyoungapp.main.mine.doctor.req.DoctorDataRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/doctor_data")
public class DoctorDataActivity extends BaseActivity {
	private ActivityDoctorDataBinding binding;
	private DoctorPhotoAdapter photoAdapter;
	private DoctorDataBean doctorData;
	private String doctorId;
	/**
	 * This is the same list instance the adapter holds, so clearing and refilling it here changes
	 * what the grid shows.
	 */
	private List<ItemDoctorPhotoEntity> photos = new ArrayList<>();

	private void loadDoctorData() {
		doctorId = getIntent().getStringExtra("doctor_id");
		HttpManager.send(new DoctorDataRequest(doctorId ,new HttpResponse.Listener<DoctorDataBean>() {
			@Override
			public void onResponse(HttpResponse<DoctorDataBean> response) {
				DoctorDataBean entity = response.result;
				// Only an errorCode of "0" updates the screen; any other code leaves it as it was.
				if("0".equals(entity.errorCode)) {
					// doctorData stays the object bound in onCreate; the photo check below reads
					// it after the copy.
					EntityUtils.copyProperties(doctorData, entity);
					if (doctorData.doctor_photo.size() == 0){
						binding.photoKey.setVisibility(View.GONE);
					}else {
						photos.clear();
						photos.addAll(entity.doctor_photo);
						// The adapter reads the shared list, so it only needs notifying after the
						// refill.
						photoAdapter.notifyDataSetChanged();
						binding.photoKey.setVisibility(View.VISIBLE);
					}
				}

			}
		}));
	}

	public static void open(Context context, String doctorId) {
		new Router("/app/doctor_data").build()
				.withString("doctor_id", doctorId)
				.navigation(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_data);
		doctorData = new DoctorDataBean();
		binding.setEntity(doctorData);


		binding.list.setLayoutManager(new GridLayoutManager(context,3, GridLayoutManager.VERTICAL, false));
		// Three columns, with 2dp spacing converted to pixels for this screen.
		binding.list.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 2), false));
		photoAdapter = new DoctorPhotoAdapter(context,photos);
		binding.list.setAdapter(photoAdapter);

		loadDoctorData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracks the page with the doctor id that loadDoctorData read during onCreate.
		statisticBuilder.setPage("doctor_detail", LoginDataCenterController.getInstance().userKey)
				.setCurrPageExt("doctor_id",doctorId);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
}
