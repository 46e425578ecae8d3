/*
 * Exposes LevelExtractor's section update tracker through a mixin accessor so that code outside
 * the class can read it.
 */
package com.eltelio.anthology.mixins.portal.client;

import net.minecraft.client.SectionUpdateTracker;
import net.minecraft.client.renderer.extract.LevelExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LevelExtractor.class)
public interface LevelExtractorPortalAccessor {
    @Accessor("sectionUpdateTracker")
    SectionUpdateTracker anthology$getSectionUpdateTracker();
}
