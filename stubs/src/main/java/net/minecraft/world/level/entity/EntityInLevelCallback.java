// Stand-in for Minecraft's EntityInLevelCallback, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

public interface EntityInLevelCallback {
    EntityInLevelCallback NULL = new EntityInLevelCallback() {
        @Override
        public void onMove() {
        }

        @Override
        public void onRemove(Entity.RemovalReason reason) {
        }
    };

    void onMove();

    void onRemove(Entity.RemovalReason reason);
}
