package com.eltelio.anthology.portal;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A portal's opening: a rectangle at {@code center} spanned by {@code widthAxis} and {@code up},
 * facing {@code normal}, with a slab of {@code halfDepth} on each side. The front is the normal's
 * side; a body enters by crossing from the front to the back.
 */
public record PortalShape(Vec3 center, Vec3 normal, Vec3 up, Vec3 widthAxis, double halfWidth, double halfHeight, double halfDepth) {
    /** How far entities are scanned for around the opening, in blocks. */
    private static final double SCAN_MARGIN = 2.0;

    /** A point relative to the centre: along the normal, the width axis and the up axis. */
    public record PortalLocalCoords(double depth, double horizontal, double vertical) {
    }

    public PortalLocalCoords localCoords(Vec3 point) {
        Vec3 offset = point.subtract(center);
        return new PortalLocalCoords(offset.dot(normal), offset.dot(widthAxis), offset.dot(up));
    }

    /** Inside the slab, each extent grown by the tolerance. */
    public boolean contains(Vec3 point, double tolerance) {
        PortalLocalCoords local = localCoords(point);
        return Math.abs(local.depth()) <= halfDepth + tolerance
                && Math.abs(local.horizontal()) <= halfWidth + tolerance
                && Math.abs(local.vertical()) <= halfHeight + tolerance;
    }

    /** The segment passes from the front to the back through the rectangle. */
    public boolean crosses(Vec3 from, Vec3 to) {
        PortalLocalCoords a = localCoords(from);
        PortalLocalCoords b = localCoords(to);
        if (!(a.depth() > 0.0 && b.depth() <= 0.0)) {
            return false;
        }
        double fraction = a.depth() / (a.depth() - b.depth());
        double horizontal = a.horizontal() + (b.horizontal() - a.horizontal()) * fraction;
        double vertical = a.vertical() + (b.vertical() - a.vertical()) * fraction;
        return Math.abs(horizontal) <= halfWidth && Math.abs(vertical) <= halfHeight;
    }

    public boolean shouldRenderFront(Vec3 cameraPos) {
        return localCoords(cameraPos).depth() > 0.0;
    }

    /** The box around the rectangle grown by the margins, between two depths. */
    private AABB box(double widthMargin, double heightMargin, double minDepth, double maxDepth) {
        AABB box = null;
        for (int corner = 0; corner < 8; corner++) {
            Vec3 point = center.add(widthAxis.scale((corner & 1) == 0 ? -halfWidth - widthMargin : halfWidth + widthMargin))
                    .add(up.scale((corner & 2) == 0 ? -halfHeight - heightMargin : halfHeight + heightMargin))
                    .add(normal.scale((corner & 4) == 0 ? minDepth : maxDepth));
            AABB pointBox = new AABB(point, point);
            box = box == null ? pointBox : box.minmax(pointBox);
        }
        return box;
    }

    public AABB getPlane() {
        return box(0.0, 0.0, -halfDepth, halfDepth);
    }

    /** The rectangle itself, with no thickness. */
    public AABB getFlatPlane() {
        return box(0.0, 0.0, 0.0, 0.0);
    }

    public AABB getScanRange() {
        return box(SCAN_MARGIN, SCAN_MARGIN, -SCAN_MARGIN, SCAN_MARGIN);
    }

    /** The part of the slab behind the opening, inside the surface it sits on. */
    public AABB getPortalInsides() {
        return box(0.0, 0.0, -halfDepth, 0.0);
    }

    public AABB getTeleportPlane(double offset) {
        return box(0.0, 0.0, offset, offset);
    }

    public AABB getBoundsForCulling() {
        return getPlane();
    }
}
