/*
 * Shows a modeless dialog listing the license texts carried in a ShowLicensesRequest, with a
 * single Close button. createCenterPanel walks the request's sections and turns each into a titled
 * group. A group holds either an error row or, for each bundle, a bold name@version header
 * followed by one read-only text pane per license text. An empty section list, or a section with
 * no bundles, shows the request's empty message instead. The content sits in a vertically
 * scrolling pane whose size is remembered under a fixed dimension key.
 */
package com.intellij.clion.stm32.wrapper.frontend

import com.intellij.CommonBundle
import com.intellij.clion.stm32.wrapper.shared.CubeBundleLicenses
import com.intellij.clion.stm32.wrapper.shared.rpc.LicenseSection
import com.intellij.clion.stm32.wrapper.shared.rpc.ShowLicensesRequest
import com.intellij.icons.AllIcons
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.NamedColorUtil
import com.intellij.util.ui.UIUtil
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JTextPane
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants

class LicenseDialog(
  project: Project,
  private val request: ShowLicensesRequest,
) : DialogWrapper(project, true, IdeModalityType.MODELESS) {

  init {
    title = request.dialogTitle
    // DialogWrapper builds its content from createCenterPanel and createActions only when init()
    // is called, so the dialog stays empty without it.
    init()
  }

  override fun getDimensionServiceKey() = DIMENSION_KEY

  override fun createActions(): Array<Action> {
    val okAction = super.getOKAction()
    // Only the OK action is returned, relabelled Close, so the dialog offers no Cancel button.
    okAction.putValue(Action.NAME, CommonBundle.getCloseButtonText())
    return arrayOf(okAction)
  }

  private fun bundleLicenses(panel: Panel, licenses: CubeBundleLicenses) {
    val (bundleId, licenseTexts) = licenses
    val bundleHeader = "${bundleId.name}@${bundleId.version}"
    panel.row { label(bundleHeader).bold() }
    for (licenseText in licenseTexts) {
      panel.row {
        cell(JTextPane().apply {
          // Setting the text must not scroll the surrounding pane to the caret, so long licenses
          // still open at the top.
          UIUtil.doNotScrollToCaret(this)
          text = licenseText
          isEditable = false
          isOpaque = false
          border = JBUI.Borders.empty()
        }).align(Align.FILL)
      }.resizableRow()
    }
  }

  private fun errorRow(panel: Panel, message: String) {
    panel.row {
      cell(JBLabel(message, AllIcons.General.Error, SwingConstants.LEFT).apply {
        foreground = NamedColorUtil.getErrorForeground()
      })
    }
  }

  override fun createCenterPanel(): JComponent {
    return JBScrollPane(panel {
      if (request.sections.isEmpty()) {
        row { label(request.emptyMessage) }
      }
      else {
        for (section in request.sections) {
          group(section.groupTitle, indent = false) {
            when (section) {
              is LicenseSection.Error -> errorRow(this, section.message)
              is LicenseSection.Licenses -> {
                if (section.bundles.isEmpty()) {
                  row { label(request.emptyMessage) }
                }
                else {
                  for (licenses in section.bundles) {
                    bundleLicenses(this, licenses)
                  }
                }
              }
            }
          }
        }
      }
    }).apply {
      // With horizontal scrolling disabled, content is laid out to the viewport width.
      horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
      verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      border = JBUI.Borders.empty()
      // The initial size is 600 by 480, scaled for the screen. A size stored under DIMENSION_KEY
      // can replace it.
      preferredSize = JBUI.size(600, 480)
    }
  }

  companion object {
    private const val DIMENSION_KEY = "com.intellij.clion.stm32.install.LicenseDialog"
  }
}
