/*
 * Stand-in for the app's REST/FTP backend for local runs and tests (not part of the app).
 * Backend: starts HTTP (80), HTTPS (443) and FTP (21) on 127.0.0.1 over the seed data and files.
 *
 * Run from the project root:
 *   java -cp <test classpath> backend.Backend [--watch PID] [--base stubs/backend] [--work target]
 * With --watch it exits when the process PID ends.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;


public final class Backend {

    static final String HOST = "127.0.0.1";
    static final int HTTP_PORT = 80;
    static final int HTTPS_PORT = 443;
    static final int FTP_PORT = 21;
    static final String FTP_PASSIVE_PORTS = "30000-30009";
    static final String STORE_PASSWORD = "changeit";

    private final Api api;
    private final Path files;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private Backend(Api api, Path files) {
        this.api = api;
        this.files = files;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            opts.put(args[i], args[i + 1]);
        }
        if (opts.containsKey("--watch")) {
            long pid = Long.parseLong(opts.get("--watch"));
            if (!ProcessHandle.of(pid).isPresent()) {
                System.out.println("backend: process " + pid + " is gone, not starting");
                System.exit(0);
            }
            ProcessHandle.of(pid).ifPresent(p -> p.onExit().thenRun(() -> {
                System.out.println("backend: process " + pid + " ended, stopping");
                System.exit(0);
            }));
        }
        Path base = Paths.get(opts.getOrDefault("--base", "stubs/backend")).toAbsolutePath();
        Path work = Paths.get(opts.getOrDefault("--work", "target")).toAbsolutePath();

        // Runtime writes (FTP uploads) go to a fresh copy, so the committed files stay as they are.
        Path files = work.resolve("backend-files");
        deleteTree(files);
        copyTree(base.resolve("files"), files);

        Store store = new Store(base.resolve("seed.json"));
        Api api = new Api(store);
        Backend backend = new Backend(api, files);

        SSLContext ssl = sslContext(work.resolve("backend"));
        HttpServer http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(HOST, HTTPS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        startFtp(store, files);
        System.out.println("backend: ready, " + api.routeCount() + " endpoints on http://" + HOST + ":" + HTTP_PORT
                + "/api/, https on " + HTTPS_PORT + ", ftp on " + FTP_PORT + ", files in " + files);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 500;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (path.startsWith("/api/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Api.Answer a = api.call(method, path.substring(5), query(ex.getRequestURI().getRawQuery()), body);
                status = a.status;
                log(ex, status, body);
                send(ex, status, "application/json; charset=utf-8", gson.toJson(a.body).getBytes(StandardCharsets.UTF_8));
            } else {
                status = serveFile(ex, path, method);
                log(ex, status, "");
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            send(ex, status, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private int serveFile(HttpExchange ex, String path, String method) throws IOException {
        if (!method.equals("GET") && !method.equals("HEAD")) {
            send(ex, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
            return 405;
        }
        if (path.equals("/")) {
            send(ex, 200, "text/plain; charset=utf-8", "TMyBiz backend stand-in\n".getBytes(StandardCharsets.UTF_8));
            return 200;
        }
        Path file = files.resolve(path.substring(1)).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return 404;
        }
        String type = Files.probeContentType(file);
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type == null ? contentType(file) : type);
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(200, -1);
        } else {
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        }
        return 200;
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".wav")) {
            return "audio/wav";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(name, value);
        }
        return q;
    }

    private static void log(HttpExchange ex, int status, String body) {
        String shown = body.replaceAll("(\"UserPassword\"\\s*:\\s*\")[^\"]*", "$1***");
        if (shown.length() > 300) {
            shown = shown.substring(0, 300) + "...";
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + (shown.isEmpty() ? "" : " " + shown));
    }

    // ------------------------------------------------------------------ TLS

    /** A self-signed key for the three host names, made by keytool once; the truststore is for the test JVM. */
    private static SSLContext sslContext(Path dir) throws Exception {
        Files.createDirectories(dir);
        Path keystore = dir.resolve("keystore.p12");
        Path truststore = dir.resolve("truststore.p12");
        Path cert = dir.resolve("backend.crt");
        if (!Files.exists(keystore) || !Files.exists(truststore)) {
            Files.deleteIfExists(keystore);
            Files.deleteIfExists(truststore);
            keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=server.example", "-ext", "SAN=dns:www.freelogodesign.org,dns:server.example,dns:files.example",
                    "-storetype", "PKCS12", "-keystore", keystore.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
            keytool("-exportcert", "-alias", "backend", "-keystore", keystore.toString(), "-storepass", STORE_PASSWORD,
                    "-rfc", "-file", cert.toString());
            // Certificates stored unencrypted, so the test JVM needs no trustStorePassword.
            keytool("-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE", "-J-Dkeystore.pkcs12.macAlgorithm=NONE",
                    "-importcert", "-noprompt", "-alias", "backend", "-file", cert.toString(), "-storetype", "PKCS12",
                    "-keystore", truststore.toString(), "-storepass", STORE_PASSWORD);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + cmd);
        }
    }

    // ------------------------------------------------------------------ FTP

    /** Apache FtpServer with the package's FTP account, home = the served files, write allowed. */
    private static void startFtp(Store store, Path home) throws Exception {
        JsonObject account = null;
        for (JsonObject f : store.table("ftpAccounts")) {
            if (Store.str(f, "PackageID").equals("com.belrino.trackmybiz")) {
                account = f;
            }
        }
        if (account == null) {
            throw new IllegalStateException("seed.json has no FTP account for com.belrino.trackmybiz");
        }
        PropertiesUserManagerFactory umf = new PropertiesUserManagerFactory();
        umf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager users = umf.createUserManager();
        BaseUser user = new BaseUser();
        user.setName(Store.str(account, "UserName"));
        user.setPassword(Store.str(account, "Password"));
        user.setHomeDirectory(home.toString());
        user.setEnabled(true);
        List<Authority> rights = new ArrayList<>();
        rights.add(new WritePermission());
        user.setAuthorities(rights);
        users.save(user);

        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassivePorts(FTP_PASSIVE_PORTS);
        data.setPassiveAddress(HOST);
        data.setPassiveExternalAddress(HOST);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(HOST);
        listener.setPort(FTP_PORT);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        FtpServer server = factory.createServer();
        server.start();
    }

    // ------------------------------------------------------------------ files

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> all = Files.walk(from)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> all = Files.walk(dir)) {
            all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }
}
