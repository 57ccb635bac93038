/*
 * Maps each drawable key to one of three texture libraries and to a ResourceDef holding render
 * type, tile type, resource name and scale, and loads textures from those definitions.
 * loadLongTextures runs a fixed sequence: it prepares the text cache, a large text paint and
 * Engine.digitAtlas, then creates the texture of every LONG entry in declaration order, and only
 * after that initializes BufferPool. createTexture turns a Drawable into a Texture. It reads the
 * static library fields of Engine at call time and throws when the registry returns nothing
 * usable. getTexCoords returns per-drawable Margins for a fixed set of GUI entries, and the two
 * rank arrays select rank entries by position.
 */
package dk.lantevik.aircontrol.resources;

import android.graphics.Paint;

import app.game.BufferPool;
import app.game.DigitAtlas;
import app.game.Engine;
import app.game.Margins;
import app.game.ResourceKey;
import app.game.ResourceDef;
import app.game.ResourceRegistry;
import app.game.Texture;

import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.opengl.TextureLibrary.RenderType;
import dk.lantevik.opengl.TextureLibrary.TileType;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;

/**
 * Holds only static members and enum types, so it is used without an instance; the texture
 * libraries and the digit atlas it fills are fields of Engine, not of this class.
 */
public final class ScaledBitmapDefinitions {

    /**
     * Positional lookup of the small rank images: index 0 holds RANK1 and index 13 holds RANK14,
     * so rank n sits at index n - 1. Any index outside 0..13 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Drawable[] rankDrawables = {Drawable.RANK1, Drawable.RANK2, Drawable.RANK3, Drawable.RANK4,
            Drawable.RANK5, Drawable.RANK6, Drawable.RANK7, Drawable.RANK8, Drawable.RANK9, Drawable.RANK10,
            Drawable.RANK11, Drawable.RANK12, Drawable.RANK13, Drawable.RANK14};

    /**
     * Same length (14) and order as rankDrawables, so one index picks the same rank in both sizes.
     * For example, index 4 gives RANK5 here and RANK5 there. RANK_RAYS is in neither array.
     */
    public static Drawable[] largeRankDrawables = {Drawable.RANK1L, Drawable.RANK2L, Drawable.RANK3L,
            Drawable.RANK4L, Drawable.RANK5L, Drawable.RANK6L, Drawable.RANK7L, Drawable.RANK8L, Drawable.RANK9L,
            Drawable.RANK10L, Drawable.RANK11L, Drawable.RANK12L, Drawable.RANK13L, Drawable.RANK14L};

    /**
     * Chooses the Engine library a drawable's texture is loaded into. createTexture's switch has a
     * case for each of the three values, so adding a value means adding a case there too.
     */
    public enum LibraryType {LONG, SHORT, GUI}

    public static final TextureLibrary.RenderType renderType = RenderType.MIPMAP_FAST;

    /**
     * Order matters. The text cache is initialized before the paint is created, and the digit
     * atlas is built before any drawable texture. BufferPool.initPool runs last, so an
     * IllegalStateException from any LONG texture ends the method before the pool is set up.
     */
    public static void loadLongTextures() {
        UIResources.initTextCache();
        // The Large text size sets the glyph size that the digit atlas below is drawn with.
        final Paint paint = UIResources.createTextPaint(TextSize.Large);
        // Replaces any earlier Engine.digitAtlas. The atlas is tied to the long-lived library, not
        // to the short or GUI one.
        Engine.digitAtlas = new DigitAtlas(Engine.longTextures, paint);
        // only the textures of the long-lived library are created up front
        for (int i = 0; i < Drawable.values().length; i++) {
            // Visits constants in declaration order. The LONG ones are, in order, WARNING_PLANE,
            // the three EFFECT_HIGHLIGHT entries, LINE_DASHED_5_10 and LINE_WHITE, so six textures
            // are created here.
            final Drawable drawable = Drawable.values()[i];
            // SHORT and GUI entries are skipped; their textures come only from a direct
            // createTexture call.
            if (drawable.lib == LibraryType.LONG) {
                // The returned Texture is dropped. A failed load throws here and leaves the
                // remaining LONG entries and the buffer pool untouched.
                createTexture(drawable);
            }
        }
        BufferPool.initPool();
    }

    /**
     * Gets its result in two steps: it maps the entry's LibraryType to an Engine library, then
     * passes that library, the entry's ResourceDef and its enum constant name to
     * ResourceRegistry.loadTexture. It never returns null. A null or undefined texture becomes an
     * IllegalStateException naming the drawable.
     */
    public static Texture createTexture(final Drawable drawable) {
        final LibraryType lib = drawable.lib;
        TextureLibrary library = null;
        // Every constant is built with a non-null LibraryType and each value has a case, so
        // library is always assigned before the load. A null lib would make the switch itself
        // throw NullPointerException.
        switch (lib) {
            case LONG:
                library = Engine.longTextures;
                break;
            case SHORT:
                library = Engine.shortTextures;
                break;
            case GUI:
                library = Engine.guiTextures;
                break;
        }
        // name() is the constant name, which stays distinct where entries share a file. For
        // example, FLY_HELI, HELI, FLY_HELI_HD60, HELI_HD60, FLY_HELI_HD50 and HELI_HD50 all load
        // "fly_heli" but pass six different names.
        final Texture texture = ResourceRegistry.loadTexture(library, drawable.resDef, drawable.name());
        // Both failure forms are caught: no texture at all, and a texture object whose isDefined()
        // reports false.
        if (texture == null || !texture.isDefined()) {
            // The enum's toString is its constant name, so the message reads e.g. "... for
            // drawable: mapSnow".
            throw new IllegalStateException("Unable to create texture for drawable: " + drawable);
        }
        // Reached only when the texture is non-null and defined.
        return texture;
    }

    /**
     * Each constant binds a library and a ResourceDef that is fixed when the enum is initialized.
     * Several constants deliberately share one resource file and differ only in library or scale,
     * so the constant, not the file name, identifies a texture.
     */
    public enum Drawable implements ResourceKey {
        chest(LibraryType.GUI, "chest"),

        /**
         * The three score backgrounds, for two, three and four digits, each get their own Margins
         * in getTexCoords.
         */
        score2Cifre(LibraryType.GUI, "score_2_cifre"),
        score3Cifre(LibraryType.GUI, "score_3_cifre"),
        score4Cifre(LibraryType.GUI, "score_4_cifre"),
        /**
         * Entries from here to barBackground use the two-argument constructor, so each is GUI,
         * DEFAULT_NICE, UNTILED and scale 1.
         */
        continueQuestionBackground(LibraryType.GUI, "continue_question_background"),
        buttonStar(LibraryType.GUI, "button_star"),
        coinPack1(LibraryType.GUI, "coinpack1"),
        coinPack2(LibraryType.GUI, "coinpack2"),
        coinPack3(LibraryType.GUI, "coinpack3"),
        whiteFrame(LibraryType.GUI, "white_frame"),
        helpArrowAlerts(LibraryType.GUI, "alert_arrow"),
        helpButton(LibraryType.GUI, "help"),
        barEmpty(LibraryType.GUI, "bar_empty"),
        barFull(LibraryType.GUI, "bar_full"),
        barFullGold(LibraryType.GUI, "bar_full_gold"),
        dialogTitleBackground(LibraryType.GUI, "dialog_title_background"),
        dialogBackground(LibraryType.GUI, "dialog_background"),
        dialogBackgroundSlim(LibraryType.GUI, "dialog_background_slim"),
        dialogButtonLeft(LibraryType.GUI, "dialog_button_left"),
        dialogButtonRight(LibraryType.GUI, "dialog_button_right"),
        dialogButtonRightSmall(LibraryType.GUI, "dialog_button_right_small"),
        dialogButtonLeftSmall(LibraryType.GUI, "dialog_button_left_small"),
        dialogButtonRightSmallOn(LibraryType.GUI, "dialog_button_right_small_on"),
        dialogButtonLeftSmallOn(LibraryType.GUI, "dialog_button_left_small_on"),
        dialogButtonRightSmallOff(LibraryType.GUI, "dialog_button_right_small_off"),
        dialogButtonLeftSmallOff(LibraryType.GUI, "dialog_button_left_small_off"),
        dialogButtonLeftHighlighted(LibraryType.GUI, "dialog_button_left_highlighted"),
        dialogButtonRightHighlighted(LibraryType.GUI, "dialog_button_right_highlighted"),
        dialogButtonRightSmallHighlighted(LibraryType.GUI, "dialog_button_right_small_highlighted"),
        dialogButtonLeftSmallHighlighted(LibraryType.GUI, "dialog_button_left_small_highlighted"),
        toastBackgroundOrange(LibraryType.GUI, "toast_background_orange"),
        toastBackgroundGreen(LibraryType.GUI, "toast_background_green"),
        /**
         * On and off states are separate constants with separate files, so toggling a button swaps
         * the drawable rather than changing one texture.
         */
        buttonSoundOn(LibraryType.GUI, "sound_on"),
        buttonSoundOff(LibraryType.GUI, "sound_off"),
        buttonMusicOn(LibraryType.GUI, "music_on"),
        buttonMusicOff(LibraryType.GUI, "music_off"),
        alertsBackground(LibraryType.GUI, "alerts_background"),
        redAlert(LibraryType.GUI, "red_alert"),
        yellowAlert(LibraryType.GUI, "yellow_alert"),
        redAlertBig(LibraryType.GUI, "red_alert_big"),
        yellowAlertBig(LibraryType.GUI, "yellow_alert_big"),
        barForeground(LibraryType.GUI, "bar_foreground"),
        barBackground(LibraryType.GUI, "bar_background"),

        /**
         * The silhouettes are GUI entries at scale 1, with one file each and no scaled variants.
         */
        SILHOUTTE_PROPELLER(LibraryType.GUI, "silhouet_two_propeller"),
        SILHOUTTE_JUMBO_TWO_ENGINE(LibraryType.GUI, "silhouet_jumbo_two_engines"),
        SILHOUTTE_JUMBO_FOUR_ENGINE(LibraryType.GUI, "silhouet_jumbo_four_engine"),
        SILHOUTTE_JET_RAPTOR(LibraryType.GUI, "silhouet_raptor"),
        SILHOUTTE_JET_FUTURE(LibraryType.GUI, "silhouet_jet_future"),
        SILHOUTTE_B2(LibraryType.GUI, "silhouet_b2"),
        SILHOUTTE_BLACKBIRD(LibraryType.GUI, "silhouet_blackbird"),
        SILHOUTTE_HELI_MILI(LibraryType.GUI, "silhouet_heli_mili"),
        SILHOUTTE_HELI(LibraryType.GUI, "silhouet_heli"),
        SILHOUTTE_HELI_OLD(LibraryType.GUI, "silhouet_heli_old"),
        SILHOUTTE_OLD_DOUBLE_TAIL(LibraryType.GUI, "silhouet_double_tail"),
        SILHOUTTE_OLD_DOUBLE_WINGS(LibraryType.GUI, "silhouet_old_double_wing"),
        SILHOUTTE_TAIL_ENGINE(LibraryType.GUI, "silhouet_tail_engines"),
        SILHOUTTE_ZEPPELIN(LibraryType.GUI, "silhouet_zeppelin"),
        STORM(LibraryType.GUI, "storm"),
        CLOCK(LibraryType.GUI, "clock"),
        CLOCK_GREEN(LibraryType.GUI, "clock_green"),
        coin(LibraryType.GUI, "coin"),
        achievementBackgroundOrange(LibraryType.GUI, "achievement_background_orange"),
        achievementBackgroundGreen(LibraryType.GUI, "achievement_background_green"),
        scoreBackground(LibraryType.GUI, "ingame_score_background"),

        /**
         * The four dot states are separate files; the selected ones come in locked and unlocked
         * variants.
         */
        dotLocked(LibraryType.GUI, "select_map_locked_dot"),
        dotUnlocked(LibraryType.GUI, "select_map_unlocked_dot"),
        dotSelectedLocked(LibraryType.GUI, "select_map_selected_dot_locked"),
        dotSelectedUnlocked(LibraryType.GUI, "select_map_selected_dot_unlocked"),
        selectMapTitle(LibraryType.GUI, "select_map_title"),
        selectMapRank(LibraryType.GUI, "select_map_rank"),
        selectMapRankGolden(LibraryType.GUI, "select_map_rank_golden"),

        takeOff(LibraryType.GUI, "button_take_off"),
        phone(LibraryType.GUI, "button_phone"),
        tablet(LibraryType.GUI, "button_tablet"),
        phoneSelected(LibraryType.GUI, "button_phone_selected"),
        tabletSelected(LibraryType.GUI, "button_tablet_selected"),
        orangeOutline(LibraryType.GUI, "outline_orange"),

        /**
         * Several entries share the resource name "pixel": this one, the four pull entries, the
         * five help slides, both check boxes and STORM_SMALL in the SHORT library. Each still
         * loads under its own constant name.
         */
        outlineOrangeLarger(LibraryType.GUI, "pixel"),
        buttonPlayBig(LibraryType.GUI, "button_play_big"),
        buttonPlayAgainBig(LibraryType.GUI, "button_again_big"),
        padLockLarge(LibraryType.GUI, "padlock_large"),
        padLockLargeRed(LibraryType.GUI, "padlock_large_red"),
        congrats(LibraryType.GUI, "congrats_shield"),
        pokalLarge(LibraryType.GUI, "pokal_large"),
        arrow(LibraryType.GUI, "arrow"),
        arrowSmall(LibraryType.GUI, "arrow_small"),
        /**
         * The four pull directions all point at "pixel", so the definitions here give them
         * identical source data.
         */
        pullLeft(LibraryType.GUI, "pixel"),
        pullRight(LibraryType.GUI, "pixel"),
        pullUp(LibraryType.GUI, "pixel"),
        pullDown(LibraryType.GUI, "pixel"),
        buttonMenu(LibraryType.GUI, "button_menu"),
        buttonBackVitalii(LibraryType.GUI, "button_back_custom"),
        buttonHighscoresController(LibraryType.GUI, "button_highscores_controller"),
        buttonController(LibraryType.GUI, "button_controller"),
        buttonHighscores(LibraryType.GUI, "button_highscores"),
        buttonAchievements(LibraryType.GUI, "button_achievements"),
        buttonSettings(LibraryType.GUI, "button_settings"),
        buttonInfo(LibraryType.GUI, "button_info"),
        buttonMailUs(LibraryType.GUI, "button_mail_us"),
        buttonUnlock(LibraryType.GUI, "button_unlock"),
        buttonInGamePause(LibraryType.GUI, "button_pause"),
        buttonInGameFastForward(LibraryType.GUI, "button_fastforward"),
        buttonInGameFastFastForward(LibraryType.GUI, "button_fast_fastforward"),
        buttonInGamePlay(LibraryType.GUI, "button_ingame_play"),
        dot(LibraryType.GUI, "dot"),

        /**
         * All five help slides share the "pixel" resource.
         */
        helpSlide1(LibraryType.GUI, "pixel"),
        helpSlide2(LibraryType.GUI, "pixel"),
        helpSlide3(LibraryType.GUI, "pixel"),
        helpSlide4(LibraryType.GUI, "pixel"),
        helpSlide5(LibraryType.GUI, "pixel"),

        /**
         * Checked and unchecked states share the same resource name here.
         */
        checkBoxChecked(LibraryType.GUI,"pixel"),
        checkBoxUnChecked(LibraryType.GUI,"pixel"),

        /**
         * The full maps go into the SHORT library at scale 1, unlike every other GUI-side entry in
         * this list.
         */
        mapGreenFields(LibraryType.SHORT, "map_greenfields"),
        mapGreenRiver(LibraryType.SHORT, "map_green_river"),
        mapHdGreenCornFields_60(LibraryType.SHORT, "map_hd_greencorn_60"),
        mapHdSnowCarrier(LibraryType.SHORT, "map_hd_snow_carrier"),
        mapHdDesertForest(LibraryType.SHORT, "map_hd_desert_forest"),
        mapCornfields(LibraryType.SHORT, "map_cornfields"),
        mapSnow(LibraryType.SHORT, "map_snow"),
        mapYellowDesert(LibraryType.SHORT, "map_yellow_desert"),
        mapRedDesert(LibraryType.SHORT, "map_red_desert"),
        mapCarrier(LibraryType.SHORT, "map_carrier"),

        /**
         * The miniatures reuse the map file names but load into the GUI library with one shared
         * scale factor. For example, miniatureSnow and mapSnow both read "map_snow" and differ
         * only in library and scale. Changing the factor means editing all ten lines.
         */
        miniatureGreenfields(LibraryType.GUI, "map_greenfields", 0.38856015f),
        miniatureGreenRiver(LibraryType.GUI, "map_green_river", 0.38856015f),
        miniatureHdGreenCorn(LibraryType.GUI, "map_hd_greencorn_60", 0.38856015f),
        miniatureHdSnowCarrier(LibraryType.GUI, "map_hd_snow_carrier", 0.38856015f),
        miniatureHdDesertForest(LibraryType.GUI, "map_hd_desert_forest", 0.38856015f),
        miniatureCornfields(LibraryType.GUI, "map_cornfields", 0.38856015f),
        miniatureSnow(LibraryType.GUI, "map_snow", 0.38856015f),
        miniatureYellowDesert(LibraryType.GUI, "map_yellow_desert", 0.38856015f),
        miniatureRedDesert(LibraryType.GUI, "map_red_desert", 0.38856015f),
        miniatureCarrier(LibraryType.GUI, "map_carrier", 0.38856015f),

        /**
         * The miniature frame pieces have their own files at scale 1.
         */
        miniatureBackground(LibraryType.GUI, "miniature_background"),
        miniatureTopRectangle(LibraryType.GUI, "miniature_top_rectangle"),

        //game
        ZEPPELIN_NEW_WARN(LibraryType.SHORT, "warn_zeppelin_new"),
        /**
         * The aircraft sprites from here to FLY_TAIL_ENGINES_YELLOW are SHORT entries at scale 1.
         * FLY_HELI and HELI name the same "fly_heli" file, and _W constants have their own files.
         */
        FLY_HELI(LibraryType.SHORT, "fly_heli"),
        /**
         * The three rotor entries are separate files, each with scaled twins below.
         */
        ROTOR(LibraryType.SHORT, "rotor"),
        ROTOR1(LibraryType.SHORT, "rotor1"),
        ROTOR2(LibraryType.SHORT, "rotor2"),
        FLY_TWO_PROPELLER(LibraryType.SHORT, "fly_two_propeller"),
        FLY_TWO_PROPELLER_W(LibraryType.SHORT, "fly_two_propeller_w"),
        FLY_TWO_PROPELLER_PURPLE(LibraryType.SHORT, "fly_two_propeller_purple"),
        FLY_TWO_PROPELLER_PURPLE_W(LibraryType.SHORT, "fly_two_propeller_w_purple"),
        FLY_DOCTOR_C(LibraryType.SHORT, "fly_doctor"),
        FLY_BLACKBIRD(LibraryType.SHORT, "fly_blackbird"),
        FLY_BLACKBIRD_W(LibraryType.SHORT, "fly_blackbird_w"),
        FLY_JUMBO_TWO_ENGINES(LibraryType.SHORT, "fly_jumbo_two_engines"),
        FLY_JUMBO_TWO_ENGINES_W(LibraryType.SHORT, "fly_jumbo_two_engines_w"),
        FLY_JUMBO_TWO_ENGINES_ORANGE(LibraryType.SHORT, "fly_jumbo_two_engines_orange"),
        FLY_JUMBO_TWO_ENGINES_ORANGE_W(LibraryType.SHORT, "fly_jumbo_two_engines_w_orange"),
        FLY_JUMBO_TWO_ENGINES_YELLOW(LibraryType.SHORT, "fly_jumbo_two_engines_yellow"),
        FLY_JUMBO_TWO_ENGINES_YELLOW_W(LibraryType.SHORT, "fly_jumbo_two_engines_yellow_w"),
        FLY_JUMBO_TWO_ENGINES_PURPLE(LibraryType.SHORT, "fly_jumbo_two_engines_purple"),
        FLY_JUMBO_TWO_ENGINES_PURPLE_W(LibraryType.SHORT, "fly_jumbo_two_engines_w_purple"),
        FLY_JUMBO_FOUR_ENGINES(LibraryType.SHORT, "fly_jumbo_four_engines"),
        FLY_JUMBO_FOUR_ENGINES_W(LibraryType.SHORT, "fly_jumbo_four_engines_w"),
        FLY_JUMBO_FOUR_ENGINES_PURPLE(LibraryType.SHORT, "fly_jumbo_four_engines_purple"),
        FLY_JUMBO_FOUR_ENGINES_PURPLE_W(LibraryType.SHORT, "fly_jumbo_four_engines_w_purple"),
        HELI(LibraryType.SHORT, "fly_heli"),
        HELI_W(LibraryType.SHORT, "fly_heli_w"),
        HELI_OLD(LibraryType.SHORT, "fly_heli_old"),
        HELI_OLD_W(LibraryType.SHORT, "fly_heli_old_w"),
        FLY_HELI_MILI_W(LibraryType.SHORT, "fly_heli_mili_w"),
        FLY_HELI_MILI(LibraryType.SHORT, "fly_heli_mili"),
        FLY_HELI_MILI_YELLOW_W(LibraryType.SHORT, "fly_heli_mili_yellow_w"),
        FLY_HELI_MILI_YELLOW(LibraryType.SHORT, "fly_heli_mili_yellow"),
        FLY_ZEPPELIN_W(LibraryType.SHORT, "fly_zeppelin_w"),
        FLY_ZEPPELIN(LibraryType.SHORT, "fly_zeppelin"),
        FLY_JET_FUTURE_W(LibraryType.SHORT, "fly_jet_future_w"),
        FLY_JET_FUTURE(LibraryType.SHORT, "fly_jet_future"),
        FLY_JET_RAPTOR_W(LibraryType.SHORT, "fly_jet_raptor_w"),
        FLY_JET_RAPTOR(LibraryType.SHORT, "fly_jet_raptor"),
        FLY_JET_RAPTOR_BLACK_W(LibraryType.SHORT, "fly_jet_raptor_black_w"),
        FLY_JET_RAPTOR_BLACK(LibraryType.SHORT, "fly_jet_raptor_black"),
        FLY_B2_W(LibraryType.SHORT, "fly_b2_w"),
        FLY_B2(LibraryType.SHORT, "fly_b2"),
        FLY_OLD_DOUBLE_TAIL_W(LibraryType.SHORT, "fly_old_double_tail_w"),
        FLY_OLD_DOUBLE_TAIL(LibraryType.SHORT, "fly_old_double_tail"),
        FLY_OLD_DOUBLE_TAIL_GREEN_W(LibraryType.SHORT, "fly_old_double_tail_green_w"),
        FLY_OLD_DOUBLE_TAIL_GREEN(LibraryType.SHORT, "fly_old_double_tail_green"),
        FLY_OLD_DOUBLE_WING_W(LibraryType.SHORT, "fly_old_double_wing_w"),
        FLY_OLD_DOUBLE_WING(LibraryType.SHORT, "fly_old_double_wing"),
        FLY_OLD_DOUBLE_WING_PURPLE_W(LibraryType.SHORT, "fly_old_double_wing_w_purple"),
        FLY_OLD_DOUBLE_WING_PURPLE(LibraryType.SHORT, "fly_old_double_wing_purple"),
        FLY_OLD_DOUBLE_WING_YELLOW_W(LibraryType.SHORT, "fly_old_double_wing_yellow_w"),
        FLY_OLD_DOUBLE_WING_YELLOW(LibraryType.SHORT, "fly_old_double_wing_yellow"),
        FLY_TAIL_ENGINES_PURPLE_W(LibraryType.SHORT, "fly_tail_engines_purple_w"),
        FLY_TAIL_ENGINES_PURPLE(LibraryType.SHORT, "fly_tail_engines_purple"),
        FLY_TAIL_ENGINES_W(LibraryType.SHORT, "fly_tail_engines_w"),
        FLY_TAIL_ENGINES(LibraryType.SHORT, "fly_tail_engines"),
        FLY_TAIL_ENGINES_YELLOW_W(LibraryType.SHORT, "fly_tail_engines_yellow_w"),
        FLY_TAIL_ENGINES_YELLOW(LibraryType.SHORT, "fly_tail_engines_yellow"),

        /**
         * The HD60 block repeats the 57 entries from FLY_HELI to FLY_TAIL_ENGINES_YELLOW in the
         * same order and with the same file names, at scale 0.6f. A new sprite added above needs a
         * matching line here and in the HD50 block.
         */
        FLY_HELI_HD60(LibraryType.SHORT, "fly_heli",0.6f),
        ROTOR_HD60(LibraryType.SHORT, "rotor",0.6f),
        ROTOR1_HD60(LibraryType.SHORT, "rotor1",0.6f),
        ROTOR2_HD60(LibraryType.SHORT, "rotor2",0.6f),
        FLY_TWO_PROPELLER_HD60(LibraryType.SHORT, "fly_two_propeller",0.6f),
        FLY_TWO_PROPELLER_W_HD60(LibraryType.SHORT, "fly_two_propeller_w",0.6f),
        FLY_TWO_PROPELLER_PURPLE_HD60(LibraryType.SHORT, "fly_two_propeller_purple",0.6f),
        FLY_TWO_PROPELLER_PURPLE_W_HD60(LibraryType.SHORT, "fly_two_propeller_w_purple",0.6f),
        FLY_DOCTOR_C_HD60(LibraryType.SHORT, "fly_doctor",0.6f),
        FLY_BLACKBIRD_HD60(LibraryType.SHORT, "fly_blackbird",0.6f),
        FLY_BLACKBIRD_W_HD60(LibraryType.SHORT, "fly_blackbird_w",0.6f),
        FLY_JUMBO_TWO_ENGINES_HD60(LibraryType.SHORT, "fly_jumbo_two_engines",0.6f),
        FLY_JUMBO_TWO_ENGINES_W_HD60(LibraryType.SHORT, "fly_jumbo_two_engines_w",0.6f),
        FLY_JUMBO_TWO_ENGINES_ORANGE_HD60(LibraryType.SHORT, "fly_jumbo_two_engines_orange",0.6f),
        FLY_JUMBO_TWO_ENGINES_ORANGE_W_HD60(LibraryType.SHORT, "fly_jumbo_two_engines_w_orange",0.6f),
        FLY_JUMBO_TWO_ENGINES_YELLOW_HD60(LibraryType.SHORT, "fly_jumbo_two_engines_yellow",0.6f),
        FLY_JUMBO_TWO_ENGINES_YELLOW_W_HD60(LibraryType.SHORT, "fly_jumbo_two_engines_yellow_w",0.6f),
        FLY_JUMBO_TWO_ENGINES_PURPLE_HD60(LibraryType.SHORT, "fly_jumbo_two_engines_purple",0.6f),
        FLY_JUMBO_TWO_ENGINES_PURPLE_W_HD60(LibraryType.SHORT, "fly_jumbo_two_engines_w_purple",0.6f),
        FLY_JUMBO_FOUR_ENGINES_HD60(LibraryType.SHORT, "fly_jumbo_four_engines",0.6f),
        FLY_JUMBO_FOUR_ENGINES_W_HD60(LibraryType.SHORT, "fly_jumbo_four_engines_w",0.6f),
        FLY_JUMBO_FOUR_ENGINES_PURPLE_HD60(LibraryType.SHORT, "fly_jumbo_four_engines_purple",0.6f),
        FLY_JUMBO_FOUR_ENGINES_PURPLE_W_HD60(LibraryType.SHORT, "fly_jumbo_four_engines_w_purple",0.6f),
        HELI_HD60(LibraryType.SHORT, "fly_heli",0.6f),
        HELI_W_HD60(LibraryType.SHORT, "fly_heli_w",0.6f),
        HELI_OLD_HD60(LibraryType.SHORT, "fly_heli_old",0.6f),
        HELI_OLD_W_HD60(LibraryType.SHORT, "fly_heli_old_w",0.6f),
        FLY_HELI_MILI_W_HD60(LibraryType.SHORT, "fly_heli_mili_w",0.6f),
        FLY_HELI_MILI_HD60(LibraryType.SHORT, "fly_heli_mili",0.6f),
        FLY_HELI_MILI_YELLOW_W_HD60(LibraryType.SHORT, "fly_heli_mili_yellow_w",0.6f),
        FLY_HELI_MILI_YELLOW_HD60(LibraryType.SHORT, "fly_heli_mili_yellow",0.6f),
        FLY_ZEPPELIN_W_HD60(LibraryType.SHORT, "fly_zeppelin_w",0.6f),
        FLY_ZEPPELIN_HD60(LibraryType.SHORT, "fly_zeppelin",0.6f),
        FLY_JET_FUTURE_W_HD60(LibraryType.SHORT, "fly_jet_future_w",0.6f),
        FLY_JET_FUTURE_HD60(LibraryType.SHORT, "fly_jet_future",0.6f),
        FLY_JET_RAPTOR_W_HD60(LibraryType.SHORT, "fly_jet_raptor_w",0.6f),
        FLY_JET_RAPTOR_HD60(LibraryType.SHORT, "fly_jet_raptor",0.6f),
        FLY_JET_RAPTOR_BLACK_W_HD60(LibraryType.SHORT, "fly_jet_raptor_black_w",0.6f),
        FLY_JET_RAPTOR_BLACK_HD60(LibraryType.SHORT, "fly_jet_raptor_black",0.6f),
        FLY_B2_W_HD60(LibraryType.SHORT, "fly_b2_w",0.6f),
        FLY_B2_HD60(LibraryType.SHORT, "fly_b2",0.6f),
        FLY_OLD_DOUBLE_TAIL_W_HD60(LibraryType.SHORT, "fly_old_double_tail_w",0.6f),
        FLY_OLD_DOUBLE_TAIL_HD60(LibraryType.SHORT, "fly_old_double_tail",0.6f),
        FLY_OLD_DOUBLE_TAIL_GREEN_W_HD60(LibraryType.SHORT, "fly_old_double_tail_green_w",0.6f),
        FLY_OLD_DOUBLE_TAIL_GREEN_HD60(LibraryType.SHORT, "fly_old_double_tail_green",0.6f),
        FLY_OLD_DOUBLE_WING_W_HD60(LibraryType.SHORT, "fly_old_double_wing_w",0.6f),
        FLY_OLD_DOUBLE_WING_HD60(LibraryType.SHORT, "fly_old_double_wing",0.6f),
        FLY_OLD_DOUBLE_WING_PURPLE_W_HD60(LibraryType.SHORT, "fly_old_double_wing_w_purple",0.6f),
        FLY_OLD_DOUBLE_WING_PURPLE_HD60(LibraryType.SHORT, "fly_old_double_wing_purple",0.6f),
        FLY_OLD_DOUBLE_WING_YELLOW_W_HD60(LibraryType.SHORT, "fly_old_double_wing_yellow_w",0.6f),
        FLY_OLD_DOUBLE_WING_YELLOW_HD60(LibraryType.SHORT, "fly_old_double_wing_yellow",0.6f),
        FLY_TAIL_ENGINES_PURPLE_W_HD60(LibraryType.SHORT, "fly_tail_engines_purple_w",0.6f),
        FLY_TAIL_ENGINES_PURPLE_HD60(LibraryType.SHORT, "fly_tail_engines_purple",0.6f),
        FLY_TAIL_ENGINES_W_HD60(LibraryType.SHORT, "fly_tail_engines_w",0.6f),
        FLY_TAIL_ENGINES_HD60(LibraryType.SHORT, "fly_tail_engines",0.6f),
        FLY_TAIL_ENGINES_YELLOW_W_HD60(LibraryType.SHORT, "fly_tail_engines_yellow_w",0.6f),
        FLY_TAIL_ENGINES_YELLOW_HD60(LibraryType.SHORT, "fly_tail_engines_yellow",0.6f),

        /**
         * The HD50 block is the same 57-entry list again at scale 0.5f. Its order matches the HD60
         * block, e.g. FLY_HELI_MILI_W is the 28th entry in each.
         */
        FLY_HELI_HD50(LibraryType.SHORT, "fly_heli",0.5f),
        ROTOR_HD50(LibraryType.SHORT, "rotor",0.5f),
        ROTOR1_HD50(LibraryType.SHORT, "rotor1",0.5f),
        ROTOR2_HD50(LibraryType.SHORT, "rotor2",0.5f),
        FLY_TWO_PROPELLER_HD50(LibraryType.SHORT, "fly_two_propeller",0.5f),
        FLY_TWO_PROPELLER_W_HD50(LibraryType.SHORT, "fly_two_propeller_w",0.5f),
        FLY_TWO_PROPELLER_PURPLE_HD50(LibraryType.SHORT, "fly_two_propeller_purple",0.5f),
        FLY_TWO_PROPELLER_PURPLE_W_HD50(LibraryType.SHORT, "fly_two_propeller_w_purple",0.5f),
        FLY_DOCTOR_C_HD50(LibraryType.SHORT, "fly_doctor",0.5f),
        FLY_BLACKBIRD_HD50(LibraryType.SHORT, "fly_blackbird",0.5f),
        FLY_BLACKBIRD_W_HD50(LibraryType.SHORT, "fly_blackbird_w",0.5f),
        FLY_JUMBO_TWO_ENGINES_HD50(LibraryType.SHORT, "fly_jumbo_two_engines",0.5f),
        FLY_JUMBO_TWO_ENGINES_W_HD50(LibraryType.SHORT, "fly_jumbo_two_engines_w",0.5f),
        FLY_JUMBO_TWO_ENGINES_ORANGE_HD50(LibraryType.SHORT, "fly_jumbo_two_engines_orange",0.5f),
        FLY_JUMBO_TWO_ENGINES_ORANGE_W_HD50(LibraryType.SHORT, "fly_jumbo_two_engines_w_orange",0.5f),
        FLY_JUMBO_TWO_ENGINES_YELLOW_HD50(LibraryType.SHORT, "fly_jumbo_two_engines_yellow",0.5f),
        FLY_JUMBO_TWO_ENGINES_YELLOW_W_HD50(LibraryType.SHORT, "fly_jumbo_two_engines_yellow_w",0.5f),
        FLY_JUMBO_TWO_ENGINES_PURPLE_HD50(LibraryType.SHORT, "fly_jumbo_two_engines_purple",0.5f),
        FLY_JUMBO_TWO_ENGINES_PURPLE_W_HD50(LibraryType.SHORT, "fly_jumbo_two_engines_w_purple",0.5f),
        FLY_JUMBO_FOUR_ENGINES_HD50(LibraryType.SHORT, "fly_jumbo_four_engines",0.5f),
        FLY_JUMBO_FOUR_ENGINES_W_HD50(LibraryType.SHORT, "fly_jumbo_four_engines_w",0.5f),
        FLY_JUMBO_FOUR_ENGINES_PURPLE_HD50(LibraryType.SHORT, "fly_jumbo_four_engines_purple",0.5f),
        FLY_JUMBO_FOUR_ENGINES_PURPLE_W_HD50(LibraryType.SHORT, "fly_jumbo_four_engines_w_purple",0.5f),
        HELI_HD50(LibraryType.SHORT, "fly_heli",0.5f),
        HELI_W_HD50(LibraryType.SHORT, "fly_heli_w",0.5f),
        HELI_OLD_HD50(LibraryType.SHORT, "fly_heli_old",0.5f),
        HELI_OLD_W_HD50(LibraryType.SHORT, "fly_heli_old_w",0.5f),
        FLY_HELI_MILI_W_HD50(LibraryType.SHORT, "fly_heli_mili_w",0.5f),
        FLY_HELI_MILI_HD50(LibraryType.SHORT, "fly_heli_mili",0.5f),
        FLY_HELI_MILI_YELLOW_W_HD50(LibraryType.SHORT, "fly_heli_mili_yellow_w",0.5f),
        FLY_HELI_MILI_YELLOW_HD50(LibraryType.SHORT, "fly_heli_mili_yellow",0.5f),
        FLY_ZEPPELIN_W_HD50(LibraryType.SHORT, "fly_zeppelin_w",0.5f),
        FLY_ZEPPELIN_HD50(LibraryType.SHORT, "fly_zeppelin",0.5f),
        FLY_JET_FUTURE_W_HD50(LibraryType.SHORT, "fly_jet_future_w",0.5f),
        FLY_JET_FUTURE_HD50(LibraryType.SHORT, "fly_jet_future",0.5f),
        FLY_JET_RAPTOR_W_HD50(LibraryType.SHORT, "fly_jet_raptor_w",0.5f),
        FLY_JET_RAPTOR_HD50(LibraryType.SHORT, "fly_jet_raptor",0.5f),
        FLY_JET_RAPTOR_BLACK_W_HD50(LibraryType.SHORT, "fly_jet_raptor_black_w",0.5f),
        FLY_JET_RAPTOR_BLACK_HD50(LibraryType.SHORT, "fly_jet_raptor_black",0.5f),
        FLY_B2_W_HD50(LibraryType.SHORT, "fly_b2_w",0.5f),
        FLY_B2_HD50(LibraryType.SHORT, "fly_b2",0.5f),
        FLY_OLD_DOUBLE_TAIL_W_HD50(LibraryType.SHORT, "fly_old_double_tail_w",0.5f),
        FLY_OLD_DOUBLE_TAIL_HD50(LibraryType.SHORT, "fly_old_double_tail",0.5f),
        FLY_OLD_DOUBLE_TAIL_GREEN_W_HD50(LibraryType.SHORT, "fly_old_double_tail_green_w",0.5f),
        FLY_OLD_DOUBLE_TAIL_GREEN_HD50(LibraryType.SHORT, "fly_old_double_tail_green",0.5f),
        FLY_OLD_DOUBLE_WING_W_HD50(LibraryType.SHORT, "fly_old_double_wing_w",0.5f),
        FLY_OLD_DOUBLE_WING_HD50(LibraryType.SHORT, "fly_old_double_wing",0.5f),
        FLY_OLD_DOUBLE_WING_PURPLE_W_HD50(LibraryType.SHORT, "fly_old_double_wing_w_purple",0.5f),
        FLY_OLD_DOUBLE_WING_PURPLE_HD50(LibraryType.SHORT, "fly_old_double_wing_purple",0.5f),
        FLY_OLD_DOUBLE_WING_YELLOW_W_HD50(LibraryType.SHORT, "fly_old_double_wing_yellow_w",0.5f),
        FLY_OLD_DOUBLE_WING_YELLOW_HD50(LibraryType.SHORT, "fly_old_double_wing_yellow",0.5f),
        FLY_TAIL_ENGINES_PURPLE_W_HD50(LibraryType.SHORT, "fly_tail_engines_purple_w",0.5f),
        FLY_TAIL_ENGINES_PURPLE_HD50(LibraryType.SHORT, "fly_tail_engines_purple",0.5f),
        FLY_TAIL_ENGINES_W_HD50(LibraryType.SHORT, "fly_tail_engines_w",0.5f),
        FLY_TAIL_ENGINES_HD50(LibraryType.SHORT, "fly_tail_engines",0.5f),
        FLY_TAIL_ENGINES_YELLOW_W_HD50(LibraryType.SHORT, "fly_tail_engines_yellow_w",0.5f),
        FLY_TAIL_ENGINES_YELLOW_HD50(LibraryType.SHORT, "fly_tail_engines_yellow",0.5f),

        /**
         * Unlike the other warnings, WARNING_PLANE is LONG, so loadLongTextures creates it up
         * front; WARNING_NOISE waits for a createTexture call.
         */
        WARNING_PLANE(LibraryType.LONG, "proximity_warning"),
        WARNING_NOISE(LibraryType.SHORT, "noise_warn"),

        /**
         * The arrival warnings are five separate SHORT files at scale 1.
         */
        ARRIVAL_WARNING_ZEPPELIN(LibraryType.SHORT, "entering_warning_zeppelin"),
        ARRIVAL_WARNING_SPEEDY(LibraryType.SHORT, "entering_warning_speedy"),
        ARRIVAL_WARNING_DOCTOR(LibraryType.SHORT, "entering_warning_doctor"),
        ARRIVAL_WARNING_TOO_MUCH_FUEL(LibraryType.SHORT, "entering_warning_too_much_fuel"),
        ARRIVAL_WARNING_NORMAL(LibraryType.SHORT, "entering_warning"),

        /**
         * STORM_SMALL is the only SHORT entry that uses the "pixel" resource.
         */
        STORM_SMALL(LibraryType.SHORT, "pixel"),
        METHEOR(LibraryType.SHORT, "metheor"),
        METHEOR_SMALL(LibraryType.SHORT, "metheor_small"),

        //effects
        EFFECT_HIGHLIGHT_PLANE(LibraryType.LONG, "effect_fg_planehighlight_320"),
        EFFECT_HIGHLIGHT_RUNWAY(LibraryType.LONG, "effect_fg_runwayhighlight_320"),
        EFFECT_HIGHLIGHT_HELIPAD(LibraryType.LONG, "effect_fg_helipadhighlight_320"),
        /**
         * The two line textures are the only entries built with the four-argument constructor and
         * the only TILED ones. Every other entry is UNTILED.
         */
        LINE_DASHED_5_10(LibraryType.LONG, RenderType.DEFAULT_NICE, TileType.TILED, "dashedline5_10"),
        LINE_WHITE(LibraryType.LONG, RenderType.DEFAULT_NICE, TileType.TILED, "linewhite"),
        /**
         * Both loading images are GUI entries, so loadLongTextures does not create them.
         */
        LOADING_IMAGE(LibraryType.GUI, "loadingimage"),
        LOADING_IMAGE_NO_TITLE(LibraryType.GUI, "loading_image_no_title"),

        /**
         * RANK1 to RANK14 are listed in the same order as rankDrawables; renaming or reordering
         * them must be mirrored there.
         */
        RANK1(LibraryType.GUI, "rank_1"),
        RANK2(LibraryType.GUI, "rank_2"),
        RANK3(LibraryType.GUI, "rank_3"),
        RANK4(LibraryType.GUI, "rank_4"),
        RANK5(LibraryType.GUI, "rank_5"),
        RANK6(LibraryType.GUI, "rank_6"),
        RANK7(LibraryType.GUI, "rank_7"),
        RANK8(LibraryType.GUI, "rank_8"),
        RANK9(LibraryType.GUI, "rank_9"),
        RANK10(LibraryType.GUI, "rank_10"),
        RANK11(LibraryType.GUI, "rank_11"),
        RANK12(LibraryType.GUI, "rank_12"),
        RANK13(LibraryType.GUI, "rank_13"),
        RANK14(LibraryType.GUI, "rank_14"),

        /**
         * The large ranks map to separate "rank_512_" files, in the order of largeRankDrawables.
         */
        RANK1L(LibraryType.GUI, "rank_512_1"),
        RANK2L(LibraryType.GUI, "rank_512_2"),
        RANK3L(LibraryType.GUI, "rank_512_3"),
        RANK4L(LibraryType.GUI, "rank_512_4"),
        RANK5L(LibraryType.GUI, "rank_512_5"),
        RANK6L(LibraryType.GUI, "rank_512_6"),
        RANK7L(LibraryType.GUI, "rank_512_7"),
        RANK8L(LibraryType.GUI, "rank_512_8"),
        RANK9L(LibraryType.GUI, "rank_512_9"),
        RANK10L(LibraryType.GUI, "rank_512_10"),
        RANK11L(LibraryType.GUI, "rank_512_11"),
        RANK12L(LibraryType.GUI, "rank_512_12"),
        RANK13L(LibraryType.GUI, "rank_512_13"),
        RANK14L(LibraryType.GUI, "rank_512_14"),
        /**
         * The semicolon ends the constant list; fields and constructors follow.
         */
        RANK_RAYS(LibraryType.GUI, "rays");

        /**
         * Package-private and final. createTexture and loadLongTextures read it directly.
         */
        final LibraryType lib;
        /**
         * Built once per constant when the enum is initialized, so every createTexture call for a
         * constant passes the same ResourceDef instance.
         */
        final ResourceDef resDef;

        /**
         * Default form: DEFAULT_NICE rendering, untiled, scale 1f.
         */
        Drawable(final LibraryType lib, final String resourceName) {
            this.lib = lib;
            resDef = new ResourceDef(RenderType.DEFAULT_NICE, TileType.UNTILED, resourceName, 1f);
        }

        /**
         * Same as the two-argument form, but with a caller-given scale. The miniature and HD
         * entries use it with 0.38856015f, 0.6f or 0.5f.
         */
        Drawable(final LibraryType lib, final String resourceName, float scale) {
            this.lib = lib;
            resDef = new ResourceDef(RenderType.DEFAULT_NICE, TileType.UNTILED, resourceName, scale);
        }

        /**
         * The only form that sets render and tile type explicitly; scale stays 1f.
         */
        Drawable(final LibraryType lib, final RenderType renderType, final TileType tileType, final String resourceName) {
            this.lib = lib;
            resDef = new ResourceDef(renderType, tileType, resourceName, 1f);
        }
    }

    /**
     * Returns a new Margins on each call for the listed drawables and null for every other
     * constant, including all SHORT and LONG entries, so callers must check for null. All values
     * are float fractions; a mixed int/float expression such as 24/60f is float division giving
     * 0.4, while 24/60 would be integer 0.
     */
    public static Margins getTexCoords(final Drawable drawable) {
        Margins coords = null;

        switch (drawable) {

            case orangeOutline:
                // The third value, 0.75, differs from the 1 in the fourth.
                coords = new Margins(0f, 0f, 0.75f, 1f);
                break;

            case score2Cifre:
                // 20f / 81f is about 0.2469. The int literals 0 and 1 are widened to float by the
                // call.
                coords = new Margins(20f / 81f, 0.5144033f, 0, 1);
                break;
            case score3Cifre:
                // Written as decimals rather than fractions, with the same 0 and 1 in the last two
                // places as the score2Cifre case.
                coords = new Margins(0.22556391f, 0.4699248f, 0, 1);
                break;
            case score4Cifre:
                coords = new Margins(0.2003339f, 0.41736227f, 0, 1);
                break;

            // Sixteen GUI entries fall through to one shared value set.
            case dialogTitleBackground:
            case dialogBackgroundSlim:
            case dialogButtonRightSmall:
            case dialogButtonLeftSmall:
            case dialogButtonRightSmallHighlighted:
            case dialogButtonLeftSmallHighlighted:
            case dialogButtonRightSmallOn:
            case dialogButtonLeftSmallOn:
            case dialogButtonRightSmallOff:
            case dialogButtonLeftSmallOff:
            case whiteFrame:
            case achievementBackgroundOrange:
            case achievementBackgroundGreen:
            case selectMapRank:
            case selectMapRankGolden:
            case selectMapTitle:
                // Every value lies between 0.49 and 0.51, so each pair spans 0.02 around the
                // centre.
                coords = new Margins(0.49f, 0.49f, 0.51f, 0.51f);
                break;

            case dialogBackground:
                // 50f / 210f is about 0.2381, and the other three values are given as decimals.
                coords = new Margins(50f / 210f, 0.77380955f, 0.17605634f, 0.80985916f);
                break;
            case dialogButtonLeft:
            case dialogButtonLeftHighlighted:
                // 50f / 110f is about 0.4545 and 21f / 44 about 0.4773. The float on the left
                // keeps the division from becoming integer.
                coords = new Margins(50f / 110f, 21f / 44, 0.49f, 0.51f);
                break;
            case dialogButtonRight:
            case dialogButtonRightHighlighted:
                // These work out to about 0.3226, 0.4, 0.6774 and 0.6. The values 24/60f and
                // 36/60f stay correct only because 60f is a float.
                coords = new Margins(40f / 124f, 24/60f, 84f / 124, 36/60f);
                break;

            case alertsBackground:
                // 45f / 70 is about 0.6429, paired with 0.99 and the 0.49/0.51 centre band.
                coords = new Margins(45f / 70, 0.99f, 0.49f, 0.51f);
                break;

            case toastBackgroundOrange:
                // The orange and green toasts use identical values in separate cases, so changing
                // one does not change the other.
                coords = new Margins(0.25f, 0.25f, 0.75f, 0.75f);
                break;
            case toastBackgroundGreen:
                coords = new Margins(0.25f, 0.25f, 0.75f, 0.75f);
                break;

            // Covers every constant not named above; coords stays null.
            default:
                break;
        }

        // Either a freshly built Margins or null; no instance is cached between calls.
        return coords;
    }
}
