package com.eltelio.anthology.registry;

import com.eltelio.anthology.Anthology;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/** Resolves content IDs from the legacy namespace to their current Anthology IDs. */
public final class LegacyIds {
	public static final String LEGACY_NAMESPACE = "antarchy";
	/**
	 * Concurrent maps, so add and resolve may run on different threads.
	 */
	private static final Map<class_5321<? extends class_2378<?>>, Map<class_2960, class_2960>> ALIASES =
			new ConcurrentHashMap<>();

	private LegacyIds() {}

	/** Register a path whose legacy ID resolves to the current ID in the same registry. */
	public static void add(class_5321<? extends class_2378<?>> registry, String currentPath) {
		ALIASES.computeIfAbsent(registry, ignored -> new ConcurrentHashMap<>())
				.put(class_2960.method_60655(LEGACY_NAMESPACE, currentPath), Anthology.id(currentPath));
	}

	public static Map<class_2960, class_2960> aliases(class_5321<? extends class_2378<?>> registry) {
		// An unknown registry yields an empty immutable map.
		return ALIASES.getOrDefault(registry, Map.of());
	}

	/** Map any legacy ID to its current Anthology ID; leave all other IDs unchanged. */
	public static class_2960 resolve(class_5321<? extends class_2378<?>> registry, class_2960 id) {
		// Null and non-legacy IDs pass through as given. A legacy ID with no alias is also
		// returned unchanged.
		if (id == null || !LEGACY_NAMESPACE.equals(id.method_12836())) {
			return id;
		}
		return aliases(registry).getOrDefault(id, id);
	}
}
