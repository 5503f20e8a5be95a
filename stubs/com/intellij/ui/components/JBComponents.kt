// Stand-ins for the IDE's Swing components.
package com.intellij.ui.components

import javax.swing.*

class JBLabel(text: String, icon: Icon, alignment: Int) : JLabel(text, icon, alignment)

class JBScrollPane(view: JComponent) : JScrollPane(view)
