/* Stand-in for AndroidEventBus (org.simple.eventbus, not served here): marks a method that EventBus.post
   calls when it has one parameter whose type accepts the posted event. */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * No tag or mode, unlike AndroidEventBus.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
}
