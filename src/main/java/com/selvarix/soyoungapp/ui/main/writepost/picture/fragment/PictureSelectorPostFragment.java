/*
 * Keeps two lists: allMedias, the grid's contents read from MediaStore on an io thread each time
 * the view is built, and selectedMedias, the user's picks in tap order, matched to grid cells by
 * file path. The config's shared selectionMedias is copied in when the view is built and written
 * back from selectedMedias on next, on editor results and on the clear event. Apart from picking a
 * video, each selection change ends by refreshing the adapter and updateNext, which keeps cell
 * badges and the next button in step. onAttach must run first, because view building and loading
 * read the mContext and config it sets.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.PostImageShowActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The album page of the post picture picker: a grid of the device's pictures (and videos when the
 * shared selection config allows them), newest first. Tapping a cell selects or unselects it, up
 * to config.maxSelectNum; "next" opens the picture editor (PostImageShowActivity) with the
 * selection through the host activity (request 2774), whose result comes back through
 * updateSelectImages. A chosen video goes straight to the post screen. Event 2776 (the post's
 * content was cleared) empties the selection.
 */
public class PictureSelectorPostFragment extends PictureBaseFragment {

    /**
     * Passed to the host activity's startActivityForResult, so the result arrives at the activity,
     * not at this fragment's own onActivityResult.
     */
    private static final int REQUEST_SHOW_IMAGE = 2774;
    private static final int EVENT_CLEAR = 2776;

    /**
     * Filled in query order: pictures newest first, then videos newest first when both kinds are
     * shown, so a video is never placed among pictures by date.
     */
    private final List<LocalMedia> allMedias = new ArrayList<>();
    /**
     * Picks in tap order. Membership is tested by path, not by object identity, so a re-queried
     * media object still counts as selected.
     */
    private final List<LocalMedia> selectedMedias = new ArrayList<>();
    private MediaAdapter adapter;
    private TextView nextView;
    private String mFromPage;
    private Disposable loadDisposable;

    public static PictureSelectorPostFragment getInstance() {
        return new PictureSelectorPostFragment();
    }

    /** Handed on to the editor as "fromPage"; it stays null if never set. */
    public void setFromPage(String from) {
        this.mFromPage = from;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        config = PictureSelectionConfig.getInstance();
        // Refers to the config's own list, not a copy, so clearing or filling selectionMedias
        // later changes the config too.
        selectionMedias = config.selectionMedias;
        // Guarded so a second attach doesn't register the same subscriber twice; onDestroy undoes
        // it under the same check.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RecyclerView recyclerView = new RecyclerView(context);
        // A missing or non-positive span count in the config falls back to four columns.
        int span = config.imageSpanCount > 0 ? config.imageSpanCount : 4;
        recyclerView.setLayoutManager(new GridLayoutManager(context, span));
        // The adapter gets the span so each cell can be made square, at the grid width divided by
        // the span.
        adapter = new MediaAdapter(span);
        recyclerView.setAdapter(adapter);
        // Height 0 with weight 1 gives the grid all the height left over after the next button.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        nextView = new TextView(context);
        nextView.setGravity(Gravity.CENTER);
        nextView.setTextColor(Color.WHITE);
        nextView.setBackgroundColor(0xFF2CC7C5);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        nextView.setPadding(padding, padding, padding, padding);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        root.addView(nextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Copied rather than shared: selectedMedias is this fragment's own list, so picks made
        // earlier show as selected, and the shared list changes only where the code writes it
        // back.
        if (selectionMedias != null) {
            selectedMedias.clear();
            selectedMedias.addAll(selectionMedias);
        }
        // Runs before loading, so the button label and state are right while the grid is still
        // empty.
        updateNext();
        loadMedias();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a query still in flight from delivering its result into this fragment
        // after it is destroyed.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
    }

    /** Events of the picker: 2776 clears the selection. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity event) {
        // A null event is ignored, and any event other than the clear event passes through
        // untouched.
        if (event == null) {
            return;
        }
        if (event.what == EVENT_CLEAR) {
            selectedMedias.clear();
            // The shared list is cleared too; otherwise the next view built would copy the old
            // picks back in onCreateView.
            if (selectionMedias != null) {
                selectionMedias.clear();
            }
            // The adapter is null until the view is first built, so an event arriving earlier only
            // resets the lists.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateNext();
        }
    }

    /** The selection as the editor returned it (its pictures may carry edited temp paths). */
    public void updateSelectImages(List<LocalMedia> selectList) {
        // Replaces the selection wholesale, so order and paths are the editor's; a null list
        // leaves nothing selected.
        selectedMedias.clear();
        if (selectList != null) {
            selectedMedias.addAll(selectList);
        }
        if (selectionMedias != null) {
            selectionMedias.clear();
            // Mirrored into the shared list so a view built later starts from the returned picks.
            selectionMedias.addAll(selectedMedias);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateNext();
    }

    private void loadMedias() {
        // Only the application context and the mime type go to the background query, which calls a
        // static method, so the work holds no reference to this fragment or its activity.
        final Context appContext = mContext.getApplicationContext();
        final int mimeType = config.mimeType;
        // The query runs on an io thread and its result is applied on the main thread, where the
        // adapter may be touched. On any failure the grid is left as it was and a toast is shown.
        loadDisposable = Observable.fromCallable(() -> queryMedias(appContext, mimeType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    allMedias.clear();
                    allMedias.addAll(list);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> showToast("无法读取相册"));
    }

    private static List<LocalMedia> queryMedias(Context context, int mimeType) {
        List<LocalMedia> list = new ArrayList<>();
        // Pictures are queried for every mime type except video, and videos only for video or all.
        // For example, ofImage gives pictures only, ofAll gives pictures then videos, and ofVideo
        // gives videos only.
        if (mimeType != PictureMimeType.ofVideo()) {
            query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PictureMimeType.ofImage(), list);
        }
        if (mimeType == PictureMimeType.ofVideo() || mimeType == PictureMimeType.ofAll()) {
            query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PictureMimeType.ofVideo(), list);
        }
        return list;
    }

    private static void query(Context context, android.net.Uri uri, int type, List<LocalMedia> out) {
        // Only videos ask for DURATION, so column 3 exists only for them. This order fixes the
        // indexes read below: 0 is the id, 1 the path and 2 the MIME string.
        String[] projection = type == PictureMimeType.ofVideo()
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        // Sorted by DATE_ADDED descending, so within one kind the newest entry comes first.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor adds nothing for this kind and is not treated as an error.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                String pictureType = cursor.getString(2);
                // Pictures get duration 0, because their projection has no column 3.
                long duration = type == PictureMimeType.ofVideo() ? cursor.getLong(3) : 0;
                // type is the picker's picture-or-video constant, and pictureType is the
                // MediaStore MIME string; both are kept.
                LocalMedia media = new LocalMedia(path, duration, type, pictureType);
                media.setId(cursor.getLong(0));
                out.add(media);
            }
        } finally {
            // Closed in finally, so a failure while reading rows still releases the cursor.
            cursor.close();
        }
    }

    /**
     * Returns the position of the media's path in selectedMedias, or -1. Selected entries with a
     * null path never match.
     */
    private int indexOfSelected(LocalMedia media) {
        for (int i = 0; i < selectedMedias.size(); i++) {
            String path = selectedMedias.get(i).getPath();
            if (path != null && path.equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(LocalMedia media) {
        int index = indexOfSelected(media);
        // A second tap on a selected cell removes it, and the picks after it renumber down by one:
        // with picks A, B and C, removing B makes C show 2.
        if (index >= 0) {
            selectedMedias.remove(index);
        } else {
            boolean isVideo = media.getMimeType() == PictureMimeType.ofVideo();
            if (isVideo) {
                // a video is posted on its own
                selectedMedias.clear();
                selectedMedias.add(media);
                // Returns before the grid refresh, so the video stays in selectedMedias as the
                // only pick while the post screen takes over.
                onStartPostActivity(new ArrayList<>(selectedMedias), PictureMimeType.ofVideo());
                return;
            }
            // Single mode caps the selection at 1 whatever maxSelectNum says. With maxSelectNum 9,
            // a tenth pick is refused with a toast and the selection is left unchanged.
            int max = config.selectionMode == PictureConfig.SINGLE ? 1 : config.maxSelectNum;
            if (selectedMedias.size() >= max) {
                showToast("你最多可以选择" + max + "张图片");
                return;
            }
            selectedMedias.add(media);
        }
        adapter.notifyDataSetChanged();
        updateNext();
    }

    private void updateNext() {
        // Null until onCreateView builds the button, so calls before that do nothing.
        if (nextView == null) {
            return;
        }
        // The label gains the pick count in parentheses once anything is picked.
        nextView.setText(selectedMedias.isEmpty() ? "下一步" : "下一步(" + selectedMedias.size() + ")");
        // Enabled only at or above the minimum, and never with zero picks: minSelectNum 0 or 1
        // needs one pick, and minSelectNum 3 needs three.
        nextView.setEnabled(selectedMedias.size() >= Math.max(1, config.minSelectNum));
        // Half opacity marks the disabled state, because the plain TextView shows no disabled look
        // of its own.
        nextView.setAlpha(nextView.isEnabled() ? 1f : 0.5f);
    }

    private void onNext() {
        // Nothing is sent when there are no picks or when the fragment has no activity.
        if (selectedMedias.isEmpty() || getActivity() == null) {
            return;
        }
        // The shared list is updated before leaving, so it matches what the editor receives.
        if (selectionMedias != null) {
            selectionMedias.clear();
            selectionMedias.addAll(selectedMedias);
        }
        Intent intent = new Intent(getActivity(), PostImageShowActivity.class);
        intent.putExtra("fromPage", mFromPage);
        // The media type is set to pictures, the first pick's path goes separately as
        // selectImgUrl, and the whole selection goes as imagedata.
        intent.putExtra("extra_result_media_type", PictureMimeType.ofImage());
        intent.putExtra("selectImgUrl", selectedMedias.get(0).getPath());
        intent.putParcelableArrayListExtra("imagedata", new ArrayList<>(selectedMedias));
        // the host activity receives the result and hands it back through updateSelectImages
        ((Activity) mContext).startActivityForResult(intent, REQUEST_SHOW_IMAGE);
    }

    /**
     * Binds allMedias to square cells, each an image filling the cell with a badge in the top end
     * corner that shows the pick number.
     */
    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {
        private final int span;

        MediaAdapter(int span) {
            this.span = span;
        }

        @NonNull
        @Override
        public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // The side is the grid width over the span, falling back to the screen width before
            // the parent is measured: a parent 1080 px wide with span 4 gives 270 px cells.
            int size = parent.getWidth() > 0 ? parent.getWidth() / span
                    : context.getResources().getDisplayMetrics().widthPixels / span;
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView check = new TextView(context);
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            int checkSize = (int) (22 * context.getResources().getDisplayMetrics().density);
            // The badge is 22 dp square, for example 66 px at density 3.
            cell.addView(check, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
            return new MediaHolder(cell, image, check);
        }

        @Override
        public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
            final LocalMedia media = allMedias.get(position);
            Tools.displayImage(mContext, media.getPath(), holder.image);
            int index = indexOfSelected(media);
            // Shows the 1-based pick order, empty when the cell is not picked; the background
            // switches between the picked and unpicked colors.
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.check.setBackgroundColor(index >= 0 ? 0xFF2CC7C5 : 0x66000000);
            // The listener is set again on every bind, so a recycled cell always toggles the media
            // now at its position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(media);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the background query delivers, so the grid starts empty.
            return allMedias.size();
        }
    }

    /**
     * Keeps the image and the badge so binding needs no view lookups.
     */
    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        MediaHolder(View itemView, ImageView image, TextView check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
