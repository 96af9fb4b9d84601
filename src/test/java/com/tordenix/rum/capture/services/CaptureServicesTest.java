/*
 * Robolectric tests of the capture services and bridges: native crash files, errors on the crash
 * thread, the ANR watchdog, activity lifecycle, taps and web page events. Background work is
 * awaited by polling up to 250 times every 20 ms, five seconds in all, before asserting.
 */
package com.tordenix.rum.capture.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Events.attrs;
import static testing.Events.name;

import android.os.Looper;
import android.view.MotionEvent;

import app.callbacks.DispatchRunnable;

import com.tordenix.rum.android.sdk.e.TouchTracker;
import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.android.sdk.l0.WebViewBridge;
import com.tordenix.rum.capture.anr.CaptureANRService;
import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CaptureServicesTest {

  @Before
  public void setUp() {
    EventReporter.events.clear();
  }

  @Test
  public void minidumpsAreReportedAndEveryFileIsCleared() throws Exception {
    CaptureNativeCrashService service = new CaptureNativeCrashService(RuntimeEnvironment.getApplication());
    for (String file : new String[]{"a.dmp", "b.dmp", "notes.txt"}) {
      // Two dump files and one other file: all three must be deleted, but only the dumps are
      // reported.
      new File(service.dumpDir, file).createNewFile();
    }
    service.start();
    for (int i = 0; i < 250 && service.dumpDir.list().length > 0; i++) Thread.sleep(20);

    assertEquals(0, service.dumpDir.list().length);
    assertEquals(2, EventReporter.events.size());
    assertEquals("native_crash", name(0));
    assertEquals("native", attrs(0).get("exception.subtype"));
    // The files may be handled in any order, so names are compared as a set.
    assertEquals(new HashSet<>(Arrays.asList("a.dmp", "b.dmp")),
      new HashSet<>(Arrays.asList(attrs(0).get("exception.name"), attrs(1).get("exception.name"))));
  }

  @Test
  public void anExceptionEscapingTheCrashThreadIsLogged() throws Exception {
    CaptureNativeCrashService service = new CaptureNativeCrashService(RuntimeEnvironment.getApplication());
    // A runnable given the service and a null argument runs on the crash executor; the
    // NullPointerException it meets must reach the log under this tag.
    service.executor.execute(new DispatchRunnable(0, service, null));
    for (int i = 0; i < 250 && ShadowLog.getLogsForTag("CaptureNativeCrash").isEmpty(); i++) Thread.sleep(20);

    assertTrue(ShadowLog.getLogsForTag("CaptureNativeCrash").get(0).msg.contains("NullPointerException"));
  }

  @Test
  public void onlyAnUnansweredTickIsAnAnr() {
    CaptureANRService watchdog = new CaptureANRService(5000);
    watchdog.check();
    // Idling the main looper lets the first check's tick run, so the second check finds it
    // answered.
    shadowOf(Looper.getMainLooper()).idle();
    watchdog.check();
    assertTrue(EventReporter.events.isEmpty());

    // Nothing idles the looper now, so this check finds the last tick unanswered and reports it.
    watchdog.check();
    assertEquals("anr", name(0));
    // The stack is the main thread's, which under Robolectric runs the test itself, so it names
    // this method.
    assertTrue(((String) attrs(0).get("exception.stack")).contains("onlyAnUnansweredTickIsAnAnr"));
  }

  @Test
  public void activityLifecycleIsReported() {
    new DispatchRunnable(5, "MainActivity", "resumed").run();

    assertEquals("view.lifecycle", name(0));
    assertEquals("MainActivity", attrs(0).get("view.name"));
    assertEquals("resumed", attrs(0).get("view.lifecycle"));
  }

  @Test
  public void onlyALiftedFingerIsATap() {
    TouchTracker screen = new TouchTracker("CartScreen");
    new DispatchRunnable(3, screen, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0)).run();
    // Only ACTION_UP reports, at its own x and y.
    new DispatchRunnable(3, screen, MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 12, 34, 0)).run();

    assertEquals(1, EventReporter.events.size());
    assertEquals("CartScreen", attrs(0).get("action.name"));
    assertEquals(12f, attrs(0).get("action.x"));
    assertEquals(34f, attrs(0).get("action.y"));
  }

  @Test
  public void webPageEventsAreNamedByTheirJson() {
    WebViewBridge bridge = new WebViewBridge("https://shop.test/cart");
    new DispatchRunnable(4, bridge, "{\"name\":\"buy\",\"sku\":\"A7\"}").run();
    // Text that is not JSON reports nothing and is logged once instead.
    new DispatchRunnable(4, bridge, "buy A7").run();

    assertEquals(1, EventReporter.events.size());
    assertEquals("buy", name(0));
    // Keys other than name become attributes, and the page address is added as view.url.
    assertEquals("A7", attrs(0).get("sku"));
    assertEquals("https://shop.test/cart", attrs(0).get("view.url"));
    assertEquals(1, ShadowLog.getLogsForTag("WebViewBridge").size());
  }
}
