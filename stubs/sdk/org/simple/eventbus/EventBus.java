// Stand-in for AndroidEventBus (org.simple.eventbus): an in-process, synchronous, tag-based
// event bus. post() calls every registered @Subscriber method whose tag matches and whose
// parameter accepts the event, on the calling thread.
package org.simple.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** Copy-on-write, so post() iterates a snapshot while handlers register or unregister. */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            for (Handler handler : handlers) {
                if (handler.subscriber == subscriber) {
                    return;
                }
            }
            handlers.addAll(findHandlers(subscriber));
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            List<Handler> removed = new ArrayList<>();
            for (Handler handler : handlers) {
                if (handler.subscriber == subscriber) {
                    handler.active = false;
                    removed.add(handler);
                }
            }
            handlers.removeAll(removed);
        }
    }

    public void post(Object event, String tag) {
        for (Handler handler : handlers) {
            // Skip handlers unregistered by an earlier handler during this same post.
            if (handler.active && handler.tag.equals(tag) && handler.accepts(event)) {
                handler.invoke(event);
            }
        }
    }

    private static List<Handler> findHandlers(Object subscriber) {
        List<Handler> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> type = subscriber.getClass(); type != null && !isFrameworkClass(type);
                type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.getParameterCount() != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?> parameterType = method.getParameterTypes()[0];
                // A subclass override hides the superclass method it overrides; register once.
                String signature = method.getName() + "(" + parameterType.getName() + ")";
                if (!Modifier.isPrivate(method.getModifiers()) && !seen.add(signature)) {
                    continue;
                }
                method.setAccessible(true);
                found.add(new Handler(subscriber, method, annotation.tag(), box(parameterType)));
            }
        }
        return found;
    }

    /** Framework classes carry no @Subscriber methods; stop the superclass walk there. */
    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("android.") || name.startsWith("androidx.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) {
            return Boolean.class;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return Void.class;
    }

    private static final class Handler {

        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> eventType;
        final boolean primitive;
        volatile boolean active = true;

        Handler(Object subscriber, Method method, String tag, Class<?> eventType) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.eventType = eventType;
            this.primitive = method.getParameterTypes()[0].isPrimitive();
        }

        boolean accepts(Object event) {
            if (event == null) {
                return !primitive;
            }
            return eventType.isInstance(event);
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
