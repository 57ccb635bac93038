/*
 * Creates a MeshBuilder for the given RenderList through MeshBuilder.create. It sets one quad
 * rectangle from 0 to 1, and, only when textured, a texture rectangle over the same 0 to 1 range.
 */
package app.game;

/**
 * Creates single-quad sprites.
 */
public final class SpriteFactory
{
    /**
     * Creates a mesh holding one unit quad, with texture coordinates when textured.
     */
    public static final MeshBuilder createSprite(RenderList renderList, boolean textured)
    {
        MeshBuilder meshBuilder;
        {
            meshBuilder = MeshBuilder.create(
                    1,
                    1,
                    textured,
                    renderList);
        }
        {
            meshBuilder.setQuadRect(0, 0,
                    0, 0, 1, 1);
            if (textured) {
                meshBuilder.setQuadTexRect(0, 0,
                        0,
                        0,
                        1,
                        1
                );
            }
        }
        return meshBuilder;
    }
}
