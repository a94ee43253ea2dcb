/*
 * Singleton ValueEncoder that writes the event held by a MessagingClientEventWrapper to an
 * EncoderContext under one field descriptor.
 */
package app.core;

import java.io.IOException;
import java.util.HashMap;

import app.encoding.EncoderContext;
import app.encoding.FieldInfo;
import app.encoding.ValueEncoder;
import app.events.MessagingClientEventWrapper;
import app.proto.ProtoTag;
import app.proto.ProtoTagImpl;

public final class MessagingClientEventEncoder implements ValueEncoder {
  public static final MessagingClientEventEncoder instance = new MessagingClientEventEncoder();

  public static final FieldInfo descriptor;

  static {
    HashMap builder0 =
            kotlin.reflect.jvm.internal.impl.types.checker.a_2.h(
                    ProtoTag.class, new ProtoTagImpl(1));

    // The descriptor is named messagingClientEvent and gets the map built just above from
    // ProtoTag.class and ProtoTagImpl(1).
    descriptor = new FieldInfo("messagingClientEvent",
            kotlin.reflect.jvm.internal.impl.types.checker.a_2.i(builder0));
  }

  /**
   * obj must be a MessagingClientEventWrapper and the second argument an EncoderContext; otherwise
   * the casts throw ClassCastException.
   */
  @Override
  public final void encode(Object obj, Object minidumpFileObj) throws IOException {
    ((EncoderContext) minidumpFileObj).add(descriptor, ((MessagingClientEventWrapper) obj).event);
  }
}
