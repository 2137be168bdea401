package codec.bits;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class NodeList.
 */
public final class NodeList {

    /** The nodes. */
    public final List<NodePair> nodes;

    /** The depth. */
    public final int depth;

    /** The closed. */
    public final boolean closed;

    /**
     * Instantiates a new node list.
     *
     * @param nodes  the nodes
     * @param depth  the depth
     * @param closed the closed
     */
    public NodeList(final List<NodePair> nodes,final int depth,final boolean closed) {
        // The list is copied, so later changes to the caller's list do not show up here.
        this.nodes = new ArrayList<>(nodes);
        this.depth = depth;
        this.closed = closed;
    }

    /**
     * Gets the nodes.
     *
     * @return the nodes
     */
    public List<NodePair> getNodes() {
        return nodes;
    }

    /**
     * Gets the depth.
     *
     * @return the depth
     */
    public int getDepth() {
        return depth;
    }

    /**
     * Checks if is closed.
     *
     * @return the closed
     */
    public boolean isClosed() {
        return closed;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NodeList)) {
            return false;
        }
        NodeList nl = (NodeList) obj;
        // depth is ignored, and only nodes and closed decide equality, matching hashCode.
        return nodes.equals(nl.getNodes()) && closed == nl.closed ? true : false;
    }

    /**
     * Matches nodes.
     *
     * @param nodes1 the nodes1
     * @return true, if successful
     */
    public boolean matchesNodes(List<NodePair> nodes1) {
        // Compares nodes only, ignoring both closed and depth.
        return nodes.equals(nodes1);
    }

    @Override
    public int hashCode() {
        return nodes.hashCode() ^ Boolean.valueOf(closed).hashCode();
    }

    @Override
    public String toString() {
        // depth and closed do not appear in the text.
        return "{ " + nodes + " }";
    }

}
