/*
 * Builds a fixed catalogue of playable maps, each created in its own block of the static
 * initializer. Each block defines aircraft, groups them into air squadrons (ScaledBounds areas)
 * and ground squadrons (ScaledPoint spots), constructs the map with its images, price and
 * specials, then overrides schedules, spawn settings, signature and reward on the new object.
 * After every map exists, the initializer splits them into standard and bonus arrays, joins those
 * into allMaps, rejects duplicate ids and, in debug mode, validates each map's schedules. At
 * runtime getAircraftTypes lazily gathers the distinct aircraft across a map's squadrons, and
 * createController builds a MapLevel for the map by reflection.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import com.fourpixels.aircontrol2full.R;

import app.game.AirCraftDefinition;
import app.game.AppResources;
import app.game.ArrayTargetSet;
import app.game.DeviceInfo;
import app.game.MapLevel;
import app.game.MathUtil;
import app.game.Point2D;
import app.game.ScaledBounds;
import app.game.ScaledPoint;
import app.game.SpecialInstance;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.aircontrol.specials.SpecialType;

import java.lang.reflect.Constructor;
import java.util.LinkedHashSet;

public class MapMetaData {

	/**
	 * Not final, unlike the other catalogue fields, because it is assigned in one of two branches
	 * chosen by AppResources.isAmazon near the end of the static initializer.
	 */
	public static MapMetaData[] standardMaps;

	public static final MapMetaData canyon;
	public static final MapMetaData blueOcean;
	public static final MapMetaData greenRiver;
	public static final MapMetaData greenFields;
	public static final MapMetaData wheatFields;
	public static final MapMetaData snowCrash;
	public static final MapMetaData oasis;
	public static final MapMetaData desertForest;
	public static final MapMetaData summerFields;
	public static final MapMetaData iceLake;

	/**
	 * Always holds the three later maps; they are appended after the standard maps in allMaps.
	 */
	public static final MapMetaData[] bonusMaps;

	/**
	 * Concatenation of standardMaps then bonusMaps; its length is 7 or 10 depending on the
	 * platform flag.
	 */
	public static final MapMetaData[] allMaps;
	

	static {

		// green fields
		MapMetaData green;

		{
			// FREE makes the constructor set fullVersionOnly to false; FULL_ONLY sets it to true.
			PAID_TYPE paidType = PAID_TYPE.FREE;

			AirCraftDefinition bigModeleFour2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.Jumbo4Engine_1_55_Blue);
			
			AirCraftDefinition bigModeleFourOrange = new AirCraftDefinition(2.0f, 2,
					AirCraftTypeModel.JumboTwoEngine_2_4_Blue);
			

			AirCraftDefinition smallPlane2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.OrangePropeller1_1_05);

			AirCraftDefinition heli = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.Heli_0_81);

			// No specials are passed, so the varargs parameter arrives as an empty array and
			// specials has length zero for this map. The id 0 must differ from every other map's
			// id or class initialization fails at the duplicate check.
			green = new MapMetaData(
					0,
					"GreenFields",
					R.string.green_fields,
					ScaledBitmapDefinitions.Drawable.mapGreenFields,
					ScaledBitmapDefinitions.Drawable.miniatureGreenfields, 0,
					paidType);

			// height
			green.heightSchedule = new Point2D[] { new Point2D(0.0f, 6000),
					new Point2D(4.0f, 5000), new Point2D(9.0f, 3300),
					new Point2D(12.0f, 3000), new Point2D(17.0f, 2675), };

			// spawn
			green.spawnSchedule = new Point2D[] { new Point2D(0.0f, 3000),
					new Point2D(3.0f, 3000), new Point2D(6.0f, 6000),
					new Point2D(10.0f, 5000), new Point2D(20.0f, 3000), };

			// Replaces the default weights the constructor installed; this array also has eleven
			// entries.
			green.spawnWeights = new int[] { 3, 4, 5, 6, 8, 8, 12, 13, 13, 14,
					16 };

			// Lowers the constructor default of 40; minSpawnCount keeps its default of 10.
			green.maxSpawnCount = 30;

			ScaledBounds area1 = ScaledBounds.ofSize(480, 284, 178, 122, 0.0f,
					bigModeleFour2, bigModeleFourOrange);
			ScaledBounds area2 = ScaledBounds
					.ofSize(480, 440, 320, 85, -73.0f,
							smallPlane2);

			// getAircraftTypes walks this array first, so these squadrons' aircraft come first in
			// its result.
			green.airSquadrons = new ScaledBounds[] { area1, area2 };

			// A bare AirCraftDefinition is passed here, whereas other maps wrap theirs in an
			// ArrayTargetSet; getAircraftTypes reads either form through handler.getItems().
			green.groundSquadrons = new ScaledPoint[] { new ScaledPoint(480,
					592, 291, heli) };

			green.signature = "GAMES_ID_GREEN_FIELDS";
			green.reward = 400;
		}

		// A static final field can be assigned only once, so each map is built and configured
		// through a local and published only when its block is complete.
		greenFields = green;

		// canyon
		MapMetaData canyon1;

		{
			PAID_TYPE paidType = PAID_TYPE.FREE;

			AirCraftDefinition blueDoubleTail = new AirCraftDefinition(3.0f, 0,
					AirCraftTypeModel.BlueDoubleTail_2_0);

			AirCraftDefinition doubleWingPurple = new AirCraftDefinition(2.0f,
					0, AirCraftTypeModel.PurpleDoubleWing_1_4);
			
			AirCraftDefinition lowTail = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.PurplePropeller1_1_05);

			AirCraftDefinition greenHeli = new AirCraftDefinition(1.5f, 0,
					AirCraftTypeModel.HeliOldFashionGreen0_76);

			// The special's ball is used twice: it becomes a ground squadron target below and the
			// SpecialInstance itself is passed to the constructor, so both refer to the same
			// object.
			SpecialInstance zeppelin = new SpecialInstance(
					SpecialType.Zeppelin, new AirCraftDefinition(0, 0,
							AirCraftTypeModel.Zeppelin_0_55));

			// Configures the shared ball before it is wrapped in zeppelinAttack; the desert forest
			// map sets its own ball to a different position, (47, 78).
			zeppelin.ball.setPosition(new Point2D(1.0f, 0.0f));
			zeppelin.ball.snapRadiusOverride = 5.0f;

			ScaledBounds area1 = ScaledBounds.ofSize(480, 250, 284, 45, -85.0f,
					doubleWingPurple, lowTail);

			ScaledBounds area2 = ScaledBounds.ofSize(480, 582, 186, -46, 86f,
					blueDoubleTail);

			// One ArrayTargetSet instance backs both carrier1 and carrier2. getAircraftTypes
			// therefore meets greenHeli twice, and the set keeps it once.
			ArrayTargetSet carrierAttack = new ArrayTargetSet(greenHeli);

			ArrayTargetSet zeppelinAttack = new ArrayTargetSet(zeppelin.ball);

			ScaledPoint carrier1 = new ScaledPoint(480, 612, 275, carrierAttack);

			ScaledPoint carrier2 = new ScaledPoint(480, 222, 175, carrierAttack);

			ScaledPoint zeppelinPos = new ScaledPoint(480, 414, 241,
					zeppelinAttack);

			// Price 1000 with FREE access; zeppelin becomes the sole entry of specials.
			canyon1 = new MapMetaData(1, "Canyon", R.string.canyon,
					ScaledBitmapDefinitions.Drawable.mapRedDesert,
					ScaledBitmapDefinitions.Drawable.miniatureRedDesert, 1000,
					paidType, zeppelin);

			// The first coordinates ascend (0, 6, 9, 16, 19), as in every schedule in this file.
			canyon1.heightSchedule = new Point2D[] { new Point2D(0.0f, 5000),
					new Point2D(6.0f, 4100), new Point2D(9.0f, 3300),
					new Point2D(16.0f, 2800), new Point2D(19.0f, 2675), };

			canyon1.spawnSchedule = new Point2D[] { new Point2D(0.0f, 3000),
					new Point2D(7.0f, 5000), new Point2D(21.0f, 3000), };

			canyon1.groundSquadrons = new ScaledPoint[] { carrier1, carrier2,
					zeppelinPos };
			canyon1.airSquadrons = new ScaledBounds[] { area1, area2 };

			canyon1.signature = "GAMES_ID_CANYON";
			canyon1.reward = 350;
		}

		canyon = canyon1;

		MapMetaData cornfields;
		// cornfields
		{
			PAID_TYPE paidType = PAID_TYPE.FREE;

			
			
			AirCraftDefinition boeing = new AirCraftDefinition(2.0f, 2,
					AirCraftTypeModel.OrangeTailEngines_2_2);

			AirCraftDefinition bigModele = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.Jumbo4Engine_1_55_Blue);

			AirCraftDefinition airbus330 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.OrangeDoubleWing_1_2);

			AirCraftDefinition lightGreenHeli = new AirCraftDefinition(3.0f, 0,
					AirCraftTypeModel.HeliOldFashionGreen0_70);

			// Like the zeppelin, this special's ball is reused inside an air squadron below, so
			// its definition is listed by getAircraftTypes.
			SpecialInstance doctor = new SpecialInstance(SpecialType.Doctor,
					new AirCraftDefinition(0.0f, 0,
							AirCraftTypeModel.Doctor_1_05));

			ScaledBounds area1 = ScaledBounds.ofSize(480, 258, 264, 117, -31.0f,
					bigModele, doctor.ball);

			ScaledBounds area2 = ScaledBounds.ofSize(480, 540, 279, -29, -98f,
					airbus330, boeing);

			ScaledPoint carrier1 = new ScaledPoint(480, 322, 180, lightGreenHeli);

			ScaledPoint carrier2 = new ScaledPoint(480, 568, 225, lightGreenHeli);

			// The internal name and the wheatFields field differ from the local name cornfields;
			// code elsewhere sees only the former two.
			cornfields = new MapMetaData(2, "WheatFields", R.string.wheat_fields,
					ScaledBitmapDefinitions.Drawable.mapCornfields,
					ScaledBitmapDefinitions.Drawable.miniatureCornfields, 2000,
					paidType, doctor);

			cornfields.heightSchedule = new Point2D[] { new Point2D(0.0f, 5000),
					new Point2D(2.0f, 4100), new Point2D(5.0f, 3200),
					new Point2D(20.0f, 2300), };

			cornfields.spawnSchedule = new Point2D[] { new Point2D(0.0f, 3000),
					new Point2D(3.0f, 3000), new Point2D(6.0f, 5000),
					new Point2D(20.0f, 3200), };

			cornfields.spawnWeights = new int[] { 4, 4, 6, 6, 8, 10, 12, 13, 14,  15, 16 };

			
			cornfields.airSquadrons = new ScaledBounds[] { area1, area2 };
			cornfields.groundSquadrons = new ScaledPoint[] { carrier1,
					carrier2 };

			cornfields.signature = "GAMES_ID_WHEAT_FIELDS";
			
			cornfields.reward = 350;
		}
		// Published once the block finishes, as with every map.
		wheatFields = cornfields;

		// green river
		MapMetaData greenRiver1;

		{
			PAID_TYPE paidType = PAID_TYPE.FREE;

			AirCraftDefinition zero = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.BlackBird_3_0);

			AirCraftDefinition boeing = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.JumboTwoEngine_1_85_Orange);

			AirCraftDefinition airbus330 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.OrangeDoubleWing_1_0);

			AirCraftDefinition heli = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.HeliMili_0_9_Yellow);

			// The special carries its own aircraft definition, and its ball is also placed in
			// area1, so it is counted among the map's aircraft types.
			SpecialInstance speedy = new SpecialInstance(
					SpecialType.TooMuchFuelPlane, new AirCraftDefinition(0.0f,
							0, AirCraftTypeModel.BlackMiliJet2_1_85));

			ScaledBounds area1 = ScaledBounds.ofSize(480, 280, 194, 72, 74.0f,
					zero, speedy.ball);

			ScaledBounds area2 = ScaledBounds.ofSize(480, 539, 194, -59, 60.0f,
					boeing, airbus330);

			ScaledPoint carrier1 = new ScaledPoint(480, 371, 212, heli);

			// Price 6000 with FREE access; ice lake is the only other map at this price.
			greenRiver1 = new MapMetaData(3, "GreenRiver",
					R.string.green_river,
					ScaledBitmapDefinitions.Drawable.mapGreenRiver,
					ScaledBitmapDefinitions.Drawable.miniatureGreenRiver, 6000,
					paidType, speedy);

			greenRiver1.heightSchedule = new Point2D[] {
					new Point2D(0.0f, 4500), new Point2D(2.0f, 4000),
					new Point2D(9.0f, 3300), new Point2D(20.0f, 2500), };

			greenRiver1.spawnSchedule = new Point2D[] {
					new Point2D(0.0f, 3000), new Point2D(5.0f, 4500),
					new Point2D(20.0f, 3250), };

			greenRiver1.airSquadrons = new ScaledBounds[] { area1, area2 };
			greenRiver1.groundSquadrons = new ScaledPoint[] { carrier1 };

			greenRiver1.signature = "GAMES_ID_GREEN_RIVER";
			greenRiver1.reward = 300;
		}

		greenRiver = greenRiver1;

		MapMetaData blueOcean1;
		// blue ocean
		{
			// FULL_ONLY, so this map's fullVersionOnly is true; it is also left out of
			// standardMaps on the Amazon branch.
			PAID_TYPE paidType = PAID_TYPE.FULL_ONLY;

			AirCraftDefinition zero1 = new AirCraftDefinition(2.0f, 1,
					AirCraftTypeModel.OrangeMiliJet1_2_6);

			AirCraftDefinition zero2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.OrangeMiliJet2_1_85);

			AirCraftDefinition b2 = new AirCraftDefinition(1.4f, 3,
					AirCraftTypeModel.B2_1_25);
			// Overrides the scale the definition received from its constructor; ice lake reuses
			// this same value multiplied by 0.5 to fit that map's 0.5 aircraftScale.
			b2.scaleFactor = 1.4166666666f;

			SpecialInstance bird = new SpecialInstance(SpecialType.BlackBird,
					new AirCraftDefinition(0.0f, 0,
							AirCraftTypeModel.BlackBird_4_5));

			ScaledBounds area1 = ScaledBounds.ofSize(480, 293, 248, 77, 0.0f,
					b2, bird.ball);

			ScaledBounds area2 = ScaledBounds.ofSize(480, 466, 206, -58,
					27.0f, zero2, zero1);

			AirCraftDefinition heli = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.HeliMili_0_9_Green);

			// Shared by both carriers, as on the canyon map.
			ArrayTargetSet carrierAttack = new ArrayTargetSet(heli);

			ScaledPoint carrier1 = new ScaledPoint(480, 377, 220, carrierAttack);

			ScaledPoint carrier2 = new ScaledPoint(480, 520, 274, carrierAttack);

			blueOcean1 = new MapMetaData(4, "BlueOcean", R.string.blue_ocean,
					ScaledBitmapDefinitions.Drawable.mapCarrier,
					ScaledBitmapDefinitions.Drawable.miniatureCarrier, 0,
					paidType, bird);

			
			blueOcean1.spawnWeights = new int[] { 3, 4, 6, 7, 8, 9, 10, 11, 12,
					13, 16 };

			blueOcean1.heightSchedule = new Point2D[] {
					new Point2D(0.0f, 5500), new Point2D(3.0f, 4000),
					new Point2D(7.0f, 3100), new Point2D(16.0f, 2000),
					new Point2D(25.0f, 1800), };

			blueOcean1.spawnSchedule = new Point2D[] {
					new Point2D(0.0f, 3000), new Point2D(6.0f, 4500),
					new Point2D(22.0f, 3250), };

			blueOcean1.airSquadrons = new ScaledBounds[] { area1, area2 };
			blueOcean1.groundSquadrons = new ScaledPoint[] { carrier1, carrier2 };

			blueOcean1.signature = "GAMES_ID_BLUE_OCEAN";
			blueOcean1.reward = 300;
		}

		blueOcean = blueOcean1;

		// snow crash

		MapMetaData snowCrash1;
		{
			PAID_TYPE paidType = PAID_TYPE.FULL_ONLY;

			AirCraftDefinition zero = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.Jumbo4Engine_1_85_Purple);

			AirCraftDefinition b1 = new AirCraftDefinition(2.0f, 2,
					AirCraftTypeModel.JumboTwoEngine_2_4_Purple);

			AirCraftDefinition b2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.YellowDoubleWing_1_2);

			AirCraftDefinition heli = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.HeliOldFashionGreen0_76);

			ScaledBounds area1 = ScaledBounds.ofSize(480, 524, 288, -99, 0.0f,
					b1, zero);

			ScaledBounds area2 = ScaledBounds.ofSize(480, 374, 325, 83, -44.0f,
					b2);

			ScaledPoint carrier1 = new ScaledPoint(480, 408, 224, heli);

			// This special is created without an aircraft definition, so unlike the zeppelin or
			// doctor it adds nothing to any squadron.
			snowCrash1 = new MapMetaData(5, "SnowCrash", R.string.snow_crash,
					ScaledBitmapDefinitions.Drawable.mapSnow,
					ScaledBitmapDefinitions.Drawable.miniatureSnow, 0, paidType, new SpecialInstance(SpecialType.Static));
			
			snowCrash1.heightSchedule = new Point2D[] {
					new Point2D(0.0f, 4000), new Point2D(9.0f, 3000),
					new Point2D(20.0f, 2000), };

			snowCrash1.spawnSchedule = new Point2D[] {
					new Point2D(0.0f, 3000), new Point2D(9.0f, 4000),
					new Point2D(20.0f, 3000), };

			snowCrash1.airSquadrons = new ScaledBounds[] { area1, area2 };
			snowCrash1.groundSquadrons = new ScaledPoint[] { carrier1 };

			snowCrash1.signature = "GAMES_ID_SNOW_CRASH";
			snowCrash1.reward = 300;
		}

		snowCrash = snowCrash1;

		// oasis
		MapMetaData oasis1;

		{
			PAID_TYPE paidType = PAID_TYPE.FULL_ONLY;

			AirCraftDefinition zero = new AirCraftDefinition(2.0f, 2,
					AirCraftTypeModel.Jumbo4Engine_1_55_Blue);

			AirCraftDefinition b1 = new AirCraftDefinition(1.0f, 0,
					AirCraftTypeModel.OrangeTailEngines_1_6);

			AirCraftDefinition b2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.JumboTwoEngine_2_4_Blue);

			AirCraftDefinition doubleWing = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.OrangeDoubleWing_1_0);

			AirCraftDefinition heli = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.HeliOldFashionGreen0_70);

			ScaledBounds area1 = ScaledBounds.ofSize(480, 401, 178, 155, 32.0f,
					b2, zero);

			ScaledBounds area2 = ScaledBounds.ofSize(480, 441, 309, -102,
					-18f, b1, doubleWing);

			ScaledPoint carrier1 = new ScaledPoint(480, 422, 241, heli);

			// The DeathCloud special likewise has no definition and appears in no squadron.
			oasis1 = new MapMetaData(6, "Oasis", R.string.oasis,
					ScaledBitmapDefinitions.Drawable.mapYellowDesert,
					ScaledBitmapDefinitions.Drawable.miniatureYellowDesert, 0,
					paidType, new SpecialInstance(SpecialType.DeathCloud));

			
			// Thirteen weights, two more than the default array this replaces.
			oasis1.spawnWeights = new int[] { 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 16, 17, 18 };
			
			oasis1.heightSchedule = new Point2D[] {
					new Point2D(0.0f, 4000), new Point2D(7.0f, 3100),
					new Point2D(18.0f, 2000), };

			oasis1.spawnSchedule = new Point2D[] {
					new Point2D(0.0f, 3000), new Point2D(7.0f, 4500),
					new Point2D(18.0f, 3250), };

			oasis1.airSquadrons = new ScaledBounds[] { area1, area2 };
			oasis1.groundSquadrons = new ScaledPoint[] { carrier1 };

			oasis1.signature = "GAMES_ID_OASIS";
			oasis1.reward = 300;
		}

		oasis = oasis1;
		
		MapMetaData hdFields;
		{
			PAID_TYPE paidType = PAID_TYPE.FREE;

			// The fourth argument 0.6f matches the aircraftScale of 0.6f set on this map below.
			AirCraftDefinition zero = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.GreenDoubleTail_2_0, 0.6f);

			AirCraftDefinition b1 = new AirCraftDefinition(2.0f, 2,
					AirCraftTypeModel.PurpleTailEngines_2_0, 0.6f);

			AirCraftDefinition b2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.PurpleDoubleWing_1_2, 0.6f);

			AirCraftDefinition heli = new AirCraftDefinition(3.0f, 0,
					AirCraftTypeModel.HeliOldFashionGreen0_65, 0.6f);

			// This map has four air areas and three ground spots, more than each of the earlier
			// maps.
			ScaledBounds area1 = ScaledBounds.ofSize(480, 137, 360, 11, -32.0f, zero);

			ScaledBounds area2 = ScaledBounds.ofSize(480, 246, 221, -19, -6f, b2, b1);

			
			ScaledPoint carrier1 = new ScaledPoint(480, 225, 186, heli);
			ScaledPoint carrier2 = new ScaledPoint(480, 119, 298, heli);
			
			AirCraftDefinition zero3 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.OrangePropeller1_1_05, 0.6f);

			AirCraftDefinition zero2 = new AirCraftDefinition(2.0f, 2,
					AirCraftTypeModel.JumboTwoEngine_2_4_Blue, 0.6f);


			AirCraftDefinition b3 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.Jumbo4Engine_1_55_Blue, 0.6f);

			AirCraftDefinition heli2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.Heli_0_81, 0.6f);
			
			ScaledBounds area3 = ScaledBounds.ofSize(480, 545, 95, 29, 15.0f, b3, zero2);

			ScaledBounds area4 = ScaledBounds.ofSize(480, 590, 214, 24, -6f, zero3);

			ScaledPoint carrier3 = new ScaledPoint(480, 680, 240, heli2);


			// Id 7, price 0 and no specials, so specials is an empty array.
			hdFields = new MapMetaData(7, "SummerFields", R.string.summer_fields, ScaledBitmapDefinitions.Drawable.mapHdGreenCornFields_60, ScaledBitmapDefinitions.Drawable.miniatureHdGreenCorn, 0, paidType); 
			
			hdFields.spawnWeights = new int[] { 3, 4, 6, 7, 8, 9, 10, 11, 12 };

			// Only two points, at 0 and 20.
			hdFields.heightSchedule = new Point2D[] {
					new Point2D(0.0f, 4500), new Point2D(20.0f, 2650),};

			hdFields.spawnSchedule = new Point2D[] {
					new Point2D(0.0f, 3000), new Point2D(5.0f, 5000), new Point2D(11.0f, 3500)};
			
			// Overrides the field default of 1.0f for this map only.
			hdFields.aircraftScale = 0.6f;
			
			hdFields.airSquadrons = new ScaledBounds[] { area1, area2, area3, area4 };
			hdFields.groundSquadrons = new ScaledPoint[] { carrier1, carrier2, carrier3 };
			
			hdFields.signature = "GAMES_ID_SUMMER_FIELDS";
			hdFields.reward = 300;
		}
		
		summerFields = hdFields;
		
		// ice lake
		MapMetaData iceLake1;
		{
			PAID_TYPE paidType = PAID_TYPE.FREE;

			AirCraftDefinition zero1 = new AirCraftDefinition(2.0f, 1,
					AirCraftTypeModel.OrangeMiliJet1_2_6, 0.5f);

			AirCraftDefinition zero2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.OrangeMiliJet2_1_85, 0.5f);

			AirCraftDefinition b2 = new AirCraftDefinition(1.4f, 3,
					AirCraftTypeModel.B2_1_25, 0.5f);
			// 1.4166666666f times 0.5f gives about 0.7083; the product is computed in float.
			b2.scaleFactor = 1.4166666666f * 0.5f;

			SpecialInstance bird = new SpecialInstance(SpecialType.BlackBird,
					new AirCraftDefinition(0.0f, 0,
							AirCraftTypeModel.BlackBird_4_5, 0.5f));

			// The bounds and points of this map and desert forest take 1140 as their first
			// argument where earlier maps take 480.
			ScaledBounds area1 = ScaledBounds.ofSize(1140, 438, 351, 63, 20.0f, b2, bird.ball);

			ScaledBounds area2 = ScaledBounds.ofSize(1140, 658, 367, -52, 6f, zero2, zero1);

			AirCraftDefinition heli = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.HeliMili_0_9_Green);

			// One target set shared by carrier1 and carrier2, so getAircraftTypes lists heli once.
			ArrayTargetSet carrierAttack = new ArrayTargetSet(heli);

			ScaledPoint carrier1 = new ScaledPoint(1140, 543, 350, carrierAttack);

			ScaledPoint carrier2 = new ScaledPoint(1140, 696, 467, carrierAttack);

			
			
			
			AirCraftDefinition bigModeleFour2Purple = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.Jumbo4Engine_1_85_Purple, 0.6f);
			
			AirCraftDefinition bigModeleFourOrangePurple = new AirCraftDefinition(2.0f, 2,
					AirCraftTypeModel.JumboTwoEngine_2_4_Purple, 0.6f);
			

			AirCraftDefinition biPlanePurple = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.YellowDoubleWing_1_2, 0.6f);

			AirCraftDefinition yellowHeli = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.HeliOldFashionGreen0_76, 0.6f);

			ScaledBounds area3 = ScaledBounds.ofSize(1140, 1538, 563, -52, 49, bigModeleFourOrangePurple, bigModeleFour2Purple);

			ScaledBounds area4 = ScaledBounds.ofSize(1140, 1421, 745, 20, -59, biPlanePurple);

			ScaledPoint carrier3 = new ScaledPoint(1140, 1360, 611, yellowHeli);

			// Two specials are passed, so specials has length two: a definition-less Static
			// instance and bird, whose ball is also in area1.
			iceLake1 = new MapMetaData(8, "Ice Lake", R.string.ice_lake,
					ScaledBitmapDefinitions.Drawable.mapHdSnowCarrier, ScaledBitmapDefinitions.Drawable.miniatureHdSnowCarrier, 6000,
					paidType, new SpecialInstance(SpecialType.Static), bird);

			
			// Nine weights, shorter than the default eleven.
			iceLake1.spawnWeights = new int[] { 3, 4, 6, 7, 8, 9, 10, 11, 12 };
			
			iceLake1.heightSchedule = new Point2D[] {
					new Point2D(0.0f, 4500), new Point2D(20.0f, 3000),};

			iceLake1.spawnSchedule = new Point2D[] {
					new Point2D(0.0f, 3000), new Point2D(5.0f, 5000), new Point2D(11.0f, 3500)};
			
			// Paired with the 0.5f argument on most of this map's definitions.
			iceLake1.aircraftScale = 0.5f;
			
			iceLake1.airSquadrons = new ScaledBounds[] { area1, area2, area3, area4 };
			iceLake1.groundSquadrons = new ScaledPoint[] { carrier1, carrier2, carrier3 };
			
			iceLake1.signature = "GAMES_ID_ICE_LAKE";
			iceLake1.reward = 300;
		}

		iceLake = iceLake1;

		
		// desert forest
		MapMetaData desertForest1;
		{
			PAID_TYPE paidType = PAID_TYPE.FULL_ONLY;

			AirCraftDefinition blueDoubleTail = new AirCraftDefinition(3.0f, 0,
					AirCraftTypeModel.BlueDoubleTail_2_0, 0.5f);

			AirCraftDefinition doubleWingPurple = new AirCraftDefinition(2.0f,
					0, AirCraftTypeModel.PurpleDoubleWing_1_4, 0.5f);
			
			AirCraftDefinition lowTail = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.PurplePropeller1_1_05, 0.5f);

			AirCraftDefinition greenHeli = new AirCraftDefinition(1.5f, 0,
					AirCraftTypeModel.HeliOldFashionGreen0_76, 0.5f);

			SpecialInstance zeppelin = new SpecialInstance(
					SpecialType.Zeppelin, new AirCraftDefinition(0, 0,
							AirCraftTypeModel.Zeppelin_0_55, 0.5f));

			// Position differs from the canyon zeppelin's (1, 0); snapRadiusOverride matches it at
			// 5.
			zeppelin.ball.setPosition(new Point2D(47.0f, 78.0f));
			zeppelin.ball.snapRadiusOverride = 5.0f;

			
			// Declared as area2 before area1, and airSquadrons lists area2 first, so its aircraft
			// lead getAircraftTypes' order.
			ScaledBounds area2 = ScaledBounds.ofSize(1140, 352, 444, 50, 0f, doubleWingPurple, lowTail);

			ScaledBounds area1 = ScaledBounds.ofSize(1140, 656, 749, -50, 0.0f, blueDoubleTail);

			ArrayTargetSet carrierAttack = new ArrayTargetSet(greenHeli);

			ArrayTargetSet zeppelinAttack = new ArrayTargetSet(zeppelin.ball);

			ScaledPoint carrier1 = new ScaledPoint(1140, 572, 833, carrierAttack);

			ScaledPoint carrier2 = new ScaledPoint(1140, 455, 350, carrierAttack);

			ScaledPoint zeppelinPos = new ScaledPoint(1140, 494, 598,
					zeppelinAttack);
			
			AirCraftDefinition zero3 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.BlackBird_3_0, 0.5f);

			AirCraftDefinition zero2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.JumboTwoEngine_1_85_Yellow, 0.5f);


			AirCraftDefinition zero1 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.YellowTailEngines_1_0, 0.5f);

			AirCraftDefinition heli2 = new AirCraftDefinition(2.0f, 0,
					AirCraftTypeModel.HeliMili_0_9_Yellow, 0.5f);

			// A second TooMuchFuelPlane special, scaled by 0.5f; its ball joins area3 and it is
			// passed to the constructor.
			SpecialInstance beater = new SpecialInstance(SpecialType.TooMuchFuelPlane, new AirCraftDefinition(0.0f, 0,
					AirCraftTypeModel.BlackMiliJet2_1_85, 0.5f));

			ScaledBounds area3 = ScaledBounds.ofSize(1140, 1478, 732, 43, -41, zero3, beater.ball);

			ScaledBounds area4 = ScaledBounds.ofSize(1140, 1477, 409, 49, 46, zero2, zero1);

			ScaledPoint carrier3 = new ScaledPoint(1140, 1503, 617, heli2);

			
			// Two specials, zeppelin and beater, both of which also appear inside squadrons.
			desertForest1 = new MapMetaData(9, "DesertForest", R.string.spring_desert,
					ScaledBitmapDefinitions.Drawable.mapHdDesertForest,
					ScaledBitmapDefinitions.Drawable.miniatureHdDesertForest, 0,
					paidType, zeppelin, beater);

			desertForest1.spawnWeights = new int[] { 3, 4, 6, 7, 8, 9, 10, 11, 12 };
			
			desertForest1.heightSchedule = new Point2D[] { new Point2D(0.0f, 4500),
					new Point2D(20.0f, 3000)};

			desertForest1.spawnSchedule = new Point2D[] { new Point2D(0.0f, 3000),
					new Point2D(5.0f, 5000), new Point2D(11.0f, 3500) };

			// Overrides the default 1.0f, as on the other two bonus maps.
			desertForest1.aircraftScale = 0.5f;
			
			desertForest1.groundSquadrons = new ScaledPoint[] { carrier1, carrier2,
					zeppelinPos, carrier3 };
			desertForest1.airSquadrons = new ScaledBounds[] { area2, area1, area3, area4 };

			desertForest1.signature = "GAMES_ID_DESERT_FOREST";
			desertForest1.reward = 300;
		}

		desertForest = desertForest1;
		
		
		// On the Amazon branch only four standard maps are listed, so greenRiver, blueOcean and
		// snowCrash are still built but never reach standardMaps or allMaps.
		if (AppResources.isAmazon) {
			standardMaps = new MapMetaData[] { greenFields, canyon, wheatFields, oasis };
			}	else {
				// The locals greenRiver1, blueOcean1 and snowCrash1 are the same objects as the
				// corresponding static fields.
				standardMaps = new MapMetaData[] { greenFields, canyon, wheatFields,
						greenRiver1, blueOcean1, snowCrash1, oasis };

					
		}
		
		// Built the same way on both platforms.
		bonusMaps = new MapMetaData[] { hdFields, iceLake, desertForest };


		// With seven standard and three bonus maps the array has ten slots and the bonus maps
		// occupy indices 7 to 9; on Amazon it has seven slots and they occupy 4 to 6.
		allMaps = new MapMetaData[standardMaps.length + bonusMaps.length];
		for (int i = 0; i < standardMaps.length; i++) {
			allMaps[i] = standardMaps[i];
		}
		for (int i = 0; i < bonusMaps.length; i++) {
			allMaps[i + standardMaps.length] = bonusMaps[i];
		}
		
		// Compares every pair once; with ids 0 to 9 on ten maps this runs 45 comparisons. The
		// message reports array positions, not the ids themselves.
		for (int i = 0; i < allMaps.length; i++) {
			for (int j = i + 1; j < allMaps.length; j++) {
				if (allMaps[i].uniqueId == allMaps[j].uniqueId) {
					// Throwing from a static initializer makes class initialization fail, so a
					// duplicate id stops any use of MapMetaData.
					throw new IllegalStateException("Bad map ids " + i + ", " 
							+ j);
				}
			}
		}
		
		// Schedule validation runs only in debug builds; each schedule is paired with a fixed
		// label string.
		if (DeviceInfo.instance.debug) {
			for (int i = 0; i < allMaps.length; i++) {
				MapMetaData m = allMaps[i];
				MathUtil.validatePoints(m.heightSchedule, "aCr");
				MathUtil.validatePoints(m.spawnSchedule, "wInt");
			}	
		}

	}


	/**
	 * Used only by the constructor to derive fullVersionOnly.
	 */
	enum PAID_TYPE {
		FREE, FULL_ONLY
	};

	public final String name;
	public final int titleResId;
	public final Drawable mapImage;
	public final Drawable miniatureImage;
	/**
	 * 1.0f unless a map block overrides it; only the three bonus maps do.
	 */
	public float aircraftScale = 1.0f;

	/**
	 * Must be distinct across allMaps; the static initializer enforces this.
	 */
	public final int uniqueId;
	/**
	 * Assigned after construction by every map block.
	 */
	public String signature;
	/**
	 * Cache for getAircraftTypes; stays null until its first call.
	 */
	private AirCraftDefinition[] uniqueAircraft = null;

	/**
	 * On the first call, collects each AirCraftDefinition from every air squadron's handler, then
	 * every ground squadron's, into a LinkedHashSet that drops repeats and keeps first-seen order;
	 * later calls return the same cached array. Both squadron arrays must be set before the first
	 * call, and replacing them afterwards does not change the cached result.
	 */
	public final AirCraftDefinition[] getAircraftTypes() {
		if (uniqueAircraft == null) {
			LinkedHashSet<AirCraftDefinition> set = new LinkedHashSet<AirCraftDefinition>();
			for (ScaledBounds squad : airSquadrons) {
				for (AirCraftDefinition model : squad.handler.getItems()) {
					set.add(model);
				}
			}
			for (ScaledPoint point : groundSquadrons) {
				for (AirCraftDefinition model : point.handler.getItems()) {
					set.add(model);
				}
			}
			// The array is sized exactly to the set, so it has no trailing nulls.
			uniqueAircraft = set.toArray(new AirCraftDefinition[set.size()]);
		}
		return uniqueAircraft;
	}

	/**
	 * Not set by the constructor; null until a map block assigns it, and the debug check reads it.
	 */
	public Point2D[] heightSchedule;

	public Point2D[] spawnSchedule;

	/**
	 * Like groundSquadrons, these must be assigned before getAircraftTypes is first called.
	 */
	public ScaledBounds[] airSquadrons;
	public ScaledPoint[] groundSquadrons;

	/**
	 * The constructor always sets this to MapLevel.class.
	 */
	private final Class<? extends MapLevel> controllerClass;
	/**
	 * The varargs array passed to the constructor, stored as received; empty when no specials are
	 * given.
	 */
	public final SpecialInstance[] specials;
	
	/**
	 * Mutable, set by each map block after construction.
	 */
	public int reward;
	
	public final int price;
	
	/**
	 * Stays at the constructor default of 10 for every map.
	 */
	public int minSpawnCount;
	public int maxSpawnCount;
	/**
	 * Each map gets its own array from the constructor, which some map blocks then replace.
	 */
	public int[] spawnWeights;

	public final boolean fullVersionOnly;

	/**
	 * Package-private, so maps can only be created within this package. It fills only the final
	 * fields and defaults; schedules, squadrons, signature and reward are left for the caller to
	 * assign.
	 */
	MapMetaData(int uniqueId, String internalName, int titleResId,
			Drawable mapImage, Drawable mapMiniature, int price,
			PAID_TYPE paidType, SpecialInstance... specials) {
		this.name = internalName;
		this.titleResId = titleResId;
		this.mapImage = mapImage;
		this.uniqueId = uniqueId;
		this.controllerClass = MapLevel.class;
		this.miniatureImage = mapMiniature;
		this.specials = specials;
		this.price = price;
		this.fullVersionOnly = paidType == PAID_TYPE.FULL_ONLY;
		this.minSpawnCount = 10;
		this.maxSpawnCount = 40;
		// A new array per instance, so changing one map's weights in place does not affect the
		// others.
		this.spawnWeights = new int[] { 4, 4, 6, 6, 8, 10, 12, 13, 14,  15, 16 };
	}

	/**
	 * getConstructor finds only public constructors, so MapLevel needs a public constructor taking
	 * a MapMetaData. Each call creates a new controller, and any reflective failure, including an
	 * exception thrown inside that constructor, is rethrown wrapped in a RuntimeException.
	 */
	@SuppressWarnings("unchecked")
	public final MapLevel createController() {
		try {
			Constructor<MapLevel> constructor = (Constructor<MapLevel>) controllerClass
					.getConstructor(MapMetaData.class);
			return constructor.newInstance(this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Includes only the id, title resource and miniature image, not the name or the squadrons.
	 */
	@Override
	public String toString() {
		return "MapMetaData [uniqueId=" + uniqueId 
				+ ", titleResId=" + titleResId
				+ ", mapMiniature=" + miniatureImage + "]";
	}
}
