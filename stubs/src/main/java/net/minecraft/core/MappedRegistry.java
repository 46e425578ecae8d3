// Stand-in for Minecraft's MappedRegistry, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A registry as maps from id to entry and from value to id. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();
    private final Map<Identifier, Identifier> aliases = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Holder.Reference<T> register(Identifier id, T value) {
        // Only duplicate ids are rejected here: the game's MappedRegistry also refuses any
        // registration once the registry is frozen, and this stub has no frozen state, so
        // registering always succeeds when the id is new.
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        ids.put(value, id);
        return holder;
    }

    /** An old id that resolves to a current one. */
    public void addAlias(Identifier from, Identifier to) {
        aliases.put(from, to);
    }

    @Override
    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(aliases.getOrDefault(id, id));
        return holder == null ? null : holder.value();
    }

    @Override
    public Identifier getKey(T value) {
        return ids.get(value);
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        Holder.Reference<T> holder = byId.get(key.location());
        if (holder == null) {
            throw new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location());
        }
        return holder;
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }

    @Override
    public Set<Identifier> keySet() {
        return byId.keySet();
    }
}
