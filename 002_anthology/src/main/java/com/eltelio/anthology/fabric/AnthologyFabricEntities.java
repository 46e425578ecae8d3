/*
 * Registers the entity type used for multipart hitbox parts and keeps it in a public static field.
 */
package com.eltelio.anthology.fabric;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.fabric.multipart.MultipartPartEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public final class AnthologyFabricEntities {

    /**
     * Null until register runs; the part factory and the client renderer registration both read
     * it, so register has to run before either read.
     */
    public static class_1299<MultipartPartEntity> MULTIPART_PART;

    private AnthologyFabricEntities() {
    }

    static void register() {
        MULTIPART_PART = class_2378.method_10230(
                class_7923.field_41177,
                Anthology.id("multipart_part"),
                class_1299.class_1300.method_5903(MultipartPartEntity::new, class_1311.field_17715)
                        .method_17687(1.0F, 1.0F)
                        .method_27299(12)
                        .method_27300(1)
                        .method_5905("multipart_part"));
    }
}
