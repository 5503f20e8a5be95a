/*
 * Starts the project's terminal request collector when the project opens, so incoming terminal
 * requests can open terminal tabs.
 */
package com.intellij.clion.stm32.wrapper.frontend

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

internal class CubeTerminalFrontendActivity : ProjectActivity {

  override suspend fun execute(project: Project) {
    project.service<CubeTerminalRequestCollector>().start()
  }
}
