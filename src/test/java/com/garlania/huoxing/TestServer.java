/*
 * Launches the API server in a child JVM, using the classpath from the huoxing.server.cp property
 * and port 0. It echoes the server's output until the line that reports the port, then sets
 * http.proxyHost and http.proxyPort to that port. The proxy port property doubles as the started
 * flag.
 */
package com.garlania.huoxing;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Starts the replacement API server (stubs/server) once per test JVM and points the app's HTTP at it. */
public final class TestServer {

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("http.proxyPort") != null) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("huoxing.server.cp"),
                "stubserver.ApiServer", "0").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("ApiServer listening on ")) {
            System.out.println(line);
        }
        if (line == null) {
            throw new IllegalStateException("the replacement server did not start");
        }
        // The output is drained on its own thread from here on, so the child never blocks on a
        // full pipe.
        new Thread(() -> out.lines().forEach(System.out::println)).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(':') + 1));
    }
}
