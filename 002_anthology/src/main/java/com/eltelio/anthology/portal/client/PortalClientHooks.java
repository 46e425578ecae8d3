package com.eltelio.anthology.portal.client;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalShape;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.joml.Matrix4f;

/** Integration points for gameplay modules that render portal interiors differently on the client. */
public final class PortalClientHooks {
	/** Custom client portal view renderer. */
	@FunctionalInterface
	public interface CustomView {
		void render(class_310 client, PortalShape frame, class_243 innerCenter, class_243 innerNormal, class_243 innerOrientation, Matrix4f projection, float partialTick);
	}

	/** Player-specific client policy deciding whether a portal is outlined. */
	@FunctionalInterface
	public interface OutlinePolicy {
		boolean shouldOutline(PortalEntity portal, class_746 player);
	}

	/**
	 * Copy-on-write lets modules register while customView iterates. Registration order is
	 * priority: the first entry whose predicate matches wins.
	 */
	private static final List<CustomViewEntry> CUSTOM_VIEWS = new CopyOnWriteArrayList<>();
	/**
	 * Volatile so a policy installed on one thread is seen by readers on other threads.
	 */
	private static volatile OutlinePolicy outlinePolicy = (portal, player) -> false;

	private PortalClientHooks() {}

	/** Register a custom client interior renderer for the portals matched by the predicate. */
	public static void registerCustomView(Predicate<PortalEntity> applies, CustomView view) {
		CUSTOM_VIEWS.add(new CustomViewEntry(applies, view));
	}

	/** Return the custom client interior renderer for a portal, if a gameplay module claims it. */
	public static CustomView customView(PortalEntity portal) {
		// Portals that report no custom view skip the predicates entirely, even if one would
		// match.
		if (!portal.hasCustomView()) {
			return null;
		}
		for (CustomViewEntry entry : CUSTOM_VIEWS) {
			if (entry.applies().test(portal)) {
				return entry.view();
			}
		}
		return null;
	}

	/** Install the client policy deciding which player sees the active portal outline. */
	public static void setOutlinePolicy(OutlinePolicy policy) {
		// Null restores the never-outline default, so outlinePolicy() never returns null.
		outlinePolicy = policy == null ? (portal, player) -> false : policy;
	}

	/** The active outline policy; the core default renders no portal outlines. */
	public static OutlinePolicy outlinePolicy() {
		return outlinePolicy;
	}

	private record CustomViewEntry(Predicate<PortalEntity> applies, CustomView view) {}
}
