package com.zalvivio.frame;

/**
 * The API environments to choose from (debug drawer), stored by {@link #name} in
 * {@code ConfigurationCache.API_ENVIRONMENT}. The system property {@code backend.url}, when set,
 * takes the place of the host (a local server).
 */
public enum Environment {
    RELEASE("正式环境", "https://api.host.example"),
    TEST("测试环境", "https://test.host.example");

    public final String name;
    private final String host;

    Environment(String name, String host) {
        this.name = name;
        this.host = host;
    }

    public String url() {
        String local = System.getProperty("backend.url");
        // A non-empty backend.url overrides the host of every environment.
        return local == null || local.isEmpty() ? host : local;
    }

    public static Environment from(int position) {
        // Indexes declaration order, so reordering the constants changes what a position means;
        // out of range gives RELEASE.
        return position >= 0 && position < values().length ? values()[position] : RELEASE;
    }

    /** The environment of that name, RELEASE when none has it. */
    public static Environment from(String name) {
        for (Environment environment : values()) {
            // Compares the name field, not the constant's name(); null matches none.
            if (environment.name.equals(name)) {
                return environment;
            }
        }
        return RELEASE;
    }
}
