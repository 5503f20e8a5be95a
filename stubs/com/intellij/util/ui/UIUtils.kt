// Stand-ins for the IDE's UI helpers.
package com.intellij.util.ui

import java.awt.*
import javax.swing.border.EmptyBorder
import javax.swing.text.*

object JBUI {
  // Unlike JBUI, this stub does not scale for the UI scale factor.
  fun size(width: Int, height: Int) = Dimension(width, height)

  object Borders {
    fun empty() = EmptyBorder(0, 0, 0, 0)
  }
}

object NamedColorUtil {
  fun getErrorForeground() = Color(0xC7222D)
}

object UIUtil {
  fun doNotScrollToCaret(component: JTextComponent) {
    (component.caret as DefaultCaret).updatePolicy = DefaultCaret.NEVER_UPDATE
  }
}
