// Stand-in for Minecraft's Player, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Both hands sit apart from the 36 slots, whereas the game's main hand is the selected hotbar
 * slot.
 */
public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    private net.minecraft.world.item.ItemStack mainHand = net.minecraft.world.item.ItemStack.EMPTY;
    private net.minecraft.world.item.ItemStack offHand = net.minecraft.world.item.ItemStack.EMPTY;
    private final Inventory inventory = new Inventory();

    public net.minecraft.world.item.ItemStack getMainHandItem() {
        return mainHand;
    }

    public net.minecraft.world.item.ItemStack getOffhandItem() {
        return offHand;
    }

    public net.minecraft.world.item.ItemStack getItemInHand(net.minecraft.world.InteractionHand hand) {
        return hand == net.minecraft.world.InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(net.minecraft.world.InteractionHand hand, net.minecraft.world.item.ItemStack stack) {
        if (hand == net.minecraft.world.InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The player's saved data carries both hands and the other stacks, as the game's inventory does. */
    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        // The game saves Inventory as a list of stacks each tagged with its slot; this compound
        // keys stacks by hand name or index.
        net.minecraft.nbt.CompoundTag items = new net.minecraft.nbt.CompoundTag();
        items.put("mainhand", mainHand.save());
        items.put("offhand", offHand.save());
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            items.put(String.valueOf(i), inventory.getItem(i).save());
        }
        tag.put("Inventory", items);
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.nbt.CompoundTag items = tag.getCompound("Inventory");
        mainHand = net.minecraft.world.item.ItemStack.parseOptional(items.getCompound("mainhand"));
        offHand = net.minecraft.world.item.ItemStack.parseOptional(items.getCompound("offhand"));
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            inventory.setItem(i, net.minecraft.world.item.ItemStack.parseOptional(items.getCompound(String.valueOf(i))));
        }
    }

    /** A bare-handed hit. */
    public void attack(net.minecraft.world.entity.Entity target) {
        // Always 1 damage, ignoring the held item and the attack cooldown.
        target.hurt(new net.minecraft.world.damagesource.DamageSource(null, this, this), 1.0F);
    }
}
