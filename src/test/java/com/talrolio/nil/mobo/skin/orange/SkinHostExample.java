package com.talrolio.nil.mobo.skin.orange;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the video player app that loads this skin: it does the host's part and no more.
 * It reads the built APK, loads its resources as a host loads a skin that isn't installed,
 * and prints each resource named in the system property skin.resources ("type/name,...").
 */
@RunWith(RobolectricTestRunner.class)
public class SkinHostExample {

    static final String APK = "target/orange.apk";

    /**
     * The path is relative to the working directory, and flags 0 ask for no extra package details.
     */
    static PackageInfo readArchive() {
        return RuntimeEnvironment.getApplication().getPackageManager().getPackageArchiveInfo(APK, 0);
    }

    static Resources load() throws Exception {
        // The no-argument constructor and addAssetPath are reached by reflection, as a host
        // loading a skin that is not installed does.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, new File(APK).getAbsolutePath());
        Resources host = RuntimeEnvironment.getApplication().getResources();
        // It takes the host's display metrics and configuration, so density and locale qualifiers
        // pick the same alternatives the host would.
        return new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
    }

    @Test
    public void run() throws Exception {
        PackageInfo info = readArchive();
        Resources skin = load();
        System.out.println(info.packageName + ": " + skin.getText(info.applicationInfo.labelRes));
        // The default "" splits into one empty entry, and ",," gives empty ones. Both are skipped
        // below.
        for (String resource : System.getProperty("skin.resources", "").split(",")) {
            if (resource.isEmpty()) {
                continue;
            }
            // Each entry needs a slash. Limit 2 keeps any later slash inside the name, e.g.
            // "drawable/a/b" gives type drawable and name a/b.
            String[] typeAndName = resource.split("/", 2);
            int id = skin.getIdentifier(typeAndName[1], typeAndName[0], info.packageName);
            // getIdentifier returns 0 when the skin lacks the name.
            if (id == 0) {
                System.out.println(resource + ": the skin has no such resource, the host keeps its own");
            } else if (typeAndName[0].equals("color")) {
                // %08X keeps all eight hex digits with alpha, e.g. 0xFFFF8800 prints #FFFF8800.
                System.out.println(resource + ": " + String.format("#%08X", skin.getColor(id, null)));
            } else if (typeAndName[0].equals("string")) {
                System.out.println(resource + ": " + skin.getString(id));
            } else {
                System.out.println(resource + ": " + skin.getDrawable(id, null).getClass().getName());
            }
        }
    }
}
