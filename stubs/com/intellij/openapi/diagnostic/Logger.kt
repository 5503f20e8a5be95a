// Stand-in for the IDE's logging: warnings go to standard error.
package com.intellij.openapi.diagnostic

object Logger {
  fun warn(message: String, t: Throwable) = System.err.println("WARN $message: $t")
}

fun Any.thisLogger() = Logger

fun rethrowControlFlowException(e: Throwable) {
  if (e is kotlin.coroutines.cancellation.CancellationException) throw e
}
