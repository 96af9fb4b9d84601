/*
 * Builds attribute maps for caller-supplied custom events, logs and exceptions, and passes each to
 * EventReporter under a chosen event name. The event and log paths first check their feature
 * switch. They then merge the configured global properties with the caller's extras and store the
 * merge, serialized by toExtraJson, under "properties". The exception paths carry only exception
 * fields: the custom one is gated by its feature switch, and the Flutter one reports
 * unconditionally. Every map gets a timestamp and an event_type.
 */
package com.tordenix.rum.capture.custom;

import maps.BoundedMap;

import android.text.TextUtils;

import com.tordenix.rum.android.sdk.config.RumConfig;
import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.feature.CustomEventFeature;
import com.tordenix.rum.android.sdk.feature.CustomExceptionFeature;
import com.tordenix.rum.android.sdk.feature.CustomLogFeature;
import com.tordenix.rum.android.sdk.log.Logger;
import com.tordenix.rum.android.sdk.strings.StringBuilderFactory;
import com.tordenix.rum.android.sdk.time.TimeUtils;
import com.tordenix.rum.android.sdk.util.CommonUtils;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomSetting {
    public static String TAG = "CustomSetting";

    public static void setCustomEvent(String name, String value, String group, String app, Map<String, Object> customExtra) {
        if (!CustomEventFeature.isEnabled()) {
            Logger.debug("AlibabaCloudRUM", "<setCustomEvent> feature is disabled");
            return;
        }

        String extraString = null;
        //Custom event properties
        Map<String, Object> properties = RumConfig.Holder.get().getProperties();
        // Global properties go in first, so a key in customExtra overwrites the configured value,
        // e.g. config {env: prod} plus extra {env: test} gives {env: test}.
        Map<String, Object> finalProperties = new HashMap<>();
        if (properties != null) {
            finalProperties.putAll(properties);
        }
        if (customExtra != null) {
            finalProperties.putAll(customExtra);
        }
        // An empty merge is passed on as null rather than as an empty map.
        if (finalProperties.isEmpty()) {
            finalProperties = null;
        }
        extraString = toExtraJson(finalProperties);

        // This logs the caller's extras, not the merged properties.
        Logger.info("AlibabaCloudRUM", "<setCustomEvent> custom.name: %s, custom.value: %s, custom.group: %s, custom.snapshots: %s, custom.extra: %s",
                name, value, group, app, customExtra);

        AbstractMap attrs = new BoundedMap(0);
        attrs.put("timestamp", TimeUtils.currentTimestamp());
        attrs.put("event_type", "custom");
        attrs.put("custom.name", name);
        attrs.put("custom.value", value);
        attrs.put("custom.group", group);
        attrs.put("custom.snapshots", app);
        attrs.put("custom.parent_type", "event");
        attrs.put("custom.type", "event");
        attrs.put("properties", extraString);

        // The caller's name is both custom.name and the reported event name.
        EventReporter.report(name, attrs);
        Logger.info("AlibabaCloudRUM", "<setCustomEvent> end");
    }

    public static void setCustomLog(String content, String type, String level, String app, Map<String, Object> extra) {
        if (!CustomLogFeature.isEnabled()) {
            return;
        }
        String extraString = null;
        String finalType = "default";
        String finalLevel = "info";
        // TextUtils.isEmpty is true for null and for "", so either one falls back to type
        // "default" and level "info".
        if (!TextUtils.isEmpty(type)) {
            finalType = type;
        }
        if (!TextUtils.isEmpty(level)) {
            finalLevel = level;
        }
        //Custom event properties
        Map<String, Object> properties = RumConfig.Holder.get().getProperties();
        // The merge rule matches setCustomEvent: extra keys override configured ones, and an empty
        // result becomes null.
        Map<String, Object> finalProperties = new HashMap<>();
        if (properties != null) {
            finalProperties.putAll(properties);
        }
        if (extra != null) {
            finalProperties.putAll(extra);
        }
        if (finalProperties.isEmpty()) {
            finalProperties = null;
        }
        extraString = toExtraJson(finalProperties);
        AbstractMap attrs = new BoundedMap(0);
        attrs.put("timestamp", TimeUtils.currentTimestamp());
        attrs.put("event_type", "custom");
        attrs.put("custom.name", finalType);
        attrs.put("custom.snapshots", app);
        attrs.put("custom.parent_type", "log");
        attrs.put("custom.type", "log");
        attrs.put("custom.log_level", finalLevel);
        attrs.put("custom.log_content", content);
        attrs.put("properties", extraString);
        // The resolved type fills custom.name and is also the reported event name, so an empty
        // type reports as "default".
        EventReporter.report(finalType, attrs);
    }

    /**
     * There is no feature check here. The first argument gives exception.name and the reported
     * event name, the second fills both message and caused_by, and the third is stored as
     * exception.stack.
     */
    public static void reportFlutterException(String type, String name, String causedBy) {
        AbstractMap attrs = new BoundedMap(0);
        attrs.put("timestamp", TimeUtils.currentTimestamp());
        attrs.put("event_type", "exception");
        attrs.put("exception.escaped", false);
        attrs.put("exception.type", "crash");
        attrs.put("exception.subtype", "flutter");
        attrs.put("exception.name", type);
        attrs.put("exception.message", name);
        attrs.put("exception.caused_by", name);
        attrs.put("exception.stack", causedBy);

        EventReporter.report(type, attrs);
    }

    /**
     * This is gated by the custom exception switch and marked exception.type "custom". Unlike the
     * Flutter path, it is reported under the second argument.
     */
    public static void setCustomException(String type, String name, String causedBy) {
        if (!CustomExceptionFeature.isEnabled()) {
            return;
        }
        AbstractMap attrs = new BoundedMap(0);
        attrs.put("timestamp", TimeUtils.currentTimestamp());
        attrs.put("event_type", "exception");
        attrs.put("custom.type", "exception");
        attrs.put("exception.escaped", false);
        attrs.put("exception.type", "custom");
        attrs.put("exception.name", type);
        attrs.put("exception.message", name);
        attrs.put("exception.caused_by", name);
        attrs.put("exception.stack", causedBy);

        EventReporter.report(name, attrs);
    }

    /**
     * Returns null both when CommonUtils.toJson yields null and when it throws JSONException. The
     * exception is logged, and callers store the null under "properties" as is.
     */
    public static String toExtraJson(Map<String, Object> finalProperties) {
        try {
            JSONObject jsonObject = CommonUtils.toJson(finalProperties);
            if (jsonObject == null) {
                return null;
            } else {
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            Logger.error(TAG, StringBuilderFactory.create("getFinalCustomExtraInfoString JSONException ").append(e.getMessage()).toString());
            return null;
        }
    }
}
