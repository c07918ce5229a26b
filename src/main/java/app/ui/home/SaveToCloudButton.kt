/*
 * Emits the content of a save-to-cloud button row, choosing between two branches by a shared flag.
 * While the flag is set one element with a 24-sized modifier is drawn; otherwise the cloud
 * drawable, an 8-sized gap and the Save to Cloud label are drawn. Because the flag is read during
 * composition, changing it recomposes this content and switches branches.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import xyz.belrovia.app.R

class SaveToCloudButton(
    private val cloudSavedState: MutableState<Boolean>,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, intValue: Int) {
        // When the composer is skipping and the flag test matches, nothing is emitted and the
        // earlier output stays.
        if ((intValue and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // While the flag is set a progress indicator replaces the icon and label
        if (cloudSavedState.value) {
            composer.K(-1441389253)
            V.w3_2.a(
                e_2.o(Modifier, 24),
                r0.x_2.d,
                2,
                0L,
                0,
                composer,
                438,
                24,
            )
            composer.B()
            // Returning here keeps the branches exclusive, each closing its own group before exit.
            return
        }
        composer.K(-1441208368)
        V.a2_2.a(
            O0.b_2.a(R.drawable.cloud, composer, 0),
            null,
            e_2.o(Modifier, 16),
            0L,
            composer,
            432,
            8,
        )
        R5.F_2.c(composer, e_2.s(Modifier, 8))
        V.B4_2.b(
            "Save to Cloud",
            null,
            0L,
            0L,
            null,
            X0.D_2.t,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            196614,
            0,
            131038,
        )
        composer.B()
    }
}
