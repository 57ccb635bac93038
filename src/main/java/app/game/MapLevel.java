/*
 * Builds a playable level from a MapMetaData. The constructor copies the title, image, specials
 * and aircraft scale, and layoutObjects must then be called with the screen size before the paths
 * or aircraft are usable. layoutObjects fits the map image into the screen and records its anchor
 * and size. It then builds PolylinePath and PointPath objects from the air and ground squadrons in
 * a slightly enlarged frame. Finally it takes the aircraft definitions from the metadata and gives
 * each an id, textures, collision circles chosen by aircraft type and a bounding radius.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

/**
 * Level object
 *
 */
public final class MapLevel {

	/**
	 * These start as empty arrays, so code reading them before layoutObjects sees zero length
	 * rather than null.
	 */
	public PolylinePath[] buildings = new PolylinePath[0];
	public PointPath[] obstacles = new PointPath[0];
	public AirCraftDefinition[] aircrafts = new AirCraftDefinition[0];
	public final SpecialInstance[] layers;
	public final float scale;
	
	/**
	 * Size of level
	 */
	public float width, height;
	
	/**
	 * Top left corner of level
	 */
	public float anchorX, anchorY;

	protected String name;
	protected final Drawable drawable;
	private final boolean tiled;
	public MapMetaData metaData;

	public MapLevel(MapMetaData m) {
		super();
		drawable = m.mapImage;
		name = Engine.resources.getString(m.titleResId);
		tiled = m.fullVersionOnly;
		metaData = m;
		layers = m.specials;
		scale = m.aircraftScale;
	}

	public final Texture getDrawableBounds() {
		return ScaledBitmapDefinitions.createTexture(drawable);
	}

	/**
	 * w and h are the available screen size, and every call rebuilds all path and aircraft arrays.
	 */
	public final void layoutObjects(float w, float h) {

		Texture bounds = getDrawableBounds();

		// target for map = 0.83,0.83
		// scale from this to match target
		// scale to fit
		float fitWidth = 0.83f;
		float fitHeight = 0.83f;
		ViewportScaler scaler = new ViewportScaler(fitWidth, fitHeight, w, h);
		// The anchor and size are only read from the scaler after fitToScreen has run on the
		// image's own width and height.
		scaler.fitToScreen(bounds.width, bounds.height);
		anchorX = scaler.offsetX;
		anchorY = scaler.offsetY;
		width = scaler.getScaleX();
		height = scaler.getScaleY();

		// levelScale is 19/18, about 1.0556. For example, a width of 900 gives effectiveW 950. The
		// anchor is not moved, so the extra 1/18 is added on the right and bottom only.
		final float levelScale = 1 + (1.0f / 18.0f);
		float effectiveW = width * levelScale;
		float effectiveH = height * levelScale;
		float effectiveX = anchorX;
		float effectiveY = anchorY;
		
		// initialize the level objects
		buildings = new PolylinePath[metaData.airSquadrons.length];
		for (int i = 0; i < buildings.length; i++) {
			buildings[i] = new PolylinePath(metaData.airSquadrons[i], 
					effectiveX, effectiveY, effectiveW, effectiveH);
		}

		obstacles = new PointPath[metaData.groundSquadrons.length];
		for (int i = 0; i < obstacles.length; i++) {
			obstacles[i] = new PointPath(metaData.groundSquadrons[i],
					effectiveX, effectiveY, effectiveW, effectiveH);
		}

		// calculate collision points for aircrafts scaled to map
		aircrafts = metaData.getAircraftTypes();
		
		// Each definition's array index becomes its id.
		for (int i = 0; i < aircrafts.length; i++) {
			AirCraftDefinition d = aircrafts[i];
			initAirCraftDef(d, i, metaData);
		}
	}

	/**
	 * Fills one definition in place with map-dependent data. On success it ends with
	 * collisionCircles and boundingRadius set.
	 */
	private static void initAirCraftDef(AirCraftDefinition air, int i,
			MapMetaData metaData) {
		air.id = i;
		// This is true for any scale other than exactly 1.0.
		air.scaled = metaData.aircraftScale != 1.0f;
		air.metaData = metaData;
		air.normalBounds = ScaledBitmapDefinitions.createTexture(air.type.scaledWhite(metaData.aircraftScale));
		air.alternateBounds = ScaledBitmapDefinitions.createTexture(air.type.scaledColoured(metaData.aircraftScale));
		
		AirCraftTypeDef def = air.type;

		float scale = metaData.aircraftScale;

		Drawable white = def.scaledWhite(scale);

		// fetch collision circles
		HitCircle[][] shapes;
		// Each aircraft type selects hard-coded hit-shape data, and colour variants share a case.
		// Any type not listed throws IllegalArgumentException, which aborts layoutObjects. A new
		// AirCraftTypeDef value therefore needs a case here.
		switch (def) {
		case Heli:
			shapes = HitShapes.createCenteredShapes(90, 49, white, 82, 45,
					new float[]{65,23,13,52,22,19,37,23,11,21,23,5,11,16,5,11,29,5});
			break;
		case HeliMili:
			shapes = HitShapes.createCenteredShapes(103, 55, white, 94, 51,
					new float[]{70,26,10,48,26,22,17,26,9});
			break;
		case HeliMili_Yellow:
			shapes = HitShapes.createCenteredShapes(103, 55, white, 94, 51,
					new float[]{70,26,10,48,26,22,17,26,9});
			break;
		case HeliOldGreen:
			shapes = HitShapes.createCenteredShapes(90, 41, white, 82, 38,
					new float[]{59,20,17,42,20,17,16,18,9});
			break;
		case Zeppelin:
			shapes = HitShapes.createCenteredShapes(380, 324, white, 377, 316,
					new float[]{235,41,30,235,273,30,264,158,91,198,141,71,203,174,71,154,158,71,56,121,30,58,193,30});
			break;
		case PurpleTwoPropeller:
		case OrangeTwoPropeller:
		case DoctorTwoPropeller:
			shapes = HitShapes.createCenteredShapes(99, 118, white, 90, 108,
					new float[]{54,13,9,55,30,11,55,55,19,53,79,11,53,96,9,80,55,6,28,55,8,12,45,7,12,63,7});
			break;
		case BlackBird:
			shapes = HitShapes.createCenteredShapes(129, 107, white, 118, 98,
					new float[]{105,49,5,87,50,10,43,51,33,26,14,7,25,86,7});
			break;
		case B2:
			shapes = HitShapes.createCenteredShapes(129, 224, white, 117, 206,
					new float[]{30,37,25,58,103,41,30,169,25});
			break;
		case OrangeJetRaptor:
		case BlackJetRaptor:
			shapes = HitShapes.createCenteredShapes(110, 110, white, 100, 100,
					new float[]{86,50,6,37,50,29,31,9,6,31,86,6,15,31,6,15,68,6,70,48,11, });
			break;
		case OrangeJetFuture:
			shapes = HitShapes.createCenteredShapes(126, 106, white, 114, 95,
					new float[]{35,49,27,57,17,12,57,80,12,63,47,20,92,48,12});
			break;
		case Jumbo2Engine_Blue:
		case Jumbo2Engine_Purple:
		case Jumbo2Engine_Orange:
		case Jumbo2Engine_Yellow:
			shapes = HitShapes.createCenteredShapes(107, 116, white, 98, 106,
					new float[]{39,8,3,44,18,8,55,39,15,55,71,15,44,89,8,38,99,3,80,54,11,31,54,9,10,40,5,10,69,5,});
			break;
		case Jumbo4Engine_Blue:
		case Jumbo4Engine_Purple:
			// Unlike the other cases, this type builds its shapes through createShapes with inline
			// values rather than the centred form.
			shapes = HitShapes.createShapes(white, 107, 119,
					61,59.5f,22,59,25,
					12,59,93,12,30,59.5f,9,89,59.5f,8,52,
					12,4,52,108,4,20,46,7,20,74,7);
			break;
		case PurpleTailEngines:
		case OrangeTailEngines:
		case YellowTailEngines:
		case OrangeTailEnginesTooMuchFuelPlane:
			shapes = HitShapes.createCenteredShapes(96, 107, white, 88, 98, new float[]{
				33,11,7,36,50,31,32,88,7,76,49,7,
			});
			break;
		case BlueOldDoubleTail:
		case GreenOldDoubleTail:
			shapes = HitShapes.createCenteredShapes(85, 119, white, 78, 109,
					new float[]{48,12,6,43,55,26,48,98,6,12,37,6,11,71,6});
			break;
		case OrangeOldDoubleWing:
		case PurpleOldDoubleWing:
		case YellowOldDoubleWing:
			shapes = HitShapes.createCenteredShapes(74, 93, white, 68, 85,
					new float[]{40,14,10,38,44,23,40,72,10,10,35,6,10,52,6});
			break;
			
			
		default:
			throw new IllegalArgumentException(
					"must set coll circle: " + def +", " + white);
		}
		// These are assigned only after the switch succeeds. If it throws, the textures are
		// already set but collisionCircles stays null.
		air.collisionCircles = shapes;
		// The bounding radius of the collision circles.
		air.boundingRadius = HitShapes.boundingRadius(air.collisionCircles);
	}

	/**
	 * Returns the title string resolved once in the constructor.
	 */
	public final String getName() {
		return name;
	}
}
