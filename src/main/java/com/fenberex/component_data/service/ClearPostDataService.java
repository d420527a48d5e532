package com.fenberex.component_data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

/**
 * Started once a post (question, diary, video ...) is published or its video is given up: deletes the
 * temporary pictures the writing screens left in external storage (the compressed copies in
 * "sypaster" and "sytmp").
 */
public class ClearPostDataService extends IntentService {

    private static final String[] TEMP_DIRS = {"sypaster", "sytmp"};

    public ClearPostDataService() {
        super("ClearPostDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File root = Environment.getExternalStorageDirectory();
        for (String name : TEMP_DIRS) {
            File[] files = new File(root, name).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }
}
