// Stand-in for the IDE's shared UI texts.
package com.intellij

object CommonBundle {
  fun getCloseButtonText() = "Close"
}
