// Stand-in for Brigadier's LiteralCommandNode, which Maven Central does not serve: only the members this project calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, null, null, command, requirement);
    }
}
