/*
 * Reads a user-picked config document through the content resolver and imports it into the home
 * view model. It takes the document's display name, falling back to the last segment of the URI
 * path and then to "config.isc". It reads the whole body as trimmed UTF-8 text and accepts it only
 * if the name has a known extension or the text starts like a share link or JSON. Accepted text is
 * parsed by ConfigShareManager.importFromUri, and the result is handed to the view model. Every
 * toast and the view-model update run on Dispatchers.Main, and any Exception along the way ends in
 * an "Import failed" toast.
 */
package app.ui.home

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.toast.ToastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.belrovia.app.ui.screens.home.HomeViewModel

suspend fun importConfigFromUri(
    context: Context,
    uri: Uri,
    viewModel: HomeViewModel
) {
    try {

        val resolver = context.contentResolver

        // This stays empty if the query returns no cursor or no rows, or if DISPLAY_NAME is not
        // among the columns.
        var fileName = ""

        resolver.query(
            uri,
            null,
            null,
            null,
            null
        )?.use { cursor ->

            if (cursor.moveToFirst()) {

                val nameIndex =
                    cursor.getColumnIndex(
                        OpenableColumns.DISPLAY_NAME
                    )

                if (nameIndex != -1) {

                    fileName =
                        cursor.getString(
                            nameIndex
                        )
                }
            }
        }

        if (fileName.isBlank()) {

            // Example: a path "/files/vpn.isc" gives "vpn.isc"; "config.isc" is used only when
            // uri.path is null.
            fileName =
                uri.path
                    ?.substringAfterLast('/')
                    ?: "config.isc"
        }

        // If no stream can be opened, the import stops with no toast at all.
        val inputStream =
            resolver.openInputStream(uri)
                ?: return

        // The whole file is held in memory. Trimming drops leading whitespace so the prefix checks
        // below see the first real character.
        val fileContent =
            inputStream.use {

                it.readBytes()
            }.toString(Charsets.UTF_8)
                .trim()

        val validExtensions = listOf(
            ".isc",
            ".txt",
            ".json",
            ".conf"
        )

        val isValidFile =
            validExtensions.any {

                // The match ignores case, so "VPN.JSON" passes.
                fileName.endsWith(
                    it,
                    ignoreCase = true
                )
            }

        val isShareLike =
            fileContent.startsWith("isv-config://")

        val isJsonLike =
            fileContent.startsWith("{")

        // Accept a known extension, or content that looks like a share link or JSON.
        if (!isValidFile && !isShareLike && !isJsonLike) {

            withContext(
                Dispatchers.Main
            ) {

                ToastManager.show(
                    context = context,
                    message = "Unsupported file format",
                    isError = true
                )
            }

            return
        }

        // The trimmed file text, not the Uri, goes in as the uri argument, and parseImportedConfig
        // is passed as the log callback. A null result shows "Invalid config file" and returns.
        val handoff =
            ConfigShareManager.importFromUri(
                uri = fileContent,
                log = viewModel::parseImportedConfig
            )
                ?: run {

                    withContext(
                        Dispatchers.Main
                    ) {

                        ToastManager.show(
                            context = context,
                            message = "Invalid config file",
                            isError = true
                        )
                    }

                    return
                }

        withContext(
            Dispatchers.Main
        ) {

            // The four handoff fields are passed in this order: protocol, config, locked, message.
            // The success toast is shown only after this call returns.
            viewModel.applyImportedConfig(
                    handoff.protocol,

                    handoff.config,

                    handoff.locked,

                    handoff.message
            )



            ToastManager.show(
                context = context,
                message = "Config imported"
            )
        }

    } catch (e: Exception) {

        // This catch covers failures in the query, the read, parsing, and the toasts and apply
        // step above.
        withContext(
            Dispatchers.Main
        ) {

            ToastManager.show(
                context = context,
                message = "Import failed",
                isError = true
            )
        }
    }
}
