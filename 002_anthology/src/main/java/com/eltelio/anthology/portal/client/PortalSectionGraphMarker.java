/*
 * Declares one no-argument, no-result method that implementing classes must provide.
 */
package com.eltelio.anthology.portal.client;

public interface PortalSectionGraphMarker {
	void anthology$markPortalGraph();
}
