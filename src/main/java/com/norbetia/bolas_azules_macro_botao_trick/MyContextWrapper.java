package com.norbetia.bolas_azules_macro_botao_trick;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources carry the locale of a language code ("en", "es", "pt").
 */
public class MyContextWrapper extends ContextWrapper {
    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * With a null language (nothing chosen yet) the current configuration is kept.
     */
    public static MyContextWrapper wrap(Context context, String language) {
        // Copied, so setting the locale leaves the base context's own configuration unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (language != null) {
            configuration.setLocale(new Locale(language));
        }
        // Only the returned context carries the new locale.
        return new MyContextWrapper(context.createConfigurationContext(configuration));
    }
}
