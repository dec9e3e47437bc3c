/*
 * Feeds a RecyclerView a row of fixed-width image tiles, one per resource id in the list passed
 * in, and reports taps through an optional listener. The adapter keeps a reference to the caller's
 * list, so the count and the images bound are whatever that list holds at the time of each call.
 */
package org.telegram.ui.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;

/**
 * One image per drawable id, in a row of background choices.
 */
public class ChatBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<Integer> drawableIds;
    /**
     * May be null, and may be set at any time, because the click lambda reads it when a tile is
     * tapped, not when the tile is bound.
     */
    private OnItemClickListener onItemClickListener;

    public ChatBackgroundAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * The drawable's resource name, such as "tip6".
     */
    public String getItemName(int position) {
        // Throws Resources.NotFoundException if the id at this position is not a resource of this
        // context.
        return context.getResources().getResourceEntryName(drawableIds.get(position));
    }

    @Override
    public int getItemCount() {
        return drawableIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each tile is 100dp wide and as tall as the list, with 4dp on either side, so
        // neighbouring tiles sit 8dp apart.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(AndroidUtilities.dp(100), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
        imageView.setLayoutParams(layoutParams);
        return new RecyclerListView.Holder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(drawableIds.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time instead of being captured at bind, so it stays
                // correct after items move. RecyclerView returns NO_POSITION (-1) while the holder
                // has no valid position.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
