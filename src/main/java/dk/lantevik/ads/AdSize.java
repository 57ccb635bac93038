package dk.lantevik.ads;

/**
 * Size class of an ad container: the standard banner or the large rectangle of the large ad.
 */
public enum AdSize
{
	BANNER,
	/**
	 * The size used by the large ad screen's container.
	 */
	LARGE_RECT
}
