/*
 * Caches textures by resource name in a hashed table. It decodes each bitmap and flips it
 * vertically unless keepOriginal is set, pads it to power-of-two sides when needed, and uploads it
 * with optional mipmap levels. It also gives each texture a quad mesh. registerTexture and
 * getOrCreateTexture load at once through GlState.gl10. releaseTextures and invalidateTextures
 * drop the GL names and set needsReload, so that a later reloadIfNeeded call uploads them again.
 * destroyAll also resets every texture.
 */
package dk.lantevik.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLU;
import android.opengl.GLUtils;

import app.game.BitmapDecoder;
import app.game.BitmapUtil;
import app.game.CrashReporter;
import app.game.DebugFlags2;
import app.game.DebugLog;
import app.game.Engine;
import app.game.GlState;
import app.game.MathUtil;
import app.game.MeshBuilder;
import app.game.PreferencesHolder;
import app.game.RenderList;
import app.game.ScreenConfig;
import app.game.SpriteFactory;
import app.game.StreamBitmapDecoder;
import app.game.ThreadUtils;
import app.game.Texture;
import app.game.TextureTable;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class TextureLibrary {

	/**
	 * Counts down from -2 inside a static synchronized method, so generated names such as
	 * "custom_-2" and "custom_-3" differ across all instances.
	 */
	private static int customIdCounter = -2;
	private static final StreamBitmapDecoder decodeScratch = new StreamBitmapDecoder();
	/**
	 * Mirrors the bitmap vertically (y is scaled by -1). loadTexture applies it when
	 * keepOriginal is false.
	 */
	public static final Matrix flipMatrix = new Matrix();
	/** Upload bitmaps as decoded instead of flipped. */
	public static boolean keepOriginal;
	static {
		flipMatrix.postScale(1, -1);
	}

	/**
	 * Starts true, so the first reloadIfNeeded call scans the whole table.
	 */
	public boolean needsReload = true;

	private final String tag;
	/**
	 * When true, reloadIfNeeded reloads every unloaded texture, not only those marked needsUpload.
	 */
	private final boolean keepTextures;
	private final TextureTable textureStore;
	private final RenderList textureBinder;
	private final Context context;
	/**
	 * One-slot scratch array that holds a single GL texture name for glGenTextures and
	 * glDeleteTextures.
	 */
	private final int[] nameBuffer;
	/**
	 * Shared by all decodes; registerTexture's out-of-memory path switches inJustDecodeBounds on,
	 * and loadTexture switches it off again before it decodes.
	 */
	private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	private MeshBuilder defaultQuad;

	public TextureLibrary(Context context, final int size, final boolean keepTextures, final String tag) {
		this.keepTextures = keepTextures;
		this.tag = tag;
		// RGB_565 uses 2 bytes per pixel instead of 4. inScaled is false, so bitmaps keep their
		// stored pixel size.
		decodeOptions.inPreferredConfig = !Engine.isLowMemory() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		decodeOptions.inScaled = false;
		this.context = context;
		textureStore = new TextureTable(size);
		nameBuffer = new int[1];
		textureBinder = new RenderList();
	}

	public static final synchronized String nextCustomName() {
		return "custom_" + (customIdCounter--);
	}

	public TextureLibrary(Context context, final boolean keepTextures, final String tag) {
		this(context, 64, keepTextures, tag);
	}

	/**
	 * Throws on a null decoder even when the name is already cached. A cached texture is returned
	 * as is, without being reloaded; a new one is registered with one level and loaded at once.
	 */
	public final Texture getOrCreateTexture(String resource, final BitmapDecoder decoder, final TextureLibrary.TileType tileType,
			final TextureLibrary.RenderType renderType, final String debugInfo) {
		if (decoder == null) {
			throw new IllegalArgumentException("decoder was null");
		}
		Texture texture = findTexture(resource);
		if (texture == null) {
			texture = registerTexture(resource, tileType, renderType, decoder, 1, debugInfo);
		}

		return texture;
	}

	public final Texture createTexture(BitmapDecoder decoder, TextureLibrary.TileType tileType, TextureLibrary.RenderType renderType,
			String debugInfo) {
		// Each call takes a new generated name, so it never returns a cached texture.
		return getOrCreateTexture(nextCustomName(), decoder, tileType, renderType, debugInfo);
	}

	/**
	 * textureBinder loads its own items on every call, while the texture scan runs only once for
	 * each time needsReload is set. The flag is cleared even when some textures are skipped.
	 */
	public final void reloadIfNeeded(GL10 gl) {
		if (DebugFlags2.DEBUG) {
			ThreadUtils.checkSurfaceThread();
		}

		textureBinder.loadTextures(gl);

		if (needsReload) {
			for (Texture texture : textureStore.textures) {
				if (texture != null && texture.resource != Texture.NO_RESOURCE && !texture.loaded) {
					// load only when textures are kept, or when the texture
					// is marked for upload
					if (keepTextures || texture.needsUpload) {
						loadTexture(gl, texture);
					}
				}
			}
			needsReload = false;
		}
	}

	public final void loadTexture(GL10 gl, Texture texture) {
		// skip if texture is loaded or has no resource
		if (texture.loaded || texture.resource == Texture.NO_RESOURCE) {
			return;
		}

		if (DebugLog.verbose) {
			new StringBuilder().append(tag).append(": Loading texture: ").append(texture.debugInfo);
		}

		BitmapDecoder source = texture.source;
		if (source == null)
			throw new IllegalStateException("Texture decoder was null");

		// Reset here because the bounds-only path in registerTexture leaves this flag true.
		decodeOptions.inJustDecodeBounds = false;
		Bitmap bitmap = source.decode(context, texture.resource, decodeOptions);

		// A width of -1 marks a freshly registered texture. Its logical size is the decoded size
		// divided by the decoder's scales, so a 256-pixel-wide bitmap with scale 2 gives width
		// 128.
		if (texture.width == -1) {
			texture.width = bitmap.getWidth() / source.getScale();
			texture.height = bitmap.getHeight() / source.getDisplayScale();
			texture.prescale = source.getScale();
			texture.prescaled = source.getDisplayScale() != 1 || source.getScale() != 1;
			texture.maxLevels = computeMaxLevels(texture.maxLevels, bitmap.getWidth(), bitmap.getHeight());
		}

		Bitmap copy;
		// The flipped copy replaces the decoded bitmap, and the decoded one is recycled at once.
		if (!keepOriginal) {
			copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flipMatrix, false);
			bitmap.recycle();
		} else {
			copy = bitmap;
		}

		texture.nameIndices = new int[texture.maxLevels];
		texture.croppedWidths = new int[texture.maxLevels];
		texture.croppedHeights = new int[texture.maxLevels];
		texture.lastCrop = new int[texture.maxLevels];
		texture.croppedWidths[0] = copy.getWidth();
		texture.croppedHeights[0] = copy.getHeight();
		if (texture.width == 0 || texture.height == 0) {
			texture.width = texture.croppedWidths[0];
			texture.height = texture.croppedHeights[0];
		}
		int width = copy.getWidth();
		int height = copy.getHeight();
		final boolean textureIsPOT = MathUtil.isPowerOfTwo(width);
		final boolean textureIsPOT2 = MathUtil.isPowerOfTwo(height);
		// Any axis that repeats must be a power of two, for example 256 is accepted and 300
		// throws.
		boolean usePOT = !textureIsPOT && texture.tileS || !textureIsPOT2 && texture.tileT;
		if (usePOT) {
			throw new IllegalStateException("Texture uses tiling but it isn't power of two. It must be power of two for tiling to work properly: w="
					+ width + ", h=" + height + "," + texture);
		}
		// Pad the texture to power-of-two dimensions unless even sizes are
		// accepted
		final boolean sizeNeedsFix = !(Engine.screenConfig.supportsNonPotTextures && width % 2 == 0 && height % 2 == 0 || textureIsPOT && textureIsPOT2);
		Bitmap fixedBitmap = null;
		Bitmap fixedBitmap2 = copy;
		if (sizeNeedsFix) {
			// Create a new bitmap with power-of-two size
			final Bitmap.Config config = BitmapUtil.getConfig(copy);
			// For example a 301x200 image is drawn into the top-left corner of a 512x256 bitmap. A
			// 300x200 image on a device that supports non-power-of-two textures is used unpadded,
			// because both of its sides are even.
			fixedBitmap2 = BitmapUtil.createBitmap(MathUtil.nextPowerOfTwo(copy.getWidth()), MathUtil.nextPowerOfTwo(copy.getHeight()),
					config);
			final Canvas canvas = new Canvas(fixedBitmap2);
			BitmapUtil.clearDensity(canvas);
			canvas.drawBitmap(copy, 0, 0, null);
			copy.recycle();
			if (DebugLog.VERIFY_BITMAPS) {
				fixedBitmap = fixedBitmap2;
			} else {
				fixedBitmap = fixedBitmap2;
			}
		}
		// Fraction of the padded bitmap covered by the image, for example 301/512, about 0.588,
		// across. Later code uses it to pick a shared or own mesh.
		texture.cropX = texture.croppedWidths[0] / (float) fixedBitmap2.getWidth();
		texture.cropY = texture.croppedHeights[0] / (float) fixedBitmap2.getHeight();

		texture.pixelData = new int[texture.maxLevels];

		texture.nameIndices[0] = uploadBitmap(gl, fixedBitmap2, texture.renderType, texture.tileS, texture.tileT);

		GlState.applyCrop(gl, texture, texture.croppedWidths[0], texture.croppedHeights[0], 0, true);

		// The names are swapped: halfWidth holds half the height and halfHeight half the width.
		// Each pass scales the padded bitmap to half the previous size, at least 1, and uploads it
		// under its own GL name. For a 512x256 bitmap with maxLevels 3, levels 1 and 2 are 256x128
		// and 128x64.
		int halfWidth = fixedBitmap2.getHeight() / 2;
		int halfHeight = fixedBitmap2.getWidth() / 2;
		int level = 1;
		while ((halfWidth > 0 || halfHeight > 0) && level < texture.maxLevels) {
			width = Math.max(halfHeight, 1);
			height = Math.max(halfWidth, 1);
			if (DebugFlags2.DEBUG) {
				ScreenConfig screenConfig = Engine.screenConfig;
				new StringBuilder().append(width).append(",").append(height);
			}
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(fixedBitmap2, width, height, true);
			// Crop sizes halve by integer division, so 301 becomes 150 and then 75.
			texture.croppedWidths[level] = texture.croppedWidths[level - 1] / 2;
			texture.croppedHeights[level] = texture.croppedHeights[level - 1] / 2;
			texture.nameIndices[level] = uploadBitmap(gl, scaledBitmap, texture.renderType, texture.tileS, texture.tileT);
			GlState.applyCrop(gl, texture, texture.croppedWidths[level], texture.croppedHeights[level], level, true);

			// Free native resources
			scaledBitmap.recycle();
			level++;
			halfWidth = height / 2;
			halfHeight = width / 2;
		}
		// When padding happened, copy was already recycled. Otherwise fixedBitmap2 is copy itself
		// and is freed by the next check.
		if (fixedBitmap != null) {
			fixedBitmap.recycle();
			fixedBitmap = null;
		}
		if (!copy.isRecycled()) {
			copy.recycle();
		}

		texture.loaded = true;
		if (DebugLog.LOG_LOADING) {
			new StringBuilder("Loaded texture ").append(texture.debugInfo).append(" ").append(texture.width).append("x")
					.append(texture.height);
		}

		// A texture that fills its whole bitmap shares one default quad, and any mesh of its own
		// is released. A cropped texture keeps or creates its own mesh, with texture coordinates
		// set from the crop.
		if (texture.cropX == 1.0f && texture.cropY == 1.0f) {
			if (defaultQuad == null) {
				defaultQuad = SpriteFactory.createSprite(textureBinder, true);
			}
			if (texture.mesh != null && texture.mesh != defaultQuad) {
				// release a mesh of the texture's own
				texture.mesh.releaseBuffers();
				texture.mesh = null;
			}
			// share the default quad
			texture.mesh = defaultQuad;
		} else {
			if (texture.mesh == null || texture.mesh == defaultQuad) {
				// Create static mesh
				texture.mesh = MeshBuilder.create(1, 1, true, textureBinder);
			}
			texture.mesh.setQuadRect(0, 0, 0, 0, 1, 1);
			texture.mesh.setTexCoords(texture);
		}
	}

	/**
	 * needsUpload is computed before loaded is cleared. With keepTextures true, every loaded
	 * texture is therefore marked for the next reloadIfNeeded call, and with false every mark is
	 * cleared. Each level's GL name is deleted one at a time.
	 */
	public final void releaseTextures(GL10 gl, boolean keepTextures) {
		textureBinder.unloadTextures(gl);
		for (final Texture texture : textureStore.textures) {
			if (texture != null) {
				texture.needsUpload = keepTextures && (texture.loaded || texture.needsUpload);
				if (texture.resource != Texture.NO_RESOURCE && texture.loaded) {
					for (int n = 0; n < texture.nameIndices.length; n++) {
						final int nameIndex = texture.nameIndices[n];
						nameBuffer[0] = nameIndex;
						gl.glDeleteTextures(1, nameBuffer, 0);
						if (DebugFlags2.DEBUG) {
							int error = gl.glGetError();
							new StringBuilder("GLError: ").append(error).append(" (").append(GLU.gluErrorString(error))
									.append(")");
						}
					}
					texture.loaded = false;
					texture.nameIndices = null;
				}
			}
		}
		needsReload = true;
	}

	/**
	 * Forgets GL names without making any GL call, and leaves needsUpload as it was.
	 */
	public final void invalidateTextures() {
		textureBinder.invalidateItems();
		for (final Texture texture : textureStore.textures) {
			if (texture != null && texture.resource != Texture.NO_RESOURCE && texture.loaded) {
				texture.nameIndices = null;
				texture.loaded = false;
			}
		}
		needsReload = true;
	}

	/**
	 * Releasing with keepTextures false clears every needsUpload mark first. Dropping defaultQuad
	 * makes the next full-coverage load build a new shared quad.
	 */
	public final void destroyAll(GL10 gl) {
		boolean keepTextures = false;
		releaseTextures(gl, keepTextures);

		CrashReporter.logMessage("Clear TexLib " + tag);
		textureBinder.clearItems();
		for (final Texture texture : textureStore.textures) {
			if (texture != null) {
				texture.reset();
			}
		}
		defaultQuad = null;
	}

	/**
	 * Allocates and binds a new GL name. DEFAULT_NICE gets linear filtering and one level; the two
	 * mipmap types get mipmap min filters and a full mipmap chain. Magnification is always linear,
	 * and each tiled axis repeats while the others clamp to the edge.
	 */
	private int uploadBitmap(GL10 gl, final Bitmap bitmap, final TextureLibrary.RenderType renderType, final boolean tileS,
			final boolean tileT) {
		// Generate name index
		nameBuffer[0] = -1;
		gl.glGenTextures(1, nameBuffer, 0);
		final int index = nameBuffer[0];
		// Upload to name index
		gl.glBindTexture(GL10.GL_TEXTURE_2D, index);
		boolean opengl = false;
		int filter;
		switch (renderType) {
		case DEFAULT_NICE:
			filter = GL10.GL_LINEAR;
			opengl = false;
			break;
		case MIPMAP_FAST:
			filter = GL10.GL_LINEAR_MIPMAP_NEAREST;
			opengl = true;
			break;
		case MIPMAP_SMOOTH_SWITCHING:
			filter = GL10.GL_LINEAR_MIPMAP_LINEAR;
			opengl = true;
			break;
		default:
			throw new IllegalStateException(String.valueOf(renderType));
		}

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				tileS ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				tileT ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);

		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);

		if (opengl) {
			uploadMipmapChain(gl, bitmap);
		} else {
			uploadLevel(bitmap, 0);
		}
		return index;
	}

	/**
	 * Hardware generation follows Engine.screenConfig.mipmap once the GL capabilities are known, and
	 * otherwise the "gl_mipmap_key" preference (default false).
	 */
	private static void uploadMipmapChain(GL10 gl, Bitmap bitmap) {
		// Once GL capabilities are known the screen configuration decides; before that, the stored
		// preference does, with false as its default.
		boolean hardwareSupport;
		final ScreenConfig screenConfig = Engine.screenConfig;
		if (screenConfig.glCapabilitiesKnown) {
			hardwareSupport = screenConfig.mipmap;
		} else {
			hardwareSupport = PreferencesHolder.getUserPrefs().getBoolean("gl_mipmap_key", false);
		}
		if (hardwareSupport) {
			// Automatically generate mipmaps
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, GL10.GL_TRUE);
		}

		uploadLevel(bitmap, 0);

		// Without hardware support, upload each mipmap level manually
		if (hardwareSupport == false) {
			// For a 4x2 bitmap this uploads 2x1 at level 1 and 1x1 at level 2, then stops when
			// both halves reach 0.
			int halfWidth = bitmap.getHeight() / 2;
			int halfHeight = bitmap.getWidth() / 2;
			int level = 1;
			while (halfWidth > 0 || halfHeight > 0) {
				halfWidth = Math.max(halfWidth, 1);
				halfHeight = Math.max(halfHeight, 1);
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, halfHeight, halfWidth, true);
				// Copy to gl texture
				uploadLevel(scaledBitmap, level);

				// Free native resources
				scaledBitmap.recycle();
				halfWidth /= 2;
				halfHeight /= 2;
				level++;
			}
		}
	}

	private static void uploadLevel(Bitmap bitmap, int level) {
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, bitmap, 0);
	}

	/**
	 * Returns null when probing finds no slot for the name.
	 */
	public final Texture findTexture(String name) {
		TextureTable table = textureStore;
		Texture[] textures = table.textures;
		int index = TextureTable.probeIndex(textures, name, TextureTable.hashIndex(textures, name));
		return index != -1 ? table.textures[index] : null;
	}

	public final Texture registerTexture(final String resource, final TextureLibrary.TileType tileType,
			final TextureLibrary.RenderType renderType, final BitmapDecoder decoder, int maxLevels, final String debugInfo) {
		TextureTable table = textureStore;
		// When indexOf reports -1, capacity doubles, for example 64 to 128, and every old entry is
		// placed again by its resource key.
		int index = TextureTable.indexOf(table.textures, resource);
		if (index == -1) {
			Texture[] oldData = table.textures;
			table.textures = new Texture[table.textures.length * 2];
			for (Texture texture : oldData) {
				String key = texture.resource;
				table.textures[TextureTable.indexOf(table.textures, key)] = texture;
			}
			index = TextureTable.indexOf(table.textures, resource);
		}

		if (table.textures[index] == null) {
			// An existing Texture object in the slot is reused and has its fields overwritten
			// below.
			table.textures[index] = new Texture(this);
		}
		Texture texture = table.textures[index];

		// Throws after the slot is filled; several levels are allowed only with DEFAULT_NICE.
		if (maxLevels > 1 && renderType != TextureLibrary.RenderType.DEFAULT_NICE) {
			throw new IllegalArgumentException("Manual mipmapping may not be used with opengl mipmapping");
		}

		texture.resource = resource;
		texture.nameIndices = null;
		texture.croppedWidths = null;
		texture.croppedHeights = null;
		texture.loaded = false;
		texture.source = decoder;
		texture.tileS = TextureLibrary.TileType.TILED == tileType || TextureLibrary.TileType.TILE_S_ONLY == tileType;
		texture.tileT = TextureLibrary.TileType.TILED == tileType || TextureLibrary.TileType.TILE_T_ONLY == tileType;
		texture.renderType = renderType;
		texture.debugInfo = debugInfo;
		texture.width = -1;
		texture.height = -1;
		texture.maxLevels = maxLevels;
		// On OutOfMemoryError only the bounds are decoded. The texture then stays unloaded but
		// gets its sizes, scales and level count.
		try {
			loadTexture(GlState.gl10, texture);
		} catch (OutOfMemoryError e) {
			// Out of memory: take the texture's size from its bounds only
			decodeOptions.inJustDecodeBounds = true;
			decoder.decode(context, texture.resource, decodeOptions);
			texture.width = decodeOptions.outWidth / decoder.getScale();
			texture.height = decodeOptions.outHeight / decoder.getDisplayScale();
			texture.prescale = decoder.getScale();
			texture.prescaled = decoder.getDisplayScale() != 1 || decoder.getScale() != 1;
			texture.maxLevels = computeMaxLevels(texture.maxLevels, decodeOptions.outWidth, decodeOptions.outHeight);
			decodeOptions.inJustDecodeBounds = true;
		}

		return texture;
	}

	/**
	 * Returns the smaller of the requested count and log2 of the next power of two of the longer
	 * side, plus one. For 300x200 that is 512, which allows 10 levels.
	 */
	private static int computeMaxLevels(int textureLevels, int width, int height) {
		int maxSide = MathUtil.nextPowerOfTwo(Math.max(width, height));
		int levels = 1;
		while (maxSide > 1) {
			maxSide /= 2;
			levels++;
		}
		textureLevels = Math.min(textureLevels, levels);
		return textureLevels;
	}

	/** Which texture axes repeat. */
	public enum TileType {
		/**
		 * registerTexture turns TILED into repeat on both axes, and each _ONLY value into repeat
		 * on one axis.
		 */
		UNTILED, TILED, TILE_S_ONLY, TILE_T_ONLY
	}

	/** How a texture is filtered and whether it gets mipmaps. */
	public enum RenderType {
		/**
		 * uploadBitmap maps these to GL_LINEAR, GL_LINEAR_MIPMAP_NEAREST and
		 * GL_LINEAR_MIPMAP_LINEAR, and throws on any other value.
		 */
		DEFAULT_NICE, MIPMAP_FAST, MIPMAP_SMOOTH_SWITCHING
	}
}
