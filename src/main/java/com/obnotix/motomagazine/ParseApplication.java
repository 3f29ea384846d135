/*
 * When the app starts, this sets Parse logging to warnings, initializes the client, and then
 * asynchronously subscribes to a push channel, logging the result.
 */
package com.obnotix.motomagazine;

import android.app.Application;
import android.util.Log;

import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.SaveCallback;

public class ParseApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Only warnings and errors are logged.
        Parse.setLogLevel(Log.WARN);
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        // This has to come after Parse.initialize, because push calls need an initialized client.
        ParsePush.subscribeInBackground("", new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // A null exception means success; both branches log at warn level, so they pass
                // the WARN filter set above.
                if (e == null) {
                    Log.w("com.parse.push",
                            "successfully subscribed to the broadcast channel.");
                } else {
                    Log.w("com.parse.push", "failed to subscribe for push", e);
                }
            }
        });
    }
}
