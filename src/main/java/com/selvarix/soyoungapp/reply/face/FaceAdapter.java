/*
 * Shows a fixed list of ChatEmoji as item_face cells, reusing recycled views through a ViewHolder
 * kept in the view's tag. Each cell takes one of three forms: the delete icon, a blank cell for
 * entries with an empty character, or the emoji image with the ChatEmoji stored as the ImageView's
 * tag.
 */
package com.selvarix.soyoungapp.reply.face;

import com.fenberex.component_data.face.ChatEmoji;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvarix.soyoungapp.R;

import java.util.List;

public class FaceAdapter extends BaseAdapter {

    /**
     * Taken once from the list size in the constructor, so later changes to the list do not change
     * getCount.
     */
    private int count = 0;
    private List<ChatEmoji> emojis;
    private LayoutInflater inflater;

    public FaceAdapter(Context context, List<ChatEmoji> emojis) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.emojis = emojis;
        this.count = emojis.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatEmoji emoji = emojis.get(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_face, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_iv_face);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The delete check runs before the empty-character check, so the delete entry, which
        // getEmojiPage sets up with only an id, still shows its icon whatever its character holds.
        if (emoji.getId() == R.drawable.face_del_icon) {
            convertView.setBackgroundDrawable(null);
            viewHolder.image.setImageResource(emoji.getId());

        } else if (TextUtils.isEmpty(emoji.getCharacter())) {
            // Recycled views may still hold a previous emoji's drawable, so the blank case clears
            // both the background and the image.
            convertView.setBackgroundDrawable(null);
            viewHolder.image.setImageDrawable(null);

        } else {
            viewHolder.image.setTag(emoji);
            viewHolder.image.setImageResource(emoji.getId());
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView image;

    }
}
