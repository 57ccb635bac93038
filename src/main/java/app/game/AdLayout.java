/*
 * Holds an ad view's position, size and four margins as integers.
 */
package app.game;

final class AdLayout
{
   int x, y, width, height;
   int marginLeft, marginTop, marginRight, marginBottom;
}
