/*
 * Starts a daemon thread at client startup that uses reflection to poll for the game client
 * singleton and its options object, then rewrites graphics options to cheaper values and saves
 * them. Options are found by calling value-returning no-arg methods on the options object and
 * keeping results that look like option holders. The lowercased method name then picks a value
 * through targetFor and its helpers. Every reflection failure is swallowed, so a missing class or
 * method only means another poll or a skipped option.
 */
package com.jalrirex.fpsboost;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client-side startup tuner for Minecraft 26.2.
 *
 * It reduces expensive graphics options after the client instance is available.
 */
public final class FpsBoost26 implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        System.out.println("[FPSBoost26] Loaded for Minecraft 26.2.");
        // Polling runs on its own thread so client initialization returns at once, and setDaemon
        // keeps this thread from holding the JVM open.
        Thread init = new Thread(FpsBoost26::applyWhenClientReady, "fpsboost26-init");
        init.setDaemon(true);
        init.setPriority(Thread.NORM_PRIORITY + 1);
        init.start();
    }

    private static void applyWhenClientReady() {
        // With a 500 ms sleep per try, polling lasts at most about 180 × 0.5 s = 90 s; if the
        // client or options never appear, nothing is applied.
        for (int i = 0; i < 180; i++) {
            try {
                // If the class cannot be loaded yet, the exception is caught below and the next
                // try repeats the lookup.
                Class<?> mcClass = Class.forName("net.minecraft.client.Minecraft");
                Object client = callStaticNoArg(mcClass, "getInstance");
                if (client != null) {
                    // A public field is tried first, then a no-arg method of the same name as a
                    // fallback.
                    Object options = readPublicField(client, "options");
                    if (options == null) options = invokeNoArg(client, "options");
                    if (options != null) {
                        int changed = optimizeOptions(options);
                        // Saving runs even when changed is 0, and a missing save method or a save
                        // failure is ignored.
                        invokeNoArgQuietly(options, "save");
                        System.out.println("[FPSBoost26] Applied " + changed + " performance settings.");

                        // Polling goes on while the client exists but has no options object yet.
                        tuneJvmAndThreads();
                        // A single pass is made; later changes to the options are not undone.
                        return;
                    }
                }
            } catch (Throwable ignored) {
            }
            // An interrupt ends the thread without applying anything.
            try { Thread.sleep(500L); } catch (InterruptedException e) { return; }
        }
    }

    private static int optimizeOptions(Object options) {
        int changed = 0;
        // Every public no-arg method that returns a value is invoked, not only getters; void ones
        // such as load or save are not. Any result that passes looksLikeOptionInstance is treated
        // as an option, and its lowercased method name selects the target.
        for (Method method : options.getClass().getMethods()) {
            try {
                if (method.getParameterCount() != 0 || method.getReturnType() == void.class) continue;
                Object instance = method.invoke(options);
                if (instance == null || !looksLikeOptionInstance(instance)) continue;
                String name = method.getName().toLowerCase(Locale.ROOT);
                // A null here, from a missing get or a null value, makes targetFor return
                // NO_CHANGE.
                Object current = invokeNoArg(instance, "get");
                Object target = targetFor(name, current);
                // The count includes set calls that store a value equal to the current one.
                if (target != NO_CHANGE && setOption(instance, target)) changed++;
            } catch (Throwable ignored) {
            }
        }
        return changed;
    }

    // Sentinel meaning the option is left as it is.
    private static final Object NO_CHANGE = new Object();

    private static Object targetFor(String name, Object current) {
        if (current == null) return NO_CHANGE;

        // The first matching substring wins, so the order of checks matters. For example,
        // "getmaxfps" contains "maxfps" and yields 500.
        if (name.contains("renderdistance")) return intTarget(current, 4);
        if (name.contains("simulationdistance")) return intTarget(current, 4);
        if (name.contains("mipmap")) return intTarget(current, 0);
        if (name.contains("biomeblend")) return intTarget(current, 0);
        if (name.contains("weatherduration") || name.contains("weatherintensity")) return intTarget(current, 0);
        if (name.contains("entitydistancescaling")) return numericTarget(current, 0.50D);
        if (name.contains("frameratelimit") || name.contains("maxfps")) return intTarget(current, 500);

        // Boolean toggles that are common, non-essential framerate costs.
        if (current instanceof Boolean && containsAny(name, "entityshadow", "ambientocclusion", "vignette", "distortion", "cloud", "fancygraphics", "smoothlighting")) {
            return Boolean.FALSE;
        }
        if (current.getClass().isEnum()) {
            Object enumTarget = enumChoice(current.getClass(), name);
            if (enumTarget != null) return enumTarget;
        }
        return NO_CHANGE;
    }

    private static Object intTarget(Object current, int target) {
        if (!(current instanceof Number)) return NO_CHANGE;
        // The current value only gates the type. The returned value is the target, independent
        // of current.
        return target;
    }

    private static Object numericTarget(Object current, double target) {
        // The target is boxed to match the current wrapper type. Integer or Long values get
        // NO_CHANGE here.
        if (current instanceof Float) return (float) target;
        if (current instanceof Double) return target;
        return NO_CHANGE;
    }

    private static Object enumChoice(Class<?> type, String name) {
        Object[] constants = type.getEnumConstants();
        if (constants == null) return null;

        // Preferred constants in order, chosen by what the option name mentions.
        String[] orderedNames;
        // The branches are tested in order, so a name containing both "particles" and "graphics"
        // uses the particles list.
        if (name.contains("particles")) {
            orderedNames = new String[] {"MINIMAL", "MINIMUM", "OFF"};
        } else if (name.contains("cloud")) {
            orderedNames = new String[] {"OFF", "FAST"};
        } else if (name.contains("graphics") || name.contains("preset")) {
            orderedNames = new String[] {"FAST", "LOW"};
        } else if (name.contains("transparency")) {
            orderedNames = new String[] {"FAST", "OFF"};
        } else {
            return null;
        }

        // Preferences are scanned in the outer loop, so the earliest listed name that exists wins
        // whatever the enum's declaration order. The match uses toString, ignoring case.
        for (String wanted : orderedNames) {
            for (Object constant : constants) {
                if (constant.toString().equalsIgnoreCase(wanted)) return constant;
            }
        }
        return null;
    }

    private static boolean containsAny(String name, String... needles) {
        for (String needle : needles) if (name.contains(needle)) return true;
        return false;
    }

    private static boolean looksLikeOptionInstance(Object instance) {
        Class<?> type = instance.getClass();
        // Either the class name suffix or having both get() and a one-argument set() qualifies.
        return type.getName().endsWith("OptionInstance") || (hasMethod(type, "set", 1) && hasMethod(type, "get", 0));
    }

    private static boolean setOption(Object instance, Object target) throws Exception {
        Method set = null;
        // The first public one-argument set found is used. If its parameter type rejects the
        // target, invoke throws, and optimizeOptions skips the option without counting it.
        for (Method candidate : instance.getClass().getMethods()) {
            if (candidate.getName().equals("set") && candidate.getParameterCount() == 1) { set = candidate; break; }
        }
        if (set == null) return false;
        set.invoke(instance, target);
        return true;
    }

    private static boolean hasMethod(Class<?> type, String name, int params) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == params) return true;
        }
        return false;
    }

    /**
     * A null result is treated by the caller as "client not ready yet".
     */
    private static Object callStaticNoArg(Class<?> type, String name) throws Exception {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 0 && Modifier.isStatic(method.getModifiers())) {
                return method.invoke(null);
            }
        }
        return null;
    }

    /**
     * This returns null both when no such method exists and when the method itself returns null.
     */
    private static Object invokeNoArg(Object target, String name) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 0) return method.invoke(target);
        }
        return null;
    }

    private static void invokeNoArgQuietly(Object target, String name) {
        try { invokeNoArg(target, name); } catch (Throwable ignored) { }
    }

    private static Object readPublicField(Object target, String fieldName) {
        // getField only sees public fields, including inherited ones; any failure reads as null.
        try { return target.getClass().getField(fieldName).get(target); } catch (Throwable ignored) { return null; }
    }

    private static void tuneJvmAndThreads() {
        try { System.setProperty("java.awt.headless", "true"); } catch (Throwable ignored) { }
        // This affects only the calling thread, which is the polling thread that returns right
        // after.
        try { Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 1); } catch (Throwable ignored) { }
    }
}
