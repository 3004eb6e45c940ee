package com.dordaria.util;

import java.awt.Dimension;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Sanity checks on the images the user picked.
 */
public final class ImageValidation {
	private ImageValidation() {
	}

	/**
	 * Returns a human-readable warning if the images don't all share the same
	 * dimensions, or {@code null} if everything matches. Unreadable files are skipped.
	 */
	public static String checkConsistentDimensions(List<File> files) {
		// Dimension has value equality, so images of the same size share one entry. Insertion
		// order keeps the first-seen size listed first.
		Map<Dimension, Integer> counts = new LinkedHashMap<>();
		for (File file : files) {
			Dimension size = readSize(file);
			if (size == null) {
				continue;
			}
			counts.merge(size, 1, Integer::sum);
		}

		// One distinct size, or no readable file at all (including an empty list), means there is
		// nothing to warn about.
		if (counts.size() <= 1) {
			return null;
		}

		StringBuilder sb = new StringBuilder("Your images have different dimensions:\n");
		for (Map.Entry<Dimension, Integer> entry : counts.entrySet()) {
			Dimension d = entry.getKey();
			sb.append(String.format("  %d x %d  (%d image%s)%n",
				d.width, d.height, entry.getValue(), entry.getValue() == 1 ? "" : "s"));
		}
		sb.append("macOS will still accept the file, but for best results every image in a Dynamic ")
			.append("Desktop wallpaper should be the same size.");
		return sb.toString();
	}

	/** Reads only the image header; returns {@code null} if the file can't be read. */
	private static Dimension readSize(File file) {
		try {
			ImageReader reader;
			try (ImageInputStream probe = ImageIO.createImageInputStream(file)) {
				Iterator<ImageReader> readers = ImageIO.getImageReaders(probe);
				if (!readers.hasNext()) {
					return null;
				}
				reader = readers.next();
			}
			// The probe stream is already closed once a reader is picked, so a fresh stream is
			// opened to read the size.
			try (ImageInputStream stream = ImageIO.createImageInputStream(file)) {
				reader.setInput(stream);
				return new Dimension(reader.getWidth(0), reader.getHeight(0));
			} finally {
				// Runs even when reading the size fails, so the reader's resources are freed.
				reader.dispose();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
