// Stand-in for the ad SDK's start parameters (com.obraren.sceneadsdk, not served): a plain holder
// built through the SDK's builder.
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.keeplive.int_.do_;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class SceneAdParams {
    private boolean debug;
    /** Every other value the builder was given, under the builder method's name. */
    private final Map<String, Object> values = new HashMap<>();
    private UuidCallback uuidCallback;
    private do_ notificationListener;

    /** Gives the app the uuid the SDK holds for this device, with the source it came from. */
    public interface UuidCallback {
        void onUuid(int channel, String uuid);
    }

    /** Gives the SDK the app's common request parameters. */
    public interface ExtraParams {
        JSONObject get();
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public Object value(String builderMethod) {
        return values.get(builderMethod);
    }

    public UuidCallback getUuidCallback() {
        return uuidCallback;
    }

    public do_ getNotificationListener() {
        return notificationListener;
    }

    public static final class Builder {
        private final SceneAdParams params = new SceneAdParams();

        private Builder put(String name, Object value) {
            params.values.put(name, value);
            return this;
        }

        /** Debug mode. */
        public Builder do__16(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder do__3(int v) { return put("do__3", v); }
        public Builder this__2(String v) { return put("this__2", v); }
        public Builder catch__2(String v) { return put("catch__2", v); }
        public Builder final__2(String v) { return put("final__2", v); }
        public Builder float__2(String v) { return put("float__2", v); }
        public Builder if__3(int v) { return put("if__3", v); }
        public Builder const__2(String v) { return put("const__2", v); }
        public Builder do__7(Runnable v) { return put("do__7", v); }
        public Builder else__3(boolean v) { return put("else__3", v); }
        public Builder do__10(ExtraParams v) { return put("do__10", v); }
        public Builder this__3(boolean v) { return put("this__3", v); }
        public Builder short__2(String v) { return put("short__2", v); }
        public Builder for__5(String v) { return put("for__5", v); }
        public Builder if__5(String v) { return put("if__5", v); }
        public Builder switch__2(String v) { return put("switch__2", v); }
        public Builder continue__2(String v) { return put("continue__2", v); }
        public Builder public__2(String v) { return put("public__2", v); }
        public Builder transient__2(String v) { return put("transient__2", v); }
        public Builder volatile__2(String v) { return put("volatile__2", v); }
        public Builder interface__2(String v) { return put("interface__2", v); }
        public Builder import__2(String v) { return put("import__2", v); }
        public Builder native__2(String v) { return put("native__2", v); }
        public Builder e(String v) { return put("e", v); }
        public Builder i(String v) { return put("i", v); }
        public Builder try__3(String v) { return put("try__3", v); }
        public Builder catch__3(boolean v) { return put("catch__3", v); }
        public Builder double__2(String v) { return put("double__2", v); }
        public Builder do__13(Class<?> v) { return put("do__13", v); }
        public Builder if__4(Class<?> v) { return put("if__4", v); }
        public Builder new__4(boolean v) { return put("new__4", v); }
        public Builder new__2(int v) { return put("new__2", v); }
        public Builder case__3(boolean v) { return put("case__3", v); }
        public Builder if__6(boolean v) { return put("if__6", v); }
        public Builder long__3(boolean v) { return put("long__3", v); }
        public Builder break__3(boolean v) { return put("break__3", v); }

        public Builder do__4(UuidCallback callback) {
            params.uuidCallback = callback;
            return this;
        }

        public Builder do__12(do_ listener) {
            params.notificationListener = listener;
            return this;
        }

        /** Builds the parameters. */
        public SceneAdParams do__17() {
            return params;
        }
    }
}
