/*
 * Holds one frame's file plus the metadata the UI edits: an appearance role, solar altitude and
 * azimuth, and light and dark reference flags. Each setter stores its value as given, with no
 * range checks and no link between the two flags.
 */
package com.dordaria.model;

import java.io.File;

/** One frame of a dynamic-wallpaper collection, pointing at a file on disk. */
public final class WallpaperImage {
	private final File file;
	private AppearanceRole appearanceRole = AppearanceRole.UNASSIGNED;

	// Solar metadata.
	private double altitude;
	/**
	 * Altitude and azimuth read 0.0 until they are set.
	 */
	private double azimuth;
	private boolean lightReference;
	private boolean darkReference;

	public WallpaperImage(File file) {
		this.file = file;
	}

	public File file() {
		return file;
	}

	/**
	 * The display name is only the last element of the file's path.
	 */
	public String name() {
		return file.getName();
	}

	public AppearanceRole appearanceRole() {
		return appearanceRole;
	}

	public void setAppearanceRole(AppearanceRole role) {
		this.appearanceRole = role;
	}

	public double altitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public double azimuth() {
		return azimuth;
	}

	public void setAzimuth(double azimuth) {
		this.azimuth = azimuth;
	}

	public boolean isLightReference() {
		return lightReference;
	}

	public void setLightReference(boolean lightReference) {
		this.lightReference = lightReference;
	}

	public boolean isDarkReference() {
		return darkReference;
	}

	public void setDarkReference(boolean darkReference) {
		this.darkReference = darkReference;
	}

	/** Which appearance group this frame belongs to. */
	public enum AppearanceRole {
		UNASSIGNED,
		LIGHT,
		DARK
	}
}
