// Stand-in for the IDE's project: a base directory, its services and the scope they run in.
package com.intellij.openapi.project

import kotlinx.coroutines.*
import java.nio.file.Path

class Project(val basePath: Path) {
  val coroutineScope = CoroutineScope(SupervisorJob())
  private val services = HashMap<Class<*>, Any>()

  fun <T : Any> getService(type: Class<T>): T = synchronized(services) {
    type.cast(services.getOrPut(type) {
      type.constructors.single().newInstance(this, coroutineScope)
    })
  }
}
