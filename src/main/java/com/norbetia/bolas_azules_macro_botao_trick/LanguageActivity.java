/*
 * Lets the user pick English, Spanish or Portuguese, stores the choice and applies it before
 * opening the main screen. onCreate reads the saved code from the "MyPrefs" preferences and marks
 * the matching radio image. Each of the three cards, when tapped, updates selectedLanguage, the
 * radio images and the stored value together. The confirm button calls changeLang, which copies a
 * locale-wrapped configuration into this activity's resources, then starts MainActivity.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class LanguageActivity extends AppCompatActivity {
    private CardView cardEnglish, cardSpanish, cardPortuguese;
    /**
     * Holds "en", "es" or "pt", or null when nothing has been saved or tapped yet; both the card
     * handlers and changeLang read it.
     */
    String selectedLanguage;
    private ImageView btnSelectLanguage, ingRadio, spRadio, ptRadio;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        selectedLanguage = preferences.getString("selected_language", null);

        cardEnglish = findViewById(R.id.card_english);
        cardSpanish = findViewById(R.id.card_spanish);
        cardPortuguese = findViewById(R.id.card_portuguese);
        btnSelectLanguage = findViewById(R.id.btn_select_language);
        ingRadio = findViewById(R.id.img_ing);
        spRadio = findViewById(R.id.img_sp);
        ptRadio = findViewById(R.id.img_pt);

        // With no saved choice, or a code other than the three handled, every radio image keeps
        // its layout default.
        if (selectedLanguage != null) {
            if (selectedLanguage.equals("en")) {
                ingRadio.setImageResource(R.drawable.radio_on);
                spRadio.setImageResource(R.drawable.radio_off);
                ptRadio.setImageResource(R.drawable.radio_off);
            } else if (selectedLanguage.equals("es")) {
                ingRadio.setImageResource(R.drawable.radio_off);
                spRadio.setImageResource(R.drawable.radio_on);
                ptRadio.setImageResource(R.drawable.radio_off);
            } else if (selectedLanguage.equals("pt")) {
                ingRadio.setImageResource(R.drawable.radio_off);
                spRadio.setImageResource(R.drawable.radio_off);
                ptRadio.setImageResource(R.drawable.radio_on);
            }
        }

        cardEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = "en";
                ingRadio.setImageResource(R.drawable.radio_on);
                spRadio.setImageResource(R.drawable.radio_off);
                ptRadio.setImageResource(R.drawable.radio_off);
                // apply() writes to disk in the background, but the in-memory preferences hold the
                // new value at once, so a later read in this process sees it.
                preferences.edit().putString("selected_language", selectedLanguage).apply();
            }
        });

        cardSpanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = "es";
                preferences.edit().putString("selected_language", selectedLanguage).apply();
                ingRadio.setImageResource(R.drawable.radio_off);
                spRadio.setImageResource(R.drawable.radio_on);
                ptRadio.setImageResource(R.drawable.radio_off);
            }
        });

        cardPortuguese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = "pt";
                preferences.edit().putString("selected_language", selectedLanguage).apply();
                ingRadio.setImageResource(R.drawable.radio_off);
                spRadio.setImageResource(R.drawable.radio_off);
                ptRadio.setImageResource(R.drawable.radio_on);
            }
        });

        btnSelectLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeLang runs before MainActivity is started, so the configuration is already
                // updated when the new screen begins. This activity is not finished, so Back
                // returns to it.
                changeLang();
                Intent i = new Intent(LanguageActivity.this, MainActivity.class);
                startActivity(i);
            }
        });
    }

    public void changeLang(){
        // The wrapper receives null if the user confirms without any saved or tapped language.
        Context context = MyContextWrapper.wrap(this, selectedLanguage);

        Resources resources = getResources();

        // Only the wrapped context's configuration and display metrics are used; they are written
        // into this activity's own Resources, so lookups through it follow the new locale.
        resources.updateConfiguration(context.getResources().getConfiguration(),context.getResources().getDisplayMetrics());
    }
}
