/*
 * Static builders for HUD and menu widgets: titles, the loading image, achievement rank badges
 * with progress bars, achievement cards, the boxed score readout and a bonus text block. Each
 * builder creates and positions widgets from shared size and margin settings, and the caller
 * attaches the result. measureTextWidth builds a full score widget, so its result follows any
 * layout change in buildScoreWidget.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;
import dk.lantevik.resources.UIResources.TextTypes;

public final class HudFactory {
    static int titleMargin = 15;
    static int barSpacing = 2;
    private static int scoreOffsetY = 30;
    private static int labelOffsetY = 25;
    private static int labelOffsetX = 31;
    private static int bonusOffsetY = 10;
    private static int bonusOffsetX = 10;
    private static int noColor = -1;
    static TextSize scoreSize = TextSize.XXL;
    static TextSize labelSize = TextSize.Large;
    private static float bonusMarginX = 5.0f;
    private static float bonusMarginY = 30.0f;
    private static float bonusRotation = 0.0f;
    private static float bonusSpacing = 10.0f;

    /**
     * The screen's title string is taken from the label's own text, so the two always match.
     */
    public static void addScoreLabel(Screen screen, int playerScoreDisplay) {
        TextLabel title = new TextLabel(playerScoreDisplay, UIResources.getTextBitmap(TextSize.XXL, TextTypes.NormalStroked));
        title.borderBottom = titleMargin;
        screen.title = title.text.toString();
        title.position.y = 10.0f;
        screen.addChild(title);
    }

    public static void addTitle(Screen screen, String text) {
        TextLabel title = new TextLabel(text, UIResources.getTextBitmap(TextSize.XXL, TextTypes.NormalStroked));
        title.borderBottom = titleMargin;
        screen.title = text;
        title.position.y = 10.0f;
        screen.addChild(title);
    }

    public static void showLoadingScreen(ObjectManager objects) {
        objects.addObject(new LoadingImageActor(Drawable.LOADING_IMAGE));
    }

    public static void showLoadingScreenNoTitle(ObjectManager objects) {
        objects.addObject(new LoadingImageActor(Drawable.LOADING_IMAGE_NO_TITLE));
    }

    public static Widget buildAchievementWidget() {
        return buildAchievementBadge(true, Achievements.getTotalLevel(), Achievements.getFractionalProgress());
    }

    public static Widget buildMapAchievementWidget(MapMetaData mapMetaData, boolean showProgressBar) {
        return buildAchievementBadge(showProgressBar, (int) Achievements.getProgress(mapMetaData), Achievements.getMapFraction(mapMetaData));
    }

    /**
     * level indexes the rank drawable arrays, so it must lie within their bounds. progress is the
     * filled fraction of the bar; at zero or below, no bar is added.
     */
    private static Layout buildAchievementBadge(boolean showProgressBar, int level, float progress) {
        // Badges with the large rank image get a bar scaled 2.5 times; the small badge keeps the
        // bar at scale 1.
        float barScale = showProgressBar ? 2.5f : 1.0f;
        Layout page = new Layout(false);
        page.anchor = 0.5f;
        page.addChild(new Sprite(showProgressBar ? ScaledBitmapDefinitions.largeRankDrawables[level] : ScaledBitmapDefinitions.rankDrawables[level]));
        float currentLen = progress / 1.0f;
        if (currentLen > 0.0f) {
            PositionedGroup bar = new PositionedGroup();
            Sprite fill;
            // Levels 9 and up get the gold fill.
            if (level >= 9) {
                fill = new Sprite(Drawable.barFullGold);
            } else {
                fill = new Sprite(Drawable.barFull);
            }
            Sprite empty = new Sprite(Drawable.barEmpty);
            fill.scale = barScale;
            empty.scale = barScale;
            // The fill and empty sprites sit at the same position, and each shows part of its
            // texture's horizontal range. For example, at progress 0.4 the fill covers 0 to 0.4
            // and the empty part covers 0.4 to 1, which together read as one bar.
            fill.texCoords[0] = 0.0f;
            fill.texCoords[2] = 0.0f + currentLen;
            empty.texCoords[0] = 0.0f + currentLen;
            empty.texCoords[2] = 1.0f;
            bar.addPositioned(fill, 0.0f, 0.0f);
            bar.addPositioned(empty, 0.0f, 0.0f);
            page.addChild(bar);
        }
        page.spacing = barSpacing;
        return page;
    }

    public static Widget buildAchievementItem(Achievement achievement) {
        Widget root = achievement.buildCard();
        root.position.x = 0.0f;
        // Aligns the card's top with scaleY at the left edge.
        root.position.y = Engine.screenConfig.scaleY - root.getHeight();
        return root;
    }

    /**
     * Measures the score widget built for this label with a four-digit score, the longest number
     * buildScoreWidget accepts.
     */
    public static float measureTextWidth(String text) {
        return buildScoreWidget(text, 9999).getWidth();
    }

    public static Layout buildScoreWidget(String label, int score) {
        Layout root = new Layout(false);
        Layout horizontal = new Layout(true);
        root.addChild(horizontal);
        horizontal.anchor = 0.5f;
        String scoreString = String.valueOf(score);
        TextLabel col0 = horizontal.addLabel(label, labelSize);
        col0.fontIndex = HudFactory.noColor;
        TextLabel col1 = horizontal.addLabel(String.valueOf(score), scoreSize);
        Drawable background;
        // The background is chosen by digit count: 7 uses the two-digit box, 123 the three-digit
        // box and 1234 the four-digit box. Strings of five or more characters, including any minus
        // sign, throw.
        switch (scoreString.length()) {
            case 0:
            case 1:
            case 2:
                background = Drawable.score2Cifre;
                break;
            case 3:
                background = Drawable.score3Cifre;
                break;
            case 4:
                background = Drawable.score4Cifre;
                break;
            default:
                throw new RuntimeException("tooo long number!!1 " + scoreString.length());
        }
        // Centres the score in a slot that is as wide as its digit count (at least two) times the
        // digit width. For example, one digit with digitWidth 30 and a label width of 20 gives a
        // margin of (60 - 20) / 2 = 10 on each side.
        col1.marginLeft = (Math.max(scoreString.length(), 2) * UIResources.getStrokedText(scoreSize).digitWidth - col1.getWidth()) / 2.0f;
        col1.marginRight = col1.marginLeft;
        root.setBackground(background);
        root.anchor = 1.0f;
        horizontal.spacing = scoreOffsetY;
        horizontal.marginTop = bonusOffsetX;
        horizontal.marginBottom = bonusOffsetY;
        horizontal.marginLeft = labelOffsetY;
        horizontal.marginRight = labelOffsetX;
        float backgroundHeight = ScaledBitmapDefinitions.createTexture(background).height;
        // Adds left and top margin so the widget is at least as large as its background image. For
        // example, a 200-wide image with marginLeft 0 and minimum width 150 gives marginLeft 50.
        root.marginLeft = Math.max(0.0f, ScaledBitmapDefinitions.createTexture(background).width + root.getMarginLeft() - root.getMinWidth());
        root.marginTop = Math.max(0.0f, root.getMarginTop() + backgroundHeight - root.getMinHeight());
        // Puts the widget in the top-right corner of the scaled screen.
        root.position.set(Engine.screenConfig.scaleX - root.getWidth(), Engine.screenConfig.scaleY - root.getHeight());
        return root;
    }

    /**
     * Adds a wrapped text block, up to 1000 wide, with an orange outline, placed at the origin of
     * the screen.
     */
    public static void addBonusText(Screen screen, String string) {
        WrappedTextBlock bonusText2 = new WrappedTextBlock(1000.0f, string, UIResources.getStrokedText(TextSize.XL));
        bonusText2.setBackground(Drawable.orangeOutline);
        bonusText2.position.set(0.0f, 0.0f);
        bonusText2.marginLeft = bonusMarginX;
        bonusText2.marginRight = bonusMarginY;
        bonusText2.padding = bonusRotation;
        bonusText2.marginBottom = bonusSpacing;
        screen.addChild(bonusText2);
    }
}
