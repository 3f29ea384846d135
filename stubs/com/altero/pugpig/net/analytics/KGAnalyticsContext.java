// Stand-in for the reader framework's base analytics context: the track methods that the app overrides.
package com.altero.pugpig.net.analytics;

import com.altero.pugpig.net.Document;
import com.altero.pugpig.net.auth.AuthError;

public class KGAnalyticsContext {
    public void trackDownloadEnd(Document doc) {}
    public void trackDocumentOpen(Document doc) {}
    public void trackDownloadFailed(Document doc) {}
    public void trackSingleIssuePurchase(String productId, String currencyCode, double currencyValue) {}
    public void trackSubscriptionPurchase(String productId, String currencyCode, double currencyValue) {}
    public void trackLogin() {}
    public void trackLoginFailedWithError(AuthError authError) {}
    public void trackLogout() {}
}
