/*
 * Keeps an ordered list of wallpaper frames and shows each as a row with a thumbnail, file name,
 * editable sun altitude and azimuth, and two checkbox flags. Each change made through add,
 * removeRows, clear, moveRow or setValueAt fires a table event so the JTable repaints, and cell
 * edits write straight into the shared WallpaperImage objects.
 */
package com.dordaria.gui;

import com.dordaria.model.WallpaperImage;
import com.dordaria.util.ThumbnailLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

/**
 * Table model backing the solar-setup image list.
 */
final class SolarImageTableModel extends AbstractTableModel {
	/**
	 * The order here fixes the column indexes used by getColumnClass, getValueAt and setValueAt.
	 */
	private static final String[] COLUMNS = {
		"Preview", "File", "Altitude (°)", "Azimuth (°)", "Light Ref.", "Dark Ref."
	};

	private final List<WallpaperImage> images = new ArrayList<>();

	List<WallpaperImage> images() {
		// Callers get a read-only view of the list, but the WallpaperImage elements in it stay
		// mutable.
		return Collections.unmodifiableList(images);
	}

	void add(WallpaperImage image) {
		images.add(image);
		int row = images.size() - 1;
		fireTableRowsInserted(row, row);
	}

	void removeRows(int[] rows) {
		// Collect the objects first so that removing one does not shift the indexes of the rest;
		// removeAll then matches them by identity, since WallpaperImage keeps Object equality.
		List<WallpaperImage> toRemove = new ArrayList<>();
		for (int row : rows) {
			toRemove.add(images.get(row));
		}
		images.removeAll(toRemove);
		fireTableDataChanged();
	}

	void clear() {
		images.clear();
		fireTableDataChanged();
	}

	void moveRow(int from, int to) {
		if (to < 0 || to >= images.size()) {
			return;
		}
		// Remove, then reinsert: for [A, B, C], moveRow(2, 1) takes out C and inserts it at index
		// 1, giving [A, C, B].
		WallpaperImage moved = images.remove(from);
		images.add(to, moved);
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return images.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return switch (columnIndex) {
			case 0 -> Icon.class;
			case 1 -> String.class;
			case 2, 3 -> Double.class;
			case 4, 5 -> Boolean.class;
			default -> Object.class;
		};
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex >= 2;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		WallpaperImage image = images.get(rowIndex);
		return switch (columnIndex) {
			case 0 -> ThumbnailLoader.thumbnail(image.file(), 40);
			case 1 -> image.name();
			case 2 -> image.altitude();
			case 3 -> image.azimuth();
			case 4 -> image.isLightReference();
			case 5 -> image.isDarkReference();
			default -> null;
		};
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		WallpaperImage image = images.get(rowIndex);
		switch (columnIndex) {
			case 2 -> image.setAltitude(((Number) value).doubleValue());
			case 3 -> image.setAzimuth(((Number) value).doubleValue());
			// The checkbox columns go through setExclusiveFlag, so checking one row also clears
			// that flag on every other row.
			case 4 -> setExclusiveFlag(rowIndex, (Boolean) value, true);
			case 5 -> setExclusiveFlag(rowIndex, (Boolean) value, false);
			default -> { return; }
		}
		fireTableRowsUpdated(rowIndex, rowIndex);
	}

	/** Light/Dark reference is exclusive: only one row may have it at a time. */
	private void setExclusiveFlag(int rowIndex, boolean value, boolean light) {
		for (int i = 0; i < images.size(); i++) {
			WallpaperImage image = images.get(i);
			// Example: checking Light on row 1 of three rows sets row 1 true and rows 0 and 2
			// false; unchecking it leaves all three false.
			boolean newValue = (i == rowIndex && value);
			if (light) {
				image.setLightReference(newValue);
			} else {
				image.setDarkReference(newValue);
			}
		}
		fireTableDataChanged();
	}
}
