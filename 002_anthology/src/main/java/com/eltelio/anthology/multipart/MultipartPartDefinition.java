package com.eltelio.anthology.multipart;

/**
 * One part of a layout: its size, its offset from the owner in the owner's yaw frame (forward,
 * to the right, up), the factor applied to damage dealt to it, and whether it collides.
 */
public record MultipartPartDefinition(String name, float width, float height, double forwardOffset, double lateralOffset, double yOffset,
        float damageMultiplier, boolean collisionEnabled) {
}
