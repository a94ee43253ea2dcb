/*
 * Declares four queries that each take an f_2 value and return a raw, untyped Collection;
 * findOverridden also takes an FqName2.
 */
package metadata;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.f_2;

import names.FqName2;

public interface DescriptorCollector {
   Collection findSuperclasses(f_2 descriptor);

   Collection findSubclasses(f_2 descriptor);

   Collection findOverridden(FqName2 name, f_2 descriptor);

   Collection findMembers(f_2 descriptor);
}
