/*
 * Pipeline effect that does nothing: every hook is empty and both counts are zero, so adding it
 * leaves the rendered frame unchanged.
 */
package unnamed;

import com.badlogic.gdx.math.Matrix4;
import com.bridedex.SceneNode;
import com.bridedex.ShaderPipeline;

/**
 * 渲染管线中的后期效果（直通，不改变画面）
 */
public class ShaderEffect implements ShaderPipeline.PipelineEffect {
    /**
     * reset, begin, end and deactivate keep no state, so they can be called in any order.
     */
    @Override
    public void reset() {
    }

    @Override
    public void begin() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void end() {
    }

    @Override
    public int getVertexCount() {
        return 0;
    }

    @Override
    public int getRenderCount() {
        return 0;
    }

    @Override
    public void attachCamera(SceneNode camera) {
    }

    @Override
    public void attach(ShaderPipeline drawable) {
    }

    @Override
    public void setTransform(Matrix4 transform) {
    }

    @Override
    public void deactivate() {
    }
}
