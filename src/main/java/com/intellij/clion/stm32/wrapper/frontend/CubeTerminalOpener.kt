/*
 * Opens or reuses a terminal tool window tab for a request, runs the request's command in it, and
 * can focus it. A tab is found first by the machine-id mark on its content. Failing that, an
 * unmarked tab whose default title equals the requested name is taken and marked. Otherwise a new
 * tab is built and marked, and it gets a dismissible banner unless the banner was dismissed
 * before.
 */
package com.intellij.clion.stm32.wrapper.frontend

import com.intellij.clion.stm32.wrapper.shared.CubeTerminalTabs
import com.intellij.clion.stm32.wrapper.shared.rpc.CubeTerminalRequest
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.platform.eel.provider.getRemoteProjectBaseNioPath
import com.intellij.terminal.frontend.toolwindow.TerminalToolWindowTab
import com.intellij.terminal.frontend.toolwindow.TerminalToolWindowTabsManager
import com.intellij.util.asDisposable
import com.intellij.util.concurrency.annotations.RequiresEdt

@RequiresEdt
internal fun openOrReuseCubeTerminal(project: Project, request: CubeTerminalRequest) {
  val tab = findExistingTerminalTab(project, request) ?: createNewTerminalTab(project, request)
  // The command also runs in reused tabs, so the same request sent twice runs its command twice.
  runCommand(tab, request)
  if (request.requestFocus) {
    CubeTerminalTabs.focus(project, tab.content)
  }
}

private fun findExistingTerminalTab(project: Project, request: CubeTerminalRequest): TerminalToolWindowTab? {
  val tabs = TerminalToolWindowTabsManager.getInstance(project).tabs
  // A tab already marked with this machine id wins over any title match.
  tabs.find { CubeTerminalTabs.getMark(it.content) == request.machineId }?.let { return it }
  return tabs.find { isRestoredCubeTab(it, request) }?.also { tab ->
    CubeTerminalTabs.mark(tab.content, request.machineId)
  }
}

/**
 * Only unmarked tabs qualify, so a tab marked for another machine id is never taken even if its
 * title matches.
 */
private fun isRestoredCubeTab(tab: TerminalToolWindowTab, request: CubeTerminalRequest): Boolean {
  return CubeTerminalTabs.getMark(tab.content) == null &&
         tab.view.title.defaultTitle == request.tabName
}

private fun createNewTerminalTab(project: Project, request: CubeTerminalRequest): TerminalToolWindowTab {
  val tab = TerminalToolWindowTabsManager.getInstance(project).createTabBuilder().run {
    // If the project has no remote base path, null is passed as the working directory.
    workingDirectory(project.getRemoteProjectBaseNioPath()?.toString())
    shellCommand(request.shellCommand)
    tabName(request.tabName)
    requestFocus(request.requestFocus)
    createTab()
  }
  CubeTerminalTabs.mark(tab.content, request.machineId)
  // Reused tabs never get the banner, and new tabs skip it once it has been dismissed.
  if (!CubeTerminalTabs.isBannerDismissed) {
    showBanner(tab, request.banner)
  }
  return tab
}

private fun runCommand(tab: TerminalToolWindowTab, request: CubeTerminalRequest) {
  // A request without a command only opens, and possibly focuses, the tab.
  val command = request.command ?: return
  tab.view.createSendTextBuilder().shouldExecute().send(command)
}

private fun showBanner(tab: TerminalToolWindowTab, text: String) {
  // The banner's disposable is a child of the view's coroutine scope, so the banner goes away with
  // the tab or earlier when its close action disposes it.
  val disposable = Disposer.newDisposable(tab.view.coroutineScope.asDisposable(), "CubeTerminalBanner")
  tab.view.setTopComponent(
    CubeTerminalTabs.createBanner(text) { Disposer.dispose(disposable) },
    disposable,
  )
}
