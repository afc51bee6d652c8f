package fr.milavan.server;

import static fr.milavan.server.RfClient.SFX;
import static fr.milavan.server.RfClient.fire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import fr.milavan.client.CrudRequestFactory;
import fr.milavan.client.proxy.SiteProxy;
import fr.milavan.client.proxy.UserProxy;
import fr.milavan.client.stub.UserRequest;

/** Users through UserRequest in process: sign-in, hashing, the users page (jobs 2, 3, 12, 13, 16). */
public class UserRequestTest {

	private static final CrudRequestFactory rf = RfClient.inProcess();
	private static int count = 0;

	/** Creates an enabled user of the demo group allowed on Nice and Rome, as the users page does. */
	private static String createUser(String password) {
		String login = "u" + SFX + "-" + count++;
		Set<SiteProxy> sites = new HashSet<SiteProxy>();
		for (SiteProxy s : fire(rf.getSiteRequest().findAllSite())) {
			if (s.getName().equals("Nice") || s.getName().equals("Rome")) {
				sites.add(s);
			}
		}
		UserRequest request = rf.getUserRequest();
		UserProxy user = request.create(UserProxy.class);
		user.setLogin(login);
		user.setPassword(password);
		user.setFirstName("F");
		user.setLastName("L");
		user.setMail("u@mail.example");
		user.setGroup(fire(rf.getGroupRequest().findByName("Administrator")));
		user.setSiteAllowed(sites);
		user.setEnabled(true);
		assertTrue(fire(request.create(user)));
		return login;
	}

	/** As the users page: edit the user found by login, an empty password keeping the old one. */
	private static void update(String login, String password, boolean enabled) {
		UserProxy found = fire(rf.getUserRequest().findByLogin(login).with("group", "siteAllowed"));
		UserRequest request = rf.getUserRequest();
		UserProxy user = request.edit(found);
		user.setFirstName("F2");
		user.setPassword(password);
		user.setEnabled(enabled);
		assertTrue(fire(request.update(user)));
	}

	private static UserProxy check(String login, String password) {
		return fire(rf.getUserRequest().check(login, password).with("group", "siteAllowed", "group.siteAllowed",
				"group.typeAllowed"));
	}

	/** Jobs 2 and 16: the demo account and a new user sign in with group and sites; a bad login or password gets
	 * null. The password is stored as the salted hash the demo data holds, which the session and servlet check takes. */
	@Test
	public void createdUserSignsIn() {
		assertEquals("88b5c4cc893996090ec65466915adad3", check("Admin", "*").getPassword());
		String login = createUser("pw");
		assertFalse(fire(rf.getUserRequest().checkAvailability(login)));
		assertTrue(fire(rf.getUserRequest().checkAvailability("x" + login)));

		UserProxy user = check(login, "pw");
		assertTrue(user.isEnabled());
		assertEquals("Administrator", user.getGroup().getName());
		assertEquals(2, user.getSiteAllowed().size());
		assertFalse(user.getGroup().getTypeAllowed().isEmpty());
		assertNull(check(login, "wrong"));
		assertNull(check("x" + login, "pw"));

		assertTrue(user.getPassword().matches("[0-9a-f]{32}"));
		assertEquals(login, fire(rf.getUserRequest().checkWithEncryptedPaswword(login, user.getPassword())).getLogin());
		assertNull(fire(rf.getUserRequest().checkWithEncryptedPaswword(login, "pw")));
	}

	/** Job 16: update keeps the password when sent empty, changes it otherwise; a disabled user still gets
	 * its record from check (the login page shows the disabled alert) but no session check. */
	@Test
	public void updateKeepsOrChangesPasswordAndDisables() {
		String login = createUser("pw");
		update(login, "", true);
		assertEquals("F2", check(login, "pw").getFirstName());
		update(login, "pw2", true);
		assertNull(check(login, "pw"));
		assertNotNull(check(login, "pw2"));

		update(login, "", false);
		UserProxy user = check(login, "pw2");
		assertFalse(user.isEnabled());
		assertNull(fire(rf.getUserRequest().checkWithEncryptedPaswword(login, user.getPassword())));
	}

	/** Jobs 13 and 16: count, pages of users and a user found by login without passwords, logins list, last
	 * activity. */
	@Test
	public void listsPagesAndLastActivity() {
		int before = fire(rf.getUserRequest().getUserCount());
		String login = createUser("pw");
		assertEquals(before + 1, (int) fire(rf.getUserRequest().getUserCount()));

		List<UserProxy> all = fire(rf.getUserRequest().findUser(0, Integer.MAX_VALUE));
		List<UserProxy> second = fire(rf.getUserRequest().findUser(1, 3).with("group", "group.siteAllowed", "siteAllowed"));
		assertEquals(Math.min(3, all.size() - 1), second.size());
		for (int i = 0; i < second.size(); i++) {
			assertEquals(all.get(i + 1).getLogin(), second.get(i).getLogin());
			assertEquals("", second.get(i).getPassword());
		}
		boolean listed = false;
		for (UserProxy u : fire(rf.getUserRequest().findAllUser())) {
			assertEquals("", u.getPassword());
			listed |= u.getLogin().equals(login);
		}
		assertTrue(listed);
		assertTrue(fire(rf.getUserRequest().findAllLoginUser()).contains(login));

		assertEquals("", fire(rf.getUserRequest().findByLogin(login)).getPassword());
		assertEquals(0L, fire(rf.getUserRequest().findByLogin(login)).getLastActivity());
		assertTrue(fire(rf.getUserRequest().updateLastActivity(login)));
		assertTrue(fire(rf.getUserRequest().findByLogin(login)).getLastActivity() > 0);
		assertFalse(fire(rf.getUserRequest().updateLastActivity("x" + login)));
	}
}
