/*
 * A JUnit rule around a backend process for the tests. start runs Backend.java as a single-file
 * program with the current JVM's java binary, giving it the seed, a work folder and a bind
 * address, then waits until it answers. A shutdown hook stops it when the test JVM exits. before
 * runs start and then reset, so every test begins from the seed data. Readiness means only that
 * /__state answers, so a server already running from an earlier test is reused. call sends a GET
 * to a fixed base address and returns the body.
 */
package in.telvevio.ltcagro;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.function.UnaryOperator;

/**
 * Starts the backend stand-in (stubs/backend/Backend.java) in its own process, once per test JVM, and
 * stops it when the JVM exits. As a @Rule or @ClassRule it also resets the stand-in's state to the seed
 * before each use. System properties backend.dir and backend.work come from surefire.
 */
public class BackendServer extends ExternalResource {

    private static final String BASE = "http://backend.example";
    private static Process process;

    @Override
    protected void before() throws Exception {
        start();
        reset();
    }

    public static synchronized void start() throws Exception {
        if (answers()) {
            return;
        }
        File dir = new File(System.getProperty("backend.dir", "stubs/backend"));
        File work = new File(System.getProperty("backend.work", "target/backend"));
        work.mkdirs();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The arguments are the source file, seed file, work folder and bind address; output and
        // errors both go to backend.log in the work folder.
        process = new ProcessBuilder(java, new File(dir, "Backend.java").getPath(), new File(dir, "seed.json").getPath(), work.getPath(),
                System.getProperty("backend.addr", "127.0.0.1"))
                .redirectErrorStream(true).redirectOutput(new File(work, "backend.log")).start();
        // Every fresh launch adds one more hook; stop nulls process, so repeated calls are
        // harmless.
        Runtime.getRuntime().addShutdownHook(new Thread(BackendServer::stop));
        // Polls up to 1200 times at 100 ms, about two minutes. If the process exits first, it
        // fails at once and points at the log.
        for (int i = 0; i < 1200 && !answers(); i++) {
            if (!process.isAlive()) {
                throw new IllegalStateException("backend stand-in exited, see " + new File(work, "backend.log"));
            }
            Thread.sleep(100);
        }
        if (!answers()) {
            throw new IllegalStateException("backend stand-in does not answer, see " + new File(work, "backend.log"));
        }
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    /** Reloads the seed data file, dropping everything stored since. */
    public static String reset() throws IOException {
        return call("/__reset");
    }

    /** Reloads the seed data file with this change made to its text; fails if the change leaves it as it was. */
    public static void reset(UnaryOperator<String> change) throws IOException {
        File seed = new File(System.getProperty("backend.dir", "stubs/backend"), "seed.json");
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), changed = change.apply(text);
        // Fails when the change matched nothing, so a test never runs on the unchanged seed by
        // mistake.
        if (changed.equals(text)) {
            throw new AssertionError("the seed is unchanged");
        }
        // The changed seed goes to a temp file, and its absolute path is sent URL-encoded as the
        // seed parameter.
        File f = File.createTempFile("seed", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), changed.getBytes(StandardCharsets.UTF_8));
        call("/__reset?seed=" + URLEncoder.encode(f.getAbsolutePath(), "UTF-8"));
    }

    /** Everything the stand-in holds, as JSON (version, employees, days, leaves, claims, expenses, uploads, messages, statuses, pushes, devices, forgot, lastSeen). */
    public static String state() throws IOException {
        return call("/__state");
    }

    static String call(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setConnectTimeout(2000);
        // An error status or a refused connection makes getInputStream throw IOException, which
        // answers relies on.
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter makes the whole body a single token; an empty body returns "".
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    static boolean answers() {
        try {
            call("/__state");
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
