/*
 * Builds the /gravity command tree for sources of permission level 2 and runs each branch through
 * GravityApi. The set branch repeats a targets argument once per GravityDirection. Each is
 * followed by that direction's serialized name and an optional tick count, so the direction is
 * fixed in the lambda rather than parsed from text. Set and clear act on every selected entity and
 * report how many they changed, while get reports one entity's direction and whether it is forced.
 */
package com.eltelio.anthology.gravity;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/**
 * /gravity set &lt;targets&gt; &lt;direction&gt; [&lt;ticks&gt;] | clear &lt;targets&gt; | get &lt;target&gt;
 */
public final class GravityCommand {
    private GravityCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> set = Commands.literal("set");
        // Brigadier merges children with the same name, so the repeated "targets" nodes become one
        // node with a literal per direction; "/gravity set @s upward" fails because no literal
        // matches.
        for (GravityDirection direction : GravityDirection.values()) {
            set.then(Commands.argument("targets", EntityArgument.entities())
                    .then(Commands.literal(direction.getSerializedName())
                            .executes(context -> set(context, direction, 0))
                            .then(Commands.argument("ticks", IntegerArgumentType.integer(0))
                                    .executes(context -> set(context, direction, IntegerArgumentType.getInteger(context, "ticks"))))));
        }
        dispatcher.register(Commands.literal("gravity")
                .requires(source -> source.hasPermission(2))
                .then(set)
                .then(Commands.literal("clear")
                        .then(Commands.argument("targets", EntityArgument.entities()).executes(GravityCommand::clear)))
                .then(Commands.literal("get")
                        .then(Commands.argument("target", EntityArgument.entity()).executes(GravityCommand::get))));
    }

    private static int set(CommandContext<CommandSourceStack> context, GravityDirection direction, int ticks) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.getEntities(context, "targets");
        // Each target gets its own GravityTransition instance.
        for (Entity target : targets) {
            GravityApi.setForcedGravityDirection(target, direction, new GravityTransition(ticks));
        }
        // Passing true also sends the feedback to other operators; the message carries the count
        // and the direction's serialized name.
        context.getSource().sendSuccess(() -> Component.translatable("commands.anthology.gravity.set", targets.size(), direction.getSerializedName()), true);
        // The command result is the number of entities changed.
        return targets.size();
    }

    private static int clear(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.getEntities(context, "targets");
        for (Entity target : targets) {
            // Clearing puts each target back to unforced DOWN with an instant transition.
            GravityApi.clearForcedGravity(target);
        }
        context.getSource().sendSuccess(() -> Component.translatable("commands.anthology.gravity.clear", targets.size()), true);
        return targets.size();
    }

    private static int get(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Entity target = EntityArgument.getEntity(context, "target");
        GravityDirection direction = GravityApi.getGravityDirection(target);
        // The two keys differ only in marking a forced direction; both receive the UUID and the
        // direction name.
        String key = GravityApi.isGravityForced(target) ? "commands.anthology.gravity.get.forced" : "commands.anthology.gravity.get";
        context.getSource().sendSuccess(() -> Component.translatable(key, target.getUUID(), direction.getSerializedName()), false);
        // The result is the direction's ordinal, 0 for DOWN and 1 for UP, which execute store can
        // read.
        return direction.ordinal();
    }
}
