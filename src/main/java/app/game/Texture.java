package app.game;

import dk.lantevik.opengl.TextureLibrary;

import java.util.Arrays;

/**
 * Class usable for all types of textures. A Texture is considered defined only when {@link #resource} is set to
 * something other than {@link #NO_RESOURCE}, and {@link #isDefined} will then return {@code true}.
 */
public final class Texture {

    final private TextureLibrary library;
    /**
     * NO_RESOURCE is null, so any non-null resource string makes the texture defined.
     */
    public static final String NO_RESOURCE = null;

    /** Resource for loading this texture into pool. */
    public String resource;

    /** Texture names. */
    public int[] nameIndices;

    /**
     * Number of mip levels.
     */
    public int maxLevels;
    public BitmapDecoder source;

    /**
     * Extra downscale from the source image to the texture.
     */
    public float prescale;

    /** The original image width. */
    public float width;
    /** The original image height. */
    public float height;

    /**
     * The widths of the image on the texture.
     */
    public int[] croppedWidths;
    /**
     * The heights of the image on the texture.
     */
    public int[] croppedHeights;
    /** Last crop rect set per level (GlState.applyCrop). */
    public int[] lastCrop;

    /** Texture coordinate where the image ends horizontally. */
    public float cropX;
    /** Texture coordinate where the image ends vertically. */
    public float cropY;

    public boolean loaded;
    public TextureLibrary.RenderType renderType;
    /** True to enable GL_REPEAT in the S direction. */
    public boolean tileS;
    /** True to enable GL_REPEAT in the T direction. */
    public boolean tileT;

    /** True if this texture has been prescaled. */
    public boolean prescaled;

    public MeshBuilder mesh;

    public int[] pixelData;

    public boolean needsUpload;

    /**
     * Optional field. Can be used to store miscellaneous textual description for development use.
     */
    public Object debugInfo;

    /**
     * A new texture starts out undefined, as after reset.
     */
    public Texture(TextureLibrary library) {
        this.library = library;
        reset();
    }

    /**
     * Leaves library, source and renderType untouched. Every other field returns to its default.
     */
    public final void reset() {
        resource = NO_RESOURCE;
        nameIndices = null;
        maxLevels = 1;
        width = height = 0;
        croppedWidths = null;
        croppedHeights = null;

        // A crop of 1.0 means the image fills the whole texture in that direction.
        cropX = 1.0f;
        cropY = 1.0f;
        prescale = 1.0f;

        loaded = false;
        tileS = tileT = false;
        mesh = null;
        pixelData = null;
        prescaled = false;
        debugInfo = null;
        needsUpload = false;
    }

    /**
     * Add texture to library, ready for use.
     */
    public final void addToLibrary() {
        // Uses the GL context currently held in GlState.gl10.
        library.loadTexture(GlState.gl10, this);
    }

    /**
     * Returns true if the attribute {@link #resource} is set to some value.
     */
    public final boolean isDefined() {
        return resource != NO_RESOURCE;
    }

    /**
     * Has no effect once the texture is loaded. Otherwise it flags the library to reload.
     */
    public final void markDirty() {
        if (!loaded) {
            library.needsReload = true;
            needsUpload = true;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Texture [w=");
        builder.append(width);

        builder.append(", h=");
        builder.append(height);

        builder.append(", widthCroppedTexture=");
        builder.append(Arrays.toString(croppedWidths));

        builder.append(", heightCroppedTexture=");
        builder.append(Arrays.toString(croppedHeights));

        builder.append(", cropx=");
        builder.append(cropX);

        builder.append(", cropy=");
        builder.append(cropY);

        builder.append(", loaded=");
        builder.append(loaded);

        builder.append(", name=");
        builder.append(nameIndices);

        builder.append(", resource=");
        builder.append(resource);

        builder.append(", tileS=");
        builder.append(tileS);

        builder.append(", tileT=");
        builder.append(tileT);

        builder.append(", prescaled=");
        builder.append(prescaled);

        builder.append(", prescale=");
        builder.append(prescale);

        builder.append(", debugInfo=");
        builder.append(debugInfo);

        builder.append(", isDefined=");
        builder.append(isDefined());

        builder.append("]");

        return builder.toString();
    }

    /**
     * Doubles the scale relative to prescale while it is at most 0.6, one level per doubling, up
     * to maxLevels - 1. Example: scaleX 0.2, prescale 1, maxLevels 4 goes 0.2, 0.4, 0.8 and gives
     * level 2. With maxLevels 1 the result is always 0.
     */
    public final int mipLevelFor(float scaleX) {
        float scale = scaleX / prescale;
        int level = 0;
        for (int i = 0, size = maxLevels - 1; i < size && (scale <= 0.6f); i++) {
            scale *= 2;
            level++;
        }
        return level;
    }
}
