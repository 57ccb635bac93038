/*
 * On the first lookup, indexes every graphic asset by its file name without extension. Files under
 * graphics/<size>/ go into a multimap together with their numeric size folder, and files under
 * graphics_unscaled/ go into a plain map with size 0. findResource picks one entry per name, and
 * loadTexture turns a ResourceDef into a texture in a TextureLibrary, creating it only when its id
 * is absent. Names never looked up stay in unusedAssets for reportUnusedAssets.
 */
package app.game;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.opengl.TextureLibrary.RenderType;
import dk.lantevik.opengl.TextureLibrary.TileType;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public final class ResourceRegistry {
	private static HashMultimap<String, ResourceEntry> scaledResources = HashMultimap.create();
    private static HashMap<String, ResourceEntry> unscaledResources = Maps.newHashMap();
    private static HashSet<String> unusedAssets = Sets.newHashSet();
    private static boolean hasMissingResources = false;
 
    /**
     * Call after all lookups. Once any lookup has failed, this throws on every call, because the
     * flag is never reset. Otherwise it logs the unused names and clears them, so a second call
     * logs nothing.
     */
    public static void reportUnusedAssets() {
		if (hasMissingResources) {
			throw new IllegalStateException("Missing resourecs, see previous logs");
		}
        
		for (String res : unusedAssets) {
            DebugLog.error("GameLog", "Unused asset resources: "+res);
        }
        unusedAssets.clear();
    }

    // Picks the asset for the given name, preferring the scaled variant closest to the requested size
    public static ResourceEntry findResource(Context context, String resourceNamePrefix, int requestedResSize) {
        // Debug override: every lookup asks for size 240.
        if (DebugLog.forceLowResAssets) {
        	requestedResSize = 240;
        }
        if (scaledResources.size() == 0) {
            if (DebugLog.verbose) {
                DebugLog.warn("GameLog", "Startup Resource def - Collecting and caching info for all graphic assets");
            }
            String[] resSizes;
            String[] unscaledAssets;
            AssetManager assets = context.getAssets();

			try {
                resSizes = assets.list("graphics");
                unscaledAssets = assets.list("graphics_unscaled");
            }
            catch (IOException ioe) {
                throw new RuntimeException("aaassset err: ", ioe);
            }

            for (int i = 0 ; i < resSizes.length ; ++i) {
                try {
                    // Size folder names must parse as integers; any other name makes parseInt
                    // throw out of findResource.
                    int size = Integer.parseInt(resSizes[i]);

                    String[] assetNames = assets.list("graphics/" + resSizes[i]);

                    for (int j = 0 ; j < assetNames.length ; ++j){
						String fullPath = "graphics/" + resSizes[i] + "/" + assetNames[j];
						// Splits at the last dot only, so "plane.hd.png" becomes "plane.hd", and a
						// name without a dot stays whole.
						String fileNameWithoutExt =  assetNames[j].split("\\.(?=[^\\.]+$)")[0];
                        scaledResources.put(fileNameWithoutExt, new ResourceEntry(size, fullPath));
                        unusedAssets.add(fileNameWithoutExt);
                    }
                } catch (IOException e) {
					throw new RuntimeException(e);
				}
            }

            for (int i = 0 ; i < unscaledAssets.length ; ++i) {
                String fullPath = "graphics_unscaled/" + unscaledAssets[i];
                String fileNameWithoutExt = unscaledAssets[i].split("\\.(?=[^\\.]+$)")[0];

                unscaledResources.put(fileNameWithoutExt, new ResourceEntry(0, fullPath));
                unusedAssets.add(fileNameWithoutExt);
            }
        }

        // The name is removed before the existence checks, so even a failed lookup marks it as
        // used.
        unusedAssets.remove(resourceNamePrefix);
        Collection<ResourceEntry> resources = scaledResources.get(resourceNamePrefix);
        boolean unscaledResourceExists = unscaledResources.containsKey(resourceNamePrefix);
        boolean scaledResourceExists = resources.size() > 0;

        
        // A name found in both folders, or in neither, sets the failure flag and returns a size-0
        // placeholder whose path holds the error text, so ResourceDef treats it as unscaled.
        if (scaledResourceExists && unscaledResourceExists) {
            DebugLog.error("GameLog", "Both scaled and unscaled resources found for " + resourceNamePrefix
                    + " this is not allowed");
            
            hasMissingResources = true;
            return new ResourceEntry(0, "Double asset: " + resourceNamePrefix);
        } else if (!scaledResourceExists && !unscaledResourceExists) {
			DebugLog.error("GameLog", "No resource found for " + resourceNamePrefix);
			hasMissingResources = true;
			return new ResourceEntry(0, "File not found, check assets: " + resourceNamePrefix);
		}

        if (!unscaledResourceExists) {
            // Selection order: the first entry within 5% of the request, else the smallest size at
            // or above it, else the largest. With sizes 240, 480 and 960, a request of 500 gives
            // 480 (range 475–525), 600 gives 960, and 1200 gives 960. Multimap order is
            // unspecified, so the first match within 5% is arbitrary.
            ResourceEntry[] res = resources.toArray(new ResourceEntry[0]);
            for(int i = 0; i < res.length; ++i) {
                if (MathUtil.inRangeInclusive(res[i].size, requestedResSize * 0.95f, requestedResSize * 1.05f)) {

                    // Very close to requested size.
                    return res[i];
                }
            }
            
            int largestSoFarIndex = 0;
            for(int i = 0; i < res.length; ++i) {
                if (res[largestSoFarIndex].size < res[i].size) {
                    largestSoFarIndex = i;
                }
            }

            int bestIndex = largestSoFarIndex;

            for(int i = 0; i < res.length; ++i) {
                if (requestedResSize <= res[i].size && res[i].size < res[bestIndex].size) {
                    bestIndex = i;
                }
            }
            return res[bestIndex];
        } else {
            return unscaledResources.get(resourceNamePrefix);
        }

    }

	public static Texture loadTexture(TextureLibrary textureLibrary,
			ResourceDef x, String asset_name) {

		// The texture is created only when the library has nothing under this definition's
		// libraryId; otherwise the existing texture is returned.
		Texture returnValue = textureLibrary.findTexture(x.libraryId);
		if (returnValue == null) {
			ScaleDecoder decoder = new ScaleDecoder(x.resourceName,
					x.density, x.scaleFactor,
					x.tileType != TileType.UNTILED);
			// With a render type, getOrCreateTexture is used. Without one, which is the tile-size
			// constructor's case, the texture is registered with DEFAULT_NICE and the definition's
			// tileSize.
			if (x.renderType != null) {

				returnValue = textureLibrary.getOrCreateTexture(x.libraryId, decoder,
						x.tileType, x.renderType, asset_name);
			} else {
				// Reuse an already loaded texture, else allocate one with the default render type
				returnValue = textureLibrary.findTexture(x.libraryId);
				if (returnValue == null) {
					returnValue = textureLibrary.registerTexture(x.libraryId,
							x.tileType, RenderType.DEFAULT_NICE, decoder,
							x.tileSize, asset_name);
				}
			}
			if (returnValue == null) {
				throw new IllegalStateException(
						"Texture should not be null after attempted allocation. Texture was: libraryId="
								+ x.libraryId
								+ ", resource="
								+ x.resourceName
								+ " (look in R-file for resource - probably just do clean+recompile to solve problem)");
			}
		}
		return returnValue;
	}

}
