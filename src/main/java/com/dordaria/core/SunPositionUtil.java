package com.dordaria.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Spreads sun positions over one day for the frames of a solar wallpaper.
 */
public final class SunPositionUtil {
	/** Altitude at solar noon; midnight gets its negative. */
	private static final double PEAK_ALTITUDE = 60;

	private SunPositionUtil() {
	}

	/**
	 * Frame {@code i} sits at the fraction {@code i / count} of one 24-hour day, starting at
	 * sunrise in the east: azimuth 90 at sunrise, 180 at noon, 270 at sunset and 0 at midnight,
	 * altitude 0 at sunrise and sunset.
	 */
	public static List<SunPosition> distribute(int count) {
		List<SunPosition> positions = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			double fraction = (double) i / count;
			positions.add(new SunPosition(
				PEAK_ALTITUDE * Math.sin(2 * Math.PI * fraction),
				(90 + 360 * fraction) % 360));
		}
		return positions;
	}

	/** Altitude -90 to 90 (negative = night), azimuth 0 to 360 (compass direction). */
	public record SunPosition(double altitude, double azimuth) {
	}
}
