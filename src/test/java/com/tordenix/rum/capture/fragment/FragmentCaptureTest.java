/*
 * Robolectric tests that both fragment callback classes, AndroidX and support, report a view.load
 * event with a loading time and a view event with a shown duration. checkLoadAndShownTimes drives
 * either class through the same callback order on two fragments. The times are exact because
 * Robolectric's SystemClock.sleep only advances its fake clock.
 */
package com.tordenix.rum.capture.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Events.attrs;
import static testing.Events.name;

import android.content.Context;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.capture.fragment.androidx.CaptureFragmentAndroidX;
import com.tordenix.rum.capture.fragment.support.CaptureFragmentSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentCaptureTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    EventReporter.events.clear();
  }

  @Test
  public void androidXFragmentsReportLoadAndShownTimes() {
    checkLoadAndShownTimes(new CaptureFragmentAndroidX());
  }

  @Test
  public void supportFragmentsReportLoadAndShownTimes() {
    checkLoadAndShownTimes(new CaptureFragmentSupport());
  }

  private void checkLoadAndShownTimes(FragmentLifecycleCallbacks callbacks) {
    Fragment first = fragment();
    Fragment second = fragment();
    callbacks.onFragmentPreAttached(null, first, context);
    callbacks.onFragmentPreAttached(null, second, context);
    // Both fragments were pre-attached at the same instant, so every later time counts from that
    // point.
    SystemClock.sleep(40);
    callbacks.onFragmentViewCreated(null, first, null, null);
    callbacks.onFragmentResumed(null, first);
    SystemClock.sleep(300);
    callbacks.onFragmentPaused(null, first);
    callbacks.onFragmentViewCreated(null, second, null, null);

    assertEquals(3, EventReporter.events.size());
    assertEquals("view.load", name(0));
    // The load name carries the fragment's identity hash, which keeps two instances of one class
    // apart.
    assertEquals("Fragment_fragment_" + System.identityHashCode(first), attrs(0).get("view.name"));
    assertEquals(40L, attrs(0).get("view.loading_time"));
    assertEquals("view", name(1));
    assertEquals("Fragment", attrs(1).get("view.name"));
    assertEquals(300L, attrs(1).get("view.duration"));
    // The second fragment's view comes after 40 + 300 ms, so its loading time is 340.
    assertEquals(340L, attrs(2).get("view.loading_time"));
  }

  @Test
  public void unmatchedCallbacksReportNothing() {
    CaptureFragmentAndroidX callbacks = new CaptureFragmentAndroidX();
    Fragment fragment = fragment();
    // A pause with no resume before it has no start to measure from.
    callbacks.onFragmentPaused(null, fragment);
    callbacks.onFragmentPreAttached(null, fragment, context);
    // After destroy, the earlier pre-attach no longer yields a load event for the next view.
    callbacks.onFragmentDestroyed(null, fragment);
    callbacks.onFragmentViewCreated(null, fragment, null, null);

    assertTrue(EventReporter.events.isEmpty());
  }

  private Fragment fragment() {
    Fragment fragment = new Fragment();
    fragment.context = context;
    return fragment;
  }
}
