/*
 * Draws a pie-shaped fan over part of a texture. Vertex 0 sits at the centre of the unit square,
 * and the other vertices lie on the square's border at angles chosen by setArc. obtain takes an
 * instance from the engine's object pool and stores the texture before any vertex is written;
 * reset clears it again. createSprite wraps the mesh in a pooled draw call that uses that texture.
 */
package app.game;

public class ArcIndicator extends GameObject
{
    public final Mesh mesh;
    /**
     * Read by setVertex to scale texture coordinates, so it must be set before any vertex is
     * written.
     */
    private Texture target;
    
    public ArcIndicator()
    {
        // Seven vertices: the centre plus up to six on the border, so setArc can cross at most
        // four corners between the start and end vertices.
        this.mesh = new Mesh(true, 7, 5, true, false);
        
        for (int index = 0; index < 5; ++index)
        {
            this.mesh.setTriangle(index, index + 1, index + 2);
        }
    }
    
    @Override
    public final void reset()
    {
        super.reset();
        this.target = null;
    }
    
    @Override
    public final void update(float delta)
    {
    }
    
    public static ArcIndicator obtain(Texture target)
    {
        ArcIndicator indicator = Engine.objectPools.obtain(ArcIndicator.class);
        indicator.target = target;
        indicator.setVertex(0, 0.5F, 0.5F);
        return indicator;
    }
    
    public final DrawCall createSprite()
    {
        DrawCall call = Engine.drawableFactory.gridPool.obtain();
        call.material = this.mesh;
        call.setFrame(this.target, true);
        return call;
    }
    
    // Builds a fan from the center to the square's border, adding a vertex at every corner the arc passes.
    public final void setArc(float startAngle, float endAngle)
    {
        int vertex = 2;

        for (int index = 1; index < 7; ++index)
        {
            this.setVertex(index, 0.5F, 0.5F);
        }

        this.setAngleVertex(1, startAngle);
        // Smallest corner angle (π/4 plus a multiple of π/2) strictly above startAngle: startAngle
        // 0 gives π/4, and startAngle π/4 gives 3π/4.
        float corner = (float)Math.floor((double)((startAngle + ((float)Math.PI / 4F)) / ((float)Math.PI / 2F))) * ((float)Math.PI / 2F) + ((float)Math.PI / 4F);

        if (endAngle > corner)
        {
            this.setAngleVertex(2, corner);
            vertex = 3;

            while (corner + ((float)Math.PI / 2F) < endAngle)
            {
                corner += ((float)Math.PI / 2F);
                this.setAngleVertex(vertex, corner);
                ++vertex;
            }
        }

        this.setAngleVertex(vertex++, endAngle);
        // The count is one less than the number of border vertices written. For startAngle 0 and
        // endAngle π, corners π/4 and 3π/4 go to vertices 2 and 3, the end goes to 4, vertex
        // becomes 5, and 3 is passed.
        this.mesh.setDrawCount(vertex - 2);
    }
    
    private void setAngleVertex(int index, float angle)
    {
        float cos = (float)Math.cos((double)angle);
        float sin = (float)Math.sin((double)angle);
        float absCos = Math.abs(cos);
        float absSin = Math.abs(sin);
        float scale;

        // Dividing by the larger of |cos| and |sin| pushes the direction out to the square [-1,1].
        // After mapping to [0,1], angle 0 gives (1, 0.5) and π/4 gives the corner (1, 1).
        if (absCos < absSin)
        {
            scale = 1.0F / absSin;
        }
        else
        {
            scale = 1.0F / absCos;
        }

        this.setVertex(index, (cos * scale + 1.0F) / 2.0F, (scale * sin + 1.0F) / 2.0F);
    }
    
    private void setVertex(int index, float x, float y)
    {
        this.mesh.setPosition(index, x, y);
        // Texture coordinates are scaled by the crop factors, so a position from 0 to 1 maps onto
        // the used part of the texture.
        this.mesh.setTexCoord(index, this.target.cropX * x, this.target.cropY * y);
    }
}
