package com.eltelio.anthology.portal;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3726;
import net.minecraft.class_3959;

/**
 * Geometric portal raycasts.
 * <p>
 * Portals are thin rectangular planes, so a segment is tested against them with an analytic
 * plane/rectangle intersection.
 */
public final class PortalRaycast {
	/** Distance past the destination plane at which the exit point is placed. */
	private static final double EXIT_OFFSET = 0.05D;

	/** Distance short of the entry point up to which the segment is checked for blocking terrain. */
	private static final double BLOCK_TOLERANCE = 0.1D;

	private PortalRaycast() {
	}

	/**
	 * A traversal of a portal. The destination and exit fields are null for a portal without a
	 * usable linked destination.
	 *
	 * @param entry         the segment's crossing point on the source plane
	 * @param exit          the entry point mapped onto the destination, pushed slightly along the
	 *                      exit direction (null without a destination)
	 * @param exitDirection the traversal direction re-expressed at the destination (null without a
	 *                      destination)
	 * @param distance      travel along the segment to the entry plane
	 */
	public record Crossing(PortalEntity source, PortalEntity destination,
						   class_243 entry, class_243 exit, class_243 exitDirection, double distance) {

		/** Maps a world-space direction from the source portal to the destination portal. */
		public class_243 transformDirection(class_243 direction) {
			return PortalTransforms.transformVector(source.getWorldPortalShape(), destination.getWorldPortalShape(), direction);
		}
	}

	/**
	 * Finds the nearest linked portal crossed by a segment.
	 *
	 * @param level   searched for portal entities around the segment's bounds
	 * @param start   segment start (world space)
	 * @param end     segment end (world space)
	 * @param context entity used for the block clip, or {@code null} for an empty collision context
	 * @return the nearest crossing, or null when the segment touches no usable portal
	 */
	public static Crossing findCrossing(class_1937 level, class_243 start, class_243 end, class_1297 context) {
		return findCrossing(level, start, end, context, true);
	}

	/**
	 * As {@link #findCrossing(class_1937, class_243, class_243, class_1297)}, but with
	 * {@code requireLinked} false a portal without a linked destination is also reported, as a
	 * crossing with null destination fields.
	 */
	public static Crossing findCrossing(class_1937 level, class_243 start, class_243 end, class_1297 context,
										boolean requireLinked) {
		// nothing to hit when the level has no portals
		if (!PortalRegistry.hasAny(level)) {
			return null;
		}

		class_243 delta = end.method_1020(start);
		double deltaLength = delta.method_1033();
		if (deltaLength < 1.0E-6D) {
			return null;
		}

		PortalEntity source = null;
		double entryFraction = Double.MAX_VALUE;

		for (PortalEntity candidate : PortalEntity.findPortalsNearBounds(level, new class_238(start, end).method_1014(0.5D))) {
			double fraction = intersect(candidate.getWorldPortalShape(), start, end);
			if (fraction >= 0.0D && fraction < entryFraction
					&& (!requireLinked || linkedPortal(level, candidate) != null)) {
				source = candidate;
				entryFraction = fraction;
			}
		}

		if (source == null) {
			return null;
		}

		class_243 direction = delta.method_1021(1.0D / deltaLength);
		class_243 entry = start.method_1019(delta.method_1021(entryFraction));
		double distance = deltaLength * entryFraction;

		// the path up to just short of the entry must be clear of blocks
		if (distance > BLOCK_TOLERANCE) {
			class_243 blockEnd = entry.method_1020(direction.method_1021(BLOCK_TOLERANCE));
			class_3959 clip = context != null
					? new class_3959(start, blockEnd, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, context)
					: new class_3959(start, blockEnd, class_3959.class_3960.field_17558, class_3959.class_242.field_1348,
					class_3726.method_16194());
			if (level.method_17742(clip).method_17783() != class_239.class_240.field_1333) {
				return null;
			}
		}

		PortalEntity destination = linkedPortal(level, source);
		if (destination == null) {
			return new Crossing(source, null, entry, null, null, distance);
		}

		PortalShape sourceShape = source.getWorldPortalShape();
		PortalShape destinationShape = destination.getWorldPortalShape();
		class_243 exitDirection = PortalTransforms.transformVector(sourceShape, destinationShape, direction).method_1029();
		class_243 arrival = PortalTransforms.transformPosition(sourceShape, destinationShape, entry.method_1020(sourceShape.center()));
		// place the exit just past the destination plane - see EXIT_OFFSET
		class_243 exit = destinationShape.center().method_1019(arrival).method_1019(exitDirection.method_1021(EXIT_OFFSET));

		return new Crossing(source, destination, entry, exit, exitDirection, distance);
	}

	/**
	 * Fraction along the segment at which it crosses the portal rectangle, or {@code -1} when it
	 * does not cross it.
	 */
	public static double intersect(PortalShape shape, class_243 start, class_243 end) {
		PortalShape.PortalLocalCoords startLocal = shape.localCoords(start);
		PortalShape.PortalLocalCoords endLocal = shape.localCoords(end);

		// only a crossing from the front side to the back counts
		if (!(startLocal.depth() <= 0.0D) && !(endLocal.depth() > 0.0D)) {
			double fraction = startLocal.depth() / (startLocal.depth() - endLocal.depth());
			double horizontal = startLocal.horizontal() + (endLocal.horizontal() - startLocal.horizontal()) * fraction;
			double vertical = startLocal.vertical() + (endLocal.vertical() - startLocal.vertical()) * fraction;
			if (!(Math.abs(horizontal) > shape.halfWidth()) && !(Math.abs(vertical) > shape.halfHeight())) {
				return fraction;
			}
		}
		return -1.0D;
	}

	/**
	 * The linked portal if it is alive and in the same level, otherwise null.
	 */
	private static PortalEntity linkedPortal(class_1937 level, PortalEntity source) {
		PortalEntity destination = source.getLinkedPortal();
		return destination != null && destination.method_5805() && destination.method_37908() == level ? destination : null;
	}
}
