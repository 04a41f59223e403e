/*
 * Keeps one shared instance and one static typeface field per FontType, filling each field the
 * first time that font is asked for. Callers pass either a font number or a FontType. The number
 * overload maps 1 to 6 onto a FontType and delegates to the FontType overload, which checks the
 * matching field, loads the asset on a miss and returns the stored object on every later call.
 */
package com.dordedor.view;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Singleton class used to fetch a font.  Instantiates fonts only once as needed to prevent wasting
 * memory by instantiating the same font multiple times.
 */
public class FontManager {

    /**
     * Created lazily by the first getInstance call; the constructor is private, so only
     * getInstance can create one.
     */
    private static FontManager instance;

    /**
     * These static fields act as the cache and stay null until the matching font is first
     * requested.
     */
    private static Typeface robotoBoldTypeface;
    private static Typeface futuraHeavyTypeface;
    private static Typeface futuraLightTypeface;
    private static Typeface robotoTypeface;
    private static Typeface robotoItalicTypeface;
    private static Typeface robotoLightTypeface;

    private FontManager() {
    }

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }

        return instance;
    }

    /**
     * A null FontType gives null instead of trying to load an asset.
     */
    private Typeface createTypeface(Context context, FontType fontType) {
        if (fontType == null) {
            return null;
        } else {
            return Typeface.createFromAsset(context.getAssets(), fontType.getAssetPath());
        }
    }

    /**
     * Example: num 3 maps to FUTURA_LIGHT, which loads fonts/futura_light.ttf. Zero, negative
     * numbers and anything above 6 map to null, so the result is null.
     */
    public Typeface getTypeface(Context context, int num) {
        FontType font;
        switch (num) {
            case 1:
                font = FontType.ROBOTO;
                break;
            case 2:
                font = FontType.FUTURA_HEAVY;
                break;
            case 3:
                font = FontType.FUTURA_LIGHT;
                break;
            case 4:
                font = FontType.ROBOTO_BOLD;
                break;
            case 5:
                font = FontType.ROBOTO_ITALIC;
                break;
            case 6:
                font = FontType.ROBOTO_LIGHT;
                break;
            default:
                font = null;
                break;
        }
        return getTypeface(context, font);
    }

    /**
     * The first request for each font reads it using the given context's assets; later calls
     * return that same object and ignore the context passed in.
     */
    public Typeface getTypeface(Context context, FontType fontType) {
        if (fontType == FontType.ROBOTO) {
            if (robotoTypeface == null) {
                robotoTypeface = createTypeface(context, fontType);
            }
            return robotoTypeface;
        } else if (fontType == FontType.ROBOTO_BOLD) {
            if (robotoBoldTypeface == null) {
                robotoBoldTypeface = createTypeface(context, fontType);
            }
            return robotoBoldTypeface;
        } else if (fontType == FontType.FUTURA_LIGHT) {
            if (futuraLightTypeface == null) {
                futuraLightTypeface = createTypeface(context, fontType);
            }
            return futuraLightTypeface;
        } else if (fontType == FontType.FUTURA_HEAVY) {
            if (futuraHeavyTypeface == null) {
                futuraHeavyTypeface = createTypeface(context, fontType);
            }
            return futuraHeavyTypeface;
        } else if (fontType == FontType.ROBOTO_ITALIC) {
            if (robotoItalicTypeface == null) {
                robotoItalicTypeface = createTypeface(context, fontType);
            }
            return robotoItalicTypeface;
        } else if (fontType == FontType.ROBOTO_LIGHT) {
            if (robotoLightTypeface == null) {
                robotoLightTypeface = createTypeface(context, fontType);
            }
            return robotoLightTypeface;
        } else {
            // Reached only for a null fontType, because every enum constant has its own branch
            // above.
            return null;
        }
    }

}
