/*
 * Adds orientation queries to Scrollable, with Orientation limited to exactly two shared
 * instances.
 */
package orientation

import kotlin.jvm.JvmField

interface Orientable : Scrollable {

    val orientation: Orientation

    fun isVertical(): Boolean

    class Orientation {

        private val description: String

        /**
         * The private constructor keeps vertical and horizontal as the only instances, so ==
         * comparison by reference works without an equals override.
         */
        private constructor(description: String) {
            this.description = description
        }

        override fun toString(): String {
            return description
        }

        companion object {
            @JvmField
            val vertical = Orientation("VERTICAL")

            @JvmField
            val horizontal = Orientation("HORIZONTAL")
        }
    }
}
