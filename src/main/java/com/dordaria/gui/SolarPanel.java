/*
 * Builds the solar-setup screen: a help label and a toolbar above a table driven by
 * SolarImageTableModel. Each button calls a private method that reads the table selection and asks
 * the model to add, remove, clear, reorder or refill rows. images() hands the resulting ordered
 * list to outside callers.
 */
package com.dordaria.gui;

import com.dordaria.core.SunPositionUtil;
import com.dordaria.model.WallpaperImage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Swing panel for setting up a Solar Dynamic Desktop: add several images, set
 * each one's sun altitude/azimuth (by hand or via
 * {@link SunPositionUtil#distribute(int)}), and pick which frames act as the
 * Light/Dark appearance anchors.
 */
public final class SolarPanel extends JPanel {
	/**
	 * The model owns the image list and the table only displays it, so every change goes through
	 * the model.
	 */
	private final SolarImageTableModel tableModel = new SolarImageTableModel();
	private final JTable table = new JTable(tableModel);

	public SolarPanel() {
		setLayout(new BorderLayout(8, 8));
		setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));

		// The row height leaves room for the 40-pixel thumbnails the model renders in column 0,
		// and that column is capped at 48 pixels to fit them.
		table.setRowHeight(44);
		// Multiple selection lets Remove Selected delete several rows at once, while the move
		// buttons act only on one row.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getColumnModel().getColumn(0).setMaxWidth(48);

		JLabel help = new JLabel(
			"<html><body style='width: 600px'>Add several images that represent the sun at different points in the day. "
			+ "Altitude is the sun's height above the horizon (-90 to 90, negative = night); "
			+ "azimuth is its compass direction (0 to 360). Check \"Light Ref.\" / \"Dark Ref.\" "
			+ "on the frames that best represent Light and Dark appearance.</html>");
		help.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));

		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton addButton = new JButton("Add Images…");
		JButton removeButton = new JButton("Remove Selected");
		JButton clearButton = new JButton("Clear All");
		JButton upButton = new JButton("Move Up");
		JButton downButton = new JButton("Move Down");
		JButton autoButton = new JButton("Auto-Distribute Sun Positions");

		addButton.addActionListener(e -> addImages());
		removeButton.addActionListener(e -> removeSelected());
		clearButton.addActionListener(e -> tableModel.clear());
		upButton.addActionListener(e -> moveSelected(-1));
		downButton.addActionListener(e -> moveSelected(+1));
		autoButton.addActionListener(e -> autoDistribute());

		toolbar.add(addButton);
		toolbar.add(removeButton);
		toolbar.add(clearButton);
		toolbar.add(upButton);
		toolbar.add(downButton);
		toolbar.add(autoButton);

		JPanel north = new JPanel(new BorderLayout());
		north.add(help, BorderLayout.NORTH);
		north.add(toolbar, BorderLayout.SOUTH);

		add(north, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public List<WallpaperImage> images() {
		return tableModel.images();
	}

	private void addImages() {
		JFileChooser chooser = new JFileChooser();
		// Each chosen file becomes a new row appended at the end; cancelling the dialog adds
		// nothing.
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileFilter(new FileNameExtensionFilter(
			"Images", "png", "jpg", "jpeg", "tif", "tiff", "bmp", "gif", "heic"));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			for (File file : chooser.getSelectedFiles()) {
				tableModel.add(new WallpaperImage(file));
			}
		}
	}

	private void removeSelected() {
		int[] rows = table.getSelectedRows();
		if (rows.length == 0) {
			return;
		}
		tableModel.removeRows(rows);
	}

	private void moveSelected(int delta) {
		// getSelectedRow gives the lowest selected index, or -1 when nothing is selected.
		int row = table.getSelectedRow();
		if (row < 0) {
			return;
		}
		// The model ignores a target past either end, so Move Up on row 0 or Move Down on the last
		// row does nothing.
		tableModel.moveRow(row, row + delta);
		int newRow = row + delta;
		// Reselect the row at its new index so repeated clicks keep moving the same image; the
		// bounds check skips this when the move was ignored.
		if (newRow >= 0 && newRow < table.getRowCount()) {
			table.setRowSelectionInterval(newRow, newRow);
		}
	}

	/** Fill in altitude/azimuth automatically so the user doesn't have to. */
	private void autoDistribute() {
		int count = tableModel.getRowCount();
		// Distribution needs at least two frames; with fewer the user gets a message and the rows
		// stay unchanged.
		if (count < 2) {
			JOptionPane.showMessageDialog(this,
				"Add at least two images first.",
				"Not enough images",
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		List<SunPositionUtil.SunPosition> positions = SunPositionUtil.distribute(count);
		List<WallpaperImage> images = tableModel.images();
		// Position i goes to row i, so the list from distribute must hold at least count entries.
		for (int i = 0; i < count; i++) {
			// The read-only list from images() still allows these setter calls, because only the
			// list is locked, not its elements.
			images.get(i).setAltitude(positions.get(i).altitude());
			images.get(i).setAzimuth(positions.get(i).azimuth());
		}
		// These setters bypass the model, so this event is what makes the table show the new
		// values.
		tableModel.fireTableDataChanged();
	}
}
