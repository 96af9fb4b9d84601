/*
 * Robolectric tests that CallbackRunnable and DispatchRunnable reach their targets. seen is one
 * log shared by the helpers: the observer appends source and event, counter appends ran, and a
 * Relay consumer appends each message, so each test asserts on entries in order. Targets are plain
 * objects whose fields the tests set and read directly.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import activity.ActivityTask;
import activity.DeferredRunner;
import activity.HostActivity;
import activity.HostObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import compat.LifecycleHook;

import io.flutter.plugin.platform.p_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import loader.FlutterLoader;
import loader.FontPrefetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import relay.Relay;

@RunWith(RobolectricTestRunner.class)
public class RunnersTest {

  /**
   * JUnit makes a new instance for each test, so this log starts empty every time.
   */
  private final List<Object> seen = new ArrayList<>();

  private final HostObserver observer = new HostObserver() {
    @Override
    public void onStateChanged(HostActivity source, Lifecycle.Event event) {
      seen.add(source);
      seen.add(event);
    }
  };

  private final Runnable counter = new Runnable() {
    @Override
    public void run() {
      seen.add("ran");
    }
  };

  @Test
  public void processPausesAndStopsOnlyWhenNothingRuns() {
    ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
    owner.registry.addObserver(new LifecycleHook(0, observer, null));
    // A counted resume must keep the run from dispatching anything.
    owner.resumedCounter = 1;
    new CallbackRunnable(2, owner).run();
    assertTrue(seen.isEmpty());

    owner.resumedCounter = 0;
    owner.startedCounter = 1;
    new CallbackRunnable(2, owner).run();
    // The observer sees a null source with ON_PAUSE, and stop is held back while a start is still
    // counted.
    assertEquals(Arrays.asList(null, Lifecycle.Event.ON_PAUSE), seen);
    assertFalse(owner.stopSent);

    owner.startedCounter = 0;
    // With both counters at zero the run sends stop; pause went out on the previous run, so both
    // flags end true.
    new CallbackRunnable(2, owner).run();
    assertEquals(Lifecycle.Event.ON_STOP, owner.registry.event);
    assertTrue(owner.pauseSent && owner.stopSent);
  }

  @Test
  public void observerFollowsTheActivitysPauseAndStop() {
    ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    FragmentActivity activity = controller.get();
    new DispatchRunnable(1, activity, observer).run();
    // setup leaves the activity resumed, so pausing and stopping yield exactly two events, each
    // with the activity as source.
    controller.pause().stop();

    assertEquals(Arrays.asList(activity, Lifecycle.Event.ON_PAUSE, activity, Lifecycle.Event.ON_STOP), seen);
  }

  @Test
  public void deferredRunnableRunsOnceAndStaysPendingWhenItThrows() {
    DeferredRunner runner = new DeferredRunner();
    runner.pending = counter;
    new CallbackRunnable(3, runner).run();
    // The second run finds nothing pending, so counter runs once.
    new CallbackRunnable(3, runner).run();
    assertEquals(Arrays.asList("ran"), seen);
    assertNull(runner.pending);

    Runnable failing = new Runnable() {
      @Override
      public void run() {
        throw new IllegalStateException();
      }
    };
    runner.pending = failing;
    try {
      new CallbackRunnable(3, runner).run();
    } catch (IllegalStateException expected) {
      // the runnable stays pending
    }
    // A throw must leave the same task pending for a later run.
    assertSame(failing, runner.pending);
  }

  @Test
  public void relayedMessagesReachTheConsumerInOrderOnDrain() {
    Relay inner = new Relay(new Consumer() {
      @Override
      public void accept(Object message) {
        seen.add(message);
      }
    });
    Relay outer = new Relay(inner);
    new DispatchRunnable(2, outer, "first").run();
    new DispatchRunnable(2, outer, "second").run();
    // Draining inner alone later delivers both messages, so outer has already passed them on and
    // inner holds them until drained.
    assertTrue(seen.isEmpty());

    new CallbackRunnable(5, inner).run();
    assertEquals(Arrays.asList("first", "second"), seen);
  }

  @Test
  public void smallRunnersReachTheirTargets() {
    new CallbackRunnable(4, new ActivityTask(counter)).run();
    assertEquals(Arrays.asList("ran"), seen);

    p_2 platformViews = new p_2();
    platformViews.f(true);
    new CallbackRunnable(6, platformViews).run();
    assertFalse(platformViews.flag);

    FlutterLoader loader = new FlutterLoader();
    // Running the prefetcher must mark the font manager as prefetched on the loader's FlutterJNI.
    new CallbackRunnable(7, new FontPrefetcher(loader)).run();
    assertTrue(loader.flutterJNI.fontManagerPrefetched);
  }
}
