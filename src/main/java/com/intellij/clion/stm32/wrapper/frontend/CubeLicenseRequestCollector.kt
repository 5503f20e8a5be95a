/*
 * Listens for license requests addressed to this project over RPC and shows a license dialog for
 * each one on the EDT. The collection runs in the service's coroutine scope, so it lasts as long
 * as that scope. A failure to show one dialog is logged and collection goes on.
 */
package com.intellij.clion.stm32.wrapper.frontend

import com.intellij.clion.stm32.wrapper.shared.rpc.CubeLicenseApi
import com.intellij.clion.stm32.wrapper.shared.rpc.ShowLicensesRequest
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.rethrowControlFlowException
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.project.Project
import com.intellij.platform.project.projectId
import fleet.rpc.client.durable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Service(Service.Level.PROJECT)
internal class CubeLicenseRequestCollector(
  private val project: Project,
  private val scope: CoroutineScope,
) {

  /**
   * Each call launches its own collector, so calling this twice would show every dialog twice.
   */
  fun start() {
    scope.launch {
      durable {
        CubeLicenseApi.getInstance().licenseRequests(project.projectId()).collect { request: ShowLicensesRequest ->
          // the dialog requires EDT
          try {
            withContext(Dispatchers.EDT) {
              LicenseDialog(project, request).show()
            }
          }
          catch (e: Exception) {
            // Cancellation and other control-flow exceptions must propagate. Only real failures
            // are logged, so one broken dialog does not end the collection.
            rethrowControlFlowException(e)
            thisLogger().warn("Failed to show Cube license dialog", e)
          }
        }
      }
    }
  }
}
