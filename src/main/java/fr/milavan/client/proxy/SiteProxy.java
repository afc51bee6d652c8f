/*
 * Client-side RequestFactory view of the server Site entity, located through SiteLocator, exposing
 * its name, an enabled flag and a version value.
 */
package fr.milavan.client.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyFor;

import fr.milavan.server.entity.Site;
import fr.milavan.server.locator.SiteLocator;

@ProxyFor(value = Site.class, locator = SiteLocator.class)
public interface SiteProxy
extends EntityProxy
{
	String getName();
	boolean isEnabled();
	Integer getVersion();
	
	void setName(String name);
	void setEnabled(boolean enabled);
	void setVersion(Integer version);
}
