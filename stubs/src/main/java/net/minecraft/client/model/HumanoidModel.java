// Stand-in for Minecraft's HumanoidModel, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.model;

public class HumanoidModel<S> extends EntityModel<S> {
    public enum ArmPose {
        EMPTY,
        ITEM,
        CROSSBOW_HOLD
    }
}
