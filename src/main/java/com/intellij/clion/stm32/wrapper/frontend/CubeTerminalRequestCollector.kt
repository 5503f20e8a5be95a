/*
 * Listens for the Cube terminal requests streamed for this project's id and opens or reuses a Cube
 * terminal for each one on the EDT. Collection runs in the service's coroutine scope, so it stops
 * when that scope is cancelled, and it begins only once start is called.
 */
package com.intellij.clion.stm32.wrapper.frontend

import com.intellij.clion.stm32.wrapper.shared.rpc.CubeTerminalApi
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
internal class CubeTerminalRequestCollector(private val project: Project, private val scope: CoroutineScope) {
  fun start() {
    scope.launch {
      durable {
        CubeTerminalApi.getInstance()
          .terminalRequests(project.projectId())
          .collect { request ->
            try {
              withContext(Dispatchers.EDT) {
                openOrReuseCubeTerminal(project, request)
              }
            }
            catch (e: Exception) {
              // Cancellation and other control-flow exceptions propagate. Any other failure is
              // logged, and collection continues with the next request.
              rethrowControlFlowException(e)
              thisLogger().warn("Failed to open Cube terminal for machine '${request.machineId}'", e)
            }
          }
      }
    }
  }
}
