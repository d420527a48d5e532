/*
 * Fetches a doctor profile and routes the outcome to the view, either showing an error or hiding
 * the loader and showing the profile.
 */
package com.selvarix.soyoungapp.main.mine.doctor;

import com.fenberex.common.util.dicimal.NumberUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorProfileEntity;
import com.selvarix.soyoungapp.main.mine.doctor.req.DoctorProfileRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class DoctorPresenter implements DoctorContract.Presenter {
	private DoctorContract.View view;


	public DoctorPresenter(DoctorContract.View view){
		this.view = view;
	}

	@Override
	public void loadProfile(String doctorId, String hpsId, String kws, String fromSearch) {
		HttpManager.send(new DoctorProfileRequest(doctorId, hpsId, kws, fromSearch, new HttpResponse.Listener<DoctorProfileEntity>() {
			@Override
			public void onResponse(HttpResponse<DoctorProfileEntity> response) {
				DoctorProfileEntity profile = response.result;
				if (profile == null || !NumberUtils.isZeroOrEmpty(profile.errorCode)) {
					view.showError();
				} else {
					view.hideLoading();
					view.showProfile(profile);
				}
			}
		}));
	}

}
