/*
 * Holds the interest label state for the label page: the parsed labels, twelve background
 * drawables and the ids the user has selected. Labels arrive either as a JSON array through
 * loadLabels or through fetchLabels, which requests them and passes the response array to
 * loadLabels. loadLabels asks the view to create the picker and then to show the labels.
 * selectLabel and deselectLabel translate bubble titles into ids. submitSelection sends those ids
 * as one comma-joined string and, on success, tells the view to navigate on.
 */
package com.fenberex.login_module.information;

import android.support.v4.content.ContextCompat;

import com.igalata.bubblepicker.model.BubbleGradient;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.login_module.R;
import com.fenberex.login_module.api.LoginNetWorkHelper;
import com.fenberex.login_module.entity.InterestLabelEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPoiPresenter extends BasePresenter<UserPoiView>
{
    /**
     * Null until loadLabels gets a non-null array. Selection calls do nothing while it is null.
     */
    private ArrayList<InterestLabelEntity> labels;
    /**
     * Twelve backgrounds. loadLabels reads entry i % 12 for label i, so initDrawables must run before
     * it.
     */
    private ArrayList<Integer> drawables = new ArrayList<>();
    /**
     * Ids in the order they were selected; created on the first selectLabel call.
     */
    private ArrayList<String> selectedIds;

    /**
     * Appends on each call; parseIntent calls it once per page. loadLabels indexes modulo the
     * list's current size.
     */
    void initDrawables(){
        drawables.add(R.drawable.orange_one);
        drawables.add(R.drawable.blue_one);
        drawables.add(R.drawable.purple_one);
        drawables.add(R.drawable.orange_two);
        drawables.add(R.drawable.blue_two);
        drawables.add(R.drawable.purple_two);
        drawables.add(R.drawable.orange_three);
        drawables.add(R.drawable.blue_three);
        drawables.add(R.drawable.purple_three);
        drawables.add(R.drawable.orange_four);
        drawables.add(R.drawable.blue_four);
        drawables.add(R.drawable.purple_four);
    }

    /**
     * Joins the selected ids with commas and sends them with the given type.
     */
    void submitSelection(String type)
    {
        showLoadingDialog();
        String selectedItem = null;

        if(selectedIds != null && selectedIds.size() > 0){
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0 ;i < selectedIds.size();i++){
                stringBuffer.append(selectedIds.get(i));
                stringBuffer.append(",");
            }
            // Drops the trailing comma, so ids "3" and "7" give "3,7". With no selection,
            // selectedItem stays null.
            stringBuffer.deleteCharAt(stringBuffer.length()-1);
            selectedItem = stringBuffer.toString();
        }
        LoginNetWorkHelper.getInstance4().setItems(selectedItem, type).
                compose(toMain()).
                subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject res) throws Exception {

                        hideLoadingDialog();
                        // errorCode "0" means success. Any other code shows the server's errorMsg
                        // and stays on the page.
                        if ("0".equals(res.optString("errorCode"))) {
                            // 提交成功，跳转到下一个页面
                            getmMvpView().navigateNext();
                        }else {
                            String errorMsg = res.optString("errorMsg");
                            showMessage(errorMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("accept(UserPoiPresenter.java:65)" + throwable.getMessage());
                        hideLoadingDialog();
                        showMessage("服务器错误");
                    }
                });
    }

    public void loadLabels(JSONArray items) {
        // Shown here and hidden by the view's showLabels, which both branches call.
        showLoadingDialog();
        if(items == null){
            getmMvpView().showLabels(null);
        }else {
            // The picker must exist before showLabels sets its adapter on it.
            getmMvpView().showPicker();
            LogUtils.e("initItemData(UserPoiPresenter.java:107)"+"数据返回"+items.length());
            try {
                labels = new ArrayList<>();
                for (int i = 0; i < items.length(); i++){
                    // A JSONException stops the loop, and the labels parsed up to that point are
                    // still shown.
                    JSONObject jo = items.getJSONObject(i);
                    // optString returns an empty string for missing keys, so a label may have an
                    // empty name or id.
                    String itemName = jo.optString("item_name");
                    String itemId = jo.optString("item_id");

                    // Each label gets one of three gradients by i % 3. The drawable always comes
                    // from index i, wrapping around the drawable list.
                    if (i % 3 == 1) {
                        // 橙色
                        int colorA = ContextCompat.getColor(Utils.getApp(), R.color.col_ffa964);
                        int colorB = ContextCompat.getColor(Utils.getApp(), R.color.col_ff837e);
                        BubbleGradient gradient = new BubbleGradient(colorA,
                                colorB, 1);
                        // Example: for i = 13, 13 % 3 is 1, so this orange pair applies, and the
                        // drawable is entry 13 % 12 = 1, blue_one.
                        labels.add(new InterestLabelEntity(itemId,itemName,gradient,drawables.get(i % drawables.size())));
                    }
                    // Remainder 2 takes the second colour pair, for i = 2, 5, 8 and so on.
                    if (i % 3 == 2) {
                        int colorA = ContextCompat.getColor(Utils.getApp(), R.color.col_a6d4ff);
                        int colorB = ContextCompat.getColor(Utils.getApp(), R.color.col_76b9fa);
                        BubbleGradient gradient = new BubbleGradient(colorA,
                                colorB, 1);
                        labels.add(new InterestLabelEntity(itemId,itemName,gradient,drawables.get(i % drawables.size())));
                    }
                    // Remainder 0 takes the third pair, for i = 0, 3, 6 and so on.
                    if (i % 3 == 0) {
                        int colorA = ContextCompat.getColor(Utils.getApp(), R.color.col_b6c3fd);
                        int colorB = ContextCompat.getColor(Utils.getApp(), R.color.col_90a4ff);
                        BubbleGradient gradient = new BubbleGradient(colorA,
                                colorB, 1);
                        labels.add(new InterestLabelEntity(itemId,itemName,gradient,drawables.get(i % drawables.size())));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            getmMvpView().showLabels(labels);
        }
    }

    /**
     * Calls the birthday/gender update with both values null and reads item_list from the
     * response. No loading dialog is shown first. A non-"0" errorCode leaves the page without a
     * picker.
     */
    void fetchLabels()
    {
        LoginNetWorkHelper.getInstance4().updateBirthdayGender(null,null).
                compose(toMain()).
                subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject res) throws Exception {

                        if ("0".equals(res.optString("errorCode"))) {
                            JSONObject responseData = res.optJSONObject("responseData");
                            JSONArray itemList = responseData.optJSONArray("item_list");
                            loadLabels(itemList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("accept(UserPoiPresenter.java:97)" + throwable.getMessage());
                        showMessage("服务器错误");
                    }
                });
    }

    /**
     * Adds the id of every label whose name equals the bubble title, so duplicate names add
     * several ids. Ids are added without checking whether they are already present.
     */
    void selectLabel(String name){
        if(selectedIds == null)
            selectedIds = new ArrayList<>();

        if(labels == null)
            return  ;

        int lableSize = labels.size();
        for (int i = 0; i < lableSize; i++)
        {
            InterestLabelEntity entity = labels.get(i);
            String labelName = entity.labelName;
            if (labelName.equals(name))
            {
                selectedIds.add(entity.id);
            }
        }
    }

    /**
     * Counts stored ids, which can differ from the number of highlighted bubbles when names
     * repeat.
     */
    int getSelectedCount(){
        return selectedIds == null ? 0 : selectedIds.size();
    }

    /**
     * For each label with this name whose id is still stored, ArrayList.remove(Object) drops the
     * first occurrence of that id.
     */
    void deselectLabel(String name){
        if(selectedIds == null)
            return;

        if(labels == null)
            return ;

        int lableSize = labels.size();
        for (int i = 0; i < lableSize; i++)
        {
            // remove ID
            InterestLabelEntity entity = labels.get(i);
            String key = entity.id;
            String labelName = entity.labelName;
            if (labelName.equals(name) && selectedIds.contains(key))
            {
                selectedIds.remove(key);
            }
        }
    }
}
