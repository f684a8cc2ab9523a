// Stands in for the engine's object pool: freed objects are handed out again before new ones are made.
package com.braririx.yabs;

import java.util.ArrayList;

public abstract class Pool {
	private final ArrayList freeObjects = new ArrayList();

	protected abstract Object newObject();

	public Object obtain() {
		return freeObjects.isEmpty() ? newObject() : freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(Object object) {
		freeObjects.add(object);
	}
}
