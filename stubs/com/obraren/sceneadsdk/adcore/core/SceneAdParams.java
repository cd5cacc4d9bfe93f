// Stand-in for the ad SDK's start parameters (com.obraren.sceneadsdk, not served): a plain holder
// built through the SDK's builder.
package com.obraren.sceneadsdk.adcore.core;

public final class SceneAdParams {
    private boolean debug;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public static final class Builder {
        private final SceneAdParams params = new SceneAdParams();

        /** Debug mode. */
        public Builder do__16(boolean debug) {
            params.debug = debug;
            return this;
        }

        /** Builds the parameters. */
        public SceneAdParams do__17() {
            return params;
        }
    }
}
