// Stand-in for the IDE's tool window tabs: contents that carry user data, and their selection.
package com.intellij.ui.content

import com.intellij.openapi.util.Key

class Content(val manager: ContentManager, val displayName: String) {
  private val userData = HashMap<Key<*>, Any>()

  fun <T : Any> putUserData(key: Key<T>, value: T) = userData.put(key, value)

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getUserData(key: Key<T>) = userData[key] as T?
}

class ContentManager {
  fun setSelectedContent(content: Content) = println("'${content.displayName}' selected")
}
