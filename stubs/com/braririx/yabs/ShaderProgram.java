// Stands in for the engine's shader program: always compiled, sets nothing on a GPU.
package com.braririx.yabs;

public abstract class ShaderProgram implements Disposable {
    /** Whether uniforms the shader does not have are an error. */
    public static boolean pedantic = true;

    protected ShaderProgram(String vertexSource, String fragmentSource) {
    }

    public boolean isCompiled() {
        // Always true here, while libGDX's ShaderProgram reports whether compiling and linking
        // worked.
        return true;
    }

    public String getLog() {
        return "";
    }

    public void begin() {
    }

    public void end() {
    }

    public void setUniform(String name, float value) {
    }

    public void setUniform(String name, float x, float y) {
    }

    @Override
    public void a() {
    }
}
