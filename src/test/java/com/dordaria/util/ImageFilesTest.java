/*
 * Tests ThumbnailLoader and ImageValidation on files in a temporary folder: real PNGs made by
 * image, and files made by text, which hold plain text under a .png name. The thumbnail tests
 * check the square size, the centre crop and the placeholder for an unreadable file. The
 * validation tests check that mixed sizes are listed with their counts, 10 x 10 before 20 x 10,
 * and that one size gives null with unreadable files ignored.
 */
package com.dordaria.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageFilesTest {
	@TempDir
	Path dir;

	@Test
	void thumbnailFillsTheSquareAndCropsToTheCentre() throws IOException {
		// Red, green and blue bands; scaled to fill 40x40, only the green centre is left.
		BufferedImage source = new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = source.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 20, 40);
		g.setColor(Color.GREEN);
		g.fillRect(20, 0, 40, 40);
		g.setColor(Color.BLUE);
		g.fillRect(60, 0, 20, 40);
		g.dispose();
		File file = dir.resolve("wide.png").toFile();
		ImageIO.write(source, "png", file);

		BufferedImage thumb = (BufferedImage) ((ImageIcon) ThumbnailLoader.thumbnail(file, 40)).getImage();
		assertEquals(40, thumb.getWidth());
		// Filling 40x40 from 80x40 scales by max(40/80, 40/40) = 1, and the centre crop keeps x
		// from 20 to 59, exactly the green band, so both corners (0,0) and (39,39) are green.
		assertEquals(Color.GREEN.getRGB(), thumb.getRGB(0, 0));
		assertEquals(Color.GREEN.getRGB(), thumb.getRGB(39, 39));
	}

	@Test
	void thumbnailOfAnUnreadableFileIsThePlaceholder() throws IOException {
		// This text file cannot be decoded, yet a 40x40 icon still comes back.
		Icon icon = ThumbnailLoader.thumbnail(text("notes.png"), 40);
		assertEquals(40, icon.getIconWidth());
		assertEquals(40, icon.getIconHeight());
	}

	@Test
	void mixedSizesAreListedWithTheirCounts() throws IOException {
		// d.png is unreadable and must be left out of the counts rather than make the check fail.
		String warning = ImageValidation.checkConsistentDimensions(
			List.of(image("a.png", 10, 10), image("b.png", 20, 10), image("c.png", 10, 10), text("d.png")));
		assertTrue(warning.contains("10 x 10  (2 images)"), warning);
		assertTrue(warning.contains("20 x 10  (1 image)"), warning);
		assertTrue(warning.indexOf("10 x 10") < warning.indexOf("20 x 10"), warning);
	}

	@Test
	void oneSizeGivesNoWarningAndUnreadableFilesAreSkipped() throws IOException {
		assertNull(ImageValidation.checkConsistentDimensions(
			List.of(image("a.png", 10, 10), image("b.png", 10, 10), text("c.png"))));
	}

	private File image(String name, int width, int height) throws IOException {
		File file = dir.resolve(name).toFile();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	private File text(String name) throws IOException {
		return Files.writeString(dir.resolve(name), "not an image").toFile();
	}
}
