// Stand-in for Minecraft's EntityBoundSoundInstance, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.world.entity.Entity;

public class EntityBoundSoundInstance {
    private final Entity entity;

    public EntityBoundSoundInstance(Entity entity) {
        this.entity = entity;
    }
}
