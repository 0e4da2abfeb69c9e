/**
 * The hero or one enemy: a position in pixels, a direction, a state and the counters that
 * GameScreen steps each frame.
 */
public class Actor
{
    int x, y;
    int direction;
    int state;
    int frame;
    int tick;
    int tickLimit;
    int turnTarget;
    int lifetime;
    int age;

    /**
     * Places the actor and starts it on its first frame with no turn pending (turnTarget 99).
     */
    public void spawn( int x, int y, int direction, int state)
    {
        this.x = x;
        this.y = y;
        this.direction = direction;
        this.state = state;

        frame = 0;
        tick = 0;
        turnTarget = 99;
    }
}
