// Example host: starts the plug-in as the IDE would and plays its backend from standard input.
import com.intellij.clion.stm32.wrapper.shared.rpc.*
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import fleet.rpc.client.RemoteApis
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.json.Json
import java.awt.Window
import java.nio.file.Path

fun main() = runBlocking {
  val licenses = Channel<ShowLicensesRequest>()
  val terminals = Channel<CubeTerminalRequest>()
  // Both APIs are registered before any activity runs, so their getInstance calls find these
  // channel-backed flows; the project id passed in is ignored.
  RemoteApis.apis[CubeLicenseApi::class] = CubeLicenseApi { licenses.receiveAsFlow() }
  RemoteApis.apis[CubeTerminalApi::class] = CubeTerminalApi { terminals.receiveAsFlow() }
  val project = Project(Path.of("").toAbsolutePath())
  val descriptor = Project::class.java.getResource("/META-INF/plugin.xml")!!.readText()
  // Each postStartupActivity class named in plugin.xml is built with its no-argument constructor
  // and run once against the project.
  for (activity in Regex("postStartupActivity implementation=\"(.+?)\"").findAll(descriptor)) {
    (Class.forName(activity.groupValues[1]).getDeclaredConstructor().newInstance() as ProjectActivity).execute(project)
  }
  // The collectors: each ends once its channel is closed and its last request handled.
  val collectors = project.coroutineScope.coroutineContext.job.children.toList()
  for (line in generateSequence(::readlnOrNull).filter { it.isNotBlank() }) {
    // A line is a kind word, a space, then JSON; "license" goes to the license channel and any
    // other kind to the terminal one, and a line with no space throws here.
    val (kind, json) = line.split(' ', limit = 2)
    // These channels are rendezvous, so send waits until a collector takes the request.
    if (kind == "license") licenses.send(Json.decodeFromString(json)) else terminals.send(Json.decodeFromString(json))
  }
  licenses.close()
  terminals.close()
  collectors.joinAll()
  // Once the collectors end, the host stays up while any window is still shown, checking every 200
  // ms.
  while (Window.getWindows().any { it.isVisible }) delay(200)
  project.coroutineScope.cancel()
}
