/*
 * Holds the client-to-server send function behind a static hook; until setServerSender is called,
 * payloads are silently dropped.
 */
package com.eltelio.anthology.fabric;

import java.util.function.Consumer;

import net.minecraft.class_8710;

public final class AnthologyFabricClientBridge {

    private static Consumer<class_8710> serverSender = payload -> { };

    private AnthologyFabricClientBridge() {
    }

    public static void setServerSender(Consumer<class_8710> sender) {
        serverSender = sender;
    }

    static void sendToServer(class_8710 payload) {
        serverSender.accept(payload);
    }
}
