/*
 * Resolves a graphic asset name to the file that best fits the current screen and records how to
 * scale it when it is decoded into a texture. The requested size is the smaller view dimension
 * times scale, and density and scaleFactor relate that size to the chosen file's size class.
 * Unscaled assets (size 0) get both factors as 1, and only those may be tiled.
 */
package app.game;

import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.opengl.TextureLibrary.RenderType;
import dk.lantevik.opengl.TextureLibrary.TileType;

public final class ResourceDef {

	public final String resourceName;
	public final float requestScale;
	public final TileType tileType;
	public final String libraryId;
	public final float density;
	public final float scaleFactor;
	public final int tileSize;
	public final RenderType renderType;
	public final boolean isUnscaled;

	public ResourceDef(RenderType renderType, TileType tileType,
			String baseResourceName) {
		this(renderType, tileType, baseResourceName, 1);
	}

	public ResourceDef(RenderType renderType, TileType tileType,
			String baseResourceName, float scale) {
		this(0, renderType, tileType, baseResourceName, scale);
	}

	/**
	 * Worked example: a 720x1280 view with scale 0.5 requests 360. If the registry returns a 400
	 * entry, scaleFactor = 360/400 = 0.9 and density = 400 / sc.baseSize / 0.5.
	 */
	private ResourceDef(int tileSize, RenderType forceType, TileType tileType,
			String baseResourceName, float scale) {
		this.requestScale = scale;
		this.tileSize = tileSize;
		this.renderType = forceType;
		this.tileType = tileType;
		
		ScreenConfig sc = Engine.screenConfig;
		int baseSize = Math.min(sc.viewWidth, sc.viewHeight);
		float requestedResSize1 = baseSize * scale;
		
		if (DebugLog.verbose)
			DebugLog.warn("GameLog", "ResourceDef constructor: " + baseResourceName + ", " + baseSize + ", Capped at "+Integer.MAX_VALUE+", requestedResSize " + requestedResSize1);
		
		int requestedResSize = Math.min((int) requestedResSize1, Integer.MAX_VALUE);
		ResourceEntry resName = ResourceRegistry.findResource(Engine.activity,
				baseResourceName, requestedResSize);

		int availableResSize = resName.size;
		this.resourceName = resName.path;

		isUnscaled = availableResSize == 0;
		this.density = isUnscaled ? 1 : (float)availableResSize / sc.baseSize / scale;
		this.scaleFactor = isUnscaled ? 1 : (requestedResSize1) / availableResSize;
		this.libraryId = TextureLibrary.nextCustomName();
		
		if (tileType!=TileType.UNTILED && !isUnscaled){
			throw new UnsupportedOperationException("Tile-enabled resources placed in scalable asset folder");
		}
	}
	
	/**
	 * With a null tileType, the check in the main constructor passes only for an unscaled asset; a
	 * scaled one throws.
	 */
	public ResourceDef(int tileSize, String resource_name) {
		this(tileSize, null, null, resource_name,1);
	
	}
}
