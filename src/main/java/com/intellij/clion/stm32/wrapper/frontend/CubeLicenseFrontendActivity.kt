/*
 * Starts the project's license request collector when the project opens, so license dialogs can
 * appear as requests arrive.
 */
package com.intellij.clion.stm32.wrapper.frontend

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

internal class CubeLicenseFrontendActivity : ProjectActivity {

  override suspend fun execute(project: Project) {
    project.service<CubeLicenseRequestCollector>().start()
  }
}
