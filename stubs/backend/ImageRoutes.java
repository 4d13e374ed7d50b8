// Stand-in for the app's backend server: the pictures it serves, each a plain solid image: a parking
// record's entry photo (/public/recordImage) and a user's head picture (the user's headImagePath); and
// the one PNG helper the stand-ins draw their images with.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class ImageRoutes {

    private final Store store;

    ImageRoutes(Store store) {
        this.store = store;
    }

    void register(HttpServer http) {
        http.createContext("/public/recordImage", ex -> send(ex, recordImage(ex.getRequestURI().getRawQuery())));
        http.createContext("/upload/head/", ex -> send(ex, headImage(ex.getRequestURI().getPath())));
    }

    /** params parkID, recordID: a grey photo of a parking record the store knows (open, billed or roadside), else none. */
    private byte[] recordImage(String query) {
        int parkID = 0, recordID = 0;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("parkID=")) parkID = Store.toInt(pair.substring(7), 0);
            if (pair.startsWith("recordID=")) recordID = Store.toInt(pair.substring(9), 0);
        }
        boolean known = false;
        synchronized (store) {
            for (Store.Record r : store.records) known |= r.parkID == parkID && r.recordID == recordID;
            for (Store.Bill b : store.bills) known |= b.parkID == parkID && b.recordID == recordID && recordID > 0;
            for (Store.RoadsideRecord r : store.roadsideRecords) known |= r.parkID == parkID && r.recordID == recordID;
        }
        return known ? solid(640, 480, 0x808890) : null;
    }

    /** A blue picture for the path a user's headImagePath names, else none. */
    private byte[] headImage(String path) {
        synchronized (store) {
            for (Store.User u : store.users)
                if (path.equals(u.headImagePath)) return solid(200, 200, 0x4A90D9);
        }
        return null;
    }

    private static void send(HttpExchange ex, byte[] png) throws IOException {
        byte[] body = png != null ? png : "没有这张图片".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", png != null ? "image/png" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(png != null ? 200 : 404, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG of one colour (0xRRGGBB). */
    static byte[] solid(int w, int h, int rgb) {
        int[] px = new int[w * h];
        Arrays.fill(px, rgb);
        return png(px, w, h);
    }

    /** A PNG of the pixels (0xRRGGBB, row by row). */
    static byte[] png(int[] px, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
