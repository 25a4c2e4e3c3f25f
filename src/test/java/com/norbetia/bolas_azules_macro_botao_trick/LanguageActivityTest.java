/*
 * Drives the language screen: tapping a language card marks its radio image and stores its code
 * under "selected_language" in "MyPrefs", and the select button opens the main screen in that
 * language. A later launch reads the stored choice back, and with nothing chosen the main screen
 * stays in English.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * Returns the drawable resource the radio ImageView was created from, so radio_on and
     * radio_off can be compared as resource ids.
     */
    private static int radio(LanguageActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the select button, checks that the started intent targets the main screen, and builds
     * that screen from the same intent so it receives what the language screen passed along.
     */
    private static MainActivity select(LanguageActivity activity) {
        ShadowView.clickOn(activity.findViewById(R.id.btn_select_language));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void chosenLanguageIsStoredShownAgainAndApplied() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ShadowView.clickOn(language.findViewById(R.id.card_spanish));
        assertEquals(R.drawable.radio_off, radio(language, R.id.img_ing));
        assertEquals(R.drawable.radio_on, radio(language, R.id.img_sp));
        assertEquals(R.drawable.radio_off, radio(language, R.id.img_pt));
        // The choice is written as soon as the card is tapped, before the select button is
        // pressed.
        assertEquals("es", language.getSharedPreferences("MyPrefs", 0).getString("selected_language", null));

        MainActivity main = select(language);
        // The save button is a view group whose first child is its label; the label's text shows
        // which locale the main screen's resources were loaded in.
        TextView saveLabel = (TextView) ((ViewGroup) main.findViewById(R.id.save_settings_btn)).getChildAt(0);
        assertEquals("Guardar ajustes", saveLabel.getText().toString());

        // A fresh language screen reads the stored code and marks Spanish again without any tap.
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(R.drawable.radio_on, radio(again, R.id.img_sp));
        assertEquals(R.drawable.radio_off, radio(again, R.id.img_ing));
    }

    @Test
    public void selectWithNothingChosenStillOpensMain() {
        MainActivity main = select(Robolectric.buildActivity(LanguageActivity.class).setup().get());
        TextView saveLabel = (TextView) ((ViewGroup) main.findViewById(R.id.save_settings_btn)).getChildAt(0);
        assertEquals("Save settings", saveLabel.getText().toString());
    }
}
