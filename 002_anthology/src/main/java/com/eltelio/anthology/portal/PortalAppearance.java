package com.eltelio.anthology.portal;

import net.minecraft.class_2960;

/**
 * Visual identity of a portal surface: its colour and textures.
 */
public interface PortalAppearance {

	/** Packed tint colour of the portal. */
	int color();

	/** Texture for the portal rim. */
	class_2960 rimTexture();

	/** Texture for the portal surface; {@code flowing} selects the flowing variant. */
	class_2960 surfaceTexture(boolean flowing);

	/** Number of stacked frames in the surface texture. */
	default int surfaceFrames() {
		return 4;
	}
}
