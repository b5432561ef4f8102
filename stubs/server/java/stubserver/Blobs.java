package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The binary answers: the one placeholder image and the media bytes of a song. */
final class Blobs {

    private static final int IMAGE_SIZE = 16;

    private static byte[] png;

    private Blobs() {
    }

    /** A small plain grey PNG, built once. */
    static synchronized byte[] placeholderPng() {
        if (png == null) {
            try {
                png = buildPng(IMAGE_SIZE, IMAGE_SIZE, 0x90, 0x90, 0x90);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return png;
    }

    /**
     * length bytes that depend only on the song id (an xorshift sequence seeded with it), so a
     * download can be checked byte for byte.
     */
    static byte[] media(int songId, int length) {
        byte[] bytes = new byte[length];
        long x = 0x9E3779B97F4A7C15L ^ songId;
        for (int i = 0; i < length; i++) {
            x ^= x << 13;
            x ^= x >>> 7;
            x ^= x << 17;
            bytes[i] = (byte) x;
        }
        return bytes;
    }

    private static byte[] buildPng(int width, int height, int r, int g, int b) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            raw.writeTo(out);
        }

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.writeByte(8); // bit depth
        ihdr.writeByte(2); // colour type: RGB
        ihdr.writeByte(0); // compression
        ihdr.writeByte(0); // filter method
        ihdr.writeByte(0); // no interlace

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return file.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
