/*
 * Registers an operator-only command tree whose handlers read the parsed arguments and change an
 * entity's time-dilation state through the access interface. set and clear edit the map of
 * personal rates, which is keyed by name. ceiling overwrites the cap, and get reports the rate,
 * the ceiling and the map. Every handler but get returns the number of targets it touched; get
 * returns the rate in hundredths.
 */
package com.eltelio.anthology.time;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/**
 * /timedilation set &lt;targets&gt; &lt;key&gt; &lt;rate&gt; | clear &lt;targets&gt; [&lt;key&gt;] | ceiling &lt;targets&gt;
 * &lt;value&gt; | get &lt;target&gt;. Personal rates take effect at the end of the server tick.
 */
public final class TimeDilationCommand {
    private TimeDilationCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 guards every subcommand. The rate must lie in 0..MAX_RATE and the
        // ceiling in 1..MAX_RATE, so brigadier rejects a ceiling below normal speed before any
        // handler runs. clear has two executable forms, and the form without a key passes null so
        // that every personal rate is removed.
        dispatcher.register(Commands.literal("timedilation")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("set")
                        .then(Commands.argument("targets", EntityArgument.entities())
                                .then(Commands.argument("key", StringArgumentType.word())
                                        .then(Commands.argument("rate", DoubleArgumentType.doubleArg(0.0, TimeDilationMath.MAX_RATE))
                                                .executes(TimeDilationCommand::set)))))
                .then(Commands.literal("clear")
                        .then(Commands.argument("targets", EntityArgument.entities())
                                .executes(context -> clear(context, null))
                                .then(Commands.argument("key", StringArgumentType.word())
                                        .executes(context -> clear(context, StringArgumentType.getString(context, "key"))))))
                .then(Commands.literal("ceiling")
                        .then(Commands.argument("targets", EntityArgument.entities())
                                .then(Commands.argument("value", DoubleArgumentType.doubleArg(1.0, TimeDilationMath.MAX_RATE))
                                        .executes(TimeDilationCommand::ceiling))))
                .then(Commands.literal("get")
                        .then(Commands.argument("target", EntityArgument.entity()).executes(TimeDilationCommand::get))));
    }

    private static TimeDilationEntityAccess access(Entity entity) {
        return (TimeDilationEntityAccess) entity;
    }

    /**
     * Putting a key that already exists replaces its rate instead of adding another. Different
     * keys stack because the manager multiplies them all: keys a = 0.5 and b = 4 give a combined
     * factor of 2.
     */
    private static int set(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.getEntities(context, "targets");
        String key = StringArgumentType.getString(context, "key");
        double rate = DoubleArgumentType.getDouble(context, "rate");
        targets.forEach(target -> access(target).anthology$getPersonalTimeDilationRates().put(key, rate));
        // Passing true lets the feedback be broadcast to other operators as well as the sender.
        context.getSource().sendSuccess(() -> Component.translatable("commands.anthology.timedilation.set", key, rate, targets.size()), true);
        return targets.size();
    }

    /**
     * Removing a key that an entity lacks leaves its map unchanged, but that entity still counts
     * in the reply.
     */
    private static int clear(CommandContext<CommandSourceStack> context, String key) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.getEntities(context, "targets");
        for (Entity target : targets) {
            if (key == null) {
                access(target).anthology$getPersonalTimeDilationRates().clear();
            } else {
                access(target).anthology$getPersonalTimeDilationRates().remove(key);
            }
        }
        context.getSource().sendSuccess(() -> Component.translatable("commands.anthology.timedilation.clear", targets.size()), true);
        return targets.size();
    }

    /**
     * For a player, ChronosphereManager.refresh overwrites this ceiling whenever it runs, for
     * example on respawn.
     */
    private static int ceiling(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.getEntities(context, "targets");
        double value = DoubleArgumentType.getDouble(context, "value");
        targets.forEach(target -> access(target).anthology$setTimeDilationCeiling(value));
        context.getSource().sendSuccess(() -> Component.translatable("commands.anthology.timedilation.ceiling", targets.size(), value), true);
        return targets.size();
    }

    /**
     * The rate read here is the one stored at the end of the last server tick, so a personal rate
     * set this tick does not show yet.
     */
    private static int get(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Entity target = EntityArgument.getEntity(context, "target");
        TimeDilationEntityAccess access = access(target);
        context.getSource().sendSuccess(() -> Component.translatable("commands.anthology.timedilation.get", target.getUUID(),
                access.anthology$getTimeDilationRate(), access.anthology$getTimeDilationCeiling(), access.anthology$getPersonalTimeDilationRates()), false);
        // The rate is scaled by 100 and rounded: 0.5 gives 50, 1.0 gives 100 and 1.25 gives 125.
        return (int) Math.round(access.anthology$getTimeDilationRate() * 100);
    }
}
