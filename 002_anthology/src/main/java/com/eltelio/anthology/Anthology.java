package com.eltelio.anthology;

import com.eltelio.anthology.compat.irons_spellbooks.IronsSpellbooksCompat;
import com.eltelio.anthology.gravity.GravitySync;
import com.eltelio.anthology.multipart.MultipartFramework;
import com.eltelio.anthology.portal.PortalEngine;
import com.eltelio.anthology.time.TimeDilationSync;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Loader-neutral core of the library. */
public final class Anthology {
    public static final String MOD_ID = "anthology";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private Anthology() {
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Declares every subsystem's payloads and hooks. The loaders call it first, before they pick
     * up the declared payloads.
     */
    public static void init() {
        GravitySync.register();
        TimeDilationSync.register();
        PortalEngine.register();
        MultipartFramework.register();
        IronsSpellbooksCompat.init();
    }
}
