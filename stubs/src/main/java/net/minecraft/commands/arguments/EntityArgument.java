// Stand-in for Minecraft's EntityArgument, which Maven Central does not serve: only the members this project calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public final class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument entities() {
        return new EntityArgument(false);
    }

    public static EntityArgument entity() {
        return new EntityArgument(true);
    }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> found = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
        if (found.isEmpty()) {
            // This stub throws a literal English message with no cursor position; the game's
            // EntityArgument throws its own translatable no-entity-found error for this case.
            throw new CommandSyntaxException(Component.literal("No entity was found"), null, -1);
        }
        return found;
    }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> found = getEntities(context, name);
        if (found.size() > 1) {
            throw new CommandSyntaxException(Component.literal("Only one entity is allowed, but the provided selector allows more than one"), null, -1);
        }
        return found.iterator().next();
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        EntitySelector selector = EntitySelector.parse(reader);
        if (single && selector.allowsMany()) {
            throw CommandSyntaxException.at(reader, "Only one entity is allowed, but the provided selector allows more than one");
        }
        return selector;
    }
}
