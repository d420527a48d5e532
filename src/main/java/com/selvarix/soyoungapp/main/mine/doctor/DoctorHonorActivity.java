/*
 * Lists a doctor's honour certificates with tap-to-zoom, the same pattern as the certificates
 * screen but with an error-coded response. onCreate binds a DoctorHonorViewModel, installs the
 * item click handler and starts loading; the response's data list replaces viewModel.items, which
 * the bound list shows. The "doctor_id" extra is read at load time and reported again on each
 * resume.
 */
package com.selvarix.soyoungapp.main.mine.doctor;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityDoctorHonorBinding;
import com.selvarix.soyoungapp.main.mine.doctor.entity.HonorBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemHonorEntity;
import com.selvarix.soyoungapp.main.mine.doctor.req.DoctorHonorRequest;
import com.selvarix.soyoungapp.main.mine.doctor.viewmodel.DoctorHonorViewModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;

@Route(path = "/app/doctor_honor")
public class DoctorHonorActivity extends BaseActivity {

	private ActivityDoctorHonorBinding binding;
	private DoctorHonorViewModel viewModel;
	private String doctorId;
	private ArrayList<String> imageUrls = new ArrayList<>();


	public static void open(Context ctx, String doctorId) {
		new Router("/app/doctor_honor").build()
				.withString("doctor_id", doctorId)
				.navigation(ctx);
	}

	/**
	 * There are three outcomes: errorCode "0" with no data shows the no-honour message, "0" with
	 * data shows the list, and any other code shows the failure state.
	 */
	public void loadHonors() {
		doctorId = getIntent().getStringExtra("doctor_id");
		onLoading();
		HttpManager.send(new DoctorHonorRequest(doctorId ,new HttpResponse.Listener<HonorBean>() {
			@Override
			public void onResponse(HttpResponse<HonorBean> response) {
				HonorBean entity = response.result;
				if ("0".equals(entity.errorCode)) {
					if(entity.data == null || entity.data.size() <= 0){
						onLoadNoData(R.drawable.error_no_search_circle,ResUtils.getString(R.string.honor_show_no));
					}else{
						onLoadingSucc();
						// Replaces the items so a second load does not duplicate entries.
						viewModel.items.clear();
						viewModel.items.addAll(entity.data);
					}
				}else{
					onLoadFail();
				}

			}
		}));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_honor);
		viewModel = new DoctorHonorViewModel();
		binding.setModel(viewModel);
		binding.content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Image URLs are gathered from the items on the first tap and reused after that,
				// so the index passed below points into this list.
				if (imageUrls.size() == 0) {
					for (ItemHonorEntity entity : viewModel.items) {
						imageUrls.add(entity.img_url);
					}
				}
				// Sends the tapped cell's on-screen box to the viewer and scales up from its
				// centre; a cell 200 pixels wide animates from 100 pixels across.
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				int w = view.getWidth();
				int h = view.getHeight();

				new Router("/app/image_showe").build()
						.withInt("index", position)
						.withStringArrayList("simple_list", imageUrls)
						.withInt("x", x)
						.withInt("y", y)
						.withInt("w", w)
						.withInt("h", h)
						.withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0))
						.navigation(context);
			}
		});

		loadHonors();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate's loadHonors, so doctorId is already set.
		statisticBuilder.setPage("doctor_honorary_certificates", LoginDataCenterController.getInstance().userKey)
				.setCurrPageExt("doctor_id",doctorId);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}

}
