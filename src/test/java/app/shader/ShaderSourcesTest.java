/*
 * Compiles every asset shader by running glslangValidator on it, for the stage its name points to.
 * Each file is read, joined with the shared transition main part when it is a transition fragment,
 * and passed on stdin. Failure logs are gathered, so a single run reports every broken file. Needs
 * glslangValidator on the PATH, because ProcessBuilder.start throws when the program cannot be
 * found.
 */
package app.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * Every GLSL ES source in the assets compiles with glslangValidator (Debian's glslang-tools), for the
 * stage it is loaded as: a transition is its body after the shared main part, as ShaderProgram joins them.
 */
public class ShaderSourcesTest {
    /**
     * A relative path, so it resolves against the working directory the tests run from.
     */
    private static final File ASSETS = new File("src/main/assets");

    @Test
    public void everyShaderSourceCompiles() throws Exception {
        List<String> failures = new ArrayList<>();
        int checked = 0;
        String transitionMain = read(new File(ASSETS, "transitions/TransitionMainFragmentShader.glsl"));
        for (String folder : new String[] {"glitch", "shaders", "transitions"}) {
            for (File file : new File(ASSETS, folder).listFiles()) {
                String name = file.getName();
                if (name.equals("TransitionMainFragmentShader.glsl")) {
                    continue;
                }
                // A name ending in .vert or containing Vertex is a vertex shader; every other file
                // is a fragment shader.
                boolean vertex = name.endsWith(".vert") || name.contains("Vertex");
                String source = read(file);
                if (folder.equals("transitions") && !vertex) {
                    source = transitionMain + source;
                }
                String log = validate(source, vertex ? "vert" : "frag");
                if (log != null) {
                    failures.add(folder + "/" + name + ":\n" + log);
                }
                checked++;
            }
        }
        // Keeps an empty or misplaced asset folder from passing with nothing checked.
        assertTrue("no shaders found", checked > 30);
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private static String read(File file) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            // Each line is joined back with "\n", which also leaves the source ending in a
            // newline.
            builder.append(line).append("\n");
        }
        return builder.toString();
    }

    /** Returns null when the source compiles, else the validator's output. */
    private static String validate(String source, String stage) throws Exception {
        Process process = new ProcessBuilder("glslangValidator", "--stdin", "-S", stage)
                .redirectErrorStream(true).start();
        process.getOutputStream().write(source.getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the input so the validator can start compiling.
        process.getOutputStream().close();
        // Errors are merged into this stream, and the whole output is read before waitFor, so a
        // full pipe cannot block the process.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return process.waitFor() == 0 ? null : output;
    }
}
