/*
 * All eight track calls run in a single test that makes no assertions of its own, so it fails only
 * if a call throws or the polling limit in until runs out.
 */
package com.obnotix.motomagazine;

import com.altero.pugpig.net.Document;
import com.altero.pugpig.net.auth.AuthError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Starts the app, reports each event as the reader does, and waits until Parse has sent them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    @Test
    public void reportEachEvent() throws Exception {
        MotoMagazineTest.start();
        KGParseAnalytics analytics = new KGParseAnalytics();
        Document doc = new Document("com.moto.issue.7");
        analytics.trackDownloadEnd(doc);
        analytics.trackDocumentOpen(doc);
        analytics.trackDownloadFailed(doc);
        analytics.trackSingleIssuePurchase("com.moto.single.7", "GBP", 2.99);
        analytics.trackSubscriptionPurchase("com.moto.year", "GBP", 19.99);
        analytics.trackLogin();
        analytics.trackLoginFailedWithError(new AuthError());
        analytics.trackLogout();
        // Only the last event sent, Logout, is awaited; the earlier ones are not looked up by
        // name.
        MotoMagazineTest.event("Logout");
        // The result is discarded; the call only has to finish without a ParseException.
        MotoMagazineTest.savedChannels();
    }
}
