/*
 * Base for round on-screen buttons. Each has a centre, a circular hit radius from screen density
 * and the scaleY to viewHeight ratio, an icon, and a highlight sprite centred on it. triggerEffect
 * restarts the highlight as a 500 ms fade. Subclasses can override triggerEffect and isActive, and
 * update does nothing here.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

public abstract class TouchHandle extends GameObject {
    protected static final int baseSize = (int) (32 * DisplayMetricsManager.getDensity() * Engine.screenConfig.scaleY / Engine.screenConfig.viewHeight);
    int hitRadius;
    public final FadingSprite effect;
    public float posX;
    public float posY;
    public Texture icon;

    public TouchHandle(float x, float y, Texture icon) {
        this.hitRadius = baseSize;
        this.posX = x;
        this.posY = y;
        this.icon = icon;
        
        effect = new FadingSprite(null);
        effect.sprite = ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.EFFECT_HIGHLIGHT_PLANE);
        effect.x = x;
        effect.y = y;
        effect.centered = true;
    }

    public void triggerEffect() {
        // The start time is wall-clock milliseconds from System.nanoTime, not game time. A
        // fadeInEnd of 0 means the fade has no fade-in part.
        effect.startTime = (int) (System.nanoTime() / 1000000L);
        effect.duration = 500;
        effect.fadeInEnd = (int)(effect.duration * 0f);
    }
    
    public final boolean containsPoint(float x, float y) {
        float dx = this.posX - x;
        float dy = this.posY - y;
        // Squared distances avoid a square root, and a point exactly hitRadius away counts as
        // outside.
        return (dx * dx) + (dy * dy) < ((float) (this.hitRadius * this.hitRadius));
    }

    public boolean isActive() {
        return true;
    }

    @Override
    public void update(float dt) {
    }
}
