/*
 * Holds a banner's text, size, style and show/click zones. Its template text is read from the
 * shared image cache by key.
 */
package app.game;

public final class AdBanner
{
   String title;
   String body;
   public int width, height;
   String icon;
   String footer;
   String color;
   String cta;
   AdZone onShow, onClick;
   boolean enabled;
   double ratio;
   String templateKey;

   AdBanner()
   {
   }
   
   final String getTemplateText()
   {
      return AdController.manager.imageCache.lookup(templateKey);
   }
}
