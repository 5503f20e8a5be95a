// Stand-in for the IDE's UI DSL: rows of cells in a grid, titled groups.
package com.intellij.ui.dsl.builder

import java.awt.*
import javax.swing.*
import javax.swing.border.TitledBorder

enum class Align { FILL }

fun panel(init: Panel.() -> Unit) = Panel().apply(init).component

private fun JComponent.constrain(child: Component, change: GridBagConstraints.() -> Unit) =
  (layout as GridBagLayout).run { setConstraints(child, getConstraints(child).apply(change)) }

class Panel {
  /** Takes a scroll pane's width, so that text wraps instead of scrolling sideways. */
  val component: JComponent = object : JPanel(GridBagLayout()), Scrollable {
    override fun getPreferredScrollableViewportSize() = preferredSize
    override fun getScrollableUnitIncrement(r: Rectangle, o: Int, d: Int) = 16
    override fun getScrollableBlockIncrement(r: Rectangle, o: Int, d: Int) = r.height
    override fun getScrollableTracksViewportWidth() = true
    override fun getScrollableTracksViewportHeight() = false
  }

  fun row(init: Row.() -> Unit) = Row(component).apply(init)

  /**
   * indent is ignored here, while the IDE's UI DSL indents a group's rows when it is true.
   */
  fun group(title: String, indent: Boolean = true, init: Panel.() -> Unit) = row {
    cell(panel(init).apply { border = TitledBorder(title) }).align(Align.FILL)
  }
}

class Row(private val panel: JComponent) {
  private val cells = mutableListOf<JComponent>()

  fun <T : JComponent> cell(component: T): Cell<T> {
    panel.add(component, GridBagConstraints().apply {
      // A row's first cell starts a new grid row.
      if (cells.isEmpty()) gridx = 0
      weightx = 1.0
      anchor = GridBagConstraints.WEST
    })
    cells += component
    return Cell(component, panel)
  }

  fun label(text: String) = cell(JLabel(text))

  fun resizableRow() = apply { cells.forEach { panel.constrain(it) { weighty = 1.0 } } }
}

class Cell<T : JComponent>(val component: T, private val panel: JComponent) {
  fun align(align: Align) = apply { panel.constrain(component) { fill = GridBagConstraints.BOTH } }

  fun bold() = apply { component.font = component.font.deriveFont(Font.BOLD) }
}
