/*
 * Runs the first step of opening a live broadcast. It collects a cover picture, a required title
 * and an optional notice, and offers toggles for location, the beauty filter, the camera and a
 * conference flag. A picked picture comes back through onActivityResult. On Meizu devices it is
 * used as-is; elsewhere it goes to UCrop for a square crop, and the host activity must pass that
 * result to cropResult. The Next button gets a click listener only once picUrl and the title are
 * both non-empty. Tapping it checks the title with LiveVerityRequest and, on result 0, gives
 * title, notice, picture path and district to the host activity.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.yalantis.ucrop.UCrop;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.live.LiveVerityRequest;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OpenZhiboFirstFragment extends Fragment
{
    private SyTextView open_lbs, switch_camera, close, open_beauty;
    private Context context;
    private View view;
    private RelativeLayout pic_rl;
    /**
     * Request code for the picture selector; onActivityResult matches on it.
     */
    public static final int SELECT_PIC = 10;
    private String protraitPath;
    private File protraitFile;
    private ImageView title_pic;
    private SyTextView change_pic, next, mLmWwitch;
    private SyEditText title_tv, notice_tv;
    /**
     * Local path of the chosen cover. While it is empty, switchNextStatus keeps Next disabled.
     */
    private String picUrl = "";
    /**
     * Empty means location is off; switchLBS uses this as its toggle state.
     */
    private String lbs = "";
    private boolean isOpenBeauty = true;
    private Uri cropUri;
    /**
     * District sent along with the title on Next; it is cleared whenever location is turned off.
     */
    private String district_2 = "";
    /**
     * Kept in step with the shared preference "is_can_conference", which initView writes once and
     * each toggle writes again.
     */
    private boolean mIsLmOpen = true;
    private NestedScrollView mScollview;
    /**
     * One listener serves every clickable view and ignores clicks once the host activity is
     * finishing. context is the activity set in onCreateView.
     */
    View.OnClickListener listener = new BaseOnClickListener() {

        @Override
        public void onViewClick(View view) {
            if (!((Activity) context).isFinishing()) {
                switch (view.getId()) {
                    case R.id.close:
                        ((Activity) context).finish();
                        break;

                    case R.id.open_lbs:
                        switchLBS();
                        break;

                    case R.id.open_beauty:
                        switchBeauty();
                        break;
                    case R.id.switch_camera:
                        switchCamera();
                        break;
                    case R.id.pic_rl:
                        selectPic();
                        break;
                    case R.id.next:
                        gotoNext();
                        break;
                    case R.id.lm_switch:
                        switchLmStatus();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 按1:1比例裁剪图片
     */
    private void beginCrop(Uri source) {
        // The cropped file gets a generated name in the cache directory. Because the crop is
        // started on the Activity, its result reaches the host activity under UCrop.REQUEST_CROP
        // and not this fragment.
        UCrop.of(source, Uri.fromFile(new File(context.getCacheDir(), "cropped" + ImageUtils.createFileName() + ".jpg")))
                .withAspectRatio(1f, 1f)
                .start((Activity) context);
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }

        if (uri.getScheme() == null) {
            return uri.getPath();
        }

        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }

        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String data = null;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor =
                    context.getContentResolver().query(uri, filePathColumn, null, null, null);

            // The query can return null; the cursor is closed only when one was returned.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }

            return data;
        }

        return null;
    }


    /**
     * 进入下一个页面
     */
    private void gotoNext() {
        // Removes all whitespace, so a title of only spaces counts as empty. The request below
        // still sends the text exactly as typed.
        String videoTitle = title_tv.getText().toString().replaceAll("\\s*","");

        if (TextUtils.isEmpty(videoTitle)) {
            ToastUtils.showShortToast(context, "标题不能为空");
            return;
        }

        // The host must be both a NextBtnClickListener and an OpenLiveActivity; otherwise tapping
        // Next does nothing.
        if (getActivity() instanceof NextBtnClickListener && getActivity() instanceof OpenLiveActivity) {
            final OpenLiveActivity openLiveActivity = (OpenLiveActivity) getActivity();
            // The loading state is shown before the request, and onLoadingSucc clears it first on
            // every response path.
            openLiveActivity.onLoading(R.color.transparent);

            HttpManager.send(new LiveVerityRequest(title_tv.getText().toString(), notice_tv.getText().toString(), new HttpResponse.Listener<Integer>() {
                @Override
                public void onResponse(HttpResponse<Integer> response) {
                    openLiveActivity.onLoadingSucc();
                    // The fragment may have been detached while the request ran; onDetach sets
                    // context to null.
                    if (getActivity() == null || context == null) {
                        return;
                    }

                    if (null != response && response.isSuccess() && response.result != null) {
                        // A result of 0 means the title passed. Any other value shows the error
                        // message stored on the request object.
                        if (response.result == 0) {
                            ((NextBtnClickListener) getActivity()).onNextBtnClick
                                    (title_tv.getText().toString(), TextUtils.isEmpty(notice_tv.getText()) ? "" : notice_tv.getText().toString(), picUrl, district_2);
                        } else {
                            ToastUtils.showLongToast(context, ((LiveVerityRequest) response.request).errorMsg);
                        }
                    } else {
                        // Covers a null response, a failed response or a missing result.
                        ToastUtils.showLongToast(context, "请求失败，请重试");
                    }
                }
            }));
        }
    }

    private void initView() {

        open_lbs = (SyTextView) view.findViewById(R.id.open_lbs);
        open_beauty = (SyTextView) view.findViewById(R.id.open_beauty);
        switch_camera = (SyTextView) view.findViewById(R.id.switch_camera);
        close = (SyTextView) view.findViewById(R.id.close);
        pic_rl = (RelativeLayout) view.findViewById(R.id.pic_rl);
        title_pic = (ImageView) view.findViewById(R.id.title_pic);
        change_pic = (SyTextView) view.findViewById(R.id.change_pic);
        title_tv = (SyEditText) view.findViewById(R.id.title_tv);
        notice_tv = (SyEditText) view.findViewById(R.id.notice_tv);
        next = (SyTextView) view.findViewById(R.id.next);
        // Writes the starting value (true) so the preference matches the switch even if it is
        // never tapped.
        SharedPreferenceUtils.putBoolean(context,"is_can_conference", mIsLmOpen);
        mLmWwitch = (SyTextView) view.findViewById(R.id.lm_switch);
        mLmWwitch.setOnClickListener(listener);

        mScollview = (NestedScrollView) view.findViewById(R.id.scroll_view);

        // Runs once during setup. If LocationHelper already has a place name and a district,
        // location turns on at once; otherwise the label shows the open_lbs text.
        switchLBS();

        open_lbs.setOnClickListener(listener);
        open_beauty.setOnClickListener(listener);
        switch_camera.setOnClickListener(listener);
        close.setOnClickListener(listener);
        pic_rl.setOnClickListener(listener);

        // Next starts without a listener; switchNextStatus attaches one once a picture and a title
        // exist.
        next.setOnClickListener(null);

        title_tv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Warns when the text would reach 21 characters. For example, 20 characters plus 1
                // typed gives 21 and shows the toast. The after != 0 check skips deletions, which
                // insert nothing.
                if (!TextUtils.isEmpty(s) && s.length() + after >= 21) { // 限制输入字数
                    if (after != 0) {
                        ToastUtils.cancelToasts();
                        ToastUtils.showShortToast(getActivity(), "您输入的字数过多");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone whitespace character is cleared, so the field cannot start with a space.
                if (TextUtils.isEmpty(s.toString().trim()) && title_tv.getText().toString().length() == 1) {
                    title_tv.setText("");
                }
                // Cuts the text to 21 characters and puts the cursor at the end. setText fires
                // this watcher again, which then finds length 21 and stops.
                if (s.toString().length() > 21) {
                    title_tv.setText(s.toString().substring(0, 21));
                    title_tv.setSelection(21);
                }
                switchNextStatus();
            }
        });

        // Any editor action only hides the keyboard and is consumed.
        title_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView onEditorAction, int actionId, KeyEvent event) {
                InputUtils.hideKeyboard(context, title_tv);
                return true;
            }
        });

        // Applies the same 21-character limit and whitespace rule to the notice, which Next does
        // not require.
        notice_tv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty(s) && s.length() + after >= 21) { // 限制输入字数
                    if (after != 0) {
                        ToastUtils.cancelToasts();
                        ToastUtils.showShortToast(getActivity(), "您输入的字数过多");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim()) && notice_tv.getText().toString().length() == 1) {
                    notice_tv.setText("");
                }
                if (s.toString().length() > 21) {
                    notice_tv.setText(s.toString().substring(0, 21));
                    notice_tv.setSelection(21);
                }
                switchNextStatus();
            }
        });

        notice_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView onEditorAction, int actionId, KeyEvent event) {
                InputUtils.hideKeyboard(context, notice_tv);
                return true;
            }
        });

        resultRL();
    }

    /**
     * Sets the picture block's top margin: 135dp on versions above KitKat, 110dp on others.
     */
    private void resultRL() {
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) pic_rl.getLayoutParams();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) { //4.4以上的系统
            margin.setMargins(0, SystemUtils.dp2px(context, 135), 0, 0);
        } else {
            margin.setMargins(0, SystemUtils.dp2px(context, 110), 0, 0);
        }
    }

    private void selectPic() {
        // Opens the selector for a single picture. The result arrives in onActivityResult with
        // request code SELECT_PIC.
        PictureJumpUtils.openPictureSelector(getActivity(), 1, SELECT_PIC, null);
    }

    /**
     * Flips isOpenBeauty, tells the host through SwitchBeautyListener and swaps the icon. The host
     * activity must implement that interface for the cast to succeed.
     */
    private void switchBeauty() {
        if (!isOpenBeauty) {
            isOpenBeauty = true;
            ((SwitchBeautyListener) getActivity()).onSwitchBeauty(true);
            open_beauty.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beauty_opened_new, 0, 0, 0);
            open_beauty.setCompoundDrawablePadding(SystemUtils.dp2px(context, 5));
        } else {
            isOpenBeauty = false;
            ((SwitchBeautyListener) getActivity()).onSwitchBeauty(false);
            open_beauty.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beauty_closed_new, 0, 0, 0);
            open_beauty.setCompoundDrawablePadding(SystemUtils.dp2px(context, 5));
        }
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        ((SwitchCameraListener) getActivity()).onSwitchCamera();
    }

    /**
     * 切换LBS
     */
    private void switchLBS() {
        // Works as a toggle. It turns on only when location is off and LocationHelper has both a
        // name and a district. Otherwise it turns off, so tapping while no location is known
        // leaves it off.
        if (TextUtils.isEmpty(lbs) && !TextUtils.isEmpty(LocationHelper.getInstance().locationName) && !TextUtils.isEmpty(LocationHelper.getInstance().district)) {
            lbs = LocationHelper.getInstance().locationName;
            district_2 = LocationHelper.getInstance().district;
            open_lbs.setText(lbs);
        } else {
            lbs = "";
            open_lbs.setText(R.string.open_lbs);
            district_2 = "";
        }
    }

    /**
     * Flips the conference flag, swaps its icon and saves the new value to the preference.
     */
    private void switchLmStatus() {
        if (mIsLmOpen) {
            mIsLmOpen = false;
            mLmWwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.open_fragment_lm_close_icon, 0, 0, 0);
        } else {
            mIsLmOpen = true;
            mLmWwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.open_fragment_lm_icon, 0, 0, 0);
        }
        SharedPreferenceUtils.putBoolean(context,"is_can_conference", mIsLmOpen);
    }

    /**
     * 切换按钮状态
     */
    private void switchNextStatus() {
        // Here the title is not stripped, so a title of only spaces enables the button, but
        // gotoNext then rejects it.
        if (!TextUtils.isEmpty(picUrl) && !TextUtils.isEmpty(title_tv.getText().toString())) {
            next.setBackgroundResource(R.drawable.round_button_73_bg);
            next.setOnClickListener(listener);
        } else {
            next.setBackgroundResource(R.drawable.round_button_9f_bg);
            next.setOnClickListener(null);
        }
    }

    /**
     * Called by the host with the activity result. On a successful crop it resolves the output Uri
     * to a path (a file Uri gives its path), shows the image, reveals the change label and
     * re-checks Next. On a crop error it shows the error message.
     */
    public void cropResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);

            try {
                picUrl = getRealFilePath(context, resultUri);

                title_pic.setImageURI(resultUri);
                change_pic.setVisibility(View.VISIBLE);
                switchNextStatus();

            } catch (Exception ex) {
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {

            final Throwable cropError = UCrop.getError(data);

            Toast.makeText(context, cropError.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Hides the soft keyboard for this fragment's window when the input method is active; the host
     * can call it.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * NextBtnClickListener, SwitchBeautyListener and SwitchCameraListener are implemented by the
     * host activity and reached through casts of getActivity().
     */
    public interface NextBtnClickListener {
        void onNextBtnClick(String title, String introduction, String pic_path, String district);
    }

    public interface SwitchBeautyListener {
        void onSwitchBeauty(boolean isOpen);
    }

    public interface SwitchCameraListener {
        void onSwitchCamera();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Most methods rely on context, so it must be set before initView runs.
        context = getActivity();
        view = inflater.inflate(R.layout.open_zhibo_fisrt_layout, container, false);


        initView();
        initImmersionBar();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected ImmersionBar mImmersionBar;

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with((Activity) context);
        mImmersionBar
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onDestroyView() {
        // Removes all callbacks held by Global before the view is torn down.
        Global.removeAllCallbacks();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing context lets a verification response that arrives late return early.
        context = null;
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDetach();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //结果回调
        if (requestCode == SELECT_PIC && null != data) {
            // Data is null when the selector is cancelled, and that case is ignored.
            ArrayList<String> selectList = PictureSelector.obtainMultipleResultMy(data);
            if (selectList != null && selectList != null)
                try {
                    // Only the first path is used, since the selector was opened for a single
                    // picture.
                    protraitPath = selectList.get(0);
                    // On Meizu devices cropping is skipped. The picked file is loaded with Glide
                    // using center crop and 25px rounded corners, and becomes the cover directly.
                    if ("Meizu".equals(Build.MANUFACTURER)) {

                        picUrl = selectList.get(0);

                        GlideApp.with(context).load(new File(picUrl)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.add_pic).transform(new RoundedCornersTransformation(25, 0)).into(title_pic);
                        change_pic.setVisibility(View.VISIBLE);
                        switchNextStatus();

                        return;
                    }
                    // Other devices crop the picture first; picUrl is set later, in cropResult.
                    cropUri = Uri.fromFile(new File(protraitPath));
                    beginCrop(cropUri);

                } catch (Exception e) {
                }
        }
    }
}
