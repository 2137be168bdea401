package codec.bits;

import java.util.List;

import com.google.zxing.common.BitArray;

/**
 * The Class BitStreamEncoder.
 */
public final class BitStreamEncoder {

    /**
     * Writes the 12-bit values of the given pairs into a bit array.
     *
     * @param nodes the nodes
     * @return the bit array
     */
    public static BitArray encode(List<NodePair> nodes) {

        // The list must not be empty, and its first pair must have a right value, or this throws.
        int nodeCount = nodes.size();
        // The first pair writes only its right value, and every other pair writes left and right.
        // A null right is counted only on the last pair. For example, 3 pairs give 2*3-1 = 5
        // values (60 bits), or 4 values (48 bits) when the last right is null.
        int maximumSize = (nodeCount << 1) - 1;
        NodePair lastPair = nodes.get(nodeCount - 1);
        if (lastPair.getRight() == null) {
            maximumSize--;
        }

        int bitCount = 12 * maximumSize;
        BitArray bs = new BitArray(bitCount);
        int index = 0;

        // first pair: only its right value is written
        NodePair pair = nodes.get(0);
        int bits = pair.getRight().getValue();
        // Each value takes exactly 12 bits, most significant first. Higher bits of b() are
        // dropped.
        for (int i = 11; i >= 0; --i) {
            if ((1 << i & bits) != 0) {
                bs.set(index);
            }
            ++index;
        }
        // other pairs
        for (int k = 1; k < nodeCount; ++k) {
            pair = nodes.get(k);
            bits = pair.getLeft().getValue();
            for (int i = 11; i >= 0; --i) {
                if ((1 << i & bits) != 0) {
                    bs.set(index);
                }
                ++index;
            }
            if (pair.getRight() != null) {
                bits = pair.getRight().getValue();
                for (int i = 11; i >= 0; --i) {
                    if ((1 << i & bits) != 0) {
                        bs.set(index);
                    }
                    ++index;
                }

            }
        }
        return bs;
    }
}
