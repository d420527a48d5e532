/*
 * Result panel that inflates result_view into itself and calls a registered RetryListener when a
 * click lands on a view with the loading id. Until setRetryListener is called, clicks do nothing.
 */
package com.selvarix.soyoungapp.common;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selvarix.soyoungapp.R;

public class ResultView extends FrameLayout implements View.OnClickListener {

    private View resultView;
    private RetryListener retryListener;

    public ResultView(@NonNull Context context) {
        this(context, null);
    }

    public ResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout and returns the root, so resultView
        // and its click listener refer to this ResultView itself.
        resultView = inflater.inflate(R.layout.result_view, this);
        resultView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Retry fires only when the clicked view's id is R.id.loading and a listener has been set.
        if (view.getId() == R.id.loading && retryListener != null) {
            retryListener.onRetry();
        }
    }

    public interface RetryListener {
        void onRetry();
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

}
