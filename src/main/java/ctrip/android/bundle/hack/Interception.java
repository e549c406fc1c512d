package ctrip.android.bundle.hack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Interception {

	/**
	 * Added to every proxy built by the first proxy overload, so an object that is already proxied
	 * is returned as is instead of being wrapped twice.
	 */
	public interface ProxyMarker {

	}

	public static abstract class InterceptionHandler<T> implements
			InvocationHandler {
		public T mDelegatee;

		/**
		 * Call argument method on delegated <br />
		 * 
		 * @see java.lang.reflect.InvocationHandler#invoke(Object,
		 *      java.lang.reflect.Method, Object[])
		 * @param method
		 *            Delegetor argument
		 * @param args
		 *            Argument value in delegetor
		 */
		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			// Hook point
			Object ret = null;
			// Argument and access errors are only printed, and the call returns null. A method
			// with a primitive return type then makes the proxy throw NullPointerException.
			try {
				ret = method.invoke(delegatee(), args);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Rethrows the delegatee's own exception rather than the reflective wrapper.
				throw e.getTargetException();
			}
			return ret;
		}

		/**
		 * Returns delegated instance <br />
		 * 
		 * @return Delegated instance
		 */
		public T delegatee() {
			return mDelegatee;
		}

		public void setDelegatee(T delegtee) {
			this.mDelegatee = delegtee;
		}
	}

	/**
	 * Create instance of delegate <br />
	 * 
	 * @param delegatee
	 *            Instance passed to delegated
	 * @param clazz
	 *            Delegation type
	 * @param handler
	 *            Create proxy instance by this handler
	 * @return proxied object
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("unchecked")
	public static <T> T proxy(final Object delegatee, Class<T> clazz,
			InterceptionHandler<T> handler) throws IllegalArgumentException {
		if (delegatee instanceof ProxyMarker) {
			return (T) delegatee;
		}
		// The handler holds a single delegatee, so reusing it for another proxy rebinds every
		// proxy built on it.
		handler.setDelegatee((T) delegatee);

		@SuppressWarnings("rawtypes")
		Class clazzs[] = new Class[] { clazz, ProxyMarker.class };

		T result = (T) Proxy.newProxyInstance(Interception.class
				.getClassLoader(), clazzs, handler);
		return result;
	}

	/**
	 * Create delegetor <br />
	 * 
	 * @param delegatee
	 *            Instance passed to delegated
	 * @param handler
	 *            Create proxy instance by this handler
	 * @param clazzs
	 *            Delegation type list
	 * @return proxied object
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("unchecked")
	public static <T> T proxy(final Object delegatee,
			InterceptionHandler<T> handler, Class<?>... clazzs)
			throws IllegalArgumentException {
		// Hook point
		handler.setDelegatee((T) delegatee);
		// This overload neither checks for ProxyMarker nor adds it.
		T result = (T) Proxy.newProxyInstance(Interception.class
				.getClassLoader(), clazzs, handler);
		return result;
	}
}
