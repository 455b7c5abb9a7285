/*
 * Robolectric tests that check the app's generated resources: the label and icon, string values,
 * the Play services version against manifest metadata, theme window flags, ad attribute parsing,
 * and that each non-styleable id in R has a matching field in a second R class and resolves to its
 * own name. All tests read from one shared application context.
 */
package com.tallavio.firebasket;

import static android.R.attr.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest
{

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appHasNameAndIcon()
    {
        assertEquals("Program", context.getString(context.getApplicationInfo().labelRes));
        assertEquals(R.drawable.app_icon, context.getApplicationInfo().icon);
    }

    @Test
    public void textsResolve()
    {
        assertEquals("s7", context.getString(R.string.s7));
        assertNotEquals("", context.getString(R.string.common_google_play_services_unknown_issue));
    }

    @Test
    public void playServicesVersionMatchesManifest() throws Exception
    {
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version), context
            .getPackageManager().getApplicationInfo(context.getPackageName(), GET_META_DATA).metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void themesApply()
    {
        // The boolean reads below use positions in this array: 0 is no-title, 1 is fullscreen, 2
        // is translucent.
        int[] flags = {windowNoTitle, windowFullscreen, windowIsTranslucent};
        var game = context.obtainStyledAttributes(R.style.UnityThemeSelector, flags);
        var purchase = context.obtainStyledAttributes(R.style.Theme_IAPTheme, flags);
        // A default of false means a theme that leaves out an attribute fails the test.
        assertTrue(game.getBoolean(0, false) && game.getBoolean(1, false));
        assertTrue(purchase.getBoolean(0, false) && purchase.getBoolean(2, false));
    }

    @Test
    public void adAttributesRead()
    {
        var ads = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
            .addAttribute(R.attr.adSize, "size").addAttribute(R.attr.adUnitId, "id").build(), R.styleable.AdsAttrs);
        assertEquals("size", ads.getString(R.styleable.AdsAttrs_adSize));
        // adSizes is absent from the built attribute set, so its read yields null.
        assertNull(ads.getString(R.styleable.AdsAttrs_adSizes));
        assertEquals("id", ads.getString(R.styleable.AdsAttrs_adUnitId));
    }

    @Test
    public void bothTablesKeepTheirIds() throws Exception
    {
        for (var type : R.class.getClasses())
        {
            var copy = Class.forName("android.support.annotations.R$" + type.getSimpleName());
            // Styleable classes are skipped by using an empty array, because they also hold
            // int-array fields that getInt cannot read.
            for (var field : type == R.styleable.class ? new java.lang.reflect.Field[0] : type.getFields())
            {
                // Dots become underscores in both package and name, so style Theme.IAPTheme
                // matches "com_tallavio_firebasket:style/Theme_IAPTheme".
                assertEquals("com_tallavio_firebasket:" + type.getSimpleName() + "/" + field.getName(),
                    context.getResources().getResourceName(field.getInt(null)).replace('.', '_'));
                assertEquals(field.get(null), copy.getField(field.getName()).get(null));
            }
        }
    }
}
