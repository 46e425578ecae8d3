// Stand-in for Minecraft's ItemStack, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = item == null ? 0 : count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    /**
     * This returns nothing, whereas the game's set hands back the component's previous value.
     */
    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    /** A stack of another item, carrying this stack's count and components. */
    public ItemStack transmuteCopy(ItemLike other) {
        ItemStack copy = new ItemStack(other, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : transmuteCopy(item);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    /** The stack as the game saves it with its holder: item id, count and (the one component here) custom data. */
    public net.minecraft.nbt.CompoundTag save() {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        if (!isEmpty()) {
            tag.putString("id", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item).toString());
            tag.putInt("count", count);
            net.minecraft.world.item.component.CustomData data = get(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
            if (data != null) {
                tag.put("custom_data", data.copyTag());
            }
        }
        return tag;
    }

    /** A saved stack, or the empty one. */
    public static ItemStack parseOptional(net.minecraft.nbt.CompoundTag tag) {
        if (!tag.contains("id")) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(net.minecraft.resources.Identifier.parse(tag.getString("id"))),
                tag.getInt("count"));
        if (tag.contains("custom_data")) {
            stack.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.of(tag.getCompound("custom_data")));
        }
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
