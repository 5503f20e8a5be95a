// Stand-in for the IDE's terminal tool window: it runs no shell and prints what a user would see.
package com.intellij.terminal.frontend.toolwindow

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.*
import com.intellij.ui.content.*
import kotlinx.coroutines.*
import javax.swing.JComponent

class TerminalToolWindowTabsManager(project: Project, scope: CoroutineScope) {
  private val contentManager = ContentManager()
  // Tabs never close here, so their views share one scope that ends with the project.
  private val viewScope = CoroutineScope(SupervisorJob(scope.coroutineContext.job))
  val tabs = mutableListOf<TerminalToolWindowTab>()

  fun createTabBuilder() = TabBuilder()

  inner class TabBuilder {
    private var directory: String? = null
    private var command: List<String>? = null
    private var name = ""

    fun workingDirectory(value: String?) = apply { directory = value }
    fun shellCommand(value: List<String>) = apply { command = value }
    fun tabName(value: String) = apply { name = value }
    // The value is ignored here, while the IDE's builder focuses the new tab when it is true.
    fun requestFocus(value: Boolean) = this

    fun createTab(): TerminalToolWindowTab {
      println("'$name' opened in $directory running $command")
      return TerminalToolWindowTab(Content(contentManager, name), TerminalView(name, viewScope)).also { tabs += it }
    }
  }

  companion object {
    fun getInstance(project: Project): TerminalToolWindowTabsManager = project.service()
  }
}

class TerminalToolWindowTab(val content: Content, val view: TerminalView)

class TerminalTitle(val defaultTitle: String)

/** Also its own send-text builder. */
class TerminalView(private val name: String, val coroutineScope: CoroutineScope) {
  val title = TerminalTitle(name)
  var topComponent: JComponent? = null

  fun createSendTextBuilder() = this
  fun shouldExecute() = this
  fun send(text: String) = println("'$name' ran: $text")

  fun setTopComponent(component: JComponent, disposable: Disposable) {
    topComponent = component
    println("'$name' shows a banner")
    Disposer.register(disposable) {
      topComponent = null
      println("'$name' banner removed")
    }
  }
}
