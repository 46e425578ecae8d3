/*
 * Runs the shared portal gun client tests in a game booted through the Fabric start, with Z as the
 * zoom key. It adds a check that GUI rendering swaps in the gun's GUI model while first-person
 * rendering keeps the model it was given.
 */
package com.eltelio.starts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.PoseStack;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.fabric.FabricStart;
import standin.game.StandInGame;

class FabricPortalGunClientTest extends PortalGunClientJobsTest {
    @Override
    protected StandInGame boot(PrintStream out) throws Exception {
        return FabricStart.boot(out);
    }

    @Override
    protected String zoomKey() {
        // The key name the console presses and releases for zoom.
        return "key.keyboard.z";
    }

    @Test
    void guiRendersTakeTheGunsLoadedGuiModelAndHandRendersKeepTheirs() {
        ItemRenderer renderer = Minecraft.getInstance().getItemRenderer();
        ItemStack gun = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("portal_gun", "portal_gun")));
        BakedModel held = new BakedModel(Identifier.fromNamespaceAndPath("portal_gun", "item/portal_gun"));
        // Both calls are given the same held model, so any difference in what is recorded comes
        // from the display context.
        renderer.render(gun, ItemDisplayContext.GUI, false, new PoseStack(), type -> null, 0, 0, held);
        renderer.render(gun, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false, new PoseStack(), type -> null, 0, 0, held);
        // rendered() lists models in draw order, so the GUI call uses the _gui model and the hand
        // call keeps the held one.
        assertEquals(List.of("portal_gun:item/portal_gun_gui", "portal_gun:item/portal_gun"), renderer.rendered().stream().map(m -> m.id().toString()).toList());
    }
}
