// Stand-in for the app's REST backend and its hosted search service: the server, run on 127.0.0.1.
package com.calrevel.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's backend and for its hosted search service, run in-process on 127.0.0.1
 * by the tests and the start command. It keeps everything in memory: accounts, tokens, profiles,
 * follows, songbooks, history, comments and prints, over the catalogue of stubs/backend/catalogue.json.
 * The REST API is served over HTTP; the search service's query path, which its client reaches over
 * HTTPS only, over TLS with a certificate made on first start (keytool) and trusted by this JVM.
 * Backend.start() points the app's two settings, calrevel.api and calrevel.algolia.hosts, at it.
 */
public class Backend implements HttpHandler {

    public static final String API_SETTING = "calrevel.api";
    public static final String SEARCH_SETTING = "calrevel.algolia.hosts";
    static final String CATALOGUE_SETTING = "calrevel.backend.catalogue";
    static final String KEYSTORE_SETTING = "calrevel.backend.keystore";
    static final char[] KEYSTORE_PASSWORD = "backend".toCharArray();

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Store store;
    final Search search;
    HttpServer http;
    HttpsServer https;

    Backend(JsonObject catalogue) {
        store = new Store(catalogue);
        search = new Search(store);
    }

    /**
     * Starts a backend on two ephemeral ports of 127.0.0.1, makes this JVM trust its certificate
     * and points the app's settings at it.
     */
    public static Backend start() throws Exception {
        String file = System.getProperty(CATALOGUE_SETTING, "stubs/backend/catalogue.json");
        JsonObject catalogue;
        try (InputStream in = new FileInputStream(file)) {
            catalogue = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Backend backend = new Backend(catalogue);
        backend.listen(tls());
        System.setProperty(API_SETTING, backend.getApiUrl());
        System.setProperty(SEARCH_SETTING, backend.getSearchHost());
        return backend;
    }

    void listen(SSLContext context) throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        https = HttpsServer.create(new InetSocketAddress(local, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        store.baseUrl = getApiUrl();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** The REST API's address, e.g. "http://127.0.0.1:40123". */
    public String getApiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The search host as the search client takes it, e.g. "127.0.0.1:40124". */
    public String getSearchHost() {
        return "127.0.0.1:" + https.getAddress().getPort();
    }

    /** The push tokens registered for the account with this email as text, e.g. "[a, b]" ("null" for none). */
    public String devicesOf(String email) {
        synchronized (store) {
            Store.Account account = store.accountForEmail(email);
            return String.valueOf(account == null ? null : store.devices.get(account.id));
        }
    }

    /**
     * The TLS context of the search listener, whose key is kept in a PKCS12 file (the setting
     * calrevel.backend.keystore, target/backend-tls.p12 by default) that keytool makes when it is
     * missing. The JVM's default TLS context is set to trust that certificate.
     */
    static synchronized SSLContext tls() throws Exception {
        File file = new File(System.getProperty(KEYSTORE_SETTING, "target/backend-tls.p12"));
        if (!file.exists()) {
            file.getAbsoluteFile().getParentFile().mkdirs();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", new String(KEYSTORE_PASSWORD), "-keypass", new String(KEYSTORE_PASSWORD))
                    .redirectErrorStream(true).start();
            String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("backend", keys.getCertificate("backend"));

        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEYSTORE_PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            // The raw target is read because a path such as "//api/..." would lose its first
            // segment as a URI authority; repeated and trailing slashes don't matter.
            String target = exchange.getRequestURI().toString();
            int mark = target.indexOf('?');
            String path = (mark < 0 ? target : target.substring(0, mark)).replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> query = parseQuery(mark < 0 ? "" : target.substring(mark + 1));
            byte[] bytes = readAll(exchange.getRequestBody());
            JsonObject body = new JsonObject();
            if (bytes.length > 0) {
                JsonElement element = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    body = element.getAsJsonObject();
                }
            }
            String method = exchange.getRequestMethod();
            synchronized (store) {
                if (path.startsWith("/1/indexes/")) {
                    reply = search.query(method, path.substring("/1/indexes/".length()), query);
                } else {
                    Store.Account user = store.accountForToken(exchange.getRequestHeaders().getFirst("Authorization"));
                    reply = store.route(method, path, query, body, user);
                }
            }
        } catch (RuntimeException e) {
            reply = Reply.error(400, "Bad request: " + e);
        }
        if (reply.json != null || reply.status >= 400) {
            exchange.getResponseHeaders().set("Set-Cookie", "country=" + store.country + "; Path=/");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        byte[] out = reply.bytes();
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return values;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An answer: JSON, raw bytes (the PDFs), or an empty 204. */
    static final class Reply {
        final int status;
        final JsonElement json;
        final byte[] raw;
        final String type;

        Reply(int status, JsonElement json, byte[] raw, String type) {
            this.status = status;
            this.json = json;
            this.raw = raw;
            this.type = type;
        }

        static Reply ok(JsonElement json) {
            return new Reply(200, json, null, "application/json; charset=utf-8");
        }

        static Reply status(int status, JsonElement json) {
            return new Reply(status, json, null, "application/json; charset=utf-8");
        }

        static Reply empty() {
            return new Reply(204, null, null, "text/plain");
        }

        static Reply error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("error", message);
            return status(status, error);
        }

        byte[] bytes() {
            if (raw != null) {
                return raw;
            }
            return json == null ? new byte[0] : GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        }
    }
}
