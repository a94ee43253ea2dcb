/*
 * Singleton ValueEncoder whose static initializer builds a FieldInfo for
 * messagingClientEventExtension; encode ignores both arguments and throws ClassCastException on
 * every call.
 */
package app.core;

import app.encoding.FieldInfo;
import app.encoding.ValueEncoder;

public final class MessagingClientEventExtensionEncoder implements ValueEncoder {
  public static final MessagingClientEventExtensionEncoder instance =
          new MessagingClientEventExtensionEncoder();

  static {
    FieldInfo.of("messagingClientEventExtension");
  }

  @Override
  public final void encode(Object minidumpFileObj, Object minidumpFileObj2) {
    throw new ClassCastException();
  }
}
