/*
 * Holds a version as a list of ints, exposing the first three as major, minor and patch (-1 when
 * absent) and the rest as components. It compares versions by value within the same concrete
 * subclass and prints them in dotted form.
 */
package binaryversion

abstract class BinaryVersion(@JvmField vararg val numbers: Int) {

    @JvmField
    val major: Int = numbers.getOrElse(0) { -1 }
    @JvmField
    val minor: Int = numbers.getOrElse(1) { -1 }
    @JvmField
    val patch: Int = numbers.getOrElse(2) { -1 }
    @JvmField
    val components: List<Int> =
        if (numbers.size > 3) {
            // More than 1024 numbers fails at construction, for example 1025 numbers.
            if (numbers.size > 1024) {
                throw IllegalArgumentException(
                    "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
                )
            }
            // Positions 3 onward are copied, so (1, 2, 3, 4, 5) gives components [4, 5].
            numbers.asList().subList(3, numbers.size).toList()
        } else emptyList()

    /**
     * Compares in order, and the first field that differs decides: 1.5.0 against (1, 4, 9) is true
     * because minor 5 > 4.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    final override fun equals(other: Any?): Boolean {
        // Two different subclasses holding equal numbers are never equal.
        if (other?.javaClass != javaClass) return false

        other as BinaryVersion

        return major == other.major &&
            minor == other.minor &&
            patch == other.patch &&
            components == other.components
    }

    final override fun hashCode(): Int {
        val result = major
        var result2 = result
        result2 += 31 * result2 + minor
        result2 += 31 * result2 + patch
        result2 += 31 * result2 + components.hashCode()
        return result2
    }

    final override fun toString(): String {
        // Printing stops at the first -1, so (1, -1, 3) prints "1". An empty list, or one that
        // starts with -1, prints "unknown".
        return numbers.takeWhile { it != -1 }
            .ifEmpty { return "unknown" }
            .joinToString(separator = ".")
    }
}
