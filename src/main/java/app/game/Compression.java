package app.game;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Provides methods for deflating and inflating byte arrays.
 */
public final class Compression {

    /**
     * Inflate input using zlib
     */
    public static byte[] inflate(byte[] input) {

        // Create the decompressor and give it the data to decompress
        Inflater decompresser = new Inflater();
        decompresser.setInput(input);

        // Create an expandable byte array to hold the decompressed data
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Decompress the data
        byte[] buf = new byte[4096];
        // Stops when the stream ends, when the input runs out early, or on any exception. Corrupt
        // or truncated input therefore yields the bytes decoded so far rather than an error.
        while (!decompresser.finished()) {
            try {
                int count = decompresser.inflate(buf);
                // Stop when the input is exhausted without reaching the end of the stream
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, count);
            } catch (Exception e) {
                break;
            }
        }
        try {
            // Closing a ByteArrayOutputStream has no effect, so any failure here is ignored.
            bos.close();
        } catch (Exception e) {
            ;
        }

        // Get the decompressed data
        return bos.toByteArray();
    }

    /**
     * Deflate input using zlib
     */
    public static byte[] deflate(byte[] input) {

        // compress the data
        Deflater compresser = new Deflater();
        compresser.setInput(input);
        // finish must come before the loop; without it the deflater never reports finished and the
        // loop never ends.
        compresser.finish();

        // Create an expandable byte array to hold the compressed data
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Write the compressed bytes
        byte[] buf = new byte[4096];
        while (!compresser.finished()) {
            try {
                int count = compresser.deflate(buf);
                bos.write(buf, 0, count);
            } catch (Exception e) {
                break;
            }
        }
        try {
            bos.close();
        } catch (Exception e) {
            ;
        }

        // Get the compressed data
        return bos.toByteArray();

    }
}
