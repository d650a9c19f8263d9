package com.dorrono.addingemojiphoto.emojidisplay.iother;

import android.content.Context;
import android.icu.text.Transliterator;

/**
 * Turns names into Latin letters (Иван to Ivan, 张伟 to zhang wei, Élodie to Elodie), so their
 * first letters can index the lists; what has no Latin form, such as emoji and digits, stays.
 */
public class NameTransliterator {

    private static NameTransliterator instance;

    /**
     * Any-Latin moves each script to Latin, then Latin-ASCII drops accents, so É becomes E.
     * android.icu needs API 24.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Any-Latin; Latin-ASCII");

    /**
     * One shared instance, since building the transliterator is costly; the context is not needed.
     */
    public static NameTransliterator getInstance(Context context) {
        if (instance == null) {
            instance = new NameTransliterator();
        }
        return instance;
    }

    public String transliterate(String name) {
        return transliterator.transliterate(name);
    }
}
