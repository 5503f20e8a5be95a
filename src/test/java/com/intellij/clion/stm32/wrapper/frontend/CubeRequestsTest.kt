/*
 * Runs the frontend activities against flows that emit fixed requests, and checks the Swing
 * dialogs and the printed terminal events that result. start executes an activity and then joins
 * the newest child job in the project's scope, taken to be the activity's collector, so assertions
 * run only after every emitted request is handled. Small helpers walk a Swing tree to gather shown
 * texts and to press a button by its label.
 */
package com.intellij.clion.stm32.wrapper.frontend

import com.intellij.clion.stm32.wrapper.shared.*
import com.intellij.clion.stm32.wrapper.shared.rpc.*
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.terminal.frontend.toolwindow.TerminalToolWindowTabsManager
import fleet.rpc.client.RemoteApis
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import java.awt.*
import java.io.*
import java.nio.file.Path
import javax.swing.*
import javax.swing.border.TitledBorder
import javax.swing.text.JTextComponent
import kotlin.test.*

class CubeRequestsTest {
  private val project = Project(Path.of("dir"))

  /** Waits until the plug-in has handled all the backend sent. */
  private suspend fun start(activity: ProjectActivity) {
    activity.execute(project)
    project.coroutineScope.coroutineContext.job.children.last().join()
  }

  // Depth-first, with each component before its children.
  private fun Component.tree(): List<Component> = listOf(this) + (this as Container).components.flatMap { it.tree() }

  private fun Component.texts() = tree().flatMap {
    // A titled border gives its title before the component's own label or text, so a group yields
    // its title ahead of its contents.
    listOfNotNull(((it as? JComponent)?.border as? TitledBorder)?.title, (it as? JLabel)?.text ?: (it as? JTextComponent)?.text)
  }

  // single fails the test if no button, or more than one, carries the text.
  private fun Component.click(text: String) = tree().filterIsInstance<JButton>().single { it.text == text }.doClick()

  @Test
  fun `license requests open dialogs with their sections or the empty message`() = runBlocking {
    val licenses = LicenseSection.Licenses("G", listOf(CubeBundleLicenses(CubeBundleId("F4", "1.2"), listOf("BSD", "MIT"))))
    RemoteApis.apis[CubeLicenseApi::class] = CubeLicenseApi {
      flow {
        emit(ShowLicensesRequest("A", "-", listOf(licenses, LicenseSection.Error("E", "X"))))
        emit(ShowLicensesRequest("B", "-", emptyList()))
        emit(ShowLicensesRequest("C", "-", listOf(licenses.copy(bundles = emptyList()))))
      }
    }
    start(CubeLicenseFrontendActivity())
    val dialogs = Window.getWindows().filterIsInstance<JDialog>()
    // A bundle shows as name@version followed by each license, and an Error section as its title
    // and message. With no sections only the empty message appears, while a group with no bundles
    // shows its title and then the empty message.
    assertEquals(listOf("A" to listOf("G", "F4@1.2", "BSD", "MIT", "E", "X"), "B" to listOf("-"),
                        "C" to listOf("G", "-")), dialogs.map { it.title to it.texts() })
    dialogs.forEach { it.click("Close") }
    // Each dialog must be disposed by its Close button.
    assertEquals(emptyList(), dialogs.filter { it.isDisplayable })
  }

  @Test
  fun `terminal requests open, reuse or adopt tabs, and a dismissed banner stays off`() = runBlocking {
    val manager = TerminalToolWindowTabsManager.getInstance(project)
    // A tab with no machine mark, which the m2 request is expected to adopt instead of opening a
    // new tab, leaving marks m2, m1, m3.
    manager.createTabBuilder().tabName("T2").createTab()
    val out = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
    // Only flash requests ask for focus, so only they produce a "selected" line.
    fun request(id: Int, command: String?) = CubeTerminalRequest("m$id", "T$id", listOf("sh"), command, command == "flash", "Hi")
    RemoteApis.apis[CubeTerminalApi::class] = CubeTerminalApi {
      flow {
        emit(request(1, "flash"))
        emit(request(1, "reset"))
        emit(request(2, null))
        // tabs[1] is T1, opened for m1; dismissing its banner before m3 arrives means T3 gets
        // none.
        manager.tabs[1].view.topComponent!!.click("Dismiss")
        emit(request(3, "flash"))
      }
    }
    start(CubeTerminalFrontendActivity())
    assertEquals(listOf("m2", "m1", "m3"), manager.tabs.map { CubeTerminalTabs.getMark(it.content) })
    // m1's second request reuses T1 and only runs its command; the m2 request prints nothing,
    // since it adopts T2 and has no command.
    assertEquals("""
      'T1' opened in dir running [sh]
      'T1' shows a banner
      'T1' ran: flash
      'T1' selected
      'T1' ran: reset
      'T1' banner removed
      'T3' opened in dir running [sh]
      'T3' ran: flash
      'T3' selected
    """.trimIndent(), out.toString().trim())
  }
}
