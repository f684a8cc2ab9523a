/*
 * Builds a shader program from the loader's "shader/<vertexName>.vert" and
 * "shader/<fragmentName>.frag" texts after applyScale fills their scale placeholders. A compiled
 * program joins owner.disposables; a failed one logs any non-empty compiler log and throws
 * IllegalStateException.
 */
package com.braririx.yabs;

class CompiledShader extends ResourceBase {
    final PlayResources owner;

    CompiledShader(PlayResources owner, ObjectSource loader, String vertexName, String fragmentName) {
        super(PlayResources.applyScale(((ResourceFile) loader.fetch("shader/" + vertexName + ".vert")).readString()),
                PlayResources.applyScale(((ResourceFile) loader.fetch("shader/" + fragmentName + ".frag")).readString()));
        this.owner = owner;

        final String log = getLog();
        if (isCompiled()) {
            owner.disposables.add(this);
        } else {
            if (log.length() > 0) {
                Game.logError(vertexName + "/" + fragmentName + " compilation error:\\n" + log);
            }
            throw new IllegalStateException(vertexName + "/" + fragmentName + " compilation error");
        }
    }
}
