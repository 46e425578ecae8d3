// Remap step of the build (our own tool, not a stand-in): copies a part's sources into target/,
// turning Fabric intermediary and Forge SRG names into Mojang's with stubs/mappings.txt.
// Usage: java Remap.java <mappings> <srcDir> <outDir> [excluded glob...]
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class Remap {
    private static final Pattern QUALIFIED = Pattern.compile("net([./])minecraft\\1(class_\\d+)((?:[.$]class_\\d+)*)\\b");
    private static final Pattern TOKEN = Pattern.compile("\\b(class_\\d+|method_\\d+|field_\\d+|comp_\\d+|m_\\d+_|f_\\d+_)\\b");

    public static void main(String[] args) throws IOException {
        Map<String, String> table = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !parts[0].startsWith("#")) {
                table.put(parts[0], parts[1]);
            }
        }
        Path src = Path.of(args[1]);
        Path out = Path.of(args[2]);
        List<PathMatcher> excluded = new ArrayList<>();
        for (int i = 3; i < args.length; i++) {
            for (String glob : args[i].trim().split("\\s+")) {
                if (!glob.isEmpty()) {
                    excluded.add(FileSystems.getDefault().getPathMatcher("glob:" + glob));
                }
            }
        }
        List<String> unknown = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(src)) {
            files = walk.filter(Files::isRegularFile).toList();
        }
        for (Path file : files) {
            Path rel = src.relativize(file);
            if (excluded.stream().anyMatch(m -> m.matches(rel))) {
                continue;
            }
            String[] lines = Files.readString(file).split("\n", -1);
            for (int n = 0; n < lines.length; n++) {
                lines[n] = remapLine(lines[n], table, rel + ":" + (n + 1), unknown);
            }
            Path target = out.resolve(rel);
            Files.createDirectories(target.getParent());
            Files.writeString(target, String.join("\n", lines));
        }
        if (!unknown.isEmpty()) {
            unknown.forEach(u -> System.err.println("remap: no mapping for " + u));
            System.exit(1);
        }
    }

    private static String remapLine(String line, Map<String, String> table, String where, List<String> unknown) {
        Matcher q = QUALIFIED.matcher(line);
        StringBuilder sb = new StringBuilder();
        while (q.find()) {
            String chain = q.group(2) + q.group(3);
            String last = chain.substring(Math.max(chain.lastIndexOf('.'), chain.lastIndexOf('$')) + 1);
            String binary = table.get(last);
            String replacement;
            if (binary == null) {
                replacement = q.group(); // reported by the token pass below
            } else if (q.group(1).equals("/")) {
                replacement = binary.replace('.', '/');
            } else {
                replacement = q.group(3).contains("$") ? binary : binary.replace('$', '.');
            }
            q.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        q.appendTail(sb);
        Matcher t = TOKEN.matcher(sb.toString());
        StringBuilder result = new StringBuilder();
        while (t.find()) {
            String name = table.get(t.group(1));
            if (name == null) {
                unknown.add(t.group(1) + " at " + where);
                name = t.group(1);
            } else if (t.group(1).startsWith("class_")) {
                name = name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('$')) + 1);
            }
            t.appendReplacement(result, Matcher.quoteReplacement(name));
        }
        t.appendTail(result);
        return result.toString();
    }
}
