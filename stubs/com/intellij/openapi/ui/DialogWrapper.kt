// Stand-in for the IDE's dialog base: a modeless JDialog of the subclass's panel and actions.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import java.awt.*
import java.awt.event.ActionEvent
import javax.swing.*

abstract class DialogWrapper(project: Project, canBeParent: Boolean, modality: IdeModalityType) {
  enum class IdeModalityType { MODELESS }

  private val dialog = JDialog()
  var title: String by dialog::title

  protected open fun getOKAction(): Action = object : AbstractAction("OK") {
    override fun actionPerformed(e: ActionEvent) = dialog.dispose()
  }

  protected open fun createActions() = arrayOf(getOKAction())
  protected abstract fun createCenterPanel(): JComponent
  // Unlike the IDE's DialogWrapper, this stub never reads this key to remember the dialog's size.
  protected open fun getDimensionServiceKey(): String? = null

  protected fun init() {
    dialog.add(createCenterPanel())
    dialog.add(JPanel(FlowLayout(FlowLayout.RIGHT)).apply { createActions().forEach { add(JButton(it)) } }, BorderLayout.SOUTH)
  }

  fun show() = dialog.run {
    pack()
    setLocationRelativeTo(null)
    isVisible = true
  }
}
