package testing;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.Function;

/**
 * Runs a test in the app as Android starts it: the package's content providers (Firebase's among
 * them) are installed before App.onCreate, the manifest's normal permissions are granted, and the
 * app's Koin ends with the test, as it ends with the process. Navigator.restartApp ends the process
 * with Runtime.exit: here that call throws a SecurityException instead, so a test can check what
 * comes before it without ending its JVM.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Android grants the manifest's normal permissions at install. Firebase's measurement,
        // made once in the sandbox, keeps what it found missing in the test that made it.
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        Object app = loader.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
        Object shadow = loader.loadClass("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, app);
        shadow.getClass().getMethod("grantPermissions", String[].class)
                .invoke(shadow, (Object) new String[] {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"});
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            Class<?> koin = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("org.koin.core.context.GlobalContext");
            koin.getMethod("stopKoin").invoke(koin.getField("INSTANCE").get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    /** Robolectric intercepts calls only in the classes it instruments: Navigator's among them. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("navigation").build();
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
        interceptors.add(new NoExit());
        return interceptors;
    }

    public static final class NoExit extends Interceptor {
        public NoExit() {
            super(new MethodRef(Runtime.class, "exit"));
        }

        static void exit(Runtime runtime, int status) {
            throw new SecurityException("Runtime.exit(" + status + ")");
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return (theClass, value, params) -> {
                exit((Runtime) value, (Integer) params[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(NoExit.class, "exit", MethodType.methodType(void.class, Runtime.class, int.class));
        }
    }
}
