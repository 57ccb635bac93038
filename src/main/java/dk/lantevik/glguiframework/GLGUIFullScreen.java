/*
 * A Screen that is always as large as Engine.screenConfig's scale values. When backgroundOpacity
 * is above zero, each update first draws a full-screen sprite in backgroundColor before the normal
 * update. applyBackground uses backgroundType to render the screen stack, close its dialog, or do
 * nothing.
 */
package dk.lantevik.glguiframework;

import app.game.Engine;
import app.game.Screen;
import app.game.ScreenStack;

/**
 * Base class for full screen GUI systems
 * 
 */
public abstract class GLGUIFullScreen extends Screen {

  public BackgroundGameType backgroundType;

  public enum BackgroundGameType {
    CLEAR_GAME, KEEP_CURRENT, BACKGROUND_MENU_GAME
  }

  protected final float backgroundOpacity;
  /**
   * Opaque black in ARGB.
   */
  int backgroundColor = 0xff000000;

  public GLGUIFullScreen(boolean opaqueToUpdate, BackgroundGameType background) {
    // Opacity 0 means update never draws the dimming sprite.
    this(opaqueToUpdate, background, 0);
  }

  public GLGUIFullScreen(boolean opaqueToUpdate, BackgroundGameType background, float backgroundOpacity) {
    super(opaqueToUpdate);
    this.backgroundType = background;
    this.backgroundOpacity = backgroundOpacity;
  }

  @Override
  public void update(float elapsed) {
    // Zero or negative opacity skips the sprite.
    if (backgroundOpacity > 0) {
      float w = getWidth();
      float h = Engine.screenConfig.scaleY;
      Engine.camera.createSprite(backgroundColor, backgroundOpacity, 0, 0, w, h, 999);
    }
    super.update(elapsed);
  }

  @Override
  public final float getWidth() {
    return Engine.screenConfig.scaleX;
  }

  @Override
  public final float getHeight() {
    return Engine.screenConfig.scaleY;
  }

  @Override
  public void applyBackground(final ScreenStack screenStack) {
    switch (backgroundType) {
      case BACKGROUND_MENU_GAME:
        screenStack.render();
        break;
      case CLEAR_GAME:
        screenStack.closeDialog();
        break;
      // KEEP_CURRENT ends up here and leaves the screen stack untouched.
      default:
        break;
    }
  }
}
