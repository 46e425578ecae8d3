// Stand-in for Brigadier's CommandDispatcher, which Maven Central does not serve: only the members this project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.HashMap;
import java.util.Map;

/** Parses a command word by word down the tree, then runs the command of the last node reached. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>(null, "", null, null, s -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw CommandSyntaxException.at(reader, "Expected whitespace to end one argument, but found trailing data");
                }
                reader.skip();
            }
            node = parseChild(node, reader, source, arguments);
        }
        if (node.getCommand() == null) {
            throw CommandSyntaxException.at(reader, "Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        // Children are tried in the order they were added, and the first one that parses wins.
        // Brigadier instead tries a matching literal ahead of argument nodes and keeps the best of
        // several parses.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            if (child.getLiteral() != null) {
                String word = reader.readUnquotedString();
                if (word.equals(child.getLiteral()) && (!reader.canRead() || reader.peek() == ' ')) {
                    return child;
                }
                continue;
            }
            try {
                Object value = child.getType().parse(reader);
                if (!reader.canRead() || reader.peek() == ' ') {
                    arguments.put(child.getName(), value);
                    return child;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        reader.setCursor(start);
        if (error != null) {
            throw error;
        }
        throw CommandSyntaxException.at(reader, node == root ? "Unknown or incomplete command" : "Incorrect argument for command");
    }
}
