/*
 * Contract for a doctor profile screen: the presenter fetches a profile by ids and search terms,
 * and the view shows it or an error.
 */
package com.selvarix.soyoungapp.main.mine.doctor;

import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorProfileEntity;

public interface DoctorContract {
	interface View {

		void hideLoading();

		void showProfile(DoctorProfileEntity profile);

		void showError();
	}

	interface Presenter {

		void loadProfile(String doctorId, String hospitalId, String kwd, String search);
	}
}
