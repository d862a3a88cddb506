/*
 * Owns a cache of named shader programs and a list of PipelineEffects. getProgram compiles a
 * program on first request from a fixed table of fourteen names, each mapped to a vertex and a
 * fragment path, and takes the source from shaderSources or else from an internal file. At most
 * one effect is active at a time: setActiveEffect switches it, begin2 opens a frame by zeroing the
 * counts, resetting every effect and restarting the active one, and flush ends the active effect
 * and adds every effect's counts to the totals.
 */
package com.bridedex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import unnamed.StringDecryptor;

public class ShaderPipeline {
    public Matrix4 transform = new Matrix4();
    Array<PipelineEffect> effects = new Array<>(PipelineEffect.class);

    /**
     * Lifecycle as driven here: attach from addEffect, setTransform from setTransform, begin on
     * activation and in begin2, deactivate when replaced or unbound, end and count reads in flush,
     * reset in begin2 and flush, and dispose in disposeAll.
     */
    public interface PipelineEffect {
        void reset();
        void begin();

        void dispose();

        void end();

        int getVertexCount();
        int getRenderCount();

        void attachCamera(SceneNode camera);

        void attach(ShaderPipeline drawable);

        void setTransform(Matrix4 transform);

        void deactivate();



    }
    public interface EffectFactory{
        PipelineEffect create();
    }
    /**
     * Compiled programs by name, filled by getProgram and emptied by disposeAll.
     */
    public ObjectMap<String, ShaderEntry> programs = new ObjectMap<>();
    /**
     * Set from the constructor's third getProgram call; it is null if that name matched no table
     * entry.
     */
    public ShaderEntry defaultProgram;
    /**
     * Totals summed over every flush since the last begin2.
     */
    public int vertexCount;
    public int renderCount;

    /**
     * Image draws through this batch by making it the active effect first.
     */
    public MeshSpriteBatch stateCache;
    // Efeito atualmente ativo
    private PipelineEffect activeEffect;
    public PipelineEffect fallbackEffect;
    /**
     * Source text by path; getProgram checks it before reading a file.
     */
    private ObjectMap<String, String> shaderSources;


    public void flush() {
        // Garantir que qualquer efeito ativo termine seu ciclo de renderização
        if (activeEffect != null) {
            activeEffect.end();
            // Cleared so that the next setActiveEffect calls begin again, even for the same
            // effect.
            activeEffect = null;
        }

        // Acumula as métricas e reinicia (reset) todos os pipelines registrados
        for (int i = 0; i < effects.size; i++) {
            PipelineEffect e = effects.items[i];
            // Counts are added, not assigned, so several flushes in one frame add up.
            renderCount += e.getRenderCount();
            vertexCount += e.getVertexCount();
            e.reset();
        }
    }

    public void unbindEffect() {
        if (activeEffect != null) {
            // Unlike flush, this calls deactivate rather than end and leaves the counts and the
            // other effects alone.
            activeEffect.deactivate();
            activeEffect = null;
        }
    }

    // Carrega as fontes de shader e cria os programas iniciais
    public ShaderPipeline() {
        // Must come before getProgram, which reads shaderSources. The three programs are compiled
        // now, so a failed compile throws out of the constructor.
        loadShaderSources();

        getProgram(StringDecryptor.decrypt(""));

        getProgram(StringDecryptor.decrypt(""));

        defaultProgram = getProgram(StringDecryptor.decrypt(""));

    }


    public void loadShaderSources(){

        // Replaces any earlier map; getProgram finds an entry only when its key equals a chosen
        // vertex or fragment path.
        shaderSources =new ObjectMap<>();
        String firstSource = StringDecryptor.decrypt("");
        String secondSource = StringDecryptor.decrypt("");
        String thirdSource = StringDecryptor.decrypt("");
        String fourthSource = StringDecryptor.decrypt("");
        String fifthSource = StringDecryptor.decrypt("");
        String sixthSource = StringDecryptor.decrypt("");
        String seventhSource = StringDecryptor.decrypt("");
        String eighthSource = StringDecryptor.decrypt("");
        String ninthSource = StringDecryptor.decrypt("");
        String tenthSource = StringDecryptor.decrypt("");
        String eleventhSource = StringDecryptor.decrypt("");
        String twelfthSource = StringDecryptor.decrypt("");
        String thirteenthSource = StringDecryptor.decrypt("");
        String fourteenthSource = StringDecryptor.decrypt("");
            shaderSources.put(StringDecryptor.decrypt(""), firstSource);
            shaderSources.put(StringDecryptor.decrypt(""), secondSource);
            shaderSources.put(StringDecryptor.decrypt(""), thirdSource);
            shaderSources.put(StringDecryptor.decrypt(""), seventhSource);
            shaderSources.put(StringDecryptor.decrypt(""), fourthSource);
            shaderSources.put(StringDecryptor.decrypt(""), eighthSource);
            shaderSources.put(StringDecryptor.decrypt(""), ninthSource);
            shaderSources.put(StringDecryptor.decrypt(""), fifthSource);
            shaderSources.put(StringDecryptor.decrypt(""), sixthSource);
            shaderSources.put(StringDecryptor.decrypt(""), tenthSource);
            shaderSources.put(StringDecryptor.decrypt(""), eleventhSource);
            shaderSources.put(StringDecryptor.decrypt(""), twelfthSource);
            shaderSources.put(StringDecryptor.decrypt(""), thirteenthSource);
            shaderSources.put(StringDecryptor.decrypt(""), fourteenthSource);
        }

    public void disposeAll() {
        for (ObjectMap.Entry<String, ShaderEntry> entry : programs) {
            ShaderEntry se = entry.value;
            se.dispose();
        }
        // defaultProgram, when it was cached, is among the disposed entries.
        programs.clear();

        // Dispose nos efeitos
        for (int i = 0, n = effects.size; i < n; i++) {
            effects.items[i].dispose();
        }
        effects.clear();
    }

    public void begin2() {
        // Zera métricas do frame anterior
        renderCount = 0;
        vertexCount = 0;

        // Reinicia todos os efeitos
        for (int i = 0; i < effects.size; i++) {
            effects.items[i].reset();
        }

        // Se houver um efeito ativo, ele é iniciado para o novo ciclo de desenho.
        if (activeEffect != null) {
            // Runs after every reset; if flush ran since the last frame, activeEffect is null and
            // nothing restarts.
            activeEffect.begin();
        }
    }

    public void setActiveEffect(PipelineEffect effect) {
        // Re-selecting the current effect does nothing, so Image's call on every draw does not
        // restart the batch; a null effect throws on begin unless no effect is active.
        if (activeEffect != effect) {
            if (activeEffect != null)
                activeEffect.deactivate();
            activeEffect = effect;
            activeEffect.begin();
        }
    }

    public ShaderEntry getProgram(String name) {
        ShaderEntry se = programs.get(name);
        // A cache hit is returned without comparing names.
        if (se != null) return se;

        // The name is compared with fourteen decoded names in turn; the first match fixes the
        // index, and no match leaves -1.
        int index = -1;
        if (name.equals(StringDecryptor.decrypt(""))) {
            index = 0;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 1;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 2;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 3;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 4;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 5;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 6;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 7;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 8;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 9;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 10;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 11;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 12;
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            index = 13;
        }

        String vPath = null, fPath = null;

        // Mapeamento automático: Nome -> Caminhos
        switch (index) {
            case 0: {
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            }

            case 1: {
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            }
            case 2: {
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            }
            case 3: {
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            }
            case 4: {
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            }
            case 5: {
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            }
            case 6: {
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            }
            case 7:
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            case 8:
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            case 9:
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            case 10:
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            case 11:
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            case 12:
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
            case 13:
                vPath = StringDecryptor.decrypt("");
                fPath = StringDecryptor.decrypt("");
                break;
        }

        // With index -1 no path is set, so null is returned and nothing is cached; the next call
        // for that name repeats the search.
        if (vPath != null && fPath != null) {
            //1. Tentar pegar do Mapa de Textos
            String vSource = shaderSources.get(vPath);
            String fSource = shaderSources.get(fPath);

            // 2. Se não achou no mapa, lê do arquivo
            if (vSource == null)
                vSource = Gdx.files.internal(StringDecryptor.decrypt("") + vPath).readString();
            // Either missing source is read from the file at a decoded prefix plus its path; a
            // missing file makes readString throw.
            if (fSource == null)
                fSource = Gdx.files.internal(StringDecryptor.decrypt("") + fPath).readString();
            // Compiles at once, so this has to run on the thread of the GL context.
            ShaderProgram program = new ShaderProgram(vSource, fSource);
            se = new ShaderEntry(program, name);

            // A failed compile throws with the name and the log, and the program is not cached, so
            // a later call compiles it again.
            if (!program.isCompiled()) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + program.getLog());
            }
            programs.put(name, se);
        }
        return se;
    }

    void setTransform(Matrix4 transform) {
        // Keeps the caller's Matrix4 itself, not a copy, and passes that object to each effect
        // already added.
        this.transform=transform;
        for (int i = 0; i < effects.size; i++) {
            effects.items[i].setTransform(transform);
        }
    }

    public void addEffect(PipelineEffect effect) {
        // Attached before it joins the list; an effect added after setTransform is not handed the
        // current transform, and adding one effect twice would reset and count it twice.
        effect.attach(this);
        effects.add(effect);

    }
}
