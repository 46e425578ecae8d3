// Stand-in for the mod loader's mixin bootstrap: a Java agent that applies the mixin configs that the
// mods' metadata for one loader names (the agent's argument: fabric or neoforge), with the real Mixin library.
package standin.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final Pattern TOML_MIXIN = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static String loader;

    private MixinAgent() {
    }

    /** Fails unless the host applied the configs of the loader a start stands for. */
    public static void requireLoader(String name) {
        if (!name.equals(loader)) {
            throw new IllegalStateException("The mixin host applies the configs of " + loader + ", not " + name);
        }
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        loader = args == null || args.isEmpty() ? "fabric" : args;
        MixinBootstrap.init();
        // One JVM holds the integrated server and the client, as in a game, so client mixins apply.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // The configs are the ones this loader's metadata names: fabric.mod.json's "mixins", or the
        // [[mixins]] entries of META-INF/neoforge.mods.toml.
        boolean fabric = loader.equals("fabric");
        for (URL url : Collections.list(ClassLoader.getSystemResources(fabric ? "fabric.mod.json" : "META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                if (fabric) {
                    JsonElement mixins = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("mixins");
                    if (mixins != null) {
                        for (JsonElement config : mixins.getAsJsonArray()) {
                            Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                        }
                    }
                } else {
                    Matcher matcher = TOML_MIXIN.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (matcher.find()) {
                        Mixins.addConfiguration(matcher.group(1));
                    }
                }
            }
        }
        IMixinTransformer transformer = (IMixinTransformer) StandInMixinService.transformerFactory.createTransformer();
        Class.forName("com.llamalad7.mixinextras.MixinExtrasBootstrap").getMethod("init").invoke(null);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (className == null || className.startsWith("org/spongepowered/") || className.startsWith("java/")) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(className.replace('/', '.'), className.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw t;
                }
            }
        });
    }
}
