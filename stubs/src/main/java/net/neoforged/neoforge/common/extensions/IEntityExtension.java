// Stand-in for NeoForge's IEntityExtension, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.common.extensions;

import net.neoforged.neoforge.entity.PartEntity;

/** What NeoForge adds to every entity: whether it has part entities, and which. */
public interface IEntityExtension {
    default boolean isMultipartEntity() {
        return false;
    }

    default PartEntity<?>[] getParts() {
        return null;
    }
}
