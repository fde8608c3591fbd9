/*
 * Answers network questions through static methods: whether background data is on, whether an ad
 * blocker is present, whether the network is metered, and whether a network is up. All of them
 * share one lazily fetched ConnectivityManager from iXActivity.m_Activity. The ad-blocker, proxy
 * and metered answers are cached against millisecond timestamps. Constructing an instance
 * registers a single connectivity receiver. On each broadcast it refreshes the connected, metered
 * and airplaneModeOn fields and pushes them to iXActivity as option codes. isMeteredNetwork reads
 * airplaneModeOn, so that fallback depends on a broadcast having arrived.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.jalmelia.ix.iXActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class NetworkStateMonitor {
    /**
     * Each method fills this in on first need. The static methods swallow a failed lookup and
     * return their default, but the constructor's registerReceiver call is outside any try.
     */
    public static ConnectivityManager connectivityManager;
    public static boolean connected = false;
    public static boolean metered;
    /**
     * Only the receiver writes this. It stays false until the first broadcast arrives.
     */
    public static boolean airplaneModeOn = false;
    public static BroadcastReceiver networkReceiver;

    /**
     * These timestamps start at 0, so the first call after process start always runs its checks,
     * because the current time is far more than a minute past 0.
     */
    public static long lastMeteredCheck = 0;
    public static boolean meteredCached = false;

    public static long lastAdCheck = 0;
    public static boolean adBlockCached = false;

    public static long lastProxyCheck = 0;
    public static boolean proxyDetected = false;

    /**
     * Returns true when the manager lookup or the query throws, so a failure counts as background
     * data being enabled.
     */
    public static boolean isBackgroundDataEnabled() {
        try {
            if (connectivityManager == null) {
                connectivityManager = ((ConnectivityManager)iXActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE));
            }
            return connectivityManager.getBackgroundDataSetting();
        } catch (Exception e) {}
        return true;
    }

    /**
     * Runs the checks in order: hosts file, package, proxy, then three more packages. Each step
     * runs only while res is false, so the first hit wins and is cached in adBlockCached.
     */
    public static boolean isAdBlockerActive() {
        long nowTicks = System.currentTimeMillis();
        // The reuse window depends on the previous result. For example, a true result read 30000
        // ms ago is returned again, while a true result read 70000 ms ago triggers a new check.
        long timeout = adBlockCached ? 1000 * 60 : 1000 * 60 * 5;
        if (nowTicks - lastAdCheck < timeout) // Rule check every 60 seconds or 5 minutes if result is false
            return adBlockCached;
        // The timestamp moves before the checks run, so a check that throws still counts as done
        // until the window expires.
        lastAdCheck = nowTicks;
        boolean res = false;
        try {
            // If the hosts file can't be opened or read, the exception is swallowed and res stays
            // false, so the package checks below still run.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")));
            String host = bufferedReader.readLine();
            while (host != null) {
                // Each whole line is tested by substring, so a fragment appearing anywhere on the
                // line counts, even inside a longer host name or a comment line.
                if (host.contains("admob") ||
                        host.contains("jumptap") ||
                        host.contains("aditic") ||
                        host.contains("velti") ||
                        host.contains("inner-active") ||
                        host.contains("flexads") ||
                        host.contains("pontiflex") ||
                        host.contains("adleads") ||
                        host.contains("vserv.mobi") ||
                        host.contains("madvertise") ||
                        host.contains("buzzcity") ||
                        host.contains("mydas") ||
                        host.contains("adtilt") ||
                        host.contains("flexads") ||
                        host.contains("admoda") ||
                        host.contains("mobgold") ||
                        host.contains("appads") ||
                        host.contains("ads") ||
                        host.contains("mobilityware") ||
                        host.contains("tapad") ||
                        host.contains("admarvel") ||
                        host.contains("twistbox") ||
                        host.contains("inmobi") ||
                        host.contains("doubleclick") ||
                        host.contains("adiquity") ||
                        host.contains("adfonic") ||
                        host.contains("mojiva") ||
                        host.contains("smaato") ||
                        host.contains("mopub") ||
                        host.contains("millennialmedia") ||
                        host.contains("leadbolt") ||
                        host.contains("airpush") ||
                        host.contains("crispadvertising") ||
                        host.contains("appstores") ||
                        host.contains("vdopia")) {
                    res = true;
                    break;
                }
                host = bufferedReader.readLine();
            }
            bufferedReader.close();
        } catch (Exception ex) {
        }
        if (res == false) {
            try {
                // getApplicationInfo throws when the package isn't installed, so res is set only
                // when the lookup succeeds. Any exception is treated as not installed.
                iXActivity.m_Activity.getPackageManager().getApplicationInfo("org.adblockplus.android", 0);
                res = true;
            } catch (Exception e) {}
        }

        // Proxy check
        if (res == false) {
            nowTicks = System.currentTimeMillis();
            // The proxy check has its own one-minute timer, separate from lastAdCheck. That timer
            // advances only on calls that reach this step; in between, the stored proxyDetected is
            // reused.
            if (nowTicks - lastProxyCheck >= 1000 * 60) { // Check every minute
                lastProxyCheck = nowTicks;
                proxyDetected = false;
                try {
                    String proxyAddress = android.provider.Settings.Secure.getString(iXActivity.m_Activity.getContentResolver(), "http_proxy");
                    // Only a proxy setting containing "localhost" counts. A null setting or any
                    // other address leaves proxyDetected false.
                    if (proxyAddress != null && proxyAddress.contains("localhost")) {
                        proxyDetected = true;
                    }
                } catch (Exception ex) {}
            }
            // This takes the stored proxyDetected even when the timer skipped the lookup above.
            res = proxyDetected;
        }

        // Other ad blocker packages
        if (res == false) {
            // The same install test as for the first package, tried in turn for three more
            // packages and stopping at the first one found.
            if (res == false) {
                try {
                    iXActivity.m_Activity.getPackageManager().getApplicationInfo("com.bigtincan.android.adfree", 0);
                    res = true;
                } catch (Exception e) {
                }
            }

            if (res == false) {
                try {
                    iXActivity.m_Activity.getPackageManager().getApplicationInfo("org.adaway", 0);
                    res = true;
                } catch (Exception e) {
                }
            }

            if (res == false) {
                try {
                    iXActivity.m_Activity.getPackageManager().getApplicationInfo("net.xdevelop.adblocker_t", 0);
                    res = true;
                } catch (Exception e) {
                }
            }
        }
        // The stored result sets the next reuse window: 60000 ms if true, 300000 ms if false.
        adBlockCached = res;
        return res;
    }

    /**
     * Returns a value cached for one minute. isActiveNetworkMetered is the main answer. The
     * airplane, background-data and roaming fallbacks run only when that call throws, and each one
     * caches true.
     */
    public static boolean isMeteredNetwork() {
        try {
            long nowTicks = System.currentTimeMillis();
            if (nowTicks - lastMeteredCheck < 1000 * 60) { // Return the cached value if checked within the last minute
                return meteredCached;
            }
            // The timestamp moves before the query, so a failed query's result is also reused for
            // a minute.
            lastMeteredCheck = nowTicks;

            if (connectivityManager == null) {
                connectivityManager = ((ConnectivityManager)iXActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE));
            }

            // Cleared first, so if the main query throws and no fallback matches, the answer is
            // false.
            meteredCached = false;

            try {
                meteredCached = connectivityManager.isActiveNetworkMetered();
            } catch (Exception e) {
                // In Airplane Mode?
                if (airplaneModeOn && !isNetworkConnected()) {
                    meteredCached = true;
                    return true;
                }

                // Background Data Restriction
                if (!connectivityManager.getBackgroundDataSetting()) {
                    meteredCached = true;
                    return true;
                }

                // Roaming
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isRoaming()) {
                    meteredCached = true;
                    return true;
                }
            }

            return meteredCached;
        } catch (Exception e) {}
        // Reached only if the manager lookup throws. The previously cached value is returned even
        // though lastMeteredCheck has already moved on.
        return meteredCached;
    }

    /**
     * Not cached. A null active network gives false, a connecting network counts as connected, and
     * any Throwable gives false.
     */
    public static boolean isNetworkConnected() {
        try {
            if (connectivityManager == null) {
                connectivityManager = ((ConnectivityManager) iXActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE));
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null)
                return false;
            return activeNetwork.isConnectedOrConnecting();
        } catch (Throwable throwable) {}
        return false;
    }

    public NetworkStateMonitor() {
        // networkReceiver is static, so only the first instance registers a receiver. Later
        // instances construct without side effects.
        if (networkReceiver == null) { // Register network state monitor
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        Activity activity = iXActivity.m_Activity;

                        if (connectivityManager == null) {
                            connectivityManager = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE));
                        }

                        // Recomputed from the live network on every broadcast, not taken from the
                        // intent's extras.
                        connected = isNetworkConnected();
                        // Defaults to true, and stays true when there is no connection or when the
                        // metered query throws.
                        metered = true;
                        airplaneModeOn = false;
                        // Airplane mode is checked only while disconnected, so airplaneModeOn is
                        // false whenever a network is connected.
                        if (!connected) { // Try to detect Airplane Mode when network is not connected
                            try {
                                if (Settings.System.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                                    airplaneModeOn = true;
                                }
                            } catch (Exception e) {}
                        }
                        try {
                            if (connected) {
                                metered = connectivityManager.isActiveNetworkMetered();
                            }
                        } catch (Exception e) {}

                        // All three values are sent on every broadcast, as 1 or 0, even if none of
                        // them changed.
                        iXActivity.NotifyOption(80000, connected ? 1 : 0); // Network Connected
                        iXActivity.NotifyOption(80001, metered ? 1 : 0); // Network Metered
                        iXActivity.NotifyOption(80002, airplaneModeOn ? 1 : 0); // Airplane Mode
                    } catch (Exception e) {}
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // Only CONNECTIVITY_ACTION is watched, so these fields change only when connectivity
            // broadcasts arrive.
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            iXActivity.m_Activity.registerReceiver(networkReceiver, intentFilter);
        }
    }
}
