// Stand-in for the maker's shared library LayoutHelper: sets grid bag constraints and adds.
package com.norridex.common.utils.ui.swing.helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class LayoutHelper {
	public static void setGridBagConstraintsAndAdd(Container container, Component component, GridBagLayout layout, GridBagConstraints c, Insets insets, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor, double weightx, double weighty) {
		c.insets = insets;
		c.gridx = gridx;
		c.gridy = gridy;
		c.gridwidth = gridwidth;
		c.gridheight = gridheight;
		c.fill = fill;
		c.anchor = anchor;
		c.weightx = weightx;
		c.weighty = weighty;
		layout.setConstraints(component, c);
		container.add(component);
	}
}
