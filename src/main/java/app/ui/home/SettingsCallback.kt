/*
 * Builds lambdas that capture their dependencies now and run later. One resets a protocol's
 * defaults and then shows a toast, one maps an index to an option string, and one is a suspend
 * block that replaces the stored servers.
 */
package app.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.db.dao.ServerDao_Impl
import xyz.belrovia.app.data.local.database.entity.ServerEntity
import app.toast.ToastManager
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.ui.screens.home.HomeViewModel

fun protocolResetCallback(homeViewModel: HomeViewModel, context: Context): (Protocol) -> Unit = { proto ->
    homeViewModel.resetProtocolDefaults(proto)

    ToastManager.show(
        context,
        "${proto.displayName} reset to default"
    )
}

/**
 * An index outside options throws when the lambda runs, not when it is built.
 */
fun optionSelectCallback(options: List<String>, selected: MutableState<String>): (Int) -> Unit = { index ->
    selected.value = options[index]
}

/**
 * The block returns whatever replaceAll returns, typed as Any?.
 */
fun replaceServersBlock(dao: ServerDao_Impl, servers: ArrayList<ServerEntity>): suspend () -> Any? = {
    dao.replaceAll(servers)
}
