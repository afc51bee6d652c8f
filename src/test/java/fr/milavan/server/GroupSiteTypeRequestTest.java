/*
 * Calls the group, site and type request contexts in process through one CrudRequestFactory, with
 * fire running each request and returning its result. Names carry the run's SFX suffix, which
 * keeps them apart from earlier runs. Each context is fired once, so every query gets a new one,
 * while an edit and its update share the same context. Reads that need a group's sites and types
 * ask for them with with("siteAllowed", "typeAllowed"). The last test resets every group to demo
 * rights, so the admin checks depend on the group it creates.
 */
package fr.milavan.server;

import static fr.milavan.server.RfClient.SFX;
import static fr.milavan.server.RfClient.fire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import fr.milavan.client.CrudRequestFactory;
import fr.milavan.client.proxy.GroupProxy;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.proxy.UserProxy;
import fr.milavan.client.stub.GroupRequest;
import fr.milavan.client.stub.SiteRequest;
import fr.milavan.client.stub.TypeRequest;
import fr.milavan.client.stub.UserRequest;

/** Groups, sites and types through their request contexts in process (jobs 17, 18, 19, demo reset). */
public class GroupSiteTypeRequestTest {

	/**
	 * One factory is shared by every test.
	 */
	private static final CrudRequestFactory rf = RfClient.inProcess();

	private static GroupProxy group(String name) {
		// Without the with() paths, RequestFactory would not send back the sites and types of the
		// group.
		return fire(rf.getGroupRequest().findByName(name).with("siteAllowed", "typeAllowed"));
	}

	private static Set<String> names(Set<?> proxies) {
		Set<String> names = new HashSet<String>();
		for (Object p : proxies) {
			// Any element that is not a SiteProxy is cast to TypeProxy, so the set passed in must
			// hold only sites or only types; names that repeat are kept once.
			names.add(p instanceof SiteProxy ? ((SiteProxy) p).getName() : ((TypeProxy) p).getName());
		}
		return names;
	}

	/** Creates a group allowed on Nice and Vol with the given rights, as the groups page does. */
	private static void createGroup(String name, int crud) {
		GroupRequest request = rf.getGroupRequest();
		GroupProxy g = request.create(GroupProxy.class);
		g.setName(name);
		g.setMail("g@mail.example");
		// Nice and Vol are each fetched through their own context, since a context cannot be fired
		// twice.
		g.setSiteAllowed(Collections.singleton(fire(rf.getSiteRequest().findByName("Nice"))));
		g.setTypeAllowed(Collections.singleton(fire(rf.getTypeRequest().findByName("Vol"))));
		g.setCrudUser(crud);
		g.setCrudMessage(crud);
		g.setCrudGroup(crud);
		g.setCrudSite(crud);
		g.setCrudType(crud);
		g.setCrudLog(crud);
		// The documents right is one below the others: 5 gives 4, and 7 gives 6.
		g.setCrudUploadDoc(crud - 1);
		assertTrue(fire(request.create(g)));
	}

	/** Job 18: create, list, disable; a second site of the same name is refused. */
	@Test
	public void siteCreateListDisable() {
		String name = "S" + SFX;
		// The same name is created twice: the first attempt must be accepted and the second
		// refused as a duplicate.
		for (boolean expected : new boolean[] { true, false }) {
			SiteRequest request = rf.getSiteRequest();
			SiteProxy site = request.create(SiteProxy.class);
			site.setName(name);
			site.setEnabled(true);
			assertEquals(expected, fire(request.create(site)));
		}
		// The list from findAllSite is copied into a HashSet, because names takes a Set.
		assertTrue(names(new HashSet<SiteProxy>(fire(rf.getSiteRequest().findAllSite()))).contains(name));
		SiteProxy found = fire(rf.getSiteRequest().findByName(name));
		assertTrue(found.isEnabled());
		SiteRequest request = rf.getSiteRequest();
		// The proxy is edited in the same context that then sends the update.
		SiteProxy edited = request.edit(found);
		edited.setEnabled(false);
		assertTrue(fire(request.update(edited)));
		assertFalse(fire(rf.getSiteRequest().findByName(name)).isEnabled());
	}

	/** Job 19: create, list, change colours and state. */
	@Test
	public void typeCreateListUpdate() {
		String name = "T" + SFX;
		TypeRequest request = rf.getTypeRequest();
		TypeProxy type = request.create(TypeProxy.class);
		type.setName(name);
		type.setBgColor("#000000");
		type.setFgColor("white");
		type.setEnabled(true);
		assertTrue(fire(request.create(type)));
		assertTrue(names(new HashSet<TypeProxy>(fire(rf.getTypeRequest().findAllType()))).contains(name));

		// A new context is needed, because the one used for create has already been fired.
		request = rf.getTypeRequest();
		TypeProxy edited = request.edit(fire(rf.getTypeRequest().findByName(name)));
		edited.setBgColor("#123456");
		edited.setFgColor("black");
		edited.setEnabled(false);
		assertTrue(fire(request.update(edited)));
		TypeProxy found = fire(rf.getTypeRequest().findByName(name));
		assertEquals("#123456", found.getBgColor());
		assertEquals("black", found.getFgColor());
		assertFalse(found.isEnabled());
	}

	/** Job 17: create with rights, sites and types; addSite/addType (unknown names refused); update keeps the sets. */
	@Test
	public void groupCreateAddUpdate() {
		String name = "G" + SFX;
		createGroup(name, 5);
		assertTrue(fire(rf.getGroupRequest().addSite(name, "Rome")));
		assertTrue(fire(rf.getGroupRequest().addType(name, "Incendie")));
		// Names prefixed with "x" match no site or type, so both adds must return false.
		assertFalse(fire(rf.getGroupRequest().addSite(name, "x" + name)));
		assertFalse(fire(rf.getGroupRequest().addType(name, "x" + name)));
		GroupProxy found = group(name);
		assertEquals(new HashSet<String>(Arrays.asList("Nice", "Rome")), names(found.getSiteAllowed()));
		assertEquals(new HashSet<String>(Arrays.asList("Vol", "Incendie")), names(found.getTypeAllowed()));
		assertEquals(5, found.getCrudMessage());
		assertEquals(4, found.getCrudUploadDoc());

		GroupRequest request = rf.getGroupRequest();
		GroupProxy edited = request.edit(found);
		edited.setCrudUser(3);
		edited.setMail("h@mail.example");
		assertTrue(fire(request.update(edited)));
		// The group is looked for by name in the full list; the loop returns on the match and
		// fails if none is found.
		for (GroupProxy g : fire(rf.getGroupRequest().findAllGroup().with("siteAllowed", "typeAllowed"))) {
			if (g.getName().equals(name)) {
				assertEquals(3, g.getCrudUser());
				assertEquals("h@mail.example", g.getMail());
				// Two sites, Nice and Rome, show that an update of the user right and mail keeps
				// the added site.
				assertEquals(2, g.getSiteAllowed().size());
				return;
			}
		}
		throw new AssertionError("group not listed");
	}

	/** The login page's demo reset (messages and users 7, groups, sites, types, logs 1, documents kept)
	 * leaves no administrator group, which the admin checks of both contexts see. */
	@Test
	public void demoResetAndAdminChecks() {
		// Resetting first lowers every existing group's rights, so the admin found below can only
		// be the group made here.
		fire(rf.getGroupRequest().resetForDemoMode());
		String name = "A" + SFX;
		createGroup(name, 7);
		UserRequest request = rf.getUserRequest();
		UserProxy user = request.create(UserProxy.class);
		user.setLogin("a" + SFX);
		user.setPassword("pw");
		user.setGroup(group(name));
		user.setEnabled(true);
		assertTrue(fire(request.create(user)));
		assertTrue(fire(rf.getGroupRequest().isAdminExist()));
		assertEquals(name, fire(rf.getGroupRequest().getGroupAdmin()).getName());
		assertTrue(fire(rf.getUserRequest().isAdminExist()));

		// After a second reset, the group made with right 7 keeps 7 for messages and users and 6
		// for documents, and falls to 1 for groups, sites, types and logs.
		fire(rf.getGroupRequest().resetForDemoMode());
		GroupProxy g = group(name);
		assertEquals(Arrays.asList(7, 7, 1, 1, 1, 1, 6), Arrays.asList(g.getCrudMessage(), g.getCrudUser(),
				g.getCrudGroup(), g.getCrudSite(), g.getCrudType(), g.getCrudLog(), g.getCrudUploadDoc()));
		// Once the reset has lowered its rights, neither the group context nor the user context
		// sees an administrator, and getGroupAdmin answers null.
		assertFalse(fire(rf.getGroupRequest().isAdminExist()));
		assertNull(fire(rf.getGroupRequest().getGroupAdmin()));
		assertFalse(fire(rf.getUserRequest().isAdminExist()));
	}
}
