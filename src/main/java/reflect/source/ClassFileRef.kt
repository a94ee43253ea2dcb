/*
 * Pairs a loaded class with its ClassMetadata; equality and hash use only the class, so metadata
 * never affects set or map lookups.
 */
package reflect.source

import metadata.ClassMetadata

class ClassFileRef(val javaClass: Class<*>, val metadata: ClassMetadata) {
    fun toResourcePath(): String {
        return "${javaClass.name.replace('.', '/')}.class"
    }

    override fun equals(other: Any?) = other is ClassFileRef && javaClass == other.javaClass

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "${ClassFileRef::class.java.name}: $javaClass"
}
