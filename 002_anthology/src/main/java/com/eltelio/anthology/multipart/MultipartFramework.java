package com.eltelio.anthology.multipart;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.network.AnthologyNetwork;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Multi-part entity collision framework.
 * <p>
 * A multipart entity owner is surrounded by separate collision part entities, created through a
 * platform-supplied {@link PartFactory}. Part attacks and interactions are sent from the client to
 * the server as custom payloads and resolved against the owner's parts there.
 */
public final class MultipartFramework {
    /**
     * Squared distance beyond which a part attack or interaction is ignored.
     */
    private static final double MAX_ATTACK_DISTANCE_SQR = 10000.0D;

    @Nullable
    private static PartFactory partFactory;
    private static boolean warnedMissingFactory;

    private MultipartFramework() {
    }

    public static void register() {
        AnthologyNetwork.registerServerbound(MultipartAttackPayload.TYPE,
                MultipartAttackPayload.STREAM_CODEC,
                MultipartFramework::handleAttack);
        AnthologyNetwork.registerServerbound(MultipartInteractPayload.TYPE,
                MultipartInteractPayload.STREAM_CODEC,
                MultipartFramework::handleInteract);
    }

    /**
     * Registers the platform's multipart part factory.
     */
    public static void setPartFactory(PartFactory factory) {
        partFactory = Objects.requireNonNull(factory, "factory");
    }

    // --- Layout + parts ------------------------------------------------------

    /**
     * Builds the parts for an owner from its declared layout. Returns an empty array (and warns
     * once) when no part factory has been set.
     */
    public static class_1297[] createMultipartParts(MultipartEntityOwner owner) {
        if (partFactory == null) {
            if (!warnedMissingFactory) {
                warnedMissingFactory = true;
                Anthology.LOGGER.warn("Multipart part factory has not been set on this platform; "
                        + "multipart entities will fall back to their base hitbox only");
            }
            return new class_1297[0];
        }
        MultipartPartDefinition[] parts = owner.anthology$getMultipartLayout().parts();
        class_1297[] created = new class_1297[parts.length];
        for (int i = 0; i < parts.length; i++) {
            created[i] = createMultipartPart(owner, i, parts[i]);
        }
        return created;
    }

    /**
     * Instantiates a single part for the given layout slot.
     */
    public static class_1297 createMultipartPart(MultipartEntityOwner owner, int index,
                                                 MultipartPartDefinition spec) {
        PartFactory factory = partFactory;
        if (factory == null) {
            throw new IllegalStateException("Multipart part factory has not been set");
        }
        return factory.create(owner, index, spec);
    }

    /**
     * Builds an owner's parts on first use (lazy) and returns them; no-op if they exist already.
     */
    public static class_1297[] ensureParts(MultipartEntityOwner owner) {
        class_1297[] parts = owner.anthology$getMultipartParts();
        if (parts == null) {
            parts = owner.anthology$createMultipartParts();
            owner.anthology$setMultipartParts(parts);
            owner.anthology$syncMultipartParts();
        }
        return parts;
    }

    /**
     * Creates an owner's parts if it has none yet, then syncs them with the owner.
     */
    public static void spawnMultipartParts(MultipartEntityOwner owner) {
        if (owner.anthology$getMultipartParts() == null) {
            owner.anthology$setMultipartParts(owner.anthology$createMultipartParts());
        }
        syncMultipartParts(owner);
    }

    /**
     * Discards an owner's parts and clears them from the owner.
     */
    public static void discardMultipartParts(MultipartEntityOwner owner) {
        class_1297[] parts = owner.anthology$getMultipartParts();
        if (parts == null) {
            return;
        }
        for (class_1297 part : parts) {
            if (part != null) {
                part.method_31472();
            }
        }
        owner.anthology$setMultipartParts(null);
    }

    /**
     * Re-syncs every part with the owner's current state.
     */
    public static void syncMultipartParts(MultipartEntityOwner owner) {
        class_1297[] parts = owner.anthology$getMultipartParts();
        if (parts == null) {
            return;
        }
        for (class_1297 part : parts) {
            if (part instanceof MultipartPartAccess access) {
                access.anthology$syncFromParent();
            }
        }
    }

    // --- Part input (client -> server) ----------------------------------------

    /**
     * Sends a part attack to the server.
     */
    public static void sendMultipartAttack(UUID parentId, int partIndex, float damage) {
        AnthologyNetwork.sendToServer(new MultipartAttackPayload(parentId, partIndex, damage));
    }

    /**
     * Sends a part interaction (right-click) to the server.
     */
    public static void sendMultipartInteract(UUID parentId, int partIndex, int handId) {
        AnthologyNetwork.sendToServer(new MultipartInteractPayload(parentId, partIndex, handId));
    }

    private static @Nullable class_1297 findPart(class_3222 player, UUID parentId, int partIndex) {
        if (!(player.method_51469().method_14190(parentId) instanceof MultipartEntityOwner owner)) {
            return null;
        }
        class_1297[] parts = ensureParts(owner);
        if (partIndex < 0 || partIndex >= parts.length) {
            return null;
        }
        class_1297 part = parts[partIndex];
        return part == null || part.method_31481() ? null : part;
    }

    private static void handleAttack(MultipartAttackPayload payload, class_3222 player) {
        class_1297 part = findPart(player, payload.parentId(), payload.partIndex());
        if (part != null && player.method_5858(part) <= MAX_ATTACK_DISTANCE_SQR) {
            player.method_7324(part);
        }
    }

    private static void handleInteract(MultipartInteractPayload payload, class_3222 player) {
        class_1297 part = findPart(player, payload.parentId(), payload.partIndex());
        if (part == null || player.method_5858(part) > MAX_ATTACK_DISTANCE_SQR
                || !(player.method_51469().method_14190(payload.parentId())
                instanceof MultipartEntityOwner owner)) {
            return;
        }
        class_1268 hand = payload.handId() == 0 ? class_1268.field_5808 : class_1268.field_5810;
        // the owner handles the interaction for the part that was hit
        owner.anthology$interactMultipartPart(part, player, part.method_19538(), hand);
    }

    /**
     * Creates the collision part for one declared slot of a multipart layout.
     */
    public interface PartFactory {
        class_1297 create(MultipartEntityOwner owner, int index, MultipartPartDefinition spec);
    }
}
