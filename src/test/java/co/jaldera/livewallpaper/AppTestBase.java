package co.jaldera.livewallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.jaldera.livewallpaper.app.MyApplication;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ServerStub;

/** Runs the app under Robolectric; the stand-in server answers its HTTP. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ServerStub server;

    protected MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    protected ServerStub startServer() {
        server = new ServerStub().start();
        server.useAsProxy();
        return server;
    }

    /** Lets the main looper run what other threads post, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void resetSingletons() throws Exception {
        if (server != null) {
            server.stop();
        }
        reset("co.jaldera.livewallpaper.app.download.DownloadManager", "instance");
        reset("app.download.manager.DownloadManager", "instance");
        reset("app.download.db.DownloadDatabase", "instance");
        reset("co.jaldera.livewallpaper.ad.AdManager", "instance");
        reset("co.jaldera.livewallpaper.ad.AdPrefs", "preferences");
        reset("co.jaldera.livewallpaper.app.config.LocaleChecker", "instance");
        reset("co.jaldera.livewallpaper.app.config.SettingsConfigStore", "instance");
        reset("co.jaldera.livewallpaper.app.floatview.FloatView", "instance");
    }

    private static void reset(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }
}
