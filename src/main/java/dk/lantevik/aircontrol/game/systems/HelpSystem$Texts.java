package dk.lantevik.aircontrol.game.systems;

/**
 * The ordinals index HelpSystem.textLabels, so don't reorder these or add new ones without a
 * matching label.
 */
public enum HelpSystem$Texts {
    TouchAPlane, DrawPathToRunway, KeepGoing
}
