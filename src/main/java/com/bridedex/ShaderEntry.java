package com.bridedex;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderEntry {
    public ShaderProgram program;
    public String key;

    public ShaderEntry(ShaderProgram program, String key) {
        this.program = program;
        this.key = key;
    }

    // a node's own entry sharing the program of the cached one
    public ShaderEntry(ShaderEntry copy) {
        this(copy.program, copy.key);
    }

    public void dispose() {
        program.dispose();
    }
}
