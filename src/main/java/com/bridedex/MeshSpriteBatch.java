/*
 * Collects textured quads into one mesh and draws them with a shader program, adding an optional
 * shadow pass and an optional grayscale pass. attach builds the mesh and a shared index buffer,
 * and begin starts the active program. draw copies caller vertex floats into a staging array and
 * flushes when the texture, shader or blend changes or the array fills. flush uploads the floats
 * and renders them, and end flushes what is left and ends the program. The shadow and grayscale
 * setters call deactivate first, so pending floats are drawn with the settings that were active
 * when they were queued.
 */
package com.bridedex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Matrix4;

import java.nio.Buffer;

import unnamed.StringDecryptor;

public class MeshSpriteBatch implements ShaderPipeline.PipelineEffect
{
	/* Private members */
	private Mesh                  	mesh;
	/**
	 * Staging array of raw vertex floats: 5 per vertex (2 position, 1 packed color, 2 texture) and
	 * 20 per quad.
	 */
	private float[]                 vertices;
	private Texture                 texture;
	private ShaderEntry			    activeShader;
	private ShaderEntry   		    defaultShader;
	private ShaderEntry				shadowShader;
	private ShaderEntry				grayscaleShader;
	private int    				    renderCalls;
	/**
	 * Sum of the indices submitted by flush since the last reset; getVertexCount returns this
	 * value.
	 */
	private int 					totalIndices;
	private int 					srcBlend;
	private int 					dstBlend;
	/**
	 * Counts floats in vertices, not vertices; flush sets it back to 0.
	 */
	private int 					vertexCount;
	private boolean 				shadowEnabled;
	ShaderPipeline context;


	/* Public members */
	public int             maxSprites = 2000;  //Maximum sprites in a batch

	private boolean                 grayscaleEnabled;

	/**
	 * Set in setShadow after it is transformed by the pipeline transform.
	 */
	float[] shadowOffset;
	/**
	 * RGB comes from unpackColor; alpha is the separate value passed to setShadow.
	 */
	float[] shadowColor;
	float[] lightColor;
	float[] darkColor;

	/**
	 * Blending defaults to standard alpha blending; the mesh, staging array and shaders stay unset
	 * until attach.
	 */
	public MeshSpriteBatch()
	{
		srcBlend      = GL20.GL_SRC_ALPHA;
		dstBlend      = GL20.GL_ONE_MINUS_SRC_ALPHA;  
		activeShader   = null;
		defaultShader = null;
		texture       = null;
		vertexCount   = 0;
		renderCalls   = 0;
		totalIndices  = 0;

		shadowOffset = new float[2];
		shadowColor  = new float[4];
		lightColor = new float[4];
		darkColor = new float[4];
	}

	@Override
	public void reset()
	{
		renderCalls  = 0;
		totalIndices = 0;
	}

	@Override
	public void dispose()
	{
		if(mesh != null)
		{
			mesh.dispose();
			mesh = null;
		}
		context = null;
		vertices = null;
	}

	@Override
	public void attach(ShaderPipeline pipeline)
	{
		context = pipeline;

		// Registers this batch as the pipeline's state cache, then looks up the three programs
		// used by begin, the shadow pass and the grayscale pass.
		pipeline.stateCache = this;

		defaultShader = context.getProgram(StringDecryptor.decrypt(""));

		shadowShader = context.getProgram(StringDecryptor.decrypt(""));
		grayscaleShader = context.getProgram(StringDecryptor.decrypt(""));

		// Uses a vertex buffer with a VAO when GL30 is available, and plain vertex arrays
		// otherwise.
		Mesh.VertexDataType mode=(Gdx.gl30 != null) ? Mesh.VertexDataType.VertexBufferObjectWithVAO : Mesh.VertexDataType.VertexArray;

		// Sized for maxSprites quads at 4 vertices and 6 indices each, so maxSprites must be set
		// before attach.
		mesh = new Mesh(mode, false, maxSprites * 4, maxSprites * 6, 
			new VertexAttribute(Usage.Position, 2, StringDecryptor.decrypt("")),
			new VertexAttribute(Usage.ColorPacked, 4, StringDecryptor.decrypt("")),
			new VertexAttribute(Usage.TextureCoordinates, 2, StringDecryptor.decrypt("")));

		vertices = new float[maxSprites * 20];

		short[] indices = new short[maxSprites * 6];

		// Quad vertices n..n+3 form the triangles (n,n+1,n+2) and (n+2,n+3,n); the second quad
		// gives 4,5,6,6,7,4. n is a short, so maxSprites*4 must stay within short range.
		int i = 0;

		//Two triangles per quad
		for (short n = 0; i < indices.length; n += 4)
		{
			indices[i] = n;
			indices[i+1] = (short) (n + 1);
			indices[i+2] = (short) (n + 2);
			indices[i+3] = (short) (n + 2);
			indices[i+4] = (short) (n + 3);
			indices[i+5] = (short) (n);
			i += 6;
		}

		// The index data is written once here; flush only moves the buffer limit.
		mesh.setIndices(indices);
	}

	@Override
	public void attachCamera(SceneNode camera) {}

	@Override
	public int getVertexCount()
	{
		return totalIndices;
	}

	@Override
	public void setTransform(Matrix4 matrix) {}

	@Override
	public void begin()
	{
		vertexCount = 0;

		// A shader cleared by end or deactivate falls back to the default.
		if(activeShader == null)
			activeShader = defaultShader;

		activeShader.program.begin();
		// Sets an int uniform to 0 and loads the pipeline transform into a matrix uniform;
		// setShader and both extra passes repeat this setup.
		activeShader.program.setUniformi(StringDecryptor.decrypt(""), 0);
		activeShader.program.setUniformMatrix(StringDecryptor.decrypt(""), context.transform);
	}

	//End writing to and dump contents to screen
	@Override
	public void end()
	{
		if(vertexCount > 0)
			flush();

		if(activeShader != null)
		{
			activeShader.program.end();
			// Clearing the shader makes the next begin choose the default again.
			activeShader = null;
		}
	}

	@Override
	public int getRenderCount()
	{
		return renderCalls;
	}

	//Flush elements to screen
	public void flush()
	{
		if (vertexCount == 0)
			return;

		// A quad is 20 floats and 6 indices, so 3 queued quads (60 floats) give 18 indices.
		int indices  = (vertexCount * 6) / 20;

		renderCalls++;
		totalIndices += indices;

		texture.bind();

		//Upload vertices and limit the index range
		mesh.setVertices(vertices, 0, vertexCount);

		((Buffer) mesh.getIndicesBuffer()).position(0);
		((Buffer) mesh.getIndicesBuffer()).limit(indices);

		//Render the shadow pass, then the grayscale or regular pass
		{
			Gdx.gl.glEnable(GL20.GL_BLEND);

			Gdx.gl.glBlendFuncSeparate(srcBlend, dstBlend, srcBlend, dstBlend);

			if(shadowEnabled) //Optional shadow effect
			{
				// The shadow pass draws the same indices first with the offset and color uniforms,
				// then the active program is begun again for the main pass.
				shadowShader.program.begin();
				shadowShader.program.setUniformi(StringDecryptor.decrypt(""), 0);
				shadowShader.program.setUniformMatrix(StringDecryptor.decrypt(""), context.transform);
				shadowShader.program.setUniform2fv(StringDecryptor.decrypt(""), shadowOffset, 0, 2);
				shadowShader.program.setUniform4fv(StringDecryptor.decrypt(""), shadowColor, 0, 4);
				mesh.render(shadowShader.program, GL20.GL_TRIANGLES, 0, indices);
				shadowShader.program.end();
				activeShader.program.begin();
			}

			// When grayscale is on, it replaces the regular pass instead of adding to it.
			if(grayscaleEnabled) //Optional grayscaling
			{
				grayscaleShader.program.begin();
				grayscaleShader.program.setUniformi(StringDecryptor.decrypt(""), 0);
				grayscaleShader.program.setUniformMatrix(StringDecryptor.decrypt(""), context.transform);
				grayscaleShader.program.setUniform4fv(StringDecryptor.decrypt(""), lightColor, 0, 4);
				grayscaleShader.program.setUniform4fv(StringDecryptor.decrypt(""), darkColor, 0, 4);
				mesh.render(grayscaleShader.program, GL20.GL_TRIANGLES, 0, indices);
				grayscaleShader.program.end();
			}

			else
				mesh.render(activeShader.program, GL20.GL_TRIANGLES, 0, indices);

			vertexCount = 0;
		}
	}

	/**
	 * Copies raw vertex data into the batch, flushing whenever the buffer fills up.
	 */
	public void draw(Texture texture, ShaderEntry shader, int srcBlend, int dstBlend, float[] pos, int src_len)
	{
		draw(texture, shader, srcBlend, dstBlend, pos, 0, src_len);
	}

	/**
	 * src_start and src_len count floats in pos. A change of texture, shader or blend flushes
	 * pending floats first, so each flush uses one state.
	 */
	public void draw(Texture texture, ShaderEntry shader, int srcBlend, int dstBlend, float[] pos, int src_start, int src_len)
	{
		//Fallback shader
		if(shader == null)
			shader = defaultShader;

		if (this.texture != texture || activeShader != shader
			|| this.srcBlend != srcBlend || this.dstBlend != dstBlend)
		{
			if (vertexCount > 0)
			{
				flush();
			}

			if (activeShader != shader)
				setShader(shader);
		}

		this.texture = texture;
		this.srcBlend = srcBlend;
		this.dstBlend = dstBlend;
		this.activeShader	= shader;

		// With maxSprites 2000 the array holds 40000 floats. At vertexCount 39990 and src_len 30,
		// 10 floats are copied here, then the loop flushes and copies the other 20 to the start.
		int spaceLeft = vertices.length - vertexCount;

		//Flush if the buffer is full
		if (spaceLeft == 0)
		{
			flush();
			spaceLeft = vertices.length;
		}

		int count = Math.min(spaceLeft, src_len);

		try
		{
			System.arraycopy(pos, src_start, vertices, vertexCount, count);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		vertexCount += count;
		src_len -= count;

		// Input larger than the whole array is copied in array-sized chunks, with a flush before
		// each chunk.
		while(src_len > 0)
		{
			flush();

			src_start += count;
			count = Math.min(vertices.length, src_len);
			System.arraycopy(pos, src_start, vertices, 0, count);
			vertexCount += count;
			src_len -= count;
		}
	}

	public void setShader(ShaderEntry shader)
	{
		if(activeShader == shader)
			return;

		//Flush pending vertices before switching shader
		if (vertexCount > 0)
			flush();

		// Ends the previous program before the new one begins, so only one program is active at a
		// time.
		if(activeShader != null)
			activeShader.program.end();

		shader.program.begin();
		shader.program.setUniformi(StringDecryptor.decrypt(""), 0);
		shader.program.setUniformMatrix(StringDecryptor.decrypt(""), context.transform);
		activeShader = shader;
	}

	public void setShadow(int shadowColor, float shadowAlpha, float offsetX, float offsetY)
	{
		// Pending floats are drawn with the old settings before any shadow value changes.
		deactivate();

		shadowOffset[0] = offsetX;
		shadowOffset[1] = offsetY;
		this.shadowEnabled = true;

		unpackColor(shadowColor, this.shadowColor);

		// Replaces the alpha of 1 that unpackColor wrote.
		this.shadowColor[3] = shadowAlpha;

		// The offset is moved into the space given by the pipeline transform.
		Transform.transformVector(this.shadowOffset, 0, context.transform);
	}

	public void setGrayscale(int light, int dark, boolean bahamaMode)
	{
		deactivate();

		this.grayscaleEnabled = true;

		unpackColor(light, lightColor);

		unpackColor(dark, darkColor);

		// Replaces each RGB with its luma; a pure green light (0,1,0) becomes 0.7152 on all three
		// channels.
		if(bahamaMode)
		{
			//Rec. 709 luma
			float luma = (0.2126f * lightColor[0]) + (0.7152f * lightColor[1]) + (0.0722f * lightColor[2]);
			lightColor[0] = lightColor[1] = lightColor[2] = luma;

			luma = (0.2126f * darkColor[0]) + (0.7152f * darkColor[1]) + (0.0722f * darkColor[2]);
			darkColor[0] = darkColor[1] = darkColor[2] = luma;
		}
	}

	public void disableShadow()
	{
		deactivate();

		shadowEnabled = false; 
	}

	public void disableGrayscale()
	{
		deactivate();

		grayscaleEnabled = false;

		//Re-activate
		if(activeShader != null)
			activeShader.program.begin();
	}

	private void unpackColor(int rgb, float[] color)
	{
		// Reads bits 16-23, 8-15 and 0-7, ignoring the top byte: 0xFF8000 gives R 1.0, G about
		// 0.502, B 0.
		color[0] = ((rgb & 0x00FF0000) >> 16) / 255.0f; //R
		color[1] = ((rgb & 0x0000FF00) >> 8) / 255.0f;  //G
		color[2] = ((rgb & 0x000000FF)) / 255.0f;  //B
		color[3] = 1; //Alpha
	}

	/**
	 * Flushes pending floats and ends the program when anything is queued; the shader is cleared
	 * in every case, so the next draw or setShader begins a program again.
	 */
	@Override
	public void deactivate()
	{
		if(vertexCount > 0)
		{
			flush();
			activeShader.program.end();
		}

		activeShader = null;
	}
}
