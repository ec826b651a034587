package com.vd.idiomphrases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.vd.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric: it starts the launcher activity that the manifest
 * names, lets it route, brings up the screen that it opens and prints what that screen shows.
 * Run it with: mvn -q test -Dtest=AppStart -Dapps.host=http://localhost:8000
 * The setting apps.host points the AppConstants URLs at the web-host stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Puts the given scheme and host in place of the maker's in the AppConstants URLs.
     */
    public static void pointAt(String host) {
        AppConstants.HOUSE_ADS = AppConstants.HOUSE_ADS.replaceFirst("^\\w+://[^/]+", host);
        AppConstants.OTHER_DICT_URL = AppConstants.OTHER_DICT_URL.replaceFirst("^\\w+://[^/]+", host);
        AppConstants.FACTS_URL = AppConstants.FACTS_URL.replaceFirst("^\\w+://[^/]+", host);
    }

    /**
     * Idles the main looper until the activity has started another one, for a minute at most.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(next == null ? 100 : 0);
        }
        return next;
    }

    @Test
    public void start() throws Exception {
        if (System.getProperty("apps.host") != null) {
            pointAt(System.getProperty("apps.host"));
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent next = nextStarted(splash);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        ListView drawer = (ListView) screen.findViewById(R.id.fragment_navigation_drawer);
        for (int i = 0; drawer != null && i < drawer.getCount(); i++) {
            System.out.println("Drawer: " + drawer.getItemAtPosition(i));
        }
    }
}
