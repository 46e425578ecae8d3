/*
 * Registers /portalgun reset for sources with permission level 2. Without targets it resets the
 * calling player. With targets it resets each selected entity. Resetting asks the server-wide
 * PortalGunSavedData to close the portals owned by each UUID. It then reports the total closed and
 * the number of targets.
 */
package com.eltelio.portalgun.content.command;

import com.eltelio.portalgun.content.portalgun.PortalGunSavedData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** /portalgun reset [&lt;targets&gt;]: closes the portals the targets (or the caller) own. */
public final class PortalGunCommand {
    private PortalGunCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("portalgun")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("reset")
                        .executes(context -> reset(context.getSource(), List.of(context.getSource().getPlayerOrException())))
                        .then(Commands.argument("targets", EntityArgument.entities())
                                .executes(context -> reset(context.getSource(), EntityArgument.getEntities(context, "targets"))))));
    }

    private static int reset(CommandSourceStack source, Collection<? extends Entity> targets) throws CommandSyntaxException {
        PortalGunSavedData data = PortalGunSavedData.get(source.getLevel().getServer());
        int closed = 0;
        // Example: two targets owning 2 portals and 1 portal give closed = 3. A target that owns
        // none adds 0.
        for (Entity target : targets) {
            closed += data.closePortals(source.getLevel().getServer(), target.getUUID());
        }
        // The lambda below needs a final copy of the running total.
        int count = closed;
        // The second argument, true, also shows the message to other operators.
        source.sendSuccess(() -> Component.translatable("commands.portal_gun.reset", count, targets.size()), true);
        // The command's result is the number of portals closed, so it is 0 when nothing was open.
        return closed;
    }
}
