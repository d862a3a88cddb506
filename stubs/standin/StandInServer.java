package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the game's servers (remote config with server time, event upload, score upload), which cannot be had
 * here. Plain JDK (HTTP/1.1 over a ServerSocket, one request per connection) on the loopback address; the app reaches it through the one server setting
 * (system property pinball.server = the base address this server prints).
 * <ul>
 * <li>GET of the base address: the remote-config groups, i.e. the JSON object of the config file (read at each
 * request), with the HTTP Date header set to the file's "server_time" (ms) when it has one, else to now.</li>
 * <li>POST with a JSON array body: an event batch, stored as it came.</li>
 * <li>POST with any other body: a score upload, stored as it came.</li>
 * <li>GET of base + "events" / "scores": what has been stored, as a JSON array (batches are arrays).</li>
 * </ul>
 * Start: {@code java -cp <class path> standin.StandInServer <config.json> [port]} (port 0 or none = any free port).
 */
public class StandInServer {
    private static final Pattern SERVER_TIME = Pattern.compile("\"server_time\"\\s*:\\s*(\\d+)");
    private final ServerSocket socket;
    private final Path configFile;
    private final List<String> events = new ArrayList<>();
    private final List<String> scores = new ArrayList<>();

    public StandInServer(Path configFile, int port) throws IOException {
        this.configFile = configFile;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::acceptLoop, "StandInServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** the base address to give the app as pinball.server */
    public String getBaseUrl() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
    }

    /** the event batches received, each a JSON array text */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    /** the score upload bodies received */
    public synchronized List<String> getScores() {
        return new ArrayList<>(scores);
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                new Thread(() -> serve(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (client) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            int length = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int offset = 0; offset < length; ) {
                int count = in.read(body, offset, length - offset);
                if (count < 0) {
                    break;
                }
                offset += count;
            }
            handle(requestLine[0], requestLine[1], new String(body, StandardCharsets.UTF_8), client.getOutputStream());
        } catch (IOException | RuntimeException e) {
            System.err.println("StandInServer: " + e);
        }
    }

    private void handle(String method, String path, String body, OutputStream out) throws IOException {
        System.out.println(method + " " + path + (body.isEmpty() ? "" : " " + body));
        if ("POST".equals(method)) {
            int stored;
            synchronized (this) {
                List<String> list = body.trim().startsWith("[") ? events : scores;
                list.add(body);
                stored = list.size();
            }
            reply(out, System.currentTimeMillis(), "{\"stored\":" + stored + "}");
        } else if (path.endsWith("/events")) {
            reply(out, System.currentTimeMillis(), "[" + String.join(",", getEvents()) + "]");
        } else if (path.endsWith("/scores")) {
            reply(out, System.currentTimeMillis(), "[" + String.join(",", getScores()) + "]");
        } else {
            String config = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8);
            Matcher matcher = SERVER_TIME.matcher(config);
            reply(out, matcher.find() ? Long.parseLong(matcher.group(1)) : System.currentTimeMillis(), config);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    private static void reply(OutputStream out, long time, String text) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 200 OK\r\nDate: " + format.format(new Date(time))
                + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StandInServer server = new StandInServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("pinball.server=" + server.getBaseUrl());
        Thread.currentThread().join();
    }
}
