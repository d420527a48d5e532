/*
 * Lets the user pick up to five tags for a post and returns them to the calling screen. onCreate
 * reads any tags already chosen from the intent and binds the views. A single TeamJoinUserRequest
 * then fills the hot, activity and own-tag sections with check boxes, pre-checking those whose id
 * is in the intent's ids. Checking a box, or tapping a search hit, goes through addNewTag into the
 * horizontal row add_tags_layout. A chip's delete control goes through delNewTag and resetTag,
 * which uncheck and re-enable the matching boxes; the tag id, stored as each view's tag, is the
 * key all of these match on.
 */
package com.selvarix.soyoungapp.ui.main.writediary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.BuglyLog;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.TagModel;
import com.selvarix.soyoungapp.net.SearchTagRequest;
import com.selvarix.soyoungapp.net.TeamJoinUserRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.writediary.adapter.TagSearchAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/app/write_post_add_tags")
public class WritePostAddTags extends BaseActivity {
    ListView searchList;
    List<TagModel> tagList = new ArrayList<>();
    TagSearchAdapter tagSearchAdapter;
    TopBar topBar;
    LinearLayout add_tags_layout;
    FlowLayout my_tags;
    FlowLayout hot_tags;
    FlowLayout activity_tags;
    LinearLayout hot_layout;
    LinearLayout like_layout;
    LinearLayout activity_layout;
    HorizontalScrollView tags_scroll;
    /**
     * Raw extras read in getIntentData; genHaveTags splits them and indexes all three by the same
     * position, so their entries must line up.
     */
    String intent_tag_ids = null;
    String intent_tag_name = null;
    String intent_team_type = null;

    private ImageView mDel;
    private boolean mIsComeCircle;
    /**
     * True only while the activity-tag listener programmatically checks the matching hot box;
     * addNewTag returns at once while it is set, so that mirrored check adds nothing.
     */
    private boolean mIsMirroring;
    /**
     * Upper bound on real chips in the row; a sixth attempt is rejected in addNewTag and its box
     * is unchecked again.
     */
    private static final int MAX_ITEM_NUM = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_add_tag_layout);
        // Intent data is read first because the response handler relies on idList, and initViews
        // runs before getData because that handler fills the views it binds.
        getIntentData();
        initViews();
        getData();
    }

    /**
     * Any extra may be absent; only tag_ids is tested for emptiness later, and isCircle defaults
     * to false.
     */
    private void getIntentData() {
        intent_tag_ids = getIntent().getStringExtra("tag_ids");
        intent_tag_name = getIntent().getStringExtra("tag_name");
        intent_team_type = getIntent().getStringExtra("team_type");
        mIsComeCircle = getIntent().getBooleanExtra("isCircle", false);

    }

    /**
     * Fetches the hot, activity and user tag lists in one request and builds the whole screen from
     * the reply.
     */
    private void getData() {
        onLoading(R.color.transparent);
        sendRequest(new TeamJoinUserRequest(new HttpResponse.Listener<MyLikeHotTagModel>() {
            @Override
            public void onResponse(HttpResponse<MyLikeHotTagModel> response) {
                // Called before any check, so the loading overlay clears whether the reply
                // succeeded, failed or was null.
                onLoadingSucc();
                if (response != null) {
                    if (response.isSuccess()) {
                        // Order matters: the placeholder goes first so the addNewTag calls in
                        // genHaveTags can remove it, and genHaveTags fills idList before the
                        // section builders test idList.contains to pre-check boxes.
                        genAddedTags();
                        genHaveTags();
                        MyLikeHotTagModel myLikeHotTagModel = response.result;
                        genHotTag(myLikeHotTagModel);
                        genActivityTag(myLikeHotTagModel);
                        genLikeTag(myLikeHotTagModel);
                        return;
                    }
                }
                // Reached for a null or failed reply; no section is built then.
                ToastUtils.showToast(context, R.string.net_weak);
            }
        }));
    }

    // Placeholder shown while no tag has been added; tagged "-1"
    private void genAddedTags() {
        // Also called from delNewTag when the last real chip is removed, so an emptied row shows
        // this placeholder again.
        SyTextView tag_name_tv = new SyTextView(context);
        tag_name_tv.setText(R.string.no_add_tag);
        tag_name_tv.setGravity(Gravity.CENTER);
        tag_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag_name_tv.setTextColor(getResources().getColor(R.color.normal_color));
        tag_name_tv.setBackgroundResource(R.drawable.custom_tag_normal_bg);
        tag_name_tv.setClickable(true);
        tag_name_tv.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
        tag_name_tv.setHeight(SystemUtils.dip2px(context, 25));
        tag_name_tv.setTag("-1");
        add_tags_layout.addView(tag_name_tv);
    }

    /**
     * Rebuilds the chosen chips from the intent. Example: tag_ids "7,9", tag_name "A   B   " and
     * team_type "1,12" split into ["7","9"], ["A","B"] and ["1","12"], giving addNewTag("A","7",1)
     * then addNewTag("B","9",12). Name and type strings need at least as many entries as ids, and
     * each type must parse as an int, or this throws.
     */
    private void genHaveTags() {
        if (!TextUtils.isEmpty(intent_tag_ids)) {
            ids = intent_tag_ids.split(",");
            names = intent_tag_name.split("   ");
            types = intent_team_type.split(",");
            idList = Arrays.asList(ids);
            nameList = Arrays.asList(names);
            typeList = Arrays.asList(types);
            for (int i = 0; i < idList.size(); i++) {
                // Empty id entries, as from ",9", are skipped but still consume their name and
                // type positions.
                if (!TextUtils.isEmpty(idList.get(i))) {
                    addNewTag(nameList.get(i), idList.get(i), Integer.parseInt(typeList.get(i)));
                }
            }
        }
    }
    /**
     * Builds the hot section. A box whose team_type is "12" is styled like an activity tag and,
     * when checked, adds the tag as type 12 and also checks and locks the activity box with the
     * same id. Any other box adds the tag as type 1 and logs a click. Unchecking only re-enables
     * the box; chips leave the row through delNewTag.
     */
    private void genHotTag(MyLikeHotTagModel myLikeHotTagModel) {
        final List<Tag> hot_list = myLikeHotTagModel.getHot();
        if (hot_list == null || hot_list.size() == 0) {
            hot_layout.setVisibility(View.GONE);
        } else {
            hot_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < hot_list.size(); i++) {
                SyCheckBox tag_checkbox = new SyCheckBox(context);
                tag_checkbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // An empty drawable hides the default check mark so the box reads as a text chip
                // whose state shows through its background and colour state list.
                tag_checkbox.setButtonDrawable(new BitmapDrawable());
                tag_checkbox.setText(hot_list.get(i).getTag_name());
                tag_checkbox.setGravity(Gravity.CENTER);
                tag_checkbox.setClickable(true);
                tag_checkbox.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                tag_checkbox.setHeight(SystemUtils.dip2px(context, 25));
                tag_checkbox.setTag(hot_list.get(i).getTag_id());
                // Captured for the click statistic, which reports it 1-based.
                final int position = i;
                if ("12".equals(hot_list.get(i).getTeam_type())) {
                    tag_checkbox.setBackgroundResource(R.drawable.custom_activity_tag_bg);
                    tag_checkbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tag_checkbox.setTextColor(getResources().getColorStateList(R.color.custom_project_tag_color));
                    tag_checkbox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tag_activity_btn), null, null, null);
                    tag_checkbox.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
                    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean boo) {
                            if (boo) {
                                buttonView.setEnabled(false);
                                addNewTag(buttonView.getText().toString(), buttonView.getTag().toString(), 12);
                                // Looks up the activity box by id, case-insensitively; if the
                                // activity section has no such id the loop does nothing.
                                for (int i = 0; i < activity_tags.getChildCount(); i++) {
                                    if (String.valueOf(activity_tags.getChildAt(i).getTag()).equalsIgnoreCase(buttonView.getTag().toString())) {
                                        ((CheckBox) activity_tags.getChildAt(i)).setChecked(true);
                                        ((CheckBox) activity_tags.getChildAt(i)).setEnabled(false);
                                        break;
                                    }
                                }
                            } else {
                                buttonView.setEnabled(true);
                            }
                        }
                    };
                    // The pre-check happens before the listener is attached, so restored tags fire
                    // no listener and are not added a second time.
                    if (idList.contains(hot_list.get(i).getTag_id())) {
                        tag_checkbox.setChecked(true);
                        tag_checkbox.setEnabled(false);
                    }

                    tag_checkbox.setOnCheckedChangeListener(checkedListener);
                } else {
                    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean boo) {
                            if (boo) {
                                buttonView.setEnabled(false);
                                addNewTag(buttonView.getText().toString(), buttonView.getTag().toString(), 1);
                            } else {
                                buttonView.setEnabled(true);
                            }
                            // Logged on both check and uncheck, including unchecks made by
                            // resetTag.
                            tagClickPoint(buttonView.getText().toString(), String.valueOf(position + 1), "1");
                        }
                    };
                    if (idList.contains(hot_list.get(i).getTag_id())) {
                        tag_checkbox.setChecked(true);
                        tag_checkbox.setEnabled(false);
                    }
                    tag_checkbox.setBackgroundResource(R.drawable.custom_project_tag_bg);
                    tag_checkbox.setTextColor(getResources().getColorStateList(R.color.custom_project_tag_color));
                    tag_checkbox.setOnCheckedChangeListener(checkedListener);
                }
                hot_tags.addView(tag_checkbox);
            }
        }
    }


    /**
     * Builds the activity section; a checked box adds its tag as type 12 and each change logs a
     * click with section type "2".
     */
    private void genActivityTag(MyLikeHotTagModel myLikeHotTagModel) {
        final List<Tag> activity_list = myLikeHotTagModel.activity;
        if (activity_list == null || activity_list.size() == 0) {
            activity_layout.setVisibility(View.GONE);
        } else {
            activity_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < activity_list.size(); i++) {
                SyCheckBox tag_checkbox = new SyCheckBox(context);
                tag_checkbox.setBackgroundResource(R.drawable.custom_activity_tag_bg);
                tag_checkbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tag_checkbox.setTextColor(getResources().getColorStateList(R.color.custom_project_tag_color));
                tag_checkbox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tag_activity_btn), null, null, null);
                tag_checkbox.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5));
                tag_checkbox.setButtonDrawable(new BitmapDrawable());
                tag_checkbox.setText(activity_list.get(i).getTag_name());
                tag_checkbox.setGravity(Gravity.CENTER);
                tag_checkbox.setClickable(true);
                tag_checkbox.setSingleLine(true);
                tag_checkbox.setEllipsize(TextUtils.TruncateAt.END);
                tag_checkbox.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                tag_checkbox.setHeight(SystemUtils.dip2px(context, 25));
                tag_checkbox.setTag(activity_list.get(i).getTag_id());
                final int position = i;
                CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean boo) {
                        if (boo) {
                            buttonView.setEnabled(false);
                            // Mirrors the choice onto a hot box with the same id. The flag is
                            // raised around setChecked so the hot box's listener returns early
                            // from addNewTag, leaving only the call below to put the tag in the
                            // row.
                            for (int i = 0; i < hot_tags.getChildCount(); i++) {
                                if (String.valueOf(hot_tags.getChildAt(i).getTag()).equalsIgnoreCase(buttonView.getTag().toString())) {
                                    mIsMirroring = true;
                                    ((CheckBox) hot_tags.getChildAt(i)).setChecked(true);
                                    mIsMirroring = false;
                                    ((CheckBox) hot_tags.getChildAt(i)).setEnabled(false);
                                    break;
                                }
                            }
                            addNewTag(buttonView.getText().toString(), buttonView.getTag().toString(), 12);
                        } else {
                            buttonView.setEnabled(true);
                        }
                        tagClickPoint(buttonView.getText().toString(), String.valueOf(position + 1), "2");
                    }
                };
                if (idList.contains(activity_list.get(i).getTag_id())) {
                    tag_checkbox.setChecked(true);
                    tag_checkbox.setEnabled(false);
                }
                tag_checkbox.setOnCheckedChangeListener(checkedListener);
                activity_tags.addView(tag_checkbox);
            }
        }
    }
    /**
     * Tags from the user's own list are added with type 0. A pre-selected box here is checked and
     * disabled, as in the hot and activity lists.
     */
    private void genLikeTag(MyLikeHotTagModel myLikeHotTagModel) {
        List<Tag> user_list = myLikeHotTagModel.getUser();
        if (user_list == null || user_list.size() == 0) {
            like_layout.setVisibility(View.GONE);
            return;
        }
        like_layout.setVisibility(View.VISIBLE);
        for (int i = 0; i < user_list.size(); i++) {
            SyCheckBox tag_checkbox = new SyCheckBox(this.context);
            tag_checkbox.setButtonDrawable(new BitmapDrawable());
            tag_checkbox.setText(user_list.get(i).getTag_name());
            tag_checkbox.setGravity(Gravity.CENTER);
            tag_checkbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            tag_checkbox.setTextColor(getResources().getColorStateList(R.color.custom_project_tag_color));
            tag_checkbox.setBackgroundResource(R.drawable.custom_project_tag_bg);
            tag_checkbox.setClickable(true);
            tag_checkbox.setPadding(SystemUtils.dip2px(this.context, 10), 0, SystemUtils.dip2px(this.context, 10), 0);
            tag_checkbox.setHeight(SystemUtils.dip2px(this.context, 25));
            tag_checkbox.setTag(user_list.get(i).getTag_id());
            if (this.idList.contains(user_list.get(i).getTag_id())) {
                tag_checkbox.setChecked(true);
                tag_checkbox.setEnabled(false);
            }
            tag_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean boo) {
                    if (boo) {
                        buttonView.setEnabled(false);
                        WritePostAddTags.this.addNewTag(buttonView.getText().toString(), buttonView.getTag().toString(), 0);
                    } else {
                        buttonView.setEnabled(true);
                    }
                }
            });
            this.my_tags.addView(tag_checkbox);
        }
    }

    /**
     * Appends one chip to the row. Steps run in order: the mirroring check, placeholder removal,
     * the five-chip limit, then a scan that rejects a repeated id and, for type 3, any row already
     * holding a type 3 chip. Example: row holds types 1 and 3; adding type 3 skips the first chip,
     * stops on the second and shows the_same_city_tag_add toast.
     */
    private void addNewTag(String name, String id, int type) {
        if (mIsMirroring) {
            return;
        }
        // Drop the "no tag added" placeholder before adding a real tag
        if (this.add_tags_layout.getChildCount() > 0 && this.add_tags_layout.getChildAt(0).getTag().toString().equalsIgnoreCase("-1")) {
            this.add_tags_layout.removeAllViews();
        }
        // Runs after the placeholder is removed, so the count is real tags only.
        if (this.add_tags_layout.getChildCount() >= MAX_ITEM_NUM) {
            // Unchecks the box that triggered this call so its state matches the row, which stays
            // at five.
            resetTag(id, type);
            ToastUtils.showToast(this.context, R.string.tag_more_five);
            return;
        }
        int i = 0;
        while (i < this.add_tags_layout.getChildCount()) {
            if (this.add_tags_layout.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                ToastUtils.showToast(this.context, R.string.same_tag_add);
                return;
            } else if (type != 3 || type != Integer.parseInt(((SyTextView) this.add_tags_layout.getChildAt(i).findViewById(R.id.text)).getTag().toString())) {
                i++;
            } else {
                ToastUtils.showToast(this.context, R.string.the_same_city_tag_add);
                return;
            }
        }
        // Each chip's root, delete text and clickable container all get the id as tag, and its
        // text view gets the Integer type that getTagNameId reads back.
        View end_tag_item = LayoutInflater.from(this.context).inflate(R.layout.write_tag_del_item_layout, null);
        RelativeLayout del_rl = (RelativeLayout) end_tag_item.findViewById(R.id.post_tag_del_rl);
        SyTextView text_text = (SyTextView) end_tag_item.findViewById(R.id.text);
        SyTextView del_text = (SyTextView) end_tag_item.findViewById(R.id.del);
        // Type 12 chips get the activity background and icon; every other type gets the plain
        // selected style with any icon cleared.
        if (12 == type) {
            del_rl.setBackgroundResource(R.drawable.custom_activity_tag_check_bg);
            text_text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.post_tag_activity_normal_icon), null, null, null);
            text_text.setCompoundDrawablePadding(SystemUtils.dip2px(this.context, 5));
        } else {
            del_rl.setBackgroundResource(R.drawable.selected_filter_right_circle);
            text_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        final int tagType = type;
        del_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                delNewTag(view.getTag().toString(), tagType);
            }
        });
        end_tag_item.setTag(id);
        del_text.setTag(id);
        del_rl.setTag(id);
        text_text.setText(name);
        text_text.setTag(type);
        this.add_tags_layout.addView(end_tag_item);
        // Scrolling to the row's measured width brings the newly appended chip at the end into
        // view; the call goes through Global.post, paired with Global.removeAllCallbacks in
        // onDestroy.
        Global.post(() -> tags_scroll.smoothScrollTo(add_tags_layout.getMeasuredWidth(), 0));
    }

    /**
     * Removes the first chip whose id matches, case-insensitively, restores the placeholder if the
     * row is now empty, then resets the source box so it can be picked again.
     */
    private void delNewTag(String id, int type) {
        for (int i = 0; i < this.add_tags_layout.getChildCount(); i++) {
            if (this.add_tags_layout.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                this.add_tags_layout.removeView(this.add_tags_layout.getChildAt(i));
                break;
            }
        }
        if (this.add_tags_layout.getChildCount() == 0) {
            genAddedTags();
        }
        resetTag(id, type);
    }

    /**
     * Finds the first box with this id in each section and unchecks and enables it. Unchecking
     * fires that box's listener, which also re-enables it and, for plain hot and activity boxes,
     * logs a click. A section without the id is left untouched.
     */
    private void resetTag(String id, int type) {
        int i;
        for (i = 0; i < this.my_tags.getChildCount(); i++) {
            if (this.my_tags.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                ((CheckBox) this.my_tags.getChildAt(i)).setChecked(false);
                ((CheckBox) this.my_tags.getChildAt(i)).setEnabled(true);
                break;
            }
        }
        for (i = 0; i < this.hot_tags.getChildCount(); i++) {
            if (this.hot_tags.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                ((CheckBox) this.hot_tags.getChildAt(i)).setChecked(false);
                ((CheckBox) this.hot_tags.getChildAt(i)).setEnabled(true);
                break;
            }
        }
        for (i = 0; i < this.activity_tags.getChildCount(); i++) {
            if (this.activity_tags.getChildAt(i).getTag().toString().equalsIgnoreCase(id)) {
                ((CheckBox) this.activity_tags.getChildAt(i)).setChecked(false);
                ((CheckBox) this.activity_tags.getChildAt(i)).setEnabled(true);
                return;
            }
        }
    }

    /**
     * Binds the views and wires the search box, the OK button and the result list; the top bar is
     * put in search mode, its back button hidden and its search button relabelled OK.
     */
    private void initViews() {
        tags_scroll = (HorizontalScrollView) findViewById(R.id.tags_scroll);
        this.topBar = (TopBar) findViewById(R.id.topBar);
        this.topBar.hideTopBarLine();
        this.topBar.enterSearchMode(this.context);
        this.topBar.getEdSearch().setHint(R.string.search_post_tag_hint);
        this.topBar.getEdSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit sends a page-0 search; an emptied box hides both the clear
                // icon and the result list.
                if (!TextUtils.isEmpty(WritePostAddTags.this.topBar.getEdSearchContent())) {
                    WritePostAddTags.this.mDel.setVisibility(View.VISIBLE);
                    WritePostAddTags.this.getData(0, WritePostAddTags.this.topBar.getEdSearchContent());
                    return;
                }
                WritePostAddTags.this.mDel.setVisibility(View.GONE);
                WritePostAddTags.this.searchList.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.topBar.getBack().setVisibility(View.GONE);
        this.topBar.getSearch_new().setText(R.string.ok);
        this.topBar.getSearch_new().setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                WritePostAddTags.this.getTagNameId();
            }
        });
        mDel = topBar.getDel_new();
        mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides the list and this icon.
                topBar.getEdSearch().setText("");
            }
        });
        this.add_tags_layout = (LinearLayout) findViewById(R.id.add_tags_layout);
        this.my_tags = (FlowLayout) findViewById(R.id.my_tags);
        this.hot_tags = (FlowLayout) findViewById(R.id.hot_tags);
        this.activity_tags = (FlowLayout) findViewById(R.id.activity_tags);
        this.hot_layout = (LinearLayout) findViewById(R.id.hot_layout);
        this.like_layout = (LinearLayout) findViewById(R.id.like_layout);
        this.activity_layout = (LinearLayout) findViewById(R.id.activity_layout);
        this.searchList = (ListView) findViewById(R.id.searchList);
        // The adapter holds the same tagList instance that mResponseListener refills in place, so
        // notifyDataSetChanged is enough to refresh it.
        this.tagSearchAdapter = new TagSearchAdapter(this.tagList, this.context);
        this.searchList.setAdapter(this.tagSearchAdapter);
        this.searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long arg3) {
                // A hit with an empty team_type is added as type 2; otherwise its team_type must
                // parse as an int.
                WritePostAddTags.this.addNewTag(WritePostAddTags.this.tagList.get(arg2).getTag_name(), WritePostAddTags.this.tagList.get(arg2).getTag_id(), TextUtils.isEmpty(WritePostAddTags.this.tagList.get(arg2).team_type) ? 2 : Integer.parseInt(WritePostAddTags.this.tagList.get(arg2).team_type));
                WritePostAddTags.this.searchList.setVisibility(View.GONE);
                // Clearing the box after a pick makes afterTextChanged hide the list.
                WritePostAddTags.this.topBar.getEdSearch().setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        Global.removeAllCallbacks();
        super.onDestroy();
    }

    /**
     * Shared by every search request. Results are shown only if the box is still non-empty when
     * the reply arrives, so a late reply does not reopen a list the user cleared; a failed or null
     * reply leaves the previous results as they were.
     */
    private HttpResponse.Listener<List<TagModel>> mResponseListener = new HttpResponse.Listener<List<TagModel>>() {
        @Override
        public void onResponse(HttpResponse<List<TagModel>> response) {
            if (response != null && response.isSuccess()) {
                List<TagModel> list = response.result;
                if (list != null && !TextUtils.isEmpty(topBar.getEdSearchContent())) {
                    searchList.setVisibility(View.VISIBLE);
                    tagList.clear();
                    tagList.addAll(list);
                    tagSearchAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * page is passed straight to SearchTagRequest; the text watcher always asks for page 0.
     */
    public void getData(int page, String keyword) {
        sendRequest(new SearchTagRequest(keyword, page, mResponseListener));
    }

    // Collects the added tags into comma separated ids/types and returns them as the result
    private void getTagNameId() {
        // Example: chips (id "7", name "A", type 1) and (id "9", name "B", type 12) give tag_id
        // "7,9", tag_name "A   B   " and team_type "1,12". Each name is followed by three spaces,
        // the last included, the same separator genHaveTags splits names on.
        int i;
        this.tag_id = "";
        this.tag_name = "";
        this.team_type = "";
        for (i = 0; i < this.add_tags_layout.getChildCount(); i++) {
            // The placeholder is only present when no real chip is, so hitting it leaves all three
            // strings empty.
            if ("-1".equalsIgnoreCase(this.add_tags_layout.getChildAt(i).getTag().toString())) {
                break;
            }
            // Commas go between entries only, never after the last one.
            if (i < this.add_tags_layout.getChildCount() - 1) {
                this.tag_id += this.add_tags_layout.getChildAt(i).getTag().toString() + ",";
            } else {
                this.tag_id += this.add_tags_layout.getChildAt(i).getTag().toString();
            }
            SyTextView tag_tv = (SyTextView) this.add_tags_layout.getChildAt(i).findViewById(R.id.text);
            this.tag_name += tag_tv.getText().toString() + "   ";
            if (i < this.add_tags_layout.getChildCount() - 1) {
                // The text view's tag is the Integer type set in addNewTag.
                this.team_type += ((Integer) tag_tv.getTag()).intValue() + ",";
            } else {
                this.team_type += String.valueOf(tag_tv.getTag());
            }
        }
        Intent data = new Intent();
        data.putExtra("tag_id", this.tag_id);
        data.putExtra("tag_name", this.tag_name);
        data.putExtra("team_type", this.team_type);
        // RESULT_OK is returned even with no tags chosen; the caller then receives three empty
        // strings.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    String[] ids;
    String[] names;
    String tag_name = "";
    String tag_id = "";
    String team_type = "";
    /**
     * Stays empty when no tag_ids extra is given, so the pre-check tests in the section builders
     * match nothing.
     */
    List<String> idList = new ArrayList();
    List<String> nameList = new ArrayList();
    List<String> typeList = new ArrayList();
    String[] types;

    /**
     * Sends a choose_tag:activity_tag event with the tag text, its 1-based position and the
     * section type, "1" for hot and "2" for activity.
     */
    private void tagClickPoint(String tag, String position, String type) {
        statisticBuilder.setFromAction("choose_tag:activity_tag")
                .setFromActionExt("content", tag, "serial_num", position, "type", type);
        FenberexStatistic.getInstance().track(this.statisticBuilder.build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is reported on each resume, not only on creation.
        pageRefresh();
    }

    public void pageRefresh() {
        // Statistics errors are caught and logged through BuglyLog so they do not propagate out of
        // onResume.
        try {
            this.statisticBuilder.setCurrPage("choose_tag", LoginDataCenterController.getInstance().userKey).setCurrPageExt("");
            FenberexStatistic.getInstance().track(this.statisticBuilder.build());
        } catch (Exception e) {
            BuglyLog.e("SYINFO", e.toString());
            e.printStackTrace();
        }
    }
}
