/*
 * Holds one shared FqName constant for the name kotlin.internal.PlatformDependent.
 */
package metadata;

import names.FqName;

public abstract class PlatformDependentNames {
   public static final FqName PLATFORM_DEPENDENT = new FqName("kotlin.internal.PlatformDependent");
}
