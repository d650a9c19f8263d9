/*
 * Shows one EmojiGroup's names as square text cells and reports the tapped cell's index to an
 * OnEmojiClickListener. Each holder is given the cell size when it is created and remembers the
 * position it was last bound to, so a click reports that stored position.
 */
package com.dorrono.addingemojiphoto.emojidisplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrono.addingemojiphoto.emojidisplay.R;
import com.dorrono.addingemojiphoto.emojidisplay.d.EmojiGroup;

public class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private EmojiGroup emojis;
    private final LayoutInflater inflater;
    private OnEmojiClickListener listener;
    private int itemSize;

    public EmojiGridAdapter(Context context, EmojiGroup emojis) {
        this.context = context;
        this.emojis = emojis;
        inflater = LayoutInflater.from(context);
        // Eight cells fill the screen width
        itemSize = context.getResources().getDisplayMetrics().widthPixels / 8;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmojiViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmojiViewHolder((EmojiViewHolder) holder, position);
    }

    public EmojiViewHolder createEmojiViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_emoji, parent, false);
        return new EmojiViewHolder(view);
    }

    public void bindEmojiViewHolder(EmojiViewHolder holder, int position) {
        holder.bindEmoji(position);
    }

    @Override
    public int getItemCount() {
        // The count is the length of the group's names array, and bindEmoji indexes that same
        // array by position.
        return emojis.getNames().length;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiClickListener {
        
        void onEmojiClick(int index);
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set in bindEmoji and read in onClick, so a recycled holder reports the position of its
         * latest bind.
         */
        private int position;
        private TextView emojiView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            emojiView = itemView.findViewById(R.id.tv_emoji);
            // Width and height come from itemSize, which is the screen width divided by 8 in
            // integer arithmetic: 1080 pixels gives 135, and 1085 also gives 135, leaving 5 pixels
            // unused.
            emojiView.setWidth(itemSize);
            emojiView.setHeight(itemSize);
        }

        public void bindEmoji(int position) {
            emojiView.setText(emojis.getNames()[position]);
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // listener is read without a null check, so setOnEmojiClickListener must be called
            // before the first tap.
            listener.onEmojiClick(position);
        }
    }
}
