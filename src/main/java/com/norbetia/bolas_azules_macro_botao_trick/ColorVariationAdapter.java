/*
 * Renders an array of color resource ids as tinted swatch rows and reports the tapped id to a
 * listener. Rows inflate the selection-item layout, and bind only sets the tint and background.
 * The click handler is attached once per holder at creation. It looks up the row's current adapter
 * position when tapped, so recycled rows need no new listener.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ColorVariationAdapter extends RecyclerView.Adapter<ColorVariationAdapter.ColorVariationViewHolder> {
    private int[] colorVariations;
    private OnColorVariationItemClickListener listener;

    public ColorVariationAdapter(int[] colorVariations, OnColorVariationItemClickListener listener) {
        this.colorVariations = colorVariations;
        this.listener = listener;
    }

    @Override
    public ColorVariationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dialog_color_selection_item, parent, false);
        return new ColorVariationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorVariationViewHolder holder, int position) {
        int colorResId = colorVariations[position];
        holder.bind(colorResId);
    }

    @Override
    public int getItemCount() {
        return colorVariations.length;
    }

    public class ColorVariationViewHolder extends RecyclerView.ViewHolder {
        ImageView colorPreview;

        public ColorVariationViewHolder(View itemView) {
            super(itemView);
            colorPreview = itemView.findViewById(R.id.colorPreview);
            colorPreview.setOnClickListener(v -> {
                // NO_POSITION is returned when the row is not tied to an adapter position, for
                // example during a pending data change or after removal. The tap is then dropped
                // rather than indexing the array with -1.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onColorVariationItemClick(colorVariations[position]);
                }
            });
        }

        public void bind(int colorResId) {
            Context context = colorPreview.getContext();
            // The resource id is resolved to a color value only for the tint; the listener still
            // receives the raw resource id from colorVariations.
            colorPreview.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(colorResId)));
            colorPreview.setBackground(ContextCompat.getDrawable(colorPreview.getContext(), R.drawable.color_item_background));
        }
    }

    public interface OnColorVariationItemClickListener {
        void onColorVariationItemClick(int color);
    }
}
