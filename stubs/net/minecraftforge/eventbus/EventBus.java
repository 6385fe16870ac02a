// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Hands each event to every listener whose parameter type the event is an instance of. A class registers
 * its static listeners and an instance its own ones; a class with an instance listener is refused, as in Forge.
 */
public class EventBus implements IEventBus {
    private record Listener(Object target, Method method) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean statici = target instanceof Class<?>;
        Class<?> classe = statici ? (Class<?>) target : target.getClass();
        for (Method m : classe.getMethods())
            if (statici && m.isAnnotationPresent(SubscribeEvent.class) && !Modifier.isStatic(m.getModifiers()))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must be static: register() was given its class");
            else if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == statici
                    && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                listeners.add(new Listener(statici ? null : target, m));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners)
            if (l.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    l.method.invoke(l.target, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        // Never reports cancellation, unlike Forge, which returns whether the event was cancelled.
        return false;
    }
}
