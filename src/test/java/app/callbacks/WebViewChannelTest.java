/*
 * Robolectric tests of the WebView instance manager and JavaScript channels talking to Dart over a
 * DartMessenger. answer registers a handler on one channel name; it records each decoded message
 * in received and replies with a fixed encoded list. release enqueues an identifier's
 * TrackedReference and idles the main looper so a release pass can run. The manager sends removals
 * through a ReferenceListener over an InstanceManagerApi on the same messenger.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import finalization.ReferenceListener;

import messaging.DartMessenger;
import messaging.JsonCodec;
import messaging.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import registrar.ApiRegistrar;

import webview.InstanceManager;
import webview.InstanceManagerApi;
import webview.JsChannel;
import webview.JsChannelApi;
import webview.TrackedReference;

@RunWith(RobolectricTestRunner.class)
public class WebViewChannelTest {

  /**
   * Handlers are registered under these exact names; a sender using any other name never reaches
   * answer's handler.
   */
  private static final String REMOVE =
    "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference";
  private static final String POST = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage";

  private final DartMessenger messenger = new DartMessenger();
  private final InstanceManager manager = new InstanceManager(new ReferenceListener(new InstanceManagerApi(messenger)));
  private final List<Object> received = new ArrayList<>();
  /**
   * Held strongly here so nothing is collected for real; only release signals collection.
   */
  private final Object[] instances = {new Object(), new Object(), new Object()};

  @Test
  public void collectedInstancesAreReleasedOnEachPassUntilStopped() {
    answer(REMOVE, Arrays.asList((Object) null));
    for (int id = 0; id < 3; id++) manager.addInstance(instances[id], id);
    // Gives 0 a strong entry as well, so the pass must clear instanceMap besides referenceMap.
    manager.instanceMap.put(0L, instances[0]);

    release(0);
    assertEquals(Arrays.asList(Arrays.asList(0)), received);
    assertTrue(!manager.instanceMap.containsKey(0L) && !manager.referenceMap.containsKey(0L));
    // Three identifiers drop to two after this release and to one after the next.
    assertEquals(2, manager.identifiers.size());
    release(1);
    assertEquals(Arrays.asList(Arrays.asList(0), Arrays.asList(1)), received);

    // Once the manager is stopped, enqueuing 2 sends nothing and leaves 2 tracked, so the count
    // stays at one.
    manager.stopped = true;
    release(2);
    assertEquals(2, received.size());
    assertEquals(1, manager.identifiers.size());
  }

  @Test
  public void channelMessagesGoOutOnlyForKnownChannels() {
    answer(POST, Arrays.asList((Object) null));
    JsChannel channel = new JsChannel(new JsChannelApi(new ApiRegistrar(messenger, manager)));
    new DispatchRunnable(7, channel, "hello").run();
    // The manager does not know this channel yet, so nothing is posted.
    assertTrue(received.isEmpty());

    manager.addInstance(channel, 5);
    new DispatchRunnable(7, channel, "hello").run();
    // The list pairs the channel, decoded as its toString text, with the message.
    assertEquals(Arrays.asList(Arrays.asList(String.valueOf(channel), "hello")), received);
  }

  @Test
  public void failedAnswersAreLogged() {
    // A three-element reply is read as a failure whose Throwable message joins the code and the
    // message with a colon.
    answer(REMOVE, Arrays.asList("bad-id", "no such instance", null));
    manager.addInstance(instances[0], 3);
    release(3);
    JsChannel channel = new JsChannel(new JsChannelApi(new ApiRegistrar(messenger, manager)));
    manager.addInstance(channel, 4);
    // No handler answers POST in this test, so the post fails with the connection error logged
    // below.
    new DispatchRunnable(7, channel, "hello").run();

    ShadowLog.LogItem removal = ShadowLog.getLogsForTag("InstanceManager").get(0);
    assertEquals("Failed to remove Dart strong reference with identifier: 3", removal.msg);
    assertEquals("bad-id: no such instance", removal.throwable.getMessage());
    ShadowLog.LogItem post = ShadowLog.getLogsForTag("JavaScriptChannel").get(0);
    assertEquals("channel-error: Unable to establish connection on channel.", post.throwable.getMessage());
  }

  private void answer(String channel, final List answer) {
    messenger.setMessageHandler(channel, new DartMessenger.Handler() {
      @Override
      public void onMessage(ByteBuffer message, Messenger.Reply reply) {
        received.add(new JsonCodec().decodeMessage(message));
        reply.reply(new JsonCodec().encodeMessage(answer));
      }
    });
  }

  // Enqueues the tracked reference as the collector would, then lets one release pass run.
  private void release(long id) {
    ((TrackedReference) manager.referenceMap.get(id)).enqueue();
    // Advances the main looper three seconds so that a release pass posted within that window
    // runs.
    ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
  }
}
