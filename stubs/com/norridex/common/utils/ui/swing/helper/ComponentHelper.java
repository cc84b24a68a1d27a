// Stand-in for the maker's shared library ComponentHelper: buttons in a row.
package com.norridex.common.utils.ui.swing.helper;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ComponentHelper {
	public static JPanel createButtonGroup(JButton[] buttons) {
		JPanel panel = new JPanel(new GridLayout(1, 0, 5, 0));
		for (JButton button : buttons) {
			panel.add(button);
		}
		return panel;
	}
}
