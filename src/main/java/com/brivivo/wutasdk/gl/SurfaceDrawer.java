/*
 * Draws a regular 2D texture onto a full-screen quad using a pass-through shader pair. Positions
 * and texture coordinates live in two separate direct buffers with two floats per vertex, filled
 * from GlUtil and TexCoords. The program is compiled on the first draw after construction or
 * release, and setTexCoords replaces the coordinates used by later draws.
 */
package com.brivivo.wutasdk.gl;

import android.opengl.GLES20;

import com.brivivo.wutasdk.util.GlUtil;
import com.brivivo.wutasdk.util.Logger;
import com.brivivo.wutasdk.util.TexCoords;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class SurfaceDrawer {

    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;

    private int programId = -1;

    private boolean programReady;
    private int positionAttr;
    private int textureUniform;
    private int texCoordAttr;

    private final String vertexShader;
    private final String fragmentShader;

    public SurfaceDrawer() {
        this("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    }

    private SurfaceDrawer(String vShader, String shader) {
        this.vertexShader = vShader;
        this.fragmentShader = shader;
        float[] vertices = GlUtil.quadVertices;

        // Direct buffers in native order are used because GL reads vertex data from native memory;
        // each float takes four bytes.
        this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(GlUtil.quadVertices).position(0);

        float[] texCoords = TexCoords.texCoords;
        this.texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer.put(TexCoords.getCoords()).position(0);
    }

    public final void release() {
        programReady = false;
        if (programId >= 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    public final void draw(int textureId) {
        // Compiles the program once and caches its locations; this needs a current GL context.
        if (!programReady && !programReady) {
            this.programId = GlUtil.createProgram(this.vertexShader, this.fragmentShader);

            this.positionAttr = GLES20.glGetAttribLocation(this.programId, "position");
            this.textureUniform = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
            this.texCoordAttr = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
            this.programReady = true;
        }

        GLES20.glUseProgram(this.programId);

        this.vertexBuffer.position(0);
        // Two components with stride 0 means the floats are tightly packed, one X, Y pair per
        // vertex.
        GLES20.glVertexAttribPointer(this.positionAttr, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.positionAttr);

        this.texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(this.texCoordAttr, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.texCoordAttr);

        // With -1, neither the texture binding nor the sampler uniform is touched here, so the
        // draw samples whatever state those already hold.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(this.textureUniform, 0);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionAttr);
        GLES20.glDisableVertexAttribArray(this.texCoordAttr);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    }

    /**
     * Overwrites the coordinate buffer starting at position 0, which every draw restores. The
     * array must be non-null and no longer than the buffer's capacity; a shorter one replaces only
     * the leading values.
     */
    public final void setTexCoords(float[] coords) {

        Logger.log("SurfaceDrawer", "Coord Len: " + (coords == null ? "null" : coords.length));

        this.texCoordBuffer.put(coords).position(0);

    }

}
