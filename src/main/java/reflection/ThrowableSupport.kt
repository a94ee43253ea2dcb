/*
 * Looks up, once when the companion object is initialized, the public Throwable.addSuppressed
 * method that takes a single Throwable, and publishes it as ADD_SUPPRESSED_METHOD. The field stays
 * null when no such method matches.
 */
package reflection

import java.lang.reflect.Method

abstract class ThrowableSupport private constructor() {
    companion object {
        @JvmField
        val ADD_SUPPRESSED_METHOD: Method?

        init {
            val mutableList = Throwable::class.java.getMethods().toMutableList()
            var nullableApply: Method? = mutableList.firstNotNullOfOrNull { method ->
                if (method.name == "addSuppressed") {
                    val methodArgs = method.getParameterTypes()
                    // singleOrNull gives null for zero or several parameters, so only the
                    // one-argument form can match.
                    var argType = methodArgs.singleOrNull()
                    if (argType == Throwable::class.java) {
                        method
                    } else null
                } else null
            }
            // The getSuppressed lookup result is not used.
            mutableList.firstOrNull { method -> method.name == "getSuppressed" }

            ADD_SUPPRESSED_METHOD = nullableApply
        }
    }
}
