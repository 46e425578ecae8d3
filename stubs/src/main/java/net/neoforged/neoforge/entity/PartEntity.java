// Stand-in for NeoForge's PartEntity, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.entity;

import net.minecraft.world.entity.Entity;

/** A hitbox of a larger entity; it takes its type and level from its parent. */
public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    protected PartEntity(T parent) {
        super(parent.getType(), parent.level());
        this.parent = parent;
    }

    public T getParent() {
        return parent;
    }
}
