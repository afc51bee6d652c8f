/*
 * Lets RequestFactory create, find, identify and version Site entities keyed by site name. Lookups
 * go through the SiteDAO from DAOFactory.
 */
package fr.milavan.server.locator;

import com.google.web.bindery.requestfactory.shared.Locator;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.SiteDAO;
import fr.milavan.server.entity.Site;

public class SiteLocator extends Locator<Site, String>{

	public SiteLocator() {
		super();
	}

	@Override
	public Site create(Class<? extends Site> clazz) {
		// The requested clazz is ignored, so a plain Site is built even when a subtype is asked
		// for.
		return new Site();
	}

	@Override
	public Site find(Class<? extends Site> clazz, String id) {
		return getSiteDao().findByName(id);
	}

	public Class<Site> getDomainType() {
		return Site.class;
	}

	public String getId(Site domainObject) {
		return domainObject.getName();
	}

	public Class<String> getIdType() {
		return String.class;
	}

	public Object getVersion(Site domainObject) {
		return domainObject.getVersion();
	}

	private SiteDAO getSiteDao(){
		return DAOFactory.getSiteDAO();
	}

}
