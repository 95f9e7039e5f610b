// Stand-in for AndroidEventBus (org.simple.eventbus): an in-process, synchronous, tag-based
// event bus. post() calls every registered @Subscriber method whose tag matches and whose
// parameter accepts the event, on the calling thread.
package org.simple.eventbus;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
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

    public synchronized void register(Object subscriber) {
        unregister(subscriber);
        // The framework's classes hold no subscribers: the walk stops there.
        for (Class<?> type = subscriber.getClass(); type != null && !type.getName().startsWith("android")
                && !type.getName().startsWith("java"); type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    handlers.add(new Handler(subscriber, method, annotation.tag()));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        handlers.removeIf(handler -> handler.subscriber == subscriber);
    }

    public void post(Object event, String tag) {
        for (Handler handler : handlers) {
            // Skips handlers unregistered by an earlier handler during this same post.
            if (handler.tag.equals(tag) && handler.eventType.isInstance(event)
                    && handlers.contains(handler)) {
                try {
                    handler.method.invoke(handler.subscriber, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException
                            ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static final class Handler {
        final Object subscriber;
        final Method method;
        final String tag;
        /** The parameter's type, boxed: a boolean parameter takes a posted Boolean. */
        final Class<?> eventType;

        Handler(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.eventType = MethodType.methodType(method.getParameterTypes()[0]).wrap().returnType();
        }
    }
}
