package app.visibility

import M4.j0_2
import M4.k0_2

class ProtectedStaticVisibility(name: String, isPublicApi: Boolean) : k0_2(name, isPublicApi) {
    /**
     * Renders as plain protected; the static part survives only inside the comment marker.
     */
    override fun P(): String = "protected/*protected static*/"

    override fun d0(): k0_2 = j0_2.g_2.d

    companion object {
        val PROTECTED_STATIC = ProtectedStaticVisibility("protected_static", true)
    }
}
