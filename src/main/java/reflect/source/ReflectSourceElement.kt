/*
 * Holds a t_2 element as an s0_2, adding only a toString that names this class and the element.
 */
package reflect.source

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.t_2
import kotlin.reflect.jvm.internal.impl.descriptors.s0_2

class ReflectSourceElement(val javaElement: t_2) : s0_2 {
    override fun toString(): String {
        return "${ReflectSourceElement::class.java.name}: $javaElement"
    }
}
