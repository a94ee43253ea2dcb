/*
 * Orders values in one of two ways chosen by kind: kind 0 compares MaterialButtons of the owning
 * toggle group, and any other kind renders both values through the owning TypeRenderer and
 * compares the strings with ViewHelper.compareNullable.
 */
package ui.sort

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import java.util.Comparator
import kotlin.reflect.jvm.internal.impl.types.b0_2
import app.util.ViewHelper
import rendering.TypeRenderer

class SortComparator(val owner: Any, val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        // The casts assume owner and operands match the kind; a mismatch throws ClassCastException
        // at compare time.
        0 -> tabComparator(o1 as MaterialButton, o2 as MaterialButton, owner as MaterialButtonToggleGroup)
        else -> (owner as TypeRenderer).let {
            ViewHelper.compareNullable(
                it.render(o1 as b0_2).toString(),
                it.render(o2 as b0_2).toString()
            )
        }
    }

    companion object {
        /**
         * Compare two buttons from the same [toggle],
         * comparing the [MaterialButton.v] flag, then the
         * pressed state, then the button index position.
         */
        private fun tabComparator(
            o1: MaterialButton,
            o2: MaterialButton,
            toggle: MaterialButtonToggleGroup
        ): Int {
            var r = o1.v.compareTo(o2.v)
            if (r != 0) return r

            // Boolean compareTo puts false before true, so unpressed buttons sort first when v
            // ties.
            r = o1.isPressed.compareTo(o2.isPressed)
            if (r != 0) return r

            // indexOfChild gives -1 for a button outside the toggle, so such a button sorts before
            // every child.
            return toggle.indexOfChild(o1)
                .compareTo(toggle.indexOfChild(o2))
        }
    }
}
