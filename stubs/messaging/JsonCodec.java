// Stand-in for the Flutter engine's message codec: a list message as a JSON array in UTF-8.
package messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodec implements Codec {

  @Override
  public ByteBuffer encodeMessage(Object message) {
    if (message == null) return null;
    JSONArray array = new JSONArray();
    // Only List messages encode here, and anything else throws ClassCastException, while Flutter's
    // JSONMessageCodec encodes any JSON value.
    for (Object item : (List) message) {
      Object wrapped = JSONObject.wrap(item);
      array.put(wrapped != null ? wrapped : String.valueOf(item));
    }
    byte[] bytes = array.toString().getBytes(StandardCharsets.UTF_8);
    return ByteBuffer.allocateDirect(bytes.length).put(bytes).flip();
  }

  @Override
  public Object decodeMessage(ByteBuffer message) {
    if (message == null) return null;
    byte[] bytes = new byte[message.remaining()];
    message.get(bytes);
    try {
      // Only a top-level JSON array decodes here, while Flutter's JSONMessageCodec also accepts
      // objects and scalars.
      JSONArray array = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
      List list = new ArrayList();
      for (int i = 0; i < array.length(); i++) {
        list.add(array.isNull(i) ? null : array.get(i));
      }
      return list;
    } catch (JSONException e) {
      throw new IllegalArgumentException("Message is not a JSON array", e);
    }
  }
}
