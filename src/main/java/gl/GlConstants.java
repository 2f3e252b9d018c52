/*
 * Exposes OpenGL ES enum values for shader compile and link checks, external-texture binding and
 * parameters, vertex attribute types and triangle-strip drawing, each through a static getter. The
 * fields are declared below the getters. This is harmless, because a getter can only run after
 * class initialization has assigned every static field.
 */
package gl;

import unsigned.UnsignedInt;

/**
 * Container for GL constants.
 */
public abstract class GlConstants {

    public static final int getClampToEdge() {
		return GL_CLAMP_TO_EDGE;
	}



    public static final int getCompileStatus() {
		return GL_COMPILE_STATUS;
	}



    public static final int getFloat() {
		return GL_FLOAT;
	}



    public static final int getFragmentShader() {
		return GL_FRAGMENT_SHADER;
	}



    /**
     * The filter values are typed float, matching the float parameter of glTexParameterf. Passing
     * them to glTexParameteri needs an explicit cast to int.
     */
    public static final float getLinear() {
		return GL_LINEAR;
	}



    public static final int getLinkStatus() {
        return GL_LINK_STATUS;
	}



    public static final float getNearest() {
		return GL_NEAREST;
	}



    /**
     * glGetError returns this when no error flag is set. Since several flags can be pending at
     * once, clearing them means calling it until this value comes back.
     */
    public static final int getNoError() {
		return GL_NO_ERROR;
	}



    public static final int getTexture0() {
		return GL_TEXTURE0;
	}

	public static final int getTextureExternalOes() {
		return GL_TEXTURE_EXTERNAL_OES;
	}

	public static final int getTextureMagFilter() {
		return GL_TEXTURE_MAG_FILTER;
	}

	public static final int getTextureMinFilter() {
		return GL_TEXTURE_MIN_FILTER;
	}

	public static final int getTextureWrapS() {
		return GL_TEXTURE_WRAP_S;
	}

	public static final int getTextureWrapT() {
		return GL_TEXTURE_WRAP_T;
	}



    public static final int getTriangleStrip() {
		return GL_TRIANGLE_STRIP;
	}



	/**
	 * Shader compile and program link status queries report this value on success, so any other
	 * status means the step failed.
	 */
	public static final int getTrue() {
		return GL_TRUE;
	}



    public static final int getVertexShader() {
		return GL_VERTEX_SHADER;
	}

	private static final int GL_TRUE = 1;

	private static final int GL_NO_ERROR = 0;

	/**
	 * Values passed through UnsignedInt.of are not compile-time constants. They are assigned at
	 * class initialization in declaration order, while the plain literals are inlined by the
	 * compiler.
	 */
	private static final int GL_SHADER_STORAGE_BUFFER = UnsignedInt.of(37074);

	private static final int GL_VIEWPORT = 2978;

	private static final int GL_UNSIGNED_BYTE = UnsignedInt.of(5121);

	private static final int GL_FLOAT = UnsignedInt.of(5126);

	private static final int GL_RGBA = UnsignedInt.of(6408);

	private static final int GL_TRIANGLES = UnsignedInt.of(4);

	private static final int GL_TRIANGLE_FAN = UnsignedInt.of(6);

	private static final int GL_TRIANGLE_STRIP = UnsignedInt.of(5);

	private static final int GL_TEXTURE0 = UnsignedInt.of(33984);

	private static final int GL_TEXTURE_EXTERNAL_OES = UnsignedInt.of(36197);

	private static final int GL_TEXTURE_MIN_FILTER = UnsignedInt.of(10241);

	private static final int GL_TEXTURE_MAG_FILTER = UnsignedInt.of(10240);

	private static final int GL_TEXTURE_WRAP_S = UnsignedInt.of(10242);

	private static final int GL_TEXTURE_WRAP_T = UnsignedInt.of(10243);

	/**
	 * Wrap mode for the S and T texture axes; it keeps sampling at a border from wrapping around
	 * to the opposite edge.
	 */
	private static final int GL_CLAMP_TO_EDGE = 33071;

	private static final float GL_NEAREST = 9728;

	private static final float GL_LINEAR = 9729;

    private static final int GL_FRAMEBUFFER = UnsignedInt.of(36160);

    private static final int GL_FRAMEBUFFER_COMPLETE = UnsignedInt.of(36053);

    private static final int GL_COLOR_ATTACHMENT0 = UnsignedInt.of(36064);

    private static final int GL_COMPILE_STATUS = UnsignedInt.of(35713);

    private static final int GL_LINK_STATUS = UnsignedInt.of(35714);

    private static final int GL_VERTEX_SHADER = UnsignedInt.of(35633);

    private static final int GL_FRAGMENT_SHADER = UnsignedInt.of(35632);

}
