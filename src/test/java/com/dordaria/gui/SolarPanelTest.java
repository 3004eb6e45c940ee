/*
 * Checks the setup panel by working its table and buttons, both found by walking the component
 * tree, and reading the results back through panel.images(). JUnit 5 makes a new test instance,
 * and so a fresh panel, for each test; findTable runs before each test. Each test first writes
 * small PNG files into a temporary folder and adds them straight to the table model. It then
 * asserts on row order, selection and the fields of each WallpaperImage.
 */
package com.dordaria.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dordaria.model.WallpaperImage;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the panel through its table and buttons, as a user would (the file chooser aside). */
class SolarPanelTest {
	@TempDir
	Path dir;

	private final SolarPanel panel = new SolarPanel();
	private JTable table;

	@BeforeEach
	void findTable() {
		// With text null, find returns the first JTable met in a depth-first walk, so the panel's
		// table must be the first JTable in its component tree.
		table = find(panel, JTable.class, null);
	}

	@Test
	void addedFilesBecomeRowsWithPreviewAndName() throws IOException {
		add("a.png", "b.png");
		assertEquals(2, table.getRowCount());
		Icon preview = (Icon) table.getValueAt(1, 0);
		// The source file is only 8x6, so a 40x40 preview shows the icon is sized by the panel,
		// not by the image.
		assertEquals(40, preview.getIconWidth());
		assertEquals(40, preview.getIconHeight());
		assertEquals("b.png", table.getValueAt(1, 1));
	}

	@Test
	void removeSelectedRemovesNonAdjacentRows() throws IOException {
		add("a.png", "b.png", "c.png");
		// Rows 0 and 2 are selected with row 1 unselected between them, so removal has to handle a
		// gap in the selection.
		table.setRowSelectionInterval(0, 0);
		table.addRowSelectionInterval(2, 2);
		click("Remove Selected");
		assertArrayEquals(new String[] {"b.png"}, names());
	}

	@Test
	void clearAllEmptiesTheTable() throws IOException {
		add("a.png", "b.png");
		click("Clear All");
		assertEquals(0, table.getRowCount());
		assertTrue(panel.images().isEmpty());
	}

	@Test
	void moveKeepsTheRowSelectedAndStopsAtTheTop() throws IOException {
		add("a.png", "b.png", "c.png");
		table.setRowSelectionInterval(1, 1);
		click("Move Up");
		assertArrayEquals(new String[] {"b.png", "a.png", "c.png"}, names());
		assertEquals(0, table.getSelectedRow());
		// A second Move Up on row 0 must leave both the order and the selection as they were.
		click("Move Up");
		assertArrayEquals(new String[] {"b.png", "a.png", "c.png"}, names());
		assertEquals(0, table.getSelectedRow());
		click("Move Down");
		assertArrayEquals(new String[] {"a.png", "b.png", "c.png"}, names());
		assertEquals(1, table.getSelectedRow());
	}

	@Test
	void editingAltitudeAndAzimuthWritesToTheImage() throws IOException {
		add("a.png");
		table.setValueAt(35.5, 0, 2);
		table.setValueAt(210.0, 0, 3);
		WallpaperImage image = panel.images().get(0);
		assertEquals(35.5, image.altitude());
		assertEquals(210.0, image.azimuth());
	}

	@Test
	void referenceFlagsAreExclusivePerColumn() throws IOException {
		add("a.png", "b.png", "c.png");
		table.setValueAt(true, 0, 4);
		table.setValueAt(true, 2, 5);
		// Flagging row 1 as light reference must clear row 0's light flag, while row 2's dark
		// flag, in another column, stays set.
		table.setValueAt(true, 1, 4);
		assertFalse(panel.images().get(0).isLightReference());
		assertTrue(panel.images().get(1).isLightReference());
		assertTrue(panel.images().get(2).isDarkReference());
		table.setValueAt(false, 1, 4);
		assertTrue(panel.images().stream().noneMatch(WallpaperImage::isLightReference));
		assertTrue(panel.images().get(2).isDarkReference());
	}

	@Test
	void autoDistributeSpreadsOneDayFromSunrise() throws IOException {
		add("a.png", "b.png", "c.png", "d.png");
		click("Auto-Distribute Sun Positions");
		// Four frames fall at day fractions 0, 0.25, 0.5 and 0.75. Altitude 60*sin(2*pi*f) gives
		// 0, 60, 0 and -60, and azimuth (90+360*f)%360 gives 90, 180, 270 and 0.
		double[][] expected = {{0, 90}, {60, 180}, {0, 270}, {-60, 0}};
		for (int i = 0; i < expected.length; i++) {
			// The tolerance absorbs rounding, for example sin(pi) comes out near 1e-16 rather than
			// exactly 0.
			assertEquals(expected[i][0], panel.images().get(i).altitude(), 1e-9);
			assertEquals(expected[i][1], panel.images().get(i).azimuth(), 1e-9);
		}
	}

	/** What the Add button does with the files picked in its chooser. */
	private void add(String... names) throws IOException {
		for (String name : names) {
			File file = dir.resolve(name).toFile();
			ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
			((SolarImageTableModel) table.getModel()).add(new WallpaperImage(file));
		}
	}

	private String[] names() {
		return panel.images().stream().map(WallpaperImage::name).toArray(String[]::new);
	}

	private void click(String text) {
		find(panel, AbstractButton.class, text).doClick();
	}

	private static <T extends Component> T find(Container parent, Class<T> type, String text) {
		for (Component child : parent.getComponents()) {
			// The cast to AbstractButton only runs when text is non-null, so text may be passed
			// only when searching for a button type.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			// The search recurses into each child container, and a null result means nothing
			// matched anywhere below parent.
			if (child instanceof Container container) {
				T found = find(container, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
