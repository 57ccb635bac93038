package app.game;

/**
 * Transforms one block from the input array into the output array.
 */
public interface BlockTransform {

    /**
     * Returns nothing, so the result is visible only through out.
     */
    void transform(byte[] in, byte[] out);
}
