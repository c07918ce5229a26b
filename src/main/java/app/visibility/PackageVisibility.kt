package app.visibility

import M4.j0_2
import M4.k0_2

class PackageVisibility(name: String, isPublicApi: Boolean) : k0_2(name, isPublicApi) {
    override fun P(): String = "public/*package*/"

    override fun d0(): k0_2 = j0_2.g_2.d

    /**
     * Returns 0 for itself, 1 for j0_2.e_2.d or j0_2.f_2.d, and -1 for anything else.
     */
    override fun l(visibility: k0_2): Int? {
        if (this === visibility) return 0
        return if (visibility === j0_2.e_2.d || visibility === j0_2.f_2.d) 1 else -1
    }

    companion object {
        val PACKAGE = PackageVisibility("package", false)
    }
}
