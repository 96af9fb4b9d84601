/*
 * Drives the public reporting calls once and prints every collected event; nothing is asserted, so
 * the output is read by eye. Call order matters: the code start is marked before the cold start is
 * uploaded, and the fragment callbacks follow a full lifecycle with timed gaps. events is not
 * cleared first, so anything reported earlier in the same process prints too.
 */
package example;

import android.app.Application;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.tordenix.rum.android.sdk.config.RumConfig;
import com.tordenix.rum.android.sdk.event.EventReporter;
import com.tordenix.rum.capture.core.application.AppStartCounter;
import com.tordenix.rum.capture.custom.CustomSetting;
import com.tordenix.rum.capture.fragment.androidx.CaptureFragmentAndroidX;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Robolectric plays the host app: it reports custom records, a cold start and one fragment's views.
@RunWith(RobolectricTestRunner.class)
public class RumExample {

  @Test
  public void run() {
    RumConfig.Holder.get().setProperties(Collections.<String, Object>singletonMap("plan", "gold"));
    // The extra items key joins the config's plan in one properties JSON.
    CustomSetting.setCustomEvent("checkout", "42", "shop", null, Collections.<String, Object>singletonMap("items", 3));
    // An empty type and level fall back to default and info.
    CustomSetting.setCustomLog("cart opened", "", "", null, null);
    CustomSetting.setCustomException("PaymentError", "card declined", "at Checkout.pay");

    AppStartCounter counter = AppStartCounter.getInstance();
    // Marked before uploading, because without the mark no cold start is sent.
    counter.markCodeStartTime();
    // Reported as 1_250_000_000 / 1_000_000 = 1250.
    counter.recordColdStart(1_250_000_000L);
    counter.uploadColdStart();

    Application app = RuntimeEnvironment.getApplication();
    Fragment fragment = new Fragment();
    fragment.context = app;
    CaptureFragmentAndroidX callbacks = new CaptureFragmentAndroidX();
    callbacks.onFragmentPreAttached(null, fragment, app);
    callbacks.onFragmentAttached(null, fragment, app);
    callbacks.onFragmentCreated(null, fragment, null);
    // These 80 ms become the loading time, and the 1500 ms below become the shown duration.
    SystemClock.sleep(80);
    callbacks.onFragmentViewCreated(null, fragment, null, null);
    callbacks.onFragmentStarted(null, fragment);
    callbacks.onFragmentResumed(null, fragment);
    SystemClock.sleep(1500);
    callbacks.onFragmentPaused(null, fragment);
    callbacks.onFragmentStopped(null, fragment);
    callbacks.onFragmentViewDestroyed(null, fragment);
    callbacks.onFragmentDestroyed(null, fragment);
    callbacks.onFragmentDetached(null, fragment);

    for (Object event : EventReporter.events) {
      System.out.println(event);
    }
  }
}
