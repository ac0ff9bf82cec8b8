/*
 * Makes calls to System.exit in com.og.common.BaseApplication throw a SecurityException carrying
 * the status, so a test can catch it instead of the JVM stopping. BaseApplication is added to the
 * classes Robolectric instruments, and one extra interceptor for System.exit is appended to
 * Robolectric's own; that interceptor links the intercepted calls to ExitInterceptor.exit.
 */
package com.mk.common;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

/** Robolectric where BaseApplication's System.exit throws instead of ending the JVM. */
public class ExitRunner extends RobolectricTestRunner {
    public ExitRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Adding the class makes Robolectric load and rewrite it in its sandbox class loader,
        // which is where interceptors take effect.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedClass("com.og.common.BaseApplication").build();
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        // Robolectric's own interceptors are copied so they keep working alongside the new one.
        Collection<Interceptor> all = new ArrayList<Interceptor>(super.findInterceptors());
        all.add(new ExitInterceptor());
        return all;
    }

    /** Made again by name inside the sandbox. */
    public static class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return null; // the call sites are linked through getMethodHandle
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            // The lookup finds the static exit(int) here with the same (int)void type as
            // System.exit; a different type would throw NoSuchMethodException.
            return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit", type);
        }

        static void exit(int status) {
            // SecurityException is unchecked, so it passes through BaseApplication's code without
            // declarations and reaches the test.
            throw new SecurityException("System.exit(" + status + ")");
        }
    }
}
