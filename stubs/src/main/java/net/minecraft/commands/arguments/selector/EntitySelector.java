// Stand-in for Minecraft's EntitySelector, which Maven Central does not serve: only the members this project calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/** @s, @e, @a, @p, @n with an optional [type=...], or an entity's UUID. */
public class EntitySelector {
    private final char kind;
    private final EntityType<?> type;
    private final String uuid;

    private EntitySelector(char kind, EntityType<?> type, String uuid) {
        this.kind = kind;
        this.type = type;
        this.uuid = uuid;
    }

    public static EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead() || reader.peek() != '@') {
            String text = reader.readUnquotedString();
            if (text.isEmpty()) {
                throw CommandSyntaxException.at(reader, "Invalid name or UUID");
            }
            // Any other text is matched only as a UUID string in this stub, while Minecraft also
            // accepts a player name, which matches no entity here.
            return new EntitySelector('u', null, text);
        }
        reader.skip();
        char kind = reader.canRead() ? reader.read() : ' ';
        // Minecraft also has @r, which this stub rejects as unknown.
        if ("seapn".indexOf(kind) < 0) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Unknown selector type '@" + kind + "'");
        }
        EntityType<?> type = null;
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            String option = reader.readUnquotedString();
            // Only a plain type option is read in this stub, with no negation or tag form, while
            // Minecraft also accepts options such as limit, distance and sort.
            if (!option.equals("type") || !reader.canRead() || reader.read() != '=') {
                throw CommandSyntaxException.at(reader, "Unknown option '" + option + "'");
            }
            int idStart = reader.getCursor();
            while (reader.canRead() && reader.peek() != ']') {
                reader.skip();
            }
            String id = reader.getString().substring(idStart, reader.getCursor());
            type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(id));
            if (type == null || !reader.canRead()) {
                reader.setCursor(idStart);
                throw CommandSyntaxException.at(reader, "Unknown entity type '" + id + "'");
            }
            reader.skip();
        }
        return new EntitySelector(kind, type, null);
    }

    public boolean allowsMany() {
        return kind == 'e' || kind == 'a';
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        if (kind == 's') {
            return source.getEntity() == null ? List.of() : List.of(source.getEntity());
        }
        List<Entity> found = new ArrayList<>();
        for (Entity entity : source.getLevel().entitiesForTicking()) {
            boolean kindMatches = kind == 'u' ? entity.getUUID().toString().equals(uuid) : kind == 'e' || kind == 'n' || entity instanceof Player;
            if (!entity.isRemoved() && kindMatches && (type == null || entity.getType() == type)) {
                found.add(entity);
            }
        }
        if (kind == 'p' || kind == 'n') {
            return found.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(source.getPosition()))).stream().toList();
        }
        return found;
    }
}
