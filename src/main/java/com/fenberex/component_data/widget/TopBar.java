/*
 * Builds an app top bar that switches between a normal row (left buttons, a title or custom center
 * view, right buttons, a message badge and a shopping cart) and a search row. Callers get setters,
 * getters and click hooks for each part. The XML constructor inflates the layout once and caches
 * each child view in fields that the other methods use. Search mode is driven by enterSearchMode
 * and exitSearchMode, which change the visibility of the normal, head and search containers and
 * report each change to an optional CancelObserver along with the searching flag. The cart entry
 * pairs a badge counter with a click handler that logs statistics and then opens the login screen
 * or the cart.
 */
package com.fenberex.component_data.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;

public class TopBar extends RelativeLayout {
    View rootView;
    RelativeLayout msgLayout;
    SyTextView msgNum;
    SyTextView topBarLine;
    LinearLayout topBarLayout;
    RelativeLayout normalLayout;
    RelativeLayout searchLayout;
    RelativeLayout headView;
    RelativeLayout centerLayout,centerNoSideLayout;
    SyTextView leftBtn;
    SyTextView leftBtn2;
    SyTextView rightBtn;
    SyTextView right2Btn;
    SyTextView cancelBtn;
    ImageView delBtn;
    SyTextView titleView;
    SyTextView centerTitleView;
    SyEditText keyEdit;

    SyTextView searchNew;
    ImageView delNew;
    SyEditText edSearch;
    /**
     * Optional; when it is null, search mode changes are not reported to anyone.
     */
    CancelObserver observer;
    /**
     * Passed to the observer when search mode is exited. The built-in cancel button clears it
     * first, so that path always reports false.
     */
    boolean searching = false;

    boolean enabled = false;
    boolean visible = false;
    /**
     * The left margin of edSearch as declared in the layout. It is captured before
     * resetSearchLayout overwrites it, so restoreSearchLayout can put it back.
     */
    private int defaultLeftMargin = 0;

    private RelativeLayout shopCartLayout;
    private ImageView shopCartIcon;
    private SyTextView cartNumView;

    /**
     * This constructor does not inflate the layout, so the view fields stay null; the setters
     * below rely on the two-argument constructor.
     */
    public TopBar(Context context) {
        super(context);
    }

    public void setTopBarBg(int color) {
        topBarLayout.setBackgroundColor(color);
    }

    /**
     * Product id handed to the shopping cart screen on the next cart click. It is cleared right
     * after that navigation, so it is sent at most once.
     */
    private String overrunPid = "";

    public void setOverrun_pid(String overrunPid) {
        this.overrunPid = overrunPid;
    }

    ImageView backBtn;

    public TopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Constructor used for XML inflation: it inflates R.layout.topbar into this view and caches
     * each child, and every other method dereferences these fields.
     */
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.topbar, this);
        msgLayout = rootView.findViewById(R.id.msg_layout);
        msgNum = rootView.findViewById(R.id.msg_num);
        topBarLine = rootView.findViewById(R.id.topbar_line);
        topBarLayout = rootView.findViewById(R.id.topbar_layout);
        normalLayout = rootView.findViewById(R.id.top_normal);
        searchLayout = rootView.findViewById(R.id.top_search);
        headView = rootView.findViewById(R.id.headview);
        centerLayout = rootView.findViewById(R.id.top_center);
        centerNoSideLayout = rootView.findViewById(R.id.top_center_no_left_right);
        leftBtn = rootView.findViewById(R.id.top_left);
        leftBtn2 = rootView.findViewById(R.id.top_left2);
        rightBtn = rootView.findViewById(R.id.top_right);
        right2Btn = rootView.findViewById(R.id.top_right2);
        cancelBtn = rootView.findViewById(R.id.top_cancle);
        delBtn = rootView.findViewById(R.id.top_del);
        titleView = rootView.findViewById(R.id.top_title);
        centerTitleView = rootView.findViewById(R.id.top_center_title);
        keyEdit = rootView.findViewById(R.id.top_key);

        // These three are looked up on this view rather than on rootView, but inflate with this as
        // root returns this, so the result is the same.
        searchNew = findViewById(R.id.search_new);
        delNew = findViewById(R.id.del);
        edSearch = findViewById(R.id.edSearch);

        shopCartLayout = rootView.findViewById(R.id.rlShopCart);
        shopCartIcon = rootView.findViewById(R.id.shopping_tv);
        cartNumView = rootView.findViewById(R.id.cartNum);

        backBtn = rootView.findViewById(R.id.back);

        // Read before resetSearchLayout on the next line, which replaces the margin with 15; if
        // the two lines were swapped, the saved default would be 15.
        defaultLeftMargin = ((LayoutParams) edSearch.getLayoutParams()).leftMargin;

        resetSearchLayout();

        // Installs default handlers. setRightClick and setSearCancleClick replace them later,
        // because a view keeps only one click listener.
        initListeners();
    }

    private void initListeners() {

        // Default right button action: clears the keyword field and hides the normal row.
        rightBtn.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                keyEdit.setText("");
                hideNormalLayout();
            }
        });

        // The order matters here. searching is cleared before exitSearchMode, so the observer gets
        // onSearchCancelled(false) and then onSearchModeChanged(false), and the normal row is
        // shown last.
        cancelBtn.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                delBtn.setVisibility(View.GONE);
                searching = false;
                exitSearchMode();
                showNormalLayout();
            }
        });

        // Clears the keyword and hides this clear icon itself until the caller shows it again.
        delBtn.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                keyEdit.setText("");
                delBtn.setVisibility(View.GONE);
            }
        });

    }

    public void setCenterTitleVisible(boolean visible) {
        if (visible) {
            centerTitleView.setVisibility(View.VISIBLE);
        } else {
            centerTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * A custom center view and the plain title are alternatives: adding a view hides titleView,
     * while setTitle hides centerLayout.
     */
    public void addCenterView(View v) {
        titleView.setVisibility(GONE);
        centerLayout.addView(v);
    }

    public void addCenterNoSideView(View v) {
        titleView.setVisibility(GONE);
        centerNoSideLayout.addView(v);
    }

    /**
     * A color of 0 removes the background drawable entirely instead of painting a color.
     */
    public void setHeadViewBg(int color) {
        if (color == 0)
            headView.setBackground(null);
        else
            headView.setBackgroundColor(color);
    }

    public void setRightImg(Drawable drawable) {
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                null);
    }

    public void setShopCatrIcon(Drawable drawable) {
        shopCartIcon.setImageDrawable(drawable);
    }

    public ImageView getShopCatrIcon() {
        return shopCartIcon;
    }

    public void setTitleRightImg(Drawable drawable) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                null);
    }

    public void setLeftImg(Drawable drawable) {
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                null);
    }

    public SyTextView getCenterTitleView() {
        return centerTitleView;
    }

    public void setCenterTitleRightImg(Drawable drawable) {
        centerTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                null);
    }

    public void setCenterTitleTextColor(int color) {
        centerTitleView.setTextColor(color);
    }

    public void setCenterTitleColor(int color) {
        centerTitleView.setTextColor(color);
    }

    public void setCenterTitleSize(int size) {
        centerTitleView.setTextSize(size);
    }

    /**
     * The resource goes into the right slot (the third argument), so the icon sits to the right of
     * leftBtn2's text; 0 leaves a slot empty.
     */
    public void setLeft2Image(int rid) {
        leftBtn2.setCompoundDrawablesWithIntrinsicBounds(0, 0, rid, 0);
    }

    public void setLeft2Visibility(int visibility) {
        leftBtn2.setVisibility(visibility);
    }

    public void setLeft2Text(int rid) {
        leftBtn2.setText(rid);
    }

    public void setLeft2Text(String msg) {
        leftBtn2.setText(msg);
    }

    public void setLeft2Click(OnClickListener listener) {
        leftBtn2.setOnClickListener(listener);
    }

    public void setRight2Img(Drawable right2Img) {
        right2Btn.setCompoundDrawablesWithIntrinsicBounds(null, null, right2Img, null);
    }

    public void setRight2Img(int right2Img) {
        setRight2Img(getResources().getDrawable(right2Img));
    }

    public void setRightBg(int right2Img) {
        setRightImg(getResources().getDrawable(right2Img));
    }

    public void setRight2(int resource) {
        right2Btn.setText(resource);
    }

    public void setRight2Click(OnClickListener listener) {
        right2Btn.setOnClickListener(listener);
    }

    /**
     * Places the drawable on the left of rightBtn's text, with padding pixels between the icon and
     * the text.
     */
    public void setRightImgWithPadding(Drawable drawable, int padding) {
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        rightBtn.setCompoundDrawablePadding(padding);
    }

    public void setLeftText(int resource) {
        leftBtn.setText(resource);
    }

    public void setMsgNumClick(OnClickListener listener) {
        msgLayout.setOnClickListener(listener);
    }

    public void setLeftText(String msg) {
        leftBtn.setText(msg);
    }

    /**
     * Unlike the Drawable overload, this replaces the whole background of leftBtn rather than
     * setting a left compound drawable.
     */
    public void setLeftImg(int left) {
        leftBtn.setBackgroundResource(left);
    }

    public void setLeftClick(OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void  setRightClick(OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    /**
     * Sets right2Btn's right margin in pixels by changing the layout params object it already
     * holds.
     */
    public void setRight2WithRightSplace(int space) {
        right2Btn.measure(0, 0);

        RelativeLayout.LayoutParams r2pa = (LayoutParams) right2Btn.getLayoutParams();

        r2pa.rightMargin = space;
    }

    public void setTitle(String title) {
        centerLayout.setVisibility(GONE);
        titleView.setText(title);
    }

    public void setTitle(int title) {
        centerLayout.setVisibility(GONE);
        titleView.setText(title);
    }

    public void setCenterTitle(String centerTitleM) {
        centerTitleView.setText(centerTitleM);
    }

    public void setCenterTitle(int resource) {
        centerTitleView.setText(resource);
    }

    /**
     * Makes the same margin change as setTopSearchLeftMargen but also hides the search back
     * button; margins here are in pixels.
     */
    public void setSearchMarginHideBack(int size) {
        LayoutParams params = (LayoutParams) edSearch.getLayoutParams();
        params.leftMargin = size;
        edSearch.setLayoutParams(params);

        backBtn.setVisibility(GONE);
    }

    public void setRightText(String msg) {
        rightBtn.setText(msg);
    }

    public void setRightText(int msg) {
        rightBtn.setText(msg);
    }

    public void setRightTextColor(int color) {
        rightBtn.setTextColor(color);
    }

    public void setTitleClick(OnClickListener listeren) {
        titleView.setOnClickListener(listeren);
    }

    public void setCenterTitleClick(OnClickListener listeren) {
        centerTitleView.setOnClickListener(listeren);
    }

    /**
     * Only hides the normal row; the visibility of searchLayout is left unchanged.
     */
    public void hideNormalLayout() {
        normalLayout.setVisibility(View.GONE);
    }

    /**
     * 搜索取消
     */
    public void showNormalLayout() {
        // Also hides the search row but does not notify the observer; exitSearchMode does the
        // notifying.
        normalLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * 搜索取消
     */
    public void exitSearchMode() {
        // The observer is told about the cancel first, with the current searching flag, and only
        // then about leaving search mode.
        searchLayout.setVisibility(View.GONE);
        if(observer!=null) {
            observer.onSearchCancelled(searching);
            observer.onSearchModeChanged(false);
        }
    }

    /**
     * Hides the normal row and shows headView; searchLayout itself is not changed here.
     */
    public void enterSearchMode(Context ctx){
        this.normalLayout.setVisibility(GONE);
        this.headView.setVisibility(VISIBLE);

        // The field is cleared and focused before the observer is told, so a listener reading the
        // text sees an empty field.
        edSearch.setText("");
        edSearch.requestFocus();

        if(observer!=null) {
            observer.onSearchModeChanged(true);
        }
    }

    /**
     * Sets edSearch's left margin to a fixed 15 pixels and shows the back button.
     * restoreSearchLayout is the inverse: it returns to the layout margin and hides the button.
     */
    public void resetSearchLayout(){
        LayoutParams params = (LayoutParams) edSearch.getLayoutParams();
        params.leftMargin = 15;
        edSearch.setLayoutParams(params);

        backBtn.setVisibility(VISIBLE);
    }

    public void restoreSearchLayout(){
        LayoutParams params = (LayoutParams) edSearch.getLayoutParams();
        params.leftMargin = defaultLeftMargin;
        edSearch.setLayoutParams(params);

        backBtn.setVisibility(GONE);
    }

    /**
     * 搜索取消按钮点击
     */
    private void setCancleClick(OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
        searchLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
    }

    public SyEditText getKeyEdit() {
        return keyEdit;
    }

    /**
     * Reads keyEdit, as getSearchKey does; the text of edSearch comes from getEdSearchContent
     * instead.
     */
    public String getKey() {
        return keyEdit.getText().toString();
    }

    public SyTextView getLeftBtn() {
        return leftBtn;
    }

    public SyTextView getRight2Btn() {
        return right2Btn;
    }

    public SyTextView getRightBtn() {
        return rightBtn;
    }

    public SyTextView getTitleView() {
        return titleView;
    }

    public void setKeyWatcher(TextWatcher watcher) {
        keyEdit.addTextChangedListener(watcher);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * 第二个左按钮隐藏
     */
    public void hideLeft2Btn() {
        // INVISIBLE keeps leftBtn2's space in the layout, so the neighbouring views do not shift.
        leftBtn2.setVisibility(INVISIBLE);
    }

    /**
     * 第二个左按钮显示
     */
    public void showLeft2Btn() {
        leftBtn2.setVisibility(VISIBLE);
    }


    /**
     * 普通状态下的button显示
     */
    public void showRightBtn() {
        // Returns quietly when the view was never looked up.
        if (rightBtn == null) {
            return;
        }
        rightBtn.setVisibility(VISIBLE);
    }

    /**
     * 隐藏右侧的btn
     */
    public void hideRightBtn() {
        if (rightBtn == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the right side's space reserved.
        rightBtn.setVisibility(INVISIBLE);
    }

    public ImageView getBack(){
        return backBtn;
    }

    public ImageView getTop_search_left_back(){
        return backBtn;
    }

    public void setTopSearchLeftBackClick(OnClickListener l){
        backBtn.setOnClickListener(l);
    }

    public void setTopSearchLeftMargen(int val){
        LayoutParams params = (LayoutParams) edSearch.getLayoutParams();
        params.leftMargin = val;
        edSearch.setLayoutParams(params);
    }

    public SyEditText getEdSearch(){
        return edSearch;
    }
    public ImageView getDel_new(){
        return delNew;
    }
    public SyTextView getSearch_new(){
        return searchNew;
    }

    public String getSearchKey(){
        return keyEdit.getText().toString();
    }

    public String getEdSearchContent(){
        return edSearch.getText().toString();
    }

    public String getEdSearchHint(){
        return edSearch.getHint().toString();
    }

    public void setSearCancleClick(OnClickListener listeren) {
        cancelBtn.setOnClickListener(listeren);
    }

    public void setSearch(boolean search) {
        this.searching = search;
    }

    public void setObserver(CancelObserver observer) {
        this.observer = observer;
    }

    public void setNormalTitleBg(@ColorInt int color){
        normalLayout.setBackgroundColor(color);
    }
    public void hideTopBarLine(){
        topBarLine.setVisibility(GONE);
    }

    /**
     * @return  顶部横线
     */
    public View getTopBarLine(){
        return topBarLine;
    }

    public RelativeLayout getShowMsgView(){
        return msgLayout;
    }

    /**
     * Receives callbacks from exitSearchMode and enterSearchMode. onSearchCancelled carries the
     * value of searching at the moment of exit.
     */
    public interface CancelObserver {
        void onSearchCancelled(boolean searching);

        /**
         * @param entered 是否进入搜索模式
         */
        void onSearchModeChanged(boolean entered);
    }

    /**
     * @param jumpAction 埋点action
     * @param context    上下文
     * @param finish     是否finish当前context
     */
    public void setShopCartClick(final String jumpAction, final Context context, final boolean finish, String pid) {
        // Each click logs jumpAction, adds a detailed statistics record for two known actions, and
        // then routes according to login state.
        shopCartLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                TongJiUtils.onEvent(jumpAction);
                String uid = UserDataSource.getInstance().getUid();
                if ("goodsDetail.cart".equals(jumpAction)) {
                    FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
                    // The location is sent as longitude and latitude joined by a comma. This
                    // record differs from the next block only in its from-action label.
                    builder.setCityId(LocationHelper.getInstance().cityCode).setJwd(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude).setDeviceId(AppPreferencesHelper.getString("device_id")).setStatus("1").setFromAction("product_info:cart").setFromActionExt(new String[]{}).setUid(uid);
                    FenberexStatistic.getInstance().track(builder.build());
                }
                if ("chart.My.collect.goods".equals(jumpAction)) {
                    FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
                    builder.setCityId(LocationHelper.getInstance().cityCode).setJwd(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude).setDeviceId(AppPreferencesHelper.getString("device_id")).setStatus("1").setFromAction("my_collection:cart").setFromActionExt(new String[]{}).setUid(uid);
                    FenberexStatistic.getInstance().track(builder.build());
                }
                // An empty uid or "0" counts as logged out: the login route opens, sliding in from
                // the bottom, and the cart is not opened.
                if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                    new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(context);
                } else {
                    // With finish set, the context is cast to Activity and closed instead of
                    // opening the cart, so callers passing true must pass an Activity.
                    if (finish) {
                        ((Activity) context).finish();
                    } else {
                        new Router("/app/shopping_cart").build().withString("overrun_pid", overrunPid).navigation(context);
                        // Cleared after navigating so the same id is not sent again on a later
                        // click.
                        setOverrun_pid("");
                    }
                }
            }
        });
    }

    /**
     * Always makes the cart entry visible. The badge shows 1 to 99 as they are and caps larger
     * counts: for example, "7" shows 7 and "150" shows 99+. Empty, "0" or negative values hide the
     * badge but keep its space.
     */
    public void setShopCartCount(String cartNum) {
        shopCartLayout.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(cartNum) && !"0".equals(cartNum)) {
            // Integer.parseInt throws NumberFormatException for any text that is not a plain
            // integer, such as "abc" or "5 ".
            int num = Integer.parseInt(cartNum);
            if(num > 99){
                cartNumView.setVisibility(VISIBLE);
                cartNumView.setText("99+");
            }else if (num > 0) {
                cartNumView.setText(num + "");
                cartNumView.setVisibility(VISIBLE);
            }else {
                cartNumView.setVisibility(INVISIBLE);
            }
        } else {
            cartNumView.setVisibility(INVISIBLE);
        }
    }
}
