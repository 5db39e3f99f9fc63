/*
 * Checks the built orange skin APK from the host's side. Before each test, SkinHostExample reads
 * the archive's package info and loads its resources into `info` and `skin`. The tests then check
 * the package identity, that every generated colour and drawable id resolves by name, one colour
 * value, and the pressed state of a state-list drawable.
 */
package com.talrolio.nil.mobo.skin.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The built APK, read and loaded as the host does it through SkinHostExample. */
@RunWith(RobolectricTestRunner.class)
public class OrangeSkinTest {

    static final String PACKAGE = "com.talrolio.nil.mobo.skin.orange";

    PackageInfo info;
    Resources skin;

    @Before
    public void load() throws Exception {
        info = SkinHostExample.readArchive();
        skin = SkinHostExample.load();
    }

    @Test
    public void identity() {
        assertEquals(PACKAGE, info.packageName);
        assertEquals(R.string.app_name, skin.getIdentifier("app_name", "string", PACKAGE));
        // Compares the label text, not the ids, so it passes when labelRes resolves to the same
        // string as app_name.
        assertEquals(skin.getString(R.string.app_name), skin.getString(info.applicationInfo.labelRes));
        assertEquals(R.mipmap.ic_launcher, info.applicationInfo.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.applicationInfo.roundIconRes);
    }

    @Test
    public void colours() throws Exception {
        assertIdsFound(R.color.class, "color");
        // The value is ARGB: opaque alpha FF, red FF, green 88, blue 00.
        assertEquals(0xFFFF8800, skin.getColor(R.color.main_color, null));
    }

    @Test
    public void drawables() throws Exception {
        for (Field field : assertIdsFound(R.drawable.class, "drawable")) {
            // The field name is the failure message, which shows which drawable could not be
            // loaded.
            assertNotNull(field.getName(), skin.getDrawable(field.getInt(null), null));
        }
    }

    @Test
    public void stateListFollowsItsState() {
        Drawable back = skin.getDrawable(R.drawable.mtk_btn_back, null);
        // With no state set, the state list shows the normal frame. Pressing it switches to
        // mtk_btn_back_p.
        assertEquals(R.drawable.mtk_btn_back_n, shadowOf(back.getCurrent()).getCreatedFromResId());
        back.setState(new int[] {android.R.attr.state_pressed});
        assertEquals(R.drawable.mtk_btn_back_p, shadowOf(back.getCurrent()).getCreatedFromResId());
    }

    /**
     * Each public field of the R class must resolve by its name and type to the same id in the
     * skin. The fields are returned for further checks.
     */
    Field[] assertIdsFound(Class<?> ids, String type) throws Exception {
        Field[] fields = ids.getFields();
        for (Field field : fields) {
            assertEquals(field.getName(), field.getInt(null), skin.getIdentifier(field.getName(), type, PACKAGE));
        }
        return fields;
    }
}
