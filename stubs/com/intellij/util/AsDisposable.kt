// Stand-in for the IDE's scope-to-disposable bridge: disposed when the scope ends.
package com.intellij.util

import com.intellij.openapi.util.*
import kotlinx.coroutines.*

fun CoroutineScope.asDisposable() = Disposable {}.also { coroutineContext.job.invokeOnCompletion { _ -> Disposer.dispose(it) } }
