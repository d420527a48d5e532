/*
 * Lets the user pick up to three tags for a doctor-say post and returns them to the caller.
 * onCreate reads the current tag ids and names from the intent, then requests hot tags. The
 * response callback first puts a "-1" placeholder into add_tags_layout, then adds the intent tags,
 * then builds hot-tag checkboxes. addNewTag, delNewTag and resetTag keep the rows in
 * add_tags_layout in step with the checked boxes in my_tags and hot_tags, matching them by the tag
 * id stored as each view's tag. The OK button joins the rows into an id string and a name string
 * and finishes with RESULT_OK.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.model.DoctorSayTagMode;
import com.selvarix.soyoungapp.model.TagModel;
import com.selvarix.soyoungapp.net.DoctorSayTagRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/app/doctor_say_add_tags")
public class DoctorSayAddTagsActivity extends BaseAppCompatActivity {
    TopBar topBar;
    LinearLayout add_tags_layout;
    FlowLayout my_tags;
    FlowLayout hot_tags;
    LinearLayout hot_layout;
    LinearLayout like_layout;
    /**
     * Upper bound on rows in add_tags_layout; addNewTag refuses a fourth tag and unchecks its box.
     */
    private final static int MAX_ITEM_NUM = 3;
    //网络请求返回的推荐tag列表
    List<TagModel> tagList = new ArrayList<>();
    // 附带当前选定的身份（认证）tag  需要切割处理
    String intent_tag_ids = null;
    String[] ids;
    // 附带当前选定的身份（认证）tag
    String intent_tag_name = null;
    String[] names;
    // 传递至上一级页面的当前tag的名称
    String tag_name = "";
    // 传递至上一级页面的当前tag的id
    String tag_id = "";
    /**
     * Holds the ids split from the intent. genHotTag uses it to pre-check hot boxes, so
     * genHaveTags must fill it first; after that it is a fixed-size Arrays.asList view.
     */
    List<String> idList = new ArrayList<>();
    List<String> nameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_add_tag_layout);
        getIntentData();
        initViews();
        // The request callback builds all tag views, so the selected-tags area stays empty until
        // the request answers.
        getData();
    }

    //接收listview传递的数据  当前文章tag的id和名称
    private void getIntentData() {
        intent_tag_ids = getIntent().getStringExtra("tag_ids");
        intent_tag_name = getIntent().getStringExtra("tag_name");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.hideTopBarLine();
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTopBarBg(getResources().getColor(R.color.white));
        topBar.setCenterTitleColor(getResources().getColor(R.color.topbar_title));
        topBar.setCenterTitle(getResources().getString(R.string.new_topic_add_tag));

        topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);
        topBar.getRightBtn().setPadding(SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 5),
            SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 5));
        topBar.setRightText(R.string.ok);
        topBar.setRightTextColor(getResources().getColor(R.color.white));

        topBar.setRightClick(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getTagNameId();
            }
        });
        topBar.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        add_tags_layout = (LinearLayout) findViewById(R.id.add_tags_layout);
        // 我的身份的textview
        my_tags = (FlowLayout) findViewById(R.id.my_tags);
        // 热门的textview
        hot_tags = (FlowLayout) findViewById(R.id.hot_tags);
        hot_layout = (LinearLayout) findViewById(R.id.hot_layout);
        like_layout = (LinearLayout) findViewById(R.id.like_layout);
    }

    //将选定的id和名称传递
    private void getTagNameId() {
        // Cleared on every call so the result reflects only the rows shown now.
        tag_id = "";
        tag_name = "";

        for (int i = 0; i < add_tags_layout.getChildCount(); i++) {
            // Stops at the placeholder, which only appears when no real tag is selected, so an
            // empty selection returns two empty strings.
            if ("-1".equalsIgnoreCase(add_tags_layout.getChildAt(i).getTag().toString())) {
                break;
            }
            // Ids are comma-joined with no trailing comma, so rows 12 and 34 give "12,34". Each
            // name is followed by three spaces, giving "A   B   ". genHaveTags splits on the same
            // separators, and split drops the trailing empty piece.
            if (i < add_tags_layout.getChildCount() - 1) {
                tag_id = tag_id + add_tags_layout.getChildAt(i).getTag().toString() + ",";
            } else {
                tag_id = tag_id + add_tags_layout.getChildAt(i).getTag().toString();
            }
            SyTextView syTextView = (SyTextView) add_tags_layout.getChildAt(i).findViewById(R.id.text);
            tag_name = tag_name + syTextView.getText().toString() + "   ";
        }
        Intent intent = new Intent();
        intent.putExtra("tag_id", tag_id);
        intent.putExtra("tag_name", tag_name);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private HttpResponse.Listener<List<TagModel>> mResponseListener = new HttpResponse.Listener<List<TagModel>>() {

        @Override
        public void onResponse(HttpResponse<List<TagModel>> listHttpResponse) {
            if (listHttpResponse != null && listHttpResponse.isSuccess()) {
                List<TagModel> tags = listHttpResponse.result;
                if (tags != null) {
                    tagList.clear();
                    tagList.addAll(tags);
                }

            }
        }
    };

    //加载动态tag标签的网络请求
    private void getData() {
        // Shows a loading state on a transparent background; onLoadingSucc in the callback clears
        // it.
        onLoading(R.color.transparent);
        sendRequest(new DoctorSayTagRequest(new HttpResponse.Listener<DoctorSayTagMode>() {

            @Override
            public void onResponse(HttpResponse<DoctorSayTagMode> response) {
                onLoadingSucc();
                // The placeholder goes in before the intent tags because addNewTag reads child 0
                // and needs the layout to be non-empty. Both steps run even when the request
                // fails, so existing tags still show.
                genAddedTags();
                genHaveTags(intent_tag_ids, intent_tag_name);
                if (null == response || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    return;
                }
                // Only reached on success. Hot tags are built after genHaveTags so that idList is
                // already filled for pre-checking.
                genHotTag(response.result.responseData.tagInfo);
            }
        }));
    }

    //添加标签
    private void addNewTag(String name, String id, final int type) {
        //如果当前标签列表中包含 可输入的标签  则删除
        if ("-1".equalsIgnoreCase(add_tags_layout.getChildAt(0).getTag().toString())) {
            // type is 1 for a hot-tag checkbox and 2 for a tag from the intent; it decides whether
            // a rejected duplicate unchecks its box. The placeholder is only ever a lone child, so
            // removing all views removes just the placeholder. Child 0 is read unconditionally, so
            // the layout must hold at least one view.
            add_tags_layout.removeAllViews();
        }

        //如果当前标签大于等于3 则不继续添加 并给于提示
        if (add_tags_layout.getChildCount() >= MAX_ITEM_NUM) {
            // Unchecks the matching box so it does not show a tag that was not added. For a hot
            // box this re-enters delNewTag, which finds no row and leaves the layout as it is.
            resetTag(id, type);
            ToastUtils.showShortToast(context, R.string.more_doctor_three);
            return;
        }

        //依次判断要添加的标签是否重复
        for (int i = 0; i < add_tags_layout.getChildCount(); i++) {
            // Ids are compared case-insensitively, so an id that is already listed, for example
            // one from the intent, is rejected.
            if (add_tags_layout.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                ToastUtils.showShortToast(context, R.string.same_tag_add);
                // A hot tag box stays checked, since its tag is already selected.
                if (type != 1) {
                    resetTag(id, type);
                }
                return;
            }
        }

        //对于可添加的标签 生成对应的视图
        View view = LayoutInflater.from(context).inflate(R.layout.search_tag_del_item_layout, null);
        // Each row stores its id on both the row and its delete icon. The row's tag drives
        // duplicate checks and getTagNameId, and the icon's tag tells delNewTag which row to drop.
        SyTextView textView = (SyTextView) view.findViewById(R.id.text);
        ImageView del = (ImageView) view.findViewById(R.id.del);
        del.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(android.view.View v) {
                // Removing the row also unchecks any box with the same id through resetTag.
                delNewTag(v.getTag().toString(), type);
            }
        });
        view.setTag(id);
        del.setTag(id);
        textView.setText(name);
        add_tags_layout.addView(view);
    }

    //删除标签
    private void delNewTag(String id, int type) {
        // Removes only the first row whose id matches; addNewTag blocks duplicates, so there is at
        // most one.
        for (int i = 0; i < add_tags_layout.getChildCount(); i++) {
            if (add_tags_layout.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                add_tags_layout.removeView(add_tags_layout.getChildAt(i));
                break;
            }
        }
        // Puts the placeholder back when the last tag goes, keeping add_tags_layout non-empty as
        // addNewTag requires.
        if (add_tags_layout.getChildCount() == 0) {
            genAddedTags();
        }
        // When the user unchecked the hot box directly, this setChecked(false) changes nothing, so
        // the listener does not fire again.
        resetTag(id, type);
    }

    //列表为空时 显示的UI
    private void genAddedTags() {
        SyTextView text = new SyTextView(context);
        text.setText(R.string.to_add_tag);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(getResources().getColor(R.color.normal_color));
        text.setBackgroundResource(R.drawable.doctor_say_add_no_tag_circleicon);
        text.setClickable(true);
        text.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
        text.setHeight(SystemUtils.dip2px(context, 25));
        // The "-1" tag is how addNewTag and getTagNameId recognise this placeholder.
        String id = "-1";
        text.setTag(id);
        add_tags_layout.addView(text);

    }

    //动态设置已经选定的tag 此tag随着接口的回调用变化
    private void genHaveTags(String ids_input, String names_inpput) {
        // Names are split on three spaces and paired with ids by index, so ids "12,34" and names
        // "A   B" add A with id 12 and B with id 34, both as type 2. Each pair goes through
        // addNewTag, so tags beyond three are refused with a toast.
        if (!TextUtils.isEmpty(intent_tag_ids)) {
            ids = intent_tag_ids.split(",");
            names = intent_tag_name.split("   ");
            idList = Arrays.asList(ids);
            nameList = Arrays.asList(names);
            for (int i = 0; i < idList.size(); i++) {
                addNewTag(nameList.get(i), idList.get(i), 2);
            }
        }
    }

    //动态设置热门tag
    private void genHotTag(List<TagModel> tagInfo) {
        if (tagInfo == null || tagInfo.size() == 0) {
            hot_layout.setVisibility(View.GONE);
        } else {
            hot_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tagInfo.size(); i++) {
                SyCheckBox syCheckBox = new SyCheckBox(context);
                // An empty BitmapDrawable hides the check mark, so the checked state shows only
                // through the background and the text color state list.
                syCheckBox.setButtonDrawable(new BitmapDrawable());
                syCheckBox.setText(tagInfo.get(i).getTag_name());
                syCheckBox.setGravity(Gravity.CENTER);
                syCheckBox.setBackgroundResource(R.drawable.custom_project_tag_bg);
                syCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                syCheckBox.setTextColor(getResources().getColorStateList(R.color.custom_project_tag_color));
                syCheckBox.setClickable(true);
                syCheckBox.setPadding(SystemUtils.dip2px(context, 6), 0, SystemUtils.dip2px(context, 6), 0);
                syCheckBox.setHeight(SystemUtils.dip2px(context, 25));
                syCheckBox.setTag(tagInfo.get(i).getTag_id());
                // Checked before the listener is attached, so pre-checking an intent tag does not
                // call addNewTag a second time.
                if (idList.contains(tagInfo.get(i).getTag_id())) {
                    syCheckBox.setChecked(true);
                }
                syCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Checking adds a row as type 1 and unchecking removes it; unchecks
                            // made by resetTag also arrive here.
                            addNewTag(buttonView.getText().toString(), buttonView.getTag().toString(), 1);
                        } else {
                            delNewTag(buttonView.getTag().toString(), 1);
                        }
                    }
                });
                hot_tags.addView(syCheckBox);
            }
        }
    }

    //重置要取消的tag
    private void resetTag(String id, int type) {
        // 判断这个id 是在 热门还是 我的里面 在界面上将其设为false
        for (int i = 0; i < my_tags.getChildCount(); i++) {
            // my_tags is searched first and the method returns on the first match, leaving
            // hot_tags untouched. Children of both layouts are cast to CheckBox.
            if (my_tags.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                CheckBox textView = (CheckBox) my_tags.getChildAt(i);
                textView.setChecked(false);
                return;
            }
        }

        for (int i = 0; i < hot_tags.getChildCount(); i++) {
            if (hot_tags.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                CheckBox textView = (CheckBox) hot_tags.getChildAt(i);
                textView.setChecked(false);
                break;
            }
        }
    }
}
