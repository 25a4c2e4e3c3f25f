/*
 * Holds one color resource id, returned unchanged by its getter.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

public class ColorItem {
    private int colorResId;

    public ColorItem(int colorResId) {
        this.colorResId = colorResId;
    }

    public int getColorResId() {
        return colorResId;
    }
}
