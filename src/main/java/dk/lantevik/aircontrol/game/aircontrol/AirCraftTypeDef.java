/*
 * Defines each aircraft variant as an enum constant that carries its coloured, white and
 * silhouette drawables, a turn speed, an optional rotor drawable and a string resource id for its
 * display name. Constants pass only the values that differ from the defaults. The shorter
 * constructors fill in a turn speed of 10 and a null rotor, then delegate to the six-argument
 * constructor, which assigns every field. scaledColoured and scaledWhite hand one of a constant's
 * drawables to scaleDrawable. That method maps the drawable to a pre-scaled variant through two
 * fixed switch tables, one for scale 0.6 and one for 0.5, while a scale of exactly 1 returns the
 * drawable unchanged.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import static dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable.*;

import app.game.DebugLog;
import app.game.DeviceInfo;
import app.game.ExceptionHandler;

import com.fourpixels.aircontrol2full.R;
import com.google.common.collect.Maps;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

import java.util.HashMap;

/**
 * Several constants share drawables or a name resource, so no single field identifies a constant;
 * code that needs the exact variant must compare the constant itself.
 */
public enum AirCraftTypeDef {
	/**
	 * FLY_DOCTOR_C is passed as both the coloured and the white drawable, so scaledWhite and
	 * scaledColoured return the same drawable for this constant at any scale.
	 */
	DoctorTwoPropeller(FLY_DOCTOR_C, FLY_DOCTOR_C, SILHOUTTE_PROPELLER, R.string.doctor_planes),
	OrangeTwoPropeller(FLY_TWO_PROPELLER, FLY_TWO_PROPELLER_W, SILHOUTTE_PROPELLER, R.string.douglas_planes),
	PurpleTwoPropeller(FLY_TWO_PROPELLER_PURPLE, FLY_TWO_PROPELLER_PURPLE_W, SILHOUTTE_PROPELLER, R.string.douglas_planes),
	Jumbo2Engine_Blue(FLY_JUMBO_TWO_ENGINES, FLY_JUMBO_TWO_ENGINES_W, SILHOUTTE_JUMBO_TWO_ENGINE, R.string.b_777),
	Jumbo2Engine_Purple(FLY_JUMBO_TWO_ENGINES_PURPLE, FLY_JUMBO_TWO_ENGINES_PURPLE_W, SILHOUTTE_JUMBO_TWO_ENGINE, R.string.b_777),
	Jumbo2Engine_Orange(FLY_JUMBO_TWO_ENGINES_ORANGE, FLY_JUMBO_TWO_ENGINES_ORANGE_W, SILHOUTTE_JUMBO_TWO_ENGINE, R.string.b_777),
    Jumbo2Engine_Yellow(FLY_JUMBO_TWO_ENGINES_YELLOW, FLY_JUMBO_TWO_ENGINES_YELLOW_W, SILHOUTTE_JUMBO_TWO_ENGINE, R.string.b_777),
	Jumbo4Engine_Blue(FLY_JUMBO_FOUR_ENGINES, FLY_JUMBO_FOUR_ENGINES_W, SILHOUTTE_JUMBO_FOUR_ENGINE, R.string.b_747),
	Jumbo4Engine_Purple(FLY_JUMBO_FOUR_ENGINES_PURPLE, FLY_JUMBO_FOUR_ENGINES_PURPLE_W, SILHOUTTE_JUMBO_FOUR_ENGINE, R.string.b_747),
	/**
	 * Passing both a turn speed and a rotor selects the six-argument constructor directly. Only
	 * four constants supply a rotor: Heli, HeliMili, HeliMili_Yellow and HeliOldGreen. Every other
	 * constant ends up with a null rotor, so rotor must be null-checked before use.
	 */
	Heli(HELI, HELI_W, SILHOUTTE_HELI, 10.5f, ROTOR1, R.string.helicopters),
	/**
	 * The int 18 widens to float, so this resolves to the float turn-speed constructor and
	 * BlackBird gets turnspeed 18.0 and a null rotor.
	 */
	BlackBird(FLY_BLACKBIRD, FLY_BLACKBIRD_W, SILHOUTTE_BLACKBIRD, 18, R.string.blackbirds),
	/**
	 * A turn speed of 0.3 is far below the default of 10 used by constants that give no speed.
	 */
	Zeppelin(FLY_ZEPPELIN,FLY_ZEPPELIN_W,SILHOUTTE_ZEPPELIN,0.3f, R.string.zeppelins),
	/**
	 * ROTOR2 has no case in either table of scaleDrawable, so scaling this rotor at any scale
	 * other than 1 throws on a non-debug device.
	 */
	HeliMili(FLY_HELI_MILI, FLY_HELI_MILI_W, SILHOUTTE_HELI_MILI, 19, ROTOR2, R.string.choppers),
    HeliMili_Yellow(FLY_HELI_MILI_YELLOW, FLY_HELI_MILI_YELLOW_W, SILHOUTTE_HELI_MILI, 19, ROTOR2, R.string.choppers),
	OrangeJetFuture(FLY_JET_FUTURE, FLY_JET_FUTURE_W, SILHOUTTE_JET_FUTURE, 15f, R.string.mig_jets),
	OrangeJetRaptor(FLY_JET_RAPTOR, FLY_JET_RAPTOR_W, SILHOUTTE_JET_RAPTOR, 11f, R.string.raptors),
	BlackJetRaptor(FLY_JET_RAPTOR_BLACK, FLY_JET_RAPTOR_BLACK_W, SILHOUTTE_JET_RAPTOR, 11f, R.string.raptors),
	B2(FLY_B2, FLY_B2_W, SILHOUTTE_B2, 30f, R.string.b2s),
	BlueOldDoubleTail(FLY_OLD_DOUBLE_TAIL, FLY_OLD_DOUBLE_TAIL_W, SILHOUTTE_OLD_DOUBLE_TAIL, R.string.p_38_lightning),
    GreenOldDoubleTail(FLY_OLD_DOUBLE_TAIL_GREEN, FLY_OLD_DOUBLE_TAIL_GREEN_W, SILHOUTTE_OLD_DOUBLE_TAIL, R.string.p_38_lightning),
	OrangeOldDoubleWing(FLY_OLD_DOUBLE_WING, FLY_OLD_DOUBLE_WING_W, SILHOUTTE_OLD_DOUBLE_WINGS, R.string.double_deckers),
	PurpleOldDoubleWing(FLY_OLD_DOUBLE_WING_PURPLE, FLY_OLD_DOUBLE_WING_PURPLE_W, SILHOUTTE_OLD_DOUBLE_WINGS, R.string.double_deckers),
    YellowOldDoubleWing(FLY_OLD_DOUBLE_WING_YELLOW, FLY_OLD_DOUBLE_WING_YELLOW_W, SILHOUTTE_OLD_DOUBLE_WINGS, R.string.double_deckers),
	PurpleTailEngines(FLY_TAIL_ENGINES_PURPLE, FLY_TAIL_ENGINES_PURPLE_W, SILHOUTTE_TAIL_ENGINE, R.string.b_717),
	OrangeTailEngines(FLY_TAIL_ENGINES, FLY_TAIL_ENGINES_W, SILHOUTTE_TAIL_ENGINE, R.string.b_717),
    YellowTailEngines(FLY_TAIL_ENGINES_YELLOW, FLY_TAIL_ENGINES_YELLOW_W, SILHOUTTE_TAIL_ENGINE, R.string.b_717),
	/**
	 * Uses exactly the same three drawables as OrangeTailEngines; only the name resource tells the
	 * two apart.
	 */
	OrangeTailEnginesTooMuchFuelPlane(FLY_TAIL_ENGINES, FLY_TAIL_ENGINES_W, SILHOUTTE_TAIL_ENGINE, R.string.overfueled_planes),
	HeliOldGreen(HELI_OLD, HELI_OLD_W, SILHOUTTE_HELI_OLD, 10.5f, ROTOR1, R.string.helicopters),
	/**
	 * The lone semicolon ends the constant list so that fields and constructors can follow.
	 */
	;

    /**
     * Full-colour sprite; this is the value passed to scaleDrawable by scaledColoured.
     */
    public final Drawable drawablesColoured;
    /**
     * White sprite; filled from the constructor's second argument, despite that parameter being
     * named drawColor.
     */
    public final Drawable drawablesWhite;
    /**
     * Never passed through scaleDrawable in this enum, so callers get it at its stored size only.
     */
    public final Drawable drawableSilhouette;
    /**
     * Defaults to 10 when a constant gives no value.
     */
    public final float turnspeed;
    /**
     * Null for every constant that does not pass a rotor.
     */
    public final Drawable rotor;
    /**
     * Android string resource id; several constants share the same id, so it is not unique per
     * constant.
     */
    public final int nameResId;

    /**
     * This call resolves to the (Drawable, Drawable, Drawable, float, int) overload, which in turn
     * supplies a null rotor. The result is turnspeed 10, no rotor and the given name id.
     */
    AirCraftTypeDef(final Drawable draw, final Drawable drawColor, Drawable silhoutte, int nameId) {
		this(draw, drawColor,silhoutte,10f, nameId);
	}

	AirCraftTypeDef(final Drawable draw, final Drawable drawColor, Drawable silhoutte, float turnspeed, String debugName) {
		this(draw, drawColor, silhoutte, turnspeed, null, 3);
	}

    /**
     * Supplies a null rotor and forwards everything else unchanged.
     */
    AirCraftTypeDef(final Drawable draw, final Drawable drawColor, Drawable silhoutte, float turnspeed, int nameId) {
        this(draw, drawColor, silhoutte, turnspeed, null, nameId);
    }

	/**
	 * This is the only constructor that assigns fields; every other overload ends here. Because
	 * all fields are final, each must be set exactly once on this path.
	 */
	AirCraftTypeDef(final Drawable draw, final Drawable drawColor, Drawable silhoutte, float turnspeed,final Drawable rotor, int nameId) {
		this.drawablesColoured = draw;
		this.drawablesWhite= drawColor;
		this.drawableSilhouette = silhoutte;
		this.turnspeed=turnspeed;
		this.rotor=rotor;
        this.nameResId = nameId;
	}

    /**
     * Gives a rotor with the default turn speed of 10.
     */
    AirCraftTypeDef(final Drawable draw, final Drawable drawColor, Drawable silhoutte, Drawable rotor, int nameId) {
        this(draw, drawColor, silhoutte, 10f, rotor, nameId);
    }

    /**
     * Example: OrangeTwoPropeller.scaledColoured(0.6f) switches on FLY_TWO_PROPELLER and returns
     * FLY_TWO_PROPELLER_HD60; with 1.0f it returns FLY_TWO_PROPELLER itself.
     */
    public Drawable scaledColoured(final float scale) {
		return scaleDrawable(scale, this.drawablesColoured);
	}

	/**
	 * Example: OrangeTwoPropeller.scaledWhite(0.5f) returns FLY_TWO_PROPELLER_W_HD50.
	 */
	public Drawable scaledWhite(final float scale) {
		return scaleDrawable(scale, this.drawablesWhite);
	}

    /**
     * The scale checks use exact float equality, so only the literals 1.0f, 0.6f and 0.5f hit
     * their intended paths. A computed value such as 0.6000001f is treated as unexpected,
     * reported, and then looked up in the 0.5 table. Any scale other than 1 with a null drawable
     * throws a NullPointerException, because the language rejects switching on a null enum.
     */
    public static Drawable scaleDrawable(final float scale, final Drawable drawable) {
        // Scale 1 bypasses both tables, so even drawables with no table entry, such as ROTOR2, are
        // returned without error.
        if (scale != 1.0f) {
            //hd
            if (scale == 0.6f) {
                // A drawable with no case here (the rotor 2 drawable, for example)
                // reaches the default branch. Any new drawable that can be scaled must be added to
                // this table and to the 0.5 table.
                switch (drawable) {
                    // Each case maps an unscaled drawable to its HD60 counterpart with the same
                    // base name, e.g. HELI_OLD_W to HELI_OLD_W_HD60.
                    case HELI_OLD_W:
                        return HELI_OLD_W_HD60;
                    case HELI_OLD:
                        return HELI_OLD_HD60;
                    case HELI_W:
                        return HELI_W_HD60;
                    case HELI:
                        return HELI_HD60;
                    case FLY_HELI:
                        return FLY_HELI_HD60;
                    case FLY_BLACKBIRD_W:
                        return FLY_BLACKBIRD_W_HD60;
                    case FLY_BLACKBIRD:
                        return FLY_BLACKBIRD_HD60;
                    case FLY_DOCTOR_C:
                        return FLY_DOCTOR_C_HD60;
                    case FLY_TWO_PROPELLER_PURPLE_W:
                        return FLY_TWO_PROPELLER_PURPLE_W_HD60;
                    case FLY_TWO_PROPELLER_PURPLE:
                        return FLY_TWO_PROPELLER_PURPLE_HD60;
                    case FLY_TWO_PROPELLER_W:
                        return FLY_TWO_PROPELLER_W_HD60;
                    case FLY_TWO_PROPELLER:
                        return FLY_TWO_PROPELLER_HD60;
                    case FLY_JUMBO_FOUR_ENGINES_W:
                        return FLY_JUMBO_FOUR_ENGINES_W_HD60;
                    case FLY_JUMBO_FOUR_ENGINES:
                        return FLY_JUMBO_FOUR_ENGINES_HD60;
                    case FLY_JUMBO_FOUR_ENGINES_PURPLE_W:
                        return FLY_JUMBO_FOUR_ENGINES_PURPLE_W_HD60;
                    case FLY_JUMBO_FOUR_ENGINES_PURPLE:
                        return FLY_JUMBO_FOUR_ENGINES_PURPLE_HD60;
                    case FLY_JUMBO_TWO_ENGINES:
                        return FLY_JUMBO_TWO_ENGINES_HD60;
                    case FLY_JUMBO_TWO_ENGINES_W:
                        return FLY_JUMBO_TWO_ENGINES_W_HD60;
                    case FLY_JUMBO_TWO_ENGINES_PURPLE:
                        return FLY_JUMBO_TWO_ENGINES_PURPLE_HD60;
                    case FLY_JUMBO_TWO_ENGINES_PURPLE_W:
                        return FLY_JUMBO_TWO_ENGINES_PURPLE_W_HD60;
                    case FLY_JUMBO_TWO_ENGINES_ORANGE:
                        return FLY_JUMBO_TWO_ENGINES_ORANGE_HD60;
                    case FLY_JUMBO_TWO_ENGINES_ORANGE_W:
                        return FLY_JUMBO_TWO_ENGINES_ORANGE_W_HD60;
                    case FLY_B2:
                        return FLY_B2_HD60;
                    case FLY_B2_W:
                        return FLY_B2_W_HD60;
                    case FLY_HELI_MILI:
                        return FLY_HELI_MILI_HD60;
                    case FLY_HELI_MILI_W:
                        return FLY_HELI_MILI_W_HD60;
                    case FLY_JET_FUTURE:
                        return FLY_JET_FUTURE_HD60;
                    case FLY_JET_FUTURE_W:
                        return FLY_JET_FUTURE_W_HD60;
                    case FLY_OLD_DOUBLE_TAIL:
                        return FLY_OLD_DOUBLE_TAIL_HD60;
                    case FLY_OLD_DOUBLE_TAIL_W:
                        return FLY_OLD_DOUBLE_TAIL_W_HD60;
                    case FLY_OLD_DOUBLE_WING:
                        return FLY_OLD_DOUBLE_WING_HD60;
                    case FLY_OLD_DOUBLE_WING_W:
                        return FLY_OLD_DOUBLE_WING_W_HD60;
                    case FLY_JET_RAPTOR:
                        return FLY_JET_RAPTOR_HD60;
                    case FLY_JET_RAPTOR_W:
                        return FLY_JET_RAPTOR_W_HD60;
                    case FLY_JET_RAPTOR_BLACK:
                        return FLY_JET_RAPTOR_BLACK_HD60;
                    case FLY_JET_RAPTOR_BLACK_W:
                        return FLY_JET_RAPTOR_BLACK_W_HD60;
                    // The rotor is scaled through the same table as the body sprites, so the
                    // drawable in the rotor field must have an entry here to be usable below scale
                    // 1.
                    case ROTOR1:
                        return ROTOR1_HD60;

                    case FLY_ZEPPELIN:
                        return FLY_ZEPPELIN_HD60;
                    case FLY_ZEPPELIN_W:
                        return FLY_ZEPPELIN_W_HD60;

                    case FLY_OLD_DOUBLE_TAIL_GREEN_W:
                        return FLY_OLD_DOUBLE_TAIL_GREEN_W_HD60;
                    case FLY_OLD_DOUBLE_TAIL_GREEN:
                        return FLY_OLD_DOUBLE_TAIL_GREEN_HD60;



                    case FLY_TAIL_ENGINES_W:
                        return FLY_TAIL_ENGINES_W_HD60;
                    case FLY_TAIL_ENGINES:
                        return FLY_TAIL_ENGINES_HD60;
                    case FLY_TAIL_ENGINES_PURPLE_W:
                        return FLY_TAIL_ENGINES_PURPLE_W_HD60;
                    case FLY_TAIL_ENGINES_PURPLE:
                        return FLY_TAIL_ENGINES_PURPLE_HD60;

                    case FLY_OLD_DOUBLE_WING_PURPLE_W:
                        return FLY_OLD_DOUBLE_WING_PURPLE_W_HD60;
                    case FLY_OLD_DOUBLE_WING_PURPLE:
                        return FLY_OLD_DOUBLE_WING_PURPLE_HD60;

                    case FLY_HELI_MILI_YELLOW:
                        return FLY_HELI_MILI_YELLOW_HD60;
                    case FLY_HELI_MILI_YELLOW_W:
                        return FLY_HELI_MILI_YELLOW_W_HD60;
                    case FLY_JUMBO_TWO_ENGINES_YELLOW:
                        return FLY_JUMBO_TWO_ENGINES_YELLOW_HD60;
                    case FLY_JUMBO_TWO_ENGINES_YELLOW_W:
                        return FLY_JUMBO_TWO_ENGINES_YELLOW_W_HD60;
                    case FLY_OLD_DOUBLE_WING_YELLOW:
                        return FLY_OLD_DOUBLE_WING_YELLOW_HD60;
                    case FLY_OLD_DOUBLE_WING_YELLOW_W:
                        return FLY_OLD_DOUBLE_WING_YELLOW_W_HD60;
                    case FLY_TAIL_ENGINES_YELLOW:
                        return FLY_TAIL_ENGINES_YELLOW_HD60;
                    case FLY_TAIL_ENGINES_YELLOW_W:
                        return FLY_TAIL_ENGINES_YELLOW_W_HD60;

                    // On a non-debug device the lookup fails hard with the drawable's name as the
                    // message. On a debug device the error is logged, the switch ends, and control
                    // falls through to the final return, so the unscaled drawable is drawn
                    // instead.
                    default:
                        if (!DeviceInfo.instance.debug) {
                            throw new IllegalArgumentException(drawable.toString());
                        }

                        // The message carries both the scale and the drawable name, so the log
                        // shows which table lacks which entry.
                        DebugLog.error("FourPixels", "Missing HD Drawable @ " + scale + ": " + drawable.toString());
                }
            }
            else {
                // Any other scale is reported and then falls back to the 0.5 table
                if (scale != 0.5f) {
                    // Example: scale 0.75f is reported here. Once that call returns, HELI still
                    // maps to HELI_HD50 in the table below.
                    ExceptionHandler.handleCaughtException(new IllegalArgumentException("Unexpceted scale " + scale));
                }
                // ROTOR2 has a case in neither table.
                switch (drawable) {
                    // Covers the same drawables as the 0.6 table, listed in a different order. A
                    // new scalable drawable missing from either table only fails at the scale
                    // whose table lacks it.
                    case HELI_OLD_W:
                        return HELI_OLD_W_HD50;
                    case HELI_OLD:
                        return HELI_OLD_HD50;
                    case HELI_W:
                        return HELI_W_HD50;
                    case HELI:
                        return HELI_HD50;
                    case FLY_HELI:
                        return FLY_HELI_HD50;
                    case FLY_BLACKBIRD_W:
                        return FLY_BLACKBIRD_W_HD50;
                    case FLY_BLACKBIRD:
                        return FLY_BLACKBIRD_HD50;
                    case FLY_DOCTOR_C:
                        return FLY_DOCTOR_C_HD50;
                    case FLY_TWO_PROPELLER_PURPLE_W:
                        return FLY_TWO_PROPELLER_PURPLE_W_HD50;
                    case FLY_TWO_PROPELLER_PURPLE:
                        return FLY_TWO_PROPELLER_PURPLE_HD50;
                    case FLY_TWO_PROPELLER_W:
                        return FLY_TWO_PROPELLER_W_HD50;
                    case FLY_TWO_PROPELLER:
                        return FLY_TWO_PROPELLER_HD50;
                    case FLY_JUMBO_FOUR_ENGINES_W:
                        return FLY_JUMBO_FOUR_ENGINES_W_HD50;
                    case FLY_JUMBO_FOUR_ENGINES:
                        return FLY_JUMBO_FOUR_ENGINES_HD50;
                    case FLY_JUMBO_FOUR_ENGINES_PURPLE_W:
                        return FLY_JUMBO_FOUR_ENGINES_PURPLE_W_HD50;
                    case FLY_JUMBO_FOUR_ENGINES_PURPLE:
                        return FLY_JUMBO_FOUR_ENGINES_PURPLE_HD50;
                    case FLY_JUMBO_TWO_ENGINES:
                        return FLY_JUMBO_TWO_ENGINES_HD50;
                    case FLY_JUMBO_TWO_ENGINES_W:
                        return FLY_JUMBO_TWO_ENGINES_W_HD50;
                    case FLY_JUMBO_TWO_ENGINES_PURPLE:
                        return FLY_JUMBO_TWO_ENGINES_PURPLE_HD50;
                    case FLY_JUMBO_TWO_ENGINES_PURPLE_W:
                        return FLY_JUMBO_TWO_ENGINES_PURPLE_W_HD50;
                    case FLY_JUMBO_TWO_ENGINES_ORANGE:
                        return FLY_JUMBO_TWO_ENGINES_ORANGE_HD50;
                    case FLY_JUMBO_TWO_ENGINES_ORANGE_W:
                        return FLY_JUMBO_TWO_ENGINES_ORANGE_W_HD50;
                    case FLY_B2:
                        return FLY_B2_HD50;
                    case FLY_B2_W:
                        return FLY_B2_W_HD50;
                    case FLY_HELI_MILI:
                        return FLY_HELI_MILI_HD50;
                    case FLY_HELI_MILI_W:
                        return FLY_HELI_MILI_W_HD50;
                    case FLY_JET_FUTURE:
                        return FLY_JET_FUTURE_HD50;
                    case FLY_JET_FUTURE_W:
                        return FLY_JET_FUTURE_W_HD50;
                    case FLY_OLD_DOUBLE_TAIL:
                        return FLY_OLD_DOUBLE_TAIL_HD50;
                    case FLY_OLD_DOUBLE_TAIL_W:
                        return FLY_OLD_DOUBLE_TAIL_W_HD50;
                    case FLY_OLD_DOUBLE_WING:
                        return FLY_OLD_DOUBLE_WING_HD50;
                    case FLY_OLD_DOUBLE_WING_W:
                        return FLY_OLD_DOUBLE_WING_W_HD50;
                    case FLY_JET_RAPTOR:
                        return FLY_JET_RAPTOR_HD50;
                    case FLY_JET_RAPTOR_W:
                        return FLY_JET_RAPTOR_W_HD50;
                    case FLY_JET_RAPTOR_BLACK:
                        return FLY_JET_RAPTOR_BLACK_HD50;
                    case FLY_JET_RAPTOR_BLACK_W:
                        return FLY_JET_RAPTOR_BLACK_W_HD50;
                    // As in the 0.6 table, ROTOR1 is the only rotor with an entry.
                    case ROTOR1:
                        return ROTOR1_HD50;

                    case FLY_ZEPPELIN:
                        return FLY_ZEPPELIN_HD50;
                    case FLY_ZEPPELIN_W:
                        return FLY_ZEPPELIN_W_HD50;

                    case FLY_OLD_DOUBLE_TAIL_GREEN_W:
                        return FLY_OLD_DOUBLE_TAIL_GREEN_W_HD50;
                    case FLY_OLD_DOUBLE_TAIL_GREEN:
                        return FLY_OLD_DOUBLE_TAIL_GREEN_HD50;


                    case FLY_HELI_MILI_YELLOW:
                        return FLY_HELI_MILI_YELLOW_HD50;
                    case FLY_HELI_MILI_YELLOW_W:
                        return FLY_HELI_MILI_YELLOW_W_HD50;

                    case FLY_JUMBO_TWO_ENGINES_YELLOW:
                        return FLY_JUMBO_TWO_ENGINES_YELLOW_HD50;
                    case FLY_JUMBO_TWO_ENGINES_YELLOW_W:
                        return FLY_JUMBO_TWO_ENGINES_YELLOW_W_HD50;

                    case FLY_OLD_DOUBLE_WING_YELLOW:
                        return FLY_OLD_DOUBLE_WING_YELLOW_HD50;
                    case FLY_OLD_DOUBLE_WING_YELLOW_W:
                        return FLY_OLD_DOUBLE_WING_YELLOW_W_HD50;


                    case FLY_TAIL_ENGINES_YELLOW:
                        return FLY_TAIL_ENGINES_YELLOW_HD50;
                    case FLY_TAIL_ENGINES_YELLOW_W:
                        return FLY_TAIL_ENGINES_YELLOW_W_HD50;

                    case FLY_TAIL_ENGINES_W:
                        return FLY_TAIL_ENGINES_W_HD50;
                    case FLY_TAIL_ENGINES:
                        return FLY_TAIL_ENGINES_HD50;
                    case FLY_TAIL_ENGINES_PURPLE_W:
                        return FLY_TAIL_ENGINES_PURPLE_W_HD50;
                    case FLY_TAIL_ENGINES_PURPLE:
                        return FLY_TAIL_ENGINES_PURPLE_HD50;

                    case FLY_OLD_DOUBLE_WING_PURPLE_W:
                        return FLY_OLD_DOUBLE_WING_PURPLE_W_HD50;
                    case FLY_OLD_DOUBLE_WING_PURPLE:
                        return FLY_OLD_DOUBLE_WING_PURPLE_HD50;

                    // Behaves like the 0.6 default. A non-debug device throws, while a debug
                    // device logs the scale and drawable and falls through to return the drawable
                    // at full size.
                    default:
                        if (!DeviceInfo.instance.debug) {
                            throw new IllegalArgumentException(drawable.toString());
                        }

                        // In the debug path the logged scale may be an unexpected value such as
                        // 0.75, since those also reach this table.
                        DebugLog.error("FourPixels", "Missing HD Drawable @ " + scale + ": " + drawable.toString());
                }
            }
        }

		// Reached when the scale is exactly 1, or on a debug device when neither table has the
		// drawable.
		return drawable;
	}

    /**
     * An instance field, so each enum constant gets its own HashMap, created through Guava's
     * Maps.newHashMap when that constant is constructed. It is never read or filled by any method
     * in this enum.
     */
    HashMap<Drawable, Drawable> hdMapping = Maps.newHashMap();

}
