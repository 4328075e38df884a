package unnamed;

public abstract class Sprite  {

    // position and size
    protected int posX, posY, width, height;

    // set absolute position
    public final void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    // basic 2D collision detection
    public final boolean collidesWith(Sprite other) {
        // Strict comparisons: boxes that only touch at an edge do not collide.
        return other.posX > posX - other.width && other.posX < posX + width
            && other.posY > posY - other.height && other.posY < posY + height;
    }
}
