/*
 * Minimal PortalEntity subclass the portal tests place in a level: open() creates one from its
 * entity type, sets its centre, gives it facing and up directions with the sizes 1 and 2, and adds
 * it to the level. It has no appearance and isStillValid always answers true.
 */
package com.eltelio.anthology.portal;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The smallest concrete portal, as a library caller would write one. */
public class TestPortal extends PortalEntity {
    static final EntityType<TestPortal> TYPE = EntityType.Builder.of(TestPortal::new, MobCategory.MISC).build("test_portal");

    TestPortal(EntityType<? extends TestPortal> type, Level level) {
        super(type, level);
    }

    public static TestPortal open(Level level, Vec3 center, Direction facing, Direction up) {
        TestPortal portal = TYPE.create(level);
        portal.setPos(center);
        portal.setGeometry(facing, up, 1, 2);
        level.addFreshEntity(portal);
        return portal;
    }

    @Override
    public PortalAppearance appearance() {
        return null;
    }

    @Override
    protected boolean isStillValid(ServerLevel level) {
        return true;
    }
}
