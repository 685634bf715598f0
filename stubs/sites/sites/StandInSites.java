/*
 * Stand-in sites (stubs/sites): the two video sites can't be reached from here, so this HTTPS
 * server on port 443 of this machine answers for www.tiktok.com, vm.tiktok.com and
 * www.instagram.com. The JVM's hosts file (stubs/sites/hosts) points those names here, and its
 * trust store holds the certificate that build/resources.sh makes for them.
 */
package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves each file of a media folder as one post, named by the file's name less its extension:
 * <ul>
 * <li>{@code https://www.tiktok.com/@<user>/video/<name>}: the post page, whose videoObject script
 * names the file as thumbnailUrl and as contentUrl, the latter with the page's query if it has one;</li>
 * <li>{@code https://vm.tiktok.com/<name>/}: a redirect to that post page, with a query;</li>
 * <li>{@code https://www.instagram.com/p/<name>/}: the post page, whose JSON has display_url,
 * video_url (for a video) and the caption;</li>
 * <li>{@code https://<host>/media/<file>}: the file's bytes.</li>
 * </ul>
 * Anything else is a 404.
 */
public final class StandInSites {
    private static final Pattern TIKTOK_POST = Pattern.compile("/@[^/]+/video/([^/]+)");
    private static final Pattern SHORT_LINK = Pattern.compile("/([^/]+)/?");
    private static final Pattern INSTAGRAM_POST = Pattern.compile("/p/([^/]+)/?");

    private StandInSites() {}

    public static HttpsServer start(File media) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("sites.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                answer(exchange, media);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File media) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        String origin = "https://" + host;
        // Here /media/ is served on every host, and the type follows the extension alone: .jpg is
        // sent as JPEG, anything else as MP4. The real sites serve media from separate content
        // hosts.
        if (path.startsWith("/media/")) {
            File file = new File(media, path.substring("/media/".length()));
            if (file.isFile()) {
                send(exchange, 200, file.getName().endsWith(".jpg") ? "image/jpeg" : "video/mp4", Files.readAllBytes(file.toPath()));
                return;
            }
        } else if (host.equals("vm.tiktok.com")) {
            Matcher link = SHORT_LINK.matcher(path);
            if (link.matches() && post(media, link.group(1)) != null) {
                // Every name with a matching file redirects under the same user, stand.in, with
                // the fixed query from=short. A real short link leads to its own post's user page.
                exchange.getResponseHeaders().set("Location", "https://www.tiktok.com/@stand.in/video/" + link.group(1) + "?from=short");
                exchange.sendResponseHeaders(302, -1);
                return;
            }
        } else if (host.equals("www.tiktok.com")) {
            Matcher page = TIKTOK_POST.matcher(path);
            File file = page.matches() ? post(media, page.group(1)) : null;
            if (file != null) {
                String url = origin + "/media/" + file.getName();
                String query = exchange.getRequestURI().getRawQuery();
                // The page holds only the videoObject script and an empty body, while a real post
                // page carries far more.
                send(exchange, 200, "text/html", ("<!DOCTYPE html>\n<html><head><title>" + page.group(1) + "</title>\n"
                        + "<script id=\"videoObject\" type=\"application/ld+json\">\n{\"@context\":\"https://schema.org/\","
                        + "\"@type\":\"VideoObject\",\"name\":\"" + page.group(1) + "\",\"thumbnailUrl\":[\"" + url
                        + "?frame=1\"],\"contentUrl\":\"" + url + (query == null ? "" : "?" + query) + "\"}</script>\n</head><body></body></html>\n")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (host.equals("www.instagram.com")) {
            Matcher page = INSTAGRAM_POST.matcher(path);
            File file = page.matches() ? post(media, page.group(1)) : null;
            if (file != null) {
                String url = origin + "/media/" + file.getName() + "?post=" + page.group(1) + "\\u0026size=full";
                String video = file.getName().endsWith(".mp4") ? "\"video_url\":\"" + url + "\"," : "";
                send(exchange, 200, "text/html", ("<html lang=\"en\"><head><title>" + page.group(1) + "</title></head><body>\n"
                        + "<script type=\"text/javascript\">window._sharedData = {\"shortcode_media\":{\"shortcode\":\""
                        + page.group(1) + "\",\"display_url\":\"" + url + "\"," + video
                        + "\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"Post " + page.group(1)
                        + "\"}}]},\"is_video\":" + !video.isEmpty() + "}};</script>\n</body></html>\n")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** The media file whose name less its extension is the post's name, or null. */
    private static File post(File media, String name) {
        File[] files = media.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().substring(0, Math.max(0, file.getName().lastIndexOf('.'))).equals(name)) {
                return file;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
