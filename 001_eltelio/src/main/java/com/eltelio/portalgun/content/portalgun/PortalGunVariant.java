package com.eltelio.portalgun.content.portalgun;

/** The five guns; they differ in looks only. */
public enum PortalGunVariant {
    DEFAULT,
    ATLAS,
    P_BODY,
    CRAISIN,
    LAYNCE
}
