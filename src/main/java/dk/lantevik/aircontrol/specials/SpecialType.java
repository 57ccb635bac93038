/*
 * Lists each kind of special event with its icon and wave scheduling settings. Entries built with
 * only an icon keep the field defaults: firstWave 3, minWaveFrequency 1, maxWaveFrequency 2 and
 * useMaxWaveFrequencyUntilWaveNo 5. Zeppelin and DeathCloud set all four values themselves, and
 * AirToAirRefuelCloud and RunwayClosure have a null icon.
 */
package dk.lantevik.aircontrol.specials;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

public enum SpecialType {
	BlackBird(Drawable.FLY_BLACKBIRD),
	Zeppelin(Drawable.FLY_ZEPPELIN, 1, 1, 1, 0),
	Doctor(Drawable.FLY_DOCTOR_C),
	DeathCloud(Drawable.STORM_SMALL, 3, 2, 3, 5),
	TooMuchFuelPlane(Drawable.FLY_JET_RAPTOR),
	Static(Drawable.WARNING_NOISE),

	NumberedPlanesSpecial(Drawable.ZEPPELIN_NEW_WARN),
	WormHole(Drawable.STORM_SMALL),
	MetheorKillerSpecial(Drawable.FLY_TAIL_ENGINES_W),

	DeathMetheor(Drawable.METHEOR),
	ConcussionMetheor(Drawable.METHEOR_SMALL),

	StaticCloud(Drawable.STORM_SMALL),
	AirToAirRefuelCloud((Drawable) null),
	BermudaCloud(Drawable.STORM_SMALL),
	ForgetPathCloud(Drawable.STORM_SMALL),
	FogCloud(Drawable.STORM_SMALL),
	RunwayClosure((Drawable) null),
	;

	public Drawable icon;
	public int firstWave = 3;
	public int minWaveFrequency = 1, maxWaveFrequency = 2;
	public int useMaxWaveFrequencyUntilWaveNo = 5;

	private SpecialType(Drawable icon, int firstWave, int minWaveFrequency, int maxWaveFrequency,
			int useMaxWaveFrequencyUntilWaveNo) {
		this.icon = icon;
		this.firstWave = firstWave;
		this.minWaveFrequency = minWaveFrequency;
		this.maxWaveFrequency = maxWaveFrequency;
		this.useMaxWaveFrequencyUntilWaveNo = useMaxWaveFrequencyUntilWaveNo;
	}

	/**
	 * Field initializers run before this body, so only the icon differs from the defaults here.
	 */
	private SpecialType(Drawable icon) {
		this.icon = icon;
	}
}
