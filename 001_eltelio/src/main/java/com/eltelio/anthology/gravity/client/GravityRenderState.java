/*
 * Lets a render state carry a gravity rotation quaternion.
 */
package com.eltelio.anthology.gravity.client;

import org.joml.Quaternionf;

public interface GravityRenderState {
    Quaternionf anthology$getGravityRotation();

    void anthology$setGravityRotation(Quaternionf rotation);
}
