// Stand-in for Minecraft's CommandSourceStack, which Maven Central does not serve: only the members this project calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, Entity entity) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.entity = entity;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public Entity getEntity() {
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException(Component.literal("A player is required to run this command here"), null, -1);
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * The broadcastToOps flag is ignored in this stub, unlike Minecraft, which also relays the
     * message to operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        source.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}
