/*
 * Registers the time dilation field entity type through a caller-supplied registrar, keeps the
 * returned supplier, and records a legacy alias for its path. The accessor runs the content
 * bootstrap when register has not yet run.
 */
package com.eltelio.anthology.registry;

import com.eltelio.anthology.time.TimeDilationFieldEntity;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_7924;

/** Entity type declarations owned by Anthology gameplay systems. */
public final class AnthologyEntities {
	private static Supplier<class_1299<TimeDilationFieldEntity>> timeDilationField;

	private AnthologyEntities() {}

	public static void register(BiFunction<String, Supplier<class_1299<?>>, Supplier<? extends class_1299<?>>> registrar) {
		// The registrar returns a wildcard supplier, so it is cast through Supplier<?> to the
		// typed field.
		timeDilationField = (Supplier<class_1299<TimeDilationFieldEntity>>) (Supplier<?>)
				registrar.apply("time_dilation_field", () -> class_1299.class_1300
						.<TimeDilationFieldEntity>method_5903(TimeDilationFieldEntity::new, class_1311.field_17715)
						.method_17687(0.5F, 0.5F)
						.method_27299(16)
						.method_27300(20)
						.method_19947()
						.method_5905("time_dilation_field"));
		LegacyIds.add(class_7924.field_41266, "time_dilation_field");
	}

	public static class_1299<TimeDilationFieldEntity> timeDilationField() {
		if (timeDilationField == null) {
			ContentBootstrap.ensure();
		}
		return timeDilationField.get();
	}
}
