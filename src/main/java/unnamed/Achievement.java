package unnamed;

/** One achievement of a player. */
public final class Achievement {
    public String name;
    public int points;
    public boolean achieved;
    public long unlockTime;
}
