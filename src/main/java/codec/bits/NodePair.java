package codec.bits;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * The Class NodePair.
 */
public final class NodePair {

    /** The left. */
    public final DataCharacter left;

    /** The right. */
    public final DataCharacter right;

    /** The label. */
    public final FinderPattern label;

    /** The flagged. */
    public final boolean flagged;

    /**
     * Instantiates a new node pair.
     *
     * @param left          the left
     * @param right         the right
     * @param label         the label
     * @param flagged the flagged
     */
    public NodePair(final DataCharacter left,final DataCharacter right,final FinderPattern label,final boolean flagged) {
        this.left = left;
        this.right = right;
        this.label = label;
        this.flagged = flagged;
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    public FinderPattern getLabel() {
        return label;
    }

    /**
     * Gets the left.
     *
     * @return the left
     */
    public DataCharacter getLeft() {
        return left;
    }

    /**
     * Gets the right.
     *
     * @return the right
     */
    public DataCharacter getRight() {
        return right;
    }

    /**
     * Checks if is flagged.
     *
     * @return the flagged
     */
    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Checks if is leaf.
     *
     * @return true, if is leaf
     */
    public boolean isLeaf() {
        // A pair with no right value is a leaf, and the encoder writes only its left value.
        return right == null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NodePair)) {
            return false;
        }

        NodePair np = (NodePair) obj;

        // flagged takes no part in equality or hashing, so pairs that differ only in it compare
        // equal.
        return equalsNullable(left, np.left) && equalsNullable(right, np.right)
                && equalsNullable(label, np.label);
    }

    @Override
    public int hashCode() {
        // XOR of field hashes: swapping left and right gives the same hash even though equals then
        // differs.
        return hashNullable(left) ^ hashNullable(right) ^ hashNullable(label);
    }

    @Override
    public String toString() {
        // A null label prints as "null". Otherwise it is shown through c().
        return "[ " + left + " , " + right + " : " + (label == null ? "null" : label.getValue()) + " ]";
    }

    /**
     * Equals nullable.
     *
     * @param o1 the o1
     * @param o2 the o2
     * @return true, if both are null or equal
     */
    public static boolean equalsNullable(Object o1, Object o2) {
        // Two nulls are equal, and a null never equals a non-null.
        if (o1 == null) {
            return o2 == null;
        }

        return o1.equals(o2);
    }

    /**
     * Hash nullable.
     *
     * @param o1 the o1
     * @return the int
     */
    public static int hashNullable(Object o1) {
        if (o1 == null) {
            return 0;
        }

        return o1.hashCode();
    }
}
