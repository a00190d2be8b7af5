/*
 * Stand-in for the engine's business class loader (PriroVan.classmanager.BizClassLoader): loads the classes the engine
 * generates for a project's entities. Those are not compiled here, so the virtual key class of an entity of the
 * store (PriroVan.EntityManager.Entities.ejb.ENTITY_VirtualPK) is defined on first use as an empty public class.
 */
package PriroVan.classmanager;

import PriroVan.StandIn.EngineStore;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BizClassLoader extends ClassLoader {

	private static final String ENTITY_PACKAGE = "PriroVan.EntityManager.Entities.ejb.";
	private static final String VIRTUAL_PK = "_VirtualPK";

	private static final BizClassLoader LOADER = new BizClassLoader();

	private BizClassLoader() {
		super(BizClassLoader.class.getClassLoader());
	}

	/** The business class of the given name. */
	public static Class<?> loadClassForName(String name) throws ClassNotFoundException {
		return LOADER.loadClass(name);
	}

	@Override
	protected synchronized Class<?> findClass(String name) throws ClassNotFoundException {
		if (name.startsWith(ENTITY_PACKAGE) && name.endsWith(VIRTUAL_PK)) {
			String entity = name.substring(ENTITY_PACKAGE.length(), name.length() - VIRTUAL_PK.length());
			if (EngineStore.get().findOne("entities", "name", entity) != null) {
				byte[] bytes = emptyClass(name.replace('.', '/'));
				return defineClass(name, bytes, 0, bytes.length);
			}
		}
		throw new ClassNotFoundException(name);
	}

	/** The class file of an empty public class (Java 8 format). */
	private static byte[] emptyClass(String internalName) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(0xCAFEBABE);
			out.writeShort(0);
			out.writeShort(52);
			out.writeShort(5);
			out.writeByte(1);
			out.writeUTF(internalName);
			out.writeByte(7);
			out.writeShort(1);
			out.writeByte(1);
			out.writeUTF("java/lang/Object");
			out.writeByte(7);
			out.writeShort(3);
			out.writeShort(0x0021);
			out.writeShort(2);
			out.writeShort(4);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(0);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
