/*
 * Lets RequestFactory create, find, identify and version Type entities keyed by name. Lookups go
 * through the TypeDAO from DAOFactory.
 */
package fr.milavan.server.locator;

import com.google.web.bindery.requestfactory.shared.Locator;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.TypeDAO;
import fr.milavan.server.entity.Type;

public class TypeLocator extends Locator<Type, String>{

	public TypeLocator() {
		super();
	}

	@Override
	public Type create(Class<? extends Type> clazz) {
		return new Type();
	}

	@Override
	public Type find(Class<? extends Type> clazz, String id) {
		return getTypeDao().findByName(id);
	}

	public Class<Type> getDomainType() {
		return Type.class;
	}

	/**
	 * Returns the name because getIdType declares String as the key type, and find receives this
	 * same name back.
	 */
	public String getId(Type domainObject) {
		return domainObject.getName();
	}

	public Class<String> getIdType() {
		return String.class;
	}

	public Object getVersion(Type domainObject) {
		return domainObject.getVersion();
	}

	private TypeDAO getTypeDao(){
		return DAOFactory.getTypeDAO();
	}

}
