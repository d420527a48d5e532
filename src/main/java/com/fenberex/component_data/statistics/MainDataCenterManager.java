package com.fenberex.component_data.statistics;

import com.fenberex.statistic_library.FenberexStatistic;

/**
 * The modules' name for the app's {@link com.selvarix.soyoungapp.ui.main.MainDataCenterManager}:
 * every call goes to that one process-wide instance, so both names share the same state.
 */
public class MainDataCenterManager {
    private static final MainDataCenterManager instance = new MainDataCenterManager();
    /** The "is_new" page extra last set on the app's manager. */
    public String isNew = "";

    public static MainDataCenterManager getInstance() {
        instance.isNew = app().is_new;
        return instance;
    }

    private static com.selvarix.soyoungapp.ui.main.MainDataCenterManager app() {
        return com.selvarix.soyoungapp.ui.main.MainDataCenterManager.getInstance();
    }

    public FenberexStatistic.Builder prepareBuilder() {
        return app().getStatisticModel();
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
        app().setBuiderPageExtIsNew(isNew);
    }

    public boolean hasActivities() {
        return app().isHaveMain();
    }
}
