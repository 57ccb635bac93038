package dk.lantevik.gamegraph;

/**
 * The constants run from thinking through movement to drawing. Keep them in that sequence when
 * adding phases.
 */
public enum ComponentPhases {
    THINK,

    PHYSICS_FORCES,

    /**
     * Moves the game objects.
     */
    MOVEMENT,

    /**
     * Check any post movement logic.
     */
    POST_MOVEMENT,

    /**
     * Move game objects attached to a parent.
     */
    MOVE_ATTACHED_OBJECTS,

    CHILD_GAME_OBJECT,

    /**
     * Object changes just before it is drawn.
     */
    PRE_DRAW,

    /**
     * Drawing of the game objects.
     */
    DRAW
}
