/* Stand-in for AndroidEventBus (org.simple.eventbus, not served here): an in-process bus. post(event) calls,
   on the posting thread, the @Subscriber methods of every registered object that take exactly one parameter
   whose type accepts the event. Methods with another parameter count are not subscribers. */
package org.simple.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber != null && indexOf(subscriber) < 0) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        int i = indexOf(subscriber);
        if (i >= 0) {
            subscribers.remove(i);
        }
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        Object[] targets;
        synchronized (this) {
            targets = subscribers.toArray();
        }
        for (Object target : targets) {
            Set<String> seen = new HashSet<>();
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Class<?>[] params = m.getParameterTypes();
                    // The annotation's tag and thread mode are never read, so a tagged subscriber
                    // also gets plain posts and every call runs on the posting thread, unlike
                    // AndroidEventBus, which matches tags and by default delivers on the main
                    // thread.
                    if (!m.isAnnotationPresent(Subscriber.class) || params.length != 1
                            || !params[0].isInstance(event)
                            || !seen.add(m.getName() + "(" + params[0].getName() + ")")) {
                        continue;
                    }
                    // A subscriber that an earlier one unregistered gets nothing more.
                    synchronized (this) {
                        if (indexOf(target) < 0) {
                            break;
                        }
                    }
                    invoke(m, target, event);
                }
            }
        }
    }

    private static void invoke(Method m, Object target, Object event) {
        try {
            m.setAccessible(true);
            m.invoke(target, event);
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

    private int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i) == subscriber) {
                return i;
            }
        }
        return -1;
    }
}
