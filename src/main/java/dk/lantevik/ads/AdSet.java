/*
 * Lists the ad sets. Each has a suffix that LargeAdActivity appends to event names and a postfix
 * for online property names. NONE's postfix is empty.
 */
package dk.lantevik.ads;

public enum AdSet
{
	NONE(".0", ""),
	SET1(".1", ".1"),
	SET2(".2", ".2"),
	SET3(".3", ".3"),
	SET4(".4", ".4");

	public final String submitEventName;
	public final String onlinePropertyPostFix;

	private AdSet(String theSubmitEventName, String theOnlinePropertyPostFix)
	{
		submitEventName = theSubmitEventName;
		onlinePropertyPostFix = theOnlinePropertyPostFix;
	}
}
