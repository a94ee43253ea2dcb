/*
 * Declares a single yes-or-no check that takes an f_2 value and an h0_2 value.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.descriptors.f_2;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.h0_2;

public interface VisibilityChecker {
   boolean isAccessible(f_2 descriptor, h0_2 function);
}
