/*
 * Draws a full-screen quad that samples an external OES texture, either from a given texture id or
 * from the current frame of an ExternalTexture. The GL program is compiled lazily on the first
 * draw and deleted by release, after which the next draw compiles it again; both steps need a
 * current GL context. Positions and texture coordinates share one interleaved buffer, and each
 * drawSurface call refreshes the texture transform in stMatrix from the ExternalTexture.
 */
package com.brivivo.wutasdk.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.brivivo.wutasdk.util.GlUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class ShaderDrawer {

    /**
     * Four vertices in the order bottom-left, bottom-right, top-left, top-right, which a triangle
     * strip turns into two triangles covering clip space from -1 to 1; each row holds five floats.
     */
    private static final float[] quadVertices = new float[]{
            // X, Y, Z, U, V
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f,  1f, 0f, 0f, 1f,
            1f,  1f, 0f, 1f, 1f
    };
    private final FloatBuffer vertexBuffer;
    /**
     * Only ever set to identity, so positions reach gl_Position unchanged.
     */
    private float[] mvpMatrix = new float[16];
    /**
     * Texture transform applied to each coordinate; drawSurface overwrites it with the
     * SurfaceTexture transform, while drawTexture uses whatever was last stored.
     */
    private float[] stMatrix = new float[16];

    private boolean programReady = false;
    private int programId = -1;

    private int mvpMatrixLoc;
    private int stMatrixLoc;
    private int positionLoc;

    private int texCoordLoc;
    private int samplerLoc;

    public ShaderDrawer() {

        vertexBuffer = ByteBuffer.allocateDirect(
                quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(quadVertices).position(0);

        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(stMatrix, 0);
    }

    private void createProgram() {

        String vertexStr = "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uSTMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  gl_Position = uMVPMatrix * aPosition;\n" +
                "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                "}\n";

        String fragmentStr = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n";

        // Attribute and uniform locations are read once here and reused by both draw methods.
        programId = GlUtil.createProgram(vertexStr, fragmentStr);
        positionLoc = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLoc = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        mvpMatrixLoc = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        stMatrixLoc = GLES20.glGetUniformLocation(programId, "uSTMatrix");
        samplerLoc = GLES20.glGetUniformLocation(programId, "sTexture");
    }

    /**
     * programReady is cleared first, so the next draw recompiles even if the deletion throws.
     */
    public final void release() {
        try {
            programReady = false;
            if (programId != -1) {
                GLES20.glDeleteProgram(programId);
                programId = -1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Binds the texture to unit 1 and points the sampler at that same unit; the two numbers must
     * match.
     */
    public final void drawTexture(int textureId) {

        if (!programReady) {
            createProgram();
            programReady = true;
        }

        GLES20.glUseProgram(programId);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(samplerLoc, 1);


        // 设置顶点坐标解释方案
        vertexBuffer.position(0);
        // The stride is 20 bytes, five floats per vertex, and position 0 makes this attribute read
        // X, Y, Z.
        GLES20.glVertexAttribPointer(positionLoc, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLoc);

        // 设置纹理坐标解释方案
        vertexBuffer.position(3);
        // Starting at float 3 makes the same stride read U, V; for example, the second vertex
        // reads floats 8 and 9, giving 1, 0.
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLoc);

        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(stMatrixLoc, 1, false, stMatrix, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * updateTexture runs before the matrix uniforms are uploaded, so stMatrix carries the
     * transform of the frame just latched.
     */
    public final void drawSurface(ExternalTexture texture) {

        if (!programReady) {
            createProgram();
            programReady = true;
        }

        GLES20.glUseProgram(programId);

        // 更新Texture到当前FBO
        texture.updateTexture(stMatrix);

        // 设置顶点坐标解释方案
        vertexBuffer.position(0);

        GLES20.glVertexAttribPointer(positionLoc, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);

        GLES20.glEnableVertexAttribArray(positionLoc);
        // 设置纹理坐标解释方案
        vertexBuffer.position(3);

        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLoc);

        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(stMatrixLoc, 1, false, stMatrix, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

    }

    /**
     * Copies only an array of exactly 16 floats; anything else, null included, is ignored. The
     * next drawSurface replaces these values.
     */
    public final void setStMatrix(float[] matrix) {

        if (matrix != null && matrix.length == stMatrix.length) {
            System.arraycopy(matrix, 0, stMatrix, 0, matrix.length);
        }
    }
}
