package perf;

public abstract class BuildConfig {
    public static final Boolean DEFAULT_ENABLED = false;
    public static final String LIBRARY_NAME = "FIREPERF";
    public static final String VERSION_NAME = "20.4.1";
}
