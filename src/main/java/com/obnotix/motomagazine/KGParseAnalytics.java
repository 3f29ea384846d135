/*
 * Extends the base analytics context so that each tracked event, after the superclass handles it,
 * is also reported to Parse Analytics and in most cases also changes a Parse push channel
 * subscription. Event and channel names add the document uuid or product id with dots replaced by
 * underscores, so a uuid "a.b" gives "EditionOpened-a_b". Login and logout use the same mLoggedIn
 * channel name, so that subscription follows the session state.
 */
package com.obnotix.motomagazine;

import com.altero.pugpig.net.Document;
import com.altero.pugpig.net.analytics.KGAnalyticsContext;
import com.altero.pugpig.net.auth.AuthError;
import com.parse.ParseAnalytics;
import com.parse.ParsePush;

import java.util.HashMap;
import java.util.Map;

public class KGParseAnalytics extends KGAnalyticsContext {

    /**
     * Shared by trackLogin and trackLogout so that the channel subscribed on login is the one
     * removed on logout.
     */
    private final String mLoggedIn = "LoggedIn";

    // DOWNLOAD EVENTS
    @Override
    public void trackDownloadEnd(Document doc) {
        super.trackDownloadEnd(doc);
        // The same string is both the event name and the push channel, so finishing a download
        // also subscribes the device to that issue's channel.
        String paEvent = "DownloadCompleted-" + doc.uuid().replace('.', '_');
        ParseAnalytics.trackEventInBackground(paEvent);
        ParsePush.subscribeInBackground(paEvent);
    }

    @Override
    public void trackDocumentOpen(Document doc) {
        super.trackDocumentOpen(doc);
        String paEvent = "EditionOpened-" + doc.uuid().replace('.', '_');
        ParseAnalytics.trackEventInBackground(paEvent);
        ParsePush.subscribeInBackground(paEvent);
    }

    // PURCHASE EVENTS
    @Override
    public void trackSingleIssuePurchase(String productId, String currencyCode, double currencyValue) {
        super.trackSingleIssuePurchase(productId, currencyCode, currencyValue);
        Map<String, String> parameters = new HashMap<String, String>();
        // String.valueOf turns the double into text, so 2.99 is stored as "2.99", and a null
        // currency code becomes "null".
        parameters.put("Value", String.valueOf(currencyValue));
        parameters.put("Currency", String.valueOf(currencyCode));
        ParseAnalytics.trackEventInBackground("SingleIssuePurchase-" + productId.replace('.', '_'), parameters);
        ParsePush.subscribeInBackground("SingleIssuePurchased-" + productId.replace('.', '_'));
    }

    @Override
    public void trackSubscriptionPurchase(String productId, String currencyCode, double currencyValue) {
        super.trackSubscriptionPurchase(productId, currencyCode, currencyValue);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("Value", String.valueOf(currencyValue));
        parameters.put("Currency", String.valueOf(currencyCode));
        ParseAnalytics.trackEventInBackground("SubscriptionPurchase-" + productId.replace('.', '_'), parameters);
        // The channel name is fixed here, unlike the single-issue channel, so every subscription
        // purchase lands on one shared channel.
        ParsePush.subscribeInBackground("SubscriptionPurchased");
    }

    // USER EVENTS
    @Override
    public void trackLogin() {
        super.trackLogin();
        ParseAnalytics.trackEventInBackground("Login");
        ParsePush.subscribeInBackground(mLoggedIn);
    }

    @Override
    public void trackLoginFailedWithError(AuthError authError) {
        super.trackLoginFailedWithError(authError);
        ParseAnalytics.trackEventInBackground("LoginFailed");
    }

    @Override
    public void trackLogout() {
        super.trackLogout();
        ParseAnalytics.trackEventInBackground("Logout");
        ParsePush.unsubscribeInBackground(mLoggedIn);
    }

    @Override
    public void trackDownloadFailed(Document doc) {
        super.trackDownloadFailed(doc);
        // This only records the event and leaves push subscriptions unchanged; the uuid is
        // appended directly after the prefix.
        ParseAnalytics.trackEventInBackground("DownloadFailed" + doc.uuid().replace('.', '_'));
    }
}
