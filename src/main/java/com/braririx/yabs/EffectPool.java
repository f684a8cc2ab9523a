/*
 * Keeps effect objects of a fixed set of classes in one ObjectPool of PoolNode entries. Each
 * class's live nodes form a doubly linked list by index, and its removed nodes form a free list.
 * obtain reuses a free node of the exact requested class, or creates one with the no-argument
 * constructor. removeWhere moves rejected nodes to the free list, and forEachEffect visits the
 * live ones. Reused objects keep the state they had, so callers must set them up again.
 */
package com.braririx.yabs;

import java.util.AbstractCollection;
import java.util.Iterator;

public class EffectPool extends AbstractCollection {

	public EffectPool(int size, Class... chainTypes) {
		chains = new TypeChain[chainTypes.length];
		for (int i = 0; i < chainTypes.length; i++) {
			chains[i] = new TypeChain(chainTypes[i]);
		}

		nodes = new ObjectPool(size, PoolNode.class, entryFactory);
	}

	public Object obtain(Class cls) {
		for (TypeChain chain: chains) {
			// Classes are matched by identity, so a subclass of a listed type finds no chain and
			// throws.
			if (chain.type == cls) {
				final int nodeId;
				final PoolNode node;
				if (chain.free >= 0) {
					nodeId = chain.free;
					node = ((PoolNode[]) nodes.elements)[nodeId];
					// The free list is linked through prev, so this pops its top entry.
					chain.free = node.prev;
					node.next = node.prev = -1;
				}
				else {
					// The new node's index is nodes.size, read before obtain.
					nodeId = nodes.size;
					node = (PoolNode)nodes.obtain();
					try {
						node.value = cls.newInstance();
					} catch (Exception ex) {
						throw new IllegalStateException(ex);
					}
				}

				if (chain.head == -1) {
					chain.head = nodeId;
					node.prev = -1;
				}
				else if (chain.tail >= 0) {
					((PoolNode[]) nodes.elements)[chain.tail].next = nodeId;
					node.prev = chain.tail;
					chain.tail = nodeId;
				}
				chain.tail = nodeId;

				size++;
				return node.value;
			}
		}

		throw new IllegalStateException(cls.getSimpleName() + " effect array is not allocated");
	}

	// Effects the filter rejects are unlinked and moved to their chain's free list.
	public void removeWhere(Filter filter) {
		for (TypeChain chain: chains) {
			for (int nodeId = chain.head; nodeId != -1; ) {
				final int currentId = nodeId;
				PoolNode node = ((PoolNode[]) nodes.elements)[currentId];
				// next is read before unlinking, so the walk continues past a removed node.
				nodeId = node.next;

				if (!filter.matches(node.value)) {
					if (node.prev != -1) {
						((PoolNode[]) nodes.elements)[node.prev].next = node.next;
					}
					else {
						chain.head = node.next;
					}

					if (node.next != -1) {
						((PoolNode[]) nodes.elements)[node.next].prev = node.prev;
						node.next = -1;
					}
					else {
						chain.tail = node.prev;
					}

					if (chain.free == -1) {
						node.prev = -1;
					}
					else {
						((PoolNode[]) nodes.elements)[chain.free].next = currentId;
						node.prev = chain.free;
					}
					chain.free = currentId;

					size--;
				}
			}
		}
	}

	public void forEachEffect(Sink sink) {
		for (TypeChain chain: chains) {
			for (int nodeId = chain.head; nodeId != -1; ) {
				PoolNode node = ((PoolNode[]) nodes.elements)[nodeId];

				sink.accept(node.value);
				nodeId = node.next;
			}
		}
	}

	@Override
	public void clear() {
		removeWhere(noneFilter);
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public Iterator iterator() {
		// Use forEachEffect instead; iteration through Iterator always throws.
		throw new IllegalStateException();
	}

	private int size;

	private final TypeChain[] chains;
	private final ObjectPool nodes;
	private final Filter noneFilter = new MatchNoneFilter(this);

	private static final Factory entryFactory = new EntryFactory();
}
