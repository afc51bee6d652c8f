/*
 * Covers the login page through the browser: the hidden database warning and test buttons, a good
 * sign-in, refused sign-ins, signing out, and the demo reset of group rights on opening the login
 * page. Most tests note a start time and then check the matching log entry with waitLogged.
 */
package fr.milavan.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.openqa.selenium.By;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.entity.Group;

/** Jobs 1 to 3: login page, sign in, sign out; and the demo reset of the rights. */
public class LoginIT extends BrowserSupport {

	@Test
	public void loginPageOpensWithoutDbWarningWhenDbIsUp() {
		openLoginPage();
		// The warning link is in the page but must stay hidden while the database answers.
		assertFalse(driver.findElement(By.cssSelector("a.btn-warning")).isDisplayed());
		// test mode is off: its buttons are hidden
		assertFalse(driver.findElement(By.xpath("//button[.='Init DB 1']")).isDisplayed());
	}

	@Test
	public void goodLoginOpensMainPageAndIsLogged() {
		long start = System.currentTimeMillis();
		openLoginPage();
		signIn("Admin", "*");
		waitMainPage();
		byText("(Admin) Déconnexion");
		waitLogged("CONNECTION", "Admin (Administrator)", "success", start);
	}

	@Test
	public void wrongPasswordAndDisabledAccountAreRefusedAndLogged() {
		long start = System.currentTimeMillis();
		openLoginPage(g -> { });
		signIn(LOGIN, "wrong");
		assertEquals("Identifiant ou mot de passe incorrect.", acceptAlert());
		signIn(DISABLED_LOGIN, PASSWORD);
		assertEquals("Ce compte est désactivé.", acceptAlert());
		// Failed attempts are logged with no author, shown as "null ()", and with the tried login
		// inside the result.
		waitLogged("CONNECTION", "null ()", "fail [" + LOGIN + "]", start);
		waitLogged("CONNECTION", "null ()", "fail [" + DISABLED_LOGIN + "]", start);
		// There is no messages tab, so neither attempt reached the main page.
		assertEquals(0, driver.findElements(By.cssSelector("a[href='#tab_openMessages']")).size());
	}

	@Test
	public void logoutFromMenuReturnsToLoginPage() {
		long start = System.currentTimeMillis();
		openLoginPage(g -> { });
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		clickText("(" + LOGIN + ") Déconnexion");
		byText("Connexion");
		wait.until(d -> d.findElement(By.cssSelector("input[type=password]")).isDisplayed());
		waitLogged("DISCONNECTION", LOGIN + " (" + GROUP + ")", "logout (via bouton \"se déconnecter\")", start);
		// signed out, a menu page leads to the login page
		clickText("Sites");
		wait.until(d -> d.findElement(By.cssSelector("input[type=password]")).isDisplayed());
		// The sites modal is absent, so while signed out the Sites menu did not open its page.
		assertEquals(0, driver.findElements(By.id("modal_addSite")).size());
	}

	/** DEMO_MODE: opening the login page resets every group's rights, except the upload right. */
	@Test
	public void loginPageResetsRightsForDemo() {
		createTestAccounts();
		// Sets every right the reset should change to 0, and the upload right to 5, which the
		// reset should keep.
		setRights(g -> {
			g.setCrudUser(0); g.setCrudMessage(0); g.setCrudGroup(0); g.setCrudSite(0); g.setCrudType(0);
			g.setCrudLog(0); g.setCrudUploadDoc(5);
		});
		openLoginPage();
		// The reset shows up in the database some time after the page opens, so the group is
		// polled until its log right is back to 1 before all rights are read.
		wait.until(d -> DAOFactory.getGroupDAO().findByName(GROUP).getCrudLog() == 1);
		Group g = DAOFactory.getGroupDAO().findByName(GROUP);
		// After the reset, the user and message rights are expected to be 7, the group, site, type
		// and log rights 1, and the upload right still 5.
		assertEquals("7 7 1 1 1 1 5", g.getCrudUser() + " " + g.getCrudMessage() + " " + g.getCrudGroup() + " "
				+ g.getCrudSite() + " " + g.getCrudType() + " " + g.getCrudLog() + " " + g.getCrudUploadDoc());
	}
}
