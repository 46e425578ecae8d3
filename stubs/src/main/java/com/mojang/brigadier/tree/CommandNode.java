// Stand-in for Brigadier's CommandNode, which Maven Central does not serve: only the members this project calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A node of the command tree: a literal word or an argument, with its children. */
public class CommandNode<S> {
    private final String literal;
    private final String name;
    private final com.mojang.brigadier.arguments.ArgumentType<?> type;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String literal, String name, com.mojang.brigadier.arguments.ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.literal = literal;
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public String getLiteral() {
        return literal;
    }

    public String getName() {
        return literal != null ? literal : name;
    }

    public com.mojang.brigadier.arguments.ArgumentType<?> getType() {
        return type;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public CommandNode<S> getChild(String name) {
        return children.stream().filter(c -> c.getName().equals(name)).findFirst().orElse(null);
    }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = getChild(node.getName());
        // When the name is already present, only the children are merged and the new node's
        // command is dropped. Brigadier also copies a non-null command onto the existing node.
        if (existing != null) {
            node.children.forEach(existing::addChild);
        } else {
            children.add(node);
        }
    }
}
