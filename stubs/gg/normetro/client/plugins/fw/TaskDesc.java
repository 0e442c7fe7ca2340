// Stand-in for the client's plug-in framework: describes a task to the task manager.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	int priority();

	/** When true, a run() that returns true ends the tick. */
	boolean blocking() default false;

	/** When true, the task is registered on the EventBus at start-up. */
	boolean register() default false;
}
