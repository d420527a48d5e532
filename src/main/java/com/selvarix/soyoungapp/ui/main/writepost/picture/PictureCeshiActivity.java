/*
 * Shows a fixed drawable in a GPUImageView above a vertical list of 46 labels. Tapping the row
 * labelled n applies the filter that GPUImageFilterCeshiUtils.createFilter builds for index n. The
 * strings list is filled in onCreate before the adapter is attached, and the adapter reads it for
 * both its item count and its labels. Each tap replaces the view's current filter rather than
 * stacking onto it.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.imagefilter.GPUImageFilterCeshiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class PictureCeshiActivity extends BaseAppCompatActivity {

    RecyclerView recyclerView;
    GPUImageView imageView;
    List<String> strings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pics_gpu_test);
        recyclerView = (RecyclerView) findViewById(R.id.ceshi_list);
        imageView = (GPUImageView) findViewById(R.id.imagei_ceshi);
        // CENTER_INSIDE fits the whole image inside the view without cropping it.
        imageView.getGPUImage().setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.corner_activity_sharemaga_no_shop_content_img);
        imageView.setImage(mBitmap);
        // i runs from 1 to 46, so each label's number matches the filter index that row applies.
        for (int i = 1; i < 47; i++) {
            strings.add("效果" + i);
        }
        // context is not declared in this class, so it comes from BaseAppCompatActivity; the
        // adapter uses it for inflation too.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        Adapter adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inner, non-static class, so it can read the activity's strings list and views directly.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_pics_gpu_test_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.textView.setText(strings.get(position));
            // position is 0-based, so adding 1 makes the row labelled 1 apply filter 1; the
            // listener is reset on every bind, so recycled holders use their new position.
            holder.textView.setOnClickListener(view -> outerActivity().imageView.setFilter(GPUImageFilterCeshiUtils.createFilter(outerActivity().context, position + 1)));
        }

        @Override
        public int getItemCount() {
            return strings.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            SyTextView textView;

            public MyViewHolder(View itemView) {
                super(itemView);
                textView = (SyTextView) itemView.findViewById(R.id.textView);
            }
        }

        /**
         * Gives the click lambda an explicit handle to the enclosing activity's imageView and
         * context.
         */
        private PictureCeshiActivity outerActivity() {
            return PictureCeshiActivity.this;
        }
    }
}
