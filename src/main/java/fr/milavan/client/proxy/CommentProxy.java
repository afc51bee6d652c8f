/*
 * Client-side RequestFactory view of the server Comment entity, resolved through CommentLocator; a
 * comment carries text, author, group name, date and one type, and its setters only work on a
 * proxy made editable by a RequestContext's edit or create.
 */
package fr.milavan.client.proxy;

import com.google.web.bindery.requestfactory.shared.EntityProxy;
import com.google.web.bindery.requestfactory.shared.ProxyFor;

import fr.milavan.server.entity.Comment;
import fr.milavan.server.locator.CommentLocator;

@ProxyFor(value = Comment.class, locator = CommentLocator.class)
public interface CommentProxy
extends EntityProxy
{
	String getDescription();
	long getDate();
	String getAuthor();
	String getGroupName();
	TypeProxy getType();
	Integer getVersion();

	void setId(int id);
	void setDescription(String description);
	void setDate(long date);
	void setAuthor(String author);
	void setGroupName(String groupName);
	void setType(TypeProxy type);
	void setVersion(Integer version);
}
