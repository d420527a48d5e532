/*
 * Shows a doctor's certificate images in a bound list and opens a full-screen viewer on tap.
 * onCreate binds an empty view model, installs the click handler, then fetches; the response fills
 * viewModel.items, which the layout's list displays through data binding. The doctor id comes from
 * the "doctor_id" extra set by open and is read during loading, so onResume can report it with the
 * page event.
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
import com.selvarix.soyoungapp.databinding.ActivityDoctorCertificatesBinding;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity;
import com.selvarix.soyoungapp.main.mine.doctor.req.DoctorCertificatesRequest;
import com.selvarix.soyoungapp.main.mine.doctor.viewmodel.DoctorCentificatesViewModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/doctor_certificates")
public class DoctorCertificatesActivity extends BaseActivity{
	private ActivityDoctorCertificatesBinding binding;
	private DoctorCentificatesViewModel viewModel;
	private String doctorId;
	private ArrayList<String> imageUrls = new ArrayList<>();

	public static void open(Context ctx,String doctorId){
		new Router("/app/doctor_certificates").build()
				.withString("doctor_id",doctorId)
				.navigation(ctx);
	}

	/**
	 * Shows the loading state, then requests the certificates; a null or empty result shows the
	 * no-certificate message, otherwise the list contents are replaced in place.
	 */
	public void loadCertificates() {
		onLoading();
		doctorId = getIntent().getStringExtra("doctor_id");
		HttpManager.send(new DoctorCertificatesRequest(doctorId ,new HttpResponse.Listener<List<ItemDoctorCertificatesEntity>>() {
			@Override
			public void onResponse(HttpResponse<List<ItemDoctorCertificatesEntity>> response) {
				List<ItemDoctorCertificatesEntity>  entities = response.result;
				if(entities == null || entities.size() <= 0){
					onLoadNoData(R.drawable.error_no_search_circle,ResUtils.getString(R.string.certificate_show_no));
				}else{
					onLoadingSucc();
					// Clearing before adding replaces rather than appends when the request runs
					// again.
					viewModel.items.clear();
					viewModel.items.addAll(entities);
				}
			}
		}));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_certificates);
		viewModel = new DoctorCentificatesViewModel();
		binding.setModel(viewModel);
		binding.content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The URL list is built from the current items on the first tap only; later taps
				// reuse it, so the position passed below indexes into it.
				if (imageUrls.size() == 0) {
					for (ItemDoctorCertificatesEntity entity : viewModel.items) {
						imageUrls.add(entity.img_url);
					}
				}
				// The tapped cell's screen position and size go to the viewer: a 300x300 cell at
				// (40, 600) sends x 40, y 600, w 300, h 300, and the scale-up animation starts
				// from its centre, (150, 150) relative to the cell.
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

		loadCertificates();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// doctorId was read in onCreate's load call, which runs before onResume, so the event
		// carries it.
		statisticBuilder.setPage("doctor_certificates", LoginDataCenterController.getInstance().userKey)
				.setCurrPageExt("doctor_id",doctorId);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
}
