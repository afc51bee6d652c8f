/*
 * Client-side RequestFactory view of the server Type entity, located through TypeLocator, carrying
 * a name, background and foreground colour strings, an enabled flag and a version value.
 */
package fr.milavan.client.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyFor;

import fr.milavan.server.entity.Type;
import fr.milavan.server.locator.TypeLocator;

@ProxyFor(value = Type.class, locator = TypeLocator.class)
public interface TypeProxy
extends EntityProxy
{
	String getName();
	String getBgColor();
	String getFgColor();
	boolean isEnabled();
	Integer getVersion();

	void setName(String name);
	void setBgColor(String bgColor);
	void setFgColor(String fgColor);
	void setEnabled(boolean enabled);
	void setVersion(Integer version);
}
