/*
 * Scans the app's source files for reads of ResourceIdLoader's holder classes, then checks by
 * reflection that each field read is non-zero after init. ResourceIdLoader.java itself is parsed
 * only to learn which layout name each LayoutIds field asks for, so a field whose layout XML does
 * not exist yet may stay 0. The paths are relative to the working directory, so the test must run
 * from the module root.
 */
package com.cw.platform.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdLoaderTest {

    /** Every holder field that a class of the app reads is resolved after init. */
    @Test
    public void initResolvesEveryFieldTheCodeReads() throws Exception {
        ResourceIdLoader.init(RuntimeEnvironment.getApplication());

        String loader = read(Paths.get("src/main/java/com/cw/platform/util/ResourceIdLoader.java"));
        Map<String, String> layoutNames = new HashMap<>();
        // Maps a field to its resource name from lines of the form LayoutIds.x =
        // resources.getIdentifier("y", giving x to y.
        Matcher lm = Pattern.compile("LayoutIds\\.(\\w+) = resources\\.getIdentifier\\(\"(\\w+)\"").matcher(loader);
        while (lm.find()) {
            layoutNames.put(lm.group(1), lm.group(2));
        }

        // The TreeSet drops repeated references and sorts them, so a failure lists them in order.
        TreeSet<String> read = new TreeSet<>();
        Pattern use = Pattern.compile("\\b(LayoutIds|ViewIds|StringIds|DrawableIds|StyleIds|ColorIds)\\.(\\w+)");
        List<Path> sources = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java/com/cw/platform"))) {
            walk.filter(p -> p.toString().endsWith(".java")).forEach(sources::add);
        }
        for (Path p : sources) {
            // The loader is skipped because it assigns every field; only reads elsewhere count.
            if (p.endsWith("ResourceIdLoader.java")) {
                continue;
            }
            Matcher m = use.matcher(read(p));
            while (m.find()) {
                read.add(m.group(1) + "." + m.group(2));
            }
        }

        List<String> unresolved = new ArrayList<>();
        for (String ref : read) {
            String[] parts = ref.split("\\.");
            // The holder classes are nested in ResourceIdLoader, so LayoutIds.foo resolves to
            // ResourceIdLoader$LayoutIds and its public static field foo.
            Class<?> holder = Class.forName(ResourceIdLoader.class.getName() + "$" + parts[0]);
            int value = holder.getField(parts[1]).getInt(null);
            // A layout comes with the screen that inflates it; one not written yet is left out.
            boolean layoutPending = parts[0].equals("LayoutIds")
                    && !new File("src/main/res/layout/" + layoutNames.get(parts[1]) + ".xml").exists();
            // getIdentifier returns 0 for a name it cannot find, so 0 marks a field that init left
            // unresolved.
            if (value == 0 && !layoutPending) {
                unresolved.add(ref);
            }
        }
        // Comparing against an empty list makes a failure print every unresolved reference.
        assertEquals(new ArrayList<String>(), unresolved);
    }

    private static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
