/*
 * A ResourceLoader whose registered disposables are appended to the owner's list, where
 * PlayResources.disposeAll releases them.
 */
package com.braririx.yabs;

class ResourceCollector extends ResourceLoader {
    final PlayResources owner;

    ResourceCollector(PlayResources owner) {
        this.owner = owner;
    }

    @Override
    protected void register(Disposable disposable) {
        owner.disposables.add(disposable);
    }
}
