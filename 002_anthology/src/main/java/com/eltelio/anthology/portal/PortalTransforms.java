package com.eltelio.anthology.portal;

import net.minecraft.world.phys.Vec3;

/**
 * Maps directions and offsets from one portal's frame to another's: a half turn about the up axis
 * between the two frames, so that entering along -normal of the source leaves along +normal of the
 * destination, with left and right swapped as seen from the front.
 */
public final class PortalTransforms {
    private PortalTransforms() {
    }

    public static Vec3 transformVector(PortalShape source, PortalShape destination, Vec3 vector) {
        double alongNormal = vector.dot(source.normal());
        double alongWidth = vector.dot(source.widthAxis());
        double alongUp = vector.dot(source.up());
        return destination.normal().scale(-alongNormal).add(destination.widthAxis().scale(-alongWidth)).add(destination.up().scale(alongUp));
    }

    public static Vec3 transformVector(PortalEntity source, PortalEntity destination, Vec3 vector) {
        return transformVector(source.getWorldPortalShape(), destination.getWorldPortalShape(), vector);
    }

    /** An offset from the source centre, as an offset from the destination centre. */
    public static Vec3 transformPosition(PortalShape source, PortalShape destination, Vec3 offsetFromSourceCenter) {
        return transformVector(source, destination, offsetFromSourceCenter);
    }

    /** The yaw whose look angle points along the vector (0 is +Z, 90 is -X). */
    public static float yawFromLook(Vec3 look) {
        return (float) Math.toDegrees(Math.atan2(-look.x, look.z));
    }

    public static float pitchFromLook(Vec3 look) {
        return (float) Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, -look.normalize().y))));
    }
}
