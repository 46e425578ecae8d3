/*
 * A zombie acting as a multipart owner with a fixed two-part layout. It logs each hit or
 * interaction its parts pass on, so tests can compare the log. The framework stores the part
 * entities through the setter and reads them back through the getter.
 */
package com.eltelio.anthology.multipart;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A multipart owner as a library caller writes one: a head ahead of it and a tail behind. */
public class ExampleMultipartOwner extends Zombie implements MultipartEntityOwner {
    /**
     * In the tests, the head sits 2 ahead and 1 up, and its hits arrive doubled. The tail sits 2
     * behind, 0.5 aside and 0.5 up, with hits halved. Only the head is solid.
     */
    private static final MultipartLayout LAYOUT = new MultipartLayout(
            new MultipartPartDefinition("head", 1.0F, 1.0F, 2.0, 0.0, 1.0, 2.0F, true),
            new MultipartPartDefinition("tail", 0.8F, 0.8F, -2.0, 0.5, 0.5, 0.5F, false));
    public final List<String> received = new ArrayList<>();
    private Entity[] parts;

    public ExampleMultipartOwner(Level level) {
        super(EntityType.ZOMBIE, level);
    }

    @Override
    public MultipartLayout anthology$getMultipartLayout() {
        return LAYOUT;
    }

    @Override
    public Entity[] anthology$getMultipartParts() {
        return parts;
    }

    @Override
    public void anthology$setMultipartParts(Entity[] parts) {
        this.parts = parts;
    }

    @Override
    public boolean anthology$hurtMultipartPart(Entity part, DamageSource source, float amount) {
        received.add("hurt " + indexOf(part) + " " + amount);
        return true;
    }

    @Override
    public InteractionResult anthology$interactMultipartPart(Entity part, Player player, Vec3 vec, InteractionHand hand) {
        received.add("interact " + indexOf(part) + " " + hand);
        return InteractionResult.SUCCESS;
    }

    private int indexOf(Entity part) {
        // The part's position in the array, or -1 if it is not one of this owner's parts.
        return List.of(parts).indexOf(part);
    }
}
