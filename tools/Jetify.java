/*
 * Reads every entry of the input jar and skips folders and anything not ending in .class. Each
 * class is passed through ASM's ClassRemapper, which sends every internal class name it meets to
 * map. The rewritten bytes are written under the output folder at the entry's path.
 */
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Copies a jar's classes into a folder, renaming the android.support references to androidx, as
 * Gradle's Jetifier does. Usage: java Jetify.java in.jar outDir
 */
public class Jetify {
    /**
     * Works on slash-separated internal names, so android/support/v4/app/Fragment becomes
     * androidx/fragment/app/Fragment. Any other android/support name is returned unchanged.
     */
    static String map(String name) {
        if (name.startsWith("android/support/v4/app/")) {
            return "androidx/fragment/app/" + name.substring("android/support/v4/app/".length());
        }
        if (name.startsWith("android/support/annotation/")) {
            return "androidx/annotation/" + name.substring("android/support/annotation/".length());
        }
        return name;
    }

    public static void main(String[] args) throws Exception {
        // args[0] is the jar and args[1] the output folder; with fewer than two arguments this
        // throws ArrayIndexOutOfBoundsException.
        Path out = Path.of(args[1]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return Jetify.map(internalName);
            }
        };
        try (ZipFile jar = new ZipFile(args[0])) {
            Enumeration<? extends ZipEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory() || !entry.getName().endsWith(".class")) continue;
                try (InputStream in = jar.getInputStream(entry)) {
                    ClassReader reader = new ClassReader(in);
                    // With flags 0, stack sizes and frames are written as read, with names
                    // remapped, not recomputed.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    Path target = out.resolve(entry.getName());
                    // Creates missing package folders first; Files.write then replaces any file
                    // already at that path.
                    Files.createDirectories(target.getParent());
                    Files.write(target, writer.toByteArray());
                }
            }
        }
    }
}
