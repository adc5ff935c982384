package com.solvano.math.tmath;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Starts and stops the stand-in servers of stubs/ for the tests and the start command, and lets
 * the main looper run while the app talks to them.
 */
public final class Stubs {

    static final Path WORK = Paths.get("target/stubs");

    /**
     * Starts the server unless it already answers; it ends with this JVM. The pid is kept in a
     * system property, which every Robolectric sandbox shares.
     */
    public static synchronized void start() throws Exception {
        if (listening()) {
            return;
        }
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/StubServer.java").inheritIO().start();
        System.setProperty("stubs.pid", String.valueOf(process.pid()));
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 300 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    public static synchronized void stop() throws Exception {
        String pid = System.getProperty("stubs.pid");
        if (pid != null) {
            ProcessHandle.of(Long.parseLong(pid)).ifPresent(p -> {
                p.destroy();
                p.onExit().join();
            });
            System.clearProperty("stubs.pid");
        }
    }

    static boolean listening() {
        try (Socket s = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * What the server has logged (one request a line) or kept in the named file so far.
     */
    public static String read(String file) throws IOException {
        Path path = WORK.resolve(file);
        return Files.exists(path) ? new String(Files.readAllBytes(path), StandardCharsets.UTF_8) : "";
    }

    /**
     * Runs the main looper, in real time, until done or about 10 s have passed.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
