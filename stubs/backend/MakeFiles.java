/*
 * Stand-in for the app's REST/FTP backend for local runs and tests (not part of the app).
 * MakeFiles: writes the tiny placeholder files under stubs/backend/files that seed.json names.
 * Run once from the project root: java -Djava.awt.headless=true stubs/backend/MakeFiles.java
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

public class MakeFiles {

    public static void main(String[] args) throws Exception {
        Path files = Paths.get("stubs/backend/files");
        image(files.resolve("img/logo-ex-5.png"), "png", 96, 96, new Color(0x1E88E5), new Color(0xFFFFFF));
        image(files.resolve("Brochures/packaging-range.jpg"), "jpg", 64, 48, new Color(0x8D6E63), new Color(0xFFF3E0));
        image(files.resolve("Uploads/Task/site-photo.jpg"), "jpg", 64, 48, new Color(0x43A047), new Color(0xE8F5E9));
        write(files.resolve("Brochures/spice-catalogue.pdf"), pdf("Spice Catalogue"));
        write(files.resolve("Uploads/Task/visit-report.pdf"), pdf("Visit Report"));
        write(files.resolve("uploads/audio/lead1-intro.wav"), silentWav(4000));
    }

    /** A plain picture: a filled background with a lighter square in the middle. */
    private static void image(Path out, String format, int w, int h, Color back, Color front) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(back);
        g.fillRect(0, 0, w, h);
        g.setColor(front);
        g.fillRect(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        Files.createDirectories(out.getParent());
        if (!ImageIO.write(img, format, out.toFile())) {
            throw new IllegalStateException("no writer for " + format);
        }
    }

    /** A one-page PDF with one line of text, offsets computed for a valid xref table. */
    private static byte[] pdf(String title) {
        String stream = "BT /F1 24 Tf 72 720 Td (" + title + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n% Stand-in for the app's REST/FTP backend for local runs and tests: placeholder brochure.\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** 8 kHz mono 8-bit PCM silence. */
    private static byte[] silentWav(int samples) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }

    private static void write(Path out, byte[] bytes) throws Exception {
        Files.createDirectories(out.getParent());
        Files.write(out, bytes);
    }
}
