package com.melnovio.client;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import core.AppConfig;
import domain.DomainManager;

// Serves the stand-in site (stubs/site) on localhost:8765, the domain the manifest names, until the JVM ends.
class Site {
    private static HttpServer server;

    static synchronized void serve() throws Exception {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            Path file = Path.of("stubs/site", exchange.getRequestURI().getPath());
            if (Files.isDirectory(file)) file = file.resolve("index.html");
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    // Waits for the domain checks that are under way.
    static void settle() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("DomainManager")) t.join(10_000);
        }
    }

    // The site served, and the domains tried again from the start.
    static void ready() throws Exception {
        serve();
        settle();
        AppConfig.webUrls.clear();
        AppConfig.versionUrls.clear();
        new DomainManager().start();
        settle();
    }
}
