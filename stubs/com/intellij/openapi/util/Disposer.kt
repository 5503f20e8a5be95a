// Stand-in for the IDE's disposable tree and user-data keys.
package com.intellij.openapi.util

fun interface Disposable {
  fun dispose()
}

class Key<T>(name: String)

object Disposer {
  private val children = HashMap<Disposable, MutableList<Disposable>>()

  @Synchronized
  fun register(parent: Disposable, child: Disposable) = children.getOrPut(parent) { mutableListOf() }.add(child)

  fun newDisposable(parent: Disposable, name: String) = Disposable {}.also { register(parent, it) }

  /** Children go first; disposing takes them out of the tree, so each goes once. */
  fun dispose(disposable: Disposable) {
    synchronized(this) { children.remove(disposable) }?.asReversed()?.forEach(::dispose)
    disposable.dispose()
  }
}
