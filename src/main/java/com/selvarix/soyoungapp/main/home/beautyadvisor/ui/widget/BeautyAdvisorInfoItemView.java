/*
 * One form row for the advisor info page. A caller turns it into a name field, a sex radio pair, a
 * mobile field or a tap-to-pick option row by calling setupNameInput, setupSexSelect,
 * setupMobileInput or showIndexSelector, and each of these hides widgets the other modes use.
 * Values are read back through getFieldText and isFieldFilled by a numeric type. Inputs report
 * clicks and focus to a BeautyAdvisorInfoCallBack with a pixel offset. The option row opens a
 * BeautyAdvisorInfoSelectView and keeps the chosen position in selectIndex, which the picker
 * receives on the next tap.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.BeautyAdvisorMainBean;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoCallBack;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoUtils;

import java.util.List;

public class BeautyAdvisorInfoItemView extends RelativeLayout {
    private View container;
    private ImageView cleanMobile;
    private ImageView cleanName;
    private SyTextView infoLeftTv;
    private EditText nameEt;
    private RadioGroup sexRg;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private SyTextView infoRightTv;
    private EditText mobileEt;
    private SyTextView infoRightModifyTv;
    private View bottomLine;
    /**
     * Limit for the name watcher, checked against the text length plus the countChineseChars
     * result.
     */
    private final int maxNameLength = 12;
    private boolean visible =true;
    /**
     * Zero-based position of the current option, kept one below the index values passed to
     * setInfoRightTvText(int) and reported by the picker.
     */
    private int selectIndex=0;

    public BeautyAdvisorInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this view, so every findViewById below searches this row's own
        // children.
        container = LayoutInflater.from(context).inflate(R.layout.activity_beauty_info_item_layout,this);
        if (!visible){
            container.setVisibility(View.GONE);
        }
        cleanName = (ImageView) container.findViewById(R.id.cleanName);
        cleanMobile = (ImageView) container.findViewById(R.id.cleanMobile);
        infoLeftTv = (SyTextView) container.findViewById(R.id.info_left_tv);
        nameEt = (EditText) container.findViewById(R.id.name_et);
        maleRadio = (RadioButton) container.findViewById(R.id.rb1);
        femaleRadio = (RadioButton) container.findViewById(R.id.rb2);
        sexRg = (RadioGroup) container.findViewById(R.id.sex_rg);
        infoRightTv = (SyTextView) container.findViewById(R.id.info_right_tv);
        mobileEt = (EditText) container.findViewById(R.id.mobile_et);
        infoRightModifyTv = (SyTextView) container.findViewById(R.id.info_right_modify_tv);
        bottomLine = container.findViewById(R.id.bottom_line);
        // Mobile clear button: empties the field, keeps focus there, restores the 15dp right
        // padding used when the field is empty, and hides itself.
        cleanMobile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                mobileEt.setText("");
                mobileEt.requestFocus();
                mobileEt.setPadding(0,0,SystemUtils.dip2px(context, 15.0f),0);
                cleanMobile.setVisibility(View.GONE);
            }
        });


        // Works like the mobile clear button, but also brings the keyboard back up for retyping
        // the name.
        cleanName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText("");
                nameEt.requestFocus();
                nameEt.setPadding(0,0,SystemUtils.dip2px(context, 15.0f),0);
                cleanName.setVisibility(View.GONE);
                InputUtils.showKeyboard(context,nameEt);

            }
        });


    }

    public BeautyAdvisorInfoItemView(Context context, boolean visible) {
        this(context,null);
       this.visible =visible;
    }

    /**
     * Type 0 gives the name and 2 the mobile text. Type 1 gives the sex code: "1" when the male
     * button is checked, otherwise "2", including when neither is checked. Any other type gives an
     * empty string.
     */
    public String getFieldText(int type){

        switch (type){
            case 0:
                return nameEt.getText().toString();
            case 1:
                return maleRadio.isChecked()?"1":"2";
            case 2:
                return mobileEt.getText().toString();
            default:
                return "";
        }
    }


    /**
     * Makes the mobile field read-only and removes the modify link, which is the only control in
     * this view that re-enables it.
     */
    public void lockMobile() {
        infoRightModifyTv.setVisibility(View.GONE);
        mobileEt.setEnabled(false);
    }


    /**
     * Runs from the modify link. It moves focus from the name field to the now editable mobile
     * field, shows the clear button and the keyboard, then hides the link.
     */
    private void onModifyMobile(View v) {
        nameEt.clearFocus();
        mobileEt.setEnabled(true);
        mobileEt.requestFocus();
        cleanMobile.setVisibility(VISIBLE);
        BeautyAdvisorInfoUtils.toggleKeyboard(getContext());
        infoRightModifyTv.setVisibility(View.GONE);
        // The cursor is moved to the end only when the text has more than one character; otherwise
        // it stays where requestFocus put it.
        if(!TextUtils.isEmpty(mobileEt.getText().toString())&&mobileEt.getText().toString().length()>1){
            mobileEt.setSelection(mobileEt.getText().toString().length());
        }

    }


    /**
     * Turns the row into a name-only input by hiding the sex group, the right text and the modify
     * link.
     */
    public void setupNameInput(BeautyAdvisorInfoCallBack callBack){
        nameEt.setVisibility(View.VISIBLE);
        nameEt.setHorizontallyScrolling(true);
        // Clicks and focus changes both report an empty string with 150dp in pixels to the caller;
        // the mobile field reports 200dp the same way.
        nameEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onCallBack("",SystemUtils.dip2px(getContext(),150.f));
            }
        });
        nameEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                callBack.onCallBack("",SystemUtils.dip2px(getContext(),150.f));
            }
        });
        nameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Right padding goes to 5dp while the clear icon shows and back to 15dp when the
                // field is empty.
                if (nameEt.getText().toString().length() > 0) {
                    nameEt.setPadding(0, 0, SystemUtils.dip2px(mobileEt.getContext(), 5.0f), 0);
                    cleanName.setVisibility(View.VISIBLE);

                } else {
                    cleanName.setVisibility(View.GONE);
                    nameEt.setPadding(0, 0, SystemUtils.dip2px(mobileEt.getContext(), 15.0f), 0);

                }
                // The plain length plus the count from countChineseChars must not pass
                // maxNameLength. For example, 10 characters with a count of 3 give 13 > 12, so the
                // last character is cut; setText fires this watcher again, which keeps cutting one
                // character at a time until the sum fits.
                int len = BeautyAdvisorInfoUtils.countChineseChars(editable);
               if(editable.length()+len>maxNameLength){
                   nameEt.setText(editable.subSequence(0, editable.length()-1));
                   nameEt.setSelection(nameEt.getText().toString().length());
               }
            }
        });
            sexRg.setVisibility(View.GONE);
            infoRightTv.setVisibility(View.GONE);
            infoRightModifyTv.setVisibility(View.GONE);

        }

    /**
     * Sets the text but shows the view only for non-empty text; empty text leaves the current
     * visibility unchanged.
     */
    public void setInfoRightTvText(String text){
        infoRightTv.setText(text);
        if(!TextUtils.isEmpty(text)){
            infoRightTv.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Takes an index one above the list position: for example, 1 shows age option 0 and stores 0
     * in selectIndex.
     */
    public void setInfoRightTvText(int index){
        selectIndex = index-1;
        setInfoRightTvText((String) BeautyAdvisorInfoUtils.getAgeOptions(getContext()).get(selectIndex));
    }

    /**
     * Shows the right text even when it is empty, so the hint is visible.
     */
    public void setInfoRightTvHint(int hint){
        infoRightTv.setHint(hint);
        infoRightTv.setVisibility(View.VISIBLE);
    }
    public void setInfoLeftTv(String text){
        infoLeftTv.setText(text);

    }

    /**
     * With an anchor view, the whole row becomes tappable: a tap hides the keyboard and opens the
     * option picker over that anchor, passing selectIndex as the start row. Without an anchor, the
     * row's click listener and right drawables are removed.
     */
    public void showIndexSelector(String title, int defaultTip, View view, List<BeautyAdvisorMainBean.IndexBean> indexs,BeautyAdvisorInfoCallBack callBack) {
        setInfoRightTvText(title);
        if(view!=null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    long showTime = 0;
                    // When the keyboard is up, the picker waits 200 ms so the keyboard can close
                    // first; otherwise it is posted with no delay.
                    if (BeautyAdvisorInfoUtils.isKeyboardShown(container.getRootView())) {
                        showTime = 200;
                    }
                    BeautyAdvisorInfoUtils.hideSoftInput(container);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BeautyAdvisorInfoSelectView selectView = new BeautyAdvisorInfoSelectView();
                            LogUtils.e("selectIndex========"+selectIndex);
                            selectView.showSelector(getContext(), view, indexs, defaultTip,selectIndex, new BeautyAdvisorInfoCallBack() {
                                @Override
                                public void onCallBack(String age, int index) {
                                    LogUtils.e("onCallBack======index=="+index);
                                    // Stored one lower, the same offset setInfoRightTvText(int)
                                    // applies. The caller's callback runs before the row's tag and
                                    // text change.
                                    BeautyAdvisorInfoItemView.this.selectIndex = index -1;
                                    if (callBack != null) {
                                        callBack.onCallBack(age, index);
                                    }
                                    // The tag keeps the unshifted index, while the shown text is
                                    // the option's description.
                                    infoRightTv.setTag(R.id.beauty_advisor_info_id, index);
                                    infoRightTv.setText(age);
                                }
                            });
                        }
                    }, showTime);
                }
            });
        }else{
            container.setOnClickListener(null);
            infoRightTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
    }


    /**
     * Turns the row into a mobile input. With needFill, the field is pre-filled from
     * UserDataSource's current user and gains a watcher that toggles the clear icon and padding.
     * Without it, the hint is removed and the 15dp empty padding is set. In both cases the modify
     * link is shown, and the Done key closes the keyboard.
     */
    public void setupMobileInput(boolean needFill, BeautyAdvisorInfoCallBack callBack) {
        if (needFill) {
            // The text is set before the watcher below is added, so this pre-fill does not show
            // the clear icon; the padding is set by hand instead.
            mobileEt.setText(UserDataSource.getInstance().getUser().getLogin_mobile());
            mobileEt.setPadding(0, 0, SystemUtils.dip2px(mobileEt.getContext(), 5.0f), 0);
            mobileEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mobileEt.getText().toString().length() > 0) {
                        mobileEt.setPadding(0, 0, SystemUtils.dip2px(mobileEt.getContext(), 5.0f), 0);
                        cleanMobile.setVisibility(View.VISIBLE);

                    } else {
                        cleanMobile.setVisibility(View.GONE);
                        mobileEt.setPadding(0, 0, SystemUtils.dip2px(mobileEt.getContext(), 15.0f), 0);

                    }
                }
            });
        } else {
            mobileEt.setHint("");
            mobileEt.setPadding(0, 0,SystemUtils.dip2px(mobileEt.getContext(), 15.0f), 0);
        }
            nameEt.setVisibility(View.GONE);
            sexRg.setVisibility(View.GONE);
            infoRightTv.setVisibility(View.GONE);
            mobileEt.setVisibility(View.VISIBLE);
            mobileEt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onCallBack("",SystemUtils.dip2px(getContext(),200.f));

                }
            });
            mobileEt.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    callBack.onCallBack("",SystemUtils.dip2px(getContext(),200.f));
                }
            });

            mobileEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done action is consumed (true); other actions return false and get
                    // the default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // 隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) v
                                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        return true;
                    }
                    return false;
                }
            });

            // Shown on every mobile setup, so a caller that wants the field fixed must call
            // lockMobile afterwards.
            infoRightModifyTv.setVisibility(View.VISIBLE);
            infoRightModifyTv.setOnClickListener(v -> onModifyMobile(v));
        }

    public void showBottomLine(){
        bottomLine.setVisibility(View.VISIBLE);
    }

    public void hideBottomLine(){
        bottomLine.setVisibility(View.GONE);
    }


    /**
     * Index 0 checks the name, 1 always counts as filled because getFieldText always yields a sex
     * code, 2 checks the mobile, and any other index checks the option row's right text.
     */
    public boolean isFieldFilled(int index){
        if(index==0){
            return !TextUtils.isEmpty(nameEt.getText());
        }else if(index==1){
            return true;
        }if(index==2){
            return !TextUtils.isEmpty(mobileEt.getText());
        }else{
            return !TextUtils.isEmpty(infoRightTv.getText());
        }
    }

    /**
     * Only 1 checks the male button; any other value, 0 included, checks the female one.
     */
    public void setSexRg(int sex) {

        RadioButton radioButton=sex==1?maleRadio:femaleRadio;
        radioButton.setChecked(true);
    }

    public void setupSexSelect(BeautyAdvisorInfoCallBack callBack){

        sexRg.setVisibility(View.VISIBLE);
        nameEt.setVisibility(View.GONE);
        infoRightTv.setVisibility(View.GONE);
        infoRightModifyTv.setVisibility(View.GONE);
        // rb1 reports "1" with 0; any other id, including -1 when the group is cleared, reports
        // "2" with 1.
        sexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i==R.id.rb1){
                    callBack.onCallBack("1",0);
                }else{
                    callBack.onCallBack("2",1);
                }
            }
        });
    }

    public ImageView getCleanMobile() {
        return cleanMobile;
    }

    public ImageView getCleanName() {
        return cleanName;
    }

    /**
     * The clear icon is hidden after setText because the needFill watcher, if present, shows it
     * for any non-empty text.
     */
    public void setMobileNo(String mobileNo){
        mobileEt.setText(mobileNo);
        cleanMobile.setVisibility(GONE);
    }

    public String getMobileText(){
        return mobileEt.getText().toString();
    }

    public void setName(String name) {
        nameEt.setText(name);
    }
}
