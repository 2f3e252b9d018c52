/*
 * Exposes EGL 1.4 attribute keys, bit flags, a status code and the three "no object" handles
 * through static getters, so callers can build config, surface and context attribute lists without
 * writing raw values. The class is abstract and has only static members.
 */
package gl;

import android.opengl.EGL14;

/**
 * Container for EGL constants and safe-default EGL handle objects, for
 * use in EGL 1.4+.
 */
public abstract class EglConstants {

	private static final int EGL_ALPHA_SIZE = 12321;

	private static final int EGL_BLUE_SIZE = 12322;

	private static final int EGL_CONTEXT_CLIENT_VERSION = 12440;

	private static final int EGL_DRAW = 12377;

	private static final int EGL_GREEN_SIZE = 12323;

	private static final int EGL_HEIGHT = 12374;

	/**
	 * EGL reads an attribute list as key/value pairs up to this value, so every list built from
	 * these getters must end with getNone().
	 */
	private static final int EGL_NONE = 12344;


	/**
	 * Each handle wrapper is built once during class initialization, and its getter returns that
	 * same object on every call.
	 */
	private static final EglContextHandle NO_CONTEXT = new EglContextHandle(EGL14.EGL_NO_CONTEXT);

	private static final EglDisplayHandle NO_DISPLAY = new EglDisplayHandle(EGL14.EGL_NO_DISPLAY);

	private static final EglSurfaceHandle NO_SURFACE = new EglSurfaceHandle(EGL14.EGL_NO_SURFACE);

	/**
	 * These renderable-type bits are OR-ed together under EGL_RENDERABLE_TYPE; for example, ES2
	 * plus ES3 gives 4 | 64 = 68.
	 */
	private static final int EGL_OPENGL_ES2_BIT = 4;

	private static final int EGL_OPENGL_ES3_BIT = 64;

	private static final int EGL_RED_SIZE = 12324;

	private static final int EGL_RENDERABLE_TYPE = 12352;

	private static final int EGL_PBUFFER_BIT = 1;

	/**
	 * EGL_WINDOW_BIT has the same value, 4, as EGL_OPENGL_ES2_BIT. They only mean different things
	 * because they go under different keys: surface bits belong under EGL_SURFACE_TYPE, and
	 * renderable bits under EGL_RENDERABLE_TYPE. Window plus pbuffer gives 4 | 1 = 5.
	 */
	private static final int EGL_WINDOW_BIT = 4;

	private static final int EGL_WIDTH = 12375;

	private static final int EGL_READ = 12378;

    /**
     * The value eglGetError reports when the last EGL call raised no error.
     */
    private static final int EGL_SUCCESS = 12288;

	private static final int EGL_SURFACE_TYPE = 12339;



    public static final int getAlphaSize() {
		return EGL_ALPHA_SIZE;
	}



    public static final int getBlueSize() {
		return EGL_BLUE_SIZE;
	}



	public static final int getContextClientVersion() {
		return EGL_CONTEXT_CLIENT_VERSION;
	}



	public static final int getDraw() {
		return EGL_DRAW;
	}



	public static final int getGreenSize() {
		return EGL_GREEN_SIZE;
	}



	public static final int getHeight() {
		return EGL_HEIGHT;
	}



	public static final int getNone() {
		return EGL_NONE;
	}



    public static final EglContextHandle getContextHandle() {
		return NO_CONTEXT;
	}



    public static final EglDisplayHandle getDisplayHandle() {
		return NO_DISPLAY;
	}



    public static final EglSurfaceHandle getSurfaceHandle() {
		return NO_SURFACE;
	}



	public static final int getOpenGlEs2Bit() {
		return EGL_OPENGL_ES2_BIT;
	}


	public static final int getOpenGlEs3Bit() {
		return EGL_OPENGL_ES3_BIT;
	}


	public static final int getPbufferBit() {
		return EGL_PBUFFER_BIT;
	}

	public static final int getRedSize() {
		return EGL_RED_SIZE;
	}



	public static final int getRenderableType() {
		return EGL_RENDERABLE_TYPE;
	}


    public static final int getSuccess() {
        return EGL_SUCCESS;
    }


    public static final int getSurfaceType() {
		return EGL_SURFACE_TYPE;
	}


    public static final int getWidth() {
		return EGL_WIDTH;
	}


    public static final int getWindowBit() {
		return EGL_WINDOW_BIT;
	}
}
