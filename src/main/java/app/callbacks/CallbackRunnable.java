/*
 * Each instance pairs an int kind with a target, and run casts the target to the type its branch
 * expects, so a mismatched pair fails with a ClassCastException. Kind 1 loads an emoji font from a
 * font request and reports the outcome to the loader's callback under the loader's lock. Kind 2
 * dispatches process-wide pause and stop events, and kind 3 runs a deferred task. Any kind outside
 * 0 to 9 drains collected webview references, tells the Dart side to drop them and reposts the
 * manager's release task.
 */
package app.callbacks;

import fonts.FontEntry;

import support.FontRequestLoader;
import support.MessageChannel;

import runtime.Checks;
import runtime.TypeChecks;

import android.graphics.Typeface;
import android.os.Trace;

import androidx.fragment.app.TypefaceCompatImpl;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import activity.ActivityTask;
import activity.DeferredRunner;

import com.tordenix.rum.capture.anr.CaptureANRService;
import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;

import emoji.EmojiLoadCallback;

import io.flutter.plugin.platform.p_2;

import java.nio.MappedByteBuffer;
import java.util.Map;

import loader.FontPrefetcher;

import markers.ReadOnlyMarker;

import messaging.Codec;
import messaging.Messenger;

import metadata.MetadataReader;

import relay.Relay;

import replies.ResultHandler;

import text.TextStyleHelper;

import typeface.TypefaceSupport;

import webview.InstanceManager;
import webview.InstanceManagerApi;
import webview.RemovalCallback;
import webview.TrackedReference;

// Runs one of several bundled callbacks, selected by kind, on a single target.
public final class CallbackRunnable implements Runnable {

  /**
   * Fixed at construction; target must match the cast of the branch that kind selects.
   */
  public final Object target;
  public final int kind;

  public CallbackRunnable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        CaptureNativeCrashService.collectDumps(
          (CaptureNativeCrashService) target
        );
        break;
      case 1:
        FontRequestLoader requestThread = (FontRequestLoader) target;
        // Exits before any font work when no callback is set; the callback is only read while
        // holding the loader's lock.
        synchronized (requestThread.lock) {
          if (requestThread.callback == null) {
            return;
          }
        }

        try {
          FontEntry retrieverResult = requestThread.retrieveFontInfo();
          int resultCode = retrieverResult.resultCode;
          if (resultCode == 2) {
            synchronized (requestThread.lock) {
            }
          }
          // Any non-zero code, for example 1, throws "fetchFonts result is not OK. (1)", which the
          // outer catch hands to onFailed.
          if (resultCode != 0) {
            throw new RuntimeException(
              "fetchFonts result is not OK. (" + resultCode + ")"
            );
          }
          MessageChannel result;
          // Trace sections nest per thread, so each beginSection below is matched by exactly one
          // endSection on every path: the inner finally closes the typeface section, and the catch
          // blocks close the metadata and build sections before rethrowing, as the normal path
          // does.
          try {
            Trace.beginSection(
              "EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface"
            );
            requestThread.helper.getClass();
            FontEntry[] fonts = new FontEntry[]{ retrieverResult };
            Trace.beginSection(
              TypefaceCompatImpl.truncatedTraceSectionLabel("TypefaceCompat.createFromFontInfo")
            );
            Typeface typeface;
            try {
              typeface = TypefaceSupport.impl.createFromFontInfo(requestThread.context, fonts, 0);
            } finally {
              Trace.endSection();
            }
            // A null buffer or a null typeface aborts the load through the outer catch.
            MappedByteBuffer buffer = EmojiLoadCallback.mapFile(
              requestThread.context,
              retrieverResult.uri
            );
            if (buffer == null || typeface == null) {
              throw new RuntimeException("Unable to open file.");
            }
            try {
              Trace.beginSection("EmojiCompat.MetadataRepo.create");
              result = new MessageChannel(
                typeface,
                MetadataReader.read(buffer)
              );
            } catch (Throwable t) {
              Trace.endSection();
              throw t;
            }
            Trace.endSection();
          } catch (Throwable t) {
            Trace.endSection();
            throw t;
          }
          Trace.endSection();
          // The callback is read again under the lock; if it is null by now the result is dropped,
          // though cleanUp still runs.
          synchronized (requestThread.lock) {
            EmojiLoadCallback listener = requestThread.callback;
            if (listener != null) {
              listener.onLoaded(result);
            }
          }
          requestThread.cleanUp();
        } catch (Throwable t) {
          synchronized (requestThread.lock) {
            EmojiLoadCallback listener = requestThread.callback;
            if (listener != null) {
              listener.onFailed(t);
            }
          }
          requestThread.cleanUp();
        }
        break;
      case 2:
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
        Checks.checkParameterNotNull(owner, "this$0");
        LifecycleRegistry registry = owner.registry;
        // Worked cases: resumedCounter 0 and startedCounter 0 give ON_PAUSE then ON_STOP;
        // resumedCounter 0 and startedCounter 1 give ON_PAUSE only; resumedCounter 1 gives nothing
        // unless pauseSent was already true and startedCounter is 0.
        if (owner.resumedCounter == 0) {
          owner.pauseSent = true;
          registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        // ON_STOP needs pauseSent, which in this pass follows ON_PAUSE when no activity is resumed.
        if (owner.startedCounter == 0 && owner.pauseSent) {
          registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
          owner.stopSent = true;
        }
        break;
      case 3:
        DeferredRunner runner = (DeferredRunner) target;
        // The pending task is cleared only after it returns, so if it throws it stays set.
        Runnable runnable = runner.pending;
        if (runnable != null) {
          runnable.run();
          runner.pending = null;
        }
        break;
      // Kinds 4 to 9 each forward to one call on the cast target; kind 8 only calls getClass,
      // which throws on a null target.
      case 4:
        ActivityTask.execute(
          (ActivityTask) target
        );
        break;
      case 5:
        ((Relay) target).drain();
        break;
      case 6:
        ((p_2) target).f(false);
        break;
      case 7:
        ((FontPrefetcher) target).owner
          .flutterJNI
          .prefetchDefaultFontManager();
        break;
      case 8:
        ((TextStyleHelper) target).getClass();
        break;
      case 9:
        ((CaptureANRService) target).markResponded();
        break;
      default:
        InstanceManager manager = (InstanceManager) target;
        // A stopped manager returns here without reposting the release task.
        if (manager.stopped) return;
        TrackedReference ref;
        // Releases every collected reference, then schedules the next pass.
        for (;;) {
          // poll does not block; it returns null once the queue is empty, which ends the loop.
          ref = (TrackedReference) manager.referenceQueue.poll();
          if (ref == null) break;
          Map map = manager.identifiers;
          // A map carrying ReadOnlyMarker is rejected before anything is removed, and this branch
          // always ends in a throw.
          if (map instanceof ReadOnlyMarker) {
            TypeChecks.throwCastError(map, "kotlin.collections.MutableMap");
            throw null;
          }
          Long id = (Long) map.remove(ref);
          // A reference with no recorded identifier is skipped, so its entries are removed only
          // once.
          if (id == null) continue;
          manager.instanceMap.remove(id);
          manager.referenceMap.remove(id);
          RemovalCallback instanceReply = new RemovalCallback(id);
          InstanceManagerApi api = manager.listener.api;
          Codec codec = (Codec) InstanceManagerApi.codec.getValue();
          Messenger messenger = api.messenger;
          // The identifier travels as a one-element list on the removeStrongReference channel, and
          // the reply goes to a ResultHandler wrapping a RemovalCallback for the same identifier.
          new MessageChannel(
            messenger,
            "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
            codec,
            null
          )
            .send(
              TypefaceCompatImpl.listOf(id),
              new ResultHandler(7, instanceReply)
            );
        }
        // Reposting happens only after the queue is fully drained.
        manager.handler.postDelayed(manager.releaseTask, manager.releaseDelay);
        break;
    }
  }
}
