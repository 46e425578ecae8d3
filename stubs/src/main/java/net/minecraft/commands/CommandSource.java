// Stand-in for Minecraft's CommandSource, which Maven Central does not serve: only the members this project calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void sendSystemMessage(Component message);
}
