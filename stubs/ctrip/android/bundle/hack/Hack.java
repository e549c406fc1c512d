// Stand-in for the plugin framework's reflection helper (the framework is not served): a field
// handle that sets a (possibly private) field of an object.
package ctrip.android.bundle.hack;

import java.lang.reflect.Field;

public class Hack {
    public static class HackedField<C, T> {
        private final Field mField;

        public HackedField(Class<C> clazz, String name) throws NoSuchFieldException {
            mField = clazz.getDeclaredField(name);
            mField.setAccessible(true);
        }

        public void set(C instance, T value) {
            try {
                mField.set(instance, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Declares reflective accesses; a failed one is reported as HackAssertionException. */
    public static abstract class HackDeclaration {
        public static class HackAssertionException extends Throwable {
            private Class<?> mHackedClass;
            private String mHackedFieldName;
            private String mHackedMethodName;

            public HackAssertionException(Exception cause) {
                super(cause);
            }

            public Class<?> getHackedClass() {
                return mHackedClass;
            }

            public void setHackedClass(Class<?> hackedClass) {
                mHackedClass = hackedClass;
            }

            public String getHackedFieldName() {
                return mHackedFieldName;
            }

            public void setHackedFieldName(String name) {
                mHackedFieldName = name;
            }

            public String getHackedMethodName() {
                return mHackedMethodName;
            }

            public void setHackedMethodName(String name) {
                mHackedMethodName = name;
            }
        }
    }
}
