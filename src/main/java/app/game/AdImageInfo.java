/*
 * Describes one ad image and fills itself from an ad data table. It checks or stores the image in
 * the shared image cache, keyed by its url.
 */
package app.game;

import com.jirbo.adcolony.ADCData;

final class AdImageInfo
{
   boolean enabled;
   String imageUrl;
   String lastModified;
   int width, height;
   int scale;

   final boolean isImageReady()
   {
      // A disabled image never blocks readiness.
      if (!enabled)
         return true;
      return AdController.manager.imageCache.isCached(imageUrl);
   }

   final boolean parse(ADCData.Table t)
   {
      // A null table leaves every field unchanged and reports failure.
      if (t == null)
         return false;
      enabled = t.a("enabled",true);
      width = t.e("width");
      height = t.e("height");
      scale = t.e("scale");
      imageUrl = t.a("image","");
      lastModified = t.a("image_last_modified","");
      // An empty image-specific timestamp falls back to the value stored under last_modified.
      if (lastModified.equals(""))
         lastModified = t.a("last_modified","");
      return true;
   }

   final void cacheImage()
   {
      AdController.manager.imageCache.store(imageUrl,lastModified);
   }
}
