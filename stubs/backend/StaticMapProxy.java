// Stand-in for the Baidu static map renderer (http://api.map.baidu.com/staticimage), which this machine
// can't reach: a plain HTTP proxy on 127.0.0.1 that the host's proxy settings (http.proxyHost,
// http.proxyPort) send the app's requests to outside hosts to. It answers /staticimage with a solid
// picture of the asked width and height and anything else with 404. A socket of its own, since the
// renderer's URLs carry '|', which the JDK's HttpServer refuses.
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class StaticMapProxy {

    private final ServerSocket socket;

    StaticMapProxy() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket s = socket.accept()) {
                    answer(s);
                } catch (IOException e) {
                    // closed, or the client went away
                }
            }
        }, "StaticMapProxy");
        accept.setDaemon(true);
        accept.start();
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
    }

    /** The request line names the absolute URL: "GET http://host/staticimage?...&width=W&height=H... HTTP/1.1". */
    private static void answer(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] line = String.valueOf(in.readLine()).split(" ");
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            // headers are not read
        }
        String target = line.length > 1 ? line[1] : "";
        String path = target.replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("\\?.*", "");
        String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
        int w = 0, h = 0;
        for (String pair : query.split("&")) {
            if (pair.startsWith("width=")) w = Store.toInt(pair.substring(6), 0);
            if (pair.startsWith("height=")) h = Store.toInt(pair.substring(7), 0);
        }
        boolean map = path.equals("/staticimage") && w > 0 && h > 0 && w <= 2048 && h <= 2048;
        byte[] body = map ? ImageRoutes.solid(w, h, 0xE8E2D0) : new byte[0];
        OutputStream out = s.getOutputStream();
        out.write(((map ? "HTTP/1.1 200 OK\r\nContent-Type: image/png\r\n" : "HTTP/1.1 404 Not Found\r\n")
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
