/*
 * Stand-in for the application server's naming service: on the first lookup of java:comp/env/ejb/NAME
 * (or ejb/NAME, or NAME) it creates, with its no-arg constructor, the class mapped to NAME in the
 * classpath resource /ejb-jndi.properties (lines NAME=fully.qualified.Class), and serves that one
 * instance from then on (a class written "stateful:fully.qualified.Class" gets a new instance per lookup,
 * as a stateful session bean does). Only lookup, the environment and close work; the rest is not supported.
 */
package PriroVan.PAL.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

public class PriroVanNamingContext implements Context {

	private static Logger log = LoggerFactory.getLogger(PriroVanNamingContext.class);

	/** The classpath resource that maps names to classes. */
	public static final String MAPPING_RESOURCE = "/ejb-jndi.properties";

	/** Prefix of a mapped class whose every lookup gets a new instance (a stateful session bean). */
	public static final String STATEFUL = "stateful:";

	private static final Map<String, Object> INSTANCES = new HashMap<String, Object>();
	private static Properties mapping;

	private final Hashtable<Object, Object> environment = new Hashtable<Object, Object>();

	public PriroVanNamingContext(Hashtable<?, ?> environment) {
		if (environment != null) {
			this.environment.putAll(environment);
		}
	}

	@Override
	public Object lookup(String name) throws NamingException {
		String key = name;
		if (key.startsWith("java:comp/env/")) {
			key = key.substring("java:comp/env/".length());
		}
		if (key.startsWith("ejb/")) {
			key = key.substring("ejb/".length());
		}
		synchronized (INSTANCES) {
			Object instance = INSTANCES.get(key);
			if (instance == null) {
				instance = create(name, key);
				if (!mapping().getProperty(key).trim().startsWith(STATEFUL)) {
					INSTANCES.put(key, instance);
				}
			}
			return instance;
		}
	}

	private static Object create(String name, String key) throws NamingException {
		String className = mapping().getProperty(key);
		if (className == null) {
			throw new NameNotFoundException(name + " is not bound (no entry '" + key + "' in " + MAPPING_RESOURCE + ")");
		}
		className = className.trim().replaceFirst("^" + STATEFUL, "");
		try {
			log.debug("Binding %s to a new %s", name, className.trim());
			return Class.forName(className.trim(), true, loader()).newInstance();
		} catch (Exception | LinkageError e) {
			NamingException ne = new NamingException("Cannot create " + className + " for " + name + ": " + e);
			ne.setRootCause(e);
			throw ne;
		}
	}

	private static synchronized Properties mapping() throws NamingException {
		if (mapping == null) {
			Properties properties = new Properties();
			InputStream in = loader().getResourceAsStream(MAPPING_RESOURCE.substring(1));
			if (in == null) {
				throw new NamingException("Missing classpath resource " + MAPPING_RESOURCE);
			}
			try {
				properties.load(in);
				in.close();
			} catch (IOException e) {
				NamingException ne = new NamingException("Cannot read " + MAPPING_RESOURCE);
				ne.setRootCause(e);
				throw ne;
			}
			mapping = properties;
		}
		return mapping;
	}

	/** The class loader of the application (the thread's context loader, else this class's loader). */
	private static ClassLoader loader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : PriroVanNamingContext.class.getClassLoader();
	}

	@Override
	public Object lookup(Name name) throws NamingException {
		return lookup(name.toString());
	}

	@Override
	public Hashtable<?, ?> getEnvironment() throws NamingException {
		return new Hashtable<Object, Object>(environment);
	}

	@Override
	public Object addToEnvironment(String propName, Object propVal) throws NamingException {
		return environment.put(propName, propVal);
	}

	@Override
	public Object removeFromEnvironment(String propName) throws NamingException {
		return environment.remove(propName);
	}

	@Override
	public void close() throws NamingException {
	}

	@Override
	public String getNameInNamespace() throws NamingException {
		return "";
	}

	private static NamingException unsupported() {
		return new OperationNotSupportedException("The naming stand-in only looks names up");
	}

	@Override
	public void bind(Name name, Object obj) throws NamingException {
		throw unsupported();
	}

	@Override
	public void bind(String name, Object obj) throws NamingException {
		throw unsupported();
	}

	@Override
	public void rebind(Name name, Object obj) throws NamingException {
		throw unsupported();
	}

	@Override
	public void rebind(String name, Object obj) throws NamingException {
		throw unsupported();
	}

	@Override
	public void unbind(Name name) throws NamingException {
		throw unsupported();
	}

	@Override
	public void unbind(String name) throws NamingException {
		throw unsupported();
	}

	@Override
	public void rename(Name oldName, Name newName) throws NamingException {
		throw unsupported();
	}

	@Override
	public void rename(String oldName, String newName) throws NamingException {
		throw unsupported();
	}

	@Override
	public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
		throw unsupported();
	}

	@Override
	public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
		throw unsupported();
	}

	@Override
	public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
		throw unsupported();
	}

	@Override
	public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
		throw unsupported();
	}

	@Override
	public void destroySubcontext(Name name) throws NamingException {
		throw unsupported();
	}

	@Override
	public void destroySubcontext(String name) throws NamingException {
		throw unsupported();
	}

	@Override
	public Context createSubcontext(Name name) throws NamingException {
		throw unsupported();
	}

	@Override
	public Context createSubcontext(String name) throws NamingException {
		throw unsupported();
	}

	@Override
	public Object lookupLink(Name name) throws NamingException {
		throw unsupported();
	}

	@Override
	public Object lookupLink(String name) throws NamingException {
		throw unsupported();
	}

	@Override
	public NameParser getNameParser(Name name) throws NamingException {
		throw unsupported();
	}

	@Override
	public NameParser getNameParser(String name) throws NamingException {
		throw unsupported();
	}

	@Override
	public Name composeName(Name name, Name prefix) throws NamingException {
		throw unsupported();
	}

	@Override
	public String composeName(String name, String prefix) throws NamingException {
		throw unsupported();
	}
}
