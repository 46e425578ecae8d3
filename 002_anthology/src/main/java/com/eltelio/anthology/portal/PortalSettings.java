package com.eltelio.anthology.portal;

/**
 * Switches for the portal engine.
 */
public interface PortalSettings {

	PortalSettings DEFAULT = new PortalSettings() {
	};

	/**
	 * Whether to render the destination side through a portal. Defaults to true.
	 */
	default boolean seeThroughEnabled() {
		return true;
	}

	/**
	 * Cap on how many destination views are rendered. Defaults to 8.
	 */
	default int maxLiveViews() {
		return 8;
	}

	/**
	 * Lowest exit speed (blocks/tick) for floor exits. Defaults to 0.6 blocks/tick (12 blocks/s).
	 */
	default double minFloorExitSpeed() {
		return 0.6D;
	}

	/**
	 * Exit speed cap, in blocks/tick. Defaults to 0.
	 */
	default double maxExitSpeed() {
		return 0.0D;
	}

	/**
	 * Whether the fancy portal surfaces render. Defaults to true.
	 */
	default boolean fancySurfaces() {
		return true;
	}

}
