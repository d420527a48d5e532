package com.selvarix.soyoungapp.projecttreasures.detail.view;

import com.selvarix.soyoungapp.base.BaseActivity;

public class ProjectAboutActivity extends BaseActivity {
}
