package com.vd.idiomphrases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.vd.dto.WordData;
import com.vd.fragment.SearchFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user does, from the splash screen, with the web-host stand-in (stubs/web)
 * served on this machine, and runs its background tasks when a test says so.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static HttpServer host;
    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void serveTheWebHost() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        if (host == null) {
            host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            host.createContext("/", exchange -> {
                byte[] body = Files.readAllBytes(Paths.get("stubs/web", exchange.getRequestURI().getPath()));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            host.start();
        }
        AppStart.pointAt("http://localhost:" + host.getAddress().getPort());
    }

    /** Runs the background tasks queued so far, then what they posted to the main thread. */
    void runTasks() {
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its splash screen with the given intent and brings up what it opens. */
    <T extends Activity> T start(Intent intent) {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        runTasks();
        return open(splash);
    }

    SearchByWord startMain() {
        return start(new Intent());
    }

    /** Brings up the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            T screen = (T) Robolectric.buildActivity(type, next).setup().get();
            runTasks();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the tab at the position and returns its view. */
    View tab(SearchByWord main, int position) {
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("contentFrag");
        ((ViewPager) search.getView().findViewById(R.id.viewpager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return search.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    static void type(View tab, String text) {
        ((EditText) tab.findViewById(R.id.keyword)).setText(text);
    }

    static List<WordData> listed(View tab) {
        ListView list = (ListView) tab.findViewById(R.id.wordList);
        List<WordData> words = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            words.add((WordData) list.getItemAtPosition(i));
        }
        return words;
    }

    /** Taps the row at the position and brings up the details screen that it opens. */
    WordDetailsActivity openRow(SearchByWord main, View tab, int position) {
        ((ListView) tab.findViewById(R.id.wordList)).performItemClick(null, position, 0);
        return open(main);
    }
}
