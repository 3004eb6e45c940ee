/*
 * Turns image files into fixed-size square icons for the tables and caches each result so repeated
 * paints reuse it. A file that cannot be decoded, or that throws while loading, yields a
 * translucent rounded-square placeholder instead, so callers always get an icon.
 */
package com.dordaria.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Loads and caches small preview thumbnails (any ImageIO-supported format) for the UI tables. */
public final class ThumbnailLoader {
	private static final Map<String, ImageIcon> CACHE = new ConcurrentHashMap<>();

	private ThumbnailLoader() {
	}

	/** @return a cached, square-cropped-to-fit thumbnail of the given size, never null. */
	public static Icon thumbnail(File file, int size) {
		// Putting the modification time in the key means an edited file gets a fresh thumbnail
		// rather than the stale one.
		String key = file.getAbsolutePath() + "@" + size + "#" + file.lastModified();
		return CACHE.computeIfAbsent(key, k -> loadThumbnail(file, size));
	}

	private static ImageIcon loadThumbnail(File file, int size) {
		try {
			BufferedImage source = ImageIO.read(file);
			// ImageIO.read returns null when no installed reader handles the format.
			if (source == null) {
				return placeholder(size);
			}
			BufferedImage square = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = square.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

			// Scale to cover rather than fit: for a 40-pixel square and an 800 x 400 image, the
			// scale is max(0.05, 0.1) = 0.1, which draws 80 x 40 at x = -20 and crops 20 pixels
			// from each side.
			double scale = Math.max((double) size / source.getWidth(), (double) size / source.getHeight());
			int drawWidth = (int) Math.ceil(source.getWidth() * scale);
			int drawHeight = (int) Math.ceil(source.getHeight() * scale);
			int x = (size - drawWidth) / 2;
			int y = (size - drawHeight) / 2;
			g.drawImage(source, x, y, drawWidth, drawHeight, null);
			g.dispose();

			return new ImageIcon(square);
		} catch (Exception e) {
			return placeholder(size);
		}
	}

	private static ImageIcon placeholder(int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0, 0, 0, 40));
		g.fillRoundRect(0, 0, size, size, 8, 8);
		g.setColor(new Color(0, 0, 0, 100));
		g.drawRoundRect(0, 0, size - 1, size - 1, 8, 8);
		g.dispose();
		return new ImageIcon(image);
	}
}
