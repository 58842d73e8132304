// Stand-in for the Rollout feature-flag SDK (io.rollout), which the registry does not serve: only
// the members the app calls. Names a container's flags after their fields, as the SDK does.
package io.rollout.flags;

import java.lang.reflect.Field;

public final class Registry {
    private Registry() {
    }

    public static void register(String namespace, Object container) {
        for (Field field : container.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(container);
            } catch (IllegalAccessException e) {
                continue;
            }
            String name = namespace.isEmpty() ? field.getName() : namespace + "." + field.getName();
            if (value instanceof RoxFlag) {
                ((RoxFlag) value).setName(name);
            } else if (value instanceof RoxEnum) {
                ((RoxEnum<?>) value).setName(name);
            }
        }
    }
}
