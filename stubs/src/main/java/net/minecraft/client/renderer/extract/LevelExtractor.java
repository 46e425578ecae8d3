// Stand-in for Minecraft's LevelExtractor, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.extract;

import net.minecraft.client.SectionUpdateTracker;

public class LevelExtractor {
    private SectionUpdateTracker sectionUpdateTracker;
}
