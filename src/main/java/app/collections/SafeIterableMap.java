/*
 * Keeps key-value entries in a doubly linked list in insertion order and lets callers iterate
 * forwards or backwards while entries are removed. Each iterator created here is registered in a
 * weak map of removal listeners. remove() notifies every registered iterator before unlinking the
 * node, so an iterator whose cursor or end sits on that node can step to a neighbour while the
 * links are still intact. Lookups walk the list from head, so put, find and remove take time
 * linear in size. Because iterators are held weakly, ones the caller drops stop receiving
 * notifications once they are garbage collected.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Oldest node, or null when the map is empty; head and tail are null together.
     */
    Node<K, V> head;
    private Node<K, V> tail;
    private int size = 0;
    // Live iterators; each one is told about removed nodes so it can step past them
    private WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Captures the current tail as the stop point, so entries added after this call are not
        // visited; an empty map gives a null start and the iterator reports no elements.
        AscendingIterator<K, V> iterator = new AscendingIterator<K, V>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Walks from tail back to head, with head as the stop point, so entries added later are
        // never reached.
        DescendingIterator<K, V> iterator = new DescendingIterator<K, V>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    public SafeIterableMap<K, V>.ForwardIterator forwardIterator() {
        // Unlike the other two iterators, this one reads head and the next links live on every
        // call, so it also sees entries appended after it was created.
        ForwardIterator iterator = new ForwardIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> eldest() {
        return head;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    /**
     * Appends at the tail and counts the entry; no lookup is done here, so callers must rule out a
     * duplicate key first.
     */
    protected Node<K, V> addLast(K key, V value) {
        Node<K, V> newNode = new Node<>(key, value);
        ++size;
        // Empty list: the new node becomes both head and tail.
        if (tail == null) {
            head = newNode;
            tail = newNode;
            return newNode;
        }

        tail.next = newNode;
        newNode.prev = tail;
        tail = newNode;
        return newNode;
    }

    /**
     * Linear scan from head that compares the stored key with equals; returns the matching node,
     * or null when the loop runs off the end.
     */
    protected Node<K, V> find(K key) {
        Node<K, V> v = head;
        while (v != null) {
            if (v.key.equals(key)) {
                break;
            }
            v = v.next;
        }
        return v;
    }

    /**
     * Inserts only when the key is absent and then returns null; for an existing key the stored
     * value is returned and left unchanged, so put("a", 2) after put("a", 1) returns 1 and the map
     * still holds a=1.
     */
    public V put(K key, V v) {
        Node<K, V> entry = find(key);
        if (entry != null) {
            return entry.value;
        }
        addLast(key, v);
        return null;
    }

    public V remove(K key) {
        Node<K, V> toRemove = find(key);
        if (toRemove == null) return null;
        --size;

        // Listeners run before the links change, because iterators use the removed node's prev and
        // next to step past it; unlinking first would leave them with null neighbours.
        if (!iterators.isEmpty()) {
            for (RemovalListener<K, V> iter : iterators.keySet()) {
                iter.onNodeRemoved(toRemove);
            }
        }

        Node<K, V> prev = toRemove.prev;
        Node<K, V> next = toRemove.next;

        // No predecessor means the node was the head, so head moves to its successor.
        if (prev != null) {
            prev.next = next;
        } else {
            head = next;
        }

        // No successor means the node was the tail; removing the only entry sets both head and
        // tail to null.
        if (toRemove.next != null) {
            toRemove.next.prev = prev;
        } else {
            tail = prev;
        }

        // Clearing the removed node's links detaches it, so it no longer points back into the
        // list.
        toRemove.next = null;
        toRemove.prev = null;

        return toRemove.value;
    }

    public int size() {
        return size;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Builds a string such as [a=1, b=2] from Node.toString in insertion order; an empty map
        // gives [].
        Iterator<Map.Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Two maps are equal when they hold the same number of entries and each pair at the same
        // position has equal key and value, so the same entries in a different order are not
        // equal.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        // True only when both iterators run out at the same time.
        return (iterator1.hasNext() || iterator2.hasNext()) ? false : true;
    }

    @Override
    public int hashCode() {
        // Sums entry hashes, each the key hash XOR the value hash, so the result does not depend
        // on order even though equals does.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    /**
     * Implemented by every iterator type here; remove() calls onNodeRemoved on each registered one
     * with the node about to be unlinked.
     */
    interface RemovalListener<K, V> {
        void onNodeRemoved(Node<K, V> node);
    }

    /**
     * Entries cannot change once created: key and value are final and setValue always throws.
     */
    static class Node<K, V> implements Map.Entry<K, V> {

        final K key;
        final V value;
        Node<K, V> next;
        Node<K, V> prev;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public K getKey() {
            return key;
        }

        public V getValue() {
            return value;
        }

        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            return key + "=" + value;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Node)) {
                return false;
            }
            Node entry = (Node) o;
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }
    }

    static class AscendingIterator<K, V> extends NodeIterator<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> nextNode(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> previousNode(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Mirrors AscendingIterator by swapping the link directions, so the shared NodeIterator logic
     * walks from tail toward head.
     */
    private static class DescendingIterator<K, V> extends NodeIterator<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> previousNode(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> nextNode(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Holds the position logic shared by both directions: cursor is the next node to return and
     * end is the last node to visit; subclasses only choose which link counts as forward.
     */
    private abstract static class NodeIterator<K, V> implements Iterator<Map.Entry<K, V>>,
            SafeIterableMap.RemovalListener<K, V> {
        Node<K, V> cursor;
        Node<K, V> end;

        NodeIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            end = expectedEnd;
            cursor = start;
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            // Returns the current node and moves on; once the end node has been returned,
            // advance() yields null and hasNext() turns false.
            Node<K, V> result = cursor;
            cursor = advance();
            return result;
        }

        private Node<K, V> advance() {
            // Stops when the cursor has reached the end node, or when end is null, as for an empty
            // map or after the end was removed together with the cursor.
            if (cursor == end || end == null) {
                return null;
            }
            return nextNode(cursor);
        }

        abstract Node<K, V> nextNode(Node<K, V> node);

        abstract Node<K, V> previousNode(Node<K, V> node);

        // Keeps cursor and end pointing at nodes that are still linked
        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // Cursor and end on the same removed node means it was the last node left to visit, so
            // iteration ends.
            if (end == node && node == cursor) {
                cursor = null;
                end = null;
            }

            // The end moves one step back so the iterator still stops at a linked node; for
            // example, ascending over A, B, C with cursor B and end C, removing C sets end to B,
            // so B is returned and iteration then stops.
            if (end == node) {
                end = previousNode(end);
            }

            // A removed cursor skips ahead; for example, with cursor B and end C, removing B moves
            // the cursor to C, which next() then returns.
            if (cursor == node) {
                cursor = advance();
            }
        }
    }

    /**
     * Keeps the last returned node rather than the next one; beforeFirst marks that nothing has
     * been returned yet, so head is read only when next() is first called.
     */
    private class ForwardIterator implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        private Node<K, V> current;
        private boolean beforeFirst = true;

        ForwardIterator() {
        }

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // If the last returned node is removed, the position steps back to its predecessor, so
            // next() returns the removed node's successor; with no predecessor the iterator goes
            // back to the before-first state and next() starts from the new head.
            if (node == current) {
                current = current.prev;
                beforeFirst = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeFirst) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeFirst) {
                beforeFirst = false;
                current = head;
            } else {
                // Called past the end, next() returns null instead of throwing.
                current = current != null ? current.next : null;
            }
            return current;
        }
    }
}
