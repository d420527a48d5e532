/*
 * Base LoadSir state page: it inflates base_state_layout unless a subclass sets mResource, then on
 * attach finds the image and text views and lets the subclass fill them.
 */
package com.fenberex.common.state_page;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.fenberex.common.R;

public abstract class CurrentCallback extends Callback {
    private ImageView imageView;

    protected Context context;

    protected int mResource;

    @Override
    protected int onCreateView() {
        return mResource==0?R.layout.base_state_layout:mResource;
    }
    @Override
    public void onAttach(Context context, View view) {
        // Must be stored before setImage runs, because subclasses may load images with it.
        this.context=context;
        imageView=(ImageView)view.findViewById(R.id.state_image);
        TextView textView=(TextView)view.findViewById(R.id.tv_text);
        TextView refresh=(TextView)view.findViewById(R.id.refresh);
        setImage(imageView);
        setText(textView);
    }
    abstract void setImage(ImageView imageView);
    abstract void setText(TextView textView);
}
