// Stand-in for Brigadier's StringArgumentType, which Maven Central does not serve: only the members this project calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readUnquotedString();
        // Brigadier's word() returns an empty word without error, while this stub throws.
        if (word.isEmpty()) {
            throw CommandSyntaxException.at(reader, "Expected a word");
        }
        return word;
    }
}
