package com.eltelio.anthology.gravity;

import java.util.Optional;

/** The way gravity pulls an entity; DOWN is vanilla. */
public enum GravityDirection {
    DOWN("down"),
    UP("up");

    private final String serializedName;

    GravityDirection(String serializedName) {
        this.serializedName = serializedName;
    }

    public boolean isInverted() {
        return this == UP;
    }

    public String getSerializedName() {
        return serializedName;
    }

    /** Empty for a blank or unknown name. */
    public static Optional<GravityDirection> parse(String name) {
        for (GravityDirection direction : values()) {
            if (direction.serializedName.equals(name)) {
                return Optional.of(direction);
            }
        }
        return Optional.empty();
    }
}
