/*
 * Client-side RequestFactory view of the server Group entity, located through GroupLocator,
 * holding a group name, a mail value, one integer per crud area and the sets of sites and types
 * the group is allowed.
 */
package fr.milavan.client.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyFor;

import fr.milavan.server.entity.Group;
import fr.milavan.server.locator.GroupLocator;

import java.util.Set;

@ProxyFor(value = Group.class, locator = GroupLocator.class)
public interface GroupProxy
extends EntityProxy
{
	String getName();
	int getCrudUser();
	int getCrudMessage();
	int getCrudGroup();
	int getCrudType();
	int getCrudSite();
	int getCrudLog();
	int getCrudUploadDoc();
	String getMail();
	Integer getVersion();
	
	/**
	 * As with any proxy-valued property, these sets arrive filled only when the fetching request
	 * named them, for example with("siteAllowed") or with("typeAllowed").
	 */
	Set<SiteProxy> getSiteAllowed();
	Set<TypeProxy> getTypeAllowed();

	void setName(String name);
	void setCrudUser(int crudUser);
	void setCrudMessage(int crudMessage);
	void setCrudGroup(int crudGroup);
	void setCrudType(int crudType);
	void setCrudSite(int crudSite);
	void setCrudLog(int crudLog);
	void setCrudUploadDoc(int crudUploadDoc);
	void setMail(String mail);
	void setVersion(Integer version);
	
	void setSiteAllowed(Set<SiteProxy> siteAllowed);
	void setTypeAllowed(Set<TypeProxy> typeAllowed);
}
