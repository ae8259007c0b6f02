/*
 * Stand-in for the app's SOAP web service, which can't be had: a small HTTP server on the JDK
 * alone. It answers GetDbVersion, GetKategoriList and GetKanalList from servis-verisi.txt beside
 * it, read again on each request, and serves the logo images in logo/. A value that starts with
 * "/" is an address on this server. Start it in the project's folder:
 *     java stubs/CanliTvServisi.java [port]        (port 8090 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

public class CanliTvServisi {

    static final Path KLASOR = Paths.get("stubs");

    /** A list method's record element, then its fields in the data file's order. */
    static final Map<String, String[]> LISTELER = Map.of(
            "GetKategoriList", new String[]{"Kategori", "Id", "Adi", "ImageUrl"},
            "GetKanalList", new String[]{"Kanal", "Id", "Adi", "ImageUrl", "KanalUrl", "KategoriId", "Sira"});

    public static void main(String[] args) throws IOException {
        HttpServer server = baslat(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("CanliTvServisi: http://localhost:" + server.getAddress().getPort() + "/CanliTvServisi.asmx");
    }

    public static HttpServer baslat(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", CanliTvServisi::cevapla);
        server.start();
        return server;
    }

    static void cevapla(HttpExchange exchange) throws IOException {
        String yol = exchange.getRequestURI().getPath();
        byte[] cevap = null;
        String tur = "image/png";
        if (yol.startsWith("/logo/")) {
            Path logo = KLASOR.resolve("logo").resolve(Paths.get(yol).getFileName());
            if (Files.isRegularFile(logo)) cevap = Files.readAllBytes(logo);
        } else {
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            String metot = action.substring(action.lastIndexOf('/') + 1);
            String sonuc = sonuc(metot, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            if (sonuc != null) {
                tur = "text/xml; charset=utf-8";
                cevap = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soap:Body><" + metot + "Response xmlns=\"http://tempuri.org/\"><" + metot + "Result>" + sonuc
                        + "</" + metot + "Result></" + metot + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            }
        }
        int durum = 200;
        if (cevap == null) {
            durum = 404;
            tur = "text/plain; charset=utf-8";
            cevap = ("Bulunamadi: " + yol).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", tur);
        exchange.sendResponseHeaders(durum, cevap.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(cevap);
        }
    }

    /** The XML inside the method's Result element, or null for a method it doesn't know. */
    static String sonuc(String metot, String adres) throws IOException {
        List<String> satirlar = Files.readAllLines(KLASOR.resolve("servis-verisi.txt"), StandardCharsets.UTF_8);
        if (metot.equals("GetDbVersion")) {
            for (String satir : satirlar) {
                if (satir.startsWith("DbVersion=")) return satir.substring("DbVersion=".length()).trim();
            }
        }
        String[] alanlar = LISTELER.get(metot);
        if (alanlar == null) return null;
        StringBuilder xml = new StringBuilder();
        for (String satir : satirlar) {
            String[] degerler = satir.split("\\|");
            if (!degerler[0].equals(alanlar[0])) continue;
            xml.append('<').append(alanlar[0]).append('>');
            for (int i = 1; i < alanlar.length; i++) {
                String deger = degerler[i].startsWith("/") ? adres + degerler[i] : degerler[i];
                deger = deger.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                xml.append('<').append(alanlar[i]).append('>').append(deger).append("</").append(alanlar[i]).append('>');
            }
            xml.append("</").append(alanlar[0]).append('>');
        }
        return xml.toString();
    }
}
