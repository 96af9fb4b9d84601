/*
 * Robolectric tests of CustomSetting turning custom events, logs and exceptions into reported
 * events. Setup clears the shared events list and the config holder's properties, so properties
 * set in one test cannot reach another. Attributes are read back through testing.Events.
 */
package com.tordenix.rum.capture.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Events.attrs;
import static testing.Events.name;

import com.tordenix.rum.android.sdk.config.RumConfig;
import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.feature.CustomEventFeature;
import com.tordenix.rum.android.sdk.feature.CustomExceptionFeature;
import com.tordenix.rum.android.sdk.feature.CustomLogFeature;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomSettingTest {

  @Before
  public void setUp() {
    EventReporter.events.clear();
    RumConfig.Holder.get().setProperties(null);
  }

  @Test
  public void customEventCarriesConfigPropertiesWithTheExtraWinning() throws Exception {
    Map<String, Object> properties = new HashMap<>();
    properties.put("plan", "free");
    properties.put("region", "eu");
    RumConfig.Holder.get().setProperties(properties);
    // The extra map's plan collides with the config's plan of free.
    CustomSetting.setCustomEvent("checkout", "42", "shop", "snap", Collections.<String, Object>singletonMap("plan", "gold"));

    assertEquals(1, EventReporter.events.size());
    assertEquals("checkout", name(0));
    assertEquals("42", attrs(0).get("custom.value"));
    assertEquals("shop", attrs(0).get("custom.group"));
    JSONObject json = new JSONObject((String) attrs(0).get("properties"));
    // Config and extras merge into one JSON string of two keys, and the extras' gold beats the
    // config's free.
    assertEquals(2, json.length());
    assertEquals("gold", json.get("plan"));
    assertEquals("eu", json.get("region"));
    // The merge must leave the config's own map unchanged.
    assertEquals("free", properties.get("plan"));
  }

  @Test
  public void customLogFallsBackToDefaultTypeAndInfoLevel() {
    // An empty type and a null level fall back to default and info; with no extras and no config
    // properties, no properties attribute is set.
    CustomSetting.setCustomLog("cart opened", "", null, null, null);
    CustomSetting.setCustomLog("paid", "audit", "warn", null, null);

    assertEquals("default", name(0));
    assertEquals("info", attrs(0).get("custom.log_level"));
    assertEquals("cart opened", attrs(0).get("custom.log_content"));
    assertNull(attrs(0).get("properties"));
    assertEquals("audit", name(1));
    assertEquals("warn", attrs(1).get("custom.log_level"));
  }

  @Test
  public void exceptionsAreReportedUnderTheirOwnNames() {
    CustomSetting.setCustomException("PayError", "card declined", "at pay");
    CustomSetting.reportFlutterException("StateError", "bad state", "at build");

    // A custom exception is named by its message, a Flutter one by its type.
    assertEquals("card declined", name(0));
    assertEquals("custom", attrs(0).get("exception.type"));
    assertEquals("at pay", attrs(0).get("exception.stack"));
    assertEquals("StateError", name(1));
    assertEquals("crash", attrs(1).get("exception.type"));
    assertEquals("flutter", attrs(1).get("exception.subtype"));
  }

  @Test
  public void disabledFeaturesReportNothing() {
    CustomEventFeature.enabled = false;
    CustomLogFeature.enabled = false;
    CustomExceptionFeature.enabled = false;
    // These flags are static, so finally restores them even when a call throws, leaving other
    // tests unaffected.
    try {
      CustomSetting.setCustomEvent("checkout", "42", null, null, null);
      CustomSetting.setCustomLog("cart opened", null, null, null, null);
      CustomSetting.setCustomException("PayError", "card declined", null);
    } finally {
      CustomEventFeature.enabled = true;
      CustomLogFeature.enabled = true;
      CustomExceptionFeature.enabled = true;
    }
    assertTrue(EventReporter.events.isEmpty());
  }

  @Test
  public void nonFiniteExtraGivesNoJson() {
    // org.json refuses NaN, and the test expects toExtraJson to return null rather than throw.
    assertNull(CustomSetting.toExtraJson(Collections.<String, Object>singletonMap("ratio", Double.NaN)));
  }
}
