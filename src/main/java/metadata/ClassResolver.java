/*
 * Declares lookups over names and class ids: a subtype test, supertypes of a package name, and
 * resolving a ClassId to an f_2 value.
 */
package metadata;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.f_2;

import names.ClassId;
import names.FqName;
import names.FqName2;

public interface ClassResolver {
   boolean isSubtypeOf(FqName packageName, FqName2 name);

   Collection getSupertypes(FqName packageName);

   f_2 resolveDescriptor(ClassId classId);
}
