package com.app.conceirge;

import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.app.conceirge.marriottarubastudio.R;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the hotel API stand-in (stubs/api/server.js) for the tests on a free local port, with its
 * state in a folder of its own, and points the app at it through api.url before the app's
 * Constants first load. Also waits for the app's background work, running the main looper, and
 * works Home's side menu.
 */
public final class TestApi {
    private static Process process;
    private static File state;
    private static int port;

    private TestApi() {
    }

    public static synchronized void start() throws Exception {
        if (port == 0 && System.getProperty("api.url") != null) {
            port = -1; // a stand-in that was started by hand (see the README) is used as it is
        }
        if (port < 0 || process != null && process.isAlive()) {
            return;
        }
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            state = Files.createTempDirectory("api-state").toFile();
            System.setProperty("api.url", "http://127.0.0.1:" + port);
        }
        process = new ProcessBuilder("node", "stubs/api/server.js", "--port", String.valueOf(port),
                "--state", state.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(state, "server.log"))).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        waitFor(() -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception ex) {
                return false;
            }
        });
    }

    public static synchronized void stop() throws Exception {
        if (process != null) {
            process.destroy();
            process.waitFor();
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(20);
        }
    }

    /** The list of the side menu's page now shown, once the menu has its data. */
    public static ListView menuPage(Home home) throws Exception {
        final ViewPager pager = (ViewPager) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer)
                .getView().findViewById(R.id.nav_pager);
        final Callable<ListView> page = () -> pager.getAdapter() == null ? null
                : (ListView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        waitFor(() -> page.call() != null && page.call().getAdapter() != null);
        return page.call();
    }

    /** Taps the row at that position of the side menu's page, and lets a second pass. */
    public static void clickMenu(Home home, int position) throws Exception {
        ListView list = menuPage(home);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A file of the stand-in's state folder, such as emails.log. */
    public static File stateFile(String name) {
        return new File(state, name);
    }
}
