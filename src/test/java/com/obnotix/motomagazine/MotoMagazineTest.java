/*
 * Checks that KGParseAnalytics turns each reader action into a Parse Event object and changes the
 * matching installation channels. Each test calls start first to create the application. It then
 * calls track methods and uses event to poll for the Event saved under the current installation.
 * savedChannels re-fetches the installation to read its channels. Parse answers asynchronously, so
 * every wait goes through until, which drives the main looper between checks.
 */
package com.obnotix.motomagazine;

import static org.junit.Assert.*;

import android.os.Looper;
import android.util.Log;

import com.altero.pugpig.net.Document;
import com.altero.pugpig.net.auth.AuthError;
import com.parse.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MotoMagazineTest {

    /**
     * JUnit builds a new test object for each test, so each test gets its own instance, and the
     * track methods are called on it directly.
     */
    private final KGParseAnalytics analytics = new KGParseAnalytics();

    @Test
    public void startJoinsTheBroadcastChannel() throws Exception {
        start();
        assertEquals(Log.WARN, Parse.getLogLevel());
        // Success of the subscription shows only as a log line under the push tag, so the test
        // polls the captured logs for it.
        until(() -> ShadowLog.getLogsForTag("com.parse.push").stream()
                .anyMatch(log -> log.msg.equals("successfully subscribed to the broadcast channel.")));
        // The broadcast channel is stored under the empty channel name.
        assertTrue(savedChannels().contains(""));
    }

    @Test
    public void documentEventsAreSentAndJoinTheirChannels() throws Exception {
        start();
        Document doc = new Document("com.moto.issue.7");
        analytics.trackDownloadEnd(doc);
        analytics.trackDocumentOpen(doc);
        analytics.trackDownloadFailed(doc);

        // Dots in the document uuid become underscores in event names, so com.moto.issue.7 gives
        // DownloadCompleted-com_moto_issue_7; the failed-download name below has no hyphen.
        event("DownloadCompleted-com_moto_issue_7");
        event("EditionOpened-com_moto_issue_7");
        event("DownloadFailedcom_moto_issue_7");
        // Only the completed and opened channels are checked; no channel is checked for the failed
        // download.
        assertTrue(savedChannels().containsAll(List.of("DownloadCompleted-com_moto_issue_7", "EditionOpened-com_moto_issue_7")));
    }

    @Test
    public void purchaseEventsAreSentWithValueAndCurrencyAndJoinTheirChannels() throws Exception {
        start();
        analytics.trackSingleIssuePurchase("com.moto.single.7", "GBP", 2.99);
        analytics.trackSubscriptionPurchase("com.moto.year", "EUR", 19.5);

        // The value is expected as text, so 2.99 becomes "2.99" and 19.5 becomes "19.5", stored
        // with the currency in the event's dimensions map.
        assertEquals(Map.of("Value", "2.99", "Currency", "GBP"),
                event("SingleIssuePurchase-com_moto_single_7").getMap("dimensions"));
        assertEquals(Map.of("Value", "19.5", "Currency", "EUR"),
                event("SubscriptionPurchase-com_moto_year").getMap("dimensions"));
        // Channel names differ from event names: the single-issue channel ends in Purchased, and
        // the subscription channel carries no product id.
        assertTrue(savedChannels().containsAll(List.of("SingleIssuePurchased-com_moto_single_7", "SubscriptionPurchased")));
    }

    @Test
    public void loginJoinsAndLogoutLeavesTheLoggedInChannel() throws Exception {
        start();
        analytics.trackLogin();
        event("Login");
        assertTrue(savedChannels().contains("LoggedIn"));

        analytics.trackLoginFailedWithError(new AuthError());
        analytics.trackLogout();
        // Both events are awaited before the channels are fetched again.
        event("LoginFailed");
        event("Logout");
        assertFalse(savedChannels().contains("LoggedIn"));
    }

    /** Creates ParseApplication from the manifest, granted what a device grants at install. */
    static void start() {
        // The permission is granted before the application exists, since with lazy loading on the
        // class the getApplication call below is what creates it.
        ShadowInstrumentation.getInstrumentation().getUiAutomation().grantRuntimePermission(
                BuildConfig.APPLICATION_ID, android.Manifest.permission.ACCESS_NETWORK_STATE);
        RuntimeEnvironment.getApplication();
    }

    static List<Object> savedChannels() throws ParseException {
        // fetch reloads the installation from the server, so the list shows what was saved, not
        // just local changes.
        return ParseInstallation.getCurrentInstallation().fetch().getList("channels");
    }

    static ParseObject event(String name) throws Exception {
        // Filtering by installation id leaves out events sent by other installations.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Event").whereEqualTo("name", name)
                .whereEqualTo("installationId", ParseInstallation.getCurrentInstallation().getInstallationId());
        // count and getFirst are blocking network calls, so they run on the test thread while
        // until idles the looper.
        until(() -> query.count() > 0);
        return query.getFirst();
    }

    /** Runs the main looper, for Parse's callbacks, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked first, and each failed check costs one looper idle plus 100 ms;
        // after 300 failed checks the assert fails, about 30 seconds in all.
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 300);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
