/*
 * RPC contracts between backend and frontend: each API gives a stream of requests for one project
 * and is resolved through RemoteApis. The request types are serializable so they can cross the
 * wire. A license request carries a dialog title, a message for when there is nothing to show, and
 * sections that are each either an error or a group of bundle licenses.
 */
package com.intellij.clion.stm32.wrapper.shared.rpc

import com.intellij.clion.stm32.wrapper.shared.CubeBundleLicenses
import com.intellij.platform.project.ProjectId
import fleet.rpc.client.RemoteApis
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The backend implements these APIs.

fun interface CubeLicenseApi {
  fun licenseRequests(projectId: ProjectId): Flow<ShowLicensesRequest>

  companion object {
    fun getInstance(): CubeLicenseApi = RemoteApis.resolve()
  }
}

fun interface CubeTerminalApi {
  fun terminalRequests(projectId: ProjectId): Flow<CubeTerminalRequest>

  companion object {
    fun getInstance(): CubeTerminalApi = RemoteApis.resolve()
  }
}

@Serializable
data class ShowLicensesRequest(val dialogTitle: String, val emptyMessage: String, val sections: List<LicenseSection>)

/**
 * The SerialName values are the JSON class discriminators, so with kotlinx's default key a section
 * decodes from {"type":"Error","groupTitle":…,"message":…}.
 */
@Serializable
sealed interface LicenseSection {
  val groupTitle: String

  @Serializable
  @SerialName("Error")
  data class Error(override val groupTitle: String, val message: String) : LicenseSection

  @Serializable
  @SerialName("Licenses")
  data class Licenses(override val groupTitle: String, val bundles: List<CubeBundleLicenses>) : LicenseSection
}

@Serializable
data class CubeTerminalRequest(
  val machineId: String, val tabName: String, val shellCommand: List<String>,
  val command: String?, val requestFocus: Boolean, val banner: String,
)
