/*
 * Converts a JSON message posted by a web page into a reported event. It copies every field except
 * "name" into a timestamped attribute map, adds the bridge's page url and reports the map under
 * the "name" value.
 */
package com.tordenix.rum.android.sdk.l0;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.log.Logger;
import com.tordenix.rum.android.sdk.time.TimeUtils;

import java.util.AbstractMap;
import java.util.Iterator;

import maps.BoundedMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the events that the page in one WebView posts.
 */
public class WebViewBridge {
    private static final String TAG = "WebViewBridge";
    public final String url;

    public WebViewBridge(String url) {
        this.url = url;
    }

    // Reports the posted JSON object under its "name"; text that is not a JSON object is dropped.
    public static void onMessage(WebViewBridge bridge, String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            // Malformed input is logged at error level and produces no event at all.
            Logger.error(TAG, "malformed web event %s: %s", message, e.getMessage());
            return;
        }
        AbstractMap attrs = new BoundedMap(0);
        attrs.put("timestamp", TimeUtils.currentTimestamp());
        attrs.put("event_type", "webview");
        // Posted fields named timestamp or event_type replace the values set above, since they are
        // put later.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The name becomes the event name instead of an attribute, so it is skipped here.
            if (!"name".equals(key)) {
                attrs.put(key, json.opt(key));
            }
        }
        // Put after the JSON fields, so a posted "view.url" is always overwritten by the bridge's
        // own url.
        attrs.put("view.url", bridge.url);
        // optString does not throw when "name" is missing, so such a message is still reported.
        EventReporter.report(json.optString("name"), attrs);
    }
}
