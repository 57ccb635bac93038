/*
 * Holds the specials offered for a round and the board. It picks one type at random as
 * selectedType and preloads assets for every special type in the list.
 */
package app.game;

import dk.lantevik.aircontrol.specials.SpecialType;
import dk.lantevik.util.XorShiftRandom;

public final class SpecialRound {
    public final SpecialInstance[] specials;
    public BallWorld board;
    public SpecialType selectedType;

    public SpecialRound(SpecialInstance[] specials, BallWorld world) {
        this.specials = specials;
        this.board = world;

        // An empty array leaves selectedType null and preloads nothing.
        if (specials.length > 0) {
            int idx = XorShiftRandom.INSTANCE.nextInt(specials.length);
            selectedType = specials[idx].type;

            // Preloading runs for every instance, not only the selected one, so a repeated type
            // runs its init again.
            for (SpecialInstance si : specials) {
                switch (si.type) {
                    case DeathCloud: {
                        StormCloud.init();
                        break;
                    }
                    case Static: {
                        WarningNoiseEffect.preloadAssets();
                        break;
                    }
                    case TooMuchFuelPlane: {
                        ClockTimer.preloadClockImages();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
