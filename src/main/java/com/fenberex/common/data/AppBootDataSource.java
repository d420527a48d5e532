/*
 * Keeps one process-wide AppBootEntity that callers store with setAppBootEntity and read back
 * later; reads return null until something is set.
 */
package com.fenberex.common.data;

import com.fenberex.common.data.entity.AppBootEntity;

public final class AppBootDataSource {

    private AppBootEntity appBootEntity;

    private AppBootDataSource() {
    }

    public static AppBootDataSource getInstance() {
        return AppBootDataSourceLoader.INSTANCE;
    }

    /**
     * Holder class is initialized, creating INSTANCE, only on the first getInstance call; class
     * initialization makes this happen once across threads.
     */
    private static class AppBootDataSourceLoader {
        private static final AppBootDataSource INSTANCE = new AppBootDataSource();
    }

    public AppBootEntity getAppBootEntity() {
        return appBootEntity;
    }

    public void setAppBootEntity(AppBootEntity appBootEntity) {
        this.appBootEntity = appBootEntity;
    }
}
