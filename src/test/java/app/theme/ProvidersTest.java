/*
 * Robolectric tests for small helpers: singleton providers that read back values from their
 * stores, ResultDisposer's accept, GbidFlagWriter, two query callables, NetworkConnectionChecker
 * and DelayedRunnable. The provider test first writes into the flags stores through their INSTANCE
 * singletons, then expects each provider's get to return that value. Other tests wire
 * collaborators by assigning fields directly, such as DataSource.source, ServiceContext.context
 * and RetryScheduler.service.
 */
package app.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import app.identity.Disposable;
import app.identity.GbidFlagWriter;

import flags.ConfigProvider;
import flags.SessionStore;
import flags.SettingsStore;
import flags.SharedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    @Test
    public void providersReturnWhatTheirStoresHold() {
        // Values go into the stores first because the providers only read them.
        SettingsStore.INSTANCE.get().setFlag(true);
        SettingsStore.INSTANCE.get().setValue("dark");
        SessionStore.INSTANCE.get().store("session-1");
        SharedConfig.INSTANCE.get().store("shared");
        ConfigProvider.INSTANCE.get().setNumber(42L);
        assertEquals(true, SettingsFlagProvider.INSTANCE.get());
        assertEquals("dark", SettingsProvider.INSTANCE.get());
        // ResultDisposer's get reads the session store, so it returns the stored session name.
        assertEquals("session-1", ResultDisposer.INSTANCE.get());
        assertEquals("shared", SharedConfigProvider.INSTANCE.get());
        // ThemeStyleables reads the number held by ConfigProvider.
        assertEquals(42, ThemeStyleables.INSTANCE.get());
    }

    @Test
    public void acceptDisposesDisposablesAndRefusesOthers() {
        int[] disposed = {0};
        // Casting the lambda to Disposable gives accept an object it can dispose, and one call
        // disposes it once.
        ResultDisposer.INSTANCE.accept((Disposable) () -> disposed[0]++);
        assertEquals(1, disposed[0]);
        // Any other object fails the cast inside accept with ClassCastException.
        assertThrows(ClassCastException.class, () -> ResultDisposer.INSTANCE.accept("not disposable"));
    }

    @Test
    public void gbidFlagWriterSetsAndReplacesFlag() {
        Bundle bundle = new Bundle();
        new GbidFlagWriter(true).accept(bundle);
        assertTrue(bundle.getBoolean("is_gbid"));
        new GbidFlagWriter(false).accept(bundle);
        // The default of true gives the check its point: a missing key would read true, so false
        // proves the second writer replaced the value.
        assertFalse(bundle.getBoolean("is_gbid", true));
    }

    @Test
    public void queriesPassStringsInOrderAfterPrepare() throws Exception {
        List<String> calls = new ArrayList<>();
        DataSource dataSource = new DataSource();
        // The database field is set only inside prepare, so a query that skipped prepare would
        // have nothing to call.
        dataSource.source = new DataSource.Source() {
            @Override
            public void prepare() {
                calls.add("prepare");
                database = (a, b, c) -> {
                    // Concatenating the arguments records their order: "1", "2", "3" give "123".
                    calls.add(a + b + c);
                    return "rows";
                };
            }
        };
        // Both query classes must behave alike: call prepare, then make the database call with the
        // three strings in order, and return its result.
        for (Callable query : Arrays.<Callable>asList(new AsyncQuery(dataSource, "1", "2", "3"), new AsyncQueryAlt(dataSource, "1", "2", "3"))) {
            calls.clear();
            assertEquals("rows", query.call());
            assertEquals(Arrays.asList("prepare", "123"), calls);
        }
        DataSource empty = new DataSource();
        empty.source = new DataSource.Source() {
            @Override
            public void prepare() {
            }
        };
        // When prepare leaves database unset, the call fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> new AsyncQuery(empty, "a", "b", "c").call());
    }

    @Test
    public void isNetworkConnectedFollowsConnectivityState() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceContext service = new ServiceContext();
        service.context = context;
        NetworkConnectionChecker checker = new NetworkConnectionChecker(service);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only an active network in the CONNECTED state counts; a DISCONNECTED network or none at
        // all both give false.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(checker.isNetworkConnected());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(checker.isNetworkConnected());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(checker.isNetworkConnected());
    }

    @Test
    public void delayedRunnableRetriesOnEachRun() {
        int[] retries = {0};
        RetryScheduler scheduler = new RetryScheduler();
        scheduler.service = () -> retries[0]++;
        // Built with false, each run calls the scheduler's service once, so two runs count two
        // retries.
        DelayedRunnable runnable = new DelayedRunnable(scheduler, false);
        runnable.run();
        runnable.run();
        assertEquals(2, retries[0]);
    }
}
