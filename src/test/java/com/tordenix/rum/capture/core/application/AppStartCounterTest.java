/*
 * Robolectric tests of AppStartCounter. A cold start is reported once, and only when both the
 * record and the code start mark exist. A hot start is reported only by the call whose second
 * argument is not 0.
 */
package com.tordenix.rum.capture.core.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Events.attrs;
import static testing.Events.name;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartCounterTest {

  @Before
  public void setUp() {
    // events is static and shared, so each test starts from an empty list.
    EventReporter.events.clear();
  }

  @Test
  public void coldStartIsReportedOnceAndOnlyAfterBothMarks() {
    AppStartCounter counter = new AppStartCounter();
    // Reported below as 2_500_000_000 / 1_000_000 = 2500.
    counter.recordColdStart(2_500_000_000L);
    counter.uploadColdStart();
    assertTrue(EventReporter.events.isEmpty());

    counter.markCodeStartTime();
    counter.uploadColdStart();
    counter.uploadColdStart();
    assertEquals(1, EventReporter.events.size());
    assertEquals("app.start", name(0));
    // Key order is asserted, so the attribute map must keep insertion order.
    assertEquals(
      Arrays.asList("timestamp", "session.id", "event_type", "application.state", "application.duration"),
      new ArrayList(attrs(0).keySet()));
    assertEquals(SessionManager.sessionId, attrs(0).get("session.id"));
    assertEquals("cold_launch", attrs(0).get("application.state"));
    assertEquals(2500L, attrs(0).get("application.duration"));

    // A new record after a reset still sends nothing: the cold start goes out once.
    counter.resetCodeStartTime();
    counter.recordColdStart(1_000_000_000L);
    counter.uploadColdStart();
    assertEquals(1, EventReporter.events.size());
  }

  @Test
  public void hotStartNeedsBothTimes() {
    AppStartCounter counter = new AppStartCounter();
    // Only the call with 1 reports, and 900_000_000 becomes 900.
    counter.uploadHotStart(900_000_000L, 0);
    counter.uploadHotStart(900_000_000L, 1);

    assertEquals(1, EventReporter.events.size());
    assertEquals("hot_launch", attrs(0).get("application.state"));
    assertEquals(900L, attrs(0).get("application.duration"));
  }
}
