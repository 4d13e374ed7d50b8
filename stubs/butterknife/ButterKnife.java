// Stand-in for butterknife.ButterKnife, bridging the two ButterKnife generations in this code
// (7.0.1 and 8.8.1 each define this class, and neither binds the other's generated classes):
// holds the 7-style Finder and ViewBinder types the checked-in X$$ViewBinder files use, and bind
// looks for the 8-style X_ViewBinding first, then for X$$ViewBinder.
package butterknife;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {

    private ButterKnife() {
    }

    /** Binds the fields of a ButterKnife 7 target; implemented by the generated X$$ViewBinder. */
    public interface ViewBinder<T> {

        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** Finds views in a binding source for ButterKnife 7 binders. */
    public enum Finder {
        /**
         * ButterKnife 7's Finder also has a DIALOG constant; this stub has only VIEW and ACTIVITY.
         */
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return (Activity) source;
            }
        };

        protected abstract View findView(Object source, int id);

        protected abstract Context getContext(Object source);

        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                String name;
                try {
                    name = getContext(source).getResources().getResourceEntryName(id);
                } catch (RuntimeException e) {
                    name = String.valueOf(id);
                }
                throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                        + " was not found. If this view is optional add '@Nullable' annotation.");
            }
            return (T) view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target, target.getWindow().getDecorView(), Finder.ACTIVITY);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, source, Finder.VIEW);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(final Object target, Object source, View view, Finder finder) {
        // This stub walks the class chain and loads the binding classes again on every call, while
        // ButterKnife 8 caches the binding constructor it finds for each target class, so here
        // repeated binds repeat the reflective lookup.
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            Class<?> bindingClass = load(cls, name + "_ViewBinding");
            if (bindingClass != null) {
                try {
                    Constructor<?> constructor = bindingClass.getConstructor(cls, View.class);
                    return (Unbinder) constructor.newInstance(target, view);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException("Unable to create binding instance.", cause);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to invoke " + bindingClass.getName(), e);
                }
            }
            Class<?> binderClass = load(cls, name + "$$ViewBinder");
            if (binderClass != null) {
                final ViewBinder<Object> binder;
                try {
                    binder = (ViewBinder<Object>) binderClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create view binder for " + name, e);
                }
                binder.bind(finder, target, source);
                return new Unbinder() {
                    @Override
                    public void unbind() {
                        binder.unbind(target);
                    }
                };
            }
        }
        return Unbinder.EMPTY;
    }

    private static Class<?> load(Class<?> cls, String name) {
        try {
            return Class.forName(name, true, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
