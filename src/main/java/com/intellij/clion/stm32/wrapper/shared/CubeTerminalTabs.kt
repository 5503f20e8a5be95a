/*
 * Helpers for terminal tabs: tag a tab's content with a machine id and read it back, select a tab,
 * and build a banner with a Dismiss button. The dismissed flag lives in a singleton, so it is
 * shared by every project, and once set it is never reset.
 */
package com.intellij.clion.stm32.wrapper.shared

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.ui.content.Content
import java.awt.BorderLayout
import javax.swing.*

object CubeTerminalTabs {
  private val MACHINE_ID = Key<String>("CubeTerminalMachineId")

  var isBannerDismissed = false
    private set

  // A second call overwrites the earlier mark; getMark gives null for content never marked.
  fun mark(content: Content, machineId: String) = content.putUserData(MACHINE_ID, machineId)

  fun getMark(content: Content): String? = content.getUserData(MACHINE_ID)

  fun focus(project: Project, content: Content) = content.manager.setSelectedContent(content)

  fun createBanner(text: String, onDismiss: () -> Unit): JComponent = JPanel(BorderLayout()).apply {
    add(JLabel(text), BorderLayout.CENTER)
    add(JButton("Dismiss").apply {
      addActionListener {
        isBannerDismissed = true
        onDismiss()
      }
    }, BorderLayout.EAST)
  }
}
