/*
 * Builds a 3x3 nine-patch mesh that stretches a texture to a given size while the borders keep
 * their texture size, and can keep only a horizontal slice of it. computeCoords fills four grid
 * lines per axis in target units, with four matching texture coordinates. build then clamps the
 * horizontal lines to the crop range and writes one quad per cell. The static arrays are scratch
 * storage reused on every call.
 */
package app.game;

public final class PatchBuilder
{
    private static final Point2[] splines = new Point2[4];
    private static final float[] uValues = new float[4];
    private static final float[] vValues = new float[4];
    private static final float[] uCoords = new float[4];
    private static final float[] vCoords = new float[4];
    
    public static PatchDrawable build(Margins margins, Texture texture, float width, float height, float cropStart, float cropEnd)
    {
        texture.addToLibrary();
        MeshBuilder builder = MeshBuilder.create(3, 3, true, null);
        computeCoords(uCoords, uValues, width, texture.width, texture.cropX, margins.left, margins.right);
        computeCoords(vCoords, vValues, height, texture.height, texture.cropY, margins.top, margins.bottom);

        // cropStart and cropEnd are fractions of width; values of 0 and 1 skip cropping.
        if (cropStart > 0.0F || cropEnd < 1.0F)
        {
            if (splines[0] == null)
            {
                for (int index = 0; index < splines.length; ++index)
                {
                    splines[index] = new Point2D();
                }
            }

            for (int index = 0; index < splines.length; ++index)
            {
                splines[index].set(uCoords[index], uValues[index]);
            }

            float start = width * cropStart;
            // The texture u at each crop edge is interpolated along the four (position, u) pairs,
            // so the clipped slice keeps the stretched mapping.
            float startU = MathUtil.interpolateY(start, splines);
            float end = width * cropEnd;
            float endU = MathUtil.interpolateY(end, splines);

            // Clamping collapses cells outside the crop range to zero width. For example, with
            // width 100 and cropEnd 0.5, every line past 50 moves to 50 and its u to the value
            // interpolated there.
            for (int index = 0; index < 4; ++index)
            {
                if (uCoords[index] < start)
                {
                    uCoords[index] = start;
                }
                else if (uCoords[index] > end)
                {
                    uCoords[index] = end;
                }

                if (uValues[index] < startU)
                {
                    uValues[index] = startU;
                }
                else if (uValues[index] > endU)
                {
                    uValues[index] = endU;
                }
            }
        }

        for (int row = 0; row < 3; ++row)
        {
            for (int column = 0; column < 3; ++column)
            {
                builder.setQuadTexRect(column, row, uValues[column], vValues[row], uValues[column + 1], vValues[row + 1]);
                builder.setQuadRect(column, row, uCoords[column], vCoords[row], uCoords[column + 1], vCoords[row + 1]);
            }
        }

        return new PatchDrawable(texture, builder);
    }
    
    private static void computeCoords(float[] positions, float[] texCoords, float size, float textureSize, float texScale, float startMargin, float endMargin)
    {
        texCoords[0] = 0.0F;
        texCoords[1] = startMargin;
        // Equals endMargin: the far border starts at that fraction of the texture.
        texCoords[2] = 1.0F - (1.0F - endMargin);
        texCoords[3] = 1.0F;
        
        for (int index = 0; index < 4; ++index)
        {
            // texScale is the texture's crop factor, so the 0..1 range lands on the used area of
            // the texture.
            texCoords[index] *= texScale;
        }

        // Shrink the borders when the target is smaller than the texture.
        float scale = size < textureSize ? size / textureSize : 1.0F;
        positions[0] = 0.0F;
        positions[1] = startMargin * textureSize * scale;
        positions[2] = size - scale * ((1.0F - endMargin) * textureSize);
        positions[3] = size;
    }
}
