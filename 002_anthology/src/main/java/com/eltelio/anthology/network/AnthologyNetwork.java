package com.eltelio.anthology.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Platform-neutral view of Anthology's packets.
 *
 * <p>Subsystems declare their payloads once - payload type plus stream codec plus handler - using
 * vanilla networking types only. Platform modules pick up the declarations through
 * {@link #onClientbound} and {@link #onServerbound}.
 *
 * <p>Actual delivery is delegated to a {@link Sender} installed via {@link #setSender}. Until one is
 * installed, sends are silently dropped.
 */
public final class AnthologyNetwork {

	/** A declared server-to-client payload. */
	public record ClientboundPayload<T extends class_8710>(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec,
			BiConsumer<T, class_1657> handler) {
	}

	/** Mirror of {@link ClientboundPayload} for the server-bound direction. */
	public record ServerboundPayload<T extends class_8710>(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec,
			BiConsumer<T, class_3222> handler) {
	}

	/** Platform delivery. */
	public interface Sender {
		void sendToPlayer(class_3222 player, class_8710 payload);

		void sendToTrackingAndSelf(class_1297 entity, class_8710 payload);

		void sendToServer(class_8710 payload);
	}

	private static final List<ClientboundPayload<?>> CLIENTBOUND = new ArrayList<>();
	private static final List<ServerboundPayload<?>> SERVERBOUND = new ArrayList<>();
	private static final List<Consumer<ClientboundPayload<?>>> CLIENTBOUND_LISTENERS = new ArrayList<>();
	private static final List<Consumer<ServerboundPayload<?>>> SERVERBOUND_LISTENERS = new ArrayList<>();

	private static Sender sender = new Sender() {
		@Override
		public void sendToPlayer(class_3222 player, class_8710 payload) {
		}

		@Override
		public void sendToTrackingAndSelf(class_1297 entity, class_8710 payload) {
		}

		@Override
		public void sendToServer(class_8710 payload) {
		}
	};

	private AnthologyNetwork() {
	}

	/** Declares a server-to-client payload and notifies the registered listeners. */
	public static <T extends class_8710> void registerClientbound(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec,
			BiConsumer<T, class_1657> handler) {
		ClientboundPayload<T> payload = new ClientboundPayload<>(type, codec, handler);
		List<Consumer<ClientboundPayload<?>>> listeners;
		synchronized (CLIENTBOUND) {
			CLIENTBOUND.add(payload);
			listeners = new ArrayList<>(CLIENTBOUND_LISTENERS);
		}
		listeners.forEach(listener -> listener.accept(payload));
	}

	/** Declares a client-to-server payload. */
	public static <T extends class_8710> void registerServerbound(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec,
			BiConsumer<T, class_3222> handler) {
		ServerboundPayload<T> payload = new ServerboundPayload<>(type, codec, handler);
		List<Consumer<ServerboundPayload<?>>> listeners;
		synchronized (SERVERBOUND) {
			SERVERBOUND.add(payload);
			listeners = new ArrayList<>(SERVERBOUND_LISTENERS);
		}
		listeners.forEach(listener -> listener.accept(payload));
	}

	/** Replays already-declared payloads, then notifies future ones. */
	public static void onClientbound(Consumer<ClientboundPayload<?>> listener) {
		List<ClientboundPayload<?>> existing;
		synchronized (CLIENTBOUND) {
			CLIENTBOUND_LISTENERS.add(listener);
			existing = new ArrayList<>(CLIENTBOUND);
		}
		existing.forEach(listener);
	}

	/** Replays already-declared payloads, then notifies future ones. */
	public static void onServerbound(Consumer<ServerboundPayload<?>> listener) {
		List<ServerboundPayload<?>> existing;
		synchronized (SERVERBOUND) {
			SERVERBOUND_LISTENERS.add(listener);
			existing = new ArrayList<>(SERVERBOUND);
		}
		existing.forEach(listener);
	}

	/** Read-only view of the declared clientbound payloads. */
	public static List<ClientboundPayload<?>> clientbound() {
		return Collections.unmodifiableList(CLIENTBOUND);
	}

	/** Read-only view of the declared serverbound payloads. */
	public static List<ServerboundPayload<?>> serverbound() {
		return Collections.unmodifiableList(SERVERBOUND);
	}

	/** Installs the active delivery mechanism. */
	public static void setSender(Sender newSender) {
		sender = newSender;
	}

	public static void sendToPlayer(class_3222 player, class_8710 payload) {
		sender.sendToPlayer(player, payload);
	}

	/** Sends to everyone tracking {@code entity} plus the entity itself. */
	public static void sendToTrackingAndSelf(class_1297 entity, class_8710 payload) {
		sender.sendToTrackingAndSelf(entity, payload);
	}

	public static void sendToServer(class_8710 payload) {
		sender.sendToServer(payload);
	}
}
