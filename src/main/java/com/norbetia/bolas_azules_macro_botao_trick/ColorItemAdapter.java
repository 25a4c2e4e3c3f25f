/*
 * Shows an array of color resource ids as a list of tinted swatches and reports which one is
 * tapped. Each row inflates the shared selection-item layout. Binding tints the preview with the
 * resolved color and sets a click handler that passes the resource id, not the resolved color, to
 * the listener.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ColorItemAdapter extends RecyclerView.Adapter<ColorItemAdapter.ColorItemViewHolder> {
    private int[] colorArray;
    private OnColorItemClickListener listener;

    public ColorItemAdapter(int[] colorArray, OnColorItemClickListener listener) {
        this.colorArray = colorArray;
        this.listener = listener;
    }

    @Override
    public ColorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dialog_color_selection_item, parent, false);
        return new ColorItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorItemViewHolder holder, int position) {
        // getItemCount returns the array length, so position stays in range as long as this array
        // is not replaced or resized.
        int colorResId = colorArray[position];
        holder.bind(colorResId);
    }

    @Override
    public int getItemCount() {
        return colorArray.length;
    }

    public class ColorItemViewHolder extends RecyclerView.ViewHolder {
        ImageView colorItemView;

        public ColorItemViewHolder(View itemView) {
            super(itemView);
            colorItemView = itemView.findViewById(R.id.colorPreview);
        }

        public void bind(int colorResId) {
            // Setting the tint before the background works because the background tint applies to
            // whatever drawable is installed afterwards, giving the shared shape the item's color.
            colorItemView.setBackgroundTintList(ColorStateList.valueOf(colorItemView.getContext().getResources().getColor(colorResId)));
            colorItemView.setBackground(ContextCompat.getDrawable(colorItemView.getContext(), R.drawable.color_item_background));
            // A new listener is attached on every bind and replaces the one from the row's
            // previous position, so a recycled row reports the color it now shows.
            colorItemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorItemClick(colorResId);
                }
            });
        }
    }

    public interface OnColorItemClickListener {
        void onColorItemClick(int color);
    }
}
