/*
 * Holds one aircraft's settings on a map: team, lifetime, state, speed and turn rate already
 * multiplied by a scale, plus textures, collision circles and metadata that
 * MapLevel.initAirCraftDef fills in later. Every convenience constructor funnels into the first
 * one with state 0. getScale reads metaData, so it must only be called after that initialisation.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeModel;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.specials.SpecialType;

/**
 * Definition of an aircraft on a map
 */
public final class AirCraftDefinition {

	public MapMetaData metaData;
	public Texture normalBounds, alternateBounds, currentBounds;
	public HitCircle[][] collisionCircles = new HitCircle[0][0];
	public AirCraftTypeDef type;

	public float angleDegrees;
	public final float maxSpeed;
	public float snapRadiusOverride;
	public float boundingRadius; // calculated
	public final float turnSpeed;
	public int state;
	public final int team;
	public final float lifetime;
	public float scaleFactor;
	public Point2D position;
	public int id;
	public SpecialType special;
	boolean scaled;

	public boolean destroyed = false;
	private boolean hasPosition;

	public AirCraftDefinition(float lifetime, int team, float speed, int state2, float turnRate,
							  AirCraftTypeDef type, float scale) {
		this.type = type;
		this.boundingRadius = 0;
		// Scale is applied once here. For example, speed 10 at scale 1.5 gives maxSpeed 15.
		// scaleFactor still starts at 1, so this scale does not feed into getScale.
		this.maxSpeed = speed * scale;
		this.snapRadiusOverride = 0;
		this.turnSpeed = turnRate * scale;
		this.state = state2;
		this.team = team;
		this.lifetime = lifetime;
		// This overrides the empty-array initialiser, so collisionCircles is null until MapLevel
		// assigns hit shapes.
		this.collisionCircles = null;
		this.scaleFactor = 1;
	}

	public AirCraftDefinition(float lifetime, int team, AirCraftTypeModel type) {
		this(lifetime, team, type.speed, 0, type.def.turnspeed, type.def, 1);
	}

	public AirCraftDefinition(float lifetime, int team, AirCraftTypeModel type, float scale) {
		this(lifetime, team, type.speed, 0, type.def.turnspeed, type.def, scale);
	}

	public AirCraftDefinition(float lifetime, int team, AirCraftTypeDef type, float speed) {
		this(lifetime, team, speed, 0, type.turnspeed, type, 1);
	}

	public AirCraftDefinition(float lifetime, int team, AirCraftTypeDef type, float speed, float scale) {
		this(lifetime, team, speed, 0, type.turnspeed, type, scale);
	}

	/**
	 * Returns this so the call can be chained after construction.
	 */
	public final AirCraftDefinition setPosition(Point2D pos) {
		hasPosition = true;
		position = new Point2D(pos);
		// 57.29578 is 180/π, so this turns the vector's angle from radians to degrees. A vector
		// along the positive x axis gives 0 degrees.
		angleDegrees = pos.angle() * 57.29578f;
		return this;
	}

	public final float getScale() {
		// Combines the per-aircraft factor with the map-wide aircraft scale. For example, 1 × 0.8
		// gives 0.8.
		return this.scaleFactor * this.metaData.aircraftScale;
	}

	@Override
	public final String toString() {
		return "AirCraftDefinition [id=" + id + ", airCraftType=" + type + "]";
	}
}
