// Stand-in for Brigadier's Message, which Maven Central does not serve: only the members this project calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
