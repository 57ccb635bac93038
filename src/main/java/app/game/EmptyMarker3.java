/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package app.game;

final class EmptyMarker3 {}
