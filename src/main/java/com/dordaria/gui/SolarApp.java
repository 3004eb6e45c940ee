/*
 * Opens one window holding a single SolarPanel, built on the Swing event thread; closing that
 * window ends the program.
 */
package com.dordaria.gui;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Starts the solar-setup panel in its own window. */
public final class SolarApp {
	private SolarApp() {
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Solar Dynamic Desktop Setup");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(new SolarPanel());
			frame.pack();
			frame.setVisible(true);
		});
	}
}
