// Stand-in for Brigadier's LiteralMessage, which Maven Central does not serve: only the members this project calls.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
}
