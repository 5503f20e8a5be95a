// Stand-in for the IDE's icons: Swing's own.
package com.intellij.icons

import javax.swing.UIManager

object AllIcons {
  object General {
    val Error get() = UIManager.getIcon("OptionPane.errorIcon")
  }
}
