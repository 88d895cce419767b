/*
 * Orders Rankable entries by primaryKey, and falls back to secondaryKey only when the primary keys
 * compare equal.
 */
package unnamed;

final class EntryComparator implements Comparator
{
    public final int compare(Object first, Object second)
    {
        Rankable left = (Rankable)first;
        Rankable right = (Rankable)second;
        int result;

        if ((result = left.primaryKey().compareTo(right.primaryKey())) == 0)
        {
            return left.secondaryKey().compareTo(right.secondaryKey());
        }
        else
        {
            return result;
        }
    }
}
